/*
 * Holds an ID, title, time and picture for a posting, filled from a JSON object with the keys
 * PostingID, PostingTitle, PostingTime and postpic.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方通知
 */
public class Officialdata {
	/**
	 * Fields start as empty strings, so a key missing from the JSON leaves "" rather than null.
	 */
	private String PostingID="";
	private String PostingTitle="";

	private String PostingTime="";
	private String postpic="";
	public Officialdata() {
	}

	public Officialdata(JSONObject jsonObject) {
		// Each key has its own try block, so one missing key does not stop the later ones from
		// being read.
		try {
			setPostingID(jsonObject.getString("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setPostingTitle(jsonObject.getString("PostingTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setPostingTime(jsonObject.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setPostpic(jsonObject.getString("postpic"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public String getPostingID() {
		return PostingID;
	}
	public void setPostingID(String postingID) {
		PostingID = postingID;
	}
	public String getPostingTitle() {
		return PostingTitle;
	}
	public void setPostingTitle(String postingTitle) {
		PostingTitle = postingTitle;
	}
	public String getPostingTime() {
		return PostingTime;
	}
	public void setPostingTime(String postingTime) {
		PostingTime = postingTime;
	}
	public String getPostpic() {
		return postpic;
	}
	public void setPostpic(String postpic) {
		this.postpic = postpic;
	}


}
