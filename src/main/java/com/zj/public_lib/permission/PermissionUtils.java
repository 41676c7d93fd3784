/*
 * requestPermissions either runs the annotated methods at once when everything is granted, or
 * shows the rationale toast at most once and asks the system. The system's answer, passed in by
 * the activity, goes to onRequestPermissionsResult, which runs the methods only when every result
 * is granted. Methods match when their AfterPermissionGranted value equals the request code,
 * searched in the receiver's class and its superclasses.
 */
package com.zj.public_lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.lang.reflect.Method;

/**
 * Runtime permissions: asks for what is missing and, once all of a request is granted, runs the
 * receiver's method annotated with that request code.
 */
public class PermissionUtils {

    public static boolean hasPermissions(Context context, String... perms) {
        // Below API 23 permissions are granted at install, so this always answers true there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            runAnnotatedMethods(activity, requestCode);
            return;
        }
        for (String perm : perms) {
            // The break keeps it to one toast even when several permissions want a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        // An empty result comes when the request was interrupted; nothing runs.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        runAnnotatedMethods(receiver, requestCode);
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Each matching method runs, private ones and those of base classes included. invoke
        // passes no arguments, so a matching method with parameters makes invoke throw, which
        // comes out as the RuntimeException below.
        for (Class<?> clazz = receiver.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation != null && annotation.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (Exception e) {
                        throw new RuntimeException("Can't run " + method.getName(), e);
                    }
                }
            }
        }
    }
}
