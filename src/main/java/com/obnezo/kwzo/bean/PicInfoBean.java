package com.obnezo.kwzo.bean;

/**
 * An uploaded picture kept by the picking screens.
 */
public class PicInfoBean {

    private String pic_url;
    private String pic_id;

    public PicInfoBean(String pic_url, String pic_id) {
        this.pic_url = pic_url;
        this.pic_id = pic_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPic_id() {
        return pic_id;
    }
}
