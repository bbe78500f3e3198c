/*
 * The same non-cancelable spinner dialog, with the given message set as its title.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

/**
 * 带提示文字的加载框
 */
public class WaitingDialog extends LoadingDialog {

    public WaitingDialog(Context context, String message) {
        super(context);
        setTitle(message);
    }
}
