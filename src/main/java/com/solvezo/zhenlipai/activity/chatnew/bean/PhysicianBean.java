/*
 * Holds one suggested doctor: identity, picture, phone, hospital, department and title, plus two
 * int flags. type records where the suggestion came from, per the class comment, and isFriend is a
 * flag whose values are not interpreted here. Strings start empty and both ints start at 0, so a
 * bean whose type was never set matches neither 1 nor 2.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

/**
 * A doctor the user may know, from the phone book (type 1) or from the server (type 2).
 */
public class PhysicianBean {
    private String userID = "";
    private String userName = "";
    private String nickName = "";
    private String userImage = "";
    private String phoneNumber = "";
    private String hospitalName = "";
    private String partmentName = "";
    private String doctorTitle = "";
    /**
     * 1 and 2 are the sources named in the class comment; the default 0 is neither, so an unset
     * bean stays distinguishable.
     */
    private int type;
    /**
     * Stored as an int with default 0; this class gives no meaning to its values.
     */
    private int isFriend;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPartmentName() {
        return partmentName;
    }

    public void setPartmentName(String partmentName) {
        this.partmentName = partmentName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

}
