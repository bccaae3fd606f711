/*
 * Fetches a user's collected ECG cases one page at a time from the server and turns the JSON reply
 * into MedicalCaseEntry objects. getCollectionEEGCase gets the raw reply from the private
 * getCollectionResultString and then parses it. One instance is shared through getInstance; the
 * DBUtils it holds is not used by the shown methods.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ECGCollectionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ECGCollectionDaoImpl implements ECGCollectionDao {
	/**
	 * Created on the first getInstance call; later calls return it whatever context they pass.
	 */
	private static ECGCollectionDaoImpl ins;
	
	private DBUtils db;

	/**
	 * 私有化构造函数
	 * @param context
	 */
	private ECGCollectionDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}
	/**
	 * 实例化此对象
	 * @param context
	 * @return
	 */
	public synchronized static ECGCollectionDaoImpl getInstance(Context context) {
		// getInstance is synchronized, so concurrent first calls still create only one instance.
		if(ins == null) {
			ins = new ECGCollectionDaoImpl(context);
		}
		return ins;
	}

	@Override
	public List<MedicalCaseEntry> getCollectionEEGCase(int userid,
			String usertoken, int datatype, int cpage) throws Exception {

		List<MedicalCaseEntry> caseLists = new ArrayList<MedicalCaseEntry>();
		String str = getCollectionResultString(userid,usertoken,datatype,cpage);
		// 从服务器获取
		JSONObject obj = new JSONObject(str);
		int state = obj.getInt("status");
		// Any status other than 0 returns an empty list. optString gives "" and optInt gives 0 for
		// absent fields, so incomplete items are still added.
		if (state == 0) {
			JSONArray jsonArr = obj.getJSONArray("data");
			if (jsonArr.length() > 0) {
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject json = (JSONObject) jsonArr.get(i);
					MedicalCaseEntry recommendEntry = new MedicalCaseEntry();
					recommendEntry.setFileUrl(json.optString("FileUrl"));
					recommendEntry.setEcgTitle(json.optString("EcgTitle"));
					recommendEntry.setEcgMsg(json.optString("EcgMsg"));
					recommendEntry.setFileSize(json.optInt("FileSize"));
					recommendEntry.setEcgHR(json.optString("EcgHR"));
					recommendEntry.setEcgImg(json.optString("EcgImg"));
					recommendEntry.setMediEcgID(json.optString("MediEcgID")
							+ "");
					// Every entry is marked as collected because the list comes from the user's
					// collection.
					recommendEntry.setIscollection(true);
					caseLists.add(recommendEntry);
				}
			}
		}
		return caseLists;
	}
	
	private String getCollectionResultString(int userid,
											 String usertoken, int datatype, int cpage){
		HashMap<String, String> parems = new HashMap<String, String>();
		parems.put("userid", userid + "");
		parems.put("usertoken", usertoken);					
		parems.put("datatype", datatype + "");
		parems.put("cpage", cpage + "");
		
		// Sends a GET with all parameters as strings; the int arguments are turned into text by
		// concatenation, for example cpage 2 becomes "2".
		return HttpDataUtil.HttpDataforGet(UrlConstant.getMyCollection_url, parems);
	}
}
