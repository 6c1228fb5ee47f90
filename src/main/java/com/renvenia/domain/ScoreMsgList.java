/*
 * A category of scores: its id, course id, title and the ScoreMsg entries in it. Each ScoreMsg has
 * its own tag field, but nothing in this class copies the title into those tags.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class ScoreMsgList {

    private int entityId; // 分类id，成绩详情按它查询
    /**
     * An int that starts at 0 until it is set. Its getter only returns it, and nothing here maps
     * it to an icon.
     */
    private int courseId; // 课程，决定图标
    private String title;
    private ArrayList<ScoreMsg> list;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ScoreMsg> getList() {
        return list;
    }

    public void setList(ArrayList<ScoreMsg> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ScoreMsgList{" +
                "entityId=" + entityId +
                ", courseId=" + courseId +
                ", title='" + title + '\'' +
                ", list=" + list +
                '}';
    }
}
