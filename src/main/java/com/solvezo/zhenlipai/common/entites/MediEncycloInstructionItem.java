/*
 * Serializable instruction section with a title, content and image URLs that can nest further
 * sections of its own type through crows, alongside crowType and crowStr strings.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class MediEncycloInstructionItem implements Serializable {

    /**
     * getUrls returns this array itself, so writing into the returned array changes the item.
     */
    private String[] urls;
    private String title;
    private String content;
    private List<MediEncycloInstructionItem> crows;
    private String crowType;
    private String crowStr;

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MediEncycloInstructionItem> getCrows() {
        return crows;
    }

    public String getCrowType() {
        return crowType;
    }

    public String getCrowStr() {
        return crowStr;
    }

}
