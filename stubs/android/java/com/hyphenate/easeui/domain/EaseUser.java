// Stand-in for EaseUI, the Hyphenate chat kit (served by no registry): a chat user as the kit
// shows it, a user name with a nickname and an avatar address.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** The nickname as set, or null. */
    public String getNickname() {
        return nick;
    }

    /** The nickname, or the user name when there is none. */
    public String getNick() {
        return nick == null || nick.isEmpty() ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
