/*
 * Footer whose setShowing switches all its children between visible and gone while the footer
 * itself stays in place; isLoading reports the last value passed to setShowing.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 列表底部的“加载更多”视图；隐藏时只隐藏内容，高度为0
 */
public class FooterView extends LinearLayout {

    private boolean loading;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowing(boolean showing) {
        loading = showing;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }
}
