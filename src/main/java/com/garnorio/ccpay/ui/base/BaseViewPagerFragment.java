/*
 * Builds a ViewPager of child fragments with an optional TabWidget. initViews collects the
 * fragments through addFragments and addFragment and binds them to a ViewPagerFragmentAdapter.
 * initData then selects the remembered index or page 0. Swiping goes through setCurrentFragment to
 * setSelection, which lets the chosen BaseFragment load via prepareData, either at once or through
 * a delayed post.
 */
package com.garnorio.ccpay.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.ViewPagerFragmentAdapter;
import com.garnorio.ccpay.widget.tab.OnTabActionListener;
import com.garnorio.ccpay.widget.tab.TabWidget;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerFragment extends
		BaseLoadingFragment implements ViewPager.OnPageChangeListener,
		OnTabActionListener {

	// 页面适配器
	public ViewPagerFragmentAdapter pagerAdapter;
	// ViewPager控件
	public ViewPager viewPager;
	// 选项卡
	public TabWidget tabWidget;
	// Fragment列表
	public List fragments;

	// 表示当前下标
	private int mIdx = -1;

	/**
	 * Only the index equal to this value, 0 here, is prepared at once; other indices go through
	 * DelayedSelectRunnable.
	 */
	private int loadedIdx = 0;

	@Override
	protected void initData() {
		super.initData();
		// 默认初始化第一个界面
		if (fragments != null && !fragments.isEmpty()) {
			// mIdx outlives a rebuilt view, so the page shown before is selected again instead of
			// page 0.
			if (mIdx > -1) {
				setCurrentFragment(mIdx);
			} else {
				setCurrentFragment(0);
			}
		}
	}

	@Override
	protected void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.lion_layout_viewpager);
		if (viewPager != null) {
			fragments = new ArrayList();
			addFragments();
			pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			// The limit equals the page count, so every page stays created. For example, 4
			// fragments keep all 4 alive.
			viewPager.setOffscreenPageLimit(fragments.size());
			pagerAdapter.notifyDataSetChanged();
		}
		// When hasTabs is true the layout must contain lion_tab_widget, because tabWidget is used
		// without a null check.
		if (hasTabs()) {
			tabWidget = (TabWidget) view.findViewById(R.id.lion_tab_widget);
			tabWidget.setOnTabWidgetAction(this);
			String[] tabs;
			// A positive string-array resource id wins; otherwise getTabTitles is used, and a null
			// result leaves the tabs unset.
			if (getTabTitleRes() > 0) {
				tabs = getResources().getStringArray(getTabTitleRes());
			} else {
				tabs = getTabTitles();
			}
			if (tabs != null) {
				tabWidget.setStringArray(tabs);
			}
		}

	}

	/**
	 * 是否有选项卡，如果是有那么应该再初始化的时候初始化tabWidget
	 * 
	 * @return
	 */
	protected boolean hasTabs() {
		return true;
	}

	/**
	 * 添加Fragment
	 */
	public abstract void addFragments();

	@Override
	public final void onPageSelected(int position) {
		setCurrentFragment(position);
	}

	/**
	 * 设置当前的页面
	 */
	public void setCurrentFragment(int idx) {
		if (mIdx != idx) {
			setSelection(mIdx, false);
		}
		mIdx = idx;
		setSelection(mIdx, true);
	}

	protected void setSelection(int idx, boolean visible) {
		try {
			// The range check turns the initial -1 from the first setCurrentFragment into a no-op.
			// A null fragments list throws here and is caught below.
			if (idx >= 0 && idx < fragments.size()) {
				if (idx == loadedIdx) {
					BaseFragment fragment = (BaseFragment) fragments
							.get(idx);
					fragment.prepareData(activity);
				} else {
					postDelayed(new DelayedSelectRunnable(
							this, idx), 300);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void addFragment(BaseFragment fragment) {
		if (fragments != null) {
			fragments.add(fragment);
		}
	}

	protected final int getChildCount() {
		return fragments != null ? fragments.size() : -1;
	}

	@Override
	public final void setCurrentItem(int idx) {
		if (viewPager != null) {
			viewPager.setCurrentItem(idx);
		}
	}

	protected final int getCurrentItem() {
		return viewPager != null ? viewPager.getCurrentItem() : -1;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (hasTabs() && tabWidget != null) {
			tabWidget.setPoint(viewPager.getCurrentItem(),
					position, positionOffset);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	protected int getTabTitleRes() {
		return 0;
	}

	protected String[] getTabTitles() {
		return null;
	}

	@Override
	protected final void releaseContent() {
		releaseViewPager();
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager.setOnPageChangeListener(null);
			viewPager = null;
		}
		pagerAdapter = null;
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		try {
			// Without a pager the index is -1 and get throws. The empty catch then skips
			// forwarding, as it also does when fragments is null.
			int currentItem = getCurrentItem();
			Fragment fragment = (Fragment) fragments
					.get(currentItem);
			fragment.onHiddenChanged(hidden);
		} catch (Exception e) {

		}
	}

	/**
	 * 回收ViewPager
	 */
	protected abstract void releaseViewPager();

}
