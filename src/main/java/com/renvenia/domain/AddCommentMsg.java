package com.renvenia.domain;

/**
 * What a new comment points at: the type of the commented item and its entity id.
 */
public class AddCommentMsg {

    private int type; // 被评论对象的类型
    private int entityId; // 被评论对象的id

    public AddCommentMsg(int type, int entityId) {
        this.type = type;
        this.entityId = entityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public String toString() {
        return "AddCommentMsg{" +
                "type=" + type +
                ", entityId=" + entityId +
                '}';
    }
}
