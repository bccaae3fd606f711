/*
 * Holds seventeen string fields, each read and written through a plain getter and setter pair with
 * no checks or conversion. Every field starts as an empty string, so a newly built bean returns ""
 * rather than null until a setter stores something else. The class is Serializable but declares no
 * serialVersionUID, so Java derives one from the class shape. Adding, removing or retyping a field
 * therefore makes previously serialized instances unreadable.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;

public class PatBean implements Serializable {
    /**
     * All fields in this block and the next are plain strings, so values such as weight or dosage
     * are kept exactly as given, with no unit, format or range enforced here.
     */
    private String nation = "";
    private String native_place = "";
    private String property = "";
    private String weight = "";
    private String isfirst = "";
    private String depart = "";
    private String hosp_level = "";
    private String dosage = "";
    private String cf_time = "";
    private String isstandard = "";
    private String reason = "";

    /**
     * The second block follows the same empty-string default; age is also a string, so callers
     * that need a number must parse it and handle "" themselves.
     */
    private String abb = "";
    private String patname = "";
    private String gender = "";
    private String age = "";
    private String kind = "";
    private String plan_period = "";

    public String getAbb() {
        return abb;
    }

    public String getAge() {
        return age;
    }

    public String getCf_time() {
        return cf_time;
    }

    public String getDepart() {
        return depart;
    }

    public String getDosage() {
        return dosage;
    }

    public String getGender() {
        return gender;
    }

    public String getHosp_level() {
        return hosp_level;
    }

    public String getIsfirst() {
        return isfirst;
    }

    public String getIsstandard() {
        return isstandard;
    }

    public String getKind() {
        return kind;
    }

    public String getNation() {
        return nation;
    }

    public String getNative_place() {
        return native_place;
    }

    public String getPatname() {
        return patname;
    }

    public String getPlan_period() {
        return plan_period;
    }

    public String getProperty() {
        return property;
    }

    public String getReason() {
        return reason;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters assign the argument unchanged, so passing null replaces the empty-string default and
     * the matching getter then returns null.
     */
    public void setAbb(String abb) {
        this.abb = abb;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCf_time(String cf_time) {
        this.cf_time = cf_time;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHosp_level(String hosp_level) {
        this.hosp_level = hosp_level;
    }

    public void setIsfirst(String isfirst) {
        this.isfirst = isfirst;
    }

    public void setIsstandard(String isstandard) {
        this.isstandard = isstandard;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public void setPatname(String patname) {
        this.patname = patname;
    }

    public void setPlan_period(String plan_period) {
        this.plan_period = plan_period;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
