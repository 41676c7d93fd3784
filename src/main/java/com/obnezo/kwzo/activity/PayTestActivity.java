/*
 * Test screen that fetches a WeChat Pay order over HTTP and hands it to the WeChat SDK. initData
 * creates the IWXAPI. testClick disables the button and downloads the order on a background
 * thread. Back on the UI thread it either builds a PayReq from the reply's fields and sends it, or
 * shows an error. The button is enabled again whatever the result.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.WxPayUtil;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.Logutil;

import org.json.JSONObject;

public class PayTestActivity extends BaseActivity {

    @InjectView(R.id.bt_test)
    Button bt_test;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paytest;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("测试");
    }

    /**
     * Set in initData; testClick calls sendReq on it.
     */
    private IWXAPI api;

    @Override
    protected void initData(Bundle bundle) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    @OnClick(R.id.bt_test)
    public void testClick() {

        // the order's address is the setting kwzo.wxpay.order, by default WeChat's own
        final String url = System.getProperty("kwzo.wxpay.order", "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android");
        // 生成订单
        bt_test.setEnabled(false);

        showToast("获取订单中...");

        // The order is fetched off the main thread, where Android allows no network call; the
        // answer is handled back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] buf = WxPayUtil.httpGet(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty body is reported as a server request error.
                            if (buf != null && buf.length > 0) {
                                // Decoded with the platform default charset, which is UTF-8 on
                                // Android.
                                String content = new String(buf);
                                Logutil.e("get server pay params:", content);
                                JSONObject json = new JSONObject(content);
                                if (json != null) {
                                    // A reply that carries retcode is an error, and its retmsg is
                                    // shown. Otherwise all seven fields must be present: getString
                                    // throws on a missing key, and the catch below then shows the
                                    // exception message.
                                    if (!json.has("retcode")) {

                                        PayReq req = new PayReq();

                                        req.appId = json.getString("appid");
                                        req.partnerId = json.getString("partnerid");
                                        req.prepayId = json.getString("prepayid");
                                        req.nonceStr = json.getString("noncestr");
                                        req.timeStamp = json.getString("timestamp");
                                        req.packageValue = json.getString("package");
                                        req.sign = json.getString("sign");
                                        req.extData = "app data"; // optional
                                        showToast("正常调起支付");
                                        api.sendReq(req);
                                    } else {
                                        Logutil.e("PAY_GET", "返回错误" + json.getString("retmsg"));
                                        showToast("返回错误" + json.getString("retmsg"));
                                    }
                                }
                            } else {
                                Logutil.e("PAY_GET", "服务器请求错误");
                                showToast("服务器请求错误");
                            }
                        } catch (Exception e) {
                            Logutil.e("PAY_GET", "异常：" + e.getMessage());
                            showToast("异常：" + e.getMessage());
                        }

                        // Placed after the try/catch, so the button is enabled again on every
                        // path, including exceptions.
                        bt_test.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PayTestActivity.class));
    }
}
