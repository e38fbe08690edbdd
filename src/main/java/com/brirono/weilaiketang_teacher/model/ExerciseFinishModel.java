/*
 * Flat data holder for one user record along with class, location, school, server and session
 * details. Each field has a plain getter and setter with no logic between them. Upper-case and
 * camel-case fields sit side by side, and some pairs have similar names, such as HEAD_IMG, headImg
 * and avatar, or PASSWORD and pwd. The class never copies one of these into another, so each one
 * must be set and read on its own. Nothing is validated: strings stay null and ints stay 0 until
 * set.
 */
package com.brirono.weilaiketang_teacher.model;

public class ExerciseFinishModel {

    /**
     * The int ids default to 0 when never set, and that default cannot be told apart from a real 0
     * sent by the server.
     */
    private int ACTIVITY_ID;
    private int AREA_ID;
    /**
     * BIRTHDAY, CREATE_TIME, VIP_START_TIME and VIP_END_TIME are plain strings. This class does no
     * parsing or format check on any of them.
     */
    private String BIRTHDAY;
    private int CHANNEL_ONE;
    private int CHANNEL_TWO;
    private int CITY_ID;
    /**
     * CLAZZ, className and className1 are three separate strings, and none is derived from
     * another.
     */
    private String CLAZZ;
    private String CREATE_TIME;
    private String EMAIL;
    private int GRADE_ID;
    private String HEAD_IMG;
    private int ID;
    /**
     * This flag is stored as an int, not a boolean, so any value besides 0 and 1 is kept as is.
     */
    private int IS_VIP;
    private int LOGIN_TYPE;
    private String NAME;
    private String NICKNAME;
    /**
     * PASSWORD and pwd are separate fields; setting one leaves the other unchanged.
     */
    private String PASSWORD;
    private String PHONE;
    private int PROVINCE_ID;
    private String QQ;
    private int SCHOOL_ID;
    /**
     * SEX, STATUS and STYLE are coded ints with no range check.
     */
    private int SEX;
    private String SIGNATURE;
    private int STATUS;
    private String STU_NUM;
    private int STYLE;
    private String USERNAME;
    private String VIP_END_TIME;
    private String VIP_START_TIME;
    /**
     * answerTime and answerTimeStr are independent. Setting the int does not update the string, so
     * a caller that changes one must also set the other to keep them in step.
     */
    private int answerTime;
    private String answerTimeStr;
    private String areaName;
    private String avatar;
    private String cityName;
    private int classId;
    private String className;
    private String className1;
    private String classRecordUuid;
    private String gradeName;
    /**
     * headImg, HEAD_IMG and avatar are three separate strings. A caller reading one gets null if
     * only another was set.
     */
    private String headImg;
    private int is_class;
    private String liveTeachingRecordId;
    private int msg_type;
    /**
     * Stored as given. The class does not compute it from NAME or NICKNAME, so it can go stale if
     * those change.
     */
    private String nameFristChar;
    private String provinceName;
    /**
     * pushPort and serverPort are held as strings. Turning them into numbers, and handling a null
     * or non-numeric value, is left to whoever reads them.
     */
    private String pushPort;
    private String pwd;
    private String registration_id;
    private int rongType;
    /**
     * This is the same unchecked int pair as in AnswerResultModel, and it defaults to 0.
     */
    private int rowCount;
    private int rowStart;
    private String schoolName;
    private String serverIp;
    private String serverPort;
    private String sortColumn;
    private int teacherId;
    /**
     * Defaults to false when never set. Its getter is isUnSubmit, not getUnSubmit.
     */
    private boolean unSubmit;
    /**
     * versionId and versionName are not linked; changing one leaves the other as it was.
     */
    private int versionId;
    private String versionName;

    /**
     * Getters follow name order rather than field order, and each returns its field directly.
     * String getters can therefore return null.
     */
    public int getACTIVITY_ID() {
        return ACTIVITY_ID;
    }

