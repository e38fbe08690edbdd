/*
 * Declares the teacher app's HTTP endpoints as a Retrofit interface. ApiClient.createService turns
 * it into a proxy whose methods each return an Observable<DataResponse>, with paths resolved
 * against the host given there. Most methods take an encryptValue argument that Retrofit sends as
 * a header, and ParamsInterceptor rewrites it before the request leaves. The converter emits a
 * DataResponse only when the code is "1"; any other code fails the Observable with
 * ResultException. Nothing is sent until the Observable is subscribed.
 */
package com.brirono.weilaiketang_teacher.net;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    //APP登录
    @FormUrlEncoded
    @POST("appteacher/api/login")
    Observable<DataResponse> login(@Field("username") String username, @Field("pwd") String pwd, @Header("encryptValue") String encryptValue);

    //App登录验证权限
    @POST("appLogin/appValidate")
    Observable<DataResponse> validateLogin(@Query("teacherId") String teacherId, @Query("signature") String signature, @Header("encryptValue") String encryptValue);

    //App检测新版本
    @POST("other/api/apkTeacherVersion")
    Observable<DataResponse> getApkVersion();

    //获取所有知识点
    @GET("appteacher/api/getKnowledgeList")
    Observable<DataResponse> getKnowledgeList(@Query("teacherId") int teacherId, @Query("subjectId") int subjectId, @Header("encryptValue") String encryptValue);

    //根据年级获取教材
    @GET("appteacher/api/getKnowledgeGrade")
    Observable<DataResponse> getKnowledgeGrade(@Query("schoolId") int schoolId, @Query("subjectId") int subjectId, @Query("gradeId") int gradeId, @Header("encryptValue") String encryptValue);

    //根据教材获取知识点
    @GET("appteacher/api/getKnowledgeListByGrade")
    Observable<DataResponse> getKnowledgeListByGrade(@Query("teacherId") int teacherId, @Query("subjectId") int subjectId, @Query("gradeId") int gradeId, @Query("termFlag") int termFlag, @Header("encryptValue") String encryptValue);

    /**
     * In these four GETs the description sits between the annotation and the method. The
     * annotation still applies to the method below it.
     */
    @GET("appteacher/api/getKnowledgeListByPid")
        //获取子知识点
    Observable<DataResponse> getKnowledgeListByPid(@Query("pId") String pId, @Header("encryptValue") String encryptValue);

    /**
     * Only teacherId is sent, so the request itself does not say which knowledge point was
     * clicked.
     */
    @GET("appteacher/api/recordKnowledge")
        //记录点击知识点
    Observable<DataResponse> recordKnowledge(@Query("teacherId") int teacherId, @Header("encryptValue") String encryptValue);

    /**
     * lockScreen and unlockScreen take identical parameters and differ only in path, so both get
     * the same classStyle, classId and teacherId.
     */
    @GET("appteacher/api/lockScreen")
        //锁屏
    Observable<DataResponse> lockScreen(@Query("classStyle") int classStyle, @Query("classId") String classId, @Query("teacherId") int teacherId, @Header("encryptValue") String encryptValue);

    @GET("appteacher/api/unLockScreen")
        //解锁屏幕
    Observable<DataResponse> unlockScreen(@Query("classStyle") int classStyle, @Query("classId") String classId, @Query("teacherId") int teacherId, @Header("encryptValue") String encryptValue);

    /**
     * 获取培优学员信息列表
     *
     * @param classId   class id
     * @param teacherId teacher id
     * @return response
     */
    @GET("appteacher/api/getStudentList")
    Observable<DataResponse> getStudentList(@Query("classId") String classId, @Query("teacherId") String teacherId, @Header("encryptValue") String encryptValue);

    /**
     * 点赞
     *
     * @param studentId student id
     * @return response
     */
    @GET("appteacher/api/zan")
    Observable<DataResponse> praiseStudent(@Query("studentId") String studentId, @Header("encryptValue") String encryptValue);

    /**
     * 获取课程资源列表
     *
     * @param knowledgeId knowledge id
     * @param teacherId   teacher id
     * @return response
     */
    @GET("courseResourceApi/courseResource")
    Observable<DataResponse> getCourseResource(@Query("knowledgeId") String knowledgeId, @Query("teacherId") String teacherId, @Header("encryptValue") String encryptValue);

    /**
     * All four ids go out as strings, including classStyle, which lockScreen and getSignNum
     * declare as int. Either way it reaches the query as the same decimal text.
     */
    @GET("appteacher/api/getBechId")
    Observable<DataResponse> getBechId(@Query("knowledgeId") String knowledgeId, @Query("teacherId") String teacherId, @Query("classStyle") String classStyle, @Query("classId") String classId, @Header("encryptValue") String encryptValue);

    //获取融云Token
    @GET("student/api/getRongYunToken")
    Observable<DataResponse> getRongYunToken(@Query("userName") String userName, @Header("encryptValue") String encryptValue);

    //获取签到人数
    @GET("appteacher/api/getSignNum")
    Observable<DataResponse> getSignNum(@Query("classStyle") int classStyle, @Query("classId") String classId, @Query("current_classRecord_id") String current_classRecord_id, @Header("encryptValue") String encryptValue);

    //根据课模班级知识点获取答题情况
    @GET("appteacher/api/answerResult")
    Observable<DataResponse> getAnswerResult(@Query("classId") String classId, @Query("lessionOperatorId") String lessionOperatorId, @Query("classStyle") String classStyle, @Header("encryptValue") String encryptValue);

    //获取答题详情
    @GET("appteacher/api/toAnswerDetailed")
    Observable<DataResponse> getAnswerDetail(@Query("classId") String classId, @Query("current_classRecord_id") String current_classRecord_id, @Query("classStyle") String classStyle, @Query("teacherId") String teacherId, @Query("knowledgeId") String knowledgeId, @Header("encryptValue") String encryptValue);

    //获取学生信息
    @GET("appteacher/api/getQdStudent")
    Observable<DataResponse> getQdStudent(@Query("batchId") String batchId, @Query("selectnum") int selectnum, @Query("isTeam") int isTeam, @Query("classStyle") int classStyle, @Query("teacherId") long teacherId, @Header("encryptValue") String encryptValue);

    //获取签到列表
    @GET("appteacher/api/getSignList")
    Observable<DataResponse> getSignList(@Query("classId") String classId, @Query("classStyle") String classStyle, @Header("encryptValue") String encryptValue);

    //获取作业列表
    @GET("appteacher/api/getHomeworkList")
    Observable<DataResponse> getHomeworkList(@Query("teacherId") String teacherId, @Query("classId") String classId, @Query("title") String title, @Query("pageNo") int pageNo, @Query("isComplete") Integer isComplete, @Header("encryptValue") String encryptValue);

    //	提交批改内容
    @GET("appteacher/api/toCorrectionHmework")
    Observable<DataResponse> correctHomework(@Query("homeworkId") int homeworkId, @Query("receiveId") String receiveId, @Query("homeworkSendId") String homeworkSendId, @Query("receiveType") String receiveType, @Header("encryptValue") String encryptValue);

    //根据日期 获取日历
    @GET("appteacher/api/getCalendarByDate")
    Observable<DataResponse> getCalendarByDate(@Query("teacherId") String teacherId, @Query("date") String date, @Header("encryptValue") String encryptValue);

    //	删除作业
    @POST("appteacher/api/delHomework")
    Observable<DataResponse> deleteHomework(@Query("homeWorkId") String homeWorkId, @Header("encryptValue") String encryptValue);

    /**
     * The calendar fields travel in the query string of a POST, so a long title or content is
     * URL-encoded into the URL rather than sent as a body.
     */
    @POST("appteacher/api/addCalendar")   //添加日历
    Observable<DataResponse> addCalendar(@Query("title") String title, @Query("content") String content, @Query("date") String date, @Query("teacherId") String teacherId, @Query("type") int type, @Query("phoneId") int phoneId, @Header("encryptValue") String encryptValue);

    /**
     * Takes the same arguments as addCalendar plus a leading int id.
     */
    @POST("appteacher/api/updateCalendar")   //更新日历
    Observable<DataResponse> updateCalendar(@Query("id") int id, @Query("title") String title, @Query("content") String content, @Query("date") String date, @Query("teacherId") String teacherId, @Query("type") int type, @Query("phoneId") int phoneId, @Header("encryptValue") String encryptValue);

    //更新学生密码
    @POST("appteacher/api/updateStudengPwd")
    Observable<DataResponse> updateStudentPassword(@Query("teacherId") String teacherId, @Query("studentId") String studentId, @Header("encryptValue") String encryptValue);

}
