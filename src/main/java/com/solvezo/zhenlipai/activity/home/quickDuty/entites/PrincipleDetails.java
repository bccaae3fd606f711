/*
 * Describes the details of one document: an AppendixTitle, the three strings AppendixPDF,
 * AppendixPic and AppendixUrl, a ReadNum count and a DateType int. An instance comes either from
 * the empty constructor followed by setters or from the six-argument constructor, and toString
 * prints every field for logging.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;

/**
 * 知识库的文献指南详情实体
 */

public class PrincipleDetails implements Serializable{

    private String AppendixTitle;
    private String AppendixPDF;
    private String AppendixPic;
    private String AppendixUrl;
    private int ReadNum;
    /**
     * Primitive int, so an instance built with the empty constructor reports 0 here and for
     * ReadNum, while all four strings stay null.
     */
    private int DateType;


    public PrincipleDetails() {
    }

    /**
     * Argument order matters: the four strings share a type, so swapping appendixPic and
     * appendixUrl still compiles but stores each value in the wrong field.
     */
    public PrincipleDetails(String appendixTitle, String appendixPDF, String appendixPic, String appendixUrl, int readNum, int dateType) {
        AppendixTitle = appendixTitle;
        AppendixPDF = appendixPDF;
        AppendixPic = appendixPic;
        AppendixUrl = appendixUrl;
        ReadNum = readNum;
        DateType = dateType;
    }

    @Override
    public String toString() {
        return "PrincipleDetails{" +
                "AppendixTitle='" + AppendixTitle + '\'' +
                ", AppendixPDF='" + AppendixPDF + '\'' +
                ", AppendixPic='" + AppendixPic + '\'' +
                ", AppendixUrl='" + AppendixUrl + '\'' +
                ", ReadNum=" + ReadNum +
                ", DateType=" + DateType +
                '}';
    }

    public String getAppendixPDF() {
        return AppendixPDF;
    }

    public String getAppendixPic() {
        return AppendixPic;
    }

    public String getAppendixTitle() {
        return AppendixTitle;
    }

    public String getAppendixUrl() {
        return AppendixUrl;
    }

    public int getDateType() {
        return DateType;
    }

    public int getReadNum() {
        return ReadNum;
    }


    public void setAppendixPDF(String appendixPDF) {
        AppendixPDF = appendixPDF;
    }

    public void setAppendixPic(String appendixPic) {
        AppendixPic = appendixPic;
    }

    public void setAppendixTitle(String appendixTitle) {
        AppendixTitle = appendixTitle;
    }

    public void setAppendixUrl(String appendixUrl) {
        AppendixUrl = appendixUrl;
    }

    public void setDateType(int dateType) {
        DateType = dateType;
    }

    public void setReadNum(int readNum) {
        ReadNum = readNum;
    }
}
