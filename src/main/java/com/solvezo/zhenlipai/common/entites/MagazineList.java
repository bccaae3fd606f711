/*
 * Pairs two lists of Magazine. The no-arg constructor leaves both lists null. The two-argument
 * constructor and the setters store the given references as they are, so later changes to those
 * lists show through the getters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;

public class MagazineList {
	/**
	 * Package-private fields, so code in this package can reach the lists directly.
	 */
	ArrayList<Magazine> hosNewsList;
	ArrayList<Magazine> magtypeList;

	public MagazineList() {

	}

	public MagazineList(ArrayList<Magazine> hosNewsList,
			ArrayList<Magazine> magtypeList) {
		super();
		this.hosNewsList = hosNewsList;
		this.magtypeList = magtypeList;
	}

	public ArrayList<Magazine> getHosNewsList() {
		return hosNewsList;
	}

	public ArrayList<Magazine> getMagtypeList() {
		return magtypeList;
	}

	public void setHosNewsList(ArrayList<Magazine> hosNewsList) {
		this.hosNewsList = hosNewsList;
	}

	public void setMagtypeList(ArrayList<Magazine> magtypeList) {
		this.magtypeList = magtypeList;
	}

}
