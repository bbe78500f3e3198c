/*
 * On click, sets the layout's frontSide flag, then opens the image picker through the layout's
 * Context, which must be an Activity for the cast to work.
 */
package com.garnorio.ccpay.widget;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.utils.ScreenObserverManager;

/**
 * 点击证件照：选择正面照片
 */
public class FrontIconClickListener implements View.OnClickListener {

    private final UserAuthOverSeasContentLayout layout;

    public FrontIconClickListener(UserAuthOverSeasContentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.frontSide = true;
        ScreenObserverManager.getInstance().pickImage((Activity) layout.getContext());
    }
}
