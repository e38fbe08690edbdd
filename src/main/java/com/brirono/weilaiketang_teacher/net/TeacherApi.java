/*
 * Static RxJava wrappers around one shared apiService for the teacher app. Each request method
 * calls one service endpoint and then, in a flatMap, turns the DataResponse into a model, a list,
 * a count or the server message. Object payloads are mapped by Gson field name, except in
 * fetchVersion, which copies fields by hand through getJsonString and parseJsonInt. Array payloads
 * become lists, and an empty array becomes an empty list rather than an error. Many calls repeat
 * one of their arguments as the last service parameter, and some send an id's decimal text as
 * sign. The build*Url methods only join UrlConfig.trunkUrl with query text and, in most of them,
 * an encryptValue taken from DesUtils.encodeUrl.
 */
package com.brirono.weilaiketang_teacher.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brirono.weilaiketang_teacher.calendar.utils.CalendarModel;
import com.brirono.weilaiketang_teacher.util.DesUtils;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.UrlConfig;
import com.brirono.weilaiketang_teacher.model.ChoseContentItemModel;
import com.brirono.weilaiketang_teacher.model.ChoseContentModel;
import com.brirono.weilaiketang_teacher.model.ExerciseChoseModel;
import com.brirono.weilaiketang_teacher.model.ExerciseFinishModel;
import com.brirono.weilaiketang_teacher.model.ExerciseStuListModel;
import com.brirono.weilaiketang_teacher.model.FirstAnswerZuModel;
import com.brirono.weilaiketang_teacher.model.GradleListModel;
import com.brirono.weilaiketang_teacher.model.HaveClassJieModel;
import com.brirono.weilaiketang_teacher.model.HomeInclassModel;
import com.brirono.weilaiketang_teacher.model.HomeWorkDetailsModel;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.StudentSignModel;
import com.brirono.weilaiketang_teacher.model.TokenModel;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.model.VersionModel;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;

/**
 * Static wrappers over apiService. Each request method passes a model to Observable.just only when the code is
 * "1" and items has the expected JSON shape. Otherwise it passes Observable.error a Throwable carrying the
 * server message, which may be null. The build*Url methods only join strings and send nothing.
 */
public class TeacherApi {
    /**
     * Created once, when TeacherApi is initialized, from the value UrlConfig.trunkUrl has at that
     * moment, and shared by all request methods. The build*Url methods read trunkUrl again on each
     * call, so if trunkUrl changed later, the URLs would follow the change but this service would
     * not.
     */
    static ApiService apiService = ApiClient.createService(UrlConfig.trunkUrl,ApiService.class);


    //APP版本升级
    public static Observable<VersionModel> fetchVersion(){
        // Takes no request arguments; the flatMap turns each DataResponse into at most one
        // VersionModel or one error.
        return apiService.getApkVersion().flatMap(new Function<DataResponse, ObservableSource<VersionModel>>() {
            @Override
            public ObservableSource<VersionModel> apply(DataResponse dataResponse) {
                // Both checks must pass. A code other than "1", or items that is an array, a
                // primitive or JSON null, falls through to the error at the end.
                if(dataResponse.getCode().equals("1")){
                    if(dataResponse.getItems() instanceof JsonObject){
                        JsonObject data = (JsonObject)dataResponse.getItems();

                        // Fields are copied by hand instead of through Gson. A missing or null key
                        // gives "" for text fields and 0 for number fields, so an empty object {}
                        // still yields a model.
                        VersionModel model = new VersionModel();
                        model.setNAME(getJsonString(data, "NAME"));
                        model.setDIR(getJsonString(data, "DIR"));
                        model.setDRSC(getJsonString(data, "DRSC"));
                        // A PLAT_TYPE sent as the string "2" still reads as 2, because getAsInt
                        // parses numeric text. Non-numeric text throws inside apply, and flatMap
                        // hands that exception to the subscriber as an error.
                        model.setPLAT_TYPE(parseJsonInt(data, "PLAT_TYPE"));
                        model.setSTATUS(parseJsonInt(data, "STATUS"));
                        model.setFORCED(parseJsonInt(data, "FORCED"));
                        model.setSYS_TYPE(parseJsonInt(data, "SYS_TYPE"));
                        model.setVERSION_CODE(getJsonString(data, "VERSION_CODE"));

                        // Runs on every successful parse and logs at error level whatever
                        // VersionModel.toString produces.
                        Logger.logError("VersionModel  "+model.toString());

                        return Observable.just(model);
                    }

                }
                // Reached for any non-"1" code or any non-object payload. When an ApiObserver
                // subscribes, this Throwable's message becomes the ApiException display message.
                return Observable.error(new Throwable(dataResponse.getMessage()));
            }
        });
    }

