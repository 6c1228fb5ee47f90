/*
 * Holds a single integer comment id; the only constructor requires that id, and a setter lets it
 * change afterward.
 */
package com.renvenia.domain;

public class AddComment {
    private int commentId;

    @Override
    public String toString() {
        return "AddComment{" +
                "commentId=" + commentId +
                '}';
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public AddComment(int commentId) {
        this.commentId = commentId;
    }

}
