/*
 * Pairs the answer text with an array of picture addresses. Both can be set, and both are returned
 * as stored.
 */
package com.renvenia.domain;

import java.util.Arrays;

public class HomeworkAnswer {

    private String content;
    private String[] thumbnails; // 图片地址

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the addresses one by one, where printing the array directly would
        // show only its type and hash.
        return "HomeworkAnswer{" +
                "content='" + content + '\'' +
                ", thumbnails=" + Arrays.toString(thumbnails) +
                '}';
    }
}
