package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题
 */
public class DailyBean implements Serializable{

	/**
	 * Read with getInt, so it stays 0 when missing. DailyM keeps TopicID as a String instead.
	 */
	private int TopicID;
	private String TopicTitle = "";
	private String TopicCoverImg = "";
	/**
	 * String fields start empty, so a missing key yields "" rather than null.
	 */
	private String PublicTime = "";

	// 专题类型
	private String TopicType = "";
	// 引用链接
	private String ReferenceUrl = "";

	public DailyBean() {
		super();
	}

	/**
	 * DailyA, DailyB and DailyC build one from each recommend element. Each key is read in its own
	 * try, so a failure logs and leaves that field at its default while the others still load.
	 */
	public DailyBean(JSONObject jsonobject) {
		try {
			TopicID = jsonobject.getInt("TopicID");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			TopicTitle = jsonobject.getString("TopicTitle");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			TopicCoverImg = jsonobject.getString("TopicCoverImg");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			PublicTime = jsonobject.getString("PublicTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			TopicType = jsonobject.getString("TopicType");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			ReferenceUrl = jsonobject.getString("ReferenceUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @return the topicID
	 */
	public int getTopicID() {
		return TopicID;
	}

	/**
	 * @param topicID
	 *            the topicID to set
	 */
	public void setTopicID(int topicID) {
		TopicID = topicID;
	}

	/**
	 * @return the topicTitle
	 */
	public String getTopicTitle() {
		return TopicTitle;
	}

	/**
	 * @param topicTitle
	 *            the topicTitle to set
	 */
	public void setTopicTitle(String topicTitle) {
		TopicTitle = topicTitle;
	}

	/**
	 * @return the topicCoverImg
	 */
	public String getTopicCoverImg() {
		return TopicCoverImg;
	}

	/**
	 * @param topicCoverImg
	 *            the topicCoverImg to set
	 */
	public void setTopicCoverImg(String topicCoverImg) {
		TopicCoverImg = topicCoverImg;
	}

	/**
	 * @return the publicTime
	 */
	public String getPublicTime() {
		return PublicTime;
	}

	/**
	 * @param publicTime
	 *            the publicTime to set
	 */
	public void setPublicTime(String publicTime) {
		PublicTime = publicTime;
	}

	public String getTopicType() {
		return TopicType;
	}

	public void setTopicType(String topicType) {
		TopicType = topicType;
	}

	/**
	 * @return the referenceUrl
	 */
	public String getReferenceUrl() {
		return ReferenceUrl;
	}

	/**
	 * @param referenceUrl
	 *            the referenceUrl to set
	 */
	public void setReferenceUrl(String referenceUrl) {
		ReferenceUrl = referenceUrl;
	}
}
