/*
 * Data holder for a reply with two Strings, a url and a showErrMsg text. It declares no
 * constructor, so both fields stay null until their setters fill them.
 */
package com.renvenia.net.result;

public class UnionPayUrl {

    private String url;
    private String showErrMsg;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShowErrMsg() {
        return showErrMsg;
    }

    public void setShowErrMsg(String showErrMsg) {
        this.showErrMsg = showErrMsg;
    }

    @Override
    public String toString() {
        return "UnionPayUrl{" +
                "url='" + url + '\'' +
                ", showErrMsg='" + showErrMsg + '\'' +
                '}';
    }
}
