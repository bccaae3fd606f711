/*
 * Builds one home-page news category from JSON: the name comes from "typename", and each element
 * of "typelist" becomes a DynamicInformation, the type DynamicInformationAdapter displays. Id,
 * read count and comment count are parsed from strings. The image URL is taken from the
 * "GaugeType" key.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.bean;

import com.solvezo.zhenlipai.common.entites.DynamicInformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 首页资讯
 * 
 */
public class CTzixunTypeBean {
	private String typeName;
	private List<DynamicInformation> typeList = new ArrayList<DynamicInformation>();

	public CTzixunTypeBean() {

	}

	public CTzixunTypeBean(JSONObject jsonObject) {
		parseTypename(jsonObject);
		parseTypelist(jsonObject);
	}

	private void parseTypename(JSONObject jsonObject) {
		try {
			setTypeName(jsonObject.getString("typename"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseTypelist(JSONObject jsonObject) {
		// Stays null when "typelist" is missing, which skips the loop and leaves typeList empty.
		JSONArray array = null;
		try {
			array = jsonObject.getJSONArray("typelist");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				DynamicInformation dynamic = new DynamicInformation();
				JSONObject dynamicObj;
				try {
					dynamicObj = (JSONObject) array.get(i);
					// Id, read count and comment count each sit in their own try, so a value such
					// as "abc" leaves only that field unset.
					try {
						dynamic.setDynamicInfoId(Integer.parseInt(dynamicObj.getString("MediID")));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// If "GaugeTitle" is missing, the jump to the outer catch skips the read
					// count, type, comment count and URL steps, yet the partly filled item is
					// still added below.
					dynamic.setDynamicInfoTitle(dynamicObj.getString("GaugeTitle"));
					try {
						dynamic.setReadNum(Integer.parseInt(dynamicObj.getString("ReadNum")));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dynamic.setTypeImaUrl(dynamicObj.getString("GaugeType"));
					try {
						dynamic.setCommentCount(Integer.parseInt(dynamicObj.getString("CommentCount")));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dynamic.setDynamicInfoUrl(dynamicObj.getString("GaugeUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				typeList.add(dynamic);
			}
		}
	}

	public List<DynamicInformation> getTypeList() {
		return typeList;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeList(List<DynamicInformation> typeList) {
		this.typeList = typeList;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
