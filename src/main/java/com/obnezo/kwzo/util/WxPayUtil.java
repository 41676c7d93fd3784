package com.obnezo.kwzo.util;

import com.zj.public_lib.lib.okhttp.OkHttpUtils;
import com.zj.public_lib.utils.Logutil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat pay helpers: fetching the pay order.
 */
public class WxPayUtil {

    /**
     * The body of a GET on url (through the app's OkHttpClient), or null when the call fails or the
     * answer is not HTTP 200. The call runs on its own thread and this waits for it, so the
     * screen calls it from a thread of its own, not from the main thread, which it would freeze.
     */
    public static byte[] httpGet(final String url) {
        final byte[][] body = new byte[1][];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = OkHttpUtils.getInstance().getOkHttpClient()
                            .newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.code() != 200) {
                            Logutil.e("httpGet " + url + ": HTTP " + response.code());
                            return;
                        }
                        body[0] = response.body().bytes();
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    Logutil.e("httpGet " + url + ": " + e);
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
