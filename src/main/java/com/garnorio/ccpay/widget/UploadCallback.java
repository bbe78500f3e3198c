/*
 * Carries the form's name and card number across the photo upload. On success it passes them to
 * layout.postAuthInfo together with the server's value for each of the two local photo paths. The
 * waiting dialog appears as soon as this callback is constructed, so creating one marks the start
 * of the upload, and either outcome closes it.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.dialog.WaitingDialog;
import com.garnorio.ccpay.network.request.RequestCallback;
import com.garnorio.ccpay.utils.ToastUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 上传两张照片的结果；上传期间显示加载框
 */
public class UploadCallback implements RequestCallback {

    private final UserAuthOverSeasContentLayout layout;
    private final WaitingDialog dialog;
    private final List<String> imagePaths;
    private final String name;
    private final String card;

    public UploadCallback(UserAuthOverSeasContentLayout layout, WaitingDialog dialog,
            List<String> imagePaths, String name, String card) {
        this.layout = layout;
        this.dialog = dialog;
        this.imagePaths = imagePaths;
        this.name = name;
        this.card = card;
        dialog.show();
    }

    @Override
    public void onSuccess(JSONObject data) {
        dialog.closeDialog();
        // 正面在前
        layout.postAuthInfo(name, card, data.optString(imagePaths.get(0)),
                data.optString(imagePaths.get(1)));
    }

    @Override
    public void onFailure(String message) {
        dialog.closeDialog();
        // A failed upload only shows the toast; unlike SubmitCallback, no listener is told.
        ToastUtils.showToast(layout.getContext(), message);
    }
}
