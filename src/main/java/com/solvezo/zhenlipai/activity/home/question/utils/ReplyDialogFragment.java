package com.solvezo.zhenlipai.activity.home.question.utils;

/**
 * Reply dialog of a paid question; the trade_id argument ties the reply to the payment. Same
 * dialog as the topic reply.
 */
public class ReplyDialogFragment extends com.solvezo.zhenlipai.activity.home.topicExchange.utils.ReplyDialogFragment {
}
