/*
 * Groups service orders for one record. It holds three integer counters and five lists of
 * ScientificServiceOrder, with no logic beyond getters and setters. Each list starts out as its
 * own empty ArrayList, so a new instance never hands back null until a setter stores null. Getters
 * return the stored list itself, so anything a caller adds or removes shows up in this record.
 * Setters swap in the caller's list by reference.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;

public class KYAllBookRecord {
	/**
	 * The three counters start at 0 and change only through their setters; nothing here keeps them
	 * in step with the list sizes.
	 */
	private int evaluateflow;
	private int finishflow;
	private int advanceflow;
	/**
	 * The lists have package-private access, so classes in this package can read or reassign them
	 * without going through the accessors.
	 */
	ArrayList<ScientificServiceOrder> orderdata = new ArrayList<ScientificServiceOrder>();
	ArrayList<ScientificServiceOrder> servicedata = new ArrayList<ScientificServiceOrder>();
	ArrayList<ScientificServiceOrder> finishdata = new ArrayList<ScientificServiceOrder>();
	ArrayList<ScientificServiceOrder> canceldata = new ArrayList<ScientificServiceOrder>();
	ArrayList<ScientificServiceOrder> overdata = new ArrayList<ScientificServiceOrder>();

	public int getAdvanceflow() {
		return advanceflow;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ScientificServiceOrder> getCanceldata() {
		return canceldata;
	}

	public int getEvaluateflow() {
		return evaluateflow;
	}

	public ArrayList<ScientificServiceOrder> getFinishdata() {
		return finishdata;
	}

	public int getFinishflow() {
		return finishflow;
	}

	public ArrayList<ScientificServiceOrder> getOrderdata() {
		return orderdata;
	}

	public ArrayList<ScientificServiceOrder> getOverdata() {
		return overdata;
	}

	public ArrayList<ScientificServiceOrder> getServicedata() {
		return servicedata;
	}

	public void setAdvanceflow(int advanceflow) {
		this.advanceflow = advanceflow;
	}

	/**
	 * Stores the given reference as is, so a null argument makes the matching getter return null.
	 */
	public void setCanceldata(ArrayList<ScientificServiceOrder> canceldata) {
		this.canceldata = canceldata;
	}

	public void setEvaluateflow(int evaluateflow) {
		this.evaluateflow = evaluateflow;
	}

	public void setFinishdata(ArrayList<ScientificServiceOrder> finishdata) {
		this.finishdata = finishdata;
	}

	public void setFinishflow(int finishflow) {
		this.finishflow = finishflow;
	}

	public void setOrderdata(ArrayList<ScientificServiceOrder> orderdata) {
		this.orderdata = orderdata;
	}

	public void setOverdata(ArrayList<ScientificServiceOrder> overdata) {
		this.overdata = overdata;
	}

	public void setServicedata(ArrayList<ScientificServiceOrder> servicedata) {
		this.servicedata = servicedata;
	}
}
