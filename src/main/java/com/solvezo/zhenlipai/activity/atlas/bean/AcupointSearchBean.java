/*
 * Holds acupoint search results with a share URL. The list starts empty and non-null, but the
 * setter can replace it with any list, including null.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import java.util.ArrayList;
import java.util.List;

public class AcupointSearchBean {
	private List<Acupoint> searchAcupoints=new ArrayList<Acupoint>();
	private String ShareUrl;
	
	public List<Acupoint> getSearchAcupoints() {
		return searchAcupoints;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public void setSearchAcupoints(List<Acupoint> searchAcupoints) {
		this.searchAcupoints = searchAcupoints;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
}
