/*
 * Holds four case strings that can be built from a JSON object, restored from a Parcel or set by
 * hand. The JSON constructor runs four parsers, each reading one key in its own try block, so a
 * missing key leaves only that field null. Unlike the other beans here, the no-argument
 * constructor leaves every field null.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientCaseData implements Parcelable {
    private String caseId;
    private String caseGuid;
    private String diagnosis;
    private String visitDate;

    public PatientCaseData() {
    }

    /**
     * object must be non-null: a null argument throws NullPointerException in parseCaseId, which
     * the JSONException catches do not cover. For an object holding only CaseID and VisitDate,
     * caseGuid and diagnosis stay null and two stack traces are printed.
     */
    public PatientCaseData(JSONObject object) {
        parseCaseId(object);
        parseCaseGuid(object);
        parseDiagnosis(object);
        parseVisitDate(object);
    }

    private void parseCaseId(JSONObject object) {
        try {
            setCaseId(object.getString("CaseID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCaseGuid(JSONObject object) {
        try {
            setCaseGuid(object.getString("CaseGuid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDiagnosis(JSONObject object) {
        try {
            // The JSON key here differs from the field name; renaming the field does not change
            // which key is read.
            setDiagnosis(object.getString("ZhenDuan"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseVisitDate(JSONObject object) {
        try {
            setVisitDate(object.getString("VisitDate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; writeString and readString
     * keep null fields null.
     */
    protected PatientCaseData(Parcel in) {
        caseId = in.readString();
        caseGuid = in.readString();
        diagnosis = in.readString();
        visitDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caseId);
        dest.writeString(caseGuid);
        dest.writeString(diagnosis);
        dest.writeString(visitDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PatientCaseData> CREATOR = new Creator<PatientCaseData>() {
        @Override
        public PatientCaseData createFromParcel(Parcel in) {
            return new PatientCaseData(in);
        }

        @Override
        public PatientCaseData[] newArray(int size) {
            return new PatientCaseData[size];
        }
    };

    public String getCaseGuid() {
        return caseGuid;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setCaseGuid(String caseGuid) {
        this.caseGuid = caseGuid;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

}
