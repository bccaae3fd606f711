/*
 * Serializable holder for an education entry: education level, graduation time, major and school
 * ID, plus a data type and ID, with plain getters and setters and no parsing of its own.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class NfourInfo implements Serializable {
    /**
     * No field has an initialiser, so every getter returns null until the matching setter runs.
     */
    private String Education;//学历
    private String GraduateTime;//毕业时间
    private String DataType;
    private String ID;
    private String UserMajor;//专业
    private String SchoolID;//毕业院校


    public String getDataType() {
        return DataType;
    }

    public String getEducation() {
        return Education;
    }

    public String getGraduateTime() {
        return GraduateTime;
    }

    public String getID() {
        return ID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public String getUserMajor() {
        return UserMajor;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public void setGraduateTime(String graduateTime) {
        GraduateTime = graduateTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public void setUserMajor(String userMajor) {
        UserMajor = userMajor;
    }
}
