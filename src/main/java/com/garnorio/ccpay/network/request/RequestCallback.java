package com.garnorio.ccpay.network.request;

import org.json.JSONObject;

/**
 * 请求结果回调，在主线程调用
 */
public interface RequestCallback {

    /**
     * @param data 服务器返回的data
     */
    void onSuccess(JSONObject data);

    /**
     * @param message 服务器返回的原因或网络错误
     */
    void onFailure(String message);
}
