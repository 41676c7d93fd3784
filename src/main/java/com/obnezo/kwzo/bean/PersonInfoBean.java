/*
 * Holds one project member for the detail screen: user id, nickname, picture URL and role, as
 * plain strings.
 */
package com.obnezo.kwzo.bean;

/**
 * A member of the project shown on the project detail screen.
 */
public class PersonInfoBean {

    private String userId;
    private String nickName;
    /**
     * Named pictureUrl here, while ProjectMemberBean calls the same kind of address pictUrl and
     * MemberManageBean calls it avatarUrl.
     */
    private String pictureUrl;
    private String role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
