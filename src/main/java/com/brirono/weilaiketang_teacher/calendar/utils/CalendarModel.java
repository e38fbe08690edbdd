/*
 * Plain holder for one schedule record, with a getter and setter per field and a toString that
 * prints every field. DataUtils.dataToSchedule reads CDate, CTime1, type, title, content and id to
 * build Schedule objects; the other fields are only stored and printed here. Unset int fields read
 * as 0 and unset strings as null.
 */
package com.brirono.weilaiketang_teacher.calendar.utils;

/**
 * @方法描述：日程的实体
 */
public class CalendarModel {

    /**
     * DataUtils takes its leading date token, and DateUtils.getYear, getMonth and getDay parse it
     * with the pattern yyyy-MM-dd HH:mm, so it must start with a date followed by a clock time.
     */
    private String CDate;
    private String CTime;
    private String cDate1;
    /**
     * DataUtils splits this on whitespace and uses the second token as the clock time, so a value
     * with no space throws ArrayIndexOutOfBoundsException there.
     */
    private String cTime1;
    private String content;
    private String createTime;
    private int id;
    private int rowCount;
    private int rowStart;
    private String sortColumn;
    private int teacherId;
    private String title;
    /**
     * DataUtils copies this one value into both the event set id and the color of a Schedule.
     */
    private int type;
    /**
     * Not read by DataUtils; the Schedule color comes from type instead.
     */
    private int color;
    private int phoneId;

    public String getCDate() {
        return CDate;
    }

    public String getCDate1() {
        return cDate1;
    }

    public String getCTime() {
        return CTime;
    }

    public String getCTime1() {
        return cTime1;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getPhoneId() {
        return phoneId;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getRowStart() {
        return rowStart;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCDate(String CDate) {
        this.CDate = CDate;
    }

    public void setCDate1(String cDate1) {
        this.cDate1 = cDate1;
    }

    public void setCTime(String CTime) {
        this.CTime = CTime;
    }

    public void setCTime1(String cTime1) {
        this.cTime1 = cTime1;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhoneId(int phoneId) {
        this.phoneId = phoneId;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setRowStart(int rowStart) {
        this.rowStart = rowStart;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the fields directly, so a null string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "CalendarModel{" +
                "CDate='" + CDate + '\'' +
                ", CTime='" + CTime + '\'' +
                ", cDate1='" + cDate1 + '\'' +
                ", cTime1='" + cTime1 + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id=" + id +
                ", rowCount=" + rowCount +
                ", rowStart=" + rowStart +
                ", sortColumn='" + sortColumn + '\'' +
                ", teacherId=" + teacherId +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", color=" + color +
                ", phoneId=" + phoneId +
                '}';
    }
}
