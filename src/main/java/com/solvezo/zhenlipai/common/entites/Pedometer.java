/*
 * Holds one user's record: a string userid, healthNum, device token and device type, nickname,
 * hospital name and user image, each a plain String property.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Pedometer implements Serializable {

    private String userid;
    /**
     * healthNum is a String, so any numeric comparison or sort must parse it first; in string
     * order "10" comes before "9".
     */
    private String healthNum;
    private String deviceToken;
    private String deviceType;
    private String nickName;
    private String hospitalName;
    private String userImage;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHealthNum() {
        return healthNum;
    }

    public void setHealthNum(String healthNum) {
        this.healthNum = healthNum;
    }

    /**
     * deviceToken can be set but has no getter in this class; it still travels with the object
     * when serialized, because it is not transient.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

}
