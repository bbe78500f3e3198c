/*
 * Holds a single null check, true for any non-null reference.
 */
package com.garnorio.ccpay.helper;

/**
 * 对象工具
 */
public class ObjectUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
