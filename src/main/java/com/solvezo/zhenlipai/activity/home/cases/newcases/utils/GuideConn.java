/*
 * Fetches a user's usage guide over HTTP and copies its video URL and text into a GuideBean. The
 * bean is returned even when the status is non-zero or the JSON fails to parse, with its fields
 * left at the bean's defaults.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.GuideBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideConn {

	private static String operateguide_url = UrlConstant.IP + "Apicaseactivity/useguid?";

	private GuideConn() {
	}

	public static GuideBean getOperateGuide(int userid, String usertoken) {
		GuideBean bean = new GuideBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		String result = HttpDataUtil.getJSONData(operateguide_url, map);
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			if (status == 0) {
				// data is read as a string and parsed again, which accepts either a nested object
				// or a JSON-encoded string.
				json = new JSONObject(json.optString("data"));
				bean.setVideourl(json.optString("videourl"));
				bean.setContent(json.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
