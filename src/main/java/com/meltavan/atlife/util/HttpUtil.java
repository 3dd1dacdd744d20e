/*
 * Sends form-encoded POST requests and returns the response body as a string. getResult appends
 * the route to BASE_URL, turns param into a UTF-8 body of fixed length with encodeParam, writes
 * it, then reads the whole reply with readText. Any exception, including a 4xx or 5xx status, is
 * printed and turned into a string starting with "error: ". The connection is disconnected in
 * finally whenever it was opened. Calls block for up to the connect and read timeouts, so they
 * must run off the main thread.
 */
package com.meltavan.atlife.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 与服务器交互的工具类
 */
public class HttpUtil {

    // 服务器地址，route拼接在其后
    private static final String BASE_URL = "http://server.example:20315/service/";
    // 连接和读取超时（毫秒）
    private static final int TIMEOUT = 10000;
    private static final String CHARSET = "UTF-8";

    /**
     * 以表单方式（UTF-8编码）POST参数到服务器，返回响应内容
     *
     * @param route 接口名，如 "login"
     * @param param 请求参数，可为null
     * @return 响应正文；请求失败时返回以 "error:" 开头的非JSON文本，不会返回null
     */
    public static String getResult(String route, Map<String, String> param) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(BASE_URL + route);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // 写入请求参数
            byte[] body = encodeParam(param).getBytes(CHARSET);
            // Fixed-length streaming sends a Content-Length header and avoids buffering the body.
            // It must be set before getOutputStream, and writing more or fewer than body.length
            // bytes fails.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                // Closing in finally releases the stream even if the write throws; that exception
                // then reaches the outer catch.
                out.close();
            }

            // 读取响应，状态码为4xx、5xx时getInputStream抛出异常，按失败处理
            InputStream in = conn.getInputStream();
            try {
                return readText(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The text holds the exception's class and message, for example "error:
            // java.net.SocketTimeoutException: ..." after a read timeout.
            return "error: " + e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 拼接表单参数，如 a=1&b=2，null值按空串处理
    private static String encodeParam(Map<String, String> param) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                // Entries with a null key are skipped entirely. Because '&' is added only when sb
                // already holds a pair, skipping never leaves a leading or doubled separator.
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // URLEncoder uses form encoding, so a space becomes '+' and '&' or '=' in a value
                // becomes %26 or %3D, which keeps pairs separable; {name: "a b"} gives name=a+b.
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET))
                        .append('=')
                        .append(URLEncoder.encode(value, CHARSET));
            }
        }
        // A null or empty param gives an empty string, which still posts with Content-Length 0.
        return sb.toString();
    }

    // 按UTF-8读取全部文本
    private static String readText(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 only at end of stream, so the loop collects the whole reply in chunks of
        // up to 1024 bytes.
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        // Decoding once after all bytes are collected avoids splitting a multi-byte UTF-8
        // character across buffer boundaries.
        return new String(bos.toByteArray(), CHARSET);
    }
}
