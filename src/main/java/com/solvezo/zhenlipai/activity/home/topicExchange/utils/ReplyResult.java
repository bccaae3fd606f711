package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

/**
 * Outcome of posting a reply: status 0 on success, -1 when no answer was read; msg the
 * server's text, or null.
 */
public class ReplyResult {
    public int status = -1;
    public String msg;
}
