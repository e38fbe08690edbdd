/*
 * Holds one homework record (numeric ids and flags as ints, times and names as strings, plus a
 * list of SendClassBean entries, each made of eight strings for one recipient) and lets it travel
 * between Android components as a Parcelable. writeToParcel writes every field in one fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. Each
 * SendClassBean follows the same pattern and is carried inside the outer stream by writeTypedList
 * and createTypedArrayList. The getters and setters only read and store fields, with no checks
 * between them.
 */
package com.brirono.weilaiketang_teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Fields are independent of one another: no setter updates or checks another field, so values such
 * as homeworkSendId here and on each SendClassBean are kept separately and can disagree.
 */
public class HomeWorkModel implements Parcelable {

    /**
     * Int fields default to 0 and string fields to null until set or read from a parcel; the class
     * itself never gives 0 or null any special meaning.
     */
    private int allowShare;
    private int answerCardId;
    private String chapter;
    private String className;
    private String createName;
    private int creatorId;
    /**
     * Times are kept as strings and never parsed here; endTime, endTimeStr and endTimeStr2 are
     * three separate values, and nothing derives one from another.
     */
    private String endTime;
    private String endTimeStr;
    private String endTimeStr2;
    private int gradeId;
    private int homeworkSendId;
    private int homeworkwholeSituationId;
    private int id;
    private int ifAnswer;
    private int isAnswerNum;
    private int isDelete;
    private int isRedNum;
    private int isShare;
    private int isWholePic;
    private String issueTime;
    private String issueTimeStr;
    private String knowledgeId;
    private String lastUpdateTime;
    /**
     * Declared among the later fields, yet it is the first value in the parcel stream; the stream
     * order comes from writeToParcel and the Parcel constructor, not from the order of these
     * declarations.
     */
    private int position;
    private int receiveId;
    private int receiveType;
    private String remark;
    private int rowCount;
    private int rowStart;
    private int schoolId;
    private String schoolIds;
    private int scoreRule;
    private String section;
    private String sendTime;
    private String sendTimeStr;
    private String sendTimeStr2;
    private String sortColumn;
    private String startTime;
    private String startTimeStr;
    private String startTimeStr1;
    private int subjectId;
    private String teacherName;
    private String title;
    private int totalScore;
    private int type;
    private int usedCount;
    /**
     * May be null: writeTypedList writes a -1 count for null and createTypedArrayList turns that
     * back into null, while an empty list round-trips as an empty list.
     */
    private ArrayList<SendClassBean> sendClass;

    /**
     * Rebuilds a model from a parcel written by writeToParcel. A Parcel carries no field names, so
     * each read must match the write at the same place in both type and order. One swapped or
     * missing read shifts every later value; for example, reading chapter before answerCardId
     * would take a string where an int was written and misalign everything after it.
     */
    protected HomeWorkModel(Parcel in) {
        // position comes first because writeToParcel writes it first.
        position = in.readInt();
        allowShare = in.readInt();
        answerCardId = in.readInt();
        chapter = in.readString();
        className = in.readString();
        createName = in.readString();
        creatorId = in.readInt();
        endTime = in.readString();
        endTimeStr = in.readString();
        endTimeStr2 = in.readString();
        gradeId = in.readInt();
        homeworkSendId = in.readInt();
        homeworkwholeSituationId = in.readInt();
        id = in.readInt();
        ifAnswer = in.readInt();
        isAnswerNum = in.readInt();
        isDelete = in.readInt();
        isRedNum = in.readInt();
        isShare = in.readInt();
        isWholePic = in.readInt();
        issueTime = in.readString();
        issueTimeStr = in.readString();
        knowledgeId = in.readString();
        lastUpdateTime = in.readString();
        // receiveId and receiveType are ints here, while the same-named SendClassBean fields are
        // strings.
        receiveId = in.readInt();
        receiveType = in.readInt();
        remark = in.readString();
        rowCount = in.readInt();
        rowStart = in.readInt();
        schoolId = in.readInt();
        schoolIds = in.readString();
        scoreRule = in.readInt();
        section = in.readString();
        sendTime = in.readString();
        sendTimeStr = in.readString();
        sendTimeStr2 = in.readString();
        sortColumn = in.readString();
        startTime = in.readString();
        startTimeStr = in.readString();
        startTimeStr1 = in.readString();
        subjectId = in.readInt();
        teacherName = in.readString();
        title = in.readString();
        totalScore = in.readInt();
        type = in.readInt();
        usedCount = in.readInt();
        // Must stay the last read, because writeTypedList is the last write; it reads the element
        // count and then builds each element with SendClassBean.CREATOR, giving a new ArrayList.
        sendClass = in.createTypedArrayList(SendClassBean.CREATOR);
    }

