/*
 * On click, clears the layout's frontSide flag before opening the picker, so the flag is already
 * set when the result returns. The layout's Context must be an Activity for the cast.
 */
package com.garnorio.ccpay.widget;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.utils.ScreenObserverManager;

/**
 * 点击手持证件照：选择手持照片
 */
public class BackIconClickListener implements View.OnClickListener {

    private final UserAuthOverSeasContentLayout layout;

    public BackIconClickListener(UserAuthOverSeasContentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.frontSide = false;
        ScreenObserverManager.getInstance().pickImage((Activity) layout.getContext());
    }
}
