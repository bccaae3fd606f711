/*
 * Fetches patient recruitment notices and their departments from the server, and reports reads of
 * a notice back to it. Each method sends the user id and token with its own parameters through
 * HttpDataUtil and reads the status of the JSON reply. The two list methods map the data array
 * into entities only when that status is 0. JSON errors are printed and swallowed, so callers get
 * an empty or partial list, or -1, rather than a JSONException.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.PatientRecruit;
import com.solvezo.zhenlipai.common.entites.PatientRecruitDep;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.PatientRecruitDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientRecruitDaoImpl implements PatientRecruitDao {
	private DBUtils db;

	/**
	 * 初始化实例时，获取数据库帮助类
	 *
	 * @param context
	 */
	public PatientRecruitDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}
	@Override
	public List<PatientRecruit> getPatientRecruitDataFromHttp(int userId, String userToken, int depid, int cPage)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("depid", depid + "");
		// depid and cPage are sent as decimal text alongside the credentials.
		params.put("cpage", cPage + "");
		String PatientRecruitData = HttpDataUtil.getJSONData(UrlConstant.getPatientRecruitList_url, params);
		List<PatientRecruit> patientRecruits = new ArrayList<PatientRecruit>();
		try {
			// A JSONException here or inside the loop is caught below, so entries parsed before
			// the failure are still returned.
			JSONObject prObj = new JSONObject(PatientRecruitData);
			int status = prObj.getInt("status");
			// Any non-zero status returns an empty list.
			if (0 == status) {
				JSONArray prArr = prObj.getJSONArray("data");
				for (int i = 0; i < prArr.length(); i++) {
					JSONObject prJb = (JSONObject) prArr.get(i);
					PatientRecruit patientRecruit = new PatientRecruit();
					patientRecruit.setRecruitId(prJb.getInt("RecruitID"));
					patientRecruit.setRecruitTitle(prJb.getString("RecruitTitle"));
					patientRecruit.setRecruitImgUrl(prJb.getString("RecruitImgUrl"));
					patientRecruit.setRecruitUrl(prJb.getString("RecruitUrl"));
					patientRecruit.setRecruitDis(prJb.getString("RecruitDis"));
					patientRecruit.setReadNum(prJb.getInt("ReadNum"));
					patientRecruit.setDepName(prJb.getString("DepName"));
					patientRecruits.add(patientRecruit);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return patientRecruits;
	}
	@Override
	public List<PatientRecruitDep> getPatientRecruitDepFromHttp(int userId,
			String userToken) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		String patientRecruitDepData = HttpDataUtil.getJSONData(UrlConstant.getPatientRecruitDep_url, params);
		List<PatientRecruitDep> prDeplists = new ArrayList<PatientRecruitDep>();
		try {
			// As in the recruit list, a parse failure part way returns the departments read so
			// far.
			JSONObject prDepObj = new JSONObject(patientRecruitDepData);
			int status = prDepObj.getInt("status");
			if (0 == status) {
				JSONArray prDepArr = prDepObj.getJSONArray("data");
				for (int i = 0; i < prDepArr.length(); i++) {
					JSONObject prJb = (JSONObject) prDepArr.get(i);
					PatientRecruitDep patientRecruitDep = new PatientRecruitDep();
					// The server's MediDepID field is stored as depId.
					patientRecruitDep.setDepId(prJb.getInt("MediDepID"));
					patientRecruitDep.setDepName(prJb.getString("DepName"));
					prDeplists.add(patientRecruitDep);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return prDeplists;
	}
	@Override
	public int addPatientRecruitReadNumToHttp(int userId, String userToken,
			int recruitID) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("recruitid", recruitID + "");
		String patientRecruitDepData = HttpDataUtil.getJSONData(UrlConstant.addPatientRecruitReadNum_url, params);
		// -1 is returned when the response cannot be parsed as JSON with a status; otherwise the
		// server's status is passed through unchanged.
		int status = -1;
		try {
			JSONObject prDepObj = new JSONObject(patientRecruitDepData);
			status = prDepObj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

}
