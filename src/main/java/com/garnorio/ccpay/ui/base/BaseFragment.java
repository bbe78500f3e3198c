/*
 * Base fragment that inflates its layout and then runs initViews, onViewReady and initData in that
 * order. loadData starts only once the views exist and prepareData has been called, whichever
 * happens second. Resume, stop, user-visible hints and hidden changes all end in
 * onVisibilityChanged. On destroy it runs releaseResources and drops the activity, after which
 * isFinishing reports true.
 */
package com.garnorio.ccpay.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garnorio.ccpay.utils.LayoutUtils;

public abstract class BaseFragment extends Fragment {

	// Activity对象
	public Activity activity;

	// 标志位
	private boolean viewsInitialized;
	private boolean contextReady;
	protected boolean resumed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConfig();
	}

	/**
	 * 初始化配置
	 */
	protected void initConfig() {
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with the activity that initConfig captured in onCreate.
		View view = LayoutUtils.inflate(activity, getLayoutId());
		initViewsAndData(view);
		// If initialization placed the inflated view inside a parent, that parent becomes the
		// fragment's root, so the whole tree is attached.
		ViewParent parent = view.getParent();
		if (parent != null) {
			return (View) parent;
		}
		return view;
	}

	/**
	 * 界面初始化完毕
	 * 
	 * @param contentView
	 */
	protected void onViewReady(View contentView) {

	}

	// 初始化视图以及后续初始化工作
	private void initViewsAndData(View view) {
		initViews(view);
		onViewReady(view);
		initData();
		// viewsInitialized is never reset, so a view rebuilt later does not call loadData again;
		// refresh does that.
		if (!viewsInitialized) {
			viewsInitialized = true;
			// 判断是否准备加载
			if (isReadyToLoad()) {
				loadData(activity);
			}
		}
	}

	/**
	 * 准备数据
	 * 
	 * @param context
	 */
	public void prepareData(Context context) {
		// Only the first call counts. For example, prepareData before the view exists only sets
		// contextReady, and the later onCreateView performs the load.
		if (!contextReady) {
			contextReady = true;
			if (isReadyToLoad()) {
				loadData(context);
			}
		}
	}

	/**
	 * 是否初始化视图
	 * 
	 * @return
	 */
	public boolean areViewsInitialized() {
		return viewsInitialized;
	}

	/**
	 * 视图初始化完毕且数据等准备就绪
	 * 
	 * @return
	 */
	protected boolean isReadyToLoad() {
		return contextReady && viewsInitialized;
	}

	/**
	 * 初始化数据,在这里初始化一些数据
	 */
	protected void initData() {

	}

	/**
	 * 加载数据
	 * 
	 * @param context
	 */
	protected void loadData(Context context) {

	}

	/**
	 * 刷新数据
	 */
	public void refresh() {
		loadData(activity);
	}

	/**
	 * 界面是否已经退出
	 * 
	 * @return
	 */
	public boolean isFinishing() {
		return activity == null || activity.isFinishing();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// Both calls end in onVisibilityChanged, so overrides receive it twice per resume and
		// twice per stop.
		setUserVisibleHint(true);
		onHiddenChanged(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		setUserVisibleHint(false);
		onHiddenChanged(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		onVisibilityChanged(isVisibleToUser);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		onVisibilityChanged(!hidden);
	}

	public void onVisibilityChanged(boolean visible) {

	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		releaseResources();
		activity = null;
	}

	/**
	 * 回收资源
	 */
	protected abstract void releaseResources();

	/**
	 * 获取布局文件
	 * 
	 * @return
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	protected abstract void initViews(View view);

}
