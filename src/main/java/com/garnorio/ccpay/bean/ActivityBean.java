package com.garnorio.ccpay.bean;

/**
 * 活动信息
 */
public class ActivityBean {

    /** 状态：commingsoon、ing、expired */
    public String status;

    /** 距离开始的秒数 */
    public long remainingTime;

    /** 开始时间，毫秒 */
    public long startTime;
}
