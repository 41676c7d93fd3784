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
     * answer is not HTTP 200. It waits for the answer, so the screen calls it from a thread of its
     * own, not from the main thread.
     */
    public static byte[] httpGet(String url) {
        try {
            Response response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (response.code() != 200) {
                    Logutil.e("httpGet " + url + ": HTTP " + response.code());
                    return null;
                }
                return response.body().bytes();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Logutil.e("httpGet " + url + ": " + e);
            return null;
        }
    }
}
