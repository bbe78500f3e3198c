/*
 * During setup this adds a hidden FooterView to the list; setFooterVisible and isFooterLoading act
 * on it, and after release they do nothing or return false.
 */
package com.garnorio.ccpay.ui.base;

import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.utils.LayoutUtils;
import com.garnorio.ccpay.widget.FooterView;

public abstract class BaseFooterListFragment extends
		BaseListFragment {

	// 底部加载视图
	private FooterView footerView;

	@Override
	protected void setupListView(ListView listView) {
		footerView = (FooterView) LayoutUtils.inflate(activity, R.layout.lion_layout_listview_footerview);
		listView.addFooterView(footerView);
		footerView.setShowing(false);
	}

	/**
	 * 控制底部视图的显示隐藏
	 * 
	 * @param visible
	 */
	public void setFooterVisible(boolean visible) {
		if (footerView != null) {
			footerView.setShowing(visible);
		}
	}

	/**
	 * 底部是否在加载
	 * 
	 * @return
	 */
	protected boolean isFooterLoading() {
		return footerView != null && footerView.isLoading();
	}

	@Override
	protected final void releaseListView() {
		// The footer is removed while listView is still set, because removeFooter skips when
		// listView is null.
		removeFooter(footerView);
		footerView = null;
		onReleaseFooter();
	}

	/**
	 * 释放FooterView
	 */
	protected abstract void onReleaseFooter();

}
