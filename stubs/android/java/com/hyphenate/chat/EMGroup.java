// Stand-in for the Hyphenate chat SDK (see EMClient): a chat group as the chat service gives it.
package com.hyphenate.chat;

public class EMGroup {

    private final String groupName;
    private final String owner;

    EMGroup(String groupName, String owner) {
        this.groupName = groupName;
        this.owner = owner;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }
}
