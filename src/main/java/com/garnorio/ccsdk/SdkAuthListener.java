package com.garnorio.ccsdk;

/**
 * SDK调用方实现，接收实名认证的结果
 */
public interface SdkAuthListener {

    /** 认证资料提交成功 */
    void onAuthSuccess();

    /**
     * 认证失败
     * 
     * @param message 服务器给出的原因
     */
    void onAuthFailed(String message);
}
