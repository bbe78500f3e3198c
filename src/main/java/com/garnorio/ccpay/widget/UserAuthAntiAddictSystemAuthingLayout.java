/*
 * Holds the photo upload area and the submitted-state view of an identity check screen, and binds
 * both once the layout has been inflated.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnorio.ccpay.R;

public class UserAuthAntiAddictSystemAuthingLayout extends LinearLayout{

    /** 拍照时候的布局 */
    private ViewGroup photoLayout;

    private UserAuthOverSeasIconAlreadyLayout alreadyLayout;

    public UserAuthAntiAddictSystemAuthingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so both fields stay null until this runs.
        bindViews(this);
    }

    private void bindViews(View rootView){
        photoLayout = (ViewGroup)rootView.findViewById(R.id.lion_layout_user_anti_addict_system_authing_photo_layout);
        alreadyLayout = (UserAuthOverSeasIconAlreadyLayout)rootView.findViewById(R.id.lion_layout_user_anti_addict_system_authing_photo_already);
    }

    /**
     * 照片提交成功，认证中状态
     */
    public void showAlreadyState(){
        // Relies on onFinishInflate having found this child; unlike hidePhotoLayout, there is no
        // null check here.
        alreadyLayout.showAlreadyState();
    }

    /**
     * 隐藏上传照片的操作区域
     */
    public void hidePhotoLayout(){
        if(photoLayout != null){
            photoLayout.setVisibility(View.GONE);
        }
    }
}
