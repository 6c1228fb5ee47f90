/*
 * Holds three integer counts named notice, comment and work. As primitive ints, each reads 0 until
 * its setter runs, and toString prints all three unquoted in declaration order.
 */
package com.renvenia.domain;

public class HomepageMonthMsg {
    private int notice;
    private int comment;
    private int work;

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getWork() {
        return work;
    }

    public void setWork(int work) {
        this.work = work;
    }

    @Override
    public String toString() {
        return "HomepageMonthMsg{" +
                "notice=" + notice +
                ", comment=" + comment +
                ", work=" + work +
                '}';
    }
}
