/*
 * Holds two strings, SchoolRules and SchoolIndex, with plain getters and setters.
 */
package com.renvenia.domain;

public class Campus {

    private String SchoolRules;
    private String SchoolIndex;

    public String getSchoolRules() {
        return SchoolRules;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which Java treats
     * as a distinct name, so the assignment reaches the field without this.
     */
    public void setSchoolRules(String schoolRules) {
        SchoolRules = schoolRules;
    }

    public String getSchoolIndex() {
        return SchoolIndex;
    }

    public void setSchoolIndex(String schoolIndex) {
        SchoolIndex = schoolIndex;
    }

    @Override
    public String toString() {
        return "Campus{" +
                "SchoolRules='" + SchoolRules + '\'' +
                ", SchoolIndex='" + SchoolIndex + '\'' +
                '}';
    }
}
