/*
 * Carries exercise answer results as two lists: per-student answer rows in answerRangeList and
 * per-question statistics in statisticResultList. It also holds a few summary values, such as
 * noSubmitCount and endBatchTime. Every member is a plain field with a getter and a setter, and
 * nothing is computed, validated or cross-checked, so values stay exactly as they were set. The
 * field names match the keys in the sample JSON kept in the doc comments, so renaming a field
 * breaks that match. Ints default to 0, and Strings and lists default to null, until a setter
 * runs.
 */
package com.brirono.weilaiketang_teacher.model;

import java.util.List;

/**
 * 练习答题学生列表
 */
public class ExerciseStuListModel {


    /**
     * answerRangeList : [{"accuracy":6,"accuracyShow":"-","answer":" ","answerRight":" ","answerShow":"-","answerTime":323,"answerTimeShow":"11:22","attachPath":" ","attachPathList":[],"choiceQuestionList":[],"classId":236,"createTime":"2019-01-15 10:46:44","HEAD_IMG":"@user/student/20190514/9998424b-9c5b-4e39-82e2-ca3a1f7f3305.png","headImg":"@user/student/20190514/9998424b-9c5b-4e39-82e2-ca3a1f7f3305.png","id":129,"isNullAnswer":"-","isRight":0,"knowledgeId":"457,5385,5391,5393,5395","lessionOperatorRecordId":830,"preLessionQuestionId":5198,"questionId":"456,5382,5387,5390,5392,5394","questionType":"6","rowCount":2,"rowStart":2,"sortColumn":"c.create_time","sortId":0,"stuName":"","studentCount":6,"studentId":734,"style":3,"teacherId":95}]
     * endBatchTime : 2032-01-01 00:00:00
     * lessionOperatorId : 830
     * noSubmitCount : 5
     * sendTitile :
     * statisticResultList : [{"allCount":1,"answerRate":"0.00%","answerStatus":"0","optionACount":0,"optionBCount":0,"optionCCount":0,"optionDCount":0,"prelessionQuestionId":"5198","questionAnswer":"|证明||解释","questionId":"456,5382,5387,5390,5392,5394","questionType":6,"rightCount":0,"rightRate":"0.00","rightRateShow":"未布置批改","sortId":0,"styleWidth":"0.00%","styleWidthFull":"0.00%","submitSum":1}]
     */

    private String endBatchTime;
    private int lessionOperatorId;
    /**
     * Stored as given rather than counted from answerRangeList. The sample has 5 here but only one
     * answer row, so the two need not agree. As an int it stays 0 if never set, which looks the
     * same as a real count of zero.
     */
    private int noSubmitCount;
    /**
     * The getter and setter use this exact spelling, and it matches the sample key, so renaming it
     * changes the accessor names and the key together.
     */
    private String sendTitile;
    /**
     * One element per answer row; the sample holds a single row. The getter hands back this same
     * list object, so any change a caller makes to it shows up here.
     */
    private List<AnswerRangeListBean> answerRangeList;
    /**
     * Per-question statistics. No code here links an element to the rows in answerRangeList, so
     * callers must match them themselves by question id.
     */
    private List<StatisticResultListBean> statisticResultList;

    public List<AnswerRangeListBean> getAnswerRangeList() {
        return answerRangeList;
    }

    /**
     * Returned as the raw string; callers that compare or sort by time must parse it first.
     */
    public String getEndBatchTime() {
        return endBatchTime;
    }

    public int getLessionOperatorId() {
        return lessionOperatorId;
    }

    public int getNoSubmitCount() {
        return noSubmitCount;
    }

    public String getSendTitile() {
        return sendTitile;
    }

    public List<StatisticResultListBean> getStatisticResultList() {
        return statisticResultList;
    }

    /**
     * Stores the caller's list reference with no copy and no null check. Passing null makes
     * getAnswerRangeList return null, so callers iterating it must check first.
     */
    public void setAnswerRangeList(List<AnswerRangeListBean> answerRangeList) {
        this.answerRangeList = answerRangeList;
    }

    public void setEndBatchTime(String endBatchTime) {
        this.endBatchTime = endBatchTime;
    }

    public void setLessionOperatorId(int lessionOperatorId) {
        this.lessionOperatorId = lessionOperatorId;
    }

    public void setNoSubmitCount(int noSubmitCount) {
        this.noSubmitCount = noSubmitCount;
    }

    public void setSendTitile(String sendTitile) {
        this.sendTitile = sendTitile;
    }

    public void setStatisticResultList(List<StatisticResultListBean> statisticResultList) {
        this.statisticResultList = statisticResultList;
    }

