/*
 * Checks the phone number and password the user types, posts them to the login URL and, on a
 * successful answer, stores the returned token and user profile before closing. loginClick checks
 * the input and requestLogin sends it, then handles the reply in the Okhttp callbacks. A
 * LoginEvent posted on EventBus tells other screens that a login happened. The sign-up and
 * password-reset screens are started for a result, so the phone and password they return fill the
 * two fields here.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Call;

import org.json.JSONObject;

/**
 * 描述：登录界面. Logs an owner in with phone and password: the answer's data holds the token and
 * the user's profile. Sign-up and password reset hand the phone and password back to fill the form.
 */
public class LoginActivity extends BaseActivity {

    /**
     * These request codes let onActivityResult accept answers only from the sign-up and reset
     * screens.
     */
    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_FINDBACK = 2;

    private EditText login_phone_etwd;
    private EditText login_pswd_etwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.title_login));
        login_phone_etwd = (EditText) findViewById(R.id.login_phone_etwd);
        login_pswd_etwd = (EditText) findViewById(R.id.login_pswd_etwd);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public void loginClick(View view) {
        String mobile = login_phone_etwd.getText().toString().trim();
        String password = login_pswd_etwd.getText().toString().trim();
        // An empty field, a length other than 11 or a failed isMobileNO check all end here with
        // the same message, and no request is sent.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || !PublicUtil.isMobileNO(mobile)) {
            showToast("手机号码不正确");
            return;
        }
        // The password is only checked for being non-empty after trimming; no length rule applies.
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        requestLogin(mobile, password);
    }

    private void requestLogin(String mobile, String password) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", mobile);
        paramMap.put("password", password);
        // Each callback path below (error, response, no network) hides this progress bar first.
        showProgressBar(true);
        Okhttp.postString(false, UrlConstant.LOGIN_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                hideProgressBar();
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    // Success needs both the successed flag and a data object; otherwise the
                    // server's message is shown and the screen stays open.
                    if (response_json.optBoolean("successed") && data_json != null) {
                        // The token is stored on Okhttp before the LoginEvent is posted, so
                        // anything reacting to the event sees it already set.
                        Okhttp.setTokenId(data_json.optString("token"));
                        // The whole data object, token included, is mapped onto UserBean and kept
                        // on the application instance.
                        MyApplication.getInstance().setUserInfo(JsonUtil.json2pojo(data_json.toString(), UserBean.class));
                        EventBus.getDefault().post(new LoginEvent(true));
                        showToast("登录成功");
                        finish();
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                hideProgressBar();
                showToast(state);
            }
        });
    }

    public void registerClick(View view) {
        startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
    }

    public void findBackClick(View view) {
        startActivityForResult(new Intent(this, FindBackPswdActivity.class), REQUEST_FINDBACK);
    }

    /**
     * Sign-up and password reset both answer with the "mobile" and "password" extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the fields as they are.
        if (resultCode == RESULT_OK && data != null
                && (requestCode == REQUEST_REGISTER || requestCode == REQUEST_FINDBACK)) {
            login_phone_etwd.setText(data.getStringExtra("mobile"));
            login_pswd_etwd.setText(data.getStringExtra("password"));
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
