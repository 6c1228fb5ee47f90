/*
 * Carries the server's answer to an update check: an update level, a download address and text
 * describing the version. There is no constructor, so the fields start at 0 and null until they
 * are set.
 */
package com.renvenia.domain;

public class CheckUpdate {

    /**
     * An int defaults to 0, so an object whose level was never filled in reads as the no-update
     * level.
     */
    private int update; // 0不更新 1建议更新 2强制更新
    private String downloadUrl;
    private String versionDesc;

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    @Override
    public String toString() {
        return "CheckUpdate{" +
                "update=" + update +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", versionDesc='" + versionDesc + '\'' +
                '}';
    }
}
