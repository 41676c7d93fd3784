/*
 * Shows a web page inside the app. A caller starts it through the static helper with an address
 * and a title passed as intent extras. initView reads both extras and falls back to defaults.
 * initData then configures the WebView and loads the address. Links with tel, mailto or sms
 * schemes go to other apps, while other links load in the same view after a cookie sync.
 * JavaScript confirm prompts become a native two-button dialog, and the Back key and the header
 * button both step back through page history before closing the activity.
 */
package com.obnezo.kwzo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.view.HeaderLayout;

/**
 * 网页加载类
 */
public class WebActivity extends BaseActivity {
    private String title_name;// 网页标题
    private String load_url = null;// 网页地址
    /**
     * Replaced with a new builder on every confirm request, so only the latest one is held.
     */
    private AlertDialog.Builder dialogBuilder;
    @InjectView(R.id.web_wv)
    WebView web_wv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // Either extra may be missing, and a null or empty value falls back to a placeholder title
        // or a fixed default address.
        load_url = getIntent().getStringExtra("loadurl");
        title_name = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title_name))
            title_name = "标题";
        if (TextUtils.isEmpty(load_url))
            load_url = "https://www.baidu.com/";
        // The header's left button goes through back(), so it stops loading and walks the history
        // instead of closing at once.
        initTopBarForLeftCustomClick(title_name, new HeaderLayout.onLeftImageButtonClickListener() {
            @Override
            public void onClick() {
                back();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData(Bundle savedInstanceState) {
        WebSettings websettings = web_wv.getSettings();
        websettings.setJavaScriptEnabled(true);// 设置webView支持javascript
        websettings.setUseWideViewPort(true);
        web_wv.getSettings().setSupportZoom(true);// 设置支持缩放
        web_wv.getSettings().setUseWideViewPort(false);
        web_wv.getSettings().setBuiltInZoomControls(true);// 设置可以缩放
        web_wv.getSettings().setLoadWithOverviewMode(true);
        web_wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pages reach this object under the name Obnezo, and only its annotated method is meant to
        // be callable from script.
        web_wv.addJavascriptInterface(new MyJavaScriptinterface(WebActivity.this), "Obnezo");
        // Relies on load_url having already been filled in by initView.
        web_wv.loadUrl(load_url);
        web_wv.setWebViewClient(new myWebViewClient());
        web_wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(final WebView view, String url, String message, final android.webkit.JsResult result) {
                dialogBuilder = new AlertDialog.Builder(WebActivity.this);
                dialogBuilder.setCancelable(false);
                dialogBuilder
                        .setTitle("温馨提示")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(message)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        result.confirm();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).show();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back only when there is history to go to; otherwise the default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_wv.canGoBack()) {
            web_wv.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        web_wv.stopLoading();
        if (web_wv.canGoBack()) {
            web_wv.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }

    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The WebView can't display these schemes, so they are handed to an app that handles
            // ACTION_VIEW; startActivity throws if no such app exists.
            if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                CookieSyncManager.createInstance(WebActivity.this);
                CookieSyncManager.getInstance().sync();
                view.loadUrl(url);
            }
            // Returns true in both branches, so the WebView never navigates by itself, and
            // ordinary links load only through the explicit loadUrl.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager.getInstance();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Entry point for callers. Null or empty arguments are accepted because initView substitutes
     * defaults.
     */
    public static void startActivity(Context mContext, String loadurl, String title) {
        mContext.startActivity(new Intent(mContext, WebActivity.class)
                .putExtra("loadurl", loadurl).putExtra("title", title));
    }

    public class MyJavaScriptinterface {
        private final Context mContext;

        public MyJavaScriptinterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void phoneRecharge() {

        }
    }
}
