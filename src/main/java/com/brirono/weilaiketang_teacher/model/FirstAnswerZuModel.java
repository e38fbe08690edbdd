package com.brirono.weilaiketang_teacher.model;

/**
 * One answering student (or group) of a race round, as appteacher/api/getQdStudent lists them.
 */
public class FirstAnswerZuModel {
    private String studentId;
    private String groupId;
    private String head_img;
    private String studentName;
    private String groupName;

    public String getStudentId() {
        return studentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getGroupName() {
        return groupName;
    }
}
