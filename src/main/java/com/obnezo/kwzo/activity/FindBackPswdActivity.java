/*
 * Lets a user reset a password by phone. The user first asks for an SMS code, then submits the
 * phone, a new password and the code. getSmsCode and gotoFindback check the input locally before
 * sendGetSmsReq and requestFindBack call the server through Okhttp, and both read the reply's
 * "successed" flag. On a successful reset the activity sets RESULT_OK with the phone and password
 * and finishes. The TimeCount timer is created in initData and is started only by a successful SMS
 * reply, so initData must run before any request.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.Constant;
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

public class FindBackPswdActivity extends BaseActivity {

    @InjectView(R.id.get_sms_code_tv)
    TextView get_sms_code_tv;

    @InjectView(R.id.phone_etwd)
    EditTextWithDel phone_etwd;
    @InjectView(R.id.phone_code_etwd)
    EditTextWithDel phone_code_etwd;
    @InjectView(R.id.phone_pswd_etwd)
    EditTextWithDel phone_pswd_etwd;

    /**
     * Created with the activity, so it posts to the main thread and can safely finish the screen
     * after a delay.
     */
    private Handler mHandler = new Handler();

    /**
     * Shared between initData, which creates it, the SMS success callback, which starts it, and
     * its own callbacks, which update get_sms_code_tv.
     */
    public TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findbackpswd;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.title_findbackpswd));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The timer runs for 60000 ms with one tick per 1000 ms, so the button counts down about
        // sixty seconds before it is enabled again.
        time = new TimeCount(60000, 1000);
    }

    @OnClick(R.id.tv_findback)
    void gotoFindback() {
        final String phone = phone_etwd.getText().toString().trim();
        final String password = phone_pswd_etwd.getText().toString().trim();
        final String verificationCode = phone_code_etwd.getText().toString().trim();
        // Checks run in the order phone, password, code, so only the first bad field is reported.
        // The phone must be exactly 11 characters after trimming and must also pass isMobileNO.
        if (!(TextUtils.isEmpty(phone)) && phone.length() == 11 && PublicUtil.isMobileNO(phone)) {
            // A trimmed password of 6 to 16 characters is accepted, so 5 or 17 characters is
            // rejected.
            if (!(TextUtils.isEmpty(password)) && password.length() >= 6 && password.length() <= 16) {
                // The code needs at least 4 characters; there is no upper limit.
                if (!(TextUtils.isEmpty(verificationCode)) && verificationCode.length() >= 4) {
                    requestFindBack(phone, password, verificationCode);
                } else {
                    showToast("验证码格式不正确");
                }
            } else {
                showToast("密码格式不正确");
            }
        } else {
            showToast("手机号码不正确");
        }
    }

    // 找回密码
    private void requestFindBack(final String mobile, final String password, final String verificationCode) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", mobile);
        paramMap.put("verificationCode", verificationCode);
        paramMap.put("password", password);
        // Both requests on this screen send scene "2".
        paramMap.put("scene", "2");
        // The reset is sent as a PUT with the phone, code and new password.
        Okhttp.put(UrlConstant.FINDBACKPSWD_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // optBoolean gives false when "successed" is missing, so such a reply takes
                    // the failure branch and shows "message", which is empty if absent.
                    if (response_json.optBoolean("successed")) {
                        showToast("重置成功");
                        // The 500 ms delay keeps the screen up briefly after the success toast
                        // before handing the result back.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(FindBackPswdActivity.this, LoginActivity.class);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("password", password);
                                // setResult has to come before finish so that the intent carrying
                                // phone and password goes back with RESULT_OK.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 500);
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    showToast(Constant.SERVER_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
            }
        });
    }

    @OnClick(R.id.get_sms_code_tv)
    void getSmsCode() {
        String phone = phone_etwd.getText().toString().trim();
        if (!(TextUtils.isEmpty(phone)) && phone.length() == 11 && PublicUtil.isMobileNO(phone)) {
            sendGetSmsReq(phone);
        } else {
            showToast("手机号码不正确");
        }
    }

    // 请求发送验证码
    private void sendGetSmsReq(String mobile) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", mobile);
        paramMap.put("scene", "2");
        Okhttp.postString(false, UrlConstant.VERIFICATION_CODE_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        // The countdown starts only once the server confirms the send; a failed
                        // send leaves the button clickable.
                        time.start();
                        showToast("发送成功，请注意查收短信");
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that isn't JSON is only logged here, with no toast, unlike the reset
                    // request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FindBackPswdActivity.class);
        context.startActivity(intent);
    }


    // 定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_sms_code_tv.setText("获取验证码");
            // Re-enables the button that onTick disabled, so a new code can be requested.
            get_sms_code_tv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_sms_code_tv.setClickable(false);
            // Integer division truncates, so 59400 ms left shows as "59秒".
            get_sms_code_tv.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
