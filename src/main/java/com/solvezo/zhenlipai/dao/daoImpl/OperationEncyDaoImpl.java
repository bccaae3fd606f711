/*
 * Wraps the surgery-encyclopedia server calls and a local search-history table behind one DAO.
 * Each network method builds a form map that always carries userid and usertoken, posts it through
 * HttpDataUtil.getJSONData, and treats a top-level "status" of 0 as success before turning "data"
 * into beans. A non-zero status gives an empty list, a null bean, or the raw status code,
 * depending on the method. The upload call also stores rank and star alerts in the shared RankBean
 * and broadcasts a refresh. The SQLite methods read and write the oe_searchhistory table through
 * the DBUtils instance built in the constructor.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.OPerationContributionBean;
import com.solvezo.zhenlipai.common.entites.OPerationContributionDetail;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.entites.OperationSubscribeBean;
import com.solvezo.zhenlipai.common.entites.OperationTypeBean;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.OperationEncyDao;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperationEncyDaoImpl implements OperationEncyDao {
	
	/**
	 * Database helper shared by the search-history methods at the end of the class; it is the only
	 * state an instance holds.
	 */
	private DBUtils db;
	
	public OperationEncyDaoImpl(Context context) {
		// getInstance is given the caller's context, so every DAO built in the same process goes
		// through the helper that DBUtils hands back.
		db = DBUtils.getInstance(context);
	}
	
	//手术百科科室类型
	@Override
	public List<OperationBean> getOperationDeptList(String userId, String userToken) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		// String.valueOf on a String argument resolves to valueOf(Object), so a null id or token
		// is sent as the text "null" rather than left out.
		postParamMap.put("userid", String.valueOf(userId));
		postParamMap.put("usertoken", String.valueOf(userToken));
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_surgerydeplist_url, postParamMap);
		List<OperationBean> operationDeptList = new ArrayList<OperationBean>();
		JSONObject jsonObject = new JSONObject(result);
		// When status is non-zero the "data" key is never read, so an error response returns an
		// empty list instead of throwing.
		if(jsonObject.getInt("status") == 0){//status 状态为0时第一个"status"参数是成功标识
			JSONArray deptArray = jsonObject.getJSONArray("data");
			if(deptArray!=null&&deptArray.length()>0){
				for(int i=0;i<deptArray.length();i++){
					// Each array element is expected to be a JSON object; any other kind of entry
					// makes this cast throw ClassCastException, which leaves the method.
					JSONObject deptObject = (JSONObject) deptArray.opt(i);
					OperationBean operationBean = new OperationBean(deptObject);
					operationDeptList.add(operationBean);
				}
			}
		}
		return operationDeptList;
	}

	//按手术分类列表
	@Override
	public List<OperationBean> getOperationBeanList(String userId, String userToken, String deptId, int currPage, int is_guipei) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", String.valueOf(userId));
		postParamMap.put("usertoken", String.valueOf(userToken));
		postParamMap.put("datafid", String.valueOf(deptId));
		postParamMap.put("cpage", String.valueOf(currPage));
		// is_guipei is sent as its decimal text, so 1 becomes "1"; the same flag decides the
		// request shape in the subscribe overload below.
		postParamMap.put("is_guipei", String.valueOf(is_guipei));
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_surgerytypelist_url, postParamMap);
		List<OperationBean> operationBeanList = new ArrayList<OperationBean>();
		JSONObject jsonObject = new JSONObject(result);
		if(jsonObject.getInt("status") == 0){
			JSONArray operationArray = jsonObject.getJSONArray("data");
			if(operationArray!=null&&operationArray.length()>0){
				for(int i=0;i<operationArray.length();i++){
					JSONObject operationObject = (JSONObject) operationArray.opt(i);
					OperationBean operationBean = new OperationBean(operationObject);
					operationBeanList.add(operationBean);
				}
			}
		}
		return operationBeanList;
	}
	
	//手术详情
	@Override
	public OperationDetailBean getOperationDetailBean(String userId, String userToken,String data_id_ed) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", String.valueOf(userId));
		postParamMap.put("usertoken", String.valueOf(userToken));
		postParamMap.put("surgeryid", String.valueOf(data_id_ed));
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_surgerydetail_url, postParamMap);
		JSONObject jsonObject = new JSONObject(result);
		OperationDetailBean detailBean = null;
		if(jsonObject.getInt("status") == 0){
			JSONObject surgeryObject = jsonObject.getJSONObject("data");
			// Built only on success, so callers must handle a null return when status is non-zero;
			// a missing or non-object "data" makes getJSONObject throw.
			detailBean = new OperationDetailBean(surgeryObject);
		}
		return detailBean;
	}
	
	//订阅与解除页
	@Override
	public OperationSubscribeBean getOperationDetailBean(String userId, String userToken,String data_id_ed, int is_sub, int is_guipei) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", String.valueOf(userId));
		postParamMap.put("usertoken", String.valueOf(userToken));
		// Subscribe mode is only is_guipei equal to 1: focusid names the item and opertype passes
		// is_sub. Any other value sends just the credentials and reads back a list.
		if(is_guipei == 1){
			postParamMap.put("focusid", String.valueOf(data_id_ed));
			postParamMap.put("opertype", String.valueOf(is_sub));
		}
		
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_userfocus_url, postParamMap);
		Log.e("获取订阅结果result=", result);
		OperationSubscribeBean subscribeBean = new OperationSubscribeBean();
		JSONObject jsonObject = new JSONObject(result);
		// The status is copied before the success check, so callers can tell a failed call from an
		// empty one even though the bean is always returned.
		subscribeBean.setStatus(jsonObject.getInt("status"));
		if(jsonObject.getInt("status") == 0){
			if(is_guipei != 1){
				JSONArray dataArray = jsonObject.getJSONArray("data");
				// An empty "data" array leaves listOtherDep unset on the bean rather than set to
				// an empty list.
				if(dataArray!=null&&dataArray.length()>0){
					List<OperationBean> list = new ArrayList<OperationBean>();
					for(int i=0;i<dataArray.length();i++){
						JSONObject operationObject = (JSONObject) dataArray.opt(i);
						OperationBean operationBean = new OperationBean(operationObject);
						list.add(operationBean);
					}
					subscribeBean.setListOtherDep(list);
				}
			}
		}
		return subscribeBean;
	}
	
	
	//搜索
	@Override
	public List<OperationBean> getSearchOperationBeanList(String userId, String userToken, String strKey, String currPage) throws Exception{
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		// These parameters are put into the map as given, with no String.valueOf, so a null stays
		// null in the map.
		postParamMap.put("userid", userId);
		postParamMap.put("usertoken", userToken);
		postParamMap.put("keywords", strKey);
		postParamMap.put("cpage", currPage);
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_surgerysearch_url, postParamMap);
		List<OperationBean> searchList = new ArrayList<OperationBean>();
		JSONObject JsonObject = new JSONObject(result);
		if(JsonObject.getInt("status") == 0){
			JSONArray operationArray = JsonObject.getJSONArray("data");
			if(operationArray!=null&&operationArray.length()>0){
				for(int i=0;i<operationArray.length();i++){
					JSONObject operationObject = (JSONObject) operationArray.opt(i);
					OperationBean operationBean = new OperationBean(operationObject);
					searchList.add(operationBean);
				}
			}
		}
		return searchList;
	}
	
	
	//订阅与解除页--订阅列表交换
	@Override
	public int swapSubscribedListPosition(String userId, String userToken, List<String> depIds) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", ""+userId);
		postParamMap.put("usertoken", userToken);
		StringBuffer sbIds = new StringBuffer();
		// Builds a bracketed, comma-separated id list: ["3","7"] gives "[3,7]" and ["5"] gives
		// "[5]" because the first index also satisfies the last-index branch. An empty list never
		// enters the loop and sends an empty string.
		for(int i=0;i<depIds.size();i++){
			if(i==0){
				sbIds.append("[");
			}
			sbIds.append(depIds.get(i));
			if(i<depIds.size()-1){
				sbIds.append(",");
			}else{
				sbIds.append("]");
			}
		}
		postParamMap.put("depids", sbIds.toString());
		// The request sits outside the try, so network errors from getJSONData still reach the
		// caller; only parsing errors are turned into -1.
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_swapsubscribedlist_url, postParamMap);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			return jsonObject.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	//MD5 摘要，返回小写十六进制字符串
	private String md5(String str) throws Exception {
		// Hashes the UTF-8 bytes of the input, which yields a 16-byte digest and therefore a
		// 32-character hex string.
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder(digest.length * 2);
		for(byte b : digest){
			// Masking with 0xff maps the signed byte to 0..255, so byte -1 becomes 255 and prints
			// "ff" instead of a sign-extended value.
			int value = b & 0xff;
			// Values below 16 get a leading zero so each byte takes exactly two characters, for
			// example 10 prints as "0a".
			if(value < 16){
				hex.append("0");
			}
			hex.append(Integer.toHexString(value));
		}
		return hex.toString();
	}
	
	
	//保存与清（贡献的视频信息） 
	@Override
	public int uploadVideoMsgToHttp(String userid, String usertoken, String surgeryid,String url, Context context)
			throws Exception {
	HashMap<String, String> postParamMap = new HashMap<String, String>();
		
		postParamMap.put("userid", ""+userid);
		postParamMap.put("usertoken", usertoken);
		postParamMap.put("surgeryid", surgeryid);
		postParamMap.put("url", url);
		String result = HttpDataUtil.getJSONData(UrlConstant.surgeryuserupload_url, postParamMap);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// The status is read first and returned after the alert handling, so alerts are
			// processed and the broadcast may fire whatever the status is.
			int code = jsonObject.getInt("status");
			//解析段位数据
			if(jsonObject.has("gradealert")){
				JSONObject gradealertObe = new JSONObject(result).getJSONObject("gradealert");
				if(gradealertObe!=null){
					if(gradealertObe.has("upalert")){
						// optString returns a nested object as its JSON text, and re-parsing it
						// works whether upalert arrives as an object or as a string holding JSON.
						JSONObject upalertObj = new JSONObject(gradealertObe.optString("upalert"));
						// optString gives "" for a missing key, so an upalert without upmsg stores
						// an empty message.
						RankBean.getInstance().setUpmsg(upalertObj.optString("upmsg"));
						if(upalertObj.has("updata")){
							JSONObject updataObj = new JSONObject(upalertObj.optString("updata"));
							RankBean.getInstance().setLegalRightName(updataObj.optString("LegalRightName"));
							RankBean.getInstance().setRankTitle(updataObj.optString("RankTitle"));
						}
					}
				}
			}
			//发送星星通知
			if(jsonObject.has("staralert")){
				JSONObject staralertObj = new JSONObject(result).getJSONObject("staralert");
				if(staralertObj!=null){
					// optInt gives 0 for a missing or non-numeric star, which the broadcast test
					// below treats as no star.
					RankBean.getInstance().setStar(staralertObj.optInt("star"));
					RankBean.getInstance().setAchieveid(staralertObj.optInt("achieveid"));
					RankBean.getInstance().setAchieve(staralertObj.optString("achieve"));
					RankBean.getInstance().setMsg(staralertObj.optString("msg"));
				}
			}
			// The test reads the singleton RankBean, not this response alone. Because
			// "".equals(null) is false, a null upmsg also counts as non-empty and sends the
			// broadcast.
			if(RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())){
				//发送通知给比赛我的排名段位刷新
				Intent intent = new Intent();
				intent.setAction("com.example.broadcast.RANKLEVEL");
				// Sent through LocalBroadcastManager, so only receivers registered in this app for
				// the RANKLEVEL action get it.
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
			return code;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	

	//贡献详细列表
	@Override
	public List<OPerationContributionBean> getOPerationContributionBeanList(String userid, String usertoken, String surgeryid, int page) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		
		postParamMap.put("userid", userid);
		postParamMap.put("usertoken", usertoken);
		postParamMap.put("surgeryid", surgeryid);
		// This endpoint takes "page" where the other list calls use "cpage"; page 2 is sent as
		// "2".
		postParamMap.put("page", "" + page);
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_contributionlist_url, postParamMap);
		List<OPerationContributionBean> list = new ArrayList<OPerationContributionBean>();
		JSONObject jsonObject = new JSONObject(result);
		if(jsonObject.getInt("status") == 0){
			JSONArray dataArray = jsonObject.getJSONArray("data");
			if(dataArray!=null&&dataArray.length()>0){
				for(int i=0;i<dataArray.length();i++){
					JSONObject contributionObject = (JSONObject) dataArray.opt(i);
					OPerationContributionBean contributionBean = new OPerationContributionBean(contributionObject);
					list.add(contributionBean);
				}
			}
		}
		return list;
	}

	//贡献视频详情页
	@Override
	public OPerationContributionDetail getContributionDetailBean(String userId, String userToken, int data_Fid_Ed) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", String.valueOf(userId));
		postParamMap.put("usertoken", String.valueOf(userToken));
		postParamMap.put("id", String.valueOf(data_Fid_Ed));
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_contribution_files_url, postParamMap);
		OPerationContributionDetail detailBean = null;
		JSONObject jsonObject = new JSONObject(result);
		if(jsonObject.getInt("status") == 0){
			JSONObject dateBeans = jsonObject.getJSONObject("data");
			// Returns null when status is non-zero, in the same way as getOperationDetailBean.
			detailBean = new OPerationContributionDetail(dateBeans);
		}
		return detailBean;
	}

	
	//上传贡献手术分值
	@Override
	public int sendScoreTohttp(String userid, String usertoken,String surgeryid, float score)throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", String.valueOf(userid));
		postParamMap.put("usertoken", String.valueOf(usertoken));
		postParamMap.put("surgeryid", String.valueOf(surgeryid));
		// The float is sent as Java's decimal text, so 4.5f goes out as "4.5" and 3f as "3.0".
		postParamMap.put("datascore", String.valueOf(score));
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_sendscore_url, postParamMap);
		JSONObject jsonObject = new JSONObject(result);
		// No try block here, so a malformed response or a missing status throws to the caller
		// instead of giving -1.
		return jsonObject.getInt("status");
	}
	
	//手术百科分类类型（针对腹腔镜和机器人手术）
	@Override
	public List<OperationTypeBean> getOperationTypeListFromHttp(String userid,String usertoken, String datafid) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", userid);
		postParamMap.put("usertoken", usertoken);
		// datafid selects the parent category whose types are listed; the response is parsed in
		// the same way as the list calls above.
		postParamMap.put("datafid", datafid);
		
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_type_url, postParamMap);
		List<OperationTypeBean> list = new ArrayList<OperationTypeBean>();
		JSONObject jsonObject = new JSONObject(result);
		int status = jsonObject.getInt("status");
		if (status == 0) {
			JSONArray dataArray = jsonObject.getJSONArray("data");
			if (dataArray != null && dataArray.length() >0) {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = (JSONObject) dataArray.opt(i);
					OperationTypeBean nowListBean = new OperationTypeBean(obj);
					list.add(nowListBean);
				}
			}
		}
		
		return list;
	}
	
	
	//查询手术列表(根据手术Id和关注btn)
	@Override
	public List<OperationBean> getOperationListFromHttp(String userid, String usertoken, String datafid,
			String operationID, int page,int isguipei) throws Exception {
		HashMap<String, String> postParamMap = new HashMap<String, String>();
		postParamMap.put("userid", userid);
		postParamMap.put("usertoken", usertoken);
		postParamMap.put("datafid", datafid);
		// datatypeid narrows results to a type returned by getOperationTypeListFromHttp, together
		// with the paging and is_guipei flags.
		postParamMap.put("datatypeid", operationID);
		postParamMap.put("cpage", String.valueOf(page));
		postParamMap.put("is_guipei", String.valueOf(isguipei));
		String result = HttpDataUtil.getJSONData(UrlConstant.operation_list_url, postParamMap);
		List<OperationBean> list = new ArrayList<OperationBean>();
		JSONObject jsonObject = new JSONObject(result);
		int status = jsonObject.getInt("status");
		if (status == 0) {
			JSONArray dataArray = jsonObject.getJSONArray("data");
			if (dataArray != null && dataArray.length() >0) {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = (JSONObject) dataArray.opt(i);
					OperationBean nowListBean = new OperationBean(obj);
					list.add(nowListBean);
				}
			}
		}
		
		return list;
	}
		
	//Sqlite features
	//保存搜索记录
	@Override
	public void insertSearchRecordtoDb(OperationBean searchBean, int userid) throws Exception {
			ContentValues cv = new ContentValues();
			cv.put("TypeID", searchBean.getTypeID());
			cv.put("TypeName", searchBean.getTypeName());
			// The user id is stored as text, matching the String.valueOf form that the query and
			// delete methods use as their match values.
			cv.put("userid", ""+userid);
			// Nothing here checks for an existing row; isExists is the method that can test for a
			// duplicate before an insert.
			db.insert("oe_searchhistory", null, cv);
	}
	
	//清除搜索记录
	@Override
	public void deleteSearchRecordFromDb(int delete_sign, String strKey, String keyword, int userid) throws Exception {
		if(delete_sign == 0){
			try {
				// Sign 0 passes no conditions, so the clear covers every user's history, not just
				// the caller's.
				db.delete("oe_searchhistory", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try{
				// Column names and values line up by index: TypeName with strKey, TypeID with
				// keyword, userid with the id text.
				String whereClause[] = {"TypeName", "TypeID", "userid"};
				String whereValue[] = {strKey, keyword, String.valueOf(userid)};
				// Any failure is printed and dropped, so the caller cannot tell whether a row was
				// deleted.
				db.delete("oe_searchhistory", whereClause, whereValue);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	//查询搜索记录
	@Override
	public List<OperationBean> querySearchRecordFromDb(int userid) throws Exception {
		List<OperationBean> searchList = new ArrayList<OperationBean>();
		String selectionArgs[] = {"userid"};
		String selectionValue[] = {String.valueOf(userid)};
		// Ordering by id descending lists rows with the highest id first.
		Cursor cursor = db.query("oe_searchhistory", selectionArgs, selectionValue, null, "id desc");
		if(cursor!=null && cursor.getCount()>0){
			while (cursor.moveToNext()) {
				OperationBean searchBean = new OperationBean();
				// getColumnIndex returns -1 for a column the cursor lacks, which would make
				// getString fail on that row.
				searchBean.setTypeID(cursor.getString(cursor.getColumnIndex("TypeID")));
				searchBean.setTypeName(cursor.getString(cursor.getColumnIndex("TypeName")));
				searchList.add(searchBean);
			}
		}
		// Reached whether the cursor is null, empty or full, so the cursor is closed on each
		// normal return path.
		db.closeCursor(cursor);
		return searchList;
	}
	
	
	/**
	 * Looks for a history row matching the name, id and user together; a query failure is logged
	 * and reported as false.
	 */
	@Override
	public boolean isExists(String strKey, String keyword, int userid)
			throws Exception {
		
		String[] selectionArgs = new String[]{"TypeName", "TypeID", "userid"};
		String[] selectionValue = new String[]{strKey, keyword, String.valueOf(userid)};
		
		try {
			Cursor cursor = db.query("oe_searchhistory", selectionArgs, selectionValue, null, null);
			// The result is saved before the cursor is closed, so the count is never read from a
			// closed cursor.
			boolean exists = cursor!=null&&cursor.getCount()>0;
			db.closeCursor(cursor);
			if(exists){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
