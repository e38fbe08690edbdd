/*
 * Holds the teacher's profile and class list in fields named exactly as the response's upper-case
 * keys; there are no setters, so values come only from deserialization and renaming a field breaks
 * the mapping.
 */
package com.brirono.weilaiketang_teacher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in teacher, as the login endpoint returns it (upper-case JSON keys).
 */
public class UserModel {
    private int ID;
    private String NAME;
    private String SCHOOL_NAME;
    private String HEAD_IMG;
    private String GRADE_NAME;
    private int SCHOOL_ID;
    private int GRADE_ID;
    private int SUBJECT_ID;
    /**
     * Starts empty, so a freshly constructed model returns an empty list, not null; the getter
     * returns the model's own list.
     */
    private List<CLASSLISTBean> CLASS_LIST = new ArrayList<>();

    public int getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }

    public String getHEAD_IMG() {
        return HEAD_IMG;
    }

    public String getGRADE_NAME() {
        return GRADE_NAME;
    }

    public int getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public int getGRADE_ID() {
        return GRADE_ID;
    }

    public int getSUBJECT_ID() {
        return SUBJECT_ID;
    }

    public List<CLASSLISTBean> getCLASS_LIST() {
        return CLASS_LIST;
    }

    /**
     * One entry of CLASS_LIST with id, name and a numeric style; the ints stay 0 when the response
     * omits them.
     */
    public static class CLASSLISTBean {
        private int CLASS_ID;
        private String CLASS_NAME;
        private int CLASS_STYLE;

        public int getCLASS_ID() {
            return CLASS_ID;
        }

        public String getCLASS_NAME() {
            return CLASS_NAME;
        }

        public int getCLASS_STYLE() {
            return CLASS_STYLE;
        }
    }
}
