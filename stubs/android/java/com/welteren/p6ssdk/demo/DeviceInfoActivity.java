// Stand-in for the P6S site-camera SDK's live-view screen, which plays a camera's video through the
// maker's native player. No video device can be attached here: the screen names the camera and says
// so. Its layout is the app's own (activity_camera_live).
package com.welteren.p6ssdk.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class DeviceInfoActivity extends Activity {

    public static void startActivity(Context context, String uid) {
        context.startActivity(new Intent(context, DeviceInfoActivity.class).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obnezo.kwzo.R.layout.activity_camera_live);
        ((TextView) findViewById(com.obnezo.kwzo.R.id.camera_live_name_tv))
                .setText(getString(com.obnezo.kwzo.R.string.camera_live_name, getIntent().getStringExtra("uid")));
    }
}
