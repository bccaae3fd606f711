package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A group of exam types on the exam home page: id, name and its types (yts).
 */
public class YikaoTypes implements Serializable {
	private String id = "";
	private String name = "";
	private List<YikaoType> yts = new ArrayList<YikaoType>();

	public YikaoTypes() {
	}

	/**
	 * The types come under "typelist" (or "list"); an entry that is not an object is skipped.
	 */
	public YikaoTypes(JSONObject jo) {
		if (jo == null) {
			return;
		}
		this.id = jo.optString("id");
		this.name = jo.optString("name");
		JSONArray ja = jo.optJSONArray("typelist");
		if (ja == null) {
			ja = jo.optJSONArray("list");
		}
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject item = ja.optJSONObject(i);
				if (item != null) {
					yts.add(new YikaoType(item));
				}
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<YikaoType> getYts() {
		return yts;
	}

	public void setYts(List<YikaoType> yts) {
		this.yts = yts;
	}
}
