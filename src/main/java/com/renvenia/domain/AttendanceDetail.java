/*
 * Holds one titled attendance table whose header row and body rows are both AttendanceListTitle,
 * so header and rows share the same three columns and tag.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class AttendanceDetail {
    private AttendanceListTitle thead;
    private String title;
    private ArrayList<AttendanceListTitle> list;

    public AttendanceListTitle getThead() {
        return thead;
    }

    public void setThead(AttendanceListTitle thead) {
        this.thead = thead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AttendanceListTitle> getList() {
        return list;
    }

    public void setList(ArrayList<AttendanceListTitle> list) {
        this.list = list;
    }

    /**
     * Each row prints through AttendanceListTitle.toString, including its tag.
     */
    @Override
    public String toString() {
        return "AttendanceDetail{" +
                "thead=" + thead +
                ", title='" + title + '\'' +
                ", list=" + list +
                '}';
    }
}
