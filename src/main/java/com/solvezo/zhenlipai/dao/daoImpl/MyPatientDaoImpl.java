/*
 * Keeps a doctor's patient roster in two places: a remote server reached through HttpDataUtil JSON
 * calls, and the local tables im_mypatient_group and im_mypatient_patient reached through the
 * shared DBUtils instance. The HTTP methods build a parameter map and post it. They read the
 * reply's "status" field, where 0 means success, and turn the "data" payload into MyPatient
 * objects. The list fetch also wipes the doctor's local patient rows when the server returns no
 * patients. The database methods filter rows with parallel column and value arrays that include
 * userid, so each doctor's rows stay separate. insertMypatientToDb chooses its matching key from
 * the patient's isSaveToHttp flag and relies on the private existence check and the update helper
 * below it.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MyPatientDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyPatientDao. Every DBUtils call passes a column array and a value array that must
 * line up index by index, so the first value is compared with the first column, and so on.
 */
public class MyPatientDaoImpl implements MyPatientDao {

	/**
	 * Obtained once from DBUtils.getInstance in the constructor and used by every local-table
	 * method.
	 */
	private DBUtils db;
	private Context context;

	public MyPatientDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
		this.context = context;
	}

	/************************************ HTTP方式接口 *****************************************/
	/**
	 * 获取我的病人列表
	 * @param userid
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<MyPatient> getMyPatientListFromHttp(String docid, String userid) throws Exception {
		// Only docid is sent to the server. userid is used solely to clear local rows when the
		// server list comes back empty.
		HashMap<String, String> params = new HashMap<String, String>();
		// docid is already a String, so this resolves to String.valueOf(Object), and a null docid
		// is sent as the text "null".
		params.put("docid", String.valueOf(docid));
		String results = HttpDataUtil.getJSONData(UrlConstant.getImMypatient_listdata, params);
		Log.i("患者患者患者列表数据======", results);
		List<MyPatient> mypatlist = new ArrayList<MyPatient>();
		// A null or empty reply skips all parsing and returns the empty list, leaving local rows
		// untouched.
		if (results != null && results.length() > 0) {
			JSONObject object = new JSONObject(results);
			// getInt sits outside the try below, so a reply without "status" throws out of the
			// method. A non-zero status returns the empty list and leaves the database alone.
			if (object.getInt("status") == 0) {
				mypatlist = new ArrayList<MyPatient>();
				// A JSONException while reading "data" is swallowed, and the list keeps any
				// patients parsed before the failure.
				try {
					JSONArray jsonArray = object.getJSONArray("data");
					if(jsonArray != null){
						for(int i=0;i<jsonArray.length();i++){
							JSONObject json = (JSONObject)jsonArray.opt(i);
							MyPatient mypat = new MyPatient(json);
							mypatlist.add(mypat);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With status 0 but no patients, the local table is cleared for this user using
				// delete type -1. For example, userid "12" removes every im_mypatient_patient row
				// whose userid is 12. A non-numeric userid fails in parseInt and is caught, so
				// nothing is deleted.
				if(mypatlist.size() == 0){
					try {
						deleteMypatientFromDb(-1, Integer.parseInt(userid), "", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return mypatlist;
	}

	/**
	 * 编辑/完善/新增我的患者信息到服务端
	 * @param patientinfo
	 * @param doctorId
	 * @param docname
	 * @return
	 * @throws Exception
	 */
	@Override
	public int editMyPatientDetialInfoToHttp(MyPatient patientinfo, int doctorId, String docname) throws Exception {
		// Maps MyPatient fields to the server's parameter names. Note that "docid" carries docname
		// while "yikuid" carries the numeric doctorId.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("openid", patientinfo.getPatientOpenid());
		params.put("pathuanxinid", patientinfo.getImUserId());
		params.put("yikuid", String.valueOf(doctorId));
		params.put("patname", patientinfo.getImNickName());
		params.put("patgender", String.valueOf(patientinfo.getSex()));
		params.put("patbirthday", patientinfo.getBirthday());
		params.put("patlink", patientinfo.getPhoneNum());
		params.put("docid", docname);
		params.put("patid", patientinfo.getPatientId());
		params.put("hosnum", patientinfo.getAdmissionnum());
		params.put("bednum", patientinfo.getBednum());
		params.put("patremark", patientinfo.getPatientRemark());
		params.put("patimgurl", patientinfo.getImUserImage());
		
		String results = HttpDataUtil.getJSONData(UrlConstant.editMypatientInfo, params);
		// -1 is returned when the reply is null, empty or not parseable JSON. Otherwise the
		// server's own status is passed back unchanged, so callers compare against 0 for success.
		int status = -1;
		if (results != null && results.length() > 0) {
			try {
				JSONObject jsonobj = new JSONObject(results);
				status = jsonobj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * 根据查看患者详情或者会话聊天顶部病人头像查看我的病人详情
	 * @param patientId
	 * @return
	 * @throws Exception
	 */
	@Override
	public MyPatient getMyPatientDetialFromHttp(String patientId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("patid", patientId);
		// Returns the parsed patient only when the reply is non-empty, status is 0 and "data" is a
		// JSON object. Every other case falls through to null.
		String results = HttpDataUtil.getJSONData(UrlConstant.getMypatientDetial, params);
		if (results != null && results.length() > 0) {
			JSONObject object = new JSONObject(results);
			// As in the list fetch, a missing "status" throws out of the method, because this read
			// is outside the try.
			if (object.getInt("status") == 0) {
				try {
					JSONObject jsonObject = object.getJSONObject("data");
					return new MyPatient(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 删除医患关系
	 * @param docId
	 * @param patuserid
	 * @return
	 * @throws Exception
	 */
	@Override
	public int removelinkToHttp(String docId, String patuserid) throws Exception {
		// The patient's identifier goes out under the "openid" key. The result uses the same
		// -1-or-server-status convention as the edit call.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("docid", docId);
		params.put("openid", patuserid);
		String results = HttpDataUtil.getJSONData(UrlConstant.removeDocAndPatientLink, params);
		int status = -1;
		if (results != null && results.length() > 0) {
			try {
				JSONObject jsonobj = new JSONObject(results);
				status = jsonobj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**************************************** 数据库方式接口 *****************************************/

	/**
	 * 新增病人分组
	 * @param group
	 * @param userId
	 * @throws Exception
	 */
	@Override
	public void insertMypatientGroupToDb(MyPatientGroup group, int userId) throws Exception {
		// 不存在才可插入病人分组
		if (isExistsMypatientGroup(userId, group.getGroupId()) == false) {
			// Both ids are stored as their decimal text, which is the same form the existence
			// check and the update compare against.
			ContentValues cv = new ContentValues();
			cv.put("userid", String.valueOf(userId));
			cv.put("mygroupid", String.valueOf(group.getGroupId()));
			cv.put("groupMemberNum", group.getGroupPatientNum());
			cv.put("groupname", group.getGroupName());
			db.insert("im_mypatient_group", null, cv);
		}
	}

	/**
	 * 删除病人分组
	 * @param userId
	 * @param groupId
	 * @throws Exception
	 */
	@Override
	public void deleteMypatientGroupFromDb(int userId, int groupId) throws Exception {
		// -11 is a sentinel meaning every group of this user. For example, (7, -11) deletes all of
		// user 7's groups, while (7, 3) deletes only the row with mygroupid 3. Failures are
		// printed and swallowed, so callers cannot tell whether a row was removed.
		if(groupId == -11){
			try {
				String[] columns = { "userid" };
				String[] values = { String.valueOf(userId) };
				db.delete("im_mypatient_group", columns, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				String[] columns = { "userid", "mygroupid" };
				String[] values = { String.valueOf(userId), String.valueOf(groupId) };
				db.delete("im_mypatient_group", columns, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据groupname查询群组（当为空时，查询所有的分组）
	 * @param userId
	 * @param groupName
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<MyPatientGroup> queryMypatientGroupFromDb(int userId, String groupName) throws Exception {
		List<MyPatientGroup> list = new ArrayList<MyPatientGroup>();
		Cursor cursor = null;
		// An empty groupName lists all of the user's groups, and anything else filters by exact
		// name. A null groupName throws a NullPointerException here.
		if (groupName.equals("")) {
			String[] columns = { "userid" };
			String[] values = { String.valueOf(userId) };
			cursor = db.query("im_mypatient_group", columns, values, null, null);
		} else {
			String[] columns = { "userid", "groupname" };
			String[] values = { String.valueOf(userId), groupName };
			cursor = db.query("im_mypatient_group", columns, values, null, null);
		}
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MyPatientGroup group = new MyPatientGroup();
				int groupId = cursor.getInt(cursor.getColumnIndex("mygroupid"));
				String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
				// The member count is read back as text and passed to the group unchanged.
				String count = cursor.getString(cursor.getColumnIndex("groupMemberNum"));
				group.setGroupId(groupId);
				group.setGroupName(groupname);
				group.setGroupPatientNum(count);
				list.add(group);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	/**
	 * 是否存在病人分组
	 * @param userId
	 * @param groupid
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean isExistsMypatientGroup(int userId, int groupid) throws Exception {
		// Column and value order differ from the group-delete method, but the pairing is all that
		// matters: mygroupid is matched with groupid and userid with userId.
		String[] columns = { "mygroupid", "userid" };
		String[] values = { String.valueOf(groupid), String.valueOf(userId) };
		// Any query failure is logged and reported as "not found". A caller such as
		// insertMypatientGroupToDb would then go on to insert.
		try {
			Cursor cursor = db.query("im_mypatient_group", columns, values, null, null);
			boolean exists = cursor != null && cursor.getCount() > 0;
			db.closeCursor(cursor);
			if (exists) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新病人分组
	 * @param group
	 * @param userId
	 * @throws Exception
	 */
	@Override
	public void updateMypatientGroupFromDb(MyPatientGroup group, int userId) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("groupname", group.getGroupName());
		cv.put("groupMemberNum", group.getGroupPatientNum());
		
		String[] columns = { "userid", "mygroupid" };
		String[] values = { String.valueOf(userId), String.valueOf(group.getGroupId()) };
		db.update("im_mypatient_group", cv, columns, values);
	}

	/**
	 * 根据名字查询分组ID
	 * @param groupname
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	@Override
	public int getGroupIdByName(String groupname, int userId) throws Exception {
		// 1 is the default result when no row matches or the query fails. If several groups share
		// the name, the loop leaves the last row's mygroupid. For example, rows with ids 4 then 9
		// yield 9.
		int groupid = 1;
		String[] columns = { "groupname", "userid" };
		// A null groupname becomes the text "null", so it matches only a group literally named
		// that.
		String[] values = { String.valueOf(groupname), String.valueOf(userId) };
		try {
			Cursor cursor = db.query("im_mypatient_group", columns, values, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					groupid = cursor.getInt(cursor.getColumnIndex("mygroupid"));
				}
			}
			db.closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupid;
	}

	/**
	 * 新增病人
	 * @param mypatient
	 * @param userId
	 * @throws Exception
	 */
	@Override
	public void insertMypatientToDb(MyPatient mypatient, int userId) throws Exception {
		// Flag 0 replaces the record: an existing match on patientGuid plus CaseGuid triggers a
		// type-1 delete before a fresh insert. Any flag other than 0, 1 or 2 writes nothing.
		if(mypatient.getIsSaveToHttp() == 0){
			//已经存在就先删除病人在保存
			if(isExistsMypatientByguid(userId, mypatient.getPatientGuid(), mypatient.getCaseGuid()) == true){
				// This passes the patient GUID in the position that deleteMypatientFromDb compares
				// against the patientId column.
				deleteMypatientFromDb(1, userId, mypatient.getCaseGuid(), mypatient.getPatientGuid());
			}
			ContentValues cv = new ContentValues();
			cv.put("userid", String.valueOf(userId));
			cv.put("patientId", mypatient.getPatientId());
			cv.put("patientGuid", mypatient.getPatientGuid());
			cv.put("patientImId", mypatient.getImUserId());
			cv.put("patientName", mypatient.getImNickName());
			cv.put("patientImgUrl", mypatient.getImUserImage());
			cv.put("patientRemark", mypatient.getPatientRemark());
			cv.put("patientSex", mypatient.getSex());
			cv.put("patientAge", mypatient.getAge());
			cv.put("patientAcid", mypatient.getAcid());
			cv.put("patientBirthday", mypatient.getBirthday());
			cv.put("patientOpenId", mypatient.getPatientOpenid());
			cv.put("patientCall", mypatient.getPhoneNum());
			cv.put("CaseGuid", mypatient.getCaseGuid());
			cv.put("ZhenDuan", mypatient.getDiagnosis());
			cv.put("IsWeChat", mypatient.getIsWeChatPat());
			// The visit date is stored as text. The read methods convert it back with
			// Integer.parseInt.
			cv.put("VisitDate", String.valueOf(mypatient.getVisitDate()));
			cv.put("isSaveToHttp", mypatient.getIsSaveToHttp());
			db.insert("im_mypatient_patient", null, cv);
		}else if(mypatient.getIsSaveToHttp() == 1){
			//已经保存到数据库就更新病人，没有保存到数据库就新增
			if(isExistsMypatientByguid(userId, mypatient.getPatientGuid(), "") == true){
				updateMypatientByGuid(mypatient, userId, 1);
			}else{
				ContentValues cv = new ContentValues();
				cv.put("userid", String.valueOf(userId));
				cv.put("patientId", mypatient.getPatientId());
				cv.put("patientGuid", mypatient.getPatientGuid());
				cv.put("patientImId", mypatient.getImUserId());
				cv.put("patientName", mypatient.getImNickName());
				cv.put("patientImgUrl", mypatient.getImUserImage());
				cv.put("patientRemark", mypatient.getPatientRemark());
				cv.put("patientSex", mypatient.getSex());
				cv.put("patientAge", mypatient.getAge());
				cv.put("patientAcid", mypatient.getAcid());
				cv.put("patientBirthday", mypatient.getBirthday());
				cv.put("patientOpenId", mypatient.getPatientOpenid());
				cv.put("patientCall", mypatient.getPhoneNum());
				cv.put("CaseGuid", mypatient.getCaseGuid());
				cv.put("ZhenDuan", mypatient.getDiagnosis());
				cv.put("IsWeChat", mypatient.getIsWeChatPat());
				cv.put("VisitDate", String.valueOf(mypatient.getVisitDate()));
				cv.put("isSaveToHttp", mypatient.getIsSaveToHttp());
				db.insert("im_mypatient_patient", null, cv);
			}
		}else if(mypatient.getIsSaveToHttp() == 2){
			//已经保存到数据库就更新病人，没有保存到数据库就新增
			if(isExistsMypatientByguid(userId, "", mypatient.getCaseGuid()) == true){
				updateMypatientByGuid(mypatient, userId, 2);
			}else{
				ContentValues cv = new ContentValues();
				cv.put("userid", String.valueOf(userId));
				cv.put("patientId", mypatient.getPatientId());
				cv.put("patientGuid", mypatient.getPatientGuid());
				cv.put("patientImId", mypatient.getImUserId());
				cv.put("patientName", mypatient.getImNickName());
				cv.put("patientImgUrl", mypatient.getImUserImage());
				cv.put("patientRemark", mypatient.getPatientRemark());
				cv.put("patientSex", mypatient.getSex());
				cv.put("patientAge", mypatient.getAge());
				cv.put("patientAcid", mypatient.getAcid());
				cv.put("patientBirthday", mypatient.getBirthday());
				cv.put("patientOpenId", mypatient.getPatientOpenid());
				cv.put("patientCall", mypatient.getPhoneNum());
				cv.put("CaseGuid", mypatient.getCaseGuid());
				cv.put("ZhenDuan", mypatient.getDiagnosis());
				cv.put("IsWeChat", mypatient.getIsWeChatPat());
				cv.put("VisitDate", String.valueOf(mypatient.getVisitDate()));
				cv.put("isSaveToHttp", mypatient.getIsSaveToHttp());
				db.insert("im_mypatient_patient", null, cv);
			}
		}
	}
	/**
	 * 是否存在相同GUID的病人
	 * @param userId
	 * @param patientguid
	 * @param caseguid
	 * @return
	 * @throws Exception
	 */
	private boolean isExistsMypatientByguid(int userId, String patientguid, String caseguid) throws Exception {
		// Builds one of three filters depending on which GUIDs are present. Query errors are
		// logged and reported as false.
		Cursor cursor = null;
		// An empty caseguid matches on patientGuid only. For example, ("abc", "") checks
		// patientGuid=abc, ("", "xyz") checks CaseGuid=xyz, and ("abc", "xyz") requires both. A
		// null caseguid throws a NullPointerException here.
		if(caseguid.equals("")){
			String[] columns = { "patientGuid", "userid" };
			String[] values = { patientguid, String.valueOf(userId) };
			try {
				cursor = db.query("im_mypatient_patient", columns, values, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					// The cursor is closed before returning true, so no path out of this block
					// leaves it open.
					db.closeCursor(cursor);
					return true;
				}
				db.closeCursor(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			if(patientguid.equals("")){
				String[] columns = { "CaseGuid", "userid" };
				String[] values = { caseguid, String.valueOf(userId) };
				try {
					cursor = db.query("im_mypatient_patient", columns, values, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						db.closeCursor(cursor);
						return true;
					}
					db.closeCursor(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				String[] columns = { "CaseGuid", "patientGuid", "userid" };
				String[] values = { caseguid, patientguid, String.valueOf(userId) };
				try {
					cursor = db.query("im_mypatient_patient", columns, values, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						db.closeCursor(cursor);
						return true;
					}
					db.closeCursor(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	/**
	 * 更新病人信息
	 * @param mypatient
	 * @param userId
	 * @param updateflag
	 */
	private void updateMypatientByGuid(MyPatient mypatient, int userId, int updateflag) {
		// Only descriptive columns are written. userid, patientGuid, CaseGuid and isSaveToHttp
		// keep their stored values on the matched rows.
		ContentValues cv = new ContentValues();
		cv.put("patientId", mypatient.getPatientId());
		cv.put("patientImId", mypatient.getImUserId());
		cv.put("patientName", mypatient.getImNickName());
		cv.put("patientImgUrl", mypatient.getImUserImage());
		cv.put("patientRemark", mypatient.getPatientRemark());
		cv.put("patientSex", mypatient.getSex());
		cv.put("patientAge", mypatient.getAge());
		cv.put("patientAcid", mypatient.getAcid());
		cv.put("patientBirthday", mypatient.getBirthday());
		cv.put("patientOpenId", mypatient.getPatientOpenid());
		cv.put("patientCall", mypatient.getPhoneNum());
		cv.put("ZhenDuan", mypatient.getDiagnosis());
		cv.put("IsWeChat", mypatient.getIsWeChatPat());
		cv.put("VisitDate", String.valueOf(mypatient.getVisitDate()));
		
		String[] columns = {};
		String[] values = {};
		// Flag 1 filters by patientId and flag 2 by CaseGuid, each together with userid.
		// insertMypatientToDb is the only caller shown, and it passes only 1 or 2.
		if(updateflag == 1){
			columns = new String[] { "patientId", "userid" };
			values = new String[] { mypatient.getPatientId(), String.valueOf(userId) };
		}else if(updateflag == 2){
			columns = new String[] { "CaseGuid", "userid" };
			values = new String[] { mypatient.getCaseGuid(), String.valueOf(userId) };
		}
		db.update("im_mypatient_patient", cv, columns, values);
	}

	/**
	 * 删除病人
	 * @param type
	 * @param userId
	 * @param caseguid
	 * @param patientId
	 * @throws Exception
	 */
	@Override
	public void deleteMypatientFromDb(int type, int userId, String caseguid, String patientId) throws Exception {
		// Type 0 removes every row of a patient for this user, across all cases. Type 1 narrows
		// the removal to one case. Type -1 clears the user's whole list. Any other type deletes
		// nothing, and every failure is printed and swallowed.
		if(type == 0){//根据病人患者ID删除
			try {
				String[] columns = { "patientId", "userid" };
				String[] values = { patientId, String.valueOf(userId) };
				db.delete("im_mypatient_patient", columns, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(type == 1){
			try {//根据病人patientId和caseguid删除
				String[] columns = { "patientId", "CaseGuid", "userid" };
				String[] values = { patientId, caseguid, String.valueOf(userId) };
				db.delete("im_mypatient_patient", columns, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(type == -1){//删除该用户的所有病人
			try {
				String[] columns = { "userid" };
				String[] values = { String.valueOf(userId) };
				db.delete("im_mypatient_patient", columns, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查询我的病人列表
	 * type 0根据病人patientId查询，-1查询所有的病人
	 * @param type
	 * @param userId
	 * @param caseguid
	 * @param patientguid
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<MyPatient> queryMypatientFromDb(int type, int userId, String caseguid, String patientguid) throws Exception {
		List<MyPatient> list = new ArrayList<MyPatient>();
		Cursor cursor = null;
		// Type -1 groups by patientId so each patient appears once, even if several case rows
		// exist. Rows are ordered by descending id, so recently inserted patients come first.
		if (type == -1) {
			String[] values = { String.valueOf(userId) };
			String sql = "select * from im_mypatient_patient where userid=? group by patientId order by id desc";
			cursor = db.rawQuery(sql, values);
		} else {
			// Type 0 compares the patientguid argument against the patientId column, and caseguid
			// is not used. A type other than -1 or 0 leaves the cursor null and returns an empty
			// list.
			if(type == 0){
				String[] columns = { "userid", "patientId" };
				String[] values = { String.valueOf(userId), patientguid };
				cursor = db.query("im_mypatient_patient", columns, values, null, "id desc");
			}
		}
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MyPatient mypatient = new MyPatient();
				String patientId = cursor.getString(cursor.getColumnIndex("patientId"));
				String patientName = cursor.getString(cursor.getColumnIndex("patientName"));
				String imgurl = cursor.getString(cursor.getColumnIndex("patientImgUrl"));
				String patientRemark = cursor.getString(cursor.getColumnIndex("patientRemark"));
				int patientSex = cursor.getInt(cursor.getColumnIndex("patientSex"));
				String patientAge = cursor.getString(cursor.getColumnIndex("patientAge"));
				int patientAcid = cursor.getInt(cursor.getColumnIndex("patientAcid"));
				String patientBirthday = cursor.getString(cursor.getColumnIndex("patientBirthday"));
				String patientImId = cursor.getString(cursor.getColumnIndex("patientImId"));
				String patientCall = cursor.getString(cursor.getColumnIndex("patientCall"));
				String patientOpenId = cursor.getString(cursor.getColumnIndex("patientOpenId"));
				String patientGuid = cursor.getString(cursor.getColumnIndex("patientGuid"));
				String CaseGuid = cursor.getString(cursor.getColumnIndex("CaseGuid"));
				int IsWeChat = cursor.getInt(cursor.getColumnIndex("IsWeChat"));
				String ZhenDuan = cursor.getString(cursor.getColumnIndex("ZhenDuan"));
				int IsSaveToHttp = cursor.getInt(cursor.getColumnIndex("isSaveToHttp"));
				mypatient.setPatientId(patientId);
				mypatient.setImNickName(patientName);
				mypatient.setImUserImage(imgurl);
				mypatient.setPatientRemark(patientRemark);
				mypatient.setSex(patientSex);
				mypatient.setAge(patientAge);
				mypatient.setAcid(patientAcid);
				mypatient.setBirthday(patientBirthday);
				mypatient.setImUserId(patientImId);
				mypatient.setPhoneNum(patientCall);
				mypatient.setPatientOpenid(patientOpenId);
				mypatient.setPatientGuid(patientGuid);
				mypatient.setCaseGuid(CaseGuid);
				mypatient.setIsWeChatPat(IsWeChat);
				mypatient.setDiagnosis(ZhenDuan);
				mypatient.setIsSaveToHttp(IsSaveToHttp);
				try {
					// A VisitDate that is null or not an integer makes parseInt throw
					// NumberFormatException. That is caught, and the patient keeps whatever visit
					// date MyPatient starts with.
					int intVisitDate = Integer.parseInt(cursor.getString(cursor.getColumnIndex("VisitDate")));
					mypatient.setVisitDate(intVisitDate);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				list.add(mypatient);
			}
		}
		db.closeCursor(cursor);
		return list;
	}
	/**
	 * 根据caseguid和userId获取某个病历信息
	 * @param userId
	 * @param caseguid
	 * @return
	 * @throws Exception
	 */
	@Override
	public MyPatient getMypatientByCaseguidFromDb(int userId, String caseguid) throws Exception {
		MyPatient mypatient = null;
		String[] columns = { "userid", "CaseGuid" };
		String[] values = { String.valueOf(userId), caseguid };
		// Ordering by descending id makes moveToFirst pick the newest row for this case. The
		// method returns null when no row matches.
		Cursor cursor = db.query("im_mypatient_patient", columns, values, null, "id desc");
		if (cursor != null && cursor.getCount() > 0) {
			if(cursor.moveToFirst()){
				mypatient = new MyPatient();
				String patientId = cursor.getString(cursor.getColumnIndex("patientId"));
				String patientName = cursor.getString(cursor.getColumnIndex("patientName"));
				String imgurl = cursor.getString(cursor.getColumnIndex("patientImgUrl"));
				String patientRemark = cursor.getString(cursor.getColumnIndex("patientRemark"));
				int patientSex = cursor.getInt(cursor.getColumnIndex("patientSex"));
				String patientAge = cursor.getString(cursor.getColumnIndex("patientAge"));
				int patientAcid = cursor.getInt(cursor.getColumnIndex("patientAcid"));
				String patientBirthday = cursor.getString(cursor.getColumnIndex("patientBirthday"));
				String patientImId = cursor.getString(cursor.getColumnIndex("patientImId"));
				String patientCall = cursor.getString(cursor.getColumnIndex("patientCall"));
				String patientOpenId = cursor.getString(cursor.getColumnIndex("patientOpenId"));
				String patientGuid = cursor.getString(cursor.getColumnIndex("patientGuid"));
				String CaseGuid = cursor.getString(cursor.getColumnIndex("CaseGuid"));
				int IsWeChat = cursor.getInt(cursor.getColumnIndex("IsWeChat"));
				String ZhenDuan = cursor.getString(cursor.getColumnIndex("ZhenDuan"));
				int IsSaveToHttp = cursor.getInt(cursor.getColumnIndex("isSaveToHttp"));
				mypatient.setPatientId(patientId);
				mypatient.setImNickName(patientName);
				mypatient.setImUserImage(imgurl);
				mypatient.setPatientRemark(patientRemark);
				mypatient.setSex(patientSex);
				mypatient.setAge(patientAge);
				mypatient.setAcid(patientAcid);
				mypatient.setBirthday(patientBirthday);
				mypatient.setImUserId(patientImId);
				mypatient.setPhoneNum(patientCall);
				mypatient.setPatientOpenid(patientOpenId);
				mypatient.setPatientGuid(patientGuid);
				mypatient.setCaseGuid(CaseGuid);
				mypatient.setIsWeChatPat(IsWeChat);
				mypatient.setDiagnosis(ZhenDuan);
				mypatient.setIsSaveToHttp(IsSaveToHttp);
				try {
					int intVisitDate = Integer.parseInt(cursor.getString(cursor.getColumnIndex("VisitDate")));
					mypatient.setVisitDate(intVisitDate);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		db.closeCursor(cursor);
		return mypatient;
	}

	/**
	 * 根据病人GUID或者病历GUID查询数据库病人纪录
	 * @param mypatient
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	@Override
	public MyPatient getMypatientFromDb(MyPatient mypatient, String userId) throws Exception {
		MyPatient patientInfo = null;
		Cursor cursor = null;
		// A case GUID counts as absent when it is null, the text "null", empty or "0". The patient
		// GUID below is checked the same way.
		if(mypatient.getCaseGuid() != null && !mypatient.getCaseGuid().equals("null") 
				&& !mypatient.getCaseGuid().equals("") && !mypatient.getCaseGuid().equals("0")){
			if(mypatient.getPatientGuid() != null && !mypatient.getPatientGuid().equals("null") 
					&& !mypatient.getPatientGuid().equals("") && !mypatient.getPatientGuid().equals("0")){
				// With both GUIDs present, the row must match both, and the newest matching row is
				// used.
				String[] columns = { "userid", "patientGuid", "CaseGuid" };
				String[] values = { String.valueOf(userId), mypatient.getPatientGuid(), mypatient.getCaseGuid() };
				cursor = db.query("im_mypatient_patient", columns, values, null, "id desc");
			}else{//当patguid为空或者空字符串或者0的时候，就根据病历caseid查询
				String[] columns = { "userid", "CaseGuid" };
				String[] values = { String.valueOf(userId), mypatient.getCaseGuid() };
				cursor = db.query("im_mypatient_patient", columns, values, null, "id desc");
			}
		}else{//当病例guid为空或者空字符串或者0的时候，就根据就根据病人patientGuid查询
			// When the case GUID is absent, the lookup uses patientGuid alone, even if that value
			// is itself absent.
			String[] columns = { "userid", "patientGuid" };
			String[] values = { String.valueOf(userId), mypatient.getPatientGuid() };
			cursor = db.query("im_mypatient_patient", columns, values, null, "id desc");
		}
		if (cursor != null && cursor.getCount() > 0) {
			// Only the first row of the descending-id order is read, so the most recently inserted
			// match wins. No match returns null.
			if(cursor.moveToFirst()){
				patientInfo = new MyPatient();
				String patientId = cursor.getString(cursor.getColumnIndex("patientId"));
				String patientName = cursor.getString(cursor.getColumnIndex("patientName"));
				String imgurl = cursor.getString(cursor.getColumnIndex("patientImgUrl"));
				String patientRemark = cursor.getString(cursor.getColumnIndex("patientRemark"));
				int patientSex = cursor.getInt(cursor.getColumnIndex("patientSex"));
				String patientAge = cursor.getString(cursor.getColumnIndex("patientAge"));
				int patientAcid = cursor.getInt(cursor.getColumnIndex("patientAcid"));
				String patientBirthday = cursor.getString(cursor.getColumnIndex("patientBirthday"));
				String patientImId = cursor.getString(cursor.getColumnIndex("patientImId"));
				String patientCall = cursor.getString(cursor.getColumnIndex("patientCall"));
				String patientOpenId = cursor.getString(cursor.getColumnIndex("patientOpenId"));
				String patientGuid = cursor.getString(cursor.getColumnIndex("patientGuid"));
				String CaseGuid = cursor.getString(cursor.getColumnIndex("CaseGuid"));
				int IsWeChat = cursor.getInt(cursor.getColumnIndex("IsWeChat"));
				String ZhenDuan = cursor.getString(cursor.getColumnIndex("ZhenDuan"));
				int IsSaveToHttp = cursor.getInt(cursor.getColumnIndex("isSaveToHttp"));
				patientInfo.setPatientId(patientId);
				patientInfo.setImNickName(patientName);
				patientInfo.setImUserImage(imgurl);
				patientInfo.setPatientRemark(patientRemark);
				patientInfo.setSex(patientSex);
				patientInfo.setAge(patientAge);
				patientInfo.setAcid(patientAcid);
				patientInfo.setBirthday(patientBirthday);
				patientInfo.setImUserId(patientImId);
				patientInfo.setPhoneNum(patientCall);
				patientInfo.setPatientOpenid(patientOpenId);
				patientInfo.setPatientGuid(patientGuid);
				patientInfo.setCaseGuid(CaseGuid);
				patientInfo.setIsWeChatPat(IsWeChat);
				patientInfo.setDiagnosis(ZhenDuan);
				patientInfo.setIsSaveToHttp(IsSaveToHttp);
				try {
					int intVisitDate = Integer.parseInt(cursor.getString(cursor.getColumnIndex("VisitDate")));
					patientInfo.setVisitDate(intVisitDate);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The case id is not a column of this table, so it is copied from the argument
				// object onto the result.
				try{
					patientInfo.setCaseId(mypatient.getCaseId());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		db.closeCursor(cursor);
		return patientInfo;
	}

	/**
	 * 更新数据库病人详情资料
	 * @param mypatient
	 * @param userId
	 * @throws Exception
	 */
	@Override
	public void updateMypatientDetial2Db(MyPatient mypatient, int userId) throws Exception {
		// Updates only the profile fields edited on the detail screen. Age, acid, diagnosis, visit
		// date and the GUIDs are left as stored.
		ContentValues cv = new ContentValues();
		cv.put("patientName", mypatient.getImNickName());
		cv.put("patientSex", mypatient.getSex());
		cv.put("patientBirthday", mypatient.getBirthday());
		cv.put("patientCall", mypatient.getPhoneNum());
		cv.put("patientRemark", mypatient.getPatientRemark());
		cv.put("patientImId", mypatient.getImUserId());
		cv.put("patientImgUrl", mypatient.getImUserImage());
		cv.put("patientOpenId", mypatient.getPatientOpenid());
		cv.put("IsWeChat", mypatient.getIsWeChatPat());
		
		// The filter is patientId plus userid, so every case row of the same patient receives
		// these values.
		String[] columns = { "patientId", "userid" };
		String[] values = { mypatient.getPatientId(), String.valueOf(userId) };
		db.update("im_mypatient_patient", cv, columns, values);
	}

	/**
	 * 是否存在病人？
	 * @param userId
	 * @param patientid
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean isExistsMypatientByPatid(int userId, String patientid) throws Exception {
		String[] columns = { "patientId", "userid" };
		String[] values = { patientid, String.valueOf(userId) };
		// Same pattern as the group check: count matching rows, close the cursor, and treat any
		// failure as "not found".
		try {
			Cursor cursor = db.query("im_mypatient_patient", columns, values, null, null);
			boolean exists = cursor != null && cursor.getCount() > 0;
			db.closeCursor(cursor);
			if (exists) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新列表病人
	 * @param mypatient
	 * @param userId
	 * @throws Exception
	 */
	@Override
	public void updateMypatientFromDb(MyPatient mypatient, int userId) throws Exception {
		// Only the IsWeChat column is changed, on every row of this patient for the user.
		ContentValues cv = new ContentValues();
		cv.put("IsWeChat", mypatient.getIsWeChatPat());
		
		String[] columns = { "patientId", "userid" };
		String[] values = { mypatient.getPatientId(), String.valueOf(userId) };
		db.update("im_mypatient_patient", cv, columns, values);
	}

}
