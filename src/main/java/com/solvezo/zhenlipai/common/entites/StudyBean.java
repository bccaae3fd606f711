/*
 * Groups a banner list with three CommonBean lists named c1, c2 and c3. All four are null until
 * set, and the setters store the caller's list references.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.List;

public class StudyBean {
	
	private List<Banner> banners;
	private List<CommonBean> c1;
	private List<CommonBean> c2;
	private List<CommonBean> c3;
	
	public List<Banner> getBanners() {
		return banners;
	}
	public List<CommonBean> getC1() {
		return c1;
	}
	public List<CommonBean> getC2() {
		return c2;
	}
	public List<CommonBean> getC3() {
		return c3;
	}
	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}
	public void setC1(List<CommonBean> c1) {
		this.c1 = c1;
	}
	public void setC2(List<CommonBean> c2) {
		this.c2 = c2;
	}
	public void setC3(List<CommonBean> c3) {
		this.c3 = c3;
	}

}
