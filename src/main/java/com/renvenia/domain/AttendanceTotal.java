/*
 * Combines one attendance summary: counts in an ErrorAttendance, a header row as
 * AttendanceListTitle, a name and Attendance rows. The rows use Attendance, which has entityId but
 * no tag, while the header uses AttendanceListTitle, which has a tag but no entityId.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class AttendanceTotal {
    private ErrorAttendance total;
    private AttendanceListTitle thead;
    private String name;
    private ArrayList<Attendance> list;

    public ErrorAttendance getTotal() {
        return total;
    }

    public void setTotal(ErrorAttendance total) {
        this.total = total;
    }

    public AttendanceListTitle getThead() {
        return thead;
    }

    public void setThead(AttendanceListTitle thead) {
        this.thead = thead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Attendance> getList() {
        return list;
    }

    public void setList(ArrayList<Attendance> list) {
        this.list = list;
    }

    /**
     * Nested objects print via their own toString, so the output embeds the ErrorAttendance counts
     * inline.
     */
    @Override
    public String toString() {
        return "AttendanceTotal{" +
                "total=" + total +
                ", thead=" + thead +
                ", name='" + name + '\'' +
                ", list=" + list +
                '}';
    }
}
