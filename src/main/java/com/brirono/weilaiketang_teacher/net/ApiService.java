package com.brirono.weilaiketang_teacher.net;

import io.reactivex.q;

import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.p.d_2;
import retrofit2.p.k;

public interface ApiService {
    //APP登录
    @d_2("appteacher/api/login")
    q<DataResponse> login(@Query("username") String username, @Query("pwd") String pwd, @Header("encryptValue") String encryptValue);

    //App登录验证权限
    @k("appLogin/appValidate")
    q<DataResponse> validateLogin(@Query("teacherId") String teacherId, @Query("signature") String signature, @Header("encryptValue") String encryptValue);

    //App检测新版本
    @k("other/api/apkTeacherVersion")
    q<DataResponse> getApkVersion();

    //获取所有知识点
    @d_2("appteacher/api/getKnowledgeList")
    q<DataResponse> getKnowledgeList(@Query("teacherId") int teacherId, @Query("subjectId") int subjectId, @Header("encryptValue") String encryptValue);

    //根据年级获取教材
    @d_2("appteacher/api/getKnowledgeGrade")
    q<DataResponse> getKnowledgeGrade(@Query("schoolId") int schoolId, @Query("subjectId") int subjectId, @Query("gradeId") int gradeId, @Header("encryptValue") String encryptValue);

    //根据教材获取知识点
    @d_2("appteacher/api/getKnowledgeListByGrade")
    q<DataResponse> getKnowledgeListByGrade(@Query("teacherId") int teacherId, @Query("subjectId") int subjectId, @Query("gradeId") int gradeId, @Query("termFlag") int termFlag, @Header("encryptValue") String encryptValue);

    @d_2("appteacher/api/getKnowledgeListByPid")
        //获取子知识点
    q<DataResponse> getKnowledgeListByPid(@Query("pId") String pId, @Header("encryptValue") String encryptValue);

    @d_2("appteacher/api/recordKnowledge")
        //记录点击知识点
    q<DataResponse> recordKnowledge(@Query("teacherId") int teacherId, @Header("encryptValue") String encryptValue);

    @d_2("appteacher/api/lockScreen")
        //锁屏
    q<DataResponse> lockScreen(@Query("classStyle") int classStyle, @Query("classId") String classId, @Query("teacherId") int teacherId, @Header("encryptValue") String encryptValue);

    @d_2("appteacher/api/unLockScreen")
        //解锁屏幕
    q<DataResponse> unlockScreen(@Query("classStyle") int classStyle, @Query("classId") String classId, @Query("teacherId") int teacherId, @Header("encryptValue") String encryptValue);

    /**
     * 获取培优学员信息列表
     *
     * @param classId   class id
     * @param teacherId teacher id
     * @return response
     */
    @d_2("appteacher/api/getStudentList")
    q<DataResponse> getStudentList(@Query("classId") String classId, @Query("teacherId") String teacherId, @Header("encryptValue") String encryptValue);

    /**
     * 点赞
     *
     * @param studentId student id
     * @return response
     */
    @d_2("appteacher/api/zan")
    q<DataResponse> praiseStudent(@Query("studentId") String studentId, @Header("encryptValue") String encryptValue);

    /**
     * 获取课程资源列表
     *
     * @param knowledgeId knowledge id
     * @param teacherId   teacher id
     * @return response
     */
    @d_2("courseResourceApi/courseResource")
    q<DataResponse> getCourseResource(@Query("knowledgeId") String knowledgeId, @Query("teacherId") String teacherId, @Header("encryptValue") String encryptValue);

    @d_2("appteacher/api/getBechId")
    q<DataResponse> getBechId(@Query("knowledgeId") String knowledgeId, @Query("teacherId") String teacherId, @Query("classStyle") String classStyle, @Query("classId") String classId, @Header("encryptValue") String encryptValue);

    //获取融云Token
    @d_2("student/api/getRongYunToken")
    q<DataResponse> getRongYunToken(@Query("userName") String userName, @Header("encryptValue") String encryptValue);

    //获取签到人数
    @d_2("appteacher/api/getSignNum")
    q<DataResponse> getSignNum(@Query("classStyle") int classStyle, @Query("classId") String classId, @Query("current_classRecord_id") String current_classRecord_id, @Header("encryptValue") String encryptValue);

    //根据课模班级知识点获取答题情况
    @d_2("appteacher/api/answerResult")
    q<DataResponse> getAnswerResult(@Query("classId") String classId, @Query("lessionOperatorId") String lessionOperatorId, @Query("classStyle") String classStyle, @Header("encryptValue") String encryptValue);

    //获取答题详情
    @d_2("appteacher/api/toAnswerDetailed")
    q<DataResponse> getAnswerDetail(@Query("classId") String classId, @Query("current_classRecord_id") String current_classRecord_id, @Query("classStyle") String classStyle, @Query("teacherId") String teacherId, @Query("knowledgeId") String knowledgeId, @Header("encryptValue") String encryptValue);

    //获取学生信息
    @d_2("appteacher/api/getQdStudent")
    q<DataResponse> getQdStudent(@Query("batchId") String batchId, @Query("selectnum") int selectnum, @Query("isTeam") int isTeam, @Query("classStyle") int classStyle, @Query("teacherId") long teacherId, @Header("encryptValue") String encryptValue);

    //获取签到列表
    @d_2("appteacher/api/getSignList")
    q<DataResponse> getSignList(@Query("classId") String classId, @Query("classStyle") String classStyle, @Header("encryptValue") String encryptValue);

    //获取作业列表
    @d_2("appteacher/api/getHomeworkList")
    q<DataResponse> getHomeworkList(@Query("teacherId") String teacherId, @Query("classId") String classId, @Query("title") String title, @Query("pageNo") int pageNo, @Query("isComplete") Integer isComplete, @Header("encryptValue") String encryptValue);

    //	提交批改内容
    @d_2("appteacher/api/toCorrectionHmework")
    q<DataResponse> correctHomework(@Query("homeworkId") int homeworkId, @Query("receiveId") String receiveId, @Query("homeworkSendId") String homeworkSendId, @Query("receiveType") String receiveType, @Header("encryptValue") String encryptValue);

    //根据日期 获取日历
    @d_2("appteacher/api/getCalendarByDate")
    q<DataResponse> getCalendarByDate(@Query("teacherId") String teacherId, @Query("date") String date, @Header("encryptValue") String encryptValue);

    //	删除作业
    @k("appteacher/api/delHomework")
    q<DataResponse> deleteHomework(@Query("homeWorkId") String homeWorkId, @Header("encryptValue") String encryptValue);

    @k("appteacher/api/addCalendar")   //添加日历
    q<DataResponse> addCalendar(@Query("title") String title, @Query("content") String content, @Query("date") String date, @Query("teacherId") String teacherId, @Query("type") int type, @Query("phoneId") int phoneId, @Header("encryptValue") String encryptValue);

    @k("appteacher/api/updateCalendar")   //更新日历
    q<DataResponse> updateCalendar(@Query("id") int id, @Query("title") String title, @Query("content") String content, @Query("date") String date, @Query("teacherId") String teacherId, @Query("type") int type, @Query("phoneId") int phoneId, @Header("encryptValue") String encryptValue);

    //更新学生密码
    @k("appteacher/api/updateStudengPwd")
    q<DataResponse> updateStudentPassword(@Query("teacherId") String teacherId, @Query("studentId") String studentId, @Header("encryptValue") String encryptValue);

}
