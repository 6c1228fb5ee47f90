/*
 * Three int flags, one each for work, message and score, read and written through plain getters
 * and setters.
 */
package com.renvenia.domain;

/**
 * Unread marks of the home pages: 1 shows the red dot, 0 hides it.
 */
public class HomepageMsgMark {

    /**
     * Any int fits, so a value other than 0 or 1 is stored as it is, and nothing here narrows it.
     * All three flags start at 0 until they are set.
     */
    private int work;
    private int message;
    private int score;

    public int getWork() {
        return work;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "HomepageMsgMark{" +
                "work=" + work +
                ", message=" + message +
                ", score=" + score +
                '}';
    }
}
