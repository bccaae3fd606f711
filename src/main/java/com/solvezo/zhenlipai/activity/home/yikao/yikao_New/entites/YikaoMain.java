/*
 * Holds values parsed from one JSON object: three string lists read from the "banner", "link" and
 * "rankimg" arrays, and two strings read from "errornum" and "collectionnum". Each field is parsed
 * in its own try block, so a missing or malformed key leaves only that field at its default while
 * the others still load.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YikaoMain {
	/**
	 * The fields start as empty lists and "", so the getters return non-null values unless a
	 * setter stores null.
	 */
	private ArrayList<String> banners = new ArrayList<String>(); // 顶部banner
	private ArrayList<String> links = new ArrayList<String>(); // banner的链接
	private ArrayList<String> rankimgs = new ArrayList<String>();
	private String errornum = ""; // 错题数
	private String collectionnum = ""; // 收藏数

	public YikaoMain() {

	}

	public YikaoMain(JSONObject jsonObject) {
		try {
			JSONArray s_banner = jsonObject.getJSONArray("banner");
			if (s_banner.length() > 0) {
				for (int ib = 0; ib < s_banner.length(); ib++) {
					// The cast throws ClassCastException on any element that is not a string,
					// including JSON null, and the catch below absorbs it, so the list keeps only
					// the entries before that element.
					banners.add((String) s_banner.opt(ib));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONArray s_link = jsonObject.getJSONArray("link");
			if (s_link.length() > 0) {
				for (int il = 0; il < s_link.length(); il++) {
					links.add((String) s_link.opt(il));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONArray s_rankimg = jsonObject.getJSONArray("rankimg");
			if (s_rankimg.length() > 0) {
				for (int ir = 0; ir < s_rankimg.length(); ir++) {
					rankimgs.add((String) s_rankimg.opt(ir));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// getString throws when the key is absent, which leaves errornum at its "" default.
			errornum = jsonObject.getString("errornum");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			collectionnum = jsonObject.getString("collectionnum");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<String> getBanners() {
		return banners;
	}

	public void setBanners(ArrayList<String> banners) {
		this.banners = banners;
	}

	public ArrayList<String> getLinks() {
		return links;
	}

	public void setLinks(ArrayList<String> links) {
		this.links = links;
	}

	public ArrayList<String> getRankimgs() {
		return rankimgs;
	}

	public void setRankimgs(ArrayList<String> rankimgs) {
		this.rankimgs = rankimgs;
	}

	public String getErrornum() {
		return errornum;
	}

	public void setErrornum(String errornum) {
		this.errornum = errornum;
	}

	public String getCollectionnum() {
		return collectionnum;
	}

	public void setCollectionnum(String collectionnum) {
		this.collectionnum = collectionnum;
	}

}
