/*
 * Sets up process-wide state when the app starts, then serves as the holder for the logged-in user
 * and the app config. onCreate caches the instance, context, screen density and pixel size in
 * static fields and opens the default shared preferences. It then starts crash reporting, restores
 * the saved user, builds the shared HTTP client and initializes the chat helper. The user and
 * config live in memory and are mirrored as JSON under the "userinfo" and "appconfig" preference
 * keys. Each setter writes through with a synchronous commit. The config is loaded lazily on first
 * read.
 */
package com.obnezo.kwzo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.obnezo.kwzo.bean.ConfigBean;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.chat.help.DemoHelper;
import com.obnezo.kwzo.util.Okhttp;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;
import com.zj.public_lib.lib.okhttp.cookie.CookieJarImpl;
import com.zj.public_lib.lib.okhttp.cookie.store.PersistentCookieStore;
import com.zj.public_lib.lib.okhttp.log.LoggerInterceptor;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Assigned only in onCreate, so static readers see null before the application object is
     * created.
     */
    public static SharedPreferences sp;
    public static Context applicationContext;
    public static MyApplication instance;
    public static int sWidthPix;
    public static int sHeightPix;
    public static float sScale;

    /**
     * 用户信息
     */
    private UserBean userBean;
    /**
     * Cleared whenever setUserInfo receives a null user.
     */
    public static boolean isHxLogin = false;

    private ConfigBean configBean;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initUser and initOkhttp both reach the application through
        // getInstance().
        instance = this;
        applicationContext = this;
        sScale = getResources().getDisplayMetrics().density;
        sWidthPix = getResources().getDisplayMetrics().widthPixels;
        sHeightPix = getResources().getDisplayMetrics().heightPixels;
        // Must be opened before initUser, which reads the saved user from it.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        //腾讯日志收集
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initUser();
        initOkhttp();
        initHuanXin();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void initHuanXin() {
        DemoHelper.getInstance().init(this);
    }

    /**
     * 初始化Okhttp
     *
     */
    private void initOkhttp() {
        // Cookies are stored persistently, so the server session carries over between app
        // launches.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(MyApplication.getInstance()));

        // Every request is logged under the tag "REQUEST", and connecting or reading gives up
        // after 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("REQUEST"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient, this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public UserBean getUserInfo() {
        return userBean;
    }


    /**
     * Missing or empty saved JSON leaves the user null, and so does JSON that fails to parse,
     * because the exception is swallowed. On success, setUserInfo writes the same user back to
     * preferences and sets the field.
     */
    public void initUser() {
        String userinfo = sp.getString("userinfo", "");
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                UserBean userInfo = JsonUtil.json2pojo(userinfo, UserBean.class);
                if (userInfo != null) {
                    getInstance().setUserInfo(userInfo);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Persists the user before updating memory, using commit, which blocks until the write
     * finishes. Passing null logs the user out in memory and resets isHxLogin.
     */
    public void setUserInfo(final UserBean userBean) {
        String user_text = JsonUtil.obj2json(userBean);
        Logutil.e("ME", "sp_userinfo=" + user_text);
        sp.edit().putString("userinfo", user_text).commit();
        this.userBean = userBean;
        if (userBean == null) {
            isHxLogin = false;
        }
    }


    /**
     * Preferences are read only while the cached config is null. An empty or unparsable
     * "appconfig" therefore returns null, and the next call tries again.
     */
    public ConfigBean getConfigBean() {
        if (configBean == null) {
            String appconfig = sp.getString("appconfig", "");
            Logutil.e("appconfig =" + appconfig);
            if (!TextUtils.isEmpty(appconfig)) {
                try {
                    configBean = JsonUtil.json2pojo(appconfig, ConfigBean.class);
                    if (configBean != null) {
                        // Re-serializes the parsed config and commits it, which also sets the
                        // field it was just assigned to.
                        getInstance().setConfigBean(configBean);
                    }
                } catch (Exception e) {

                }
            }
        }
        return configBean;
    }

    public void setConfigBean(final ConfigBean configBean) {
        String appconfig = JsonUtil.obj2json(configBean);
        Logutil.e("ME", "appconfig=" + appconfig);
        sp.edit().putString("appconfig", appconfig).commit();
        this.configBean = configBean;
    }



    /**
     * Both conditions are needed: a non-empty token from the HTTP helper and a restored or set
     * user. Either one alone reports logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(Okhttp.getTokenId()) && getUserInfo() != null;
    }


}
