/*
 * Verification code button: a click checks the linked phone field, starts a countdown and calls
 * the subclass's sendCode, which can post a SecurityCodeRequest through requestCode or doRequest.
 * The countdown posts message 1 to handler. handleMessage shows waitTime and posts the message
 * again a second later until waitTime falls below zero, then restores the default text. stopTimer,
 * reset and detaching from the window remove queued messages.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.network.request.SecurityCodeRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.utils.AppUtils;
import com.garnorio.ccpay.utils.TimerHandler;
import com.garnorio.ccpay.utils.ToastUtils;

/**
 * 获取手机验证码按钮的基类
 */
public abstract class SecurityCodeBasic extends TextView implements View.OnClickListener {

    /** 显示手机号码的控件 */
    protected TextView phoneText;

    private long waitTime = 60;

    /** 默认文本 */
    private String defaultText;

    private Handler handler;

    /** 加载框 */
    protected LoadingDialog dialog;

    public SecurityCodeBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        waitTime = 60;
        defaultText = getResources().getString(R.string.lion_dlg_get_security_code);
        setText(defaultText);
        setOnClickListener(this);
        handler = new TimerHandler(this);
    }

    /**
     * With waitTime at -1 and a message posted at once, the next handleMessage takes its reset
     * branch, which ends any running countdown.
     */
    public void setPhoneEt(TextView phoneText) {
        this.phoneText = phoneText;
        stopTimer();
        setWaitTime(-1);
        sendDelayedMessage(0);
    }

    public void handleMessage(Message msg) {
        // Starting from 60, the view shows 60 down to 0, one per second; the call after 0 sees -1
        // and resets waitTime to 60.
        if (waitTime >= 0) {
            setText(getResources().getString(
                    R.string.lion_text_remaining_second,
                    String.valueOf(waitTime)));
            sendDelayedMessage(1000);
            waitTime--;
        } else {
            waitTime = 60;
            setClickable(true);
            setEnabled(true);
            setText(defaultText);
        }
    }

    protected void sendDelayedMessage(long delayTime) {
        handler.sendEmptyMessageDelayed(1, delayTime);
    }

    public void reset() {
        stopTimer();
        waitTime = 60;
        setClickable(true);
        setEnabled(true);
        setText(defaultText);
    }

    protected void stopTimer() {
        handler.removeMessages(1);
    }

    protected void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public void onClick(View v) {
        // The view stays unclickable after a send; when isWaitEnabled returns false, no countdown
        // ever re-enables it, so reset is the way back.
        if (phoneText != null && AppUtils.isPhoneValid(phoneText)) {
            setClickable(false);
            if (isWaitEnabled()) {
                setEnabled(false);
                sendDelayedMessage(0);
            }
            sendCode(phoneText.getText().toString());
        }
    }

    protected boolean isWaitEnabled() {
        return true;
    }

    /** 发送验证码 */
    protected abstract void sendCode(String phoneNumber);

    /**
     * 请求服务器发送验证码
     * 
     * @param phoneNumber
     *            手机号码
     */
    protected void requestCode(String phoneNumber, String mail){
        doRequest(phoneNumber, mail, "");
    }

    final void doRequest(String phoneNumber, String mail, String validateId){
        SecurityCodeRequest request = new SecurityCodeRequest(getContext(),
                phoneNumber, mail, validateId, new SendCodeCallback(this, mail, phoneNumber));
        request.postRequest();
    }

    protected void showError(String errorMessage){
        // The dialog is closed only if it is open; the toast shows either way.
        if (dialog != null && dialog.isShowing()) {
            dialog.closeDialog();
            ToastUtils.showToast(getContext(), errorMessage);
        } else {
            ToastUtils.showToast(getContext(), errorMessage);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued countdown messages so that no tick is posted after the view leaves the
        // window.
        handler.removeMessages(1);
    }


}
