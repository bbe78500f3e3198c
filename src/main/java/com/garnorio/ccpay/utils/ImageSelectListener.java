/*
 * Callback that ScreenObserverManager invokes with the file of each picked image.
 */
package com.garnorio.ccpay.utils;

import java.io.File;

/**
 * 选择图片的回调
 */
public interface ImageSelectListener {

    void onImageSelected(File imageFile);
}