    /**
     * One row of answerRangeList. It pairs raw numeric values with display strings that are stored
     * separately. It also repeats paging and sort values (rowCount, rowStart, sortColumn, sortId)
     * on every row.
     */
    public static class AnswerRangeListBean {
        /**
         * accuracy : 6
         * accuracyShow : -
         * answer :
         * answerRight :
         * answerShow : -
         * answerTime : 323
         * answerTimeShow : 11:22
         * attachPath :
         * attachPathList : []
         * choiceQuestionList : []
         * classId : 236
         * createTime : 2019-01-15 10:46:44
         * HEAD_IMG : @user/student/20190514/9998424b-9c5b-4e39-82e2-ca3a1f7f3305.png
         * headImg : @user/student/20190514/9998424b-9c5b-4e39-82e2-ca3a1f7f3305.png
         * id : 129
         * isNullAnswer : -
         * isRight : 0
         * knowledgeId : 457,5385,5391,5393,5395
         * lessionOperatorRecordId : 830
         * preLessionQuestionId : 5198
         * questionId : 456,5382,5387,5390,5392,5394
         * questionType : 6
         * rowCount : 2
         * rowStart : 2
         * sortColumn : c.create_time
         * sortId : 0
         * stuName :
         * studentCount : 6
         * studentId : 734
         * style : 3
         * teacherId : 95
         */

        private int accuracy;
        /**
         * A display string kept apart from accuracy, and nothing derives it. In the sample,
         * accuracy is 6 while accuracyShow is a dash, so neither can be computed from the other.
         */
        private String accuracyShow;
        private String answer;
        private String answerRight;
        private String answerShow;
        /**
         * A raw int paired with answerTimeShow. In the sample, 323 sits beside a clock-style
         * string, and this class converts neither way.
         */
        private int answerTime;
        private String answerTimeShow;
        /**
         * A single path string beside the separate attachPathList; setting one leaves the other
         * unchanged.
         */
        private String attachPath;
        private int classId;
        private String createTime;
        /**
         * HEAD_IMG and headImg are two independent fields, each with its own accessors. The sample
         * holds the same path in both, but setting one does not update the other.
         */
        private String HEAD_IMG;
        private String headImg;
        private int id;
        private String isNullAnswer;
        private int isRight;
        /**
         * Comma-separated ids kept as one unsplit String. The sample has five ids here and six in
         * questionId, so the two lists differ in length.
         */
        private String knowledgeId;
        private int lessionOperatorRecordId;
        /**
         * Held as an int here, while StatisticResultListBean holds prelessionQuestionId
         * (lower-case l) as a String. Matching a row to its statistic therefore needs a
         * conversion, for example 5198 against "5198".
         */
        private int preLessionQuestionId;
        private String questionId;
        /**
         * A String here but an int in StatisticResultListBean, so the sample's "6" and 6 compare
         * equal only after conversion.
         */
        private String questionType;
        /**
         * Paging and sort values repeated on each row; nothing in this class reads them.
         */
        private int rowCount;
        private int rowStart;
        private String sortColumn;
        private int sortId;
        private String stuName;
        /**
         * A count stored on each row, not derived from the size of any list.
         */
        private int studentCount;
        private int studentId;
        private int style;
        private int teacherId;
        /**
         * The element type is Object, so callers must cast each element. The sample lists are
         * empty and show no element shape.
         */
        private List<Object> attachPathList;
        private List<Object> choiceQuestionList;

        public int getAccuracy() {
            return accuracy;
        }

