/*
 * Holds one project-group member's chat user name, avatar URL, nickname, user id and role, all as
 * plain strings.
 */
package com.obnezo.kwzo.bean;

/**
 * A member of the project group (userName is the chat id).
 */
public class MemberManageBean {

    /**
     * userName and userId are separate fields, so code matching a member must pick the one its
     * source uses.
     */
    private String userName;
    private String avatarUrl;
    private String nickName;
    private String userId;
    /**
     * The role is free text; no fixed set of values is checked here.
     */
    private String role;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
