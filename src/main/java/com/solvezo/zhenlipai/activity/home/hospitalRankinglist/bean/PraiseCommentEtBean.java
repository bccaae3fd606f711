/*
 * Carries the text, image and share data for a praise or comment prompt, built from a JSONObject
 * or restored from an Android Parcel through CREATOR. The JSON constructor reads only four keys,
 * so id, shareUrl and sharemsg keep their defaults until set. writeToParcel and the Parcel
 * constructor must keep the same field order for a round trip to give back the same values.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Sharemsg;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseCommentEtBean implements Parcelable {
	private int id;
	/**
	 * String fields start as empty strings, so getters return "" rather than null when the JSON
	 * constructor cannot read their keys.
	 */
	private String firstmsg = "";
	private String secondmsg = "";
	private String alertimg = "";// 默认头像

	private String shareUrl = "";
	private String title = "";
	private Sharemsg sharemsg; // 分享信息


	public PraiseCommentEtBean() {
		
	}
	/**   
	 * 解析点赞,评论
	 * @param topBean
	 */
	public PraiseCommentEtBean(JSONObject topBean) {
		// The four parsers are independent: a failure in one logs and leaves its field unchanged
		// without stopping the rest.
		parseFirstMsg(topBean);
		parseSecondMsg(topBean);
		parseAlertImg(topBean);
		parseTitle(topBean);
	}
	

    private void parseTitle(JSONObject topBean) {
    	try {
			// The JSON key for the title is "titlemsg", not "title".
			setTitle(topBean.getString("titlemsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseAlertImg(JSONObject topBean) {
		try {
			setAlertimg(topBean.getString("alertimg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseSecondMsg(JSONObject topBean) {
		try {
			setSecondmsg(topBean.getString("secondmsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	private void parseFirstMsg(JSONObject topBean) {
		try {
			setFirstmsg(topBean.getString("firstmsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}      
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: id, then five strings ending with title, then sharemsg.
		// The Parcel constructor reads the same sequence.
		dest.writeInt(this.id);
		dest.writeString(this.firstmsg);
		dest.writeString(this.secondmsg);
		dest.writeString(this.alertimg);
		dest.writeString(this.shareUrl);
		dest.writeString(this.title);
		dest.writeParcelable(this.sharemsg, flags);
	}
	
	protected PraiseCommentEtBean(Parcel in) {
		this.id = in.readInt();
		this.firstmsg = in.readString();
		this.secondmsg = in.readString();
		this.alertimg = in.readString();
		this.shareUrl = in.readString();
		this.title = in.readString();
		// The Sharemsg class loader lets the parcel rebuild the nested Parcelable that
		// writeParcelable stored.
		this.sharemsg = in.readParcelable(Sharemsg.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<PraiseCommentEtBean> CREATOR = new Parcelable.Creator<PraiseCommentEtBean>() {
		public PraiseCommentEtBean createFromParcel(Parcel source) {
			return new PraiseCommentEtBean(source);
		}
	
		public PraiseCommentEtBean[] newArray(int size) {
			return new PraiseCommentEtBean[size];
		}
	};
    

	public String getAlertimg() {
		return alertimg;
	}

	public void setAlertimg(String alertimg) {
		this.alertimg = alertimg;
	}

	public String getFirstmsg() {
		return firstmsg;
	}

	public void setFirstmsg(String firstmsg) {
		this.firstmsg = firstmsg;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSecondmsg() {
		return secondmsg;
	}

	public void setSecondmsg(String secondmsg) {
		this.secondmsg = secondmsg;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Sharemsg getSharemsg() {
		return sharemsg;
	}
	public void setSharemsg(Sharemsg sharemsg) {
		this.sharemsg = sharemsg;
	}

	
}
