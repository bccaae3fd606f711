/*
 * Business layer for excellent medical cases. Nearly every method forwards to one
 * ExcellentCasesDao, which is built once from the Context of the first getInstance call. The class
 * adds three things of its own. It sorts catalogs by their converted spelling. It guards and caps
 * the saved search history before the DAO writes it. It has a disease-name overload of getCases
 * that calls the HTTP endpoint itself and turns the JSON reply into Excellent objects.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.ExcellentComment;
import com.solvezo.zhenlipai.common.entites.ExcellentDetail;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ExcellentCasesDao;
import com.solvezo.zhenlipai.dao.daoImpl.ExcellentCasesDaoImpl;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExcellentCasesBusinessImpl implements ExcellentCasesBusiness {

	/**
	 * Created once in the private constructor and shared by every call on the singleton; the
	 * delegating methods pass their arguments to it unchanged.
	 */
	private ExcellentCasesDao excellentDao;

	private static ExcellentCasesBusiness excellentBusiness = null;

	private ExcellentCasesBusinessImpl(Context context) {
		excellentDao = new ExcellentCasesDaoImpl(context);
	}

	/**
	 * Lazily builds the single shared instance, and synchronized keeps two concurrent first calls
	 * from building two of them. Later calls ignore their Context argument and return the instance
	 * built with the first one.
	 */
	public static synchronized ExcellentCasesBusiness getInstance(
			Context context) {
		if (excellentBusiness == null) {
			excellentBusiness = new ExcellentCasesBusinessImpl(context);
		}
		return excellentBusiness;
	}

	@Override
	public ArrayList<ExcellentCatalog> getCatalogs(int userid, String usertoken)
			throws Exception {
		ArrayList<ExcellentCatalog> catalogs = excellentDao.getCatalogs(
				userid, usertoken);
		// A null or empty list from the DAO is returned as is and never sorted.
		if (catalogs != null && catalogs.size() > 0) {
			// Sorts the DAO's list in place. Each name is first converted by
			// PingYinUtil.converterToFirstSpell, and the two results are compared with a
			// Chinese-locale Collator, so the order follows the converted strings rather than the
			// raw names. A fresh Collator is fetched for every comparison.
			Collections.sort(catalogs, (obj, tgt) -> {
				String name1 = PingYinUtil.converterToFirstSpell(obj.getName());
				String name2 = PingYinUtil.converterToFirstSpell(tgt.getName());
				return Collator.getInstance(Locale.CHINESE)
						.compare(name1, name2);
			});
		}
		return catalogs;
	}

	@Override
	public ArrayList<Excellent> getCases(int userid, String usertoken,
			int typeid, int currpage) throws Exception {
		return excellentDao.getCases(userid, usertoken, typeid, currpage);
	}

	@Override
	public Excellent getExcellentCaseById(int userid, String usertoken,
			int caseid) throws Exception {
		return excellentDao.getExcellentCaseById(userid, usertoken, caseid);

	}

	@Override
	public ExcellentDetail caseDetail(int userid, int caseid, String usertoken)
			throws Exception {
		return excellentDao.caseDetail(userid, caseid, usertoken);
	}

	@Override
	public int setGood(int userid, int caseid, String usertoken, int type)
			throws Exception {
		return excellentDao.setGood(userid, caseid, usertoken, type);
	}

	@Override
	public int comment(int userid, int caseid, String usertoken,
			String commtext, int replyto) throws Exception {
		return excellentDao
				.comment(userid, caseid, usertoken, commtext, replyto);
	}

	@Override
	public int comment_delete(int userid, String usertoken, int caseid,
			int replyto, int type) throws Exception {
		return excellentDao.comment_delete(userid, usertoken, caseid, replyto,
				type);
	}

	@Override
	public ArrayList<ExcellentComment> getComments(int userid,
			String usertoken, int caseid) throws Exception {
		return excellentDao.getComments(userid, usertoken, caseid);
	}

	@Override
	public List<String> searchDiseareByKeys(int userid, String usertoken,
			String keyword) throws Exception {
		return excellentDao.searchDiseareByKeys(userid, usertoken, keyword);
	}

	@Override
	public List<Depart> getDepartsFromHttp(int userid, String usertoken)
			throws Exception {
		return excellentDao.getDepartsFromHttp(userid, usertoken);
	}

	@Override
	public boolean deleteMineExcellentCaseById(int userid, String usertoken,
			String caseid) throws Exception {
		return excellentDao.deleteMineExcellentCaseById(userid, usertoken,
				caseid);
	}

	@Override
	public boolean isExistExcellentCase(int id,int caseid) throws Exception {
		return excellentDao.isExistExcellentCase(id,caseid);
	}

	@Override
	public boolean addExcellentCasesTodb(Excellent excellent, int type,int userid)
			throws Exception {
		return excellentDao.addExcellentCasesTodb(excellent,type,userid);
	}

	@Override
	public void deleteExcellentCasesTodb(Excellent excellent,int userid) throws Exception {
		excellentDao.deleteExcellentCasesTodb(excellent,userid);
	}

	@Override
	public ArrayList<Excellent> getExcellentCasesFromdb(int userid) throws Exception {
		return excellentDao.getExcellentCasesFromdb(userid);
	}

	@Override
	public boolean isExist(int userId) throws Exception {
		return excellentDao.isExist(userId);
	}
	
	@Override
	public List<Excellent> getMedicalSearchData(int userid, String usertoken,
			String keyword, String department, int currpage) throws Exception {
		return excellentDao.getMedicalSearchData(userid, usertoken, keyword, department, currpage);
	}

	@Override
	public void insertSearchRecordtoDb(String keyword, String userId, String category)
			throws Exception {
		// An empty userId or category stores nothing. A null in either throws NullPointerException
		// from equals, and keyword is never checked.
		if (userId.equals("") || category.equals("")){
			return ;
		}
		if (isExists(keyword, userId ,category)){//查找到该关键字则刷新该关键字(修改其timestamp)
			excellentDao.deleteSearchRecordFromDb(keyword, userId ,category,1);
			excellentDao.insertSearchRecordtoDb(keyword, userId, category);
		}else if (!isExists(keyword, userId,category)) {//找不到关键字，插入新的关键字
			// Once the query returns 10 or more entries for this keyword and user, the value at
			// index 9 (the tenth entry) is passed as the category argument of a mode-1 delete
			// before the new record is inserted.
			List<String> list = querySearchRecordFromDb(keyword, userId);
			if (list.size() >= 10) {//只保存时间戳最近的10条
				excellentDao.deleteSearchRecordFromDb(keyword, userId ,list.get(9),1);
			}
			excellentDao.insertSearchRecordtoDb(keyword, userId, category);
		}
	}

	@Override
	public void deleteSearchRecordFromDb(String keyword, String userId,
			String category, int mode) throws Exception {
		excellentDao.deleteSearchRecordFromDb(keyword, userId, category, mode);
	}

	@Override
	public List<String> querySearchRecordFromDb(String keyword, String userId)
			throws Exception {
		return excellentDao.querySearchRecordFromDb(keyword, userId);
	}

	@Override
	public boolean isExists(String keyword, String userId, String category)
			throws Exception {
		return excellentDao.isExists(keyword, userId, category);
	}

	/**
	 * Unlike the typeid overload, this one does not go through the DAO. It posts the parameters to
	 * UrlConstant.getCases_url through HttpDataUtil and parses the reply here.
	 */
	@Override
	public ArrayList<Excellent> getCases(int userid, String usertoken,
			String diseasename, int currpage) throws Exception {
		// Every parameter is sent as a string, and the page number goes under the key cpage.
		HashMap<String, String> hm = new HashMap<>();
		hm.put("userid", String.valueOf(userid));
		hm.put("usertoken", usertoken);
		hm.put("diseasename", diseasename);
		hm.put("cpage", ""+currpage);
		String url = UrlConstant.getCases_url;
		String result = HttpDataUtil.getJSONData(url, hm);
		ArrayList<Excellent> excellents = new ArrayList<Excellent>();
		// A reply that is not a JSON object throws JSONException out of the method. Any status
		// other than 0 returns an empty list, never null.
		JSONObject jsonobj = new JSONObject(result);
		if (jsonobj.getInt("status") == 0) {
			JSONArray jsonArray = jsonobj.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				Excellent excellent = new Excellent();
				// Each array element is cast to JSONObject and must carry every key read below.
				// Because getInt and getString throw on a missing key, one bad element aborts the
				// whole result. BarCode is stored as readers, prisecount as the good count,
				// KeyWords as the headline and CaseURL as the source.
				JSONObject jobj = ((JSONObject)jsonArray.opt(i));
				excellent.setId(jobj.getInt("ID"));
				excellent.setPublishTime(jobj.getString("GetItTime"));
				excellent.setFrom(jobj.getString("GoodCaseDep"));
				excellent.setHeadLine(jobj.getString("KeyWords"));
				excellent.setReaders(jobj.getInt("BarCode"));
				excellent.setGoodNum(jobj.getInt("prisecount"));
				excellent.setChartlet(jobj.getString("picurl"));
				excellent.setSource(jobj.getString("CaseURL"));
				// The nested sharemsg object is required and supplies the share image, title and
				// description.
				JSONObject jobj2 = jobj.getJSONObject("sharemsg");
				excellent.setShareimg(jobj2.getString("shareimg"));
				excellent.setSharetitle(jobj2.getString("sharetitle"));
				excellent.setSharedesc(jobj2.getString("sharedesc"));
				excellents.add(excellent);
			}
		}  
		return excellents;
	}
}
