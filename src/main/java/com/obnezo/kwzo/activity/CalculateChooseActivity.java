/*
 * Shows a screen of four mode choices, each opening CalculateActivity with a fixed Mode from 1 to
 * 4. The choosemodeNClick methods are public and take a View, the form Android needs for handlers
 * named in a layout's onClick attribute; nothing in this class registers them.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseActivity;

/**
 * 数量计算 界面
 */
public class CalculateChooseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculatechoose;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.title_calculatechoose));
    }

    /**
     * There is nothing to load, because the screen is static.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, CalculateChooseActivity.class));
    }


    public void choosemode1Click(View view) {
        CalculateActivity.startActivity(this, 1);
    }

    public void choosemode2Click(View view) {
        CalculateActivity.startActivity(this, 2);
    }

    public void choosemode3Click(View view) {
        CalculateActivity.startActivity(this, 3);
    }

    public void choosemode4Click(View view) {
        CalculateActivity.startActivity(this, 4);
    }
}
