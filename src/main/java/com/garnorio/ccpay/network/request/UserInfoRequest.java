/*
 * Builds a form for /user/auth through chained setters and posts it when postRequest runs. Only
 * fields that were set are sent, and the image fields take ids returned by an earlier upload, not
 * file paths.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 提交实名认证信息
 */
public class UserInfoRequest extends BaseRequest {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public UserInfoRequest(Context context, RequestCallback callback) {
        super(context, callback);
    }

    /**
     * Setting a field again replaces its value; every setter returns this so calls can be chained.
     */
    public UserInfoRequest setName(String name) {
        params.put("name", name);
        return this;
    }

    public UserInfoRequest setCardNo(String cardNo) {
        params.put("cardNo", cardNo);
        return this;
    }

    /** 证件照正面，上传后服务器给的id */
    public UserInfoRequest setFrontImage(String imageId) {
        params.put("frontImage", imageId);
        return this;
    }

    /** 手持证件照，上传后服务器给的id */
    public UserInfoRequest setBackImage(String imageId) {
        params.put("backImage", imageId);
        return this;
    }

    @Override
    protected JSONObject execute() throws Exception {
        return postForm("/user/auth", params);
    }
}
