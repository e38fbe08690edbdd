/*
 * Describes one push message as nested beans: the top level names the message type and class
 * record, msg holds the payload, and msg.msg holds page, anim, trigger and isback values. Which
 * fields can be written shows the direction: the top-level knowledgeId, classId and class_style
 * and msg's head_img, className, gradeName and zid have getters only, while msg's knowledgeId,
 * classId, class_style, batchId and questionIds have setters only, so they are written to be sent.
 * The same keys carry different types at the two levels.
 */
package com.brirono.weilaiketang_teacher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A push message exchanged with the classroom PC and the students (Gson: field name = JSON key).
 * Outgoing class messages carry knowledgeId, classId and class_style inside msg; incoming ones at the top level.
 */
public class PushMessageModel {
    private String type;
    private String current_classRecord_id;
    private MsgBeanX msg;
    private String knowledgeId;
    /**
     * A String here, while MsgBeanX.classId is an int; code that compares the two must convert one
     * side, and the same holds for class_style.
     */
    private String classId;
    private String class_style;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrent_classRecord_id() {
        return current_classRecord_id;
    }

    public void setCurrent_classRecord_id(String current_classRecord_id) {
        this.current_classRecord_id = current_classRecord_id;
    }

    public MsgBeanX getMsg() {
        return msg;
    }

    public void setMsg(MsgBeanX msg) {
        this.msg = msg;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClass_style() {
        return class_style;
    }

    /**
     * Field names are the JSON keys, so renaming a field changes the message format; the int
     * fields stay 0 and the boolean false when a message leaves them out.
     */
    public static class MsgBeanX {
        private String knowledgeId;
        private int classId;
        private int class_style;
        private int num;
        private int handle;
        private String type1;
        private String type2;
        private String form;
        private String id;
        private String name;
        private String url;
        private String batchId;
        private ArrayList<String> questionIds;
        private MsgBean msg;
        private int class_state;
        private String head_img;
        private String className;
        private String gradeName;
        /**
         * check has both a getter and a setter, so it can hold a selection state after a message
         * has been read.
         */
        private boolean check;
        /**
         * No initial value, unlike the lists in other models: getZid returns null when an incoming
         * message has no zid, so check for null before iterating.
         */
        private List<ZidBean> zid;

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setClass_style(int class_style) {
            this.class_style = class_style;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getHandle() {
            return handle;
        }

        public void setHandle(int handle) {
            this.handle = handle;
        }

        public String getType1() {
            return type1;
        }

        public void setType1(String type1) {
            this.type1 = type1;
        }

        public String getType2() {
            return type2;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public void setQuestionIds(ArrayList<String> questionIds) {
            this.questionIds = questionIds;
        }

        public MsgBean getMsg() {
            return msg;
        }

        public void setMsg(MsgBean msg) {
            this.msg = msg;
        }

        public int getClass_state() {
            return class_state;
        }

        public void setClass_state(int class_state) {
            this.class_state = class_state;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getClassName() {
            return className;
        }

        public String getGradeName() {
            return gradeName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<ZidBean> getZid() {
            return zid;
        }

        /**
         * The msg nested inside MsgBeanX: trigger, page and anim have setters so an outgoing
         * message can be built, while isback can only be read.
         */
        public static class MsgBean {
            private int trigger;
            private int page;
            private int anim;
            private boolean isback;

            public int getTrigger() {
                return trigger;
            }

            public void setTrigger(int trigger) {
                this.trigger = trigger;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getAnim() {
                return anim;
            }

            public void setAnim(int anim) {
                this.anim = anim;
            }

            /**
             * Named isIsback because the boolean field is isback; Gson reads the field, not this
             * getter, so the JSON key stays isback.
             */
            public boolean isIsback() {
                return isback;
            }
        }

        /**
         * Entries of zid; all five fields are read-only strings, ids included, so compare them as
         * strings.
         */
        public static class ZidBean {
            private String xid;
            private String zu;
            private String xname;
            private String zname;
            private String imgUrl;

            public String getXid() {
                return xid;
            }

            public String getZu() {
                return zu;
            }

            public String getXname() {
                return xname;
            }

            public String getZname() {
                return zname;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
