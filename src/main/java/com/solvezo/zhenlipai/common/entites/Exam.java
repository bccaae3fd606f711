/*
 * Models one exam payload as three typed question lists plus one combined exams list that holds
 * all ExamA items, then all ExamB items, then all ExamC items. The JSON constructor fills the
 * typed lists from the arrays ExamAlist, ExamBlist and ExamClist, and only then builds the
 * combined list. The list constructor keeps the caller's lists by reference. The public setters
 * replace one list without rebuilding exams, so afterwards getExams and getSize can disagree.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exam {
	public List<Object> exams;
	private List<ExamA> eas;
	private List<ExamB> ebs;
	private List<ExamC> ecs;

	public Exam() {
		exams = new ArrayList<Object>();
		eas = new ArrayList<ExamA>();
		ebs = new ArrayList<ExamB>();
		ecs = new ArrayList<ExamC>();
	}

	/**
	 * exams receives the elements present at this moment, while the typed fields stay tied to the
	 * caller's lists. A null list throws NullPointerException at addAll.
	 */
	public Exam(List<ExamA> eas, List<ExamB> ebs, List<ExamC> ecs) {
		exams = new ArrayList<Object>();
		this.eas = eas;
		this.ebs = ebs;
		this.ecs = ecs;
		exams.addAll(eas);
		exams.addAll(ebs);
		exams.addAll(ecs);
	}

	/**
	 * The lists must exist before init runs, because the package-private parsers append to them.
	 */
	public Exam(JSONObject jo) {
		exams = new ArrayList<Object>();
		eas = new ArrayList<ExamA>();
		ebs = new ArrayList<ExamB>();
		ecs = new ArrayList<ExamC>();
		init(jo);
	}

	/**
	 * Sums the three typed lists rather than reading exams, so it ignores changes made through
	 * setExams.
	 */
	public int getSize() {
		return eas.size() + ebs.size() + ecs.size();
	}

	private void init(JSONObject jo) {
		setEas(jo);
		setEbs(jo);
		setEcs(jo);
		exams.addAll(eas);
		exams.addAll(ebs);
		exams.addAll(ecs);
	}

	/**
	 * A missing or non-array ExamAlist is only logged and leaves eas empty. Each element is cast
	 * to JSONObject, so a non-object element throws ClassCastException out of the constructor.
	 */
	void setEas(JSONObject jo) {
		JSONArray ja = null;
		try {
			ja = jo.getJSONArray("ExamAlist");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (ja != null)
			for (int i = 0; i < ja.length(); i++) {
				ExamA ea = new ExamA((JSONObject) ja.opt(i));
				eas.add(ea);
			}
	}
 
	/**
	 * Same pattern as setEas(JSONObject), applied to the ExamBlist key.
	 */
	void setEbs(JSONObject jo) {
		JSONArray ja = null;
		try {
			ja = jo.getJSONArray("ExamBlist");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (ja != null )
			for (int i = 0; i < ja.length(); i++) {
				ExamB eb = new ExamB((JSONObject) ja.opt(i));
				ebs.add(eb);
			}
	}

	/**
	 * Same pattern again, applied to ExamClist.
	 */
	void setEcs(JSONObject jo) {
		JSONArray ja = null;
		try {
			ja = jo.getJSONArray("ExamClist");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (ja != null)
			for (int i = 0; i < ja.length(); i++) {
				ExamC ec = new ExamC((JSONObject) ja.opt(i));
				ecs.add(ec);
			}
	}

	public List<ExamA> getEas() {
		return eas;
	}

	/**
	 * Overloads the package-private JSON parser of the same name; this version replaces the list
	 * and does not touch exams.
	 */
	public void setEas(List<ExamA> eas) {
		this.eas = eas;
	}

	public  List<ExamB> getEbs() {
		return ebs;
	}

	public void setEbs(List<ExamB> ebs) {
		this.ebs = ebs;
	}

	public List<ExamC> getEcs() {
		return ecs;
	}

	public void setEcs(List<ExamC> ecs) {
		this.ecs = ecs;
	}

	public List<Object> getExams() {
		return exams;
	}

	public void setExams(List<Object> exams) {
		this.exams = exams;
	}
}
