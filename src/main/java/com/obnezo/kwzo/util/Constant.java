/*
 * Holds shared keys and messages, and caches the chosen city's name and code in static fields
 * backed by MyApplication.sp. Each getter loads both values from preferences whenever its own
 * field is empty, falling back to a default pair. setChooseCity saves both to preferences and then
 * updates the fields, but only when both values are non-empty.
 */
package com.obnezo.kwzo.util;

import android.text.TextUtils;

import com.hyphenate.easeui.EaseConstant;
import com.obnezo.kwzo.MyApplication;

/**
 * Constant常量工具类
 *
 */
public class Constant extends EaseConstant {
    // 环信好友请求
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String CHAT_ROBOT = "item_robots";
    // 环信群组
    public static final String GROUP_USERNAME = "item_groups";
    //环信群组头像
    public static final String GROUP_PIC = "group_pic";
    // 环信聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    //跳转的来的id
    public static final String PROJECT_ID = "project_id";
    public static final String APPROVAL_ID = "approval_id";
    public static final String TYPE_KEY = "type_key";

    public static final String CONTENT="content";
    // 聊天用户传入的数据
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    // 所选区域
    public static String ChooseCityName;
    /**
     * Empty until a getter or setChooseCity fills them, so reading the fields directly may still
     * give null.
     */
    public static String ChooseCityCode;

    public static String getChooseCityName() {
        // Both values are loaded together so the name and code always come from the same saved or
        // default pair.
        if (TextUtils.isEmpty(ChooseCityName)) {
            ChooseCityName = MyApplication.sp.getString("ChooseCityName", "深圳市");
            ChooseCityCode = MyApplication.sp.getString("ChooseCityCode", "440300");
        }
        return ChooseCityName;
    }

    public static String getChooseCityCode() {
        if (TextUtils.isEmpty(ChooseCityCode)) {
            ChooseCityName = MyApplication.sp.getString("ChooseCityName", "深圳市");
            ChooseCityCode = MyApplication.sp.getString("ChooseCityCode", "440300");
        }
        return ChooseCityCode;
    }

    public static void setChooseCity(String cityName, String cityCode) {
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
            // commit writes synchronously before the fields change; a call with either value empty
            // leaves both the preferences and the fields untouched.
            MyApplication.sp.edit().putString("ChooseCityName", cityName).putString("ChooseCityCode", cityCode).commit();
            ChooseCityName = cityName;
            ChooseCityCode = cityCode;
        }
    }

    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    public static final String ACCOUNT_CONFLICT = "conflict";

    public static final String ACCOUNT_REMOVED = "account_removed";

    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    // 无网络
    public static String NO_NET = "网络异常，请检查您的设置";
    // 服务器异常
    public static String SERVER_ERROR = "系统繁忙,请稍后再试！";


}
