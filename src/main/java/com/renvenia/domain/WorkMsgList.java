/*
 * A titled group of WorkMsg entries. It has the same two fields as HomepageMessageList, with
 * homework notices in place of home messages.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class WorkMsgList {

    private String title;
    private ArrayList<WorkMsg> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<WorkMsg> getList() {
        return list;
    }

    public void setList(ArrayList<WorkMsg> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Each entry prints with its own toString, so the string grows with the list.
        return "WorkMsgList{" +
                "title='" + title + '\'' +
                ", list=" + list +
                '}';
    }
}
