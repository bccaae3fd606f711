/*
 * Bundles one VideoBean with a list of QuestionBean items. Both types are Serializable, and both
 * fields stay null until their setters are called.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.io.Serializable;
import java.util.List;

public class VideoAnswerBean implements Serializable{
    private VideoBean videoBean;
    private List<QuestionBean> questions;

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }
}
