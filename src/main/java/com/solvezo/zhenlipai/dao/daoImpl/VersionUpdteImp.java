/*
 * Sends the user token and user id to UrlConstant.versionUpdte_url through
 * HttpDataUtil.getJSONData and returns the response text unchanged for the caller to parse.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.VersionUpdte;

import java.util.HashMap;

public class VersionUpdteImp implements VersionUpdte {

	@Override
	public String versionUpdte(String userToken, int userid) throws Exception {
		HashMap hashMap = new HashMap<String,String>();
		hashMap.put("usertoken", userToken);
		hashMap.put("userid",userid+"");
		return HttpDataUtil.getJSONData(UrlConstant.versionUpdte_url, hashMap);
	}

}
