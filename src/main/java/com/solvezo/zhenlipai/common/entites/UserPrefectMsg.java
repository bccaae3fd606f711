/*
 * Holds the profile fields a user fills in: id and token, nickname, type, job title, interests,
 * department, address, sex, birthday, account, phone, email, image and weixin id. Every accessor
 * reads or writes a single field with no checks, so the bean carries whatever values it is handed.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class UserPrefectMsg implements Serializable {

    /**
     * A primitive int, so it cannot hold null the way User's boxed userID can; an unset id reads
     * as 0.
     */
    private int userid;
    private String usertoken;
    private String nickname;
    /**
     * usertype is a String here but an int in User, so moving a value between the two classes
     * needs a conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private String usertype;
    private String jobTitle;
    private String userinterest;
    private String userdep;
    private String address;
    /**
     * Any int is accepted; no set of allowed sex codes is enforced here.
     */
    private int sex;
    /**
     * Read through getmBirthday and written through setmBirthday, keeping the field's prefix in
     * both names.
     */
    private String mBirthday;
    private String account;
    private String userphone;
    private String useremail;
    /**
     * userimag is spelled differently from User's userImg and userimage, so copying between the
     * classes has to map the names by hand.
     */
    private String userimag;
    private String userweixin;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getUserinterest() {
        return userinterest;
    }

    public void setUserinterest(String userinterest) {
        this.userinterest = userinterest;
    }

    public String getUserdep() {
        return userdep;
    }

    public void setUserdep(String userdep) {
        this.userdep = userdep;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getmBirthday() {
        return mBirthday;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getUserimag() {
        return userimag;
    }

    public void setUserimag(String userimag) {
        this.userimag = userimag;
    }

    public String getUserweixin() {
        return userweixin;
    }

    public void setUserweixin(String userweixin) {
        this.userweixin = userweixin;
    }

}
