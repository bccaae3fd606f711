/*
 * Holds a title and a content string, both written through setters, in a Serializable object.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class CaseAcActivityDataInfo implements Serializable {

    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
