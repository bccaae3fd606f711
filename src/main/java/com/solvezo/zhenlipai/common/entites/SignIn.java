/*
 * Holds sign-in data: a rule text and a list of string-to-string maps. The setter is named
 * setIntegral (singular) while the getter is getIntegrals. Both stay null until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.HashMap;

public class SignIn {
	/**
	 * Stores the caller's list as given; nothing copies or validates the maps.
	 */
	private ArrayList<HashMap<String, String>> integrals;
	private String rule;
	public ArrayList<HashMap<String, String>> getIntegrals() {
		return integrals;
	}
	public String getRule() {
		return rule;
	}
	public void setIntegral(ArrayList<HashMap<String, String>> integrals) {
		this.integrals = integrals;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	
}
