/*
 * Exercises the chat screens, with the owner logged in and MainActivity rebuilt before each test.
 * The tests cover opening a project's group chat, sending texts, the group details and member
 * list, a member's card with call and chat, approvals and notices carried as attributes on group
 * messages, and forwarding. Messages from other members are saved into the chat client's store
 * before the chat opens, so they are already listed. Views inside the chat are found by tag, and
 * every started screen is built from the intent its launcher recorded.
 */
package com.obnezo.kwzo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

    /**
     * Rebuilt by logInOwner for each test; every chat is started from it.
     */
    private MainActivity main;

    @Before
    public void logInOwner() throws Exception {
        // Logging the chat client out and clearing MyApplication.isHxLogin gives each test a start
        // with no chat session. The first test depends on this to see the log-in-then-retry path.
        EMClient.getInstance().logout(false);
        MyApplication.isHxLogin = false;
        // The owner is stored as the app's user before MainActivity is built, so the activity
        // starts logged in.
        logIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ChatActivity openChat(String userId, int chatType, String projectID) {
        // In the intents checked below, chatType 1 is a one-to-one chat and 2 a group chat.
        ChatActivity.startActivity(main, userId, chatType, "", projectID);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The group chat, once the project's members are known. */
    private ChatActivity openGroupChat() {
        ChatActivity chat = openChat("g1", 2, "p1");
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The chat screen loads data over HTTP, so the test waits until the OkHttp dispatcher has
        // no running or queued call. It then idles the looper so the answers reach the views.
        waitUntil("the members", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** How many members project p1 has on the server. */
    private static int membersOfP1() throws Exception {
        int n = 0;
        // Counts the rows of the server's members table whose projectId is p1. For example, three
        // such rows make the details header expect "(3)".
        for (int i = 0; i < server.store.table("members").length(); i++) {
            n += "p1".equals(server.store.table("members").getJSONObject(i).getString("projectId")) ? 1 : 0;
        }
        return n;
    }

    /** A message into the group from someone else, as the construction side sends it. */
    private static EMMessage received(String from, String text, String type, String approvalID) {
        // createTxtSendMessage builds an outgoing message. Switching it to a group chat and
        // overriding the sender makes it look like a message received from that member.
        EMMessage message = EMMessage.createTxtSendMessage(text, "g1");
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(from);
        // An empty type gives a plain text, while ChatFragment.TYPE_APPROVAL or TYPE_NOTICE give
        // the bubbles that the approval and notice tests click.
        message.setAttribute(Constant.TYPE_KEY, type);
        message.setAttribute(Constant.APPROVAL_ID, approvalID);
        message.setAttribute(Constant.PROJECT_ID, "p1");
        // Only stored in the local conversation, not sent, so it is already there when the chat
        // opens.
        EMClient.getInstance().chatManager().saveMessage(message);
        return message;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void projectGroupChatOpensOnceLoggedInToTheChatAndListsSentTextsWithTheSender() {
        // Opening the project tab starts its data load, and the looper turn runs the click's
        // posted work.
        main.findViewById(R.id.tab_project).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> modes = main.findViewById(R.id.gv_modeclick);
        Intent[] opened = new Intent[1];
        // The grid item at position 5 starts the group chat only after the project has loaded, so
        // the click is repeated until some screen is started.
        waitUntil("the project's group", () -> {
            modes.performItemClick(null, 5, 5);
            return (opened[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        assertEquals("g1", opened[0].getStringExtra("userId"));
        // The group picture is the server's logo path, resolved against its base URL.
        assertEquals(server.baseUrl() + "/pictures/logo.png", opened[0].getStringExtra("group_pic"));
        // the first open logs in to the chat service and asks to try again
        ChatActivity first = Robolectric.buildActivity(ChatActivity.class, opened[0]).setup().get();
        assertEquals("连接失败,重新试试...", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        // The failed first open still left the chat client logged in as the owner, so the second
        // open below stays open.
        assertEquals("13800000001", EMClient.getInstance().getCurrentUser());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened[0]).setup().get();
        View messages = root(chat).findViewWithTag("chat_messages");
        EditText input = root(chat).findViewWithTag("chat_input");
        input.setText("明天几点开工？");
        root(chat).findViewWithTag("chat_send").performClick();
        List<String> shown = texts(messages);
        // The last two texts in the list are the sender's name and then the message, so a sent
        // text is shown with its sender.
        assertEquals(List.of("张先生", "明天几点开工？"), shown.subList(shown.size() - 2, shown.size()));

        // A message of only whitespace is refused with a toast and adds nothing to the list.
        input.setText("  ");
        root(chat).findViewWithTag("chat_send").performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertEquals(shown.size(), texts(messages).size());

        root(chat).findViewWithTag("chat_back").performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void noChatWithOneself() {
        ChatActivity self = openChat("13800000001", 1, "");
        assertEquals("不能跟自己聊天", ShadowToast.getTextOfLatestToast());
        assertTrue(self.isFinishing());
    }

    @Test
    public void withoutAStoredUserTheChatScreenClosesWithoutLoggingIn() {
        MyApplication.getInstance().setUserInfo(null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatType", 2).putExtra("userId", "g1")).setup().get();
        assertTrue(chat.isFinishing());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void groupDetailsShowTheGroupAndOpenAChatWithAMemberButNotWithOneself() throws Exception {
        // Computed before the chat opens, so the expected header follows the server's row count.
        String all = "全部群成员(" + membersOfP1() + ")";
        ChatActivity chat = openGroupChat();
        root(chat).findViewWithTag("chat_details").performClick();
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        TextView name = details.findViewById(R.id.group_name);
        TextView count = details.findViewById(R.id.group_num);
        waitUntil("group and members", () -> "滨海花园项目群".equals(name.getText().toString())
                && all.equals(count.getText().toString()));
        // The owner line shows the group owner's phone number, not the logged-in user's.
        assertEquals("13800000003", ((TextView) details.findViewById(R.id.group_ower)).getText().toString());

        RecyclerView members = details.findViewById(R.id.recyclerview);
        // A RecyclerView binds no rows before layout, so it is measured and laid out by hand
        // before its texts are read.
        members.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        members.layout(0, 0, 720, 400);
        assertTrue(texts(members).containsAll(List.of("张先生", "王工", "赵师傅")));
        ((View) withText(members, "张先生").getParent()).performClick();
        assertEquals("您不能跟自己说话...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        ((View) withText(members, "王工").getParent()).performClick();
        Intent oneToOne = shadowOf(details).getNextStartedActivity();
        assertEquals(1, oneToOne.getIntExtra("chatType", 0));
        assertEquals("13800000003", oneToOne.getStringExtra("userId"));
        // Picking another member finishes the group chat as well as starting the one-to-one chat.
        assertTrue(chat.isFinishing());
        ChatActivity single = Robolectric.buildActivity(ChatActivity.class, oneToOne).setup().get();
        // Unlike a chat with oneself, a chat with another member stays open and shows that
        // member's name.
        assertFalse(single.isFinishing());
        assertTrue(texts(root(single)).contains("王工"));
    }

    @Test
    public void aMembersAvatarOpensTheirCardToCallAndChat() {
        // Saved before the chat opens so that it is listed. The avatar is found two parents above
        // the message text, inside that message's row, so it belongs to the sender.
        received("13800000003", "材料明天到场", "", "");
        ChatActivity chat = openGroupChat();
        ((ViewGroup) withText(root(chat), "材料明天到场").getParent().getParent()).findViewWithTag("avatar").performClick();
        PersonInfoDetailActivity card = next(chat, PersonInfoDetailActivity.class);
        TextView name = card.findViewById(R.id.person_name_tv);
        // The card's name arrives from a server call, hence the wait.
        waitUntil("the card", () -> "王工".equals(name.getText().toString()));
        assertEquals("项目经理", ((TextView) card.findViewById(R.id.person_role_tv)).getText().toString());

        card.findViewById(R.id.person_call1_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the number split into groups by full-width dashes, while the
        // dial intent below carries the plain digits.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("138－0000－0003"));
        dialog.findViewById(R.id.dialog_yes_bt).performClick();
        Intent dial = shadowOf(card).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        card.findViewById(R.id.person_chat_ll).performClick();
        Intent oneToOne = shadowOf(card).getNextStartedActivity();
        assertEquals("13800000003", oneToOne.getStringExtra("userId"));
        assertEquals(1, oneToOne.getIntExtra("chatType", 0));
    }

    @Test
    public void offlineACardShowsTheCallersValuesAndCallsAShortNumber() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the card shows the name, role and phone passed as intent extras.
        shadowOf(manager).setActiveNetworkInfo(null);
        PersonInfoDetailActivity card = Robolectric.buildActivity(PersonInfoDetailActivity.class, new Intent()
                .putExtra("userID", "u3").putExtra("name", "王工").putExtra("role", "项目经理")
                .putExtra("phone", "88886666")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王工", text(card, R.id.person_name_tv));
        assertEquals("项目经理", text(card, R.id.person_role_tv));

        card.findViewById(R.id.person_call1_ll).performClick();
        // A short number is shown exactly as given, without the grouping dashes used for the
        // mobile number in the previous test.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("88886666"));
    }

    @Test
    public void anApprovalIsAnsweredOnTheServerOnceAndThenShowsItsAnswer() throws Exception {
        // Two approvals: ac3 is still open on the server, and ac2 is one the server refuses below
        // as already handled.
        EMMessage request = received("13800000003", "水电验收:水电隐蔽工程验收，申请支付二期款", ChatFragment.TYPE_APPROVAL, "ac3");
        EMMessage done = received("13800000003", "拆除验收:拆除工程验收", ChatFragment.TYPE_APPROVAL, "ac2");
        ChatActivity chat = openGroupChat();
        // Clicking an approval's bubble opens the approval screen for that message.
        withText(root(chat), request.getBody().getMessage()).performClick();
        ChatApprovalBgActivity approval = next(chat, ChatApprovalBgActivity.class);
        assertTrue(texts(root(approval)).containsAll(List.of("水电验收", "水电隐蔽工程验收，申请支付二期款", "同意", "拒绝")));
        // Agreeing finishes the screen at once, but the message's state attribute is set only
        // later, hence the wait.
        approval.findViewById(R.id.comfirm_tv).performClick();
        assertTrue(approval.isFinishing());
        waitUntil("the answer", () -> "已同意".equals(request.getStringAttribute(ChatFragment.ATTR_STATE, "")));
        // The server has marked the acceptance row as processed.
        assertTrue(server.store.find("acceptances", "id", "ac3").getBoolean("processed"));

        withText(root(chat), request.getBody().getMessage()).performClick();
        ChatApprovalBgActivity again = next(chat, ChatApprovalBgActivity.class);
        // Once an approval is answered, both buttons are hidden and the answer is shown instead.
        assertEquals(View.GONE, again.findViewById(R.id.comfirm_tv).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.refuce_tv).getVisibility());
        assertTrue(texts(root(again)).contains("已同意"));

        // answered elsewhere already: the server refuses, the message stays unanswered
        withText(root(chat), done.getBody().getMessage()).performClick();
        next(chat, ChatApprovalBgActivity.class).findViewById(R.id.refuce_tv).performClick();
        waitUntil("the refusal", () -> "该审批已处理".equals(ShadowToast.getTextOfLatestToast()));
        // A refused answer leaves the message's state attribute empty.
        assertEquals("", done.getStringAttribute(ChatFragment.ATTR_STATE, ""));
    }

    @Test
    public void aNoticeIsAcknowledgedOnce() {
        EMMessage notice = received("13800000003", "停水通知:明天上午小区停水", ChatFragment.TYPE_NOTICE, "");
        ChatActivity chat = openGroupChat();
        withText(root(chat), notice.getBody().getMessage()).performClick();
        ChatNotiBgActivity noti = next(chat, ChatNotiBgActivity.class);
        assertTrue(texts(root(noti)).containsAll(List.of("停水通知", "明天上午小区停水", "确认")));
        noti.findViewById(R.id.comfirm_tv).performClick();
        // Unlike an approval, a notice's confirmation is set on the message right after the click,
        // with no wait.
        assertEquals("已确认", notice.getStringAttribute(ChatFragment.ATTR_STATE, ""));

        withText(root(chat), notice.getBody().getMessage()).performClick();
        ChatNotiBgActivity again = next(chat, ChatNotiBgActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.comfirm_tv).getVisibility());
        assertTrue(texts(root(again)).contains("已确认"));
    }

    @Test
    public void aMessageIsForwardedToAPickedContact() throws Exception {
        // The forward list leaves out the logged-in user, so it has one row fewer than the project
        // has members.
        int others = membersOfP1() - 1;
        ChatActivity chat = openGroupChat();
        ((EditText) root(chat).findViewWithTag("chat_input")).setText("请看一下新图纸");
        root(chat).findViewWithTag("chat_send").performClick();
        // A long click on the sent bubble opens the forward screen.
        withText(root(chat), "请看一下新图纸").performLongClick();
        ForwardMessageActivity forward = next(chat, ForwardMessageActivity.class);
        ListView contacts = forward.findViewById(R.id.list);
        waitUntil("contacts", () -> contacts.getAdapter().getCount() == others);
        // Finds the index of the row whose nickname matches the picked member.
        int wang = 0;
        while (!"王工".equals(((EaseUser) contacts.getAdapter().getItem(wang)).getNick())) {
            wang++;
        }
        contacts.performItemClick(null, wang, wang);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定转发到:王工"));
        dialog.findViewById(R.id.dialog_yes_bt).performClick();

        // The forwarded copy is the last message in the one-to-one conversation with the picked
        // member, and the owner is its sender.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("13800000003").getAllMessages();
        EMMessage forwarded = sent.get(sent.size() - 1);
        assertEquals("请看一下新图纸", forwarded.getBody().getMessage());
        assertEquals("13800000001", forwarded.getFrom());
        assertTrue(forward.isFinishing());
        // Forwarding finishes both the forward screen and the chat it came from.
        assertTrue(chat.isFinishing());
    }
}
