/*
 * Holds five string fields for one card: cardNo, rmnAmt, grade, stdtName and fontColor. cardNo and
 * stdtName repeat field names from the consumption and recharge records. Every value is text, so
 * rmnAmt needs parsing before any arithmetic.
 */
package com.renvenia.domain;

public class StudentBalance {
    private String cardNo;
    private String rmnAmt;
    private String grade;
    private String stdtName;
    /**
     * Stored as a plain string with no format check, so whatever text is set comes back unchanged.
     */
    private String fontColor;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRmnAmt() {
        return rmnAmt;
    }

    public void setRmnAmt(String rmnAmt) {
        this.rmnAmt = rmnAmt;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStdtName() {
        return stdtName;
    }

    public void setStdtName(String stdtName) {
        this.stdtName = stdtName;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    @Override
    public String toString() {
        return "StudentBalance{" +
                "cardNo='" + cardNo + '\'' +
                ", rmnAmt='" + rmnAmt + '\'' +
                ", grade='" + grade + '\'' +
                ", stdtName='" + stdtName + '\'' +
                ", fontColor='" + fontColor + '\'' +
                '}';
    }
}
