/*
 * Switches child fragments by index without a pager. initViews takes the child fragment manager
 * and has the subclass add fragments. setCurrentFragment then deselects the old index and selects
 * the new one through setSelection.
 */
package com.garnorio.ccpay.ui.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

public abstract class BaseSwitchFragment extends BaseLoadingFragment {

    protected FragmentManager mFragmentManager;

    private int mIdx = -1;

    @Override
    protected void initViews(View view) {
        mFragmentManager = getChildFragmentManager();
        addFragments();
    }

    /**
     * 设置当前的页面
     */
    public void setCurrentFragment(int idx) {
        // The first call passes the initial -1 to setSelection with false, so overrides must
        // accept it. Choosing the same index again repeats setSelection with true.
        if (mIdx != idx) {
            setSelection(mIdx, false);
        }
        mIdx = idx;
        setSelection(mIdx, true);
    }

    // 释放
    @Override
    protected void releaseContent() {
        // The manager is cleared before releaseFragments runs, so overrides cannot use it there.
        mFragmentManager = null;
        releaseFragments();
    }

    /**
     * 获取当前下标
     *
     * @return
     */
    public int getCurrentItem() {
        return mIdx;
    }

    /**
     * 做选择
     *
     * @param idx
     * @param visible
     */
    protected abstract void setSelection(int idx, boolean visible);

    /**
     * 添加Fragment
     */
    public abstract void addFragments();

    /**
     * 释放Fragment
     */
    protected abstract void releaseFragments();
}
