/*
 * Adds an AppendixPic string to the ID, title and counters inherited from PrincipleContent; the
 * inherited toString leaves AppendixPic out.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;

/**
 * 值班评论中用到的知识库实体类
 */

public class CommentKnowledge extends PrincipleContent implements Serializable {
    private String AppendixPic;

    public String getAppendixPic() {
        return AppendixPic;
    }

    public void setAppendixPic(String appendixPic) {
        AppendixPic = appendixPic;
    }
}
