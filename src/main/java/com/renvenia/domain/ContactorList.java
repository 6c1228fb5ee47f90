/*
 * Holds one named list of Contactor entries, and AllContactorList keeps several of these in its
 * categories list. The list is null until setList is called.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class ContactorList {
    private String name;
    private ArrayList<Contactor> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Contactor> getList() {
        return list;
    }

    public void setList(ArrayList<Contactor> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ContactorList{" +
                "name='" + name + '\'' +
                ", list=" + list +
                '}';
    }
}
