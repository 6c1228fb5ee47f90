/*
 * Wraps a categories list of WorkMsgList entries, with the same single-list shape as
 * ScoreMsgTotal; the list is null until setCategories runs.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class WorkMsgTotal {
    private ArrayList<WorkMsgList> categories;

    public ArrayList<WorkMsgList> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<WorkMsgList> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "WorkMsgTotal{" +
                "categories=" + categories +
                '}';
    }
}
