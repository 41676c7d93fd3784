/*
 * Holds a demo case's id, title, cover URL, description, price, area and collected flag. Because
 * it implements Serializable, the whole object can travel in a Bundle of arguments.
 */
package com.obnezo.kwzo.bean;

import java.io.Serializable;

/**
 * A demo case; passed to GoodCaseFragment in its arguments.
 */
public class DemoCaseBean implements Serializable {

    private String id;
    private String title;
    private String coverUrl;
    private String description;
    /**
     * Price and area are strings, so they are shown as received and need parsing before any
     * arithmetic.
     */
    private String price;
    private String area;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Reports whether the case is marked as a favourite; it is false until set.
     */
    public boolean isIsFavor() {
        return isFavor;
    }

    public void setIsFavor(boolean isFavor) {
        this.isFavor = isFavor;
    }
}
