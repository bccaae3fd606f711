/*
 * Models a selectable tag that can be built empty, from a name alone, or from a JSONObject, and
 * can pass between Android components as a Parcelable or be serialized. JSON parsing reads tagId,
 * tagName and selected in that order, each in its own try block. A missing or wrongly typed key
 * leaves only that field at its default and prints a stack trace. tag_id is never filled from
 * JSON; only its setter and the parcel reader set it.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TagBean implements Parcelable,Serializable {
	private int tagId;
	private String tag_id;
	private String tagName;
	private boolean selected;
	
	public TagBean(){}
	
	public TagBean(String tagName){
		this.tagName = tagName;
	}
	
	public TagBean(JSONObject jsonObject) {
		init(jsonObject);
	}

	/**
	 * The three parsers are independent, so one absent key does not stop the others:
	 * {"tagName":"x"} yields tagId 0, tagName x and selected false.
	 */
	private void init(JSONObject jsonObject) {
		parseTagId(jsonObject);
		parseTagName(jsonObject);
		parseSelected(jsonObject);
	}

	private void parseTagId(JSONObject jsonObject) {
		try {
			this.tagId = jsonObject.getInt("tagId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseTagName(JSONObject jsonObject) {
		try {
			this.tagName = jsonObject.getString("tagName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseSelected(JSONObject jsonObject) {
		try {
			this.selected = jsonObject.getBoolean("selected");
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

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of fields here must match createFromParcel exactly; the parcel carries no
		// keys, so adding a write without the matching read shifts every later value.
		dest.writeInt(tagId);  
		dest.writeString(tag_id);
		dest.writeString(tagName);  
		// The boolean goes in as byte 1 or 0, and the reader maps any nonzero byte back to true.
		dest.writeByte((byte) (selected?1:0));  
	}
	
	public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {  
	    public TagBean createFromParcel(Parcel source) {  
	        TagBean tagBean = new TagBean();  
	        tagBean.tagId = source.readInt();  
	        tagBean.tag_id = source.readString();
	        tagBean.tagName = source.readString();
	        tagBean.selected = source.readByte()==0?false:true;
	        return tagBean;  
	    }  
	  
	    public TagBean[] newArray(int size) {  
	        return new TagBean[size];  
	    }  
	};

}
