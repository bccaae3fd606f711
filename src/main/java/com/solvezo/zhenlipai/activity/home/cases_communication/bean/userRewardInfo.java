package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.io.Serializable;

/**
 * One user shown under a case: someone who rewarded it (type 0, from "reward_user") or someone invited to it (type 1).
 */
public class userRewardInfo implements Serializable {

    private String id = "";
    private String nickname = "";
    private String name = "";
    private String headimg = "";
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
