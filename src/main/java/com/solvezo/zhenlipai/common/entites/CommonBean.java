/*
 * A general-purpose Serializable holder with an id and a type, four free slots arg1 to arg4, a
 * user image, nickname, rank and score, a title, content, case name and game name, and two lists
 * of String addresses. Every field is a String or a list of Strings and is returned exactly as
 * stored.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class CommonBean implements Serializable {

    private String id;
    private String type;
    /**
     * arg1 through arg4 carry no meaning in this class; whatever a caller puts in a slot is what
     * the next reader of that slot gets, so writer and reader must agree on each slot's use.
     */
    private String arg1;
    private String arg2;
    private String arg3;
    private String arg4;
    private String userImage;
    private String userNick;
    private String title;
    private String content;
    private String caseName;
    /**
     * Both lists are held by reference, so changes made to them after the setter call show through
     * the getters, and a null list stays null.
     */
    private List<String> imgUrls;
    private List<String> caseUrls;
    /**
     * userRank and userScore are Strings, so comparing them as numbers needs parsing first.
     */
    private String userRank;
    private String userScore;
    private String gameName;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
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

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getCaseUrls() {
        return caseUrls;
    }

    public void setCaseUrls(List<String> caseUrls) {
        this.caseUrls = caseUrls;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

}
