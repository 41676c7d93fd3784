// Stand-in for EaseUI, the Hyphenate chat kit (served by no registry): its chat screen, a plain
// working chat view built in code. A title bar (back, and the group's detail button in a group
// chat), the conversation's messages (the sender's avatar and name, then the text), an input and
// a send button. Taps go to the hooks at the bottom, which the app's fragment overrides.
// Arguments: EaseConstant.EXTRA_CHAT_TYPE and EXTRA_USER_ID (the user or group chatted with).
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * Builds the whole chat screen in code, with tagged views, and sends only text, which it stores in
 * the conversation before redrawing every message row on each send or resume; EaseUI's own
 * fragment instead inflates its chat layout and offers voice, picture and emoji input besides
 * text.
 */
public class EaseChatFragment extends Fragment {

    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EditText inputView;
    private LinearLayout messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, true);
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#00B0A6"));
        bar.addView(button(context, "返回", "chat_back", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(16, 0, 16, 0);
        EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
        title.setText(chatType == EaseConstant.CHATTYPE_GROUP ? "群聊" : user == null ? toChatUsername : user.getNick());
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            bar.addView(button(context, "群详情", "chat_details", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEnterToChatDetails();
                }
            }));
        }
        root.addView(bar);

        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setTag("chat_messages");
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputView = new EditText(context);
        inputView.setTag("chat_input");
        inputView.setHint("输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(button(context, "发送", "chat_send", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        }));
        root.addView(inputBar);
        return root;
    }

    private static Button button(Context context, String text, String tag, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Sends the text to the user or group chatted with; a blank text is not sent. */
    protected void sendTextMessage(String content) {
        if (content.trim().isEmpty()) {
            Toast.makeText(getActivity(), "不能发送空白消息", Toast.LENGTH_SHORT).show();
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        refresh();
    }

    /** Lists the conversation's messages again (after one came or changed). */
    protected void refresh() {
        if (messageList == null) {
            return;
        }
        messageList.removeAllViews();
        for (EMMessage message : conversation.getAllMessages()) {
            messageList.addView(row(message));
        }
    }

    private View row(final EMMessage message) {
        Context context = getActivity();
        LinearLayout row = new LinearLayout(context);
        row.setPadding(16, 12, 16, 12);
        ImageView avatar = new ImageView(context);
        avatar.setTag("avatar");
        avatar.setBackgroundColor(Color.parseColor("#9E9E9E"));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClick(message.getFrom());
            }
        });
        row.addView(avatar, new LinearLayout.LayoutParams(64, 64));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(16, 0, 0, 0);
        TextView sender = new TextView(context);
        EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
        sender.setText(user == null ? message.getFrom() : user.getNick());
        texts.addView(sender);
        TextView bubble = new TextView(context);
        bubble.setTextColor(Color.BLACK);
        bubble.setText(message.getBody().getMessage());
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageBubbleClick(message);
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageBubbleLongClick(message);
                return true;
            }
        });
        texts.addView(bubble);
        row.addView(texts);
        return row;
    }

    /** Before a message goes out: the app adds its attributes. */
    protected void onSetMessageAttributes(EMMessage message) {
    }

    /** The group's detail button. */
    protected void onEnterToChatDetails() {
    }

    protected void onAvatarClick(String username) {
    }

    /** A tap on a message. */
    protected void onMessageBubbleClick(EMMessage message) {
    }

    /** A long press on a message: its actions, here forwarding. */
    protected void onMessageBubbleLongClick(EMMessage message) {
    }
}
