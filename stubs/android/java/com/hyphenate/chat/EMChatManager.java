// Stand-in for the Hyphenate chat SDK (see EMClient): the conversations of this process, each
// holding the messages sent or received in it.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    /** The conversation with a user or group, or null when there is none yet. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** Sends as the logged-in user: the message is stored in its conversation. */
    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        saveMessage(message);
    }

    /** Stores a message (e.g. one received) in its conversation. */
    public synchronized void saveMessage(EMMessage message) {
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        String id = group || message.getFrom() == null || message.getFrom().equals(EMClient.getInstance().getCurrentUser())
                ? message.getTo() : message.getFrom();
        getConversation(id, true).put(message);
    }

    /** Stores the changed message (its attributes) in place of the one with its id. */
    public synchronized boolean updateMessage(EMMessage message) {
        for (EMConversation conversation : conversations.values()) {
            if (conversation.replace(message)) {
                return true;
            }
        }
        return false;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }
}
