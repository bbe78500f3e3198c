/*
 * Handles the server's answer to the identity submission. Both outcomes close the waiting dialog
 * first and then report to the layout's sdkListener, but only when one is set. Success also
 * finishes the host Activity if the layout's needFinishActivity flag asks for it. Failure shows
 * the message as a toast before handing it to the listener.
 */
package com.garnorio.ccpay.widget;

import android.app.Activity;

import com.garnorio.ccpay.dialog.WaitingDialog;
import com.garnorio.ccpay.network.request.RequestCallback;
import com.garnorio.ccpay.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 提交认证信息的结果
 */
public class SubmitCallback implements RequestCallback {

    private final UserAuthOverSeasContentLayout layout;
    private final WaitingDialog dialog;

    public SubmitCallback(UserAuthOverSeasContentLayout layout, WaitingDialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject data) {
        dialog.closeDialog();
        if (layout.sdkListener != null) {
            layout.sdkListener.onAuthSuccess();
        }
        // The instanceof check guards the cast: a context that is not itself an Activity, such as
        // a ContextWrapper around one, is never finished.
        if (layout.needFinishActivity && layout.getContext() instanceof Activity) {
            ((Activity) layout.getContext()).finish();
        }
    }

    @Override
    public void onFailure(String message) {
        dialog.closeDialog();
        ToastUtils.showToast(layout.getContext(), message);
        if (layout.sdkListener != null) {
            layout.sdkListener.onAuthFailed(message);
        }
    }
}
