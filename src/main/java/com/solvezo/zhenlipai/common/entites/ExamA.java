/*
 * Holds one question of the A kind, filled either through setters or from a JSON object whose keys
 * match the field names. Each key is read by its own parse method inside its own try block. So a
 * missing or wrongly typed key only logs a stack trace and leaves that field at its initializer,
 * while the other keys are still read. The static parseJsonArray turns JSON array text into a
 * string array, and its split format differs slightly from the one parseAnswers produces.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamA implements Serializable {
	private static final long serialVersionUID = -8088004879144061890L;
	private int id;
	private String analysis="";
	private String analysisimg="";
	private String answers="";
	private String img1="";
	private String img2="";
	private String questionId="";
	private String questionText="";
	private String xuanxiangimg="";
	/**
	 * gates, types, score and id are never read from JSON, so a parsed instance has them null or 0
	 * until a setter runs.
	 */
	private String gates;
	private String types;
	private String score;
	
	private String typename="";
	private String isCollect="";//是否收藏

	public ExamA() {

	}

	public ExamA(JSONObject jo) {
		init(jo);
	}

	private void init(JSONObject jo) {
		parseAnalysis(jo);
		parseAnalysisimg(jo);
		parseAnswers(jo);
		parseImg1(jo);
		parseImg2(jo);
		parseQuestionId(jo);
		parseQuestionText(jo);
		parseXuanxiangimg(jo);
		parseTypename(jo);
		// Unlike the other text fields, isCollect is not trimmed.
		try {
			isCollect = jo.getString("isCollect");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseAnalysis(JSONObject jo) {
		try {
			analysis = jo.getString("analysis").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseAnalysisimg(JSONObject jo) {
		try {
			analysisimg = jo.getString("analysisimg").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Joins the answers array with '#'. For ["A","C"] the buffer becomes A#C#, and cutting the
	 * last character gives A#C. An empty array gives an empty string, which the length check keeps
	 * from being cut. A missing key leaves answers as its empty initializer, because the exception
	 * fires before the assignment.
	 */
	private void parseAnswers(JSONObject jo) {
		try {
			StringBuffer sb = new StringBuffer();
			JSONArray ja = jo.getJSONArray("answers");
			for (int i = 0; i < ja.length(); i++) {
				sb.append(ja.getString(i) + "#");
			}
			answers = sb.toString().trim();
			// drop the trailing separator
			if (answers.length() > 0) {
				answers = answers.substring(0, answers.length() - 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseImg1(JSONObject jo) {
		try {
			img1 = jo.getString("img1").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseImg2(JSONObject jo) {
		try {
			img2 = jo.getString("img2").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseQuestionId(JSONObject jo) {
		try {
			questionId = jo.getString("questionId").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseXuanxiangimg(JSONObject jo) {
		try {
			xuanxiangimg = jo.getString("xuanxiangimg").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseQuestionText(JSONObject jo) {
		try {
			questionText = jo.getString("questionText").trim();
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

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getAnalysisimg() {
		return analysisimg;
	}

	public void setAnalysisimg(String analysisimg) {
		this.analysisimg = analysisimg;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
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

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public String getXuanxiangimg() {
		return xuanxiangimg;
	}

	public void setXuanxiangimg(String xuanxiangimg) {
		this.xuanxiangimg = xuanxiangimg;
	}

	public String getGates() {
		return gates;
	}

	public void setGates(String gates) {
		this.gates = gates;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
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
	
	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	/**
	 * Each element gets a trailing space before its '#'. For ["A","B"] the text becomes "A #B #",
	 * loses its last '#', and splits into "A " and "B "; split drops any trailing empty strings.
	 */
	public static String[] parseJsonArray(String answers){
		String[] strings=null;
		try {
		StringBuffer sb = new StringBuffer();
		JSONArray ja = new JSONArray(answers);
			for (int i = 0; i < ja.length(); i++) {
				sb.append(ja.getString(i) + " #");
			}
			String str = sb.toString().trim();
			// An empty array leaves str empty, so this substring throws and the catch returns a
			// single empty string. The same fallback covers text that is not a JSON array.
			str = str.substring(0, str.length() - 1);
			strings=str.split("#");
		} catch (Exception e) {
			e.printStackTrace();
			strings=new String[]{""};
		}
		return  strings;
	}
}