    public int getAREA_ID() {
        return AREA_ID;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public String getAnswerTimeStr() {
        return answerTimeStr;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public int getCHANNEL_ONE() {
        return CHANNEL_ONE;
    }

    public int getCHANNEL_TWO() {
        return CHANNEL_TWO;
    }

    public int getCITY_ID() {
        return CITY_ID;
    }

    public String getCLAZZ() {
        return CLAZZ;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public String getCityName() {
        return cityName;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassName1() {
        return className1;
    }

    public String getClassRecordUuid() {
        return classRecordUuid;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public int getGRADE_ID() {
        return GRADE_ID;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHEAD_IMG() {
        return HEAD_IMG;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getID() {
        return ID;
    }

    public int getIS_VIP() {
        return IS_VIP;
    }

    public int getIs_class() {
        return is_class;
    }

    public int getLOGIN_TYPE() {
        return LOGIN_TYPE;
    }

    public String getLiveTeachingRecordId() {
        return liveTeachingRecordId;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getNAME() {
        return NAME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public String getNameFristChar() {
        return nameFristChar;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public String getPHONE() {
        return PHONE;
    }

    public int getPROVINCE_ID() {
        return PROVINCE_ID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getPushPort() {
        return pushPort;
    }

    public String getPwd() {
        return pwd;
    }

    public String getQQ() {
        return QQ;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public int getRongType() {
        return rongType;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getRowStart() {
        return rowStart;
    }

    public int getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public int getSEX() {
        return SEX;
    }

    public String getSIGNATURE() {
        return SIGNATURE;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public String getSTU_NUM() {
        return STU_NUM;
    }

    public int getSTYLE() {
        return STYLE;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getVIP_END_TIME() {
        return VIP_END_TIME;
    }

    public String getVIP_START_TIME() {
        return VIP_START_TIME;
    }

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isUnSubmit() {
        return unSubmit;
    }

    /**
     * Each setter stores its argument unchanged, including null, zero or negative values, and
     * writes only its own field.
     */
    public void setACTIVITY_ID(int ACTIVITY_ID) {
        this.ACTIVITY_ID = ACTIVITY_ID;
    }

    public void setAREA_ID(int AREA_ID) {
        this.AREA_ID = AREA_ID;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public void setAnswerTimeStr(String answerTimeStr) {
        this.answerTimeStr = answerTimeStr;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public void setCHANNEL_ONE(int CHANNEL_ONE) {
        this.CHANNEL_ONE = CHANNEL_ONE;
    }

    public void setCHANNEL_TWO(int CHANNEL_TWO) {
        this.CHANNEL_TWO = CHANNEL_TWO;
    }

    public void setCITY_ID(int CITY_ID) {
        this.CITY_ID = CITY_ID;
    }

    public void setCLAZZ(String CLAZZ) {
        this.CLAZZ = CLAZZ;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassName1(String className1) {
        this.className1 = className1;
    }

    public void setClassRecordUuid(String classRecordUuid) {
        this.classRecordUuid = classRecordUuid;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public void setGRADE_ID(int GRADE_ID) {
        this.GRADE_ID = GRADE_ID;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * This writes only HEAD_IMG; headImg and avatar keep their own values.
     */
    public void setHEAD_IMG(String HEAD_IMG) {
        this.HEAD_IMG = HEAD_IMG;
    }

    /**
     * This writes only headImg; HEAD_IMG and avatar are not touched.
     */
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIS_VIP(int IS_VIP) {
        this.IS_VIP = IS_VIP;
    }

    public void setIs_class(int is_class) {
        this.is_class = is_class;
    }

    public void setLOGIN_TYPE(int LOGIN_TYPE) {
        this.LOGIN_TYPE = LOGIN_TYPE;
    }

    public void setLiveTeachingRecordId(String liveTeachingRecordId) {
        this.liveTeachingRecordId = liveTeachingRecordId;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public void setNameFristChar(String nameFristChar) {
        this.nameFristChar = nameFristChar;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public void setPROVINCE_ID(int PROVINCE_ID) {
        this.PROVINCE_ID = PROVINCE_ID;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setPushPort(String pushPort) {
        this.pushPort = pushPort;
    }

    /**
     * This writes only pwd; PASSWORD keeps whatever it held before.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public void setRongType(int rongType) {
        this.rongType = rongType;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setRowStart(int rowStart) {
        this.rowStart = rowStart;
    }

    public void setSCHOOL_ID(int SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public void setSEX(int SEX) {
        this.SEX = SEX;
    }

    public void setSIGNATURE(String SIGNATURE) {
        this.SIGNATURE = SIGNATURE;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public void setSTU_NUM(String STU_NUM) {
        this.STU_NUM = STU_NUM;
    }

    public void setSTYLE(int STYLE) {
        this.STYLE = STYLE;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    /**
     * Nothing else in the class reads this flag, so setting it has no side effect on the other
     * fields.
     */
    public void setUnSubmit(boolean unSubmit) {
        this.unSubmit = unSubmit;
    }

    public void setVIP_END_TIME(String VIP_END_TIME) {
        this.VIP_END_TIME = VIP_END_TIME;
    }

    public void setVIP_START_TIME(String VIP_START_TIME) {
        this.VIP_START_TIME = VIP_START_TIME;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
