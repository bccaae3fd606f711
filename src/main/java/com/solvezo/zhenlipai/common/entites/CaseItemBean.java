/*
 * Represents one entry of the case-creation form: an int item code with its profield text, built
 * either from a JSON object or from a Parcel. Each JSON key is parsed in its own try block. A
 * missing "item" therefore leaves 0 while profield is still read, and a missing "profield" keeps
 * the empty default.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病例创建里的各个条目
 *
 *
 */
public class CaseItemBean implements Parcelable {
    private int item;
    private String profield = "";
    public CaseItemBean() {
    }

    public CaseItemBean(JSONObject json) {
        init(json);
    }

    private void init(JSONObject jObject) {
        parseitem(jObject);
        parseprofield(jObject);
    }

    private void parseitem(JSONObject jObject) {
        try {
            item = jObject.getInt("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseprofield(JSONObject jObject) {
        try {
            // Surrounding whitespace is trimmed, so " Age " is stored as "Age".
            profield = jObject.getString("profield").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getItem() {
        return item;
    }

    public String getProfield() {
        return profield;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setProfield(String profield) {
        this.profield = profield;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The int is written before the string, which is the order createFromParcel reads them back
     * in.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(item);
        dest.writeString(profield);

    }

    public static final Parcelable.Creator<CaseItemBean> CREATOR = new Parcelable.Creator<CaseItemBean>() {
        public CaseItemBean createFromParcel(Parcel in) {
            CaseItemBean bean = new CaseItemBean();
            bean.item = in.readInt();
            bean.profield = in.readString();
            return bean;
        }
        public CaseItemBean[] newArray(int size) {
            return new CaseItemBean[size];
        }
    };
}
