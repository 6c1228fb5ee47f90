/*
 * Describes one homework item: id, title, body, course name, publisher, creation time, picture
 * addresses and an attached answer object. Everything is set through setters after default
 * construction. The array and the answer object are kept by reference, not copied.
 */
package com.renvenia.domain;

import java.util.Arrays;

public class HomeworkDetail {

    private int entityId;
    private String title;
    private String content;
    /**
     * The course is a name string here, while WorkMsgPlus carries the course as an int id.
     */
    private String courseName;
    private String editor; // 发布人
    private String createdAtStr;
    private String[] thumbnails; // 图片地址
    /**
     * The field's type is HomeworkAnswerPlus, not HomeworkAnswer, so code that reads the answer
     * goes through that type. It stays null until setPlus is called.
     */
    private HomeworkAnswerPlus plus; // 作业答案

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public String[] getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    public HomeworkAnswerPlus getPlus() {
        return plus;
    }

    public void setPlus(HomeworkAnswerPlus plus) {
        this.plus = plus;
    }

    @Override
    public String toString() {
        // The answer object prints through its own toString, and a null one prints as null.
        return "HomeworkDetail{" +
                "entityId=" + entityId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", courseName='" + courseName + '\'' +
                ", editor='" + editor + '\'' +
                ", createdAtStr='" + createdAtStr + '\'' +
                ", thumbnails=" + Arrays.toString(thumbnails) +
                ", plus=" + plus +
                '}';
    }
}
