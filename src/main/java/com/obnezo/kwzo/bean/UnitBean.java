package com.obnezo.kwzo.bean;

/**
 * A preset size (width and height in mm) of the calculator; empty for the custom size.
 */
public class UnitBean {

    private String wid;
    private String hei;

    public UnitBean(String wid, String hei) {
        this.wid = wid;
        this.hei = hei;
    }

    public String getWid() {
        return wid;
    }

    public String getHei() {
        return hei;
    }
}
