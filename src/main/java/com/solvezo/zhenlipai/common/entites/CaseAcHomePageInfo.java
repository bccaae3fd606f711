/*
 * Plain holder for the case-academic home page: article type, banner and template links, a nested
 * CaseAcActivityData, share texts and a tips string. It is filled through setters and read through
 * getters, with no logic of its own.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 病例学术主页的实体类
 *
 *
 */
public class CaseAcHomePageInfo {
	private int articletype;
	private String bannerurl;
	private String casetempurl;
	private CaseAcActivityData data;
	private String sharedesc;
	private String shareimg;
	private String sharetitle;
	private String shareurl;
	/**
	 * Starts as empty text, so getTips returns a non-null value until setTips stores something
	 * else. The other string fields start null.
	 */
	private String tips = "";
	private String zqbanner;
	
	public int getArticletype() {
		return articletype;
	}
	public String getBannerurl() {
		return bannerurl;
	}
	public String getCasetempurl() {
		return casetempurl;
	}
	public CaseAcActivityData getData() {
		return data;
	}
	public String getSharedesc() {
		return sharedesc;
	}
	public String getShareimg() {
		return shareimg;
	}
	public String getSharetitle() {
		return sharetitle;
	}
	public String getShareurl() {
		return shareurl;
	}
	public String getTips() {
		return tips;
	}
	public String getZqbanner() {
		return zqbanner;
	}
	public void setArticletype(int articletype) {
		this.articletype = articletype;
	}
	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}
	public void setCasetempurl(String casetempurl) {
		this.casetempurl = casetempurl;
	}
	public void setData(CaseAcActivityData data) {
		this.data = data;
	}
	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}
	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}
	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setZqbanner(String zqbanner) {
		this.zqbanner = zqbanner;
	}
	
	@Override
	public String toString() {
		return "CaseAcHomePageInfo{" +
				"bannerurl='" + bannerurl +
				"', casetempurl='" + casetempurl +
				"', data=" + data +
				'}';
	}
}
