/*
 * Holds six strings with capitalized field names, such as ReadingAngle and ITV, each with a getter
 * and setter. The fields are plain text and start null, and toString prints them in declaration
 * order.
 */
package com.renvenia.domain;

public class YuCai {
    private String ReadingAngle;
    private String InterestCultivation;
    private String EducationConsultation;
    private String CoursewareSharing;
    private String ITV;
    private String TeacherClassroom;


    public String getReadingAngle() {
        return ReadingAngle;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, and Java names
     * are case-sensitive, so this assignment targets the field.
     */
    public void setReadingAngle(String readingAngle) {
        ReadingAngle = readingAngle;
    }

    public String getInterestCultivation() {
        return InterestCultivation;
    }

    public void setInterestCultivation(String interestCultivation) {
        InterestCultivation = interestCultivation;
    }

    public String getEducationConsultation() {
        return EducationConsultation;
    }

    public void setEducationConsultation(String educationConsultation) {
        EducationConsultation = educationConsultation;
    }

    public String getCoursewareSharing() {
        return CoursewareSharing;
    }

    public void setCoursewareSharing(String coursewareSharing) {
        CoursewareSharing = coursewareSharing;
    }

    public String getITV() {
        return ITV;
    }

    /**
     * Here the parameter has exactly the field's name, so this is required; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setITV(String ITV) {
        this.ITV = ITV;
    }

    public String getTeacherClassroom() {
        return TeacherClassroom;
    }

    public void setTeacherClassroom(String teacherClassroom) {
        TeacherClassroom = teacherClassroom;
    }

    @Override
    public String toString() {
        return "YuCai{" +
                "ReadingAngle='" + ReadingAngle + '\'' +
                ", InterestCultivation='" + InterestCultivation + '\'' +
                ", EducationConsultation='" + EducationConsultation + '\'' +
                ", CoursewareSharing='" + CoursewareSharing + '\'' +
                ", ITV='" + ITV + '\'' +
                ", TeacherClassroom='" + TeacherClassroom + '\'' +
                '}';
    }
}
