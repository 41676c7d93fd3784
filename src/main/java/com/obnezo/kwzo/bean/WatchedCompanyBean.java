/*
 * Plain data holder for one company: its id, name, address, logo link and star rating, each with a
 * getter and setter and no logic.
 */
package com.obnezo.kwzo.bean;

/**
 * A company that bid on the reservation.
 */
public class WatchedCompanyBean {

    private String id;
    private String name;
    private String address;
    private String logoUrl;
    /**
     * The rating is kept as text; nothing here parses it or checks its range.
     */
    private String star;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
