/*
 * Holds one row of per-user answer statistics as six strings: an id, a display name, an image, and
 * three count or ratio values. Each field starts as the empty string, so a getter returns ""
 * rather than null until a setter stores something else.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

public class AccuracyBean {
    private String userid = "";
    private String nickname = "";
    private String userimage = "";
    /**
     * correctnum, allnum and accuracy are independent strings. Nothing here derives accuracy from
     * the two counts or checks that they parse as numbers.
     */
    private String correctnum = "";
    private String allnum = "";
    private String accuracy = "";

    public String getAccuracy() {
        return accuracy;
    }

    public String getAllnum() {
        return allnum;
    }

    public String getCorrectnum() {
        return correctnum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }

    public void setCorrectnum(String correctnum) {
        this.correctnum = correctnum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
}
