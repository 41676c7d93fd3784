/*
 * Keeps one process-wide OkHttpClient, the application context and a main-thread handler.
 * initClient has to run before getInstance is used, or getInstance gives null; each initClient
 * call replaces the instance, and a null client is replaced by a new default OkHttpClient.
 */
package com.zj.public_lib.lib.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * Holds the process's one OkHttpClient and a handler on the main thread for the callbacks.
 */
public class OkHttpUtils {

    /**
     * volatile makes the instance written by initClient visible to threads that read it through
     * getInstance.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Context mContext;
    /**
     * Callbacks posted here run on the main thread.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient, Context context) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        mContext = context;
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient, Context context) {
        // The application context is kept, so no activity is held by the instance.
        mInstance = new OkHttpUtils(okHttpClient, context.getApplicationContext());
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Context getContext() {
        return mContext;
    }

    public Handler getDelivery() {
        return mDelivery;
    }
}