        public String getAccuracyShow() {
            return accuracyShow;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerRight() {
            return answerRight;
        }

        public String getAnswerShow() {
            return answerShow;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public String getAnswerTimeShow() {
            return answerTimeShow;
        }

        public String getAttachPath() {
            return attachPath;
        }

        public List<Object> getAttachPathList() {
            return attachPathList;
        }

        public List<Object> getChoiceQuestionList() {
            return choiceQuestionList;
        }

        public int getClassId() {
            return classId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHEAD_IMG() {
            return HEAD_IMG;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getId() {
            return id;
        }

        public String getIsNullAnswer() {
            return isNullAnswer;
        }

        public int getIsRight() {
            return isRight;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public int getLessionOperatorRecordId() {
            return lessionOperatorRecordId;
        }

        public int getPreLessionQuestionId() {
            return preLessionQuestionId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionType() {
            return questionType;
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

        public int getSortId() {
            return sortId;
        }

        public String getStuName() {
            return stuName;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public int getStudentId() {
            return studentId;
        }

        public int getStyle() {
            return style;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public void setAccuracyShow(String accuracyShow) {
            this.accuracyShow = accuracyShow;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerRight(String answerRight) {
            this.answerRight = answerRight;
        }

        public void setAnswerShow(String answerShow) {
            this.answerShow = answerShow;
        }

        public void setAnswerTime(int answerTime) {
            this.answerTime = answerTime;
        }

        public void setAnswerTimeShow(String answerTimeShow) {
            this.answerTimeShow = answerTimeShow;
        }

        public void setAttachPath(String attachPath) {
            this.attachPath = attachPath;
        }

        public void setAttachPathList(List<Object> attachPathList) {
            this.attachPathList = attachPathList;
        }

        public void setChoiceQuestionList(List<Object> choiceQuestionList) {
            this.choiceQuestionList = choiceQuestionList;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHEAD_IMG(String HEAD_IMG) {
            this.HEAD_IMG = HEAD_IMG;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsNullAnswer(String isNullAnswer) {
            this.isNullAnswer = isNullAnswer;
        }

        public void setIsRight(int isRight) {
            this.isRight = isRight;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setLessionOperatorRecordId(int lessionOperatorRecordId) {
            this.lessionOperatorRecordId = lessionOperatorRecordId;
        }

        public void setPreLessionQuestionId(int preLessionQuestionId) {
            this.preLessionQuestionId = preLessionQuestionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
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

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }
    }

    /**
     * Per-question statistics: counts as ints, rates and widths as preformatted strings, and four
     * fixed option counters.
     */
    public static class StatisticResultListBean {
        /**
         * allCount : 1
         * answerRate : 0.00%
         * answerStatus : 0
         * optionACount : 0
         * optionBCount : 0
         * optionCCount : 0
         * optionDCount : 0
         * prelessionQuestionId : 5198
         * questionAnswer : |证明||解释
         * questionId : 456,5382,5387,5390,5392,5394
         * questionType : 6
         * rightCount : 0
         * rightRate : 0.00
         * rightRateShow : 未布置批改
         * sortId : 0
         * styleWidth : 0.00%
         * styleWidthFull : 0.00%
         * submitSum : 1
         */

        private int allCount;
        /**
         * Rates arrive as formatted strings. answerRate, styleWidth and styleWidthFull carry a
         * percent sign in the sample, while rightRate does not. Parsing "0.00%" therefore needs
         * the sign stripped first, but "0.00" does not.
         */
        private String answerRate;
        private String answerStatus;
        /**
         * Only four option counters, A to D, exist, so counts for any option beyond D have no
         * field to land in.
         */
        private int optionACount;
        private int optionBCount;
        private int optionCCount;
        private int optionDCount;
        private String prelessionQuestionId;
        /**
         * Stored unsplit. The sample uses '|' as a separator, and splitting it on '|' gives an
         * empty first segment and another empty segment between the doubled bars.
         */
        private String questionAnswer;
        private String questionId;
        /**
         * An int here, unlike the String questionType in AnswerRangeListBean.
         */
        private int questionType;
        /**
         * No check ties rightCount, submitSum and allCount together. In the sample, allCount and
         * submitSum are 1 and rightCount is 0.
         */
        private int rightCount;
        private String rightRate;
        /**
         * Display text set separately from rightRate; nothing here derives one from the other.
         */
        private String rightRateShow;
        private int sortId;
        private String styleWidth;
        private String styleWidthFull;
        private int submitSum;

        public int getAllCount() {
            return allCount;
        }

        public String getAnswerRate() {
            return answerRate;
        }

        public String getAnswerStatus() {
            return answerStatus;
        }

        public int getOptionACount() {
            return optionACount;
        }

        public int getOptionBCount() {
            return optionBCount;
        }

        public int getOptionCCount() {
            return optionCCount;
        }

        public int getOptionDCount() {
            return optionDCount;
        }

        public String getPrelessionQuestionId() {
            return prelessionQuestionId;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public String getQuestionId() {
            return questionId;
        }

        public int getQuestionType() {
            return questionType;
        }

        public int getRightCount() {
            return rightCount;
        }

        public String getRightRate() {
            return rightRate;
        }

        public String getRightRateShow() {
            return rightRateShow;
        }

        public int getSortId() {
            return sortId;
        }

        public String getStyleWidth() {
            return styleWidth;
        }

        public String getStyleWidthFull() {
            return styleWidthFull;
        }

        public int getSubmitSum() {
            return submitSum;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public void setAnswerRate(String answerRate) {
            this.answerRate = answerRate;
        }

        public void setAnswerStatus(String answerStatus) {
            this.answerStatus = answerStatus;
        }

        public void setOptionACount(int optionACount) {
            this.optionACount = optionACount;
        }

        public void setOptionBCount(int optionBCount) {
            this.optionBCount = optionBCount;
        }

        public void setOptionCCount(int optionCCount) {
            this.optionCCount = optionCCount;
        }

        public void setOptionDCount(int optionDCount) {
            this.optionDCount = optionDCount;
        }

        public void setPrelessionQuestionId(String prelessionQuestionId) {
            this.prelessionQuestionId = prelessionQuestionId;
        }

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public void setRightRate(String rightRate) {
            this.rightRate = rightRate;
        }

        public void setRightRateShow(String rightRateShow) {
            this.rightRateShow = rightRateShow;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public void setStyleWidth(String styleWidth) {
            this.styleWidth = styleWidth;
        }

        public void setStyleWidthFull(String styleWidthFull) {
            this.styleWidthFull = styleWidthFull;
        }

        public void setSubmitSum(int submitSum) {
            this.submitSum = submitSum;
        }
    }
}
