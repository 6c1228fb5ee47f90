/*
 * Wraps the course id of a homework notice. An object that was never set reads as course 0.
 */
package com.renvenia.domain;

public class WorkMsgPlus {

    private int courseId; // 课程 0其他 1语文 2数学 ...

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public String toString() {
        return "WorkMsgPlus{" +
                "courseId=" + courseId +
                '}';
    }
}
