/*
 * Holds an int status code with a username and userpwd pair; status reads 0 until set, and
 * username can be set but not read back through this class.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class PhoneExBean implements Serializable {

    private int status;
    private String username;
    private String userpwd;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

}
