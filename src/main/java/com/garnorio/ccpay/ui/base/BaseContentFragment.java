/*
 * Base for content fragments. It queues delayed work on a main-looper handler, and on release it
 * drops all queued work before subclasses free their views. It also supplies empty scroll
 * callbacks and a back handler that returns false.
 */
package com.garnorio.ccpay.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;

/**
 * 内容Fragment的基类：主线程延迟任务、返回键以及资源回收
 */
public abstract class BaseContentFragment extends BaseFragment implements
		AbsListView.OnScrollListener {

	// 主线程Handler
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 在主线程延迟执行
	 * 
	 * @param runnable
	 * @param delayMillis
	 */
	protected void postDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	@Override
	protected void releaseResources() {
		// A null token removes every pending callback and message, so delayed work cannot touch
		// released views.
		handler.removeCallbacksAndMessages(null);
		releaseViews();
	}

	/**
	 * 处理返回键
	 * 
	 * @return 是否已处理
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 回收视图
	 */
	protected abstract void releaseViews();

}
