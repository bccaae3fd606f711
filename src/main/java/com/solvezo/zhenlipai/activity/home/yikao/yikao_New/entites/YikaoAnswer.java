package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

/**
 * An answer to submit: the question (qid), the kind of answer and the answer text.
 */
public class YikaoAnswer {
    private String qid = "";
    private String type = "";
    private String answer = "";

    public YikaoAnswer(String qid, String type, String answer) {
        this.qid = qid;
        this.type = type;
        this.answer = answer;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
