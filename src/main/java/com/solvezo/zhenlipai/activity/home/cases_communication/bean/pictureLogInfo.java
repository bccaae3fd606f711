/*
 * Describes one picture record as a Serializable bean of String fields: question_id, answer_id,
 * content, pic_status, site and create_time. replyBean keeps a list of these as its pics.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.io.Serializable;

public class pictureLogInfo implements Serializable {

    private String question_id;
    private String create_time;
    private String content;
    private String pic_status;
    private String site;
    private String answer_id;

    /**
     * answer_id and question_id are separate strings with no check that either is set or that they
     * agree. Both getters return null until a setter or reflective mapper fills them.
     */
    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic_status() {
        return pic_status;
    }

    public void setPic_status(String pic_status) {
        this.pic_status = pic_status;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
