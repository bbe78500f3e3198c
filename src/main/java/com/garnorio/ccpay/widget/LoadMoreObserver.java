/*
 * Clears CustomListView's loading flag on every data change of the observed adapter, which lets
 * the list enter loading again.
 */
package com.garnorio.ccpay.widget;

import android.database.DataSetObserver;

/**
 * 适配器数据变化时结束CustomListView的加载状态
 */
class LoadMoreObserver extends DataSetObserver {

    private final CustomListView listView;

    LoadMoreObserver(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.setLoading(false);
    }
}
