/*
 * Holds an article's translated title and abstract, which Jackson reads from the JSON fields title
 * and articleAbstract; other fields are ignored, and a missing field leaves its value null.
 */
package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The translated title and abstract of one article.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TranslateResult {
    private String mTitle;
    /**
     * Null when the response has no articleAbstract field.
     */
    private String mArticleAbstract;

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        mTitle = title;
    }

    @JsonProperty("articleAbstract")
    public String getArticleAbstract() {
        return mArticleAbstract;
    }

    @JsonProperty("articleAbstract")
    public void setArticleAbstract(String articleAbstract) {
        mArticleAbstract = articleAbstract;
    }
}
