/*
 * Inflates a layout with no parent, so the root's layout parameters are not applied until the view
 * is added somewhere.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 布局工具
 */
public class LayoutUtils {

    /**
     * 加载布局，不指定父视图
     */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
