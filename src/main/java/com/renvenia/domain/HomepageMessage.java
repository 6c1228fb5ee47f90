/*
 * Holds one entry of a home message list: id, title, publisher, a short tip, the creation time as
 * text and a type code. Only the default constructor exists, so it is filled through setters. A
 * type never set reads as 0, which is none of the listed codes.
 */
package com.renvenia.domain;

public class HomepageMessage {

    /**
     * entityId and msgType are the two values CommentDetailParam takes after the session id, so
     * this entry carries what a detail request needs.
     */
    private int entityId;
    private String title;
    private String editor;
    private String tip;
    private String createdAtStr;
    private int msgType; // 1通知 2作业 3评语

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

    @Override
    public String toString() {
        return "HomepageMessage{" +
                "entityId=" + entityId +
                ", title='" + title + '\'' +
                ", editor='" + editor + '\'' +
                ", tip='" + tip + '\'' +
                ", createdAtStr='" + createdAtStr + '\'' +
                ", msgType=" + msgType +
                '}';
    }
}
