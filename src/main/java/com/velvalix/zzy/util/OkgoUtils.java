/*
 * Gathers the server addresses and two request helpers: a GET that puts the params in the query
 * and a form POST that puts them in the body. Both encode params the same way and hand off to
 * send. send runs the call on a new thread and reports back through the caller's Handler, so
 * callers must check what to tell a body from an error.
 */
package com.velvalix.zzy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP calls. Each request runs on its own thread and answers the handler with
 * what=1 and the body, or what=2 and the error text.
 * Every address is built from one base address, the setting "zzy.server".
 */
public class OkgoUtils {

    /**
     * Read once when the class loads. Changing the property later does not move the addresses
     * below, which are all built from it.
     */
    public static final String BASE = System.getProperty("zzy.server", "http://localhost:8080/");
    /** The level-up game page. */
    public static final String URL_GAME = BASE + "game/";

    public static final String URL_GETPURCHLIST = BASE + "api/pools/purchased";
    public static final String URL_POOLID = BASE + "api/pool";
    public static final String URL_FREELIST = BASE + "api/courses";
    public static final String URL_FREELISTOKEN = BASE + "api/courses/auth";
    public static final String URL_HOME = BASE + "api/home";
    public static final String URL_GROUPHOME = BASE + "api/group/home";
    public static final String URL_ALL = BASE + "api/pools";
    public static final String URL_TUIGUALL = BASE + "api/popup";
    public static final String URL_ABOUT = BASE + "api/pools/related";
    public static final String URL_HSEARCH = BASE + "api/search";
    public static final String URL_SEND = BASE + "api/sms/send";
    public static final String URL_UPDATE = BASE + "api/update";
    public static final String URL_SEND_REG = BASE + "api/register";
    public static final String URL_LOGIN = BASE + "api/login";
    public static final String URL_USERGET = BASE + "api/user";
    public static final String URL_LOGOUT = BASE + "api/logout";
    public static final String URL_BUY = BASE + "api/buy";
    public static final String URL_COLL = BASE + "api/collect";
    public static final String URL_COLLCHANCLE = BASE + "api/collect/cancel";
    public static final String URL_GOOD = BASE + "api/like";
    public static final String URL_GOODCHANCLE = BASE + "api/like/cancel";
    public static final String URL_COLLEClIST = BASE + "api/collect/list";
    public static final String URL_SCOURE = BASE + "api/scores";
    public static final String URL_MES = BASE + "api/messages";
    public static final String URL_MESST = BASE + "api/messages/read";
    public static final String URL_EDU = BASE + "api/options";
    public static final String URL_HELP = BASE + "api/help";
    public static final String URL_ACCOUNT = BASE + "api/account";
    public static final String URL_UP = BASE + "api/user/update";
    public static final String URL_UPIME = BASE + "api/study/time";
    public static final String URL_RE = BASE + "api/recharge/options";
    public static final String URL_WPAY = BASE + "api/pay/wechat";
    public static final String URL_APAY = BASE + "api/pay/alipay";
    public static final String URL_HEADUP = BASE + "api/user/head";

    /** GET with the params as the query. */
    public static void contentGetwebGet(Context context, String url, HashMap<String, String> params, Handler handler) {
        String query = encode(params);
        // Adds & when the address already has a query and ? otherwise; with no params the address
        // is used as is. Example: an address with no query plus page=1 gives the address followed
        // by ?page=1.
        send(url + (query.isEmpty() ? "" : (url.contains("?") ? "&" : "?") + query), null, handler);
    }

    /** Form POST with the params as the body. */
    public static void contentWeb(Context context, String url, HashMap<String, String> params, Handler handler) {
        // An empty or null map still sends a POST with an empty body, because encode returns an
        // empty string, not null.
        send(url, encode(params), handler);
    }

    /**
     * Joins URL-encoded key=value pairs with &, following the map's iteration order. A null value
     * is sent as an empty value.
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this is not expected; it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private static void send(final String url, final String body, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Waits 10 s to connect and 20 s to read. A timeout lands in the catch and
                    // gives what=2.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    // A null body means GET, the default method. Any body, even an empty one,
                    // switches to POST.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    // Any status but 200, other 2xx codes included, becomes an error, so the
                    // caller gets what=2 with HTTP and the code.
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + status);
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Collects the whole body in memory until read returns no more bytes, then
                    // decodes it as UTF-8.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    msg.what = 1;
                    msg.obj = bytes.toString("UTF-8");
                } catch (Exception e) {
                    msg.what = 2;
                    // The error text is a fixed prefix plus the exception's message, which can be
                    // null.
                    msg.obj = "网络请求失败：" + e.getMessage();
                }
                // Sent from the worker thread. The Handler delivers it on the thread of the Looper
                // it was made with, so a Handler made on the main thread gets it there.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
