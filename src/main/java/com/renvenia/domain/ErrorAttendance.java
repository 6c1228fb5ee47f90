/*
 * Holds three integer counters, earlyLeave, late and notPunch, and serves as the total inside
 * AttendanceTotal. As primitives they read 0 until set, so an unset counter can't be told apart
 * from a real zero.
 */
package com.renvenia.domain;

public class ErrorAttendance {
    private int earlyLeave;
    private int late;
    private int notPunch;

    public int getEarlyLeave() {
        return earlyLeave;
    }

    public void setEarlyLeave(int earlyLeave) {
        this.earlyLeave = earlyLeave;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getNotPunch() {
        return notPunch;
    }

    public void setNotPunch(int notPunch) {
        this.notPunch = notPunch;
    }

    @Override
    public String toString() {
        return "ErrorAttendance{" +
                "earlyLeave=" + earlyLeave +
                ", late=" + late +
                ", notPunch=" + notPunch +
                '}';
    }
}
