/*
 * Plain data holder for a work order's creation time, category, text, refusal reason, state code,
 * handler and picture links. The nested HandlerBean carries the handler's name and role. Every
 * field has a plain getter and setter and no checks.
 */
package com.obnezo.kwzo.bean;

import java.util.List;

/**
 * A work order in detail; state 0 waiting, 1 accepted, 2 refused; pictures are URLs.
 */
public class WorkOrderBean {

    private String created;
    private String category;
    private String content;
    /**
     * Only meaningful for a refused order (state 2); nothing here clears it when the state
     * changes.
     */
    private String rejectReason;
    /**
     * An int, so it reads 0, the waiting state, until set; values other than 0, 1 and 2 are stored
     * without complaint.
     */
    private int state;
    private HandlerBean handler;
    /**
     * Null until set; the getter hands out this same list, not a copy, so changes made through it
     * change this order.
     */
    private List<String> pictures;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public HandlerBean getHandler() {
        return handler;
    }

    public void setHandler(HandlerBean handler) {
        this.handler = handler;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    /** The handler of the order. */
    public static class HandlerBean {

        private String name;
        private String role;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
