/*
 * Adapts the chat kit's conversation screen to this app's users and projects. onCreate fills in
 * the user and project, registers for EventBus events and, for a project chat, fetches the members
 * into both the local list and DemoHelper's profile cache so that names and avatars show. Every
 * outgoing message is stamped with the sender's name and picture. A tapped approval or notice
 * message becomes an event that this same fragment receives and turns into the matching detail
 * screen. Answers come back as events; they update the server where needed and then the stored
 * message's state attribute.
 */
package com.obnezo.kwzo.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseChatBgEvent;
import com.hyphenate.easeui.utils.EashNotiMessageEvent;
import com.hyphenate.easeui.utils.EashRequestMessageEvent;
import com.hyphenate.easeui.utils.EventNotiMessageEvent;
import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.MemberManageBean;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.chat.help.DemoHelper;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.utils.JsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Call;

/**
 * The app's chat, over the chat kit's screen: a project's group chat or a one-to-one chat. It
 * puts the sender's name and picture on each message sent, learns the project's members (names
 * and avatars in the chat), and opens the group's details, a member's card and the forwarding
 * screen. Approval and notice messages (Constant.TYPE_KEY TYPE_APPROVAL / TYPE_NOTICE, sent into
 * the group by the construction side) open their screens; an answer goes to the server and is
 * kept on the message ("state"), so the message shows as answered from then on.
 */
public class ChatFragment extends EaseChatFragment {
    /**
     * Values of the Constant.TYPE_KEY message attribute that onMessageBubbleClick tells apart; any
     * other value, or none, makes a tap do nothing.
     */
    public static final String TYPE_APPROVAL = "approval";
    public static final String TYPE_NOTICE = "notice";
    /**
     * Attribute keys written by setSender on every outgoing message and read back on a tap to pass
     * to the detail screens.
     */
    public static final String ATTR_USER_NAME = "userName";
    public static final String ATTR_USER_PIC = "userPic";
    /**
     * Attribute key for the answer label; it is absent, read as "", until markAnswered writes the
     * localized agreed, refused or confirmed text.
     */
    public static final String ATTR_STATE = "state";

    /**
     * Null or empty in a one-to-one chat, which skips loadMembers, so the member list stays empty
     * and avatar taps do nothing.
     */
    private String projectID;
    private String groupPic;
    private UserBean user;
    /**
     * Replaced wholesale by each successful member load and searched linearly by onAvatarClick.
     */
    private final ArrayList<MemberManageBean> members = new ArrayList<>();

    /** For the system re-creating the screen; the rest comes from the arguments. */
    public ChatFragment() {
    }

    /** A project's group chat. */
    public ChatFragment(String projectID, String groupPic, UserBean user) {
        this.projectID = projectID;
        this.groupPic = groupPic;
        this.user = user;
    }

