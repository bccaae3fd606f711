/*
 * Holds one permission entry as four strings, id, title, msg and code, each with a setter and a
 * getter and no validation; all four are null until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class PermissionBean implements Serializable {

    private String id;
    private String title;
    private String msg;
    private String code;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

}
