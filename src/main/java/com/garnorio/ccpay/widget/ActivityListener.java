package com.garnorio.ccpay.widget;

/**
 * 活动状态回调
 */
public interface ActivityListener {

    /** 活动已开始 */
    void onActivityStarted();
}
