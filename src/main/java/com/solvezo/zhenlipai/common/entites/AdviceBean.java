/*
 * Serializable holder for a title and a content text, filled through its setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class AdviceBean implements Serializable {

    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
