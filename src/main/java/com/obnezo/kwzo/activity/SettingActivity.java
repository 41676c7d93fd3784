package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.AppCacheInfo;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.HandlerUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * 描述：设置界面
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_setting));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Clears the local user, logs out on the server and from the chat client, then closes the screen.
     */
    public void logoutClick(View view) {
        MyApplication.getInstance().setUserInfo(null);
        // The server logout goes out with the token, and the token is gone before the listeners
        // get the logged-out state. The outcome of the server logout does not matter here: the
        // chat logout and finish run right away either way.
        logoutWeb();
        Okhttp.setTokenId(null);
        EventBus.getDefault().post(new LoginEvent(false));
        EMClient.getInstance().logout(false);
        finish();
    }

    public void logoutWeb() {
        // All three callbacks are empty, so failures and no-network cases are never shown to the
        // user.
        Okhttp.postString(true, UrlConstant.LOGOUT_URL, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
            }

            @Override
            public void onNoNetwork(String state) {

            }
        });
    }

    /**
     * Shows progress for 500 ms, clears the cache, then confirms with a toast.
     */
    public void clearCacheClick(View view) {
        showProgressBar(true);
        HandlerUtil.getInstance(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppCacheInfo.clearCache(SettingActivity.this);
                showProgressBar(false);
                showToast("清除成功");
            }
        }, 500);
    }

    /**
     * Needs no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
