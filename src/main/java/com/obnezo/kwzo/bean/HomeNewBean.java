/*
 * Holds one home-tab news item's id, title, cover URL, description and creation time, all as plain
 * strings.
 */
package com.obnezo.kwzo.bean;

/**
 * A news item on the home tab.
 */
public class HomeNewBean {

    private String id;
    private String title;
    private String coverUrl;
    /**
     * The summary text shown with the item, stored unchanged.
     */
    private String description;
    /**
     * The creation time is kept as received text, not parsed into a date.
     */
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
