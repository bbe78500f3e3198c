/*
 * Collects a name, an ID card number and two photos, then uploads the photos and posts the
 * details. Picked images arrive through onImageSelected, which stores the file path as the tag of
 * the front or back icon, depending on frontSide; submit reads those tags back. submit checks the
 * inputs in order and uploads both images through ImageUploader with an UploadCallback.
 * postAuthInfo posts a UserInfoRequest with a SubmitCallback. The view is registered with
 * ScreenObserverManager only while it is attached to a window.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.WaitingDialog;
import com.garnorio.ccpay.network.request.ImageUploader;
import com.garnorio.ccpay.network.request.UserInfoRequest;
import com.garnorio.ccpay.utils.ImageSelectListener;
import com.garnorio.ccpay.utils.ScreenObserverManager;
import com.garnorio.ccpay.utils.ToastUtils;
import com.garnorio.ccpay.view.UserAuthIcon;
import com.garnorio.ccsdk.SdkAuthListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户认证输入框布局
 */
public class UserAuthOverSeasContentLayout  extends LinearLayout implements ImageSelectListener{

    /** 姓名和身份证号码 */
    protected EditText nameEdit, cardEdit;
    /** 姓名错误信息 */
    protected TextView nameError;
    /** 身份证错误信息 */
    protected TextView cardError;
    /** 手持证件 */
    private UserAuthIcon backIcon;
    /** 正反面 */
    boolean frontSide = true;
    /** 证件照 */
    private UserAuthIcon frontIcon;
    /** 提交按钮 */
    protected TextView submitButton;
    /** 回调接口 */
    protected SdkAuthListener sdkListener;

    protected boolean needFinishActivity = false;

    public UserAuthOverSeasContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置认证结果接口
     */
    public void setSdkAuthenticationListener(SdkAuthListener l){
        this.sdkListener = l;
    }

    public void setNeedFinishActivity(boolean needFinishActivity) {
        this.needFinishActivity = needFinishActivity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 绑定视图
        nameEdit = (EditText) findViewById(R.id.lion_layout_user_anti_addict_system_content_name);
        cardEdit = (EditText) findViewById(R.id.lion_layout_user_anti_addict_system_content_card);
        nameError = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_name_error);
        cardError = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_card_error);
        // Each icon's tag later holds the absolute path of its chosen image; an icon with no tag
        // counts as not uploaded.
        frontIcon = (UserAuthIcon) findViewById(R.id.lion_layout_user_anti_addict_system_content_icon);
        backIcon = (UserAuthIcon)findViewById(R.id.lion_layout_user_anti_addict_system_content_icon_2);
        submitButton = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_submit);

        // 处理证件照点击
        frontIcon.setOnClickListener(new FrontIconClickListener(this));
        // 处理手持证件照点击
        backIcon.setOnClickListener(new BackIconClickListener(this));
        // 提交按钮
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }



    /**
     * 提交资料
     */
    public void submit() {
        // Checks run in the order name, card, front photo, back photo and stop at the first
        // failure, so at most one error shows at a time. The name is trimmed but the card is not,
        // so a card of only spaces passes.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameError.setVisibility(View.VISIBLE);
            nameEdit.requestFocus();
        } else {
            nameError.setVisibility(View.GONE);
            String card = cardEdit.getText().toString();
            if (TextUtils.isEmpty(card)) {
                cardError.setVisibility(View.VISIBLE);
                cardEdit.requestFocus();
            } else {
                cardError.setVisibility(View.GONE);
                // 验证图片
                String frontPath = "";
                // The tag is cast to String, so it must only ever hold a path.
                if(frontIcon.getTag() != null) {
                    frontPath = (String) frontIcon.getTag();
                }
                // 文件路径
                if(TextUtils.isEmpty(frontPath)){
                    ToastUtils.showToast(getContext(), "请上传证件照~");
                } else {
                    String backPath = "";
                    if(backIcon.getTag() != null) {
                        backPath = (String) backIcon.getTag();
                    }
                    if(TextUtils.isEmpty(backPath)){
                        ToastUtils.showToast(getContext(), "请上传手持证件照~");
                    } else {
                        // Index 0 is the front photo and index 1 is the photo of the user holding
                        // the card.
                        List<String> imagePaths = new ArrayList<String>();
                        imagePaths.add(frontPath);
                        imagePaths.add(backPath);
                        // The dialog is not shown here; it is handed to UploadCallback together
                        // with the paths, name and card.
                        WaitingDialog dialog = new WaitingDialog(getContext(), "正在上传图片中，请稍后...");
                        ImageUploader.getInstance().upload(getContext(), imagePaths,new UploadCallback(this, dialog, imagePaths, name, card));
                    }
                }
            }
        }
    }


    /**
     * 配置用户信息
     * @param name 姓名
     * @param card 身份证号码
     * @param frontPath 正面照路径
     * @param backPath 拿着身份证照片路径
     */
    final void postAuthInfo(String name, String card, String frontPath, String backPath) {
        // submitButton is disabled before the request so it cannot be sent twice while waiting;
        // nothing in this class enables it again.
        WaitingDialog dialog = new WaitingDialog(getContext(), "正在提交用户信息，请稍后...");
        dialog.show();
        submitButton.setEnabled(false);
        new UserInfoRequest(getContext(), new SubmitCallback(this, dialog)).setName(name).setCardNo(card)
                .setFrontImage(frontPath)
                .setBackImage(backPath)
                .postRequest();
    }

    @Override
    public void onImageSelected(File imageFile) {
        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes. A file of exactly that size is accepted;
        // a larger one only raises a toast and changes nothing.
        if(imageFile.length() > 5 *1024 * 1024) {
            ToastUtils.showToastLong(getContext(), "图片大小不超过5M，请重新选择~");
        } else {
            // The whole file is decoded at full size for the preview.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            BitmapDrawable imageDrawable = new BitmapDrawable(getResources(), bitmap);
            // frontSide picks the target icon, and the tag keeps the path for submit.
            if(frontSide){
                frontIcon.setTag(imageFile.getAbsolutePath());
                frontIcon.setImageDrawable(imageDrawable);
            } else {
                backIcon.setTag(imageFile.getAbsolutePath());
                backIcon.setImageDrawable(imageDrawable);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the manager holds this view only
        // while it is attached.
        ScreenObserverManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ScreenObserverManager.getInstance().removeObserver(this);
    }
}
