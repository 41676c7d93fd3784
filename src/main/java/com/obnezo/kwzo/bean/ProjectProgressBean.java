/*
 * Holds one progress report: step name, creation time, working day, percent and description as
 * strings. It also holds a list of nested PicturesBean objects, each carrying one URL.
 */
package com.obnezo.kwzo.bean;

import java.util.List;

/**
 * One progress report of the project.
 */
public class ProjectProgressBean {

    /**
     * The step is text naming the stage of work.
     */
    private String step;
    private String createAt;
    /**
     * workDay and percent are numbers kept as text.
     */
    private String workDay;
    private String percent;
    private String description;
    /**
     * The list is null until set, so readers must handle null as well as an empty list.
     */
    private List<PicturesBean> pictures;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        this.pictures = pictures;
    }

    /** One picture of the report. */
    public static class PicturesBean {

        /**
         * The only field of each picture entry.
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
