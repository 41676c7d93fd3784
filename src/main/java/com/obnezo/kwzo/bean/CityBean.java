package com.obnezo.kwzo.bean;

/**
 * A district offered by the location screen.
 */
public class CityBean {

    private String code;
    private String name;
    /** The initial of the name's pinyin, by which the list is indexed. */
    private String letter;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }
}
