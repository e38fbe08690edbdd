/*
 * Plain data holder for one record tied to a student: several identifiers, the student's name and
 * image string, a creation time, a style code and the ints rowStart and rowCount. Every field has
 * a getter and a setter and no logic between them, so whatever is set comes back unchanged.
 */
package com.brirono.weilaiketang_teacher.model;

public class AnswerResultModel {
    /**
     * The identifiers are of mixed types: batchId, id and teachingRecordId are strings, while
     * classId, studentId and subjectId are ints. Compare the strings with equals and the ints with
     * ==.
     */
    private String batchId;
    private int classId;
    /**
     * Kept as a long, unlike the int fields, so values beyond the int range fit. The class sets no
     * unit and does no conversion.
     */
    private long createTime;
    private String head_img;
    private String id;
    /**
     * rowCount and rowStart have no range check, so zero or negative values are stored as given.
     */
    private int rowCount;
    private int rowStart;
    private int studentId;
    private String studentName;
    private int style;
    private int subjectId;
    private String teachingRecordId;

    public String getBatchId() {
        return batchId;
    }

    public int getClassId() {
        return classId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getRowStart() {
        return rowStart;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getStyle() {
        return style;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTeachingRecordId() {
        return teachingRecordId;
    }

    /**
     * Setters store the argument as is, null included, and validate nothing. An int field that is
     * never set reads back as 0.
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setRowStart(int rowStart) {
        this.rowStart = rowStart;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTeachingRecordId(String teachingRecordId) {
        this.teachingRecordId = teachingRecordId;
    }
}
