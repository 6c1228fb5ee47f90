/*
 * Groups a titled contact listing into two lists: categories of ContactorList entries and a group
 * list of ContactClass entries.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class AllContactorList {
    private ArrayList<ContactorList> categories;
    private String title;
    private ArrayList<ContactClass> group;

    public ArrayList<ContactorList> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<ContactorList> categories) {
        this.categories = categories;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ContactClass> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<ContactClass> group) {
        this.group = group;
    }

    /**
     * Prints both lists through their own toString, so the output grows with the number of
     * entries; a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "AllContactorList{" +
                "categories=" + categories +
                ", title='" + title + '\'' +
                ", group=" + group +
                '}';
    }
}