    /**
     * Like every accessor in this class, it returns the stored value as is; the setters store
     * their argument with no range or null checks.
     */
    public int getAllowShare() {
        return allowShare;
    }

    public void setAllowShare(int allowShare) {
        this.allowShare = allowShare;
    }

    public int getAnswerCardId() {
        return answerCardId;
    }

    public void setAnswerCardId(int answerCardId) {
        this.answerCardId = answerCardId;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTimeStr2() {
        return endTimeStr2;
    }

    public void setEndTimeStr2(String endTimeStr2) {
        this.endTimeStr2 = endTimeStr2;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getHomeworkSendId() {
        return homeworkSendId;
    }

    public void setHomeworkSendId(int homeworkSendId) {
        this.homeworkSendId = homeworkSendId;
    }

    public int getHomeworkwholeSituationId() {
        return homeworkwholeSituationId;
    }

    public void setHomeworkwholeSituationId(int homeworkwholeSituationId) {
        this.homeworkwholeSituationId = homeworkwholeSituationId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIfAnswer() {
        return ifAnswer;
    }

    public void setIfAnswer(int ifAnswer) {
        this.ifAnswer = ifAnswer;
    }

    public int getIsAnswerNum() {
        return isAnswerNum;
    }

    public void setIsAnswerNum(int isAnswerNum) {
        this.isAnswerNum = isAnswerNum;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsRedNum() {
        return isRedNum;
    }

    public void setIsRedNum(int isRedNum) {
        this.isRedNum = isRedNum;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsWholePic() {
        return isWholePic;
    }

    public void setIsWholePic(int isWholePic) {
        this.isWholePic = isWholePic;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getIssueTimeStr() {
        return issueTimeStr;
    }

    public void setIssueTimeStr(String issueTimeStr) {
        this.issueTimeStr = issueTimeStr;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getRowStart() {
        return rowStart;
    }

    public void setRowStart(int rowStart) {
        this.rowStart = rowStart;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolIds() {
        return schoolIds;
    }

    public void setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
    }

    public int getScoreRule() {
        return scoreRule;
    }

    public void setScoreRule(int scoreRule) {
        this.scoreRule = scoreRule;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public String getSendTimeStr2() {
        return sendTimeStr2;
    }

    public void setSendTimeStr2(String sendTimeStr2) {
        this.sendTimeStr2 = sendTimeStr2;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getStartTimeStr1() {
        return startTimeStr1;
    }

    public void setStartTimeStr1(String startTimeStr1) {
        this.startTimeStr1 = startTimeStr1;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    /**
     * Returns the list held by this model, not a copy, so a caller's changes to it show here and
     * in whatever writeToParcel writes later.
     */
    public ArrayList<SendClassBean> getSendClass() {
        return sendClass;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list are visible
     * through this model; null is accepted and survives a parcel round trip as null.
     */
    public void setSendClass(ArrayList<SendClassBean> sendClass) {
        this.sendClass = sendClass;
    }

    /**
     * One per-recipient entry inside sendClass. All eight fields are strings, including
     * homeworkSendId and receiveId, which the outer model holds as ints, so comparing the two
     * needs a conversion.
     */
    public static class SendClassBean implements Parcelable {

        private String endTime;
        private String homeworkSendId;
        private String piyue;
        private String receiveId;
        private String receiveName;
        private String receiveType;
        private String startTime;
        private String submitRate;

        /**
         * Reads fields in the order writeToParcel writes them, starting with receiveName rather
         * than following the declaration order; any change to one method must be mirrored in the
         * other.
         */
        protected SendClassBean(Parcel in) {
            receiveName = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            piyue = in.readString();
            receiveType = in.readString();
            submitRate = in.readString();
            homeworkSendId = in.readString();
            receiveId = in.readString();
        }

        /**
         * The outer model's createTypedArrayList uses this to build each list element, and Android
         * looks up a public static field with exactly this name to unparcel the type.
         */
        public static final Creator<SendClassBean> CREATOR = new Creator<SendClassBean>() {
            @Override
            public SendClassBean createFromParcel(Parcel in) {
                return new SendClassBean(in);
            }

            @Override
            public SendClassBean[] newArray(int size) {
                // Returns an array of the given size filled with nulls, which Parcelable array
                // reads allocate before filling.
                return new SendClassBean[size];
            }
        };

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getHomeworkSendId() {
            return homeworkSendId;
        }

        public void setHomeworkSendId(String homeworkSendId) {
            this.homeworkSendId = homeworkSendId;
        }

        public String getPiyue() {
            return piyue;
        }

        public void setPiyue(String piyue) {
            this.piyue = piyue;
        }

        public String getReceiveId() {
            return receiveId;
        }

        public void setReceiveId(String receiveId) {
            this.receiveId = receiveId;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(String receiveType) {
            this.receiveType = receiveType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getSubmitRate() {
            return submitRate;
        }

        public void setSubmitRate(String submitRate) {
            this.submitRate = submitRate;
        }

        @Override
        public int describeContents() {
            // Zero means the written content includes no file descriptors, which holds because
            // only strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is not used; the order here, receiveName first and receiveId last, is exactly
            // the order the constructor reads.
            dest.writeString(receiveName);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(piyue);
            dest.writeString(receiveType);
            dest.writeString(submitRate);
            dest.writeString(homeworkSendId);
            dest.writeString(receiveId);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content written has no file descriptors; the nested SendClassBean
        // entries also report 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the stream format the constructor reads: position first, then the
        // remaining fields mostly in alphabetical order, with sendClass last. flags is not used.
        dest.writeInt(position);
        dest.writeInt(allowShare);
        dest.writeInt(answerCardId);
        dest.writeString(chapter);
        dest.writeString(className);
        dest.writeString(createName);
        dest.writeInt(creatorId);
        dest.writeString(endTime);
        dest.writeString(endTimeStr);
        dest.writeString(endTimeStr2);
        dest.writeInt(gradeId);
        dest.writeInt(homeworkSendId);
        dest.writeInt(homeworkwholeSituationId);
        dest.writeInt(id);
        dest.writeInt(ifAnswer);
        dest.writeInt(isAnswerNum);
        dest.writeInt(isDelete);
        dest.writeInt(isRedNum);
        dest.writeInt(isShare);
        dest.writeInt(isWholePic);
        dest.writeString(issueTime);
        dest.writeString(issueTimeStr);
        dest.writeString(knowledgeId);
        dest.writeString(lastUpdateTime);
        dest.writeInt(receiveId);
        dest.writeInt(receiveType);
        dest.writeString(remark);
        dest.writeInt(rowCount);
        dest.writeInt(rowStart);
        dest.writeInt(schoolId);
        dest.writeString(schoolIds);
        dest.writeInt(scoreRule);
        dest.writeString(section);
        dest.writeString(sendTime);
        dest.writeString(sendTimeStr);
        dest.writeString(sendTimeStr2);
        dest.writeString(sortColumn);
        dest.writeString(startTime);
        dest.writeString(startTimeStr);
        dest.writeString(startTimeStr1);
        dest.writeInt(subjectId);
        dest.writeString(teacherName);
        dest.writeString(title);
        dest.writeInt(totalScore);
        dest.writeInt(type);
        dest.writeInt(usedCount);
        // Writes the list size, or -1 for null, and then each element through
        // SendClassBean.writeToParcel, with a marker per element so a null element reads back as
        // null.
        dest.writeTypedList(sendClass);
    }

    /**
     * Android calls this through the public static CREATOR field to rebuild instances; it simply
     * passes the parcel to the protected constructor.
     */
    public static final Creator<HomeWorkModel> CREATOR = new Creator<HomeWorkModel>() {
        @Override
        public HomeWorkModel createFromParcel(Parcel in) {
            return new HomeWorkModel(in);
        }

        @Override
        public HomeWorkModel[] newArray(int size) {
            // Allocates an array of nulls of the requested size for Parcelable array reads.
            return new HomeWorkModel[size];
        }
    };
}
