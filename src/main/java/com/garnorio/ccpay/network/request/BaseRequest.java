/*
 * Base for server calls. postRequest starts a new thread that runs execute, which subclasses
 * implement with postForm or post against the configured server URL plus a path. run then reads
 * the reply: code 0 passes data to onSuccess, and any other code passes msg to onFailure. Any
 * exception passes a fixed network message instead. Results go through a main-looper handler, so
 * callbacks never run on the worker thread.
 */
package com.garnorio.ccpay.network.request;

import android.content.Context;

import com.garnorio.ccpay.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求基类：在工作线程POST到服务器(lion_server_url)，结果在主线程交给回调。
 * 服务器返回 {"code":0,"data":{...}} 表示成功，否则 {"code":非0,"msg":原因}
 */
public abstract class BaseRequest implements Runnable {

    private static final String NETWORK_ERROR = "网络连接失败，请稍后重试~";

    private final String serverUrl;

    private final ResponseHandler handler;

    /**
     * The Context is used here only to read the server URL and is not kept.
     */
    protected BaseRequest(Context context, RequestCallback callback) {
        this.serverUrl = context.getString(R.string.lion_server_url);
        this.handler = new ResponseHandler(callback);
    }

    /**
     * 发送请求
     */
    public void postRequest() {
        // Each call starts its own thread, so calling this twice sends the request twice.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            JSONObject answer = execute();
            // A reply without code counts as -1 and fails; for example, {"code":3,"msg":"x"} leads
            // to onFailure("x").
            if (answer.optInt("code", -1) == 0) {
                handler.obtainMessage(ResponseHandler.SUCCESS, answer.optJSONObject("data")).sendToTarget();
            } else {
                // Falls back to the fixed network message when msg is missing.
                handler.obtainMessage(ResponseHandler.FAILURE, answer.optString("msg", NETWORK_ERROR)).sendToTarget();
            }
        } catch (Exception e) {
            // Timeouts, unreadable bodies, non-JSON replies and any exception thrown by execute
            // all end here.
            handler.obtainMessage(ResponseHandler.FAILURE, NETWORK_ERROR).sendToTarget();
        }
    }

    /**
     * 在工作线程执行请求，返回服务器的应答
     */
    protected abstract JSONObject execute() throws Exception;

    /**
     * POST表单
     */
    protected final JSONObject postForm(String path, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and a null value is sent as an empty
            // string; for {phone=138, mail=null} the body is phone=138&mail=.
            body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return post(path, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
    }

    protected final JSONObject post(String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // For status 400 and above, the error stream is read, so a JSON failure body from the
            // server is still parsed.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            return new JSONObject(read(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
