// Stand-in for the Hyphenate chat SDK (see EMClient): a text message with string attributes. It
// travels in intents, so it is Parcelable.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A text message held in memory. When created it gets a random UUID id and the logged-in user as
 * sender. Its string attributes are kept in insertion order, and its fields are written to a
 * Parcel in the same order that CREATOR reads them back.
 */
public class EMMessage implements Parcelable {

    public enum ChatType { Chat, GroupChat }

    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMTextMessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    private EMMessage() {
    }

    /** A text message from the logged-in user to a user or (with setChatType) a group. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeString(chatType.name());
        out.writeString(body.getMessage());
        out.writeInt(attributes.size());
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            out.writeString(attribute.getKey());
            out.writeString(attribute.getValue());
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            message.chatType = ChatType.valueOf(in.readString());
            message.body = new EMTextMessageBody(in.readString());
            for (int n = in.readInt(); n > 0; n--) {
                message.attributes.put(in.readString(), in.readString());
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
