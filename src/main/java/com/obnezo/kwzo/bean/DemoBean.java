/*
 * Holds a collected demo case's id, title, cover picture URL and area as mutable strings.
 */
package com.obnezo.kwzo.bean;

/**
 * A collected demo case.
 */
public class DemoBean {

    private String id;
    private String title;
    /**
     * The address of the cover image, stored without any check.
     */
    private String coverUrl;
    /**
     * The area is text, not a number, so no unit or arithmetic applies here.
     */
    private String area;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
