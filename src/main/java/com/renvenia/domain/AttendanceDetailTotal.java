/*
 * Wraps a named collection of AttendanceDetail tables, forming the outer level above
 * AttendanceDetail, whose rows are AttendanceListTitle objects.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class AttendanceDetailTotal {
    private String name;
    private ArrayList<AttendanceDetail> categories;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<AttendanceDetail> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<AttendanceDetail> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "AttendanceDetailTotal{" +
                "name='" + name + '\'' +
                ", categories=" + categories +
                '}';
    }
}
