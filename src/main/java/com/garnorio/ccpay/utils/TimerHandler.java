/*
 * Forwards every message it receives on the main looper to the given SecurityCodeBasic's
 * handleMessage, so the button acts on the main thread whatever thread posted the message.
 */
package com.garnorio.ccpay.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnorio.ccpay.widget.SecurityCodeBasic;

/**
 * 验证码倒计时的Handler，在主线程把消息交给按钮处理
 */
public class TimerHandler extends Handler {

    private final SecurityCodeBasic button;

    public TimerHandler(SecurityCodeBasic button) {
        super(Looper.getMainLooper());
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        button.handleMessage(msg);
    }
}
