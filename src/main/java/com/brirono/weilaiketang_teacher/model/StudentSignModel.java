package com.brirono.weilaiketang_teacher.model;

import java.util.List;

/**
 * Sign-in state of a class (appteacher/api/getSignList): type is the number signed in, msg the
 * students not signed in yet.
 */
public class StudentSignModel {
    private int type;
    private List<MsgBeanX> msg;

    public int getType() {
        return type;
    }

    public List<MsgBeanX> getMsg() {
        return msg;
    }

    public static class MsgBeanX {
        private MsgBean msg;

        public MsgBean getMsg() {
            return msg;
        }
    }

    public static class MsgBean {
        private String name;
        private String head_img;

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
