/*
 * Keeps patient records in a local patient table and pulls patient changes and deletions from the
 * server. Local reads turn cursor rows into Patient objects and show a department stored as the
 * text "null" as an empty string. Inserts and updates build ContentValues and recompute the pinyin
 * column from the name, so keyword search stays in step. The two sync methods send the user id,
 * token and a timestamp kept in SharedPreferenceUtil. They save a new timestamp after a successful
 * non-empty reply, so the next call asks only for later changes. They return the parsed data and
 * do not write it to the local table.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.PatientDbDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientDbDaoImpl implements PatientDbDao {
	/**
	 * Database helper obtained once in the constructor; every local read and write here goes
	 * through it.
	 */
	private DBUtils dbUtils;
	
	/**
	 * 初始化数据库
	 * 
	 * @param context
	 */
	public PatientDbDaoImpl(Context context) {
		dbUtils = DBUtils.getInstance(context);
	}
	
	@Override
	public List<Patient> getPatients(int userId, String keyword)
			throws Exception {
		Cursor cursor=null;
		// A null or empty keyword lists all of the user's patients, highest id first; any other
		// keyword goes to the LIKE search below.
		if ("".equals(keyword) || keyword == null) {
			String[] columns = new String[] { "userId" };
			String[] selectionArgs = new String[] { userId + "" };
			cursor = dbUtils.query("patient",
					columns, selectionArgs, null, "id desc");
		} else {
			// The keyword is wrapped in % on both sides and bound four times, once per LIKE
			// placeholder, with userId last to match the order of the ? marks. For keyword "li", a
			// patient whose name, num, pinyin or address contains "li" is returned. A % or _
			// inside the keyword acts as a LIKE wildcard.
			String[] selectionArgs = new String[] { "%" + keyword + "%",  "%" + keyword + "%",   "%" + keyword + "%",   "%" + keyword + "%",  userId+""};
			cursor = dbUtils.rawQuery("select * from patient where (name like ? or num like ? or pinyin like ? or address like ?)" +
					" and userId = ? order by id desc", selectionArgs);
		}
		List<Patient> patients = new ArrayList<Patient>();
		try {
			// An empty or null cursor yields an empty list, never null.
			if (cursor != null && cursor.getCount() > 0) {
				int id;
				String createDate;
				int sex;
				String name;
				String pinyin;
				String faceCode;
				String departmentStr;
				String patientId;
				String headImgPath;
				int maritalstatus;
				// Column indexes are looked up by name for every row, so the mapping does not
				// depend on the table's column order.
				while (cursor.moveToNext()) {
					Patient patient = new Patient();
					id = cursor.getInt(cursor.getColumnIndex("id"));
					createDate = cursor.getString(cursor
							.getColumnIndex("createDate"));
					patientId = cursor.getString(cursor
							.getColumnIndex("patientId"));
					faceCode = cursor.getString(cursor
							.getColumnIndex("faceCode"));
					name = cursor.getString(cursor.getColumnIndex("name"));
					pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
					sex = cursor.getInt(cursor.getColumnIndex("sex"));
					patient.setId(id);
					// userId comes from the argument, not the row; both query branches select by
					// that user.
					patient.setUserId(userId);
					patient.setCreateDate(createDate);
					patient.setPatientId(patientId);
					patient.setFaceCode(faceCode);
					patient.setName(name);
					patient.setPinyin(pinyin);
					patient.setSex(sex);
					patient.setBirthday(cursor.getString(cursor
							.getColumnIndex("birthday")));
					patient.setWeixin(cursor.getString(cursor
							.getColumnIndex("weixin")));
					patient.setQq(cursor.getString(cursor.getColumnIndex("qq")));
					patient.setTel(cursor.getString(cursor.getColumnIndex("tel")));
					patient.setEmail(cursor.getString(cursor
							.getColumnIndex("email")));
					patient.setAddress(cursor.getString(cursor
							.getColumnIndex("address")));
					patient.setNum(cursor.getString(cursor.getColumnIndex("num")));
					patient.setOther(cursor.getString(cursor
							.getColumnIndex("other")));
					departmentStr = cursor.getString(cursor
							.getColumnIndex("department"));
					// A department saved as the literal text "null" is shown as empty.
					if(departmentStr == null || departmentStr.equals("null")){
						departmentStr = "";
					}
					patient.setDepartment(departmentStr);
					headImgPath = cursor.getString(cursor
							.getColumnIndex("headImgPath"));
					patient.setHeadImgPath(headImgPath);
					maritalstatus = cursor.getInt(cursor
							.getColumnIndex("maritalstatus"));
					patient.setMaritalstatus(maritalstatus);
					patients.add(patient);
				}
			}
		} finally {
			// Runs even when a getter throws, so the cursor is released on every path out of the
			// loop.
			dbUtils.closeCursor(cursor);
		}
		return patients;
	}


	@Override
	public Patient getPatient(String patientIdStr) throws Exception {
		// A null id returns null without touching the database.
		if(patientIdStr == null){
			return null;
		}
		String[] columns = new String[] { "patientId" };
		String[] selectionArgs = new String[] { patientIdStr };
		Cursor cursor = dbUtils.query("patient",
				columns, selectionArgs, null, null);
		Patient patient = null;
		// Only the first matching row is read, and id, userId, createDate and pinyin stay unset on
		// the returned Patient. Returns null when no row matches.
		if (cursor != null && cursor.moveToFirst()) {
			patient = new Patient();
			patient.setFaceCode(cursor.getString(cursor.getColumnIndex("faceCode")));
			patient.setName(cursor.getString(cursor.getColumnIndex("name")));
			patient.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			patient.setBirthday(cursor.getString(cursor
					.getColumnIndex("birthday")));
			patient.setNum(cursor.getString(cursor.getColumnIndex("num")));
			patient.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			patient.setAddress(cursor.getString(cursor
					.getColumnIndex("address")));
			patient.setQq(cursor.getString(cursor.getColumnIndex("qq")));
			patient.setWeixin(cursor.getString(cursor
					.getColumnIndex("weixin")));
			patient.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			patient.setOther(cursor.getString(cursor.getColumnIndex("other")));
			String departmentStr = cursor
					.getString(cursor.getColumnIndex("department"));
			if (departmentStr == null || departmentStr.equals("null")) {
				departmentStr = "";
			}
			patient.setDepartment(departmentStr);
			patient.setMaritalstatus(cursor.getInt(cursor
					.getColumnIndex("maritalstatus")));
			patient.setHeadImgPath(cursor.getString(cursor
					.getColumnIndex("headImgPath")));
			// patientId is copied from the argument, which is the value the row was selected by.
			patient.setPatientId(patientIdStr);
		}
		dbUtils.closeCursor(cursor);
		return patient;
	}
	
	
	@Override
	public void addPatient(Patient patient) throws Exception {
		// pinyin is derived from the name by PingYinUtil and is one of the columns the keyword
		// search in getPatients matches against.
		String pinyin = PingYinUtil.converterToFirstSpellAll(patient.getName());
		ContentValues cv = new ContentValues();
		cv.put("userId", patient.getUserId());
		cv.put("patientId", patient.getPatientId());
		cv.put("faceCode", patient.getFaceCode());
		cv.put("name", patient.getName());
		cv.put("pinyin", pinyin);
		cv.put("sex", patient.getSex());
		cv.put("birthday", patient.getBirthday());
		cv.put("weixin", patient.getWeixin());
		cv.put("qq", patient.getQq());
		cv.put("tel", patient.getTel());
		cv.put("email", patient.getEmail());
		cv.put("address", patient.getAddress());
		cv.put("num", patient.getNum());
		cv.put("other", patient.getOther());
		cv.put("createDate", patient.getCreateDate());
		cv.put("department", patient.getDepartment());
		cv.put("headImgPath", patient.getHeadImgPath());
		cv.put("maritalstatus", patient.getMaritalstatus());
		// No id value is put, so the stored id is not taken from the Patient; the read methods
		// return it as id.
		dbUtils.insert("patient", null, cv);
	}

	@Override
	public void deletePatient(int id) throws Exception {
		String[] columns = new String[] { "id" };
		String[] selectionArgs = new String[] { id + "" };
		// Deletes by the local row id, whereas deletePatientFromGuid deletes by patientId.
		dbUtils.delete("patient", columns, selectionArgs);
	}
	
	@Override
	public void modifyPatient(Patient patient) throws Exception {
		// pinyin is recomputed so a renamed patient is still found by the keyword search in
		// getPatients.
		String pinyin = PingYinUtil.converterToFirstSpellAll(patient.getName());
		ContentValues cv = new ContentValues();
		cv.put("faceCode", patient.getFaceCode());
		cv.put("name", patient.getName());
		cv.put("pinyin", pinyin);
		cv.put("sex", patient.getSex());
		cv.put("birthday", patient.getBirthday());
		cv.put("weixin", patient.getWeixin());
		cv.put("qq", patient.getQq());
		cv.put("tel", patient.getTel());
		cv.put("email", patient.getEmail());
		cv.put("address", patient.getAddress());
		cv.put("num", patient.getNum());
		cv.put("other", patient.getOther());
		cv.put("createDate", patient.getCreateDate());
		cv.put("department", patient.getDepartment());
		cv.put("headImgPath", patient.getHeadImgPath());
		cv.put("maritalstatus", patient.getMaritalstatus());
		// Rows are selected by patientId; userId and patientId are not among the written values,
		// so this method cannot change them.
		dbUtils.update("patient", cv, new String[] { "patientId" },
				new String[] { patient.getPatientId() });
	}

	
	@Override
	public void deletePatientFromGuid(String patientGuid) throws Exception {
		String[] columns = new String[] { "patientId" };
		String[] selectionArgs = new String[] { patientGuid };
		// patientGuid is compared with patientId, the column that getServicePatients fills from
		// the server's Guid field.
		dbUtils.delete("patient", columns, selectionArgs);
	}
	
	@Override
	public List<Patient> getServicePatients(int userId, String userToken, SharedPreferenceUtil sp) throws Exception {
		//获取服务器patientsUpdateTime
		String patientsUpdateTime = sp.loadStrPrefer("patientsUpdateTime");	//第一次从服务器取 则为""或者null
		if(patientsUpdateTime == null || "".equals(patientsUpdateTime)){	//第一次则为0
			patientsUpdateTime = "0";
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("updatetime", patientsUpdateTime);
		// The server is sent updatetime with the other parameters; a null response leaves the list
		// empty and the stored time unchanged.
		String patientJson = HttpDataUtil.getJSONData(UrlConstant.getpatlstbyid_url, params);
		List<Patient> newPatients = new ArrayList<Patient>();
		if(patientJson != null){
			JSONObject patJson = new JSONObject(patientJson);
			int patientStatus = patJson.getInt("status");
			// Only status 0 is treated as success; any other status returns an empty list.
			if((patientStatus == 0)){
				JSONArray jArray = patJson.getJSONArray("data");
				Patient patient = null;
				if(jArray.length() >0 ){
					for(int i=0; i<jArray.length(); i++){
						// getString and Integer.parseInt throw on a missing key or on a
						// non-numeric Gender or MaritalStatus. That aborts the whole sync before
						// the update time is saved, so the next call sends the same time again.
						JSONObject obJson=(JSONObject) jArray.opt(i);
						patient = new Patient();
						patient.setUserId(userId);
						patient.setPatientId(obJson.getString("Guid"));	// 设置patient的Guid
						//设置姓名
						String patientName = obJson.getString("PatientName");
						// Names that arrive empty or as the text "null" are replaced by a fixed
						// default name.
						if(patientName == null || "".equals(patientName) || "null".equals(patientName)){
							patientName = "新患者";
						}
						patient.setName(patientName);
						
						String gender = obJson.getString("Gender");
						patient.setSex(Integer.parseInt(gender));	// 设置性别
						patient.setCreateDate(obJson.getString("GetItTime"));	// 设置新建时间
						//设置生日
						String patientBirthday = obJson.getString("BirthDay");
						// Empty or "null" birthdays are stored as an empty string.
						if(patientBirthday == null || "".equals(patientBirthday) || "null".equals(patientBirthday)){
							patientBirthday = "";
						}
						patient.setBirthday(patientBirthday);	// 设置生日
						patient.setNum(obJson.getString("IDCardCode"));	// 设置身份证号
						patient.setTel(obJson.getString("LinkPhone"));	// 设置电话
						patient.setAddress(obJson.getString("LinkAdress"));	// 设置地址
						patient.setEmail(obJson.getString("LinkMail"));	// 设置邮箱
						patient.setOther(obJson.getString("LinkETC"));	// 设置其他说明
						patient.setQq(obJson.getString("QQ"));
						patient.setWeixin(obJson.getString("WeChat"));
						patient.setDepartment(obJson.getString("PatDep"));
						patient.setMaritalstatus(Integer.parseInt(obJson.getString("MaritalStatus")));
						patient.setFaceCode(obJson.getString("FaceNum"));
						newPatients.add(patient);
					}
					// The last record in the array sets the next updatetime, saved only once
					// every record has been read.
					sp.save("patientsUpdateTime", patient.getCreateDate());
				}
			}
		}
		// The returned patients are not written locally here; the caller decides how to apply each
		// one.
		return newPatients;
	}

	@Override
	public Map<String, List<String>> getServiceDelete(int userId, String userToken, SharedPreferenceUtil sp)
			throws Exception {
		// Deletions keep their own timestamp, separate from patientsUpdateTime, so the two syncs
		// advance independently.
		String deleteTime = sp.loadStrPrefer("deleteTime");
		if(deleteTime == null || "".equals(deleteTime)){
			deleteTime = "0";
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("updatetime", deleteTime);
		String deletes = HttpDataUtil.getJSONData(UrlConstant.deletepatlstbyid_url, params);
		Map<String, List<String>> deleteMsg = new HashMap<String, List<String>>();
		if (deletes!=null) {			
			JSONObject DeleteJson = new JSONObject(deletes);
			int deleteStatus = DeleteJson.getInt("status");
			if((deleteStatus ==0)){
				JSONArray jArray = DeleteJson.getJSONArray("data");
				// An empty data array returns an empty map and keeps deleteTime unchanged, so the
				// next call sends the same time.
				if (jArray.length()>0) {
					List<String> patients = new ArrayList<String>();
					List<String> projects = new ArrayList<String>();
					List<String> pictures = new ArrayList<String>();
					for(int i=0; i<jArray.length(); i++){
						JSONObject obJson=(JSONObject) jArray.opt(i);
						String table_name = obJson.getString("Del_TableName");
						String table_codeString = obJson.getString("Del_Guid");
						// Records for any other table name are dropped.
						if ("patients".equals(table_name)) {
							patients.add(table_codeString);
						} else if ("projects".equals(table_name)) {
							projects.add(table_codeString);
						}  else if ("pictures".equals(table_name)) {
							pictures.add(table_codeString);
						}
					}
					// When data is non-empty all three keys are present, possibly with empty
					// lists; otherwise the map has no keys, so a lookup can return null.
					deleteMsg.put("patients", patients);
					deleteMsg.put("projects", projects);
					deleteMsg.put("pictures", pictures);
					// Unlike the patient sync, the next time comes from the response's top-level
					// updatetime rather than from a record.
					sp.save("deleteTime", DeleteJson.getString("updatetime"));
				}
			}
		}
		return deleteMsg;
	}
	
	
	@Override
	public Patient getPatientFormFaceCode(String faceCodeStr) throws Exception {
		Patient patient=null;
		String sql="select * from patient where faceCode=?";
		// String.valueOf turns a null code into the text "null", so a null argument searches for
		// that literal.
		Cursor cursor = dbUtils.rawQuery(sql, new String[] { String.valueOf(faceCodeStr) });
		if (cursor != null) {
			String name;
			String patientIdStr;
			// Each row replaces patient, so with several matches the last row read is returned;
			// null when none match.
			while (cursor.moveToNext()) {
				patient = new Patient();
				patient.setId(cursor.getInt(cursor.getColumnIndex("id")));
				patientIdStr = cursor.getString(cursor.getColumnIndex("patientId"));
				patient.setPatientId(patientIdStr);
				// faceCode is set from the argument, which is the value the row was selected by.
				patient.setFaceCode(faceCodeStr);
				name = cursor.getString(cursor.getColumnIndex("name"));
				patient.setName(name);
				patient.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
				patient.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
				patient.setWeixin(cursor.getString(cursor.getColumnIndex("weixin")));
				patient.setQq(cursor.getString(cursor.getColumnIndex("qq")));
				patient.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				patient.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				patient.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				patient.setNum(cursor.getString(cursor.getColumnIndex("num")));
				patient.setOther(cursor.getString(cursor.getColumnIndex("other")));
				String departmentStr = cursor.getString(cursor.getColumnIndex("department"));
				if(departmentStr == null || departmentStr.equals("null")){
					departmentStr = "";
				}
				patient.setDepartment(departmentStr);
				patient.setHeadImgPath(cursor.getString(cursor.getColumnIndex("headImgPath")));
				patient.setMaritalstatus(cursor.getInt(cursor.getColumnIndex("maritalstatus")));
			}
		}
		dbUtils.closeCursor(cursor);
		return patient;
	}

	@Override
	public void UpdateFaceCode(String patientIdStr, String faceNumStr) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("faceCode", faceNumStr);
		// Only the faceCode column changes, on the rows with this patientId.
		dbUtils.update("patient", cv, new String[] { "patientId" },
				new String[] { patientIdStr });
	}

	@Override
	public String getP_CFromFaceCode(int userId, String userToken, String faceNumStr)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("facenum", faceNumStr);

		// Returns the raw response text without parsing it.
		return HttpDataUtil.getJSONData(UrlConstant.getP_CFromFaceCode_url, params);
	}
	
}
