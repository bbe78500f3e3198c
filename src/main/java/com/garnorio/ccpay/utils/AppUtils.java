package com.garnorio.ccpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

/**
 * 应用工具
 */
public class AppUtils {

    /**
     * 是否为大陆手机号：1开头的11位数字
     */
    public static boolean isPhoneValid(TextView phoneText) {
        return phoneText.getText().toString().matches("1\\d{10}");
    }

    /**
     * 界面所在的Activity是否还存活
     */
    public static boolean isActivityAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }
}
