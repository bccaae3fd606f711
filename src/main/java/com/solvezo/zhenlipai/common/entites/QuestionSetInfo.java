/*
 * Holds the description of one question set: two exam ids, the anum, bnum and cnum strings, name,
 * typeId, image path, introduction, link, logo, rules, sponsor, start date, url, rounds,
 * kaoshiname and moniname. Every field is a plain property with no checks or derived values, and
 * several have a setter but no getter.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class QuestionSetInfo implements Serializable {

    /**
     * examId0 and examId are separate int fields, both 0 until set; nothing here relates one to
     * the other.
     */
    private int examId0;
    private int examId;
    /**
     * anum, bnum and cnum have setters but no getters here; they are still written when the object
     * is serialized, since none is transient.
     */
    private String anum;
    private String bnum;
    private String cnum;
    private String name;
    private String typeId;
    private String imgPath;
    private String introduction;
    private String link;
    private String logo;
    private String rules;
    private String sponsor;
    /**
     * A plain String; no date format is enforced.
     */
    private String startDate;
    private String url;
    /**
     * Reads 0 until setRounds runs.
     */
    private int rounds;
    private String kaoshiname;
    private String moniname;

    public int getExamId0() {
        return examId0;
    }

    public void setExamId0(int examId0) {
        this.examId0 = examId0;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public void setBnum(String bnum) {
        this.bnum = bnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * The accessor pair is spelled getimgPath and setimgPath with a lower-case i, so callers must
     * use these exact names.
     */
    public String getimgPath() {
        return imgPath;
    }

    public void setimgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public String getKaoshiname() {
        return kaoshiname;
    }

    public void setKaoshiname(String kaoshiname) {
        this.kaoshiname = kaoshiname;
    }

    public String getMoniname() {
        return moniname;
    }

    public void setMoniname(String moniname) {
        this.moniname = moniname;
    }

}
