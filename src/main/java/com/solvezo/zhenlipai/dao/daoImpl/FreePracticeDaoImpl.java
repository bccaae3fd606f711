/*
 * Forwards practice-related queries to three server endpoints and returns the raw JSON text
 * without parsing or checking status. Each request sends userid and usertoken, plus any extra
 * parameters.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.FreePracticeDao;

import java.util.HashMap;

public class FreePracticeDaoImpl implements FreePracticeDao {


	@Override
	public String getPatients(int userid, String usertoken, int usertype,
			int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);
		// In this request, the usertype argument is sent under the key "datatype", while
		// getPlatOccu sends it as "usertype".
		params.put("datatype", "" + usertype);
		params.put("cpage", "" + cpage);
		return HttpDataUtil.getJSONData(UrlConstant.getPractice_url, params);
	}

	@Override
	public String getPlatOccu(int userid, String usertoken, int usertype,
			String datamsg,String provinceName) throws Exception  {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);
		params.put("usertype", "" + usertype);
		params.put("datamsg", datamsg);
		params.put("province", provinceName);
		return HttpDataUtil.getJSONData(UrlConstant.getPlatOccu_url, params);
	}

	/**
	 * Sends only the two credentials.
	 */
	@Override
	public String getPaltExhi(int userid, String usertoken) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("usertoken", usertoken);
		return HttpDataUtil.getJSONData(UrlConstant.getPlatExhi_url, params);
	}

}
