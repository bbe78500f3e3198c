/*
 * CustomListView asks this when its last row shows, before it enters loading.
 */
package com.garnorio.ccpay.widget;

/**
 * CustomListView询问是否还能加载更多
 */
public interface CustomListViewAction {

    boolean canLoadMore();
}
