package com.renvenia.domain;

/**
 * A contact group (for example a class) that the contact list can be filtered by.
 */
public class ContactClass {

    private int groupId;
    private String name;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ContactClass{" +
                "groupId=" + groupId +
                ", name='" + name + '\'' +
                '}';
    }
}
