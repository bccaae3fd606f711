package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A part of a question bank: id, name, the number of questions (zongnum) and its chapters.
 */
public class YikaoMainTypes implements Serializable {
	private String id = "";
	private String name = "";
	private String zongnum = "";
	private List<YikaoMainType> yikaoMainTypes = new ArrayList<YikaoMainType>();

	public YikaoMainTypes() {
	}

	/**
	 * The chapters come under "zjlist" (or "list"); a part without them has an empty list.
	 */
	public YikaoMainTypes(JSONObject jo) {
		if (jo == null) {
			return;
		}
		this.id = jo.optString("id");
		this.name = jo.optString("name");
		this.zongnum = jo.optString("zongnum");
		JSONArray ja = jo.optJSONArray("zjlist");
		if (ja == null) {
			ja = jo.optJSONArray("list");
		}
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject item = ja.optJSONObject(i);
				if (item != null) {
					yikaoMainTypes.add(new YikaoMainType(item));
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

	public String getZongnum() {
		return zongnum;
	}

	public void setZongnum(String zongnum) {
		this.zongnum = zongnum;
	}

	public List<YikaoMainType> getYikaoMainTypes() {
		return yikaoMainTypes;
	}

	public void setYikaoMainTypes(List<YikaoMainType> yikaoMainTypes) {
		this.yikaoMainTypes = yikaoMainTypes;
	}
}
