/*
 * Serializable holder for one education entry: an int education code plus five string fields for a
 * data id, school id, school name, major and graduation time, all set and read through plain
 * accessors.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/***
 * 学历
 */
public class GraduateAcademyInfo implements Serializable{
    /**
     * An int, so it reads as 0 when never set. The strings below start as "", so their getters
     * return null only if a setter stores null.
     */
    private int education;// 学历
    private String dataid = "";
    private String schoolid = "";
    private String schoolname = "";
    private String major = "";
    private String graduatetime = "";

    public String getDataid() {
        return dataid;
    }

    public int getEducation() {
        return education;
    }

    public String getGraduatetime() {
        return graduatetime;
    }

    public String getMajor() {
        return major;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setGraduatetime(String graduatetime) {
        this.graduatetime = graduatetime;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

}
