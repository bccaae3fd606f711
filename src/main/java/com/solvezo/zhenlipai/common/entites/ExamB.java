/*
 * Builds an ExamB question from JSON by filling fields inherited from ExamS and a list of ExamS
 * sub-items, one per index of the parallel arrays title, daan, jiexi and jiexiimg.
 * parseQuestionId, parseXuanxiang and parseXuanxiangsimg are not declared in this file, so they
 * come from ExamS. typename and isCollect are assigned here. Each step catches its own
 * JSONException, so bad input yields a partly filled object rather than an exception.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamB extends ExamS implements Serializable{

	private static final long serialVersionUID = 7925930495015971278L;

	/**
	 * Initialized at declaration, so it is non-null both when init runs and after the no-arg
	 * constructor.
	 */
	private List<ExamS> ess = new ArrayList<ExamS>();

	public ExamB() {

	}

	public ExamB(JSONObject jo) {
		init(jo);
	}

	private void init(JSONObject jo) {
		
		parseQuestionId(jo);
		parseXuanxiang(jo);
		parseXuanxiangsimg(jo);
		parseTypename(jo);
		parseEss(jo);
		try {
			isCollect = jo.getString("isCollect");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All four arrays are fetched first, so if any one is missing nothing is added. The title
	 * length sets the count. If daan, jiexi or jiexiimg is shorter, getString throws at its first
	 * missing index and the items built before that stay in ess.
	 */
	private void parseEss(JSONObject jo) {
		try {
			JSONArray j1 = jo.getJSONArray("title");
			JSONArray j2 = jo.getJSONArray("daan");
			JSONArray j3 = jo.getJSONArray("jiexi");
			JSONArray j4 = jo.getJSONArray("jiexiimg");
			for (int i = 0; i < j1.length(); i++) {
				ExamS es = new ExamS();
				es.setTitle(j1.getString(i));
				es.setDaan(j2.getString(i));
				es.setJiexi(j3.getString(i));
				es.setJiexiimg(j4.getString(i));
				ess.add(es);
			}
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

	public List<ExamS> getEss() {
		return ess;
	}

	public void setEss(List<ExamS> ess) {
		this.ess = ess;
	}

}
