/*
 * Serializable survey record: id, headline, icon, a count, two separate status ints, details, a
 * progress URL, start and end times and a reward, all held as plain values with accessors and no
 * validation.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class InteractiveSurvey implements Serializable {

    private int surveyId;
    private String headline;
    private String icon;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int num;
    /**
     * userStatus and status are two independent ints; setting one never changes the other.
     */
    private int userStatus;
    private int status;
    private String details;
    /**
     * Held as given; the class does not check that it is a URL.
     */
    private String progressUrl;
    /**
     * Start and end are strings, so any comparison between them is text-based unless a caller
     * parses them first.
     */
    private String startTime;
    private String endTime;
    private String reward;

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getProgressUrl() {
        return progressUrl;
    }

    public void setProgressUrl(String progressUrl) {
        this.progressUrl = progressUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

}
