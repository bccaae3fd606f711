/*
 * Holds three int codes, status, acid and way, each defaulting to 0; acid is an int here while
 * MaterialProgress keeps acid as a String.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

public class StatuBean {
private int status;
private int  acid;
private int way;
public int getAcid() {
	return acid;
}
public int getStatus() {
	return status;
}
public int getWay() {
	return way;
}
public void setAcid(int acid) {
	this.acid = acid;
}
public void setStatus(int status) {
	this.status = status;
}
public void setWay(int way) {
	this.way = way;
}

}
