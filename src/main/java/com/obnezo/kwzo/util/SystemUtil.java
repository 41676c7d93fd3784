/*
 * Fetches server option lists and caches them in MyApplication's shared preferences, reads them
 * back as SystemTypeBean lists, maps a local key to its server value, and refreshes the logged-in
 * user's info and the app config. getSystemParmes stores each known option group's raw "options"
 * text under its own name, and getSystemParames later parses the text for that name. When nothing
 * is cached, getSystemParames posts a SystemParmeToEvent on the default EventBus. getMateTag
 * builds on getSystemParames. upDateMyInfo and upDateConfig write their results into MyApplication
 * and report 1 or 0 through OnFinishListener.
 */
package com.obnezo.kwzo.util;

import android.text.TextUtils;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.bean.ConfigBean;
import com.obnezo.kwzo.bean.SystemTypeBean;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.util.Event.SystemParmeToEvent;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemUtil {

    /**
     * Errors and missing network are ignored with empty handlers, so whatever options were cached
     * before stay in place and the caller gets no signal either way.
     */
    public static void getSystemParmes() {
        Okhttp.get(false, UrlConstant.SYSTEM_PARMES_URL, null, new Okhttp.CallBac() {

            @Override
            public void onError(Call call, Exception e, String state,int id) {
            }

            @Override
            public void onNoNetwork(String state) {
            }

            @Override
            public void onResponse(String response,int id) {
                try {
                    Logutil.e("系统参数==" + response);
                    JSONObject response_json = new JSONObject(response);
                    JSONArray data_array = response_json.optJSONArray("data");
                    // Entries are stored only when "successed" is true and "data" is an array; any
                    // other reply writes nothing.
                    if (response_json.optBoolean("successed") && data_array != null) {
                        for (int i = 0; i < data_array.length(); i++) {
                            // If an element is not a JSON object, the cast throws and the outer
                            // catch swallows it, which ends the loop; entries committed before
                            // that point stay saved.
                            JSONObject option_json = (JSONObject) data_array.get(i);
                            String name = option_json.optString("name", "");
                            // Nine names are recognised and anything else is skipped. Each one is
                            // saved under a preference key equal to its name, so getSystemParames
                            // must be called with that same name. A missing "options" field is
                            // saved as an empty string, which later reads as "not cached". Each
                            // commit() writes at once, one entry at a time.
                            if (name.equals("DecorationStyle")) {
                                MyApplication.sp.edit().putString("DecorationStyle", option_json.optString("options")).commit();
                            } else if (name.equals("ArticleType")) {
                                MyApplication.sp.edit().putString("ArticleType", option_json.optString("options")).commit();
                            } else if (name.equals("DesignSketchHouseType")) {
                                MyApplication.sp.edit().putString("DesignSketchHouseType", option_json.optString("options")).commit();
                            } else if (name.equals("ReservationStatus")) {
                                MyApplication.sp.edit().putString("ReservationStatus", option_json.optString("options")).commit();
                            } else if (name.equals("ProductType")) {
                                MyApplication.sp.edit().putString("ProductType", option_json.optString("options")).commit();
                            } else if (name.equals("PayType")) {
                                MyApplication.sp.edit().putString("PayType", option_json.optString("options")).commit();
                            } else if (name.equals("ApprovalCategory")) {
                                MyApplication.sp.edit().putString("ApprovalCategory", option_json.optString("options")).commit();
                            } else if (name.equals("DesignSketchToneType")) {
                                MyApplication.sp.edit().putString("DesignSketchToneType", option_json.optString("options")).commit();
                            } else if (name.equals("ProjectScheduleStep")) {
                                MyApplication.sp.edit().putString("ProjectScheduleStep", option_json.optString("options")).commit();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * @param tag 对应的参数
     */
    public static ArrayList<SystemTypeBean> getSystemParames(String tag) {
        // The result is never null: it stays empty when the tag is empty, nothing is cached, or
        // parsing fails.
        ArrayList<SystemTypeBean> beans = new ArrayList<>();
        if (!TextUtils.isEmpty(tag)) {
            String params_result = MyApplication.sp.getString(tag, "");
            Logutil.e(tag + "取出来看看" + params_result);
            if (TextUtils.isEmpty(params_result)) {
                // An empty cache posts the event and this call still returns the empty list, so
                // the caller gets no options on this call.
                EventBus.getDefault().post(new SystemParmeToEvent());
            } else {
                try {
                    Logutil.e("取出来");
                    // A parse failure only prints the stack trace and leaves beans empty rather
                    // than partly filled.
                    ArrayList<SystemTypeBean> newBeans = JsonUtil.json2beans(params_result, SystemTypeBean.class);
                    Logutil.e("取出来ddd" + newBeans.size());
                    beans.addAll(newBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return beans;
    }

    /**
     * 取出对应服务端的值
     */
    public static String getMateTag(String tag, String key) {
        //这里需要取出.与本地代码匹配
        ArrayList<SystemTypeBean> systemParames = getSystemParames(tag);
        String values = null;
        // The scan stops at the first bean whose key equals the given key, so with duplicate keys
        // the earliest one wins.
        if (systemParames != null && systemParames.size() > 0) {
            for (int i = 0; i < systemParames.size(); i++) {
                SystemTypeBean bean = systemParames.get(i);
                if (bean.getKey().equals(key)) {
                    values = bean.getValue();
                    break;
                }
            }
        }
        // Falls back to the key itself when there is no match or the matched value is empty. For
        // example, getMateTag("PayType", "x") with nothing cached posts the event, finds no bean
        // and returns "x".
        return !TextUtils.isEmpty(values) ? values : key;
    }

    /**
     * 刷新个人信息
     */
    public static void upDateMyInfo(final OnFinishListener listener) {
        // When no user is logged in, no request is made and the listener is never called, so
        // callers waiting on finish get nothing.
        if (MyApplication.getInstance().isLogin()) {
            Okhttp.get(true, UrlConstant.INFO_URL, null, new Okhttp.CallBac() {

                @Override
                public void onError(Call call, Exception e, String state,int id) {
                    if (listener != null) {
                        listener.finish(0);
                    }
                }

                @Override
                public void onNoNetwork(String state) {
                    if (listener != null) {
                        listener.finish(0);
                    }
                }

                @Override
                public void onResponse(String response,int id) {
                    try {
                        JSONObject json_response = new JSONObject(response);
                        // If the reply has no "data" object, data_json is null and the next line
                        // throws, so the catch reports 0.
                        JSONObject data_json = json_response.optJSONObject("data");
                        // Missing fields fall back to the optBoolean and optString defaults, false
                        // and an empty string, so they overwrite the stored values instead of
                        // keeping them.
                        boolean hasReservation = data_json.optBoolean("hasReservation");
                        boolean hasOrder = data_json.optBoolean("hasOrder");
                        boolean hasProject = data_json.optBoolean("hasProject");
                        String projectId = data_json.optString("projectId");
                        String percent = data_json.optString("percent");
                        String days = data_json.optString("days");
                        String stage = data_json.optString("stage");
                        String userId = data_json.optString("userId");
                        String userName = data_json.optString("userName");
                        String avatarUrl = data_json.optString("avatarUrl");
                        String mobile = data_json.optString("mobile");
                        String roleName = data_json.optString("roleName");
                        // The current UserBean is updated field by field and then passed back
                        // through setUserInfo; it is not replaced with a new object, so its other
                        // fields keep their values.
                        UserBean userInfo = MyApplication.getInstance().getUserInfo();
                        userInfo.setHasReservation(hasReservation);
                        userInfo.setHasOrder(hasOrder);
                        userInfo.setHasProject(hasProject);
                        userInfo.setProjectId(projectId);
                        userInfo.setPercent(percent);
                        userInfo.setDays(days);
                        userInfo.setStage(stage);
                        userInfo.setUserId(userId);
                        userInfo.setUserName(userName);
                        userInfo.setAvatarUrl(avatarUrl);
                        userInfo.setMobile(mobile);
                        userInfo.setRoleName(roleName);
                        MyApplication.getInstance().setUserInfo(userInfo);
                        if (listener != null) {
                            // 1 is sent only after every field has been set and stored.
                            listener.finish(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.finish(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * 刷新配置
     */
    public static void upDateConfig(final OnFinishListener listener) {
        // Unlike upDateMyInfo, this does not check the login state before requesting.
        Okhttp.get(true, UrlConstant.CONFIG_URL, null, new Okhttp.CallBac() {

            @Override
            public void onError(Call call, Exception e, String state,int id) {
                if (listener != null) {
                    listener.finish(0);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                if (listener != null) {
                    listener.finish(0);
                }
            }

            @Override
            public void onResponse(String response,int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // optString gives an empty string when "data" is absent. Any exception thrown
                    // while parsing it or storing the config reports 0 instead of 1.
                    String data = response_json.optString("data");
                    ConfigBean configBean = JsonUtil.json2pojo(data, ConfigBean.class);
                    // The parsed ConfigBean replaces the application's config before the listener
                    // is told about it, so listeners that read it in finish(1) see the new values.
                    MyApplication.getInstance().setConfigBean(configBean);
                    if (listener != null) {
                        listener.finish(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.finish(0);
                    }
                }
            }
        });
    }

    /**
     * Callback for the refresh calls in this class: 1 means the data was stored, and 0 means a
     * network error, no network or a reply that could not be read.
     */
    public interface OnFinishListener {

        void finish(int type);
    }

}