    /** A one-to-one chat. */
    public ChatFragment(UserBean user) {
        this.user = user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // user is null only when the no-argument constructor was used, as on system re-creation.
        // Then the user comes from the preferences and the project and picture from the arguments,
        // which must have been supplied.
        if (user == null) {
            user = MyApplication.getInstance().getUserInfo();
            projectID = getArguments().getString(Constant.PROJECT_ID);
            groupPic = getArguments().getString(Constant.GROUP_PIC);
        }
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // run only while the fragment exists.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(projectID)) {
            loadMembers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    /** The project's members: their chat names, nicknames and avatars, for the chat to show. */
    private void loadMembers() {
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Members", null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply with HTTP success but "successed" false leaves the previous members
                    // and contacts untouched.
                    if (json.optBoolean("successed")) {
                        // Clearing first keeps repeated loads from duplicating members.
                        members.clear();
                        members.addAll(JsonUtil.json2beans(json.optString("data"), MemberManageBean.class));
                        for (MemberManageBean member : members) {
                            // Saved under the chat user name so that DemoHelper.getUserInfo, which
                            // the chat kit asks for profiles, returns this nickname and avatar.
                            EaseUser contact = new EaseUser(member.getUserName());
                            contact.setNick(member.getNickName());
                            contact.setAvatar(member.getAvatarUrl());
                            DemoHelper.getInstance().saveContact(contact);
                        }
                        // Redraws the messages already on screen so they pick up the new names and
                        // avatars.
                        refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
            }
        });
    }

    @Override
    protected void onSetMessageAttributes(EMMessage message) {
        setSender(message, user);
    }

    private static void setSender(EMMessage message, UserBean user) {
        // Example: a user with an empty name and mobile number M goes out with userName M; a null
        // avatar goes out as "".
        message.setAttribute(ATTR_USER_NAME, TextUtils.isEmpty(user.getUserName()) ? user.getMobile() : user.getUserName());
        message.setAttribute(ATTR_USER_PIC, TextUtils.isEmpty(user.getAvatarUrl()) ? "" : user.getAvatarUrl());
    }

    /** Sends the message's text to a user, as the current user. */
    public static void forwardMessage(EMMessage message, String to) {
        // Only the text of the body is copied into a new message; the original's type, state and
        // sender attributes are not carried over. The sender is stamped afresh from the saved
        // user.
        EMMessage forward = EMMessage.createTxtSendMessage(message.getBody().getMessage(), to);
        setSender(forward, MyApplication.getInstance().getUserInfo());
        EMClient.getInstance().chatManager().sendMessage(forward);
    }

    @Override
    protected void onEnterToChatDetails() {
        // toChatUsername, the conversation's id, goes out as the group id, paired with this
        // fragment's project.
        startActivity(new Intent(getActivity(), GroupDetailsActivity.class)
                .putExtra("groupId", toChatUsername)
                .putExtra("projectID", projectID));
    }

    @Override
    protected void onAvatarClick(String username) {
        for (MemberManageBean member : members) {
            // The first member whose chat user name matches wins; with no match, as in a
            // one-to-one chat, nothing opens. The user name is passed for both of the last two
            // arguments.
            if (member.getUserName().equals(username)) {
                PersonInfoDetailActivity.startActivity(getActivity(), member.getUserId(), member.getAvatarUrl(),
                        member.getNickName(), member.getRole(), member.getUserName(), member.getUserName());
                return;
            }
        }
    }

    @Override
    protected void onMessageBubbleLongClick(EMMessage message) {
        startActivity(new Intent(getActivity(), ForwardMessageActivity.class).putExtra("forward_msg", message));
    }

    @Override
    protected void onMessageBubbleClick(EMMessage message) {
        // The "" default means untyped messages match neither branch; project and picture fall
        // back to this chat's own when the message carries none.
        String type = message.getStringAttribute(Constant.TYPE_KEY, "");
        String content = message.getBody().getMessage();
        String state = message.getStringAttribute(ATTR_STATE, "");
        String project = message.getStringAttribute(Constant.PROJECT_ID, projectID);
        String pic = message.getStringAttribute(Constant.GROUP_PIC, groupPic);
        String userName = message.getStringAttribute(ATTR_USER_NAME, "");
        String userPic = message.getStringAttribute(ATTR_USER_PIC, "");
        if (TYPE_APPROVAL.equals(type)) {
            // The event is received by this fragment's own handler below, and by any other
            // registered subscriber, which opens the screen.
            EventBus.getDefault().post(new EaseChatBgEvent(content, state, message.getFrom(), message.getMsgId(), project,
                    message.getTo(), pic, userName, userPic, message, message.getStringAttribute(Constant.APPROVAL_ID, "")));
        } else if (TYPE_NOTICE.equals(type)) {
            EventBus.getDefault().post(new EventNotiMessageEvent(content, state, message.getFrom(), message.getMsgId(), project,
                    message.getTo(), pic, userName, userPic));
        }
    }

    public void onEventMainThread(EaseChatBgEvent event) {
        // The third argument is true when the message was sent by the current chat user.
        ChatApprovalBgActivity.startActivity(getActivity(), event.mContent, event.mState,
                event.mUserId.equals(EMClient.getInstance().getCurrentUser()), event.mUpdatamessageID, event.mProjectID,
                event.mMessageTo, event.mGroupPic, event.mUserName, event.mUserPic, event.message, event.approvalID);
    }

    public void onEventMainThread(EventNotiMessageEvent event) {
        ChatNotiBgActivity.startActivity(getActivity(), event.mContent, event.mState,
                event.mUserId.equals(EMClient.getInstance().getCurrentUser()), event.mUpdatamessageID, event.mProjectID,
                event.mMessageTo, event.mGroupPic, event.mUserName, event.mUserPic);
    }

    /** An acceptance approved or refused: answered on the server, then kept on the message. */
    public void onEventMainThread(final EashRequestMessageEvent event) {
        // The label is resolved before the request, while the fragment is attached, and it is
        // written only if the server accepts the answer.
        final String state = getString(event.isOk() ? R.string.chat_approval_agreed : R.string.chat_approval_refused);
        Map<String, String> params = new HashMap<>();
        // Sent as the text "true" or "false".
        params.put("isAccept", event.isOk() + "");
        Okhttp.put(UrlConstant.BASE_URL + "Project/" + event.getProjectID() + "/Acceptance/" + event.getApprovalID(), params,
                new Okhttp.CallBac() {
                    @Override
                    public void onError(Call call, Exception e, String error, int id) {
                        // error is the server's message or Constant.SERVER_ERROR, as Okhttp
                        // supplies it.
                        Toast.makeText(MyApplication.applicationContext, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optBoolean("successed")) {
                                // HTTP success alone is not enough: only "successed" true marks
                                // the message; otherwise the server's message is shown.
                                markAnswered(event.getUpdateMessageID(), state);
                            } else {
                                Toast.makeText(MyApplication.applicationContext, json.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork(String error) {
                        Toast.makeText(MyApplication.applicationContext, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** A notice acknowledged: kept on the message. */
    public void onEventMainThread(EashNotiMessageEvent event) {
        // Acknowledging a notice makes no server call here; only the local message changes.
        markAnswered(event.getUpdateMessageID(), getString(R.string.chat_notice_confirmed));
    }

    private void markAnswered(String messageID, String state) {
        // A message missing from the local store is skipped silently.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(messageID);
        if (message != null) {
            message.setAttribute(ATTR_STATE, state);
            // updateMessage stores the changed attribute with the message; refresh then redraws
            // the bubble as answered.
            EMClient.getInstance().chatManager().updateMessage(message);
            refresh();
        }
    }
}
