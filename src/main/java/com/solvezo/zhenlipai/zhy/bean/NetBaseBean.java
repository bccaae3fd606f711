/*
 * Generic reply holder whose code, message and result are typed Object, so any JSON shape fits
 * them, while the success flag and status code are fixed primitives.
 */
package com.solvezo.zhenlipai.zhy.bean;

/***
 * 一个基础JavaBean用于转化提再次提交
 ***/

public class NetBaseBean {

    /**
     * code : 1
     * message : 登录获取Key成功
     * result : {"key":"<KEY>"}
     * isSuccess : true
     * statusCode : 302
     */

    private Object code;
    /**
     * When Gson fills an Object field, numbers arrive as Double and objects as maps, so callers
     * must cast or convert these values before use.
     */
    private Object message;
    private Object result;
    private boolean isSuccess;
    private int statusCode;

    public Object getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
