/*
 * Holds the minimum reply content length; the private constructor prevents instances.
 */
package com.solvezo.zhenlipai.common.constant;

public final class ReplyConstants {

    /**
     * 回复内容的最小长度
     */
    public static final int REPLY_CONTENT_MIN_LENGTH = 2;

    private ReplyConstants() {
    }
}
