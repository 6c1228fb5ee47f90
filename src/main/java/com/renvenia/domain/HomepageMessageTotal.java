/*
 * Wraps a categories list of HomepageMessageList entries, with the same single-list shape as
 * ScoreMsgTotal and WorkMsgTotal; the list is null until set.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class HomepageMessageTotal {
    private ArrayList<HomepageMessageList> categories;

    public ArrayList<HomepageMessageList> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<HomepageMessageList> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "HomepageMessageTotal{" +
                "categories=" + categories +
                '}';
    }
}
