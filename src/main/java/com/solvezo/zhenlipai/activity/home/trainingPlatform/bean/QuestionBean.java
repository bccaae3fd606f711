/*
 * Holds one question's id, title, options and right option, each as a single string that starts
 * empty. It is Serializable so that VideoAnswerBean's question list can be serialized with it.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.io.Serializable;

public class QuestionBean implements Serializable{
    private String questionId = "";
    private String questionTitle = "";
    /**
     * questionOptions is one string, not a list. This class neither splits it into choices nor
     * checks rightoption against it.
     */
    private String questionOptions = "";
    private String rightoption="";

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionOptions() {
        return questionOptions;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getRightoption() {
        return rightoption;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionOptions(String questionOptions) {
        this.questionOptions = questionOptions;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setRightoption(String rightoption) {
        this.rightoption = rightoption;
    }
}
