/*
 * Wraps a categories list of ScoreMsgList entries; the list is null until setCategories is called,
 * and the getter returns that same list.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class ScoreMsgTotal {
    private ArrayList<ScoreMsgList> categories;

    public ArrayList<ScoreMsgList> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<ScoreMsgList> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "ScoreMsgTotal{" +
                "categories=" + categories +
                '}';
    }
}
