/*
 * Holds an effect drawing's id, title, cover URL and favourite flag behind getters and setters.
 */
package com.obnezo.kwzo.bean;

/**
 * An effect drawing in the lists.
 */
public class EffectBean {

    private String id;
    private String title;
    private String coverUrl;
    private boolean isFavor;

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

    /**
     * isFavor is false until set; the accessor keeps the doubled "is" of the field name.
     */
    public boolean isIsFavor() {
        return isFavor;
    }

    public void setIsFavor(boolean isFavor) {
        this.isFavor = isFavor;
    }
}
