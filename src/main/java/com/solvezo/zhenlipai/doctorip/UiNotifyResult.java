/*
 * Plain holder for a status code, a status message and an action string, all public and mutable.
 */
package com.solvezo.zhenlipai.doctorip;

public class UiNotifyResult {
    public int status;
    public String statusMessage;
    public String action;
}
