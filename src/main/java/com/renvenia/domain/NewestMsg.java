/*
 * Holds one message entry: integer entityId, msgType and courseId plus string editor, tip,
 * createdAtStr and title. The three ints default to 0 when never set, so an unset value can't be
 * told apart from a real 0.
 */
package com.renvenia.domain;

public class NewestMsg {
    private int entityId;
    private String editor;
    private String tip;
    /**
     * Kept as text with no date parsing here, so any formatting or ordering by time must be done
     * by the caller.
     */
    private String createdAtStr;
    private int msgType;
    private String title;
    private int courseId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Strings are printed in quotes and ints bare, so an unset title shows as title='null' while
     * an unset courseId shows as courseId=0.
     */
    @Override
    public String toString() {
        return "NewestMsg{" +
                "entityId=" + entityId +
                ", editor='" + editor + '\'' +
                ", tip='" + tip + '\'' +
                ", createdAtStr='" + createdAtStr + '\'' +
                ", msgType=" + msgType +
                ", title='" + title + '\'' +
                ", courseId=" + courseId +
                '}';
    }
}
