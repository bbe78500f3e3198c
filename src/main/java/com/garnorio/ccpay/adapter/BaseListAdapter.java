/*
 * Base adapter that reads the list its owner passes in, held by reference, so rows the owner adds
 * later show up in the count and the items.
 */
package com.garnorio.ccpay.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，数据为Fragment交给它的列表
 */
public abstract class BaseListAdapter extends BaseAdapter {

	// 数据
	protected List dataList;

	public BaseListAdapter(List dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list, as left by release, counts as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 处理返回键，默认不处理
	 * 
	 * @return 是否已处理
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 释放资源
	 */
	public void release() {
		dataList = null;
	}

}
