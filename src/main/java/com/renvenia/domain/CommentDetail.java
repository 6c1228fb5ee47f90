/*
 * Models a message with its pictures and the comments under it, as plain fields behind getters and
 * setters. The nested Comment type holds each comment's writer, text and time. Only the default
 * constructor exists, so every field stays 0 or null until it is set. Arrays and lists are kept by
 * reference, so changing a returned list or array changes this object.
 */
package com.renvenia.domain;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A notice or comment message with its pictures and the comments left on it. Used by the notice
 * detail and the comment detail screens.
 */
public class CommentDetail {

    /**
     * The message's own id. The nested comments carry no id field of their own.
     */
    private int entityId;
    private String title;
    private String editor; // 发布人
    private String content;
    /**
     * The time stays a String, so this class does no date parsing or formatting.
     */
    private String createdAtStr;
    private String[] thumbnails; // 图片地址
    private ArrayList<Comment> comments; // 评论列表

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setThumbnails(String[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each address, where an array's own toString shows only its type
        // and hash. The comment list prints through each Comment's toString.
        return "CommentDetail{" +
                "entityId=" + entityId +
                ", title='" + title + '\'' +
                ", editor='" + editor + '\'' +
                ", content='" + content + '\'' +
                ", createdAtStr='" + createdAtStr + '\'' +
                ", thumbnails=" + Arrays.toString(thumbnails) +
                ", comments=" + comments +
                '}';
    }

    /**
     * One comment under the message: who wrote it, what and when.
     */
    public static class Comment {

        private String editor; // 评论人
        private String content;
        private String createdAtStr;

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedAtStr() {
            return createdAtStr;
        }

        public void setCreatedAtStr(String createdAtStr) {
            this.createdAtStr = createdAtStr;
        }

        /**
         * The outer toString calls this once for each comment in the list.
         */
        @Override
        public String toString() {
            return "Comment{" +
                    "editor='" + editor + '\'' +
                    ", content='" + content + '\'' +
                    ", createdAtStr='" + createdAtStr + '\'' +
                    '}';
        }
    }
}
