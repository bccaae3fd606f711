/*
 * Plain holder of the texts and titles of the meeting application rules, filled through setters
 * and read back through getters. Every field starts as "", so a screen can bind it directly to
 * text and test title3 for emptiness without a null check.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

/**
 * Rules for applying for a case meeting: rule texts tv1..tv5 and the titles of rules 2 to 4 (title3 stays "" when there is no rule 4).
 */
public class MeetRule {

    private String tv1 = "";
    private String tv2 = "";
    private String tv3 = "";
    private String tv4 = "";
    private String tv5 = "";
    /**
     * Titles are offset by one from the texts: title1 goes with tv2, title2 with tv3 and title3
     * with tv4. The texts tv1 and tv5 have no title field.
     */
    private String title1 = "";
    private String title2 = "";
    /**
     * Left at its "" default to mark that there is no rule 4, so a setter storing null would break
     * an isEmpty test.
     */
    private String title3 = "";

    public String getTv1() {
        return tv1;
    }

    public void setTv1(String tv1) {
        this.tv1 = tv1;
    }

    public String getTv2() {
        return tv2;
    }

    public void setTv2(String tv2) {
        this.tv2 = tv2;
    }

    public String getTv3() {
        return tv3;
    }

    public void setTv3(String tv3) {
        this.tv3 = tv3;
    }

    public String getTv4() {
        return tv4;
    }

    public void setTv4(String tv4) {
        this.tv4 = tv4;
    }

    public String getTv5() {
        return tv5;
    }

    public void setTv5(String tv5) {
        this.tv5 = tv5;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }
}
