/*
 * Carries a delete request: whether a message or a group is removed, and an int position.
 */
package com.hyphenate.easeui.event;

public class DeleteChatEvent {
    public boolean isMessage; //是否是删除消息，还是删除群。true为消息，false为群
    public int position;

    public DeleteChatEvent(boolean isMessage, int position) {
        this.isMessage = isMessage;
        this.position = position;
    }
}
