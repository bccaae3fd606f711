/*
 * Parses one single question from a JSON object into answer, explanation, explanation image,
 * question id, title, option texts and option images, then the favourite flag. The JSON
 * constructor runs init, which calls one parser per key. Each parser catches its own
 * JSONException, so a missing or malformed key leaves that field at its default and later keys are
 * still read. Array keys are flattened into strings joined by " #", and the option count is kept
 * alongside; ExamC reuses parseQuestionId and the protected fields.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamS implements Serializable {
	/**
	 * 单题
	 */
	private static final long serialVersionUID = 1555616829331863957L;

	public ExamS(JSONObject jo) {
		init(jo);
	}

	private void init(JSONObject jo) {
		parseDaan(jo);
		parseJiexi(jo);
		parseJiexiimg(jo);
		parseQuestionId(jo);
		parseTitile(jo);
		parseXuanxiang(jo);
		// parseXuanxiangimg runs before parseXuanxiangsimg and both write xuanxiangimg. If
		// "xuanxiangsimg" is present, its joined value replaces the first one; otherwise
		// getJSONArray throws before the assignment and the "xuanxiangimg" result stays.
		parseXuanxiangimg(jo);
		parseXuanxiangsimg(jo);
		try {
			isCollect = jo.getString("isCollect");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public ExamS() {
	}

	private int id;
	private String daan;// 答案
	private String jiexi;// 解析
	private String jiexiimg;// 解析图片
	protected String questionId;// 题目编号
	private String title;// 题干
	protected String xuanxiang;// 选项
	protected String xuanxiangimg;// 选项图片
	/**
	 * Stays 0 unless the "xuanxiang" array is read in full by parseXuanxiang.
	 */
	protected int xuanxiangsize = 0;
	private String types;// 分类
	private String gates;// 关卡
	protected String score;
	/**
	 * Defaults to an empty string, so it is non-null when the "isCollect" key is missing.
	 */
	protected String isCollect = "";// 是否收藏
	protected String typename = "";

	private void parseDaan(JSONObject jo) {
		try {
			daan = jo.getString("daan").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseJiexi(JSONObject jo) {
		try {
			jiexi = jo.getString("jiexi").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseJiexiimg(JSONObject jo) {
		try {
			jiexiimg = jo.getString("jiexiimg").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Protected so ExamC, which does not run this class's init, can still fill questionId.
	 */
	protected void parseQuestionId(JSONObject jo) {
		try {
			questionId = jo.getString("questionId").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseTitile(JSONObject jo) {
		try {
			title = jo.getString("title").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: ["A. x","B. y"] becomes "A. x #B. y #". trim leaves the closing "#" in place, and
	 * dropping the last character gives "A. x #B. y " with a trailing space. An empty array gives
	 * "" and a count of 0.
	 */
	protected void parseXuanxiang(JSONObject jo) {
		try {
			StringBuffer sb = new StringBuffer();
			JSONArray ja = jo.getJSONArray("xuanxiang");
			for (int i = 0; i < ja.length(); i++) {
				sb.append(ja.getString(i) + " #");
			}
			xuanxiang = sb.toString().trim();
			// 去掉末尾的 "#"
			if (xuanxiang.length() > 0) {
				xuanxiang = xuanxiang.substring(0, xuanxiang.length() - 1);
			}
			// Set only after the string is built, so an exception on any element leaves both
			// xuanxiang and xuanxiangsize unchanged.
			xuanxiangsize = ja.length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same " #" joining and last-character removal as parseXuanxiang, but no count is kept.
	 */
	protected void parseXuanxiangsimg(JSONObject jo) {
		try {
			StringBuffer sb = new StringBuffer();
			JSONArray ja = jo.getJSONArray("xuanxiangsimg");
			for (int i = 0; i < ja.length(); i++) {
				sb.append(ja.getString(i) + " #");
			}
			xuanxiangimg = sb.toString().trim();
			if (xuanxiangimg.length() > 0) {
				xuanxiangimg = xuanxiangimg.substring(0, xuanxiangimg.length() - 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseXuanxiangimg(JSONObject jo) {
		try {
			StringBuffer sb = new StringBuffer();
			JSONArray ja = jo.getJSONArray("xuanxiangimg");
			for (int i = 0; i < ja.length(); i++) {
				sb.append(ja.getString(i) + " #");
			}
			xuanxiangimg = sb.toString().trim();
			if (xuanxiangimg.length() > 0) {
				xuanxiangimg = xuanxiangimg.substring(0, xuanxiangimg.length() - 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDaan() {
		return daan;
	}

	public void setDaan(String daan) {
		this.daan = daan;
	}

	public String getJiexi() {
		return jiexi;
	}

	public void setJiexi(String jiexi) {
		this.jiexi = jiexi;
	}

	public String getJiexiimg() {
		return jiexiimg;
	}

	public void setJiexiimg(String jiexiimg) {
		this.jiexiimg = jiexiimg;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getXuanxiang() {
		return xuanxiang;
	}

	public void setXuanxiang(String xuanxiang) {
		this.xuanxiang = xuanxiang;
	}

	public String getXuanxiangimg() {
		return xuanxiangimg;
	}

	public void setXuanxiangimg(String xuanxiangimg) {
		this.xuanxiangimg = xuanxiangimg;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getGates() {
		return gates;
	}

	public void setGates(String gates) {
		this.gates = gates;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public int getXuanxiangsize() {
		return xuanxiangsize;
	}

	public void setXuanxiangsize(int xuanxiangsize) {
		this.xuanxiangsize = xuanxiangsize;
	}

}
