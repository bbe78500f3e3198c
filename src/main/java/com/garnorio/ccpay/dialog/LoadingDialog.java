/*
 * A spinner dialog that only code can close; closeDialog calls dismiss only while the dialog is
 * showing.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The back key cannot close it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    /**
     * 关闭加载框
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
