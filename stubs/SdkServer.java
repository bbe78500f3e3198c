/*
 * Stand-in for the payment SDK's server, which can't be had here. A small HTTP server on the JDK
 * alone, for trying the library and for its tests; it is not the real server.
 *
 *   java stubs/SdkServer.java [port]      (default 18080, the port of lion_server_url)
 *
 * Answers {"code":0,"data":{...}} on success, {"code":1,"msg":"reason"} on a refusal.
 *   POST /code/send    form phone, mail, validateId: checks the phone number (or the mail address
 *                      when there is no phone), makes a six-digit code, keeps and prints it; a second
 *                      send to the same number within 60 seconds is refused.
 *   POST /image/upload the image's bytes: stored, answered with its id; empty or over 5 MB refused.
 *   POST /user/auth    form name, cardNo, frontImage, backImage: checks the name, the 18-character
 *                      ID number and that both images were uploaded.
 */
package com.garnorio.ccpay.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer implements HttpHandler {

    static final int MAX_IMAGE_BYTES = 5 * 1024 * 1024;
    static final long RESEND_MILLIS = 60 * 1000;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> sentAt = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> verified = new ConcurrentHashMap<>();

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new SdkServer(port);
        System.out.println("SdkServer listening on http://127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to a phone number or mail address. */
    public String codeFor(String target) {
        return codes.get(target);
    }

    /** The name verified for an ID number. */
    public String verifiedName(String cardNo) {
        return verified.get(cardNo);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer = refuse("POST only");
        } else {
            switch (exchange.getRequestURI().getPath()) {
                case "/code/send":
                    answer = sendCode(parseForm(body));
                    break;
                case "/image/upload":
                    answer = upload(body);
                    break;
                case "/user/auth":
                    answer = auth(parseForm(body));
                    break;
                default:
                    answer = refuse("unknown path");
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String sendCode(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "");
        String mail = form.getOrDefault("mail", "");
        String target;
        if (!phone.isEmpty()) {
            if (!phone.matches("1\\d{10}")) {
                return refuse("手机号码格式不正确");
            }
            target = phone;
        } else if (mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            target = mail;
        } else {
            return refuse("请输入手机号码或邮箱");
        }
        long now = System.currentTimeMillis();
        synchronized (sentAt) {
            Long last = sentAt.get(target);
            if (last != null && now - last < RESEND_MILLIS) {
                return refuse("验证码发送过于频繁，请" + ((RESEND_MILLIS - (now - last)) / 1000 + 1) + "秒后再试");
            }
            sentAt.put(target, now);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        System.out.println("SdkServer: code " + code + " sent to " + target);
        return ok("{}");
    }

    private String upload(byte[] image) {
        if (image.length == 0) {
            return refuse("图片为空");
        }
        if (image.length > MAX_IMAGE_BYTES) {
            return refuse("图片大小不能超过5M");
        }
        String id = "img" + (images.size() + 1) + "_" + Integer.toHexString(random.nextInt());
        images.put(id, image);
        return ok("{\"id\":\"" + id + "\"}");
    }

    private String auth(Map<String, String> form) {
        String name = form.getOrDefault("name", "").trim();
        String cardNo = form.getOrDefault("cardNo", "");
        if (name.isEmpty()) {
            return refuse("姓名不能为空");
        }
        if (!cardNo.matches("\\d{17}[\\dX]")) {
            return refuse("身份证号码格式不正确");
        }
        if (!images.containsKey(form.getOrDefault("frontImage", ""))
                || !images.containsKey(form.getOrDefault("backImage", ""))) {
            return refuse("请先上传证件照和手持证件照");
        }
        verified.put(cardNo, name);
        return ok("{}");
    }

    private static String ok(String data) {
        return "{\"code\":0,\"data\":" + data + "}";
    }

    private static String refuse(String message) {
        return "{\"code\":1,\"msg\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
