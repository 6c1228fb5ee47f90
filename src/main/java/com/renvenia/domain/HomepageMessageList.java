/*
 * A titled group of home messages: a heading string and an ArrayList of HomepageMessage, both set
 * through setters and returned by reference.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class HomepageMessageList {

    private String title;
    private ArrayList<HomepageMessage> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<HomepageMessage> getList() {
        return list;
    }

    public void setList(ArrayList<HomepageMessage> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list prints through each HomepageMessage's toString. A null list prints as null.
        return "HomepageMessageList{" +
                "title='" + title + '\'' +
                ", list=" + list +
                '}';
    }
}
