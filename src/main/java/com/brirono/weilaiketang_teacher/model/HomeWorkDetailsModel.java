/*
 * Holds the details of one homework send. These are per-student answer records, the send records,
 * the names of students listed as not submitted or not marked, and summary flags. All members are
 * plain fields with accessors, and nothing is derived, so this code does not keep answerDetail,
 * noSubmit and noMarking consistent with each other. Lists are stored and returned as the same
 * references a caller passes in, and they stay null until set. The nested types mirror, field by
 * field, the sample JSON in their doc comments.
 */
package com.brirono.weilaiketang_teacher.model;

import java.util.List;

public class HomeWorkDetailsModel {

    private List<AnswerDetailBean> answerDetail;
    private int homeworkId;
    private String homeworkName;
    private int homeworkSendId;
    /**
     * The three boolean flags default to false until set. Their getters are named
     * isIsAllObjective, isIsCustomTask and isIsUpload, while the setters use a single prefix, as
     * in setIsAllObjective.
     */
    private boolean isAllObjective;
    private boolean isCustomTask;
    private boolean isUpload;
    private List<LiveHomeWorkSendListBean> liveHomeWorkSendList;
    /**
     * noMarking and noSubmit use separate element types with the same single studentName field, so
     * a list of one type cannot be passed where the other is expected.
     */
    private List<NoMarkingBean> noMarking;
    private List<NoSubmitBean> noSubmit;
    /**
     * The top-level name, independent of the objName on each LiveHomeWorkSendListBean; nothing
     * syncs the two.
     */
    private String objName;

