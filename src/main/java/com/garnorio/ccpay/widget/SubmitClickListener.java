/*
 * Forwards any tap on the button to the layout's submit(), which holds all the checking and
 * sending; the tapped view is ignored.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 点击提交按钮：提交资料
 */
public class SubmitClickListener implements View.OnClickListener {

    private final UserAuthOverSeasContentLayout layout;

    public SubmitClickListener(UserAuthOverSeasContentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.submit();
    }
}
