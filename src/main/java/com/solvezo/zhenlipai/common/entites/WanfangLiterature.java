/*
 * Builds a literature record either empty or from a JSONObject, with one parse method per field
 * that reads the value and copies it into a private field. Each parse method catches its own
 * JSONException, prints it and leaves that field at its default. A missing or mistyped key
 * therefore loses only that field and never makes the constructor fail. filePath and wftype are
 * never read from JSON and are set only through their setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文献实体类，由JSONObject解析
 */
public class WanfangLiterature implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * String fields start as empty strings, so a field whose key is absent is still "" after
	 * parsing.
	 */
	private String articleid = "";
	private String title = "";
	private String creator = "";
	private String source = ""; // 期刊
	private String keyword = "";
	private String dbid = ""; // D:期刊，M:会议论文，
	private String filePath = "";
	/**
	 * year and wftype stay 0 unless parsed or set.
	 */
	private int year;
	private int wftype;// 1是期刊，2是会议

	public WanfangLiterature() {
		super();
	}

	/**
	 * A null object throws NullPointerException in the first parse step, and that exception is not
	 * caught.
	 */
	public WanfangLiterature(JSONObject object) {
		super();
		init(object);
	}

	/**
	 * Order does not matter here, because each step reads its own key and writes only its own
	 * field.
	 */
	private void init(JSONObject object) {
		parsesetActicleID(object);
		parsesetTitle(object);
		parsesetSource(object);
		parsesetKeyword(object);
		parsesetYear(object);
		parsesetDBID(object);
		parsesetCreator(object);
	}

	private void parsesetActicleID(JSONObject object) {
		try {
			this.articleid = object.getString("ArticleID").trim();
			return;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	private void parsesetCreator(JSONObject object) {
		try {
			String sb = object.getString("Creator");
			StringBuffer buffer = new StringBuffer();
			// The pipe is escaped because split takes a regex. The pieces are joined with no
			// separator, so "Li|Wang" becomes "LiWang".
			for (String str : sb.split("\\|")) {
				buffer.append(str);
			}
			// Unlike the other parse steps, this goes through the setter and the value is not
			// trimmed.
			setCreator(buffer.toString());
			return;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	private void parsesetDBID(JSONObject object) {
		try {
			this.dbid = object.getString("DBID").trim();
			return;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	private void parsesetKeyword(JSONObject object) {
		try {
			this.keyword = object.getString("KeyWords").trim();
			return;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	private void parsesetSource(JSONObject object) {
		try {
			this.source = object.getString("Source").trim();
			return;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	private void parsesetTitle(JSONObject object) {
		try {
			this.title = object.getString("Title").trim();
			return;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	private void parsesetYear(JSONObject object) {
		try {
			// A missing or non-integer value throws, which leaves year at 0.
			this.year = object.getInt("Year");
			return;
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	public String getActicleId() {
		return this.articleid;
	}

	public String getCreator() {
		return this.creator;
	}

	public String getDBID() {
		return this.dbid;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public String getSource() {
		return this.source;
	}

	public String getTitle() {
		return this.title;
	}

	public int getWftype() {
		return this.wftype;
	}

	public int getYear() {
		return this.year;
	}

	public void setActicleID(String articleid) {
		this.articleid = articleid;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setDBID(String dbid) {
		this.dbid = dbid;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWftype(int wftype) {
		this.wftype = wftype;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
