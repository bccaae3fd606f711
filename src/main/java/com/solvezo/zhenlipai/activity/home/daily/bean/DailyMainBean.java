/*
 * Holds a share URL and a list of topics, filled only through its setters; the list starts empty
 * and shareUrl starts null.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.util.ArrayList;
import java.util.List;

public class DailyMainBean {

	private String shareUrl;
	private List<DailyBean> list = new ArrayList<DailyBean>();

	public List<DailyBean> getList() {
		return list;
	}

	public void setList(List<DailyBean> list) {
		this.list = list;
	}

	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
