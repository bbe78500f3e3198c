package com.garnorio.ccpay.widget;

/**
 * 加载视图的操作回调
 */
public interface OnLoadingActionListener {

    /** 点击错误视图，重新加载 */
    void onReload();
}
