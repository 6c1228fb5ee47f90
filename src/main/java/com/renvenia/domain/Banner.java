/*
 * Holds one carousel slide as two strings: the link to open on click and the image source. The
 * constructor or the setters set them, and the getters return them unchanged.
 */
package com.renvenia.domain;

/**
 * One slide of the home carousel.
 */
public class Banner {

    private String url; // 点击后打开的链接，可为空
    private String imageUrl; // 图片地址，或 drawable://资源id

    /**
     * Neither argument is checked, so a null reaches the getters as it was given.
     */
    public Banner(String url, String imageUrl) {
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
