/*
 * Opens the system image picker and passes the chosen image to every registered listener. The host
 * activity must forward its onActivityResult here, and only this class's request code with an OK
 * result and a URI is handled. A file URI is used in place; any other URI is first copied into the
 * cache directory. A failed copy shows a toast instead of notifying anyone.
 */
package com.garnorio.ccpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开系统图片选择器，并把宿主Activity的onActivityResult中选中的图片交给观察者
 */
public class ScreenObserverManager {

    /** 选择图片的请求码 */
    private static final int REQUEST_PICK_IMAGE = 0x1101;

    private static ScreenObserverManager instance;

    private final List<ImageSelectListener> observers = new ArrayList<ImageSelectListener>();

    public static synchronized ScreenObserverManager getInstance() {
        if (instance == null) {
            instance = new ScreenObserverManager();
        }
        return instance;
    }

    /**
     * Duplicates are ignored, so each listener is notified once per pick.
     */
    public void addObserver(ImageSelectListener observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(ImageSelectListener observer) {
        observers.remove(observer);
    }

    /**
     * 打开系统图片选择器
     */
    public void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 由宿主Activity的onActivityResult调用
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        File imageFile = toFile(context, data.getData());
        if (imageFile == null) {
            ToastUtils.showToast(context, "图片读取失败，请重新选择~");
            return;
        }
        // Iterates over a copy, so a listener may remove itself during its callback.
        for (ImageSelectListener observer : new ArrayList<ImageSelectListener>(observers)) {
            observer.onImageSelected(imageFile);
        }
    }

    private File toFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // content://的图片复制到缓存目录
        File file = new File(context.getCacheDir(), "lion_picked_" + System.currentTimeMillis() + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            // Read or write errors return null, which onActivityResult turns into a toast.
            return null;
        }
    }
}
