/*
 * Broadcast receiver that acts only while DemoHelper reports a logged-in session. It then reads
 * the "from" and "type" extras of the intent and writes a debug log line; otherwise it does
 * nothing.
 */
package com.obnezo.kwzo.chat.help.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.obnezo.kwzo.chat.help.DemoHelper;

/**
 * 电话广播接收者
 */

public class CallReceiver extends BroadcastReceiver {

    public CallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DemoHelper.getInstance().isLoggedIn()) {
            intent.getStringExtra("from");
            intent.getStringExtra("type");

            EMLog.d("CallReceiver","app received a incoming call");
        }
    }
}
