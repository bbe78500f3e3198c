/*
 * Base list fragment that finds the ListView and lets subclasses add headers or footers in
 * setupListView. It binds the adapter from createAdapter over a dataList that survives view
 * rebuilds. The add, insert and clear helpers change dataList only and leave notifyDataSetChanged
 * to the caller. Once scroll events are registered, reaching the end is reported through
 * onScrollBottom. releaseContent tears down the list, the listener, the data and the adapter in a
 * fixed order.
 */
package com.garnorio.ccpay.ui.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BaseLoadingFragment {

	// 列表视图
	protected ListView listView;
	// 列表适配器
	protected BaseListAdapter adapter;
	// 数据
	public ArrayList dataList;

	@Override
	protected void initViews(View view) {
		listView = (ListView) view.findViewById(getListViewId());
		// This runs before setAdapter, so headers and footers are added first. On older Android
		// versions ListView rejects addFooterView after an adapter is set.
		setupListView(listView);
		// A view built again, e.g. back from the back stack, keeps the rows loaded before.
		if (dataList == null) {
			dataList = new ArrayList();
		}
		// The adapter is created after dataList is non-null, so createAdapter can bind to it.
		adapter = createAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * 初始化列表视图
	 * 
	 * @param listView
	 *            列表视图
	 */
	protected void setupListView(ListView listView) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_listview;
	}

	/**
	 * 获取ListView控件id
	 * 
	 * @return
	 */
	protected int getListViewId() {
		return R.id.lion_layout_listview;
	}

	@Override
	protected int getLoadingContainerId() {
		return R.id.lion_layout_listview;
	}

	public void addAll(List list) {
		if (dataList != null) {
			dataList.addAll(list);
		}
	}

	protected void addItem(Object item) {
		if (dataList != null) {
			dataList.add(item);
		}
	}

	/**
	 * 插入数据
	 */
	protected void insertItem(int position, Object item) {
		if (dataList != null) {
			dataList.add(position, item);
		}
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		if (dataList != null) {
			dataList.clear();
		}
	}

	protected List getDataList() {
		// When dataList is null a fresh empty list is returned, so anything added to it is lost.
		return dataList == null ? new ArrayList() : dataList;
	}

	/**
	 * 是否空数据
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		return dataList == null || dataList.isEmpty();
	}

	/**
	 * 获取数据个数
	 * 
	 * @return
	 */
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * 获取页码下标
	 * 
	 * @return
	 */
	protected int getPageCount() {
		return ListUtils.getPageIndex(dataList, 10);
	}

	@Override
	public boolean onBackPressed() {
		// The adapter gets the first chance to consume the back press.
		if (adapter != null && adapter.onBackPressed()) {
			return true;
		}
		return super.onBackPressed();
	}

	/**
	 * 刷新数据
	 */
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 注册滚动监听
	 */
	public void registerScrollListener() {
		if (listView != null) {
			listView.setOnScrollListener(this);
		}
	}

	/**
	 * 取消注册滚动监听
	 */
	public void unregisterScrollListener() {
		if (listView != null) {
			listView.setOnScrollListener(null);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The counts include header and footer views. For example, first 5 plus visible 5 equals
		// total 10, so this fires. It also fires on an empty list (0 + 0 == 0) and on every scroll
		// event while the end is shown, so onScrollBottom must tolerate repeated calls.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			onScrollBottom();
		}
	}

	/**
	 * 滑动到了底部
	 */
	protected void onScrollBottom() {

	}

	/**
	 * 列表初始化完毕
	 */
	protected void onListReady() {

	}

	@Override
	protected final void releaseContent() {
		// releaseListView runs first, while listView is still set, so removeHeader and
		// removeFooter still work there.
		releaseListView();
		unregisterScrollListener();
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		if (dataList != null) {
			dataList.clear();
			dataList = null;
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
	}

	/**
	 * 从ListView中移除HeaderView
	 * 
	 * @param headerView
	 */
	protected void removeHeader(View headerView) {
		if (headerView != null && listView != null) {
			listView.removeHeaderView(headerView);
		}
	}

	/**
	 * 从ListView中移除FooterView
	 * 
	 * @param footerView
	 */
	protected void removeFooter(View footerView) {
		if (footerView != null && listView != null) {
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * 创建适配器
	 * 
	 * @return
	 */
	protected abstract BaseListAdapter createAdapter();

	/**
	 * 销毁回收ListView
	 */
	protected abstract void releaseListView();

}
