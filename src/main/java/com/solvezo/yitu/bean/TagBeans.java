/*
 * Holds a named group of tags. The JSON constructor takes the group name from tagName and builds
 * one TagBean per element of categoryList. The Parcel constructor and writeToParcel move the name
 * and the list across Android Parcels.
 */
package com.solvezo.yitu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagBeans implements Parcelable{
    private String name;
    /**
     * Starts empty, so a missing categoryList leaves an empty list rather than null.
     */
    private List<TagBean> tagBeanList=new ArrayList<TagBean>();
    public TagBeans() {

    }

    public TagBeans(JSONObject jo) {
        try {
            name=jo.getString("tagName");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray ja=jo.getJSONArray("categoryList");
            for (int i=0;i<ja.length();i++){
               // Each element must be a JSON object; anything else throws ClassCastException,
               // which the JSONException handler does not catch.
               TagBean tb=new TagBean((JSONObject)ja.opt(i));
                tagBeanList.add(tb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected TagBeans(Parcel in) {
        this.name = in.readString();
        // Read in the same order that writeToParcel writes: the name first, then the typed list.
        this.tagBeanList=in.createTypedArrayList(TagBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.tagBeanList);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TagBean> getTagBeanList() {
        return tagBeanList;
    }

    public void setTagBeanList(List<TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
    }

    public static final Creator<TagBeans> CREATOR = new Creator<TagBeans>() {
        @Override
        public TagBeans createFromParcel(Parcel source) {
            return new TagBeans(source);
        }

        @Override
        public TagBeans[] newArray(int size) {
            return new TagBeans[size];
        }
    };

}
