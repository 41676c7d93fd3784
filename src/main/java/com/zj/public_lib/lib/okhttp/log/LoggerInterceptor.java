/*
 * Logs the method and address before passing the request on, then the status, address and elapsed
 * time, and returns the response unchanged. When proceed throws, only the first line is logged.
 */
package com.zj.public_lib.lib.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and address, and the status and time of its answer.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // The nanosecond difference divided by 1,000,000 gives whole milliseconds: 250,400,000 ns
        // logs 250 ms.
        Log.d(tag, response.code() + " " + request.url() + " in " + (System.nanoTime() - start) / 1000000 + " ms");
        return response;
    }
}
