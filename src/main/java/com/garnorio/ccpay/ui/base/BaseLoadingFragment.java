/*
 * Adds a LoadingLayout to the fragment. After the views are built it is inflated. When
 * getLoadingContainerId returns a positive id, it is attached at that container with this fragment
 * as its reload listener. The show, hide, error and empty helpers forward to it and do nothing
 * once it is released. A reload shows the loading state and calls loadData again.
 */
package com.garnorio.ccpay.ui.base;

import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.utils.LayoutUtils;
import com.garnorio.ccpay.widget.LoadingLayout;
import com.garnorio.ccpay.widget.OnLoadingActionListener;

public abstract class BaseLoadingFragment extends BaseContentFragment
		implements OnLoadingActionListener {
	// 加载视图
	protected LoadingLayout loadingLayout;

	@Override
	protected void onViewReady(View contentView) {
		super.onViewReady(contentView);
		attachLoading(contentView, getLoadingContainerId());
	}

	/**
	 * 需要添加LoadingLayout的控件id,不需要则不重写该方法
	 * 
	 * @return
	 */
	protected int getLoadingContainerId() {
		return 0;
	}

	/**
	 * 初始化LoadingLayout
	 * 
	 * @param parent
	 *            所在视图
	 * @param containerId
	 *            添加LoadingLayout的父视图id
	 */
	protected final void attachLoading(View parent, int containerId) {
		loadingLayout = (LoadingLayout) LayoutUtils.inflate(activity, R.layout.lion_layout_loading);
		// With the default id 0 the layout is still inflated and state calls still reach it. It is
		// not attached, though, and no reload listener is set.
		if (containerId > 0) {
			loadingLayout.attachTo(parent, containerId);
			loadingLayout.setOnLoadingAction(this);
		}
	}

	/**
	 * 显示加载视图
	 */
	protected void showLoading() {
		setLoadingState(LoadingLayout.STATE_LOADING);
	}

	/**
	 * 设置加载视图状态
	 * 
	 * @param state
	 */
	protected void setLoadingState(int state) {
		if (loadingLayout != null) {
			loadingLayout.setState(state);
		}
	}

	/**
	 * 隐藏加载视图
	 */
	public void dismissLoading() {
		if (loadingLayout != null) {
			loadingLayout.hide();
		}
	}

	/**
	 * 显示错误视图
	 * 
	 * @param message
	 */
	protected void showErrorState(String message, int appId) {
		// Only the message is supplied; drawable id, padding and gravity are each passed as -1.
		showErrorLayout(-1, -1, message, -1);
	}

	/**
	 * 显示错误信息
	 * 
	 * @param message
	 */
	public void showError(String message) {
		showErrorState(message, -1);
	}

	/**
	 * 显示错误视图
	 * 
	 * @param drawableId
	 * @param drawablePaddingTop
	 * @param message
	 * @param gravity
	 */
	protected void showErrorLayout(int drawableId, int drawablePaddingTop,
			String message, int gravity) {
		if (loadingLayout != null) {
			loadingLayout.showError(drawableId, drawablePaddingTop, message,
					gravity);
		}
	}

	/**
	 * 显示无数据视图
	 */
	public void showEmpty() {
		if (loadingLayout != null) {
			loadingLayout.showEmpty();
		}
	}

	@Override
	public void onReload() {
		showLoading();
		// 加载数据
		loadData(activity);
	}

	@Override
	protected final void releaseViews() {
		// Subclass content is released before the loading layout is emptied and dropped.
		releaseContent();
		if (loadingLayout != null) {
			loadingLayout.removeAllViews();
			loadingLayout = null;
		}
	}

	/**
	 * 当界面销毁时调用
	 */
	protected abstract void releaseContent();

}
