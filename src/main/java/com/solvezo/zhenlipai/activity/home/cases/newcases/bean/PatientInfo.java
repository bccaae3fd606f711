/*
 * Holds seven text details of a patient with getters and setters; the constructor starts every
 * field empty, so getters return empty text, not null, until a setter is given null.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

public class PatientInfo {
    /**
     * PatientID and Guid are two separate identifiers; setting one leaves the other unchanged.
     */
    private String PatientID;
    private String PatientName;
    private String Gender;
    /**
     * BirthDay and PatAge are stored separately; nothing here derives one from the other, so they
     * can disagree.
     */
    private String BirthDay;
    private String PatAge;//岁数
    private String Guid;
    private String Doctor;//医生guid

    public PatientInfo() {
        this.PatientID = "";
        this.PatientName = "";
        this.Gender = "";
        this.BirthDay = "";
        this.PatAge = "";
        this.Guid = "";
        this.Doctor = "";
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getDoctor() {
        return Doctor;
    }

    public String getGender() {
        return Gender;
    }

    public String getGuid() {
        return Guid;
    }

    public String getPatAge() {
        return PatAge;
    }

    public String getPatientID() {
        return PatientID;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setDoctor(String doctor) {
        Doctor = doctor;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setPatAge(String patAge) {
        PatAge = patAge;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }
}
