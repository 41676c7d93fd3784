/*
 * Holds an effect drawing's title, favourite flag and list of pictures. Each picture is a nested
 * PicturesBean that carries only a URL.
 */
package com.obnezo.kwzo.bean;

import java.util.List;

/**
 * An effect drawing with its pictures.
 */
public class EffectDrawDetailBean {

    private String title;
    private boolean isFavor;
    private List<PicturesBean> pictures;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIsFavor() {
        return isFavor;
    }

    public void setIsFavor(boolean isFavor) {
        this.isFavor = isFavor;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        this.pictures = pictures;
    }

    /** One picture of the drawing. */
    public static class PicturesBean {

        /**
         * The only field; each list entry is just this address.
         */
        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
