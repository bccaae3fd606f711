/*
 * Pairs a nickname with a content string in a Serializable holder; both start null and are
 * returned unchanged as set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class BasicLvOnlineEM implements Serializable {

    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
