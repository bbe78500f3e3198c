/*
 * Asks the server to send a security code by posting phone, mail and validateId as a form to
 * /code/send.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求服务器发送验证码
 */
public class SecurityCodeRequest extends BaseRequest {

    /**
     * LinkedHashMap keeps the form fields in insertion order; null arguments are sent as empty
     * values.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public SecurityCodeRequest(Context context, String phone, String mail, String validateId,
            RequestCallback callback) {
        super(context, callback);
        params.put("phone", phone);
        params.put("mail", mail);
        params.put("validateId", validateId);
    }

    @Override
    protected JSONObject execute() throws Exception {
        return postForm("/code/send", params);
    }
}
