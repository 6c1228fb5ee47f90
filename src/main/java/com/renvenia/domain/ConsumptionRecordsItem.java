/*
 * Holds one record of seven string fields; every value, including swpAmt and trnsTime, is kept as
 * text, so any numeric or time handling is left to callers. ConsumptionRecordsList collects these
 * items, and RechargeHistoryItem repeats six of the same field names.
 */
package com.renvenia.domain;

public class ConsumptionRecordsItem {
    private String cardNo;
    /**
     * Stored as a String, so a value such as 12.50 stays exactly as set, and sorting these as text
     * would put 100 before 20.
     */
    private String swpAmt;
    private String stdtName;
    private String chnlName;
    private String trnsNo;
    private String chnlNo;
    private String trnsTime;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSwpAmt() {
        return swpAmt;
    }

    public void setSwpAmt(String swpAmt) {
        this.swpAmt = swpAmt;
    }

    public String getStdtName() {
        return stdtName;
    }

    public void setStdtName(String stdtName) {
        this.stdtName = stdtName;
    }

    public String getChnlName() {
        return chnlName;
    }

    public void setChnlName(String chnlName) {
        this.chnlName = chnlName;
    }

    public String getTrnsNo() {
        return trnsNo;
    }

    public void setTrnsNo(String trnsNo) {
        this.trnsNo = trnsNo;
    }

    public String getChnlNo() {
        return chnlNo;
    }

    public void setChnlNo(String chnlNo) {
        this.chnlNo = chnlNo;
    }

    public String getTrnsTime() {
        return trnsTime;
    }

    public void setTrnsTime(String trnsTime) {
        this.trnsTime = trnsTime;
    }

    /**
     * Every field is printed in quotes; a field never set prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ConsumptionRecordsItem{" +
                "cardNo='" + cardNo + '\'' +
                ", swpAmt='" + swpAmt + '\'' +
                ", stdtName='" + stdtName + '\'' +
                ", chnlName='" + chnlName + '\'' +
                ", trnsNo='" + trnsNo + '\'' +
                ", chnlNo='" + chnlNo + '\'' +
                ", trnsTime='" + trnsTime + '\'' +
                '}';
    }
}
