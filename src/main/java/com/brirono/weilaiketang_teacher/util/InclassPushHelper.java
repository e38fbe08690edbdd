/*
 * Builds push messages for the class session, sends them as JSON through RongManager and turns
 * incoming JSON into actions. The outgoing builders fill a PushMessageModel with a type, a class
 * record id and an optional MsgBeanX body, and sendPushMessage then serializes it with Gson.
 * handlePushMessage parses incoming JSON and branches on the type, then on the body's type1, form
 * and type2 fields. It launches InclassActivity or WebrtcActivity with JSON or posts bus events.
 * Class identifiers from incoming messages are saved to preferences, and static page-turn state
 * means repeated slide commands post only the missing events.
 */
package com.brirono.weilaiketang_teacher.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirono.weilaiketang_teacher.event.AnimTurnEvent;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.event.PageIndex;
import com.brirono.weilaiketang_teacher.base.BaseWebViewFragment;
import com.brirono.weilaiketang_teacher.rong.RongManager;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.pptinclass.PptPageChoseDialog;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.webrtc.WebrtcActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds, sends and handles in-class push messages.
 */

public class InclassPushHelper {
    /**
     * Records which turn events were already posted for the current page. Key -1 marks the page
     * turn itself, every other key is an animation step index, and each value is the page number.
     */
    private static Map<Integer, Integer> turnedPageMap = new HashMap<>();
    /**
     * Page that the map above belongs to; it starts at -1, so the first turnPage call resets and
     * starts over.
     */
    private static int currentPageId = -1;
    /**
     * Create a new message carrying only a type
     */
    public static PushMessageModel newTypeMessage(String type) {
        PushMessageModel data = new PushMessageModel();
        data.setType(type);
        // Reads the record id stored by saveClassState, so the message carries an empty record id
        // until a login or callback message has stored one.
        data.setCurrent_classRecord_id( PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""));
        return data;
    }

    /**
     * Create a new class message
     */
    public static PushMessageModel newClassMessage(String type, String knowledgeId, int classId, int style) {
        PushMessageModel data = new PushMessageModel();
        data.setType(type);
        data.setCurrent_classRecord_id( PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""));
        PushMessageModel.MsgBeanX msg = new PushMessageModel.MsgBeanX();

        msg.setKnowledgeId(knowledgeId);
        msg.setClassId(classId);
        msg.setClass_style(style);
        data.setMsg(msg);
        return data;
    }

    /**
     * Create a new question message
     */
    public static PushMessageModel newQuestionMessage(String classRecordId, String type, String type2, int handle, int num, String form, String id, String name) {
        // Unlike the two builders above, this takes the record id from the caller rather than from
        // preferences.
        PushMessageModel data = new PushMessageModel();
        data.setCurrent_classRecord_id(classRecordId);
        data.setType(type);
        PushMessageModel.MsgBeanX msg = new PushMessageModel.MsgBeanX();
        msg.setNum(num);
        msg.setType2(type2);
        msg.setHandle(handle);
        msg.setForm(form);
        msg.setId(id);
        msg.setName(name);
        data.setMsg(msg);
        return data;
    }

    /**
     * Create a new batch message
     */
    public static PushMessageModel newBatchMessage(String classRecordId, String type, String batchId, ArrayList<String> questionIds, int handle) {
        PushMessageModel data = new PushMessageModel();
        data.setCurrent_classRecord_id(classRecordId);
        data.setType(type);
        PushMessageModel.MsgBeanX msg = new PushMessageModel.MsgBeanX();
        msg.setBatchId(batchId);
        msg.setHandle(handle);
        msg.setQuestionIds(questionIds);
        data.setMsg(msg);
        return data;
    }

    /**
     * Create a new page turn message; a page entry is only added when isPage is set
     */
    public static PushMessageModel newPageTurnMessage(String classRecordId, boolean isPage, int page, String type, String url, String type1, String type2, String form, String id, int handle, String name) {
        PushMessageModel data = new PushMessageModel();
        data.setCurrent_classRecord_id(classRecordId);
        data.setType(type);
        PushMessageModel.MsgBeanX msg = new PushMessageModel.MsgBeanX();
        msg.setUrl(url);
        msg.setForm(form);
        msg.setType1(type1);
        msg.setType2(type2);
        msg.setId(id);
        msg.setName(name);
        msg.setHandle(handle);
        // The nested MsgBean is attached only when isPage is set; its trigger and anim are fixed
        // at -1, so only the page number is meaningful.
        if (isPage) {
            PushMessageModel.MsgBeanX.MsgBean msgBean = new PushMessageModel.MsgBeanX.MsgBean();
            msgBean.setTrigger(-1);
            msgBean.setPage(page);
            msgBean.setAnim(-1);
            msg.setMsg(msgBean);
        }
        data.setMsg(msg);
        return data;
    }

    /**
     * Forgets all posted turn events; turnPage calls this whenever the page changes, and any
     * caller can use it to make the next turnPage post the page turn again.
     */
    public static void resetTurnState() {
        turnedPageMap.clear();
        currentPageId = -1;
    }

    /**
     * turn page
     *
     * @param page page to show
     */
    private static void sendTurnPage(int page) {
        EventBusUtils.post(new BusEvent("event_turn_page", new PageIndex(page)));
        // Marks the page turn under key -1 so turnPage does not post it again for the same page.
        turnedPageMap.put(-1, page);
    }

    /**
     * Animation
     *
     * @param page page of the animation
     * @param anim animation step
     * @param trigger trigger of the animation
     */
    private static void sendTurnAnim(int page, int anim, int trigger) {
        EventBusUtils.post(new BusEvent("event_turn_anim", new AnimTurnEvent("" + page, "" + anim, "" + trigger)));
        // Marks this animation step as sent for the current page, keyed by its step index.
        turnedPageMap.put(anim, page);
    }

    /**
     * Stores the class identifiers of the message in the preferences
     * @param model
     */
    private static void saveClassState(PushMessageModel model) {
        String knowledgeId = model.getKnowledgeId();
        String classId = model.getClassId();
        String classRecordId = model.getCurrent_classRecord_id();
        String classStyle = model.getClass_style();
        // Each identifier is written only when it is non-null and non-empty, so a message that
        // lacks a field keeps the previously stored value instead of clearing it.
        if (classRecordId != null && !classRecordId.equals("")) {
            PreferenceUtils.putString("INCLASS_CURRENT_CLASSRECORD_ID", classRecordId);
        }
        if (knowledgeId != null && !knowledgeId.equals("")) {
            PreferenceUtils.putString("INCLASS_KNOWLEDGEID", knowledgeId);
        }
        if (classId != null && !classId.equals("")) {
            PreferenceUtils.putString("INCLASS_CLASSID", classId);
        }
        if (classStyle != null && !classStyle.equals("")) {
            PreferenceUtils.putString("INCLASS_CLASS_STYPE", classStyle);
        }
    }

    /**
     * Time of the last check that passed in isIntervalElapsed, in milliseconds; it starts at 0, so
     * the first check passes.
     */
    static long lastCheckTime;

    private static boolean isIntervalElapsed(long interval) {
        long currTime = System.currentTimeMillis();
        // Uses a fixed 2000 ms window: it returns true and restarts the window only when more than
        // 2000 ms have passed since the last true result.
        if (currTime - lastCheckTime > 2000) {
            lastCheckTime = currTime;
            return true;
        } else {
            return false;
        }
    }

    private static void sendGoBack() {
        EventBusUtils.post(new BusEvent("eventgoback", ""));
    }

    /**
     * Turns to the page and plays every animation step up to the given one that was not sent yet
     *
     * @param page
     * @param anim
     * @param trigger
     */
    public static void turnPage(int page, int anim, int trigger) {
        // A new page drops the previous page's record, so its page turn and animation steps are
        // sent afresh.
        if (currentPageId != page) {
            resetTurnState();
        }
        currentPageId = page;
        // Example: turnPage(3, 2, t) on a new page posts the turn to page 3. Step 2 is unsent, so
        // it then posts steps 0 and 1 and finally 2. Repeating the same call posts nothing, and a
        // later turnPage(3, 4, t) posts only steps 3 and 4.
        if (turnedPageMap.get(-1) == null) {
            sendTurnPage(page);
            // An anim of -1 asks for the page only, so nothing more is posted after the page turn.
            if (anim == -1) {
                return;
            }
        }
        if (turnedPageMap.get(anim) == null) {
            // Fills in every earlier step not yet sent, so jumping ahead still plays the skipped
            // animations in order.
            for (int i = 0; i <= anim - 1; i++) {
                if (turnedPageMap.get(i) == null) {
                    sendTurnAnim(page, i, trigger);
                }
            }
            sendTurnAnim(page, anim, trigger);
        }
    }

    /**
     * Sends the message as JSON
     */
    public synchronized static void sendPushMessage(PushMessageModel model) {
        // A null model is skipped; otherwise the model is serialized with a new Gson and handed to
        // RongManager.
        if (model != null && !model.equals("")) {
            Gson gson = new Gson();
            String json = gson.toJson(model);
            RongManager.getInstance().sendToServer(json);
        }
    }

    /**
     * Message processing
     *
     * @param json
     */
    public synchronized static void handlePushMessage(String json) {
        // Logs every incoming payload before the checks below. The method shares the class lock
        // with sendPushMessage, so incoming messages are handled one at a time, and its own reply
        // sends re-enter the lock on the same thread.
        Logger.logError("receivePushMessage  " + json);
        try {
            // Messages are ignored unless MainActivity.isPadLogin is set.
            if (!MainActivity.isPadLogin) {
                return;
            }
            if (json == null || json.equals("")) {
                return;
            }
            Gson gson = new Gson();
            PushMessageModel model = gson.fromJson(json, new TypeToken<PushMessageModel>() {
            }.getType());
            // Any exception from parsing or handling, such as malformed JSON, lands in the catch
            // below and is only logged; types not listed here are ignored.
            switch (model.getType()) {
                case "classclose":
                case "login":
                case "classtask_return":
                case "classend":
                case "raceanswer":
                case "extractanswer":
                case "classtask":
                    // The shared branch launches InclassActivity with the raw JSON for all seven
                    // types; login and classend first update the isPcLogin flag.
                    if (model.getType().equals("login")) {
                        MainActivity.isPcLogin = true;
                        saveClassState(model);
                        // A login is answered with a callback message, which picks up the record
                        // id that saveClassState just stored.
                        InclassPushHelper.sendPushMessage(InclassPushHelper.newTypeMessage("callback"));
                    } else if (model.getType().equals("classend")) {
                        MainActivity.isPcLogin = false;
                    }
                    InclassActivity.launch(AppContext.getContext(), json);
                    break;
                case "classroom":
                    handleClassroomMessage(model);
                    break;
                case "callback":
                    MainActivity.isPcLogin = true;
                    handleShareMessage(model);
                    break;
                case "student_staus":
                    EventBusUtils.post(new BusEvent("student_staus", model));
                    break;
            }
        } catch (Exception e) {
            if (null != e.getMessage()) {
                Logger.logError(e.getMessage());
            }
        }
    }

    private static void handleShareMessage(PushMessageModel model) {
        // Stores any identifiers the callback carries before routing, so launched screens and
        // later messages see them.
        saveClassState(model);
        PushMessageModel.MsgBeanX msg = model.getMsg();
        Gson gson = new Gson();
        // The parsed model is serialized again, and this JSON, not the original string, is what
        // the launched activity receives.
        String json = gson.toJson(model);
        if (msg != null) {
            // type1 selects the action; values not listed do nothing.
            switch (msg.getType1()) {
                case "classroom":
                    switch (msg.getForm()) {
                        case "kj":
                            // Slide commands are skipped while PptPageChoseDialog.pageChosen is
                            // set.
                            if (!PptPageChoseDialog.pageChosen) {
                                InclassActivity.launch(AppContext.getContext(), json);
                                // The activity is launched first; the turn is applied only once
                                // BaseWebViewFragment reports its page loaded, otherwise this
                                // command is dropped.
                                if (!BaseWebViewFragment.pageLoaded) {
                                    return;
                                }
                                // A back request posts a go-back event instead of a page turn.
                                if (msg.getMsg().isIsback()) {
                                    sendGoBack();
                                    return;
                                }
                                turnPage(msg.getMsg().getPage(), msg.getMsg().getAnim(), msg.getMsg().getTrigger());
                            }
                            break;
                        case "xa":
                            InclassActivity.launch(AppContext.getContext(), json);
                            break;
                        case "qt":
                            break;
                    }
                    break;
                case "login":
                    // A login in the callback body is answered with a classroom type message
                    // before the activity is launched.
                    sendPushMessage(newTypeMessage("classroom"));
                    InclassActivity.launch(AppContext.getContext(), json);
                    break;
                case "goclass":
                    InclassActivity.launch(AppContext.getContext(), json);
                    break;
                case "teacherShareScreen":
                    // Repeated share requests within the isIntervalElapsed window are dropped.
                    if (!isIntervalElapsed(1000)) {
                        return;
                    }
                    // If the WebRTC screen is already open, it gets the mode by bus event instead
                    // of being launched again.
                    if (!WebrtcActivity.isOpen) {
                        WebrtcActivity.launch(AppContext.getContext(), "teacherShareScreen");
                    } else {
                        EventBusUtils.post(new BusEvent("WEBRTC_ISOPEN", "teacherShareScreen"));
                    }
                    break;
                case "teacherShareCamera":
                    if (!isIntervalElapsed(1000)) {
                        return;
                    }
                    if (!WebrtcActivity.isOpen) {
                        WebrtcActivity.launch(AppContext.getContext(), "teacherShareCamera");
                    } else {
                        EventBusUtils.post(new BusEvent("WEBRTC_ISOPEN", "teacherShareCamera"));
                    }
                    break;
                case "closeTeacherShareScreen":
                    // Uses the same WEBRTC_ISOPEN event as the share cases, with an empty string
                    // in place of a mode.
                    EventBusUtils.post(new BusEvent("WEBRTC_ISOPEN", ""));
                    break;
            }
        }
    }

    private static void handleClassroomMessage(PushMessageModel model) {
        PushMessageModel.MsgBeanX msg = model.getMsg();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        if (msg != null) {
            // Unlike handleShareMessage, classroom messages do not save class state, are routed by
            // form and then type2, and skip the pageChosen check.
            switch (msg.getForm()) {
                case "kj":
                    switch (msg.getType2()) {
                        case "ppt":
                            InclassActivity.launch(AppContext.getContext(), json);
                            // Same launch-then-turn order as the kj branch of handleShareMessage:
                            // nothing turns until the web page has loaded.
                            if (!BaseWebViewFragment.pageLoaded) {
                                return;
                            }
                            if (msg.getMsg().isIsback()) {
                                sendGoBack();
                                return;
                            }
                            turnPage(msg.getMsg().getPage(), msg.getMsg().getAnim(), msg.getMsg().getTrigger());
                            break;
                        case "word":
                            InclassActivity.launch(AppContext.getContext(), json);
                            break;
                    }
                    break;
                case "xa":
                    switch (msg.getType2()) {
                        case "word":
                            InclassActivity.launch(AppContext.getContext(), json);
                            break;
                    }
                    break;
            }
        }
    }

}
