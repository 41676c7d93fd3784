/*
 * Holds one reservation-schedule step as a time and a text. Both are set once in the constructor,
 * and no setters exist to change them.
 */
package com.obnezo.kwzo.bean;

/**
 * One step of the reservation schedule.
 */
public class SubscribeScheduleBean {

    private String scheduleTime;
    private String scheduleContent;

    public SubscribeScheduleBean(String scheduleTime, String scheduleContent) {
        this.scheduleTime = scheduleTime;
        this.scheduleContent = scheduleContent;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getScheduleContent() {
        return scheduleContent;
    }
}
