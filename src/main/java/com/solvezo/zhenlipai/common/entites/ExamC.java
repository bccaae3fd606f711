/*
 * Builds a case-type question group from one JSON object: the shared stem, two image strings,
 * source, question id, type name and favourite flag, plus each element of "Examlist" parsed as an
 * ExamS sub-question. The JSON constructor chains to the no-argument ExamS constructor, so only
 * this class's init reads the JSON, and questionId, typename and isCollect land in inherited
 * protected fields. Each key is read in its own try block, so a missing key prints a stack trace
 * and leaves that field at its default.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamC extends ExamS implements Serializable {
	/**
	 * 一部C型题
	 */
	private static final long serialVersionUID = 1065791810302907218L;

	public ExamC(JSONObject jo) {
		init(jo);
	}

	public ExamC() {
	}

	private int id;
	private String cases;// 题干
	private String img1;
	private String img2;
	/**
	 * Initialised before the constructor body runs, so parseEss can append to it directly.
	 */
	private List<ExamS> ess = new ArrayList<ExamS>();

	private String source = "";

	private void init(JSONObject jo) {
		parseCases(jo);
		parseImag1(jo);
		parseImag2(jo);
		parseQuestionId(jo);
		parseTypename(jo);

		try {
			source = jo.getString("source").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			isCollect = jo.getString("isCollect");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parseEss(jo);
	}

	private void parseEss(JSONObject jo) {
		JSONArray ja = null;

		try {
			ja = jo.getJSONArray("Examlist");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				// A JSON null or non-object element makes this cast throw ClassCastException,
				// which is not caught here and leaves the constructor.
				ExamS es = new ExamS((JSONObject) ja.opt(i));
				if (es != null) {
					this.ess.add(es);
				}

			}
		}
	}

	private void parseCases(JSONObject jo) {
		try {
			cases = jo.getString("cases").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseImag1(JSONObject jo) {
		try {
			img1 = jo.getString("img1").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseImag2(JSONObject jo) {
		try {
			img2 = jo.getString("img2").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseTypename(JSONObject jo) {
		try {
			typename = jo.getString("typename").trim();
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

	public String getCases() {
		return cases;
	}

	public void setCases(String cases) {
		this.cases = cases;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public List<ExamS> getEss() {
		return ess;
	}

	public void setEss(List<ExamS> ess) {
		this.ess = ess;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
