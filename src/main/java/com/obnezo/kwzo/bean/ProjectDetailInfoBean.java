/*
 * Holds the owner's project as plain strings: id, community, building, district, size, start and
 * finish times, progress percent, stage and day count. Every value, numbers and dates included,
 * stays text, so the screens that show it must format or parse what they need.
 */
package com.obnezo.kwzo.bean;

/**
 * The owner's project.
 */
public class ProjectDetailInfoBean {

    private String projectId;
    private String communityName;
    private String building;
    private String districtName;
    /**
     * The size is text; no unit is attached here.
     */
    private String size;
    private String createAt;
    /**
     * finishedAt is null until set.
     */
    private String finishedAt;
    /**
     * The percent stays a string, so a progress bar needs it parsed and must allow an empty or
     * null value.
     */
    private String percent;
    private String stage;
    /**
     * The day count is kept as text, like the percent.
     */
    private String days;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
