/*
 * Shows a fixed screen with a titled top bar and one line of text. That line is a string resource
 * filled with the installed version name, which UpdataUtil reads using this context.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.UpdataUtil;
import com.zj.public_lib.ui.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.title_about_us));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView version_tv = (TextView) findViewById(R.id.about_version_tv);
        // The version name fills the format argument of the about_version string.
        version_tv.setText(getString(R.string.about_version, UpdataUtil.getVersionName(this)));
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
