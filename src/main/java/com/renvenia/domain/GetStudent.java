/*
 * Holds the student found for a scanned code: a numeric id, plus the name, school, class and
 * student code as text. Only the default constructor exists, so any field never set stays 0 or
 * null.
 */
package com.renvenia.domain;

/**
 * A student looked up from a scanned code.
 */
public class GetStudent {

    /**
     * The numeric id is kept apart from studentCode, which is a string. Each is set on its own,
     * and nothing here keeps the two consistent.
     */
    private int studentId;
    private String name;
    private String schoolName;
    private String className;
    private String studentCode;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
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

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    @Override
    public String toString() {
        return "GetStudent{" +
                "studentId=" + studentId +
                ", name='" + name + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", className='" + className + '\'' +
                ", studentCode='" + studentCode + '\'' +
                '}';
    }
}
