/*
 * Reads and writes int, boolean and string values in the private shared-preferences file named by
 * ROOT, through one lazily created instance. Each put opens the file from the given Context,
 * writes one key and commits synchronously before returning. Each get reads one key and falls back
 * to a fixed default. All types share one key space, so reading a key with a getter of a type
 * other than the one it was written with throws ClassCastException in SharedPreferences.
 */
package com.welteren.p6ssdk.demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SessionManager {
    /**
     * Key names callers can pass to the put and get methods; ROOT is the preferences file name,
     * not a key.
     */
    public static final String IMG_WELCOME1 = "img_welcome1";
    public static final String IMG_WELCOME2 = "img_welcome2";
    public static final String IMG_WELCOME3 = "img_welcome3";
    public static final String MY_LOGO = "my_logo";
    public static final String OBJECT_LOGO = "object_logo";
    public static final String ROOT = "welteren";
    private static SessionManager manager = null;

    private SessionManager() {
    }

    /**
     * Because the method is synchronized, only one thread runs it at a time, so the first call
     * creates the instance and every later call returns that same one.
     */
    public static synchronized SessionManager getInstance() {
        if (manager == null) {
            synchronized (SessionManager.class) {
                if (manager == null) {
                    manager = new SessionManager();
                }
            }
        }
        return manager;
    }

    /**
     * The Integer is unboxed for putInt, so a null value throws NullPointerException before
     * anything is written.
     */
    public void putValue(Context ctx, String key, Integer value) {
        SharedPreferences session = ctx.getSharedPreferences(ROOT, Activity.MODE_PRIVATE);
        Editor editor = session.edit();
        editor.putInt(key, value);
        // commit writes on the calling thread and returns whether the write succeeded, and that
        // result is not checked here.
        editor.commit();
    }

    /**
     * Unboxing a null Boolean throws NullPointerException here, just as a null Integer does in the
     * int overload.
     */
    public void putValue(Context ctx, String key, Boolean value) {
        SharedPreferences session = ctx.getSharedPreferences(ROOT, Activity.MODE_PRIVATE);
        Editor editor = session.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putValue(Context ctx, String key, String value) {
        SharedPreferences session = ctx.getSharedPreferences(ROOT, Activity.MODE_PRIVATE);
        Editor editor = session.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getIntValue(Context ctx, String key) {
        SharedPreferences session = ctx.getSharedPreferences(ROOT, Activity.MODE_PRIVATE);
        // An absent key returns 0, so a stored 0 and a missing key cannot be told apart.
        return session.getInt(key, 0);
    }

    public boolean getBooleanValue(Context ctx, String key) {
        SharedPreferences session = ctx.getSharedPreferences(ROOT, Activity.MODE_PRIVATE);
        // An absent key returns false, which is indistinguishable from a stored false.
        return session.getBoolean(key, false);
    }

    public String getStringValue(Context ctx, String key) {
        SharedPreferences session = ctx.getSharedPreferences(ROOT, Activity.MODE_PRIVATE);
        // An absent key returns an empty string rather than null, so callers need no null check.
        return session.getString(key, "");
    }

}
