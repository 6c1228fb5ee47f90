/*
 * Holds one record of eight string fields and is collected by RechargeHistoryList. It shares six
 * field names with ConsumptionRecordsItem, has rchgAmt in place of swpAmt, and adds grdnMblNo. All
 * values stay as text, so callers must parse amounts and times.
 */
package com.renvenia.domain;

public class RechargeHistoryItem {
    private String chnlNo;
    private String chnlName;
    private String trnsTime;
    private String trnsNo;
    /**
     * Stored as a String, so comparing amounts such as 9.5 and 10 as text would put 10 first;
     * convert to a number before any arithmetic or sorting.
     */
    private String rchgAmt;
    private String cardNo;
    private String stdtName;
    private String grdnMblNo;

    public String getChnlNo() {
        return chnlNo;
    }

    public void setChnlNo(String chnlNo) {
        this.chnlNo = chnlNo;
    }

    public String getChnlName() {
        return chnlName;
    }

    public void setChnlName(String chnlName) {
        this.chnlName = chnlName;
    }

    public String getTrnsTime() {
        return trnsTime;
    }

    public void setTrnsTime(String trnsTime) {
        this.trnsTime = trnsTime;
    }

    public String getTrnsNo() {
        return trnsNo;
    }

    public void setTrnsNo(String trnsNo) {
        this.trnsNo = trnsNo;
    }

    public String getRchgAmt() {
        return rchgAmt;
    }

    public void setRchgAmt(String rchgAmt) {
        this.rchgAmt = rchgAmt;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getStdtName() {
        return stdtName;
    }

    public void setStdtName(String stdtName) {
        this.stdtName = stdtName;
    }

    public String getGrdnMblNo() {
        return grdnMblNo;
    }

    public void setGrdnMblNo(String grdnMblNo) {
        this.grdnMblNo = grdnMblNo;
    }

    /**
     * All eight fields are printed in single quotes in declaration order, and unset ones appear as
     * 'null'.
     */
    @Override
    public String toString() {
        return "RechargeHistoryItem{" +
                "chnlNo='" + chnlNo + '\'' +
                ", chnlName='" + chnlName + '\'' +
                ", trnsTime='" + trnsTime + '\'' +
                ", trnsNo='" + trnsNo + '\'' +
                ", rchgAmt='" + rchgAmt + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", stdtName='" + stdtName + '\'' +
                ", grdnMblNo='" + grdnMblNo + '\'' +
                '}';
    }
}