    public List<AnswerDetailBean> getAnswerDetail() {
        return answerDetail;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public int getHomeworkSendId() {
        return homeworkSendId;
    }

    public List<LiveHomeWorkSendListBean> getLiveHomeWorkSendList() {
        return liveHomeWorkSendList;
    }

    public List<NoMarkingBean> getNoMarking() {
        return noMarking;
    }

    public List<NoSubmitBean> getNoSubmit() {
        return noSubmit;
    }

    public String getObjName() {
        return objName;
    }

    public boolean isIsAllObjective() {
        return isAllObjective;
    }

    public boolean isIsCustomTask() {
        return isCustomTask;
    }

    public boolean isIsUpload() {
        return isUpload;
    }

    public void setAnswerDetail(List<AnswerDetailBean> answerDetail) {
        this.answerDetail = answerDetail;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public void setHomeworkSendId(int homeworkSendId) {
        this.homeworkSendId = homeworkSendId;
    }

    public void setIsAllObjective(boolean isAllObjective) {
        this.isAllObjective = isAllObjective;
    }

    public void setIsCustomTask(boolean isCustomTask) {
        this.isCustomTask = isCustomTask;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setLiveHomeWorkSendList(List<LiveHomeWorkSendListBean> liveHomeWorkSendList) {
        this.liveHomeWorkSendList = liveHomeWorkSendList;
    }

    public void setNoMarking(List<NoMarkingBean> noMarking) {
        this.noMarking = noMarking;
    }

    public void setNoSubmit(List<NoSubmitBean> noSubmit) {
        this.noSubmit = noSubmit;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    /**
     * Carries only a name and no student id, so two entries with the same name cannot be told
     * apart.
     */
    public static class NoSubmitBean {

        private String studentName;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }

    /**
     * The same shape as NoSubmitBean but a distinct type, so a field added to one is not present
     * on the other.
     */
    public static class NoMarkingBean {

        private String studentName;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }

    /**
     * One send record: the receiver as receiveId and receiveType, the time window as raw strings,
     * and status flags as ints.
     */
    public static class LiveHomeWorkSendListBean {
        /**
         * endTime : 2018-02-05 23:32:30
         * homeworkId : 7335
         * id : 4353
         * isComplete : 0
         * isDel : 0
         * objName : null
         * receiveId : 281
         * receiveType : 2
         * rowCount : 1
         * rowStart : 1
         * schoolId : 30
         * sendTime : 2018-01-15 23:32:30
         * sortColumn : h.id
         * startTime : 2018-02/05 23:32:30
         * startTime1 : 00
         * subjectId : null
         * subjectName : null
         * usedCount : 0
         */

        private String endTime;
        private int homeworkId;
        private int id;
        private int isComplete;   //1-已完成
        /**
         * An int flag stored as given; nothing here filters records by its value.
         */
        private int isDel;
        /**
         * objName, subjectId and subjectName are null in the sample. As Strings they can keep that
         * null, whereas an int field would have read 0.
         */
        private String objName;
        private int receiveId;
        private int receiveType;
        /**
         * Paging and sort values repeated on each record; this class does not read them.
         */
        private int rowCount;
        private int rowStart;
        private int schoolId;
        /**
         * All times here are kept as unparsed strings. The sample startTime mixes '-' and '/'
         * separators, so a parser must accept what is actually sent.
         */
        private String sendTime;
        private String sortColumn;
        private String startTime;
        /**
         * A second start value kept apart from startTime; nothing here relates the two.
         */
        private String startTime1;
        /**
         * A String, unlike the int ids in this record, so comparing it with an int id needs a
         * conversion.
         */
        private String subjectId;
        private String subjectName;
        private int usedCount;

        public String getEndTime() {
            return endTime;
        }

        public int getHomeworkId() {
            return homeworkId;
        }

        public int getId() {
            return id;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public int getIsDel() {
            return isDel;
        }

        public String getObjName() {
            return objName;
        }

        public int getReceiveId() {
            return receiveId;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getRowStart() {
            return rowStart;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getSortColumn() {
            return sortColumn;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStartTime1() {
            return startTime1;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        public void setReceiveId(int receiveId) {
            this.receiveId = receiveId;
        }

        public void setReceiveType(int receiveType) {
            this.receiveType = receiveType;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setRowStart(int rowStart) {
            this.rowStart = rowStart;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setSortColumn(String sortColumn) {
            this.sortColumn = sortColumn;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartTime1(String startTime1) {
            this.startTime1 = startTime1;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }
    }

    /**
     * One student's answer record for the homework, with answer and marking flags, comment fields,
     * a score and submit times.
     */
    public static class AnswerDetailBean {
        /**
         * canvasImg : null
         * comment : null
         * commentTime : null
         * endTime : null
         * headImg : @user/student/20180112/99f8db47-3a6c-49df-a56c-8034e84d6fdd.png
         * homeworkId : 6221
         * homeworkSendId : 6090
         * homeworkWholeId : 23
         * id : 645
         * ifAnswer : 1
         * isAll : 0
         * isComplete : 1
         * isFuture : 0
         * isPage : 1
         * isToday : 0
         * isZan : 0
         * knowledgeId : 36
         * rowCount : 2
         * rowStart : 2
         * score : 0
         * selectCorrectRate : 0
         * selectCorrectRateInt : 0
         * sortColumn : w.comment_time
         * studentId : 269
         * studentName :
         * submitTime : 2017-06-07 00:17:28
         * submitTimeStr : 00小时17分钟28秒
         * type : 0
         */

        private String canvasImg;
        /**
         * canvasImg, comment, commentTime and endTime are null in the sample, so callers reading
         * them should expect null.
         */
        private String comment;
        private String commentTime;
        private String endTime;
        private String headImg;
        private int homeworkId;
        private int homeworkSendId;
        private int homeworkWholeId;
        private int id;
        private int ifAnswer;  // 1-已答  0-未答
        private int isAll;
        /**
         * This has the same name as LiveHomeWorkSendListBean.isComplete, but the two existing
         * comments describe different meanings (marked here, completed there), so keep them apart.
         */
        private int isComplete;  // 是否批改 0-没有  1-批改了
        private int isFuture;
        private int isPage;
        private int isToday;
        private int isZan;
        /**
         * A String here even though the sample value is a plain number, while homeworkId and
         * homeworkSendId are ints.
         */
        private String knowledgeId;
        private int rowCount;
        private int rowStart;
        /**
         * An int, so a record with no score cannot be told apart from one scored 0.
         */
        private int score;
        /**
         * Two int rate fields, each set on its own. Nothing here computes one from the other or
         * bounds either to a range.
         */
        private int selectCorrectRate;
        private int selectCorrectRateInt;
        private String sortColumn;
        private int studentId;
        private String studentName;
        /**
         * A raw timestamp string beside submitTimeStr, which is preformatted text; neither is
         * derived from the other.
         */
        private String submitTime;
        private String submitTimeStr;
        private int type;

        public String getCanvasImg() {
            return canvasImg;
        }

        public String getComment() {
            return comment;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getHomeworkId() {
            return homeworkId;
        }

        public int getHomeworkSendId() {
            return homeworkSendId;
        }

        public int getHomeworkWholeId() {
            return homeworkWholeId;
        }

        public int getId() {
            return id;
        }

        public int getIfAnswer() {
            return ifAnswer;
        }

        public int getIsAll() {
            return isAll;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public int getIsFuture() {
            return isFuture;
        }

        public int getIsPage() {
            return isPage;
        }

        public int getIsToday() {
            return isToday;
        }

        public int getIsZan() {
            return isZan;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getRowStart() {
            return rowStart;
        }

        public int getScore() {
            return score;
        }

        public int getSelectCorrectRate() {
            return selectCorrectRate;
        }

        public int getSelectCorrectRateInt() {
            return selectCorrectRateInt;
        }

        public String getSortColumn() {
            return sortColumn;
        }

        public int getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getSubmitTimeStr() {
            return submitTimeStr;
        }

        public int getType() {
            return type;
        }

        public void setCanvasImg(String canvasImg) {
            this.canvasImg = canvasImg;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public void setHomeworkSendId(int homeworkSendId) {
            this.homeworkSendId = homeworkSendId;
        }

        public void setHomeworkWholeId(int homeworkWholeId) {
            this.homeworkWholeId = homeworkWholeId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIfAnswer(int ifAnswer) {
            this.ifAnswer = ifAnswer;
        }

        public void setIsAll(int isAll) {
            this.isAll = isAll;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public void setIsFuture(int isFuture) {
            this.isFuture = isFuture;
        }

        public void setIsPage(int isPage) {
            this.isPage = isPage;
        }

        public void setIsToday(int isToday) {
            this.isToday = isToday;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setRowStart(int rowStart) {
            this.rowStart = rowStart;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSelectCorrectRate(int selectCorrectRate) {
            this.selectCorrectRate = selectCorrectRate;
        }

        public void setSelectCorrectRateInt(int selectCorrectRateInt) {
            this.selectCorrectRateInt = selectCorrectRateInt;
        }

        public void setSortColumn(String sortColumn) {
            this.sortColumn = sortColumn;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public void setSubmitTimeStr(String submitTimeStr) {
            this.submitTimeStr = submitTimeStr;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
