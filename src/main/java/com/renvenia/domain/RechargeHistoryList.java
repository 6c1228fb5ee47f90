/*
 * Wraps the list of RechargeHistoryItem entries under the field name rchgInfo; the list stays null
 * until setRchgInfo is called.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class RechargeHistoryList {
    private ArrayList<RechargeHistoryItem> rchgInfo;

    public ArrayList<RechargeHistoryItem> getRchgInfo() {
        return rchgInfo;
    }

    public void setRchgInfo(ArrayList<RechargeHistoryItem> rchgInfo) {
        this.rchgInfo = rchgInfo;
    }

    @Override
    public String toString() {
        return "RechargeHistoryList{" +
                "rchgInfo=" + rchgInfo +
                '}';
    }
}
