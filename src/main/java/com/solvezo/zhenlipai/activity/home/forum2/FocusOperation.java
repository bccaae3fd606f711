/*
 * Holds the two integer codes for the follow and unfollow operations.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

public interface FocusOperation {
    /***
     * 关注操作 -- 关注
     */
    int FOCUS_OPERATE_FOCUS = 0;

    /**
     * 关注操作 -- 取消关注
     */
    int FOCUS_OPERATE_UN_FOCUS = 1;

}
