/*
 * The result of signing in: a session id, the user's numeric id, name, contact number, avatar
 * address and the students bound to the account. AttendanceListParam, CommentDetailParam and
 * ConsumptionRecordsParam each take a session id as their first field.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class Login {

    private String sessionId;
    private int userId;
    private String name;
    private String contactNumber; // 联系电话
    private String icon; // 头像地址
    /**
     * Each Student in this list carries a local isCurrentStudent flag. Setting it on an element
     * changes the object this list holds, and a list that was never set stays null.
     */
    private ArrayList<Student> students; // 绑定的学生

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<Student> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<Student> students) {
        this.students = students;
    }

    @Override
    public String toString() {
        return "Login{" +
                "sessionId='" + sessionId + '\'' +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", icon='" + icon + '\'' +
                ", students=" + students +
                '}';
    }
}
