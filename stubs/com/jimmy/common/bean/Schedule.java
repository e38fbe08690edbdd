// Stand-in for the calendar library's Schedule bean (com.jimmy.common.bean), written from the app's callers.
package com.jimmy.common.bean;

import java.io.Serializable;

public class Schedule implements Serializable {

    private int id;
    private int color;
    private String title;
    private String desc;
    private String location;
    /** 0 new, 1 started, 2 finished (no longer listed on the home tab). */
    private int state;
    private long time;
    private int year;
    /** 0-based, as Calendar.MONTH. */
    private int month;
    private int day;
    private int eventSetId;
    /** 1 once the backend holds this schedule. */
    private int toService;
    private int serviceId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc == null ? "" : desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getEventSetId() { return eventSetId; }
    public void setEventSetId(int eventSetId) { this.eventSetId = eventSetId; }
    public int isToService() { return toService; }
    public void setToService(int toService) { this.toService = toService; }
    public int getServiceId() { return serviceId; }
    public void setServiceId(int serviceId) { this.serviceId = serviceId; }

    @Override
    public String toString() {
        return "Schedule{id=" + id + ", title='" + title + "', time=" + time + ", " + year + "-" + month + "-" + day
                + ", eventSetId=" + eventSetId + ", state=" + state + ", toService=" + toService + ", serviceId=" + serviceId + "}";
    }
}
