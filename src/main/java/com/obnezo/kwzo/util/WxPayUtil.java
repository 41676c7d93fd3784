package com.obnezo.kwzo.util;

import com.zj.public_lib.utils.Logutil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat pay helpers: fetching the pay order.
 */
public class WxPayUtil {

    /**
     * The body of a GET on url, or null when the call fails or the answer is not HTTP 200. The
     * screen calls it from the main thread, where Android forbids network calls, so the call runs
     * on its own thread and this waits for it.
     */
    public static byte[] httpGet(final String url) {
        final byte[][] body = new byte[1][];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Logutil.e("httpGet " + url + ": HTTP " + connection.getResponseCode());
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    body[0] = out.toByteArray();
                } catch (Exception e) {
                    Logutil.e("httpGet " + url + ": " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            return null;
        }
        return body[0];
    }
}
