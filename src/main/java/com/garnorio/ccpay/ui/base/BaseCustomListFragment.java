/*
 * Adds CustomListView support to the footer list. When the list view is a CustomListView, this
 * fragment registers itself as that view's action. canLoadMore is answered by an action set from
 * outside. Loading state is read from the CustomListView, and both references are dropped during
 * release before the releaseCustomList hook runs.
 */
package com.garnorio.ccpay.ui.base;

import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.CustomListView;
import com.garnorio.ccpay.widget.CustomListViewAction;

public abstract class BaseCustomListFragment extends
		BaseFooterListFragment implements CustomListViewAction {

	private CustomListView customListView;
	private CustomListViewAction customListViewAction;

	@Override
	protected void setupListView(ListView listView) {
		super.setupListView(listView);
		// A plain ListView is also accepted. customListView then stays null, so isCustomLoading
		// returns false.
		if (listView instanceof CustomListView) {
			customListView = (CustomListView) listView;
			customListView.setCustomListViewAction(this);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_listview_custom;
	}

	@Override
	protected int getListViewId() {
		return R.id.lion_layout_listview_custom;
	}

	@Override
	protected int getLoadingContainerId() {
		return R.id.lion_layout_listview_custom;
	}

	@Override
	public boolean canLoadMore() {
		// Returns false until setCustomListViewAction has been given a non-null action.
		return customListViewAction != null
				&& customListViewAction.canLoadMore();
	}

	public void setCustomListViewAction(CustomListViewAction action) {
		this.customListViewAction = action;
	}

	/**
	 * CustomListView是否处于加载状态
	 * 
	 * @return
	 */
	public boolean isCustomLoading() {
		return customListView != null && customListView.isLoading();
	}

	@Override
	protected final void onReleaseFooter() {
		customListView = null;
		customListViewAction = null;
		releaseCustomList();
	}

	/**
	 * 释放CustomListView
	 */
	protected abstract void releaseCustomList();

}
