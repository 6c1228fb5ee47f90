/*
 * Holds one attendance row or header with three string columns and a string tag; AttendanceDetail
 * uses it for both its header and its rows, and AttendanceTotal uses it for its header.
 */
package com.renvenia.domain;

public class AttendanceListTitle {
    private String sec;
    private String thd;
    private String fst;
    //1正常，2.error
    private String tag;

    /**
     * The tag is a String, so checking it against the values in the field comment needs equals
     * rather than ==.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getThd() {
        return thd;
    }

    public void setThd(String thd) {
        this.thd = thd;
    }

    public String getFst() {
        return fst;
    }

    public void setFst(String fst) {
        this.fst = fst;
    }

    @Override
    public String toString() {
        return "AttendanceListTitle{" +
                "sec='" + sec + '\'' +
                ", thd='" + thd + '\'' +
                ", fst='" + fst + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
