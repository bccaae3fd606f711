/*
 * Requests the upload ranking for a user and returns it as a map with these keys: "status" and
 * "msg" as strings, "data" as a list of UploadRank, and "mylist" as a map holding UploadNum and
 * MyList.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.UploadRank;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MeRankDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeRankDaoImpl implements MeRankDao{
	private static MeRankDaoImpl instance  = null;
	/**
	 * The log tag is taken from the MeRankDao interface name, not from this class.
	 */
	private static final String TAG = MeRankDao.class.getName().toString().trim();
	/*
	 * 获取单例
	 */
	public synchronized static MeRankDaoImpl getInstance(Context context){
		// The context is never stored, so only the first call creates the instance.
		if(instance==null){
			instance = new MeRankDaoImpl(context);
		}
		return instance;
	}
	/*
	 * 私有构造方法
	 */
	private MeRankDaoImpl(Context context){
		
	}
	
	/*
	 * 获取我上传患者的各自等级是哪些用户
	 * 返回值为 1列表信息，2.我的等级   各一个
	 * @see com.solvezo.zhenlipai.dao.MeRankDao#getMeRank(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public Map<String, Object> getMeRank(String userid, String usertoken, String datatype) {
		Map<String, Object> mapList = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("usertoken", usertoken);
		params.put("datatype", datatype);
        String result = HttpDataUtil.HttpDataforGet(UrlConstant.getMeRank_url, params);
		// Keys are added in order, so a failure partway leaves the earlier entries. For example,
		// with "mylist" missing the map holds status, msg and data. A null reply gives an empty
		// map.
		try {
			JSONObject json = new JSONObject(result);
			mapList.put("status", json.getString("status"));
			mapList.put("msg", json.getString("msg"));
			// The cast throws if "data" is not an array, which leaves only status and msg in the
			// map.
			JSONArray arrays = (JSONArray) json.get("data");
			List<UploadRank> listRank = new  ArrayList<UploadRank>();
			for (int i = 0; i < arrays.length(); i++) {
				UploadRank entry = new UploadRank();
				entry.setNickName(arrays.getJSONObject(i).getString("NickName"));
				entry.setUploadNum(arrays.getJSONObject(i).getString("UploadNum"));
				entry.setUploadUserID(arrays.getJSONObject(i).getString("UploadUserID"));
				entry.setUserImage(arrays.getJSONObject(i).getString("UserImage"));
				listRank.add(entry);
			}
			mapList.put("data",listRank);
			JSONObject jsonObject = json.getJSONObject("mylist");
			Map<String, String> map = new HashMap<String,String>();
			map.put("UploadNum", jsonObject.getString("UploadNum"));
			map.put("MyList", jsonObject.getString("MyList"));
			mapList.put("mylist", map);
			
			
		}catch (Exception e) {
			// Only a fixed message is logged; the exception itself is not recorded.
			Log.i(TAG, "数据解析错误");
		}
		
		
		return mapList;
	}

}
