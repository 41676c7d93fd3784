package com.obnezo.kwzo.bean;

/**
 * A camera of the project: server id, device uid, title; status 1 online, 2 offline, else unknown.
 */
public class CamereBean {

    private String id;
    private String uid;
    private String title;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
