/*
 * Feeds a pager from a list of fragments by index. The list is held by reference, so its order
 * sets the page order and its size sets the page count.
 */
package com.garnorio.ccpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

	// 页面列表
	private final List fragments;

	public ViewPagerFragmentAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
