/*
 * Holds an integer correctness flag and a password string, with the password starting as empty
 * rather than null.
 */
package com.solvezo.zhenlipai.common.utils.connection;

/**
 * 实体类：验证码
 */

public class VerificationCode {

    private int iscorrect;
    private String userpwd = "";



    public int getIscorrect() {
        return iscorrect;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public void setIscorrect(int iscorrect) {
        this.iscorrect = iscorrect;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }
}
