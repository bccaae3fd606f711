package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

import android.os.Parcel;

import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicPic;

import org.json.JSONObject;

/**
 * A picture of a topic, from the topic's "pic_log" array: its address and review state.
 */
public class PiclogBean extends TopicPic {

    public PiclogBean(JSONObject json) {
        super(json);
    }

    protected PiclogBean(Parcel in) {
        super(in);
    }

    public static final Creator<PiclogBean> CREATOR = new Creator<PiclogBean>() {
        @Override
        public PiclogBean createFromParcel(Parcel in) {
            return new PiclogBean(in);
        }

        @Override
        public PiclogBean[] newArray(int size) {
            return new PiclogBean[size];
        }
    };
}
