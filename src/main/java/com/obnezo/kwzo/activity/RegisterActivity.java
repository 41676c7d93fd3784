package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.EditTextWithDel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up with phone, SMS code and password. On success it returns mobile and password as
 * RESULT_OK extras.
 */
public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.phone_etwd)
    EditTextWithDel phone_etwd;
    @InjectView(R.id.phone_code_etwd)
    EditTextWithDel phone_code_etwd;
    @InjectView(R.id.phone_pswd_etwd)
    EditTextWithDel phone_pswd_etwd;
    @InjectView(R.id.get_sms_code_tv)
    TextView get_sms_code_tv;

    /**
     * Locks the SMS button for a countdown after a code has been sent.
     */
    public TimeCount time;
    private Handler mHandler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.title_resgiter));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 60000 ms total with a tick every 1000 ms, so the label counts down from about 60
        // seconds.
        time = new TimeCount(60000, 1000);
        // The keyboard action on the password field submits the form; a hardware Enter submits on
        // its key-down only. Returning false also lets the default editor action run.
        phone_pswd_etwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    gotoRegister();
                return false;
            }
        });
    }

    @OnClick(R.id.tv_resgiter)
    void gotoRegister() {
        final String phone = phone_etwd.getText().toString().trim();
        final String phone_pswd = phone_pswd_etwd.getText().toString().trim();
        String phone_code = phone_code_etwd.getText().toString().trim();
        // The phone must be exactly 11 characters after trimming and must also pass isMobileNO.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !PublicUtil.isMobileNO(phone)) {
            showToast("手机号码不正确");
            return;
        }
        // Password length is 6 to 16 after trimming. For example, "12345" is rejected and "123456"
        // passes.
        if (TextUtils.isEmpty(phone_pswd) || phone_pswd.length() < 6 || phone_pswd.length() > 16) {
            showToast("密码格式不正确");
            return;
        }
        // The code is only checked for presence here.
        if (TextUtils.isEmpty(phone_code)) {
            showToast("请输入验证码");
            return;
        }

        requestRegister(phone, phone_pswd, phone_code);

    }

    /**
     * Every registration is sent with userType "0".
     */
    private void requestRegister(final String mobile,final String password,  String verificationCode) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", mobile);//手机号
        paramMap.put("verificationCode", verificationCode);//验证码
        paramMap.put("password", password);//登陆密码
        paramMap.put("userType", "0");
        showProgressBar(true);
        Okhttp.postString(false, UrlConstant.REGISTER_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
               hideProgressBar();
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    if (response_json.optBoolean("successed") && data_json != null) {
                        showToast("注册成功");
                        // The one-second delay lets the success toast show before the screen
                        // returns its result and closes.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This Intent serves only to carry the mobile and password extras
                                // back through setResult.
                                Intent intent = new Intent(RegisterActivity.this, RegisterActivity.class);
                                intent.putExtra("mobile",mobile);
                                intent.putExtra("password",password);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 1000);
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    showProgressBar(false);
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

    @OnClick(R.id.get_sms_code_tv)
    public void getSmsCode() {
        String phone = phone_etwd.getText().toString().trim();
        // Uses the same phone rule as registration, so no code is requested for a number the form
        // would reject.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !PublicUtil.isMobileNO(phone)) {
            showToast("手机号码不正确");
            return;
        }
        sendGetSmsReq(phone);
    }


    public void goLoginClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown would keep updating this screen's views after it is gone.
        time.cancel();
    }

    private void sendGetSmsReq(String mobile) {
        showProgressBar(true);
        Map paramMap = new HashMap<>();
        paramMap.put("mobile", mobile);
        // scene "1" is sent together with the mobile number.
        paramMap.put("scene", "1");
        Okhttp.postString(false, UrlConstant.VERIFICATION_CODE_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject result_json = new JSONObject(response);
                    if (result_json.optBoolean("successed")) {
                        // The countdown starts only after the server reports success, so a failed
                        // send leaves the button usable.
                        time.start();
                        showToast("发送成功，请注意查收短信");
                    } else {
                        showToast(result_json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    /**
     * Drives the SMS button label. Clickable is set false on every tick and set back to true only
     * in onFinish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            get_sms_code_tv.setText("获取验证码");
            get_sms_code_tv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_sms_code_tv.setClickable(false);
            // Integer division truncates, so 59400 ms left shows "59秒".
            get_sms_code_tv.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

}
