/*
 * Holds one exam item linked to a disease as an int id and a title, built empty, from a JSON
 * object or from a Parcel. The JSON constructor first sets id to 0 and title to "", then reads
 * "examId" and "examtitle". A missing key leaves that field at its default.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseRelatedExam implements Parcelable {
    public static final Parcelable.Creator<DiseaseRelatedExam> CREATOR = new Parcelable.Creator<DiseaseRelatedExam>() {
        @Override
        public DiseaseRelatedExam createFromParcel(Parcel source) {
            DiseaseRelatedExam e = new DiseaseRelatedExam();
            e.id = source.readInt();
            e.title = source.readString();
            return e;
        }

        @Override
        public DiseaseRelatedExam[] newArray(int size) {
            return new DiseaseRelatedExam[size];
        }
    };
    private int id;
    private String title;

    public DiseaseRelatedExam() {
        this.id = 0;
        this.title = "";
    }

    public DiseaseRelatedExam(JSONObject obj) {
        this.id = 0;
        this.title = "";
        init(obj);
    }

    private void init(JSONObject obj) {
        parsetid(obj);
        parsetitle(obj);
    }

    private void parsetid(JSONObject obj) {
        try {
            // The id string is trimmed before conversion, so " 42 " gives 42. Only JSONException
            // is caught, so a non-numeric value throws NumberFormatException out of the
            // constructor and the title is never read.
            this.id = new Integer(obj.getString("examId").trim()).intValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsetitle(JSONObject obj) {
        try {
            this.title = obj.getString("examtitle").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id and then title, and CREATOR must read them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
