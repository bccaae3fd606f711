package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import com.solvezo.zhenlipai.activity.home.topicExchange.bean.QuestionExtBean;

import org.json.JSONObject;

/**
 * Text added to a topic on one day.
 */
public class TopicQuesExts extends QuestionExtBean {

    public TopicQuesExts(JSONObject json) {
        super(json);
    }
}
