package com.obnezo.kwzo.bean;

/**
 * A member of the project group (userName is the chat id).
 */
public class MemberManageBean {

    private String userName;
    private String avatarUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