    public static Observable<ChoseContentModel> fetchChoseContent(int teacherId,int subjectId){
        // sign is teacherId as decimal text, e.g. 37 gives "37".
        String sign=(""+teacherId);
        // teacherId goes out twice, as the int parameter and as the sign text; subjectId is sent
        // once, with no range check.
        return apiService.getKnowledgeList(teacherId,subjectId,sign)
                .flatMap(new Function<DataResponse, ObservableSource<ChoseContentModel>>() {
                    @Override
                    public ObservableSource<ChoseContentModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // Gson maps the object's keys onto ChoseContentModel fields by name.
                            // Keys with no matching field are ignored and absent fields stay at
                            // their defaults, so {} gives an all-default model.
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                Gson gson = new Gson();
                                // data.toString() renders the JsonObject back to JSON text, which
                                // Gson then parses into the type the anonymous TypeToken captures.
                                ChoseContentModel t = gson.fromJson(data.toString(),
                                        new TypeToken<ChoseContentModel>(){}.getType());
                                return Observable.just(t);
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<String> lockScreen(int classStyle,String classId,int teacherId){
        // classId fills both the second and the last parameter; classStyle and teacherId pass
        // through unchanged.
        return apiService.lockScreen(classStyle,classId,teacherId,classId)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse dataResponse) {
                        // Success depends on the code alone: items is never read, and the emitted
                        // value is the server message. If that message is null, Observable.just
                        // throws a NullPointerException, and the subscriber gets it as an error
                        // instead of a value.
                        if(dataResponse.getCode().equals("1")){
                            return Observable.just(dataResponse.getMessage());
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    public static Observable<ChoseContentModel> fetchChoseContentDetail(int teacherId,int subjectId,int gradeId,int termFlag){
        // sign is teacherId as decimal text, e.g. 6 gives "6".
        String sign=(""+teacherId);
        // Parsing matches fetchChoseContent. gradeId and termFlag are forwarded as given, with no
        // range check here.
        return apiService.getKnowledgeListByGrade(teacherId,subjectId,gradeId,termFlag,sign)
                .flatMap(new Function<DataResponse, ObservableSource<ChoseContentModel>>() {
                    @Override
                    public ObservableSource<ChoseContentModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                Gson gson = new Gson();
                                ChoseContentModel t = gson.fromJson(data.toString(),
                                        new TypeToken<ChoseContentModel>(){}.getType());
                                return Observable.just(t);
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<String> unlockScreen(int classStyle,String classId,int teacherId){
        // Mirrors lockScreen: classId again fills the second and last parameters, and only the
        // code decides between emitting the message and raising an error.
        return apiService.unlockScreen(classStyle,classId,teacherId,classId)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            return Observable.just(dataResponse.getMessage());
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    public static Observable<Integer> fetchSignNum(int classStyle,String classId,String classRecordId){
        // classId is repeated as the last parameter; classRecordId goes third, as a String.
        return apiService.getSignNum(classStyle,classId,classRecordId,classId)
                .flatMap(new Function<DataResponse, ObservableSource<Integer>>() {

                    @Override
                    public ObservableSource<Integer> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            JsonElement data = dataResponse.getItems();
                            // Only the array's length is emitted, never its elements: three
                            // entries emit 3 and [] emits 0. An object payload ends in the error
                            // below even when the code is "1".
                            if(data instanceof JsonArray){
                                return Observable.just(((JsonArray)data).size());
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    public static Observable<HomeWorkDetailsModel> fetchHomeWorkDetails(int homeworkId,String receiveId,String homeworkSendId,String
            receiveType){
        // sign is homeworkId as decimal text, e.g. 58 gives "58". receiveId, homeworkSendId and
        // receiveType are forwarded untouched as strings.
        String sign=(""+homeworkId);
        return apiService.correctHomework(
                homeworkId,
                receiveId,
                homeworkSendId,
                receiveType,sign)
                .flatMap(new Function<DataResponse, ObservableSource<HomeWorkDetailsModel>>() {
                    @Override
                    public ObservableSource<HomeWorkDetailsModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // An object payload is mapped into HomeWorkDetailsModel. An array or
                            // JSON null falls through to the error at the end.
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = dataResponse.getItems().getAsJsonObject();
                                if(data!=null){
                                    Gson gson = new Gson();
                                    HomeWorkDetailsModel t = gson.fromJson(data.toString(),
                                            new TypeToken<HomeWorkDetailsModel>(){}.getType());
                                    return Observable.just(t);
                                } else {
                                    return Observable.just(new HomeWorkDetailsModel());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    /**
     * Sends id, title, content, date, type and phoneId unchanged, with no format check on date. On
     * success the reply carries no model, only the server message.
     */
    public static Observable<String> updateCalendar(int id,String title,String content,String date,String
            teacherId,int type,int phoneId){
        // teacherId is sent again as the last argument.
        return apiService.updateCalendar(
                id,
                title,
                content,
                date,
                teacherId,
                type,
                phoneId,teacherId)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse dataResponse) {
                        // items is ignored, so whatever the server returns beside the code is
                        // dropped.
                        if(dataResponse.getCode().equals("1")){
                            return Observable.just(dataResponse.getMessage());
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    /**
     * homeworkId is a String here, unlike the int id of fetchHomeWorkDetails, so nothing converts
     * or checks it before it is sent.
     */
    public static Observable<String> deleteHomework(String homeworkId){

        // homeworkId is passed twice, as both arguments.
        return apiService.deleteHomework(homeworkId,homeworkId)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse dataResponse) {
                        // Only the code decides success; the emitted value is the server message
                        // and may be empty text.
                        if(dataResponse.getCode().equals("1")){
                            return Observable.just(dataResponse.getMessage());
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    /**
     * selectNum, isTeam and classStyle are ints forwarded without any range check.
     */
    public static Observable<ArrayList<FirstAnswerZuModel>> fetchFirstAnswerGroups(String batchId,int selectNum,int
            isTeam,int classStyle,long teacherId){
        // The last argument repeats batchId. teacherId is the only long id here.
        return apiService.getQdStudent(
                batchId,
                selectNum,
                isTeam,
                classStyle,
                teacherId,batchId)
                .flatMap(new Function<DataResponse, ObservableSource<ArrayList<FirstAnswerZuModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<FirstAnswerZuModel>> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // An array payload becomes FirstAnswerZuModel entries in server order.
                            // [] yields a new empty list, while an object or null payload with
                            // code "1" still ends in the error.
                            if(dataResponse.getItems() instanceof JsonArray){
                                JsonArray data = (JsonArray)dataResponse.getItems();
                                if(data!=null && data.size()>0){
                                    Gson gson = new Gson();
                                    ArrayList<FirstAnswerZuModel> t = gson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<FirstAnswerZuModel>>(){}.getType());
                                    return Observable.just(t);
                                } else {
                                    return Observable.just(new ArrayList<FirstAnswerZuModel>());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    //获取日历列表
    public static Observable<ArrayList<CalendarModel>> fetchCalendar(String teacherId,String date){

        // date is forwarded as given, with no format check here. teacherId is repeated as the last
        // argument.
        return apiService.getCalendarByDate(teacherId,date,teacherId)
                .flatMap(new Function<DataResponse, ObservableSource<ArrayList<CalendarModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<CalendarModel>> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // A non-empty array becomes CalendarModel entries in server order. An
                            // empty array yields a fresh empty list, so a subscriber sees a list
                            // even on a day with no entries and sees errors only through onError.
                            if(dataResponse.getItems() instanceof JsonArray){
                                JsonArray data = (JsonArray)dataResponse.getItems();
                                if(data!=null && data.size()>0){
                                    Gson gson = new Gson();
                                    ArrayList<CalendarModel> t = gson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<CalendarModel>>(){}.getType());
                                    return Observable.just(t);
                                } else {
                                    return Observable.just(new ArrayList<CalendarModel>());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    //获取作答完成情况列表
    public static Observable<ArrayList<ExerciseFinishModel>> fetchExerciseFinished(String classId,String lessonOperatorId,String
            classStyle){

        // classId appears both first and last.
        return apiService.getAnswerResult(classId,lessonOperatorId,classStyle,classId)
                .flatMap(new Function<DataResponse, ObservableSource<ArrayList<ExerciseFinishModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<ExerciseFinishModel>> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // classStyle is a String here, unlike the int classStyle of
                            // lockScreen. Arrays are handled as in fetchCalendar, with
                            // ExerciseFinishModel elements.
                            if(dataResponse.getItems() instanceof JsonArray){
                                JsonArray data = (JsonArray)dataResponse.getItems();
                                if(data!=null && data.size()>0){
                                    Gson gson = new Gson();
                                    ArrayList<ExerciseFinishModel> t = gson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<ExerciseFinishModel>>(){}.getType());
                                    return Observable.just(t);
                                } else {
                                    return Observable.just(new ArrayList<ExerciseFinishModel>());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    //获取教师作业列表
    public static Observable<ArrayList<HomeWorkModel>> fetchHomeWorkList(String teacherId,String classId,String title,int
            pageNo,Integer isComplete){

        // isComplete is boxed, so a null can reach apiService here. teacherId is sent again
        // last.
        return apiService.getHomeworkList(teacherId,classId,title,pageNo,isComplete,teacherId)
                .flatMap(new Function<DataResponse, ObservableSource<ArrayList<HomeWorkModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<HomeWorkModel>> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // pageNo and title are forwarded unchanged. An empty array yields an
                            // empty list, so an empty result is told apart from a failure only by
                            // which callback fires.
                            if(dataResponse.getItems() instanceof JsonArray){
                                JsonArray data = (JsonArray)dataResponse.getItems();
                                if(data!=null && data.size()>0){
                                    Gson gson = new Gson();
                                    ArrayList<HomeWorkModel> t = gson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<HomeWorkModel>>(){}.getType());
                                    return Observable.just(t);
                                } else {
                                    return Observable.just(new ArrayList<HomeWorkModel>());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    /**
     * knowledgeId, teacherId and classStyle are strings forwarded untouched.
     */
    public static Observable<ExerciseChoseModel> fetchExerciseChose(String knowledgeId,String teacherId,String classStyle,String
            classId){

        // classId fills both the fourth and the last argument.
        return apiService.getBechId(knowledgeId,teacherId,classStyle,classId,classId)
                .flatMap(new Function<DataResponse, ObservableSource<ExerciseChoseModel>>() {
                    @Override
                    public ObservableSource<ExerciseChoseModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // The payload must be a JSON object; an array here, even an empty one,
                            // produces the error below.
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                ExerciseChoseModel t = new Gson().fromJson(data.toString(),
                                        new TypeToken<ExerciseChoseModel>(){}.getType());
                                return Observable.just(t);
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    /**
     * Takes the same fields as updateCalendar except id. Unlike updateCalendar, success emits the
     * CalendarModel parsed from the items object, not the server message.
     */
    public static Observable<CalendarModel> addCalendar(String title,String content,String date,String
            teacherId,int type,int phoneId){

        // teacherId is repeated as the last argument.
        return apiService.addCalendar(title,content,date,teacherId,type,phoneId,teacherId)
                .flatMap(new Function<DataResponse, ObservableSource<CalendarModel>>() {
                    @Override
                    public ObservableSource<CalendarModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // An array or null items with code "1" still produces the error, so
                            // success always carries a parsed model.
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                if(data!=null){
                                    Gson gson = new Gson();
                                    CalendarModel t = gson.fromJson(data.toString(),
                                            new TypeToken<CalendarModel>(){}.getType());
                                    return Observable.just(t);
                                } else {
                                    return Observable.just(new CalendarModel());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    public static Observable<ExerciseStuListModel> fetchExerciseStudents(String classId,String classRecordId,String classStyle,String
            teacherId,String knowledgeId){

        // classId is repeated as the last argument, not knowledgeId.
        return apiService.getAnswerDetail(classId,classRecordId,classStyle,teacherId,knowledgeId,classId)
                .flatMap(new Function<DataResponse, ObservableSource<ExerciseStuListModel>>() {
                    @Override
                    public ObservableSource<ExerciseStuListModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // The object is mapped into ExerciseStuListModel; an array or null
                            // items ends in the error even when the code is "1".
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject) dataResponse.getItems();
                                if(data!=null){
                                    Gson gson = new Gson();
                                    ExerciseStuListModel t = gson.fromJson(data.toString(),
                                            new TypeToken<ExerciseStuListModel>(){}.getType());
                                    return Observable.just(t);
                                }else{
                                    return Observable.just(new ExerciseStuListModel());

                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }

    /**
     * No request is sent. With homeworkWholeId 15 the result is trunkUrl +
     * "appteacher/api/markingHomework?&homeworkWholeId=15&encryptValue=" followed by
     * DesUtils.encodeUrl("15"). No slash is inserted, so trunkUrl must end with one.
     */
    public static String buildMarkingUrl(int homeworkWholeId){
        // Key is the id's decimal text, e.g. 15 gives "15". Only this key goes through encodeUrl;
        // the id also appears as plain text in the path.
        String key = homeworkWholeId+"";
        StringBuilder sb = new StringBuilder();
        // encryptValue is appended after the path and its parameters, so it is the last parameter
        // of the query.
        sb.append("&encryptValue=").append(DesUtils.encodeUrl(key));

        return UrlConfig.trunkUrl+("appteacher/api/markingHomework?&homeworkWholeId="+homeworkWholeId)+sb.toString();
    }

    //获取局部批改链接
    public static String buildQuestionMarkingUrl(int homeworkId,int homeworkSendId,int
            questionSort){
        // The key comes from homeworkSendId, not homeworkId. With homeworkId 4, homeworkSendId 9
        // and questionSort 2, the query ends
        // "homeworkId=4&homeworkSendId=9&questionSort=2&encryptValue=" followed by encodeUrl("9").
        String key = homeworkSendId+"";
        StringBuilder sb = new StringBuilder();
        sb.append("&encryptValue=").append(DesUtils.encodeUrl(key));

        // The split literal "&qu" + "estionSort=" joins at compile time into "&questionSort=".
        return UrlConfig.trunkUrl+("appteacher/api/questionMarkingHomework?homeworkId="+homeworkId+"&homeworkSendId="+homeworkSendId+"&qu" +
                "estionSort="+questionSort)+sb.toString();
    }

    //获取全局作答报告
    public static String buildHomeworkReportUrl(int homeworkSendId){
        // With homeworkSendId 9 the path ends "?&homeworkSendId=9&isPad=1&encryptValue=" followed
        // by encodeUrl("9"). isPad is fixed at 1 and is not a parameter of this method.
        String key = homeworkSendId+"";
        StringBuilder sb = new StringBuilder();
        sb.append("&encryptValue=").append(DesUtils.encodeUrl(key));

        return UrlConfig.trunkUrl+("appteacher/api/homeworkrReport?&homeworkSendId="+homeworkSendId+"&isPad=1")+sb.toString();
    }

    public static String buildClassTaskUrl(String knowledgeId,String classId,String teacherId){
        // A null teacherId becomes the text "null" through string concatenation, both in this key
        // and in the teacherId parameter below.
        String key = teacherId+"";
        // classStyle comes from the stored "INCLASS_CLASS_STYPE" preference, not from an argument.
        // If nothing is stored, the query carries "&classStyle=&classId=..." with an empty value,
        // so the preference must be written before this call for the value to be present.
        String type = PreferenceUtils.getString("INCLASS_CLASS_STYPE", "");
        StringBuilder sb = new StringBuilder();
        sb.append("&encryptValue=").append(DesUtils.encodeUrl(key));
        // knowledgeId, classId and teacherId are inserted raw, with no URL escaping. Values
        // containing '&', '=' or spaces would change the query, so they must already be
        // query-safe.
        return UrlConfig.trunkUrl + ("appteacher/api/toClassTaskInfo?&knowledgeId="+knowledgeId+"&classStyle="+type+"&cl" +
                "assId=" + classId+"&teacherId="+teacherId)+sb.toString();
    }

    /**
     * Returns 0 for an absent key or JSON null, so a real 0 cannot be told apart from a missing
     * value. A JSON number such as 3.7 is truncated to 3 by getAsInt.
     */
    private static int parseJsonInt(JsonObject data, String key) {
        JsonElement element = data.get(key);
        return element!=null&&!element.isJsonNull()?element.getAsInt():0;
    }

    public static Observable<HaveClassJieModel> fetchHaveClassJie(int teacherId){
        // sign is teacherId as decimal text.
        String sign = ""+teacherId;

        // Only two parameters go out: teacherId as an int and its text as sign.
        return apiService.recordKnowledge(teacherId,sign)
                .flatMap(new Function<DataResponse, ObservableSource<HaveClassJieModel>>() {
                    @Override
                    public ObservableSource<HaveClassJieModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // Only an object payload counts as success. The parsed
                            // HaveClassJieModel is emitted once; any other shape gives the error
                            // below.
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                Gson gson = new Gson();
                                HaveClassJieModel t = gson.fromJson(data.toString(),
                                        new TypeToken<HaveClassJieModel>(){}.getType());
                                return Observable.just(t);
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }


    //获取token的方法
    public static Observable<TokenModel> fetchToken(String userId){

        // userId fills both parameters. The reply object becomes a TokenModel, and nothing here
        // stores the token, so keeping it is up to the subscriber.
        return apiService.getRongYunToken(userId,userId)
                .flatMap(new Function<DataResponse, ObservableSource<TokenModel>>() {
                    @Override
                    public ObservableSource<TokenModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                Gson gson = new Gson();
                                TokenModel t = gson.fromJson(data.toString(),
                                        new TypeToken<TokenModel>(){}.getType());
                                return Observable.just(t);
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }
    /**
     * Returns "" for an absent key or JSON null. A primitive comes back as its text, so the number
     * 12 reads as "12", while a nested object makes getAsString throw.
     */
    private static String getJsonString(JsonObject data, String key) {
        JsonElement element = data.get(key);
        return element!=null&&!element.isJsonNull()?element.getAsString():"";

    }
    //推送消息接口
    public static Observable<ArrayList<PushMessageModel>> fetchPushMessages(String classId,String teacherId){

        // classId appears first and last, with teacherId between them.
        return apiService.getStudentList(classId,teacherId,classId)
                .flatMap(new Function<DataResponse, ObservableSource<ArrayList<PushMessageModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<PushMessageModel>> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            if(dataResponse.getItems() instanceof JsonArray){
                                JsonArray data = (JsonArray)dataResponse.getItems();
                                // list is created before the size check and is emitted only when
                                // the array is empty; a non-empty array is emitted as the separate
                                // list Gson builds.
                                ArrayList<PushMessageModel> list=new ArrayList<PushMessageModel>();
                                if(data!=null&&data.size()>0){
                                    Gson gson = new Gson();
                                    ArrayList<PushMessageModel> t =gson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<PushMessageModel>>(){}.getType());
                                    return Observable.just(t);
                                } else {
                                    return Observable.just(list);
                                }

                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<UserModel> fetchUser(String name,String password){

        // name and password are forwarded as given, and name is repeated as the last parameter.
        // Any code other than "1" reaches the subscriber as an error carrying the server message,
        // not as a UserModel.
        return apiService.login(name,password,name)
                .flatMap(new Function<DataResponse, ObservableSource<UserModel>>() {
                    @Override
                    public ObservableSource<UserModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                Gson gson = new Gson();
                                UserModel t = gson.fromJson(data.toString(),
                                        new TypeToken<UserModel>(){}.getType());
                                return Observable.just(t);
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<StudentSignModel> fetchStudentSign(String classId,String classStyle){

        // classId is sent first and last, with classStyle as a String in between.
        return apiService.getSignList(classId,classStyle,classId)
                .flatMap(new Function<DataResponse, ObservableSource<StudentSignModel>>() {
                    @Override
                    public ObservableSource<StudentSignModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // An object payload is mapped into StudentSignModel; an array or null
                            // items ends in the error even with code "1".
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject) dataResponse.getItems();
                                if(data!=null){
                                    Gson gson = new Gson();
                                    StudentSignModel t = gson.fromJson(data.toString(),
                                            new TypeToken<StudentSignModel>(){}.getType());
                                    return Observable.just(t);
                                }else{
                                    return Observable.just(new StudentSignModel());

                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<HomeInclassModel> fetchHomeInClass(String knowledgeId,String teacherId){

        // knowledgeId is sent first and last, with teacherId between them.
        return apiService.getCourseResource(knowledgeId,teacherId,knowledgeId)
                .flatMap(new Function<DataResponse, ObservableSource<HomeInclassModel>>() {
                    @Override
                    public ObservableSource<HomeInclassModel> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // The object maps into HomeInclassModel by field name; keys without a
                            // matching field are dropped.
                            if(dataResponse.getItems() instanceof JsonObject){
                                JsonObject data = (JsonObject)dataResponse.getItems();
                                Gson gson = new Gson();
                                HomeInclassModel t = gson.fromJson(data.toString(),
                                        new TypeToken<HomeInclassModel>(){}.getType());
                                return Observable.just(t);
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<String> praiseStudent(String studentId){

        // studentId fills both parameters; only the code decides success, and the server message
        // is emitted.
        return apiService.praiseStudent(studentId,studentId)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            return Observable.just(dataResponse.getMessage());
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<String> updateStudentPassword(String teacherId,String studentId){
        // studentId fills both the second and the last argument.
        return apiService.updateStudentPassword(teacherId,studentId,studentId)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse dataResponse) {
                        // items is not read; on code "1" the only output is the server message.
                        if(dataResponse.getCode().equals("1")){
                            return Observable.just(dataResponse.getMessage());
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });

    }
    /**
     * No encryptValue here, and trunkUrl appears twice, as the base and as the raw serverip value.
     * With lessonOperatorId "7" and questionIds "1,2", the result is trunkUrl +
     * "show_question.html?serverip=" + trunkUrl + "&lessionOperatorId=7&questionIds=1,2".
     */
    public static String buildQuestionShowUrl(String lessonOperatorId,String questionIds){

        StringBuilder sb = new StringBuilder();
        // The query starts directly with serverip and has no leading "&". None of the values is
        // escaped, so the ':' and '/' of trunkUrl go into serverip unchanged.
        sb.append("serverip="+UrlConfig.trunkUrl).append("&lessionOperatorId="+lessonOperatorId).append("&questionIds="+questionIds);

        return UrlConfig.trunkUrl+("show_question.html?")+sb.toString();
    }

    public static Observable<ArrayList<ChoseContentItemModel>> fetchChoseContentItems(String fatherId){
        // fatherId fills both parameters. A non-empty array becomes ChoseContentItemModel entries,
        // and [] gives an empty list.
        return apiService.getKnowledgeListByPid(fatherId,fatherId)
                .flatMap(new Function<DataResponse, ObservableSource<ArrayList<ChoseContentItemModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<ChoseContentItemModel>> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            if(dataResponse.getItems() instanceof JsonArray){
                                JsonArray data = (JsonArray) dataResponse.getItems();
                                if(data!=null && data.size()>0){
                                    Gson gson = new Gson();
                                    ArrayList<ChoseContentItemModel> t = gson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<ChoseContentItemModel>>(){}.getType());
                                    return Observable.just(t);
                                }else {
                                    return Observable.just(new ArrayList<ChoseContentItemModel>());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<String> validateLogin(String teacherId,String signature){

        // signature, not teacherId, is repeated as the last parameter. Only the code decides
        // between emitting the server message and raising an error.
        return apiService.validateLogin(teacherId,signature,signature)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            return Observable.just(dataResponse.getMessage());
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }

    public static Observable<ArrayList<GradleListModel>> fetchGradeList(int schoolId,int subjectId,int gradeId){
        // sign is schoolId as decimal text, e.g. 12 gives "12".
        String sign=(""+schoolId);
        // Unlike the sign values in the other methods, which come from teacherId or homeworkId,
        // this one comes from schoolId. subjectId and gradeId are forwarded unchanged.
        return apiService.getKnowledgeGrade(schoolId,subjectId,gradeId,sign)
                .flatMap(new Function<DataResponse, ObservableSource<ArrayList<GradleListModel>>>() {
                    @Override
                    public ObservableSource<ArrayList<GradleListModel>> apply(DataResponse dataResponse) {
                        if(dataResponse.getCode().equals("1")){
                            // An array yields GradleListModel entries in server order, and []
                            // yields an empty list. Any non-array payload gives the error even
                            // with code "1".
                            if(dataResponse.getItems() instanceof JsonArray){
                                JsonArray data = (JsonArray) dataResponse.getItems();
                                if(data!=null && data.size()>0){
                                    Gson gson = new Gson();
                                    ArrayList<GradleListModel> t = gson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<GradleListModel>>(){}.getType());
                                    return Observable.just(t);
                                }else {
                                    return Observable.just(new ArrayList<GradleListModel>());
                                }
                            }
                        }
                        return Observable.error(new Throwable(dataResponse.getMessage()));
                    }
                });
    }
}
