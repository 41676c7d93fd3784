// Stand-in for the P6S site-camera SDK's device manager, which reaches cameras over the maker's
// peer-to-peer network (a device SDK with native libraries that can't be had). No camera can be
// reached from here, so a status check answers, as the SDK does, with a GET_DEVICES_STATE broadcast
// carrying the camera's "DID" and "status" 2 (offline).
package com.welteren.gcd10000.core.global;

import android.content.Context;
import android.content.Intent;

public class DevicesManage {

    public static final String ACTION_GET_DEVICES_STATE = "com.welteren.gcd10000.GET_DEVICES_STATE";
    public static final int STATUS_OFFLINE = 2;

    private static final DevicesManage INSTANCE = new DevicesManage();

    public static DevicesManage getInstance() {
        return INSTANCE;
    }

    /** Asks for the camera's status; the answer comes as a broadcast within the app. */
    public void checkStatus(String uid) {
        Context context = application();
        if (context == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_GET_DEVICES_STATE).setPackage(context.getPackageName())
                .putExtra("DID", uid).putExtra("status", STATUS_OFFLINE));
    }

    /** The running application: the SDK is called without a context. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
