/*
 * Carries the result of a binding call: a status code plus the user's id, phone, password and
 * token.
 */
package com.solvezo.zhenlipai.common.utils.connection;

public class WeBindBean {
    private int status;
    private String uid;
    private String userphone;
    private String userpwd;
    private String usertoken;

    /**
     * Status starts at -1 and every string at "", so getters return non-null values unless a
     * setter is passed null.
     */
    public WeBindBean(){
        this.status=-1;
        this.uid="";
        this.usertoken="";
        this.userphone="";
        this.userpwd="";
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
