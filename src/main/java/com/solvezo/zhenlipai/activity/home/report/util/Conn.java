/*
 * Static helpers that make blocking GET requests through HttpDataUtil to two report endpoints. One
 * turns the response's "data" array into a list of report option strings, and the other submits a
 * report and returns the response's status. Both catch JSONException and then return what they
 * have: the options gathered so far, or -1.
 */
package com.solvezo.zhenlipai.activity.home.report.util;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conn {

	private static String report_option_url = UrlConstant.IP + "Apigagbbsv2/reporttaglist?";
	private static String report_offer_url = UrlConstant.IP + "Apigagbbsv2/reportpostlive?";

	public static List<String> getReportOption(int userid, String usertoken) {
		List<String> mReportOption = new ArrayList<>();
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);

		String result = HttpDataUtil.HttpDataforGet(report_option_url, params);

		try {
			// If the response is not JSON or has no "data" array, the exception is caught and the
			// list returned holds whatever was added before the failure, possibly nothing.
			JSONArray jsonAry = new JSONObject(result).getJSONArray("data");
			for (int i = 0; i < jsonAry.length(); i++) {
				mReportOption.add(jsonAry.getString(i));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mReportOption;
	}

	public static int offerReport(int userid, String usertoken, String type, String tags, String content,
                                  String extracontent) {
		// Stays -1 only when the response cannot be parsed as a JSON object.
		int reportStatus = -1;
		List<String> mReportOption = new ArrayList<>();
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);
		params.put("type", type);

		// Sends the tag as a one-element JSON array string, e.g. tags "spam" goes out as ["spam"].
		params.put("tags", "[\"" + tags + "\"]");

		params.put("content", content);
		params.put("extracontent", extracontent);
		String result = HttpDataUtil.HttpDataforGet(report_offer_url, params);

		try {
			// optInt gives 0 when there is no "status" field, so 0 and -1 mean different failures.
			reportStatus = new JSONObject(result).optInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reportStatus;
	}

}
