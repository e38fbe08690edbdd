/*
 * Holds a version record whose upper-case fields match the backend's keys. Every field has a
 * setter, but only DIR, DRSC, FORCED and VERSION_CODE can be read back, and toString prints NAME,
 * DIR, VERSION_CODE and FORCED.
 */
package com.brirono.weilaiketang_teacher.model;

/**
 * The newest app version the backend offers.
 */
public class VersionModel {
    private String NAME;
    private String DIR;
    private String DRSC;
    private int PLAT_TYPE;
    private int STATUS;
    private int FORCED;
    private int SYS_TYPE;
    /**
     * A String, not an int, so comparing it with an installed version needs a conversion or string
     * rule chosen by the caller.
     */
    private String VERSION_CODE;

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDIR() {
        return DIR;
    }

    public void setDIR(String DIR) {
        this.DIR = DIR;
    }

    public String getDRSC() {
        return DRSC;
    }

    public void setDRSC(String DRSC) {
        this.DRSC = DRSC;
    }

    public void setPLAT_TYPE(int PLAT_TYPE) {
        this.PLAT_TYPE = PLAT_TYPE;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public int getFORCED() {
        return FORCED;
    }

    public void setFORCED(int FORCED) {
        this.FORCED = FORCED;
    }

    public void setSYS_TYPE(int SYS_TYPE) {
        this.SYS_TYPE = SYS_TYPE;
    }

    public String getVERSION_CODE() {
        return VERSION_CODE;
    }

    public void setVERSION_CODE(String VERSION_CODE) {
        this.VERSION_CODE = VERSION_CODE;
    }

    @Override
    public String toString() {
        return "VersionModel{NAME=" + NAME + ", DIR=" + DIR + ", VERSION_CODE=" + VERSION_CODE + ", FORCED=" + FORCED + "}";
    }
}
