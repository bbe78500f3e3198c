/*
 * Accepts exactly 11 digits starting with 1: 12345678901 passes, and 1234567890 fails.
 */
package com.garnorio.ccpay.utils;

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
}
