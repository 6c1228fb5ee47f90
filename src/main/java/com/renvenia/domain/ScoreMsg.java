/*
 * One score entry: its title, the score as text, the creation time as text and a tag for the
 * category it belongs to.
 */
package com.renvenia.domain;

public class ScoreMsg {

    private String title;
    /**
     * The score is a String, so values that are not numbers also fit. Sorting or summing scores
     * needs parsing first.
     */
    private String score;
    private String createdAtStr;
    private String tag; // 所属分类标题，由成绩详情页填入

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "ScoreMsg{" +
                "title='" + title + '\'' +
                ", score='" + score + '\'' +
                ", createdAtStr='" + createdAtStr + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
