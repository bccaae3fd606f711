/*
 * Holds one material entry from the server (a type, a name, a list of SignatureTemplate items and
 * a SignIdentifyData) and passes it between Android components as a Parcelable. Jackson fills it
 * through the annotated getters and the matching setters, and skips JSON keys it doesn't know, so
 * extra server fields don't break parsing. On the parcel path, writeToParcel writes the four
 * fields in a fixed order and the Parcel constructor reads them back in that same order, so a new
 * field has to be added to both in step.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiMaterialResp implements Parcelable {
    private String mType;
    private String mName;
    private List<SignatureTemplate> mSignatureTemplates;
    private SignIdentifyData mIdentifyInfo;

    public MultiMaterialResp() {
    }

    /**
     * Renamed to sign_identify. Jackson pairs this getter with setIdentifyInfo through their
     * shared implicit property name, so the key also applies when reading JSON.
     */
    @JsonProperty("sign_identify")
    public SignIdentifyData getIdentifyInfo() {
        return mIdentifyInfo;
    }

    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    @JsonProperty("sign_template")
    public List<SignatureTemplate> getSignatureTemplates() {
        return mSignatureTemplates;
    }

    @JsonProperty("type")
    public String getType() {
        return mType;
    }

    public void setIdentifyInfo(SignIdentifyData identifyInfo) {
        mIdentifyInfo = identifyInfo;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSignatureTemplates(List<SignatureTemplate> signatureTemplates) {
        mSignatureTemplates = signatureTemplates;
    }

    public void setType(String type) {
        mType = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mType);
        parcel.writeString(mName);
        // A null list is written as a -1 count, which createTypedArrayList turns back into null
        // rather than into an empty list.
        parcel.writeTypedList(mSignatureTemplates);
        parcel.writeParcelable(mIdentifyInfo, i);
    }

    protected MultiMaterialResp(Parcel in) {
        mType = in.readString();
        mName = in.readString();
        mSignatureTemplates = in.createTypedArrayList(SignatureTemplate.CREATOR);
        mIdentifyInfo = in.readParcelable(SignIdentifyData.class.getClassLoader());
    }

    public static final Creator<MultiMaterialResp> CREATOR = new Creator<MultiMaterialResp>() {
        @Override
        public MultiMaterialResp createFromParcel(Parcel in) {
            return new MultiMaterialResp(in);
        }

        @Override
        public MultiMaterialResp[] newArray(int size) {
            return new MultiMaterialResp[size];
        }
    };
}
