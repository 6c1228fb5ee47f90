/*
 * Wraps a single HomeworkAnswer under the field name answer; toString delegates to that object's
 * own toString.
 */
package com.renvenia.domain;

public class HomeworkAnswerPlus {
    private HomeworkAnswer answer;

    public HomeworkAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(HomeworkAnswer answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "HomeworkAnswerPlus{" +
                "answer=" + answer +
                '}';
    }
}
