/*
 * Holds one approval request's id, text, creation time, stage and status as plain strings behind
 * getters and setters.
 */
package com.obnezo.kwzo.bean;

/**
 * One approval request in the check-approve lists.
 */
public class ApproveListBean {

    private String id;
    private String content;
    /**
     * The creation time stays a string, so any formatting is up to the code that shows it.
     */
    private String createdAt;
    /**
     * Stage and status are kept as received text; nothing here checks or converts their values.
     */
    private String stage;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
