/*
 * Screen for choosing a withdrawal method (title 提现方式). Each of its three rows, wired by the
 * injector, shows a toast naming its method and does nothing more.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseActivity;

public class PayWayActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_way;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("提现方式");
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @OnClick(R.id.rl_bank_card_pay)
    public void unionPay() {
        showToast("银联提现");
    }

    @OnClick(R.id.rl_wechat_pay)
    public void wechatPay() {
        showToast("微信支提现");
    }

    @OnClick(R.id.rl_alibaba_pay)
    public void alibabaPay() {
        showToast("支付宝提现");
    }

    /**
     * Opens the screen with no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PayWayActivity.class));
    }
}
