package com.obnezo.kwzo.bean;

/**
 * One option of a system parameter list (SystemUtil): its key and the label shown.
 */
public class SystemTypeBean {

    private String key;
    private String value;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }
}
