/*
 * Gives the base pager two list pages and their tab titles, listed in the same order that
 * addFragments adds the pages, so title i labels page i.
 */
package com.garnorio.ccpay.example;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.ui.base.BaseViewPagerFragment;

/**
 * Two tabs, each a list page.
 */
public class ExamplePagerFragment extends BaseViewPagerFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_viewpager;
    }

    @Override
    public void addFragments() {
        addFragment(ExampleListFragment.newInstance("订单"));
        addFragment(ExampleListFragment.newInstance("优惠券"));
    }

    @Override
    protected String[] getTabTitles() {
        return new String[] {"订单", "优惠券"};
    }

    @Override
    protected void releaseViewPager() {
    }
}
