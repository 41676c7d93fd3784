/*
 * Offers payment methods. lineOffClick opens PayDetailActivity with "LINE_OFF", while
 * bankCardPayClick, wxPayClick and aliPayClick only show a not-yet-open toast. The screen
 * registers with EventBus in initData, unregisters in onDestroy, and closes itself when a PayEvent
 * reports success.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.Event.PayEvent;
import com.zj.public_lib.ui.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 支付
 */
public class PayChooseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paychoose;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_paychoose));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy, so the bus stops
        // delivering to the screen once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes EventBus deliver PayEvent on the main thread; a failed
     * payment leaves this screen open.
     */
    public void onEventMainThread(PayEvent event) {
        if (event.isSucccess()) {
            finish();
        }
    }


    public void bankCardPayClick(View view) {
        showToast("暂未开放");
    }

    public void wxPayClick(View view) {
        showToast("暂未开放");
    }

    public void aliPayClick(View view) {
        showToast("暂未开放");
    }

    public void lineOffClick(View view) {
        PayDetailActivity.startActivity(this, "LINE_OFF");
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PayChooseActivity.class);
        context.startActivity(intent);
    }
}
