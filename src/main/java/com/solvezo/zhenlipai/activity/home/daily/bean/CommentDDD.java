/*
 * Builds a comment from one JSON object: the constructor runs parse steps that each read a single
 * key and pass it to a setter, all but setChildCount inherited from CommonComment. Every step
 * catches its own JSONException and prints the trace. A missing or mistyped key therefore leaves
 * only that field at its prior value, and the remaining steps still run. The only state kept in
 * this class is the count read from ChildCount; the rest goes through the parent's setters.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import com.solvezo.zhenlipai.common.entites.CommonComment;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDDD extends CommonComment implements Serializable {
	/**
	 * Stays 0 when ChildCount is absent or unreadable as an int, because the failed read in
	 * parseChildCount never reaches the setter.
	 */
	private int childCount = 0;

	/**
	 * @return the childCount
	 */
	public int getChildCount() {
		return childCount;
	}

	/**
	 * @param childCount
	 *            the childCount to set
	 */
	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	/**
	 * The superclass no-argument constructor runs first, then every parse call below. None of them
	 * uses another's result, so an object with PostingID and PostingContent but no ChildCount sets
	 * both and leaves childCount at 0.
	 */
	public CommentDDD(JSONObject jsonobject) {

		this.parseCommentID(jsonobject);
		this.parseCommentContent(jsonobject);
		this.parseUserId(jsonobject);
		this.parseTime(jsonobject);
		this.parseFatherId(jsonobject);
		this.parseUserName(jsonobject);
		this.parseNickName(jsonobject);
		this.parseUserImage(jsonobject);
		this.parseGoodNum(jsonobject);
		this.parseIsGood(jsonobject);
		this.parseIsAnonymous(jsonobject);
		this.parseChildCount(jsonobject);
	}

	private void parseChildCount(JSONObject jsonobject) {
		try {
			// getInt throws for a missing key or a value it cannot read as an int, and the setter
			// is then skipped.
			this.setChildCount(jsonobject.getInt("ChildCount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseIsCertification(JSONObject jsonobject) {
		try {
			this.setIsCertification(jsonobject.getInt("IsCertification"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseUserDoctorTitle(JSONObject jsonobject) {
		try {
			this.setUserDoctorTitle(jsonobject.getString("DoctorTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseIsAnonymous(JSONObject jsonobject) {
		try {
			this.setIsAnonymous(jsonobject.getInt("IsAnonymous"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseIsGood(JSONObject jsonobject) {
		try {
			this.setIsGood(jsonobject.getInt("IsPraise"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseGoodNum(JSONObject jsonobject) {
		try {
			// The count comes from the PraiseCount key, although the setter is named for GoodNum;
			// parseIsGood likewise reads IsPraise.
			this.setGoodNum(jsonobject.getInt("PraiseCount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseUserHospital(JSONObject jsonobject) {

		try {
			this.setUserHospital(jsonobject.getString("HospitalName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseUserImage(JSONObject jsonobject) {
		try {
			this.setUserImage(jsonobject.getString("UserImage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseNickName(JSONObject jsonobject) {
		try {
			this.setNickName(jsonobject.getString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseUserName(JSONObject jsonobject) {
		try {
			this.setUserName(jsonobject.getString("UserName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseFatherId(JSONObject jsonobject) {
		try {
			// FatherID is read as a string, unlike PostingID and UserID, which are read with
			// getInt.
			this.setFatherid(jsonobject.getString("FatherID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseTime(JSONObject jsonobject) {
		try {
			this.setTime(jsonobject.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseUserId(JSONObject jsonobject) {
		try {
			this.setUserId(jsonobject.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseCommentContent(JSONObject jsonobject) {
		try {
			this.setCommentContent(jsonobject.getString("PostingContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseCommentID(JSONObject jsonobject) {
		try {
			this.setCommentid(jsonobject.getInt("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
