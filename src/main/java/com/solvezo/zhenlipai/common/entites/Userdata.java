/*
 * Holds a user's display data: image, nickname, user name, hospital and a string user id. It has
 * getters only and no setters or constructor, so nothing in this class assigns its fields, and
 * each stays null unless written from outside.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Userdata implements Serializable {

    private String userImage;
    private String nickName;
    private String userName;
    private String hospitalName;
    private String userID;

    public String getUserImage() {
        return userImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getUserID() {
        return userID;
    }

}
