/*
 * Holds one item's id, name, average score and the user's own score, filled from a JSON object or
 * restored from a Parcel. Parcel writing and reading use the same field order, so both must change
 * together.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ScoredataBean implements Parcelable {
	private int diseaseID;// 药品id
	private float disScore;//平均分
	private String diseaseName;// 药品名称
	private float userScore;//用户打分
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(diseaseID);
		dest.writeFloat(disScore);
		dest.writeString(diseaseName);
		dest.writeFloat(userScore);
	}
	public ScoredataBean(){
		
	}
	
	public static final Parcelable.Creator<ScoredataBean> CREATOR = new Creator<ScoredataBean>() {
		@Override
		public ScoredataBean[] newArray(int size) {
			return new ScoredataBean[size];
		}
		@Override
		public ScoredataBean createFromParcel(Parcel in) {
			ScoredataBean bean = new ScoredataBean() ;
			bean.diseaseID = in.readInt() ;
			bean.disScore = in.readFloat() ;
			bean.diseaseName = in.readString() ;
			bean.userScore = in.readFloat() ;
			return bean;
		}
	};
	
	
	public ScoredataBean(JSONObject jo){
		init(jo) ;
	}
	
	/**
	 * DiseaseID and DiseaseName use opt getters, giving 0 and an empty string when a key is
	 * absent. Each score is read as text, trimmed and parsed, so " 3.5 " becomes 3.5. A missing or
	 * non-numeric score prints a stack trace and leaves that score at 0 without stopping the other
	 * fields.
	 */
	private void init(JSONObject jo ){
		diseaseID = jo.optInt("DiseaseID") ;
		try {
			disScore = new Float(jo.getString("DisScore").trim()) ;	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		diseaseName = jo.optString("DiseaseName").trim() ;
		try {
			userScore = new Float(jo.getString("UserScore").trim()) ;	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public float getDisScore() {
		return disScore;
	}
	public int getDiseaseID() {
		return diseaseID;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public float getUserScore() {
		return userScore;
	}
	public void setDisScore(float disScore) {
		this.disScore = disScore;
	}
	public void setDiseaseID(int diseaseID) {
		this.diseaseID = diseaseID;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	/**
	 * FiveScoreAdapter calls this when the user changes an editable rating, before posting the
	 * bean in message 20.
	 */
	public void setUserScore(float userScore) {
		this.userScore = userScore;
	}
	
	
}
