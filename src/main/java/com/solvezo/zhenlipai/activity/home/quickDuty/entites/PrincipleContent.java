/*
 * Holds one document entry as an AppendixID, an AppendixTitle and two counters, scanNumber and
 * commentNumber. It can be created empty and filled by setters, or filled at once by the
 * four-argument constructor, and it is the base class of CommentKnowledge.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;

/***
 * 相关指南内的每条详细文献的实体类
 */

public class PrincipleContent implements Serializable {

    private int AppendixID;
    private String AppendixTitle;
    private int scanNumber;
    private int commentNumber;

    /**
     * Leaves AppendixID and both counters at 0 and the title null until setters run.
     */
    public PrincipleContent() {

    }

    /**
     * Arguments go in field order; for example (5, "x", 10, 2) gives the toString
     * PrincipleContent{AppendixID=5, AppendixTitle='x', scanNumber=10, commentNumber=2}.
     */
    public PrincipleContent(int appendixID, String appendixTitle, int scanNumber, int commentNumber) {
        AppendixID = appendixID;
        AppendixTitle = appendixTitle;
        this.scanNumber = scanNumber;
        this.commentNumber = commentNumber;
    }

    @Override
    public String toString() {
        return "PrincipleContent{" +
                "AppendixID=" + AppendixID +
                ", AppendixTitle='" + AppendixTitle + '\'' +
                ", scanNumber=" + scanNumber +
                ", commentNumber=" + commentNumber +
                '}';
    }

    public int getAppendixID() {
        return AppendixID;
    }

    public String getAppendixTitle() {
        return AppendixTitle;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getScanNumber() {
        return scanNumber;
    }

    public void setAppendixID(int appendixID) {
        AppendixID = appendixID;
    }

    public void setAppendixTitle(String appendixTitle) {
        AppendixTitle = appendixTitle;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setScanNumber(int scanNumber) {
        this.scanNumber = scanNumber;
    }
}
