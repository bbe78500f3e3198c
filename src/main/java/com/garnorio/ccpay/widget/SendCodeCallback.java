/*
 * Handles the result of sending a code. On success it shows a toast naming the phone, or the mail
 * when the phone is null or empty. On failure it shows the message on the button and resets it.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.network.request.RequestCallback;
import com.garnorio.ccpay.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 发送验证码的结果
 */
public class SendCodeCallback implements RequestCallback {

    private final SecurityCodeBasic button;
    private final String mail;
    private final String phone;

    public SendCodeCallback(SecurityCodeBasic button, String mail, String phone) {
        this.button = button;
        this.mail = mail;
        this.phone = phone;
    }

    @Override
    public void onSuccess(JSONObject data) {
        String target = phone == null || phone.length() == 0 ? mail : phone;
        ToastUtils.showToast(button.getContext(), "验证码已发送至" + target);
    }

    @Override
    public void onFailure(String message) {
        button.showError(message);
        button.reset();
    }
}
