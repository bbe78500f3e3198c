package com.garnorio.ccpay.utils.timer;

/**
 * 每秒一次的时间回调
 */
public interface TimeTickListener {

    /**
     * @param serverTime 当前时间，毫秒
     */
    void onTick(long serverTime);
}
