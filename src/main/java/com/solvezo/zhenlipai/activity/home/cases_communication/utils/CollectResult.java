package com.solvezo.zhenlipai.activity.home.cases_communication.utils;

/**
 * Reply of an "add to my collection" call: status 0 is success, msg is the server's message.
 */
public class CollectResult {
    public int status;
    public String msg = "";
}
