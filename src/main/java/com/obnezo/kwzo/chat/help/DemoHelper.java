package com.obnezo.kwzo.chat.help;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the chat service and keeps the current chat user's name and profile, and the profiles
 * (nickname, avatar) of the other chat users the app has learnt, which the chat kit shows.
 */
public class DemoHelper {

    private static DemoHelper instance;
    private Context appContext;
    private String currentUserName;
    private UserProfileManager userProfileManager;
    private final Map<String, EaseUser> contacts = new HashMap<>();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProfileManager == null) {
            userProfileManager = new UserProfileManager();
        }
        return userProfileManager;
    }

    /** The profile of a chat user: the current user's own, a learnt one, or the bare user name. */
    public synchronized EaseUser getUserInfo(String username) {
        if (username != null && username.equals(EMClient.getInstance().getCurrentUser())) {
            EaseUser me = new EaseUser(username);
            me.setNick(getUserProfileManager().getCurrentUserNickName());
            me.setAvatar(getUserProfileManager().getCurrentUserAvatar());
            return me;
        }
        EaseUser user = contacts.get(username);
        return user != null ? user : new EaseUser(username);
    }

    public synchronized void saveContact(EaseUser user) {
        contacts.put(user.getUsername(), user);
    }

    /** Blocking: the current user's contacts from the chat service, with their profiles. */
    public List<EaseUser> getContactList() throws HyphenateException {
        List<EaseUser> users = new ArrayList<>();
        for (String name : EMClient.getInstance().contactManager().getAllContactsFromServer()) {
            users.add(getUserInfo(name));
        }
        return users;
    }
}
