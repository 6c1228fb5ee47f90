/*
 * A student bound to the account: id, name, school and class, plus a flag marking the student
 * currently chosen.
 */
package com.renvenia.domain;

public class Student {

    /**
     * This is the student id that AttendanceListParam and ConsumptionRecordsParam take as their
     * entityId.
     */
    private int entityId;
    private String name;
    private String schoolName;
    private String className;
    /**
     * Only setIsCurrentStudent changes this flag, and nothing here clears it on other students.
     * Keeping at most one student marked is up to the caller.
     */
    private boolean isCurrentStudent; // 本地标记，当前选中的学生

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isCurrentStudent() {
        return isCurrentStudent;
    }

    public void setIsCurrentStudent(boolean isCurrentStudent) {
        this.isCurrentStudent = isCurrentStudent;
    }

    @Override
    public String toString() {
        return "Student{" +
                "entityId=" + entityId +
                ", name='" + name + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", className='" + className + '\'' +
                ", isCurrentStudent=" + isCurrentStudent +
                '}';
    }
}
