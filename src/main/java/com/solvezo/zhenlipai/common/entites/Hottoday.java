/*
 * Builds one article record from a JSONObject, reading nine keys, each in its own try block. A
 * missing key logs a stack trace and leaves that field at its default, while later keys are still
 * read. The seven string fields default to "", praisecount to null and commentcount to 0.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

//今日热点实体类
public class Hottoday {
    private String ArticleTitle = "";
    private String ArticleUrl = "";
    private String ArticleID = "";
    private String PerID = "";
    private String ArticlePicPath = "";
    private String TypeName = "";
    private String ArticleSummary = "";
    /**
     * Has no initializer, unlike the strings above, so it stays null when neither the JSON nor
     * setPraisecount supplies a value.
     */
    private String praisecount;
    private int commentcount;

    public Hottoday() {

    }

    /**
     * Only JSONException is caught, so a null jo throws a NullPointerException out of the
     * constructor.
     */
    public Hottoday(JSONObject jo) {
        try {
            ArticleTitle = jo.getString("ArticleTitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ArticleUrl = jo.getString("ArticleUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ArticleID = jo.getString("ArticleID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PerID = jo.getString("PerID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ArticlePicPath = jo.getString("ArticlePicPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            TypeName = jo.getString("TypeName");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ArticleSummary = jo.getString("ArticleSummary");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Filled from the "ArticleNum" key, not from a key named after the field.
            praisecount = jo.getString("ArticleNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getInt reads the count as an int. On failure the field stays 0, which looks the same
            // as a real count of zero.
            commentcount = jo.getInt("commentcount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getArticleID() {
        return ArticleID;
    }

    public String getArticlePicPath() {
        return ArticlePicPath;
    }

    public String getArticleSummary() {
        return ArticleSummary;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getPerID() {
        return PerID;
    }

    public String getPraisecount() {
        return praisecount;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setArticleID(String articleID) {
        ArticleID = articleID;
    }

    public void setArticlePicPath(String articlePicPath) {
        ArticlePicPath = articlePicPath;
    }

    public void setArticleSummary(String articleSummary) {
        ArticleSummary = articleSummary;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }

    public void setArticleUrl(String articleUrl) {
        ArticleUrl = articleUrl;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setPerID(String perID) {
        PerID = perID;
    }

    public void setPraisecount(String praisecount) {
        this.praisecount = praisecount;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

}
