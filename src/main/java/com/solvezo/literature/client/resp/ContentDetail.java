/*
 * Holds the main content of an article detail for display. Jackson fills the server fields, and
 * three further values stay out of JSON: a current language plus an alternate title and abstract.
 * getTitleHtml and getArticleAbstractHtml choose between the primary and alternate text by
 * comparing mCurrentLang with mLanguage. When both texts are empty they fall back to fixed
 * placeholder text. setLanguage resets mCurrentLang, so setCurrentLang must come after it to take
 * effect.
 */
package com.solvezo.literature.client.resp;

import android.text.Html;
import android.text.Spanned;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentDetail {

    private String mPmid;
    private String mTitle;
    // 指南
    private String mGuideType;
    private String mArticleAbstract;
    private String mPublicationDate;
    private String mSource;
    private List<String> mAuthorList;
    private String mArticleId;
    /**
     * Bound to the affectoi key through the annotated getter and setAffectoi, despite the
     * differing field name.
     */
    private String mAffectoi2;
    private String mUrl;
    private String mExternLink;
    /**
     * Source language from JSON; together with mCurrentLang it decides which text the HTML getters
     * prefer.
     */
    private int mLanguage;

    // 下面字段为 app 端自定义
    private int mCurrentLang;
    private String mTitle2;
    private String mArticleAbstract2;

    @JsonProperty("pmid")
    public String getPmid() {
        return mPmid;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonIgnore
    public String getTitle2() {
        return mTitle2;
    }

    @JsonProperty("affectoi")
    public String getAffectoi() {
        return mAffectoi2;
    }

    @JsonProperty("articleId")
    public String getArticleId() {
        return mArticleId;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    @JsonIgnore
    public int getCurrentLang() {
        return mCurrentLang;
    }

    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("publicationDate")
    public String getPublicationDate() {
        return mPublicationDate;
    }

    @JsonProperty("author")
    public List<String> getAuthorList() {
        return mAuthorList;
    }

    /**
     * Never returns null: a missing url becomes an empty string, which is also what gets written
     * back to JSON.
     */
    @JsonProperty("url")
    public String getUrl() {
        return mUrl == null ? "" : mUrl;
    }

    @JsonProperty("externLink")
    public String getExternLink() {
        return mExternLink;
    }

    @JsonProperty("articleAbstract")
    public String getArticleAbstract() {
        return mArticleAbstract;
    }

    @JsonIgnore
    public String getArticleAbstract2() {
        return mArticleAbstract2;
    }

    /**
     * When mCurrentLang differs from mLanguage, the alternate title wins, then the original; when
     * they match, the order is reversed. If both are null or empty, the placeholder text is used.
     * For example, language 1 with current language 0 and an empty title2 falls back to mTitle.
     */
    public Spanned getTitleHtml() {
        String contentKey = "未能获取标题";
        if (mCurrentLang != mLanguage) {
            if (mTitle2 != null && !mTitle2.isEmpty()) {
                contentKey = mTitle2;
            } else if (mTitle != null && !mTitle.isEmpty()) {
                contentKey = mTitle;
            }
        } else {
            if (mTitle != null && !mTitle.isEmpty()) {
                contentKey = mTitle;
            } else if (mTitle2 != null && !mTitle2.isEmpty()) {
                contentKey = mTitle2;
            }
        }
        // A parse exception is swallowed and null is returned, so callers must handle a null
        // Spanned.
        Spanned spanned = null;
        try {
            spanned = Html.fromHtml(contentKey);
        } catch (Exception ignored) {
        }
        return spanned;
    }

    /**
     * Applies the same choice as getTitleHtml to the abstract pair, with its own placeholder. A
     * mismatch prefers mArticleAbstract2 and a match prefers mArticleAbstract, and each falls back
     * to the other before the placeholder.
     */
    public Spanned getArticleAbstractHtml() {
        String contentKey = "未能获取摘要";
        if (mCurrentLang != mLanguage) {
            if (mArticleAbstract2 != null && !mArticleAbstract2.isEmpty()) {
                contentKey = mArticleAbstract2;
            } else if (mArticleAbstract != null && !mArticleAbstract.isEmpty()) {
                contentKey = mArticleAbstract;
            }
        } else {
            if (mArticleAbstract != null && !mArticleAbstract.isEmpty()) {
                contentKey = mArticleAbstract;
            } else if (mArticleAbstract2 != null && !mArticleAbstract2.isEmpty()) {
                contentKey = mArticleAbstract2;
            }
        }
        // Null on a parse failure, as in the title getter.
        Spanned spanned = null;
        try {
            spanned = Html.fromHtml(contentKey);
        } catch (Exception ignored) {
        }
        return spanned;
    }

    @JsonProperty("guideType")
    public String getGuideType() {
        return mGuideType;
    }

    /**
     * Joins the authors after a bracketed prefix with full-width commas and deletes the final
     * comma. A null or empty list yields the prefix alone.
     */
    @JsonIgnore
    public String getAuthorsLabel() {
        String name = "【作者】：";
        if (mAuthorList != null && !mAuthorList.isEmpty()) {
            StringBuilder builder = new StringBuilder(name);
            for (String author : mAuthorList) {
                builder.append(author).append("，");
            }
            builder.deleteCharAt(builder.length() - 1);
            name = builder.toString();
        }
        return name;
    }

    public void setAffectoi(String affectoi) {
        mAffectoi2 = affectoi;
    }

    public void setArticleAbstract(String articleAbstract) {
        mArticleAbstract = articleAbstract;
    }

    public void setArticleAbstract2(String articleAbstract2) {
        mArticleAbstract2 = articleAbstract2;
    }

    public void setArticleId(String articleId) {
        mArticleId = articleId;
    }

    public void setAuthorList(List<String> authorList) {
        mAuthorList = authorList;
    }

    /**
     * Takes effect only after setLanguage, which overwrites this value.
     */
    public void setCurrentLang(int currentLang) {
        mCurrentLang = currentLang;
    }

    public void setExternLink(String externLink) {
        mExternLink = externLink;
    }

    public void setGuideType(String guideType) {
        mGuideType = guideType;
    }

    /**
     * Sets both languages equal, so a fresh read shows the primary text until setCurrentLang picks
     * another language.
     */
    public void setLanguage(int language) {
        mLanguage = language;
        mCurrentLang = language;
    }

    public void setPmid(String pmid) {
        mPmid = pmid;
    }

    public void setPublicationDate(String publicationDate) {
        mPublicationDate = publicationDate;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitle2(String title2) {
        mTitle2 = title2;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
