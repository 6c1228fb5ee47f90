/*
 * Holds one attendance row as three string columns plus an integer entityId, and is the row type
 * inside AttendanceTotal.
 */
package com.renvenia.domain;

public class Attendance {
    private String sec;
    private String thd;
    private String fst;
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int entityId;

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

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * String columns are wrapped in single quotes while entityId is printed bare.
     */
    @Override
    public String toString() {
        return "Attendance{" +
                "sec='" + sec + '\'' +
                ", thd='" + thd + '\'' +
                ", fst='" + fst + '\'' +
                ", entityId=" + entityId +
                '}';
    }
}
