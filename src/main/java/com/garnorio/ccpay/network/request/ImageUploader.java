/*
 * Uploads images one after another on a single request thread, posting each file's raw bytes to
 * /image/upload. It reports either the first failing reply or data that maps each path to the id
 * returned for it.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * 依次上传图片；成功时data以每张图片的路径为键，值为服务器给的id
 */
public class ImageUploader {

    private static ImageUploader instance;

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public void upload(Context context, List<String> imagePaths, RequestCallback callback) {
        new UploadRequest(context, imagePaths, callback).postRequest();
    }

    /**
     * 一次上传的请求
     */
    private static class UploadRequest extends BaseRequest {

        private final List<String> imagePaths;

        UploadRequest(Context context, List<String> imagePaths, RequestCallback callback) {
            super(context, callback);
            this.imagePaths = imagePaths;
        }

        @Override
        protected JSONObject execute() throws Exception {
            JSONObject ids = new JSONObject();
            for (String path : imagePaths) {
                JSONObject answer = post("/image/upload", "application/octet-stream",
                        Files.readAllBytes(new File(path).toPath()));
                // Stops at the first failure, so later images are not sent and the ids gathered so
                // far are dropped.
                if (answer.optInt("code", -1) != 0) {
                    return answer;
                }
                ids.put(path, answer.getJSONObject("data").getString("id"));
            }
            // Wraps the ids as a code 0 reply, so BaseRequest.run treats the whole batch like one
            // successful server answer.
            return new JSONObject().put("code", 0).put("data", ids);
        }
    }
}
