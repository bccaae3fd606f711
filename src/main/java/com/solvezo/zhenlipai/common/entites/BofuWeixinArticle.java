/*
 * Holds one article record built from a JSON object whose keys differ from the field names:
 * ArticleID fills id, ArticleName fills headLine, ArticleImg fills chartlet, ArticleUrl fills
 * source, ArticleTime fills timeinfo and ArticleSummary fills message. init runs one parse method
 * per key. Each one trims the value and keeps the field's default when the key is missing.
 * Instances are passed through Java serialization rather than a Parcel.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信公众号文章
 * 
 */
public class BofuWeixinArticle implements Serializable {

	/**
	 * Fixed at 1. Java serialization rejects a stream whose serialVersionUID differs, so stored
	 * forms stay readable after field changes only while this value is kept.
	 */
	private static final long serialVersionUID = 1L;

	private int id = 0;// 文章ID
	private String timeinfo = "";
	private String headLine = "";
	private String message = "";
	private String chartlet = "";
	private String source = "";// h5链接

	public BofuWeixinArticle() {
	}

	public BofuWeixinArticle(JSONObject jsonRoot) {
		init(jsonRoot);
	}

	// 初始化
	private void init(JSONObject jsonRoot) {
		parseArticleID(jsonRoot);
		parseArticleName(jsonRoot);
		parseArticleImg(jsonRoot);
		parseArticleUrl(jsonRoot);
		parseArticleTime(jsonRoot);
		parseArticleSummary(jsonRoot);
	}

	private void parseArticleID(JSONObject jsonRoot) {
		try {
			// new Integer on the trimmed text turns "7" into 7. Text that is not an integer throws
			// NumberFormatException, which is not caught here and ends the constructor.
			id = new Integer(jsonRoot.getString("ArticleID").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseArticleName(JSONObject jsonRoot) {
		try {
			headLine = jsonRoot.getString("ArticleName").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseArticleImg(JSONObject jsonRoot) {
		try {
			chartlet = jsonRoot.getString("ArticleImg").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseArticleUrl(JSONObject jsonRoot) {
		try {
			source = jsonRoot.getString("ArticleUrl").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseArticleTime(JSONObject jsonRoot) {
		try {
			timeinfo = jsonRoot.getString("ArticleTime").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseArticleSummary(JSONObject jsonRoot) {
		try {
			message = jsonRoot.getString("ArticleSummary").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getChartlet() {
		return chartlet;
	}

	public String getHeadLine() {
		return headLine;
	}

	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getSource() {
		return source;
	}

	public String getTimeinfo() {
		return timeinfo;
	}

	public void setChartlet(String chartlet) {
		this.chartlet = chartlet;
	}

	public void setHeadLine(String headLine) {
		this.headLine = headLine;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTimeinfo(String timeinfo) {
		this.timeinfo = timeinfo;
	}

}
