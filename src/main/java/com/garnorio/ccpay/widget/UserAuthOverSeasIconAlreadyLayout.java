/*
 * A LinearLayout inflated from XML attributes whose one behaviour is to make itself visible when
 * the submitted, under-review state must be shown.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * “资料已提交，审核中”面板
 */
public class UserAuthOverSeasIconAlreadyLayout extends LinearLayout {

    public UserAuthOverSeasIconAlreadyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示已提交、审核中的状态
     */
    public void showAlreadyState() {
        setVisibility(VISIBLE);
    }
}
