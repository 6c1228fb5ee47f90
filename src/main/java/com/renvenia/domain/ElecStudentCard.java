/*
 * Holds a single string whose field shares the class name; the field starts as an empty string
 * rather than null.
 */
package com.renvenia.domain;

public class ElecStudentCard {
    private String ElecStudentCard="";

    public String getElecStudentCard() {
        return ElecStudentCard;
    }

    public void setElecStudentCard(String elecStudentCard) {
        ElecStudentCard = elecStudentCard;
    }

    @Override
    public String toString() {
        return "ElecStudentCard{" +
                "ElecStudentCard='" + ElecStudentCard + '\'' +
                '}';
    }
}
