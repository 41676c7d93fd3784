package com.obnezo.kwzo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.chat.ChatActivity;
import com.obnezo.kwzo.chat.ChatApprovalBgActivity;
import com.obnezo.kwzo.chat.ChatFragment;
import com.obnezo.kwzo.chat.ChatNotiBgActivity;
import com.obnezo.kwzo.chat.ForwardMessageActivity;
import com.obnezo.kwzo.chat.GroupDetailsActivity;
import com.obnezo.kwzo.chat.PersonInfoDetailActivity;
import com.obnezo.kwzo.util.Constant;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat of an owner with a project (13800000001, project p1, group g1 with 王工 13800000003 and
 * 赵师傅 13800000004) against the stand-in server and the chat stand-in.
 */
public class ChatTest extends StubServerTest {

    private MainActivity main;

    @Before
    public void logInOwner() throws Exception {
        EMClient.getInstance().logout(false);
        MyApplication.isHxLogin = false;
        logIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ChatActivity openChat(String userId, int chatType, String projectID) {
        ChatActivity.startActivity(main, userId, chatType, "", projectID);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The group chat, once the project's members are known. */
    private ChatActivity openGroupChat() {
        ChatActivity chat = openChat("g1", 2, "p1");
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil("the members", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** How many members project p1 has on the server. */
    private static int membersOfP1() throws Exception {
        int n = 0;
        for (int i = 0; i < server.store.table("members").length(); i++) {
            n += "p1".equals(server.store.table("members").getJSONObject(i).getString("projectId")) ? 1 : 0;
        }
        return n;
    }

    /** A message into the group from someone else, as the construction side sends it. */
    private static EMMessage received(String from, String text, String type, String approvalID) {
        EMMessage message = EMMessage.createTxtSendMessage(text, "g1");
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(from);
        message.setAttribute(Constant.TYPE_KEY, type);
        message.setAttribute(Constant.APPROVAL_ID, approvalID);
        message.setAttribute(Constant.PROJECT_ID, "p1");
        EMClient.getInstance().chatManager().saveMessage(message);
        return message;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void groupChatListsSentTextsWithTheSenderAndRefusesAnEmptyOne() {
        ChatActivity chat = openChat("g1", 2, "p1");
        View messages = root(chat).findViewWithTag("chat_messages");
        EditText input = root(chat).findViewWithTag("chat_input");
        input.setText("明天几点开工？");
        root(chat).findViewWithTag("chat_send").performClick();
        List<String> shown = texts(messages);
        assertEquals(List.of("张先生", "明天几点开工？"), shown.subList(shown.size() - 2, shown.size()));

        input.setText("  ");
        root(chat).findViewWithTag("chat_send").performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertEquals(shown.size(), texts(messages).size());

        root(chat).findViewWithTag("chat_back").performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void chatLogsInToTheChatServiceFirstAndRefusesChattingWithOneself() {
        // as the project tab opens it: no chat login yet
        Intent group = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("userId", "g1").putExtra("project_id", "p1");
        ChatActivity first = Robolectric.buildActivity(ChatActivity.class, group).setup().get();
        assertEquals("连接失败,重新试试...", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
        ChatActivity second = Robolectric.buildActivity(ChatActivity.class, group).setup().get();
        assertFalse(second.isFinishing());
        assertTrue(root(second).findViewWithTag("chat_send") != null);

        ChatActivity self = openChat("13800000001", 1, "");
        assertEquals("不能跟自己聊天", ShadowToast.getTextOfLatestToast());
        assertTrue(self.isFinishing());
    }

    @Test
    public void aNoticeIsAcknowledgedOnce() {
        EMMessage notice = received("13800000003", "停水通知:明天上午小区停水", ChatFragment.TYPE_NOTICE, "");
        ChatActivity chat = openGroupChat();
        withText(root(chat), notice.getBody().getMessage()).performClick();
        ChatNotiBgActivity noti = next(chat, ChatNotiBgActivity.class);
        assertTrue(texts(root(noti)).containsAll(List.of("停水通知", "明天上午小区停水", "确认")));
        noti.findViewById(R.id.comfirm_tv).performClick();
        assertEquals("已确认", notice.getStringAttribute(ChatFragment.ATTR_STATE, ""));

        withText(root(chat), notice.getBody().getMessage()).performClick();
        ChatNotiBgActivity again = next(chat, ChatNotiBgActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.comfirm_tv).getVisibility());
        assertTrue(texts(root(again)).contains("已确认"));
    }

}
