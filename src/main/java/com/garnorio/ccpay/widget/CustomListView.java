/*
 * A list that enters a loading state when its last row becomes visible and the action allows more
 * rows. It leaves that state when its adapter reports a data change through LoadMoreObserver.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 加载更多的列表：最后一行出现且可以加载更多时进入加载状态，适配器数据变化时结束
 */
public class CustomListView extends ListView {

    private CustomListViewAction action;

    private boolean loading;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomListViewAction(CustomListViewAction action) {
        this.action = action;
    }

    public boolean isLoading() {
        return loading;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Each adapter that is set gets its own observer, so any notifyDataSetChanged clears
            // loading.
            adapter.registerDataSetObserver(new LoadMoreObserver(this));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // AbsListView calls this after every layout and scroll of its rows
        super.onScrollChanged(l, t, oldl, oldt);
        int count = getCount();
        // With 10 rows, a last visible position of 9 sets loading. The flag stays set until the
        // data changes, so the check does not fire again while scrolling.
        if (!loading && count > 0 && getLastVisiblePosition() == count - 1
                && action != null && action.canLoadMore()) {
            loading = true;
        }
    }
}
