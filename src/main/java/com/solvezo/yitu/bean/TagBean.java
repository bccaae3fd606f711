/*
 * Represents one selectable tag that can be built from JSON, from a Parcel or by hand. The JSON
 * constructor reads tagId, tagName and selected one at a time, so a missing or mistyped key only
 * leaves that field at its default. writeToParcel and CREATOR must agree on field order for Parcel
 * round trips to work.
 */
package com.solvezo.yitu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TagBean implements Parcelable,Serializable {
    private int tagId;
     /**
      * A String id kept apart from tagId. The JSON constructor never sets it, so it is filled only
      * by its setter or from a Parcel.
      */
     private  String tag_id;
     private String tagName;
     private boolean selected;

    public TagBean(String tagName) {
        this.tagName = tagName;
    }

    public TagBean() {
    }

    public TagBean(JSONObject jo){
        init(jo);
    }

    /**
     * Each parse step catches its own JSONException, so one failure does not stop the next. A null
     * jo throws NullPointerException out of the constructor instead.
     */
    private void init(JSONObject jo) {
      parseTagId(jo);
      parseTagName(jo);
      parseSelected(jo);
    }

    private void parseTagId(JSONObject jo){
        try {
            tagId=jo.getInt("tagId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseTagName(JSONObject jo){
        try {
            tagName=jo.getString("tagName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseSelected(JSONObject jo){
            try {
                selected=jo.getBoolean("selected");
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int, a string, a string, then selected as one byte (1 or 0); createFromParcel
        // reads them back in exactly this order.
        dest.writeInt(this.tagId);
        dest.writeString(this.tag_id);
        dest.writeString(this.tagName);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            TagBean tagBean = new TagBean();
            tagBean.tagId = in.readInt();
            tagBean.tag_id = in.readString();
            tagBean.tagName = in.readString();
            tagBean.selected = in.readByte() != 0;
            return tagBean;
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
