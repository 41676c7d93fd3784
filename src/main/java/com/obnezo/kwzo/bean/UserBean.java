/*
 * Holds the logged-in user's profile and project progress as plain fields. Each field is read and
 * written through its own getter and setter, with no checks or logic. ChatFragment reads the name,
 * mobile number and avatar link from it to stamp every message it sends.
 */
package com.obnezo.kwzo.bean;

/**
 * The logged-in user, kept in the preferences as JSON (MyApplication.setUserInfo).
 */
public class UserBean {

    private String userId;
    /**
     * When this is null or empty, ChatFragment.setSender sends the mobile number as the sender's
     * name instead.
     */
    private String userName;
    private String mobile;
    /**
     * Sent as the sender's picture on chat messages; null or empty goes out as an empty string
     * there.
     */
    private String avatarUrl;
    private String avatarId;
    private String roleName;
    private String projectId;
    private String stage;
    /**
     * Days and percent are kept as text; nothing here parses them or checks that they hold
     * numbers.
     */
    private String days;
    private String percent;
    /**
     * These three flags are primitives, so each reads false until it is set.
     */
    private boolean hasReservation;
    private boolean hasOrder;
    private boolean hasProject;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public boolean isHasReservation() {
        return hasReservation;
    }

    public void setHasReservation(boolean hasReservation) {
        this.hasReservation = hasReservation;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public boolean isHasProject() {
        return hasProject;
    }

    public void setHasProject(boolean hasProject) {
        this.hasProject = hasProject;
    }
}
