/*
 * Android service that refuses binding, since onBind returns null, and defines no other behavior.
 */
package com.obnezo.kwzo.util.umengpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 自定义推送服务
 */

public class MyPushIntentService extends Service{
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
