// Stand-in for the Hyphenate chat SDK, whose served package needs Android native libraries and
// its own servers. Users, conversations and messages are kept in memory in this process; groups
// and contacts come from the chat service's side of the stand-in server (/chat/..., at the
// kwzo.server setting, as the app's own calls).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final OkHttpClient http = new OkHttpClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public synchronized void login(String userName, String password, EMCallBack callBack) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(202, "invalid user or password");
            return;
        }
        currentUser = userName;
        callBack.onSuccess();
    }

    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /** A blocking call to the chat service: the "data" of its answer, or the error it gave. */
    Object serverData(String path) throws HyphenateException {
        if (getCurrentUser() == null) {
            throw new HyphenateException(201, "not logged in");
        }
        String base = System.getProperty("kwzo.server", "http://127.0.0.1:8080");
        try (Response response = http.newCall(new Request.Builder().url(base + "/chat/" + path).build()).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            if (!response.isSuccessful() || !answer.optBoolean("successed")) {
                throw new HyphenateException(response.code(), answer.optString("message"));
            }
            return answer.get("data");
        } catch (IOException | org.json.JSONException e) {
            throw new HyphenateException(300, String.valueOf(e));
        }
    }
}
