/*
 * Holds a member who can take a work order, with an extra select flag that the list uses to mark
 * the chosen member.
 */
package com.obnezo.kwzo.bean;

/**
 * A project member who can handle a work order; select is the list state.
 */
public class ProjectMemberBean {

    private String userId;
    private String nickName;
    private String pictUrl;
    /**
     * select is false by default and changes only through setSelect, so the list itself decides
     * how many members stay chosen.
     */
    private boolean select;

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

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
