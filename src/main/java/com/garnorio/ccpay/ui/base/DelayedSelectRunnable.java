/*
 * Runs later and asks the owner pager's page at index to prepare its data, skipping the call when
 * the page list is gone or too short.
 */
package com.garnorio.ccpay.ui.base;

/**
 * 延迟准备ViewPager中的页面数据
 */
public class DelayedSelectRunnable implements Runnable {

	private final BaseViewPagerFragment owner;
	private final int index;

	public DelayedSelectRunnable(BaseViewPagerFragment owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		// 页面已释放时不再处理
		if (owner.fragments != null && index < owner.fragments.size()) {
			((BaseFragment) owner.fragments.get(index)).prepareData(owner.activity);
		}
	}

}
