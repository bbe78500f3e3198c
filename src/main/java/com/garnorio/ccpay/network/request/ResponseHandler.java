/*
 * Delivers a request's result on the main looper: a SUCCESS message carries the data object to
 * onSuccess, and any other what carries a message string to onFailure.
 */
package com.garnorio.ccpay.network.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * 把请求结果交回主线程的回调
 */
class ResponseHandler extends Handler {

    static final int SUCCESS = 1;
    static final int FAILURE = 2;

    private final RequestCallback callback;

    ResponseHandler(RequestCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SUCCESS) {
            callback.onSuccess((JSONObject) msg.obj);
        } else {
            callback.onFailure((String) msg.obj);
        }
    }
}
