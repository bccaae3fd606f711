/*
 * Posts collection add and remove requests to the server through a singleton DAO and turns the
 * replies into results. insertMyCollectionToWeb sends the item fields and strips any text before
 * the first brace. It reads status and msg, copies any grade and star alert data into the shared
 * RankBean instance, and sends a local rank-level broadcast when that bean holds a star or an
 * upgrade message. It records a collect_log analytics event whenever the request does not end with
 * status 0. deleteMyCollectionToWeb sends a bracketed id list and returns the reply's status, or
 * -1 when the reply cannot be read.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.AtlasCollectionDao;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AtlasCollectionDaoImpl implements AtlasCollectionDao {
	private DBUtils db;

	private static AtlasCollectionDaoImpl instance = null;

	private AtlasCollectionDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}

	/**
	 * Lazily builds one shared instance, and synchronized keeps concurrent first calls from
	 * creating two; later calls ignore their context argument and return the existing instance.
	 */
	public static synchronized AtlasCollectionDao getInstance(Context context) {
		if (instance == null) {
			instance = new AtlasCollectionDaoImpl(context);
		}

		return instance;
	}


	@Override
	public CollectResult insertMyCollectionToWeb(int userid, String usertoken,int collectionid, int datatype , int acid,Context context)
			throws Exception {
		String respStr = null;
		//添加或者取消收藏成功与否标记
		CollectResult result = new CollectResult();
		// Starts at -1 so that a null reply, or a parse failure before the status is read, still
		// reports failure to the caller.
		result.status = -1;
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", ""+userid);
		params.put("usertoken", usertoken);
		params.put("collectionid", ""+collectionid);
		params.put("datatype", ""+datatype);
		params.put("acid", String.valueOf(acid));
		// The request runs outside the try block, so exceptions from it reach the caller instead
		// of the analytics logging below.
		respStr = HttpDataUtil.getJSONData(UrlConstant.addMyCollection_url,params);
		try{
			if(respStr!=null){
				// Drops anything before the first '{', e.g. ok{"status":0} becomes {"status":0};
				// without a brace the whole text is parsed as is.
				int t = respStr.indexOf('{');
				if(t>-1){
					respStr = respStr.substring(t);
				}
				JSONObject respObj = new JSONObject(respStr);
				result.status = respObj.optInt("status",-1);
				result.msg = respObj.optString("msg");
				if(respObj.has("gradealert")) {
					JSONObject jsonAlert = new JSONObject(respStr).getJSONObject("gradealert");
					if(jsonAlert!=null){
						//等级提升alert
						if(jsonAlert.has("upalert"))
						{
							JSONObject jsupMsg =new JSONObject(jsonAlert.optString("upalert"));
							String strUpMsg=jsupMsg.optString("upmsg");
							RankBean.getInstance().setUpmsg(strUpMsg);
							if (jsupMsg.has("updata")){
								JSONObject data = new JSONObject(jsupMsg.optString("updata"));
								RankBean.getInstance().setLegalRightName(data.optString("LegalRightName"));
								RankBean.getInstance().setRankTitle(data.optString("RankTitle"));
							}
						}
					}
				}
				if(respObj.has("staralert")) {
					JSONObject jsonStar = new JSONObject(respStr).getJSONObject("staralert");
					if(jsonStar!=null){
						int iStar= jsonStar.optInt("star");
						RankBean.getInstance().setStar(iStar);
						int iAchieveid=jsonStar.optInt("achieveid");
						RankBean.getInstance().setAchieveid(iAchieveid);
						String strAchieve=jsonStar.optString("achieve");
						RankBean.getInstance().setAchieve(strAchieve);
						String strAchMs=jsonStar.optString("msg");
						RankBean.getInstance().setMsg(strAchMs);
					}
				}
				
				// RankBean is a shared instance whose fields persist across calls, so this test
				// also sees values set by earlier replies, not only the ones parsed here.
				if(RankBean.getInstance().getStar()!=0||!"".equals(RankBean.getInstance().getUpmsg()))
				{
					Intent _Intent = new Intent();
					_Intent.setAction("com.example.broadcast.RANKLEVEL");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(context);

					localBroadcastManager.sendBroadcast(_Intent);

				}
				// Any non-zero status, including the -1 default when the key is absent, is logged
				// together with the request fields and the raw reply.
				if(result.status!=0){
					Map<String,String> map=new HashMap<String, String>();
					map.put("uid", String.valueOf(userid));
					map.put("collectionid", String.valueOf(collectionid));
					map.put("datatype", String.valueOf(datatype));
					map.put("acid", String.valueOf(acid));
					map.put("ex", "state: " +respStr);
					AnalyzeUtil.event(context, "collect_log", map);
				}
			}else{
				Map<String,String> map=new HashMap<String, String>();
				map.put("uid", String.valueOf(userid));
				map.put("collectionid", String.valueOf(collectionid));
				map.put("datatype", String.valueOf(datatype));
				map.put("acid", String.valueOf(acid));
				map.put("ex", "result null");
				AnalyzeUtil.event(context, "collect_log", map);
			}
		}catch(Exception e){
			Map<String,String> map=new HashMap<String, String>();
			map.put("uid", String.valueOf(userid));
			map.put("collectionid", String.valueOf(collectionid));
			map.put("datatype", String.valueOf(datatype));
			map.put("acid", String.valueOf(acid));
			map.put("ex", e.getMessage());
			AnalyzeUtil.event(context, "collect_log", map);
			e.printStackTrace();
		}
		return result;
	}


	@Override
	public int deleteMyCollectionToWeb(int userid, String usertoken,List<String> contenttype, int datatype)
			throws Exception {
		String respStr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", ""+userid);
		params.put("usertoken", usertoken);
		StringBuffer buffer = new StringBuffer();
		// Joins the strings as given into a bracketed list, e.g. "3","7" becomes [3,7]; an empty
		// list leaves the buffer empty, so deldatalst is sent as an empty string and not as [].
		for(int i=0;i<contenttype.size();i++){
			if(i == 0){
				buffer.append("[");
			}
			buffer.append(contenttype.get(i));
			if(i < contenttype.size()-1){
				buffer.append(",");
			}else{
				buffer.append("]");
			}
		}
		params.put("deldatalst",buffer.toString());
		params.put("datatype",""+datatype);
		int status = -1;
		respStr = HttpDataUtil.getJSONData(UrlConstant.deleteMyCollection_url,params);
		
		// A null or malformed reply, or a missing status key, is caught here and the method
		// returns -1.
		try {
			JSONObject object = new JSONObject(respStr);
			status = object.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

}
