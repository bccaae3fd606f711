/*
 * Holds one surgery type as two int ids and a name, filled either from a JSON object with keys
 * TypeID, TypeFID and TypeName or from an Android Parcel. Each key is read in its own try block,
 * so a missing key leaves only its field at 0 or null. The Parcel constructor and writeToParcel
 * must keep the same order: typeId, typeFid, typeName.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationTypeBean implements Parcelable{
    /**
     * 手术类型ID
     */
    private int typeId;
    /**
     * 手术类型FID
     */
    private int typeFid;
    /**
     * 手术类型的名字
     */
    private String typeName;

    public OperationTypeBean(){

    }


    public OperationTypeBean(JSONObject mJResults) {
        parseTypeID(mJResults);
        parseTypeFID(mJResults);
        parseTypeName(mJResults);
    }

    /**
     * getInt accepts numeric text as well as numbers; any other value throws, and typeId stays 0.
     */
    private void parseTypeID(JSONObject json) {
        try {
            setTypeId(json.getInt("TypeID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseTypeFID(JSONObject json) {
        try {
            setTypeFid(json.getInt("TypeFID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseTypeName(JSONObject json) {
        try {
            setTypeName(json.getString("TypeName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public int getTypeFid() {
        return typeFid;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeFid(int typeFid) {
        this.typeFid = typeFid;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every value.
     */
    protected OperationTypeBean(Parcel in) {
        typeId = in.readInt();
        typeFid = in.readInt();
        typeName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(typeId);
        dest.writeInt(typeFid);
        dest.writeString(typeName);
    }

    /**
     * Delegates to the Parcel constructor, so the read order lives in that constructor alone.
     */
    public static final Creator<OperationTypeBean> CREATOR = new Creator<OperationTypeBean>() {
        @Override
        public OperationTypeBean createFromParcel(Parcel in) {
            return new OperationTypeBean(in);
        }

        @Override
        public OperationTypeBean[] newArray(int size) {
            return new OperationTypeBean[size];
        }
    };
}
