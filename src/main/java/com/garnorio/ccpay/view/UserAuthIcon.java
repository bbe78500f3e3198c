/*
 * A plain ImageView that can be used from XML layouts; it adds no behavior of its own.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 认证照片的图标，点击选择照片
 */
public class UserAuthIcon extends ImageView {

    public UserAuthIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
