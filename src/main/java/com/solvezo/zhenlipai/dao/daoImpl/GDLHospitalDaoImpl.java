/*
 * Fetches hospital, school, ranking, supporter and praise data from HTTP endpoints, and keeps
 * three local tables of hospital names, school names and per-user ask history. Every HTTP method
 * builds a string map of parameters and passes it with an endpoint constant to
 * HttpDataUtil.getJSONData. It then parses the reply only when it is non-empty and its "status" is
 * 0. Optional reply fields are read in their own try blocks, so a missing field is printed and
 * skipped instead of failing the whole parse. The database methods share the one DBUtils instance
 * taken in the constructor, and each cursor they open is closed before they return.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.NewsBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean1;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistTopDep;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.GDLHospitalDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDLHospitalDaoImpl implements GDLHospitalDao {

	/**
	 * Shared database helper used by every local insert, query and delete; it is obtained once per
	 * instance from the context.
	 */
	private DBUtils db;
	/**
	 * Kept for calls that need a Context after construction: saving top departments and sending
	 * the local rank-level broadcast.
	 */
	private Context context;

	public GDLHospitalDaoImpl(Context mContext) {
		db = DBUtils.getInstance(mContext);
		context = mContext;
	}

	/**
	 * Loads one page of practice hospitals together with the rule URL, share URL and share
	 * message. A blank or non-zero-status reply yields an empty PracHospitalMain whose hospital
	 * list was never set.
	 */
	@Override
	public PracHospitalMain getPracHospitalListDataFromHttp(int userid,
			String usertoken, int cityid, int isbase, int cpage)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cityid", String.valueOf(cityid));
		params.put("isbase", String.valueOf(isbase));
		params.put("cpage", String.valueOf(cpage));
		String str = HttpDataUtil.getJSONData(UrlConstant.getPracHospitalData,
				params);

		PracHospitalMain hosMain = new PracHospitalMain();
		// A null or empty reply skips parsing, so the caller gets the default bean instead of a
		// JSONException.
		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				List<PracHospital> datalist = new ArrayList<PracHospital>();
				// getJSONArray throws if "data" is absent, which makes the whole call throw; only
				// the fields after the list are treated as optional.
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					datalist.add(new PracHospital(jo));
				}
				hosMain.setHospitals(datalist);

				// The rule URL, share URL and share message are read independently, so a reply
				// missing one of them still fills the other two.
				try {
					String rulestr = object.getString("hosscoremsg");
					hosMain.setRuleUrl(rulestr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					String shareUrl = object.getString("hosshare");
					hosMain.setShareUrl(shareUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JSONObject shareobj = object.getJSONObject("sharemsg");
					hosMain.setShareBean(new Sharemsg(shareobj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return hosMain;
	}

	/**
	 * Submits a nominated hospital and turns the status code into the bean id: status 0 gives the
	 * server's new id, and statuses 1, 2 and 3 give -1, -2 and -3.
	 */
	@Override
	public PraiseCommentEtBean nominateHospital2Http(int datatype, int userid,
			String usertoken, String hospitalname, int cityid, int hoslevel,
			String hosaddress, String hosphone, String hosinfo)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("hospitalname", hospitalname);
		params.put("cityid", String.valueOf(cityid));
		params.put("hosaddress", hosaddress);
		params.put("hosinfo", hosinfo);
		// datatype 1 sends only the datatype flag and leaves out level and phone; datatype 0 sends
		// level and phone but no flag; any other value sends neither set.
		if (datatype == 1) {
			params.put("datatype", String.valueOf(datatype));
		} else if (datatype == 0) {
			params.put("hoslevel", String.valueOf(hoslevel));
			params.put("hosphone", hosphone);
		}
		String str = HttpDataUtil.getJSONData(
				UrlConstant.nominateHosptial, params);

		// Default bean returned unchanged, with no id or share URL set, when the reply is empty.
		PraiseCommentEtBean peBean = new PraiseCommentEtBean();

		if (str != null && str.length() > 0) {
			JSONObject jb = new JSONObject(str);
			int status = jb.getInt("status");
			// -1 is the fallback id. It stays -1 for status 0 without a "data" field and for any
			// status outside 0 to 3; for example, status 5 ends with id -1 and an empty share URL.
			int id = -1;
			String shareUrl="";
			if (status == 0) {
				JSONObject msgObj = jb.getJSONObject("alertmsg");
				// The bean is rebuilt from "alertmsg" here; a missing alertmsg throws out of the
				// method before id and share URL are set.
				peBean = new PraiseCommentEtBean(msgObj);
				try {
					id = jb.getInt("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					shareUrl = jb.getString("shareurl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JSONObject shareObj = jb.getJSONObject("sharemsg");
					peBean.setSharemsg(new Sharemsg(shareObj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (status == 1) {
				id = -1;
			} else if (status == 2) {
				id = -2;
			} else if (status == 3) {
				id = -3;
			}
			// Runs for every parsed reply, so callers can tell outcomes apart by the sign of the
			// id.
			peBean.setId(id);
			peBean.setShareUrl(shareUrl);
		}
		return peBean;
	}

	/**
	 * Loads the hot-search terms. Each term's name is required, while its number is optional and
	 * stays at the bean's default when missing.
	 */
	@Override
	public List<GDLHotSearch> getPrachosHotsearchFromHttp(int userid,
			String usertoken, int datatype) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		// A datatype of 0 sends no datatype parameter at all, so the server's own default applies.
		if (datatype != 0) {
			params.put("datatype", String.valueOf(datatype));
		}
		String str = HttpDataUtil.getJSONData(UrlConstant.getPrachosHotSearchdata, params);
		List<GDLHotSearch> datalist = new ArrayList<GDLHotSearch>();
		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				JSONArray hotsearchs = object.getJSONArray("data");
				for (int i = 0; i < hotsearchs.length(); i++) {
					JSONObject jo = (JSONObject) hotsearchs.opt(i);
					GDLHotSearch gdlHotSearch = new GDLHotSearch();
					// getString throws if "SearchMsg" is absent, which aborts the whole list,
					// unlike the guarded "SearchNum" below.
					gdlHotSearch.setHotName(jo.getString("SearchMsg"));
					try {
						gdlHotSearch.setHotID(jo.getInt("SearchNum"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					datalist.add(gdlHotSearch);
				}
			}
		}
		return datalist;
	}

	/**
	 * Searches practice hospitals by keyword for one page and returns an empty list on a blank or
	 * non-zero-status reply.
	 */
	@Override
	public List<PracHospital> searchPracHosFromHttp(int userid,
			String usertoken, String keywords, int cpage, int opertype)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("keywords", keywords);
		params.put("cpage", String.valueOf(cpage));
		// opertype 0 is left out of the request rather than sent as "0".
		if (opertype != 0) {
			params.put("opertype", String.valueOf(opertype));
		}
		String str = HttpDataUtil.getJSONData(UrlConstant.searchPrachospital,
				params);
		List<PracHospital> datalist = new ArrayList<PracHospital>();

		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					datalist.add(new PracHospital(jo));
				}
			}
		}
		return datalist;
	}

	/**
	 * Loads one page of the user's nominated hospitals; the datatype argument is sent under the
	 * "opertype" key.
	 */
	@Override
	public List<PracHospital> getMynominatedHospitalDataFromHttp(int userid,
			String usertoken, int cpage, int datatype) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		params.put("opertype", String.valueOf(datatype));
		String str = HttpDataUtil.getJSONData(UrlConstant.gdlNominations_url,
				params);
		List<PracHospital> datalist = new ArrayList<PracHospital>();

		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					datalist.add(new PracHospital(jo));
				}
			}
		}
		return datalist;
	}

	/**
	 * Loads one hospital's detail plus its share URL and share message, or returns null when the
	 * reply is blank or the status is non-zero.
	 */
	@Override
	public PracHospital getHospitalDetialFromHttp(int userid,
			String usertoken, int hosId, int datatype) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("hosid", String.valueOf(hosId));
		if (datatype != 0) {
			params.put("datatype", String.valueOf(datatype));
		}
		String str = HttpDataUtil.getJSONData(
				UrlConstant.getPracHospitalDetial, params);

		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				JSONObject jo = object.getJSONObject("data");
				if (jo != null) {
					PracHospital ph = new PracHospital(jo);
					try {
						// The share URL sits at the top level under "plshare", not inside "data",
						// so it is attached to the bean after construction.
						String shareUrl = object.getString("plshare");
						ph.setPlshareUrl(shareUrl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						JSONObject sm = object.getJSONObject("sharemsg");
						ph.setSharemsg(new Sharemsg(sm));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return ph;
				}
			}
		}
		return null;
	}

	/**
	 * Same parsing as the practice list, but against the ranking endpoint and filtered by
	 * department, which is sent under the key "depid".
	 */
	@Override
	public PracHospitalMain getRankHospitalListDataFromHttp(int userid,
			String usertoken, int cityid, int deptid, int cpage)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cityid", String.valueOf(cityid));
		params.put("depid", String.valueOf(deptid));
		params.put("cpage", String.valueOf(cpage));
		String str = HttpDataUtil.getJSONData(
				UrlConstant.getRankHospital2017Data, params);

		PracHospitalMain hosMain = new PracHospitalMain();
		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				List<PracHospital> datalist = new ArrayList<PracHospital>();
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					datalist.add(new PracHospital(jo));
				}
				hosMain.setHospitals(datalist);

				try {
					String rulestr = object.getString("hosscoremsg");
					hosMain.setRuleUrl(rulestr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					String shareUrl = object.getString("hosshare");
					hosMain.setShareUrl(shareUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JSONObject shareobj = object.getJSONObject("sharemsg");
					hosMain.setShareBean(new Sharemsg(shareobj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return hosMain;
	}

	/**
	 * Loads the full list of third-level hospitals with no paging; the result feeds the local name
	 * tables used for offline search.
	 */
	@Override
	public List<All3LevelHospital> getAll3LevelHospitalDataFromHttp(int userid,
			String usertoken) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		String str = HttpDataUtil.getJSONData(
				UrlConstant.get3LevelHospitalData, params);
		List<All3LevelHospital> datalist = new ArrayList<All3LevelHospital>();

		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					datalist.add(new All3LevelHospital(jo));
				}
			}
		}
		return datalist;
	}

	/**
	 * Uses the same endpoint as the hospital list and tells it apart only by the added "datatype"
	 * parameter.
	 */
	@Override
	public List<All3LevelHospital> getAll3LevelSchoolDataFromHttp(int userid,
			String usertoken, int type) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("datatype", type + "");
		String str = HttpDataUtil.getJSONData(
				UrlConstant.get3LevelHospitalData, params);
		List<All3LevelHospital> datalist = new ArrayList<All3LevelHospital>();

		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					datalist.add(new All3LevelHospital(jo));
				}
			}
		}
		return datalist;
	}

	/**
	 * Sends a ranking-list nomination and returns the alert bean, or null if the reply is blank,
	 * the status is non-zero, or "status" or "alertmsg" is missing.
	 */
	@Override
	public PraiseCommentEtBean nominationRanklistHospitalToHttp(int userid,
			String usertoken, String hosmsg) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("hosmsg", hosmsg);
		String str = HttpDataUtil.getJSONData(
				UrlConstant.nominateRanklistHospital, params);

		PraiseCommentEtBean peBean = null;

		if (str != null && str.length() > 0) {
			JSONObject jb = new JSONObject(str);
			try {
				int status = jb.getInt("status");
				if (status == 0) {
					JSONObject msgObj = jb.getJSONObject("alertmsg");
					peBean = new PraiseCommentEtBean(msgObj);

					try {
						JSONObject jsShare = jb.getJSONObject("sharemsg");
						peBean.setSharemsg(new Sharemsg(jsShare));
						// Unlike the other methods, this share URL is read from inside the
						// "sharemsg" object. If "shareurl" is missing there, the share message set
						// just above is kept.
						peBean.setShareUrl(jsShare.getString("shareurl"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return peBean;
	}

	/**
	 * Loads one page of ranked hospitals or schools, sending city, base flag, page, data type and
	 * sort order. The reply is parsed the same way as the practice list.
	 */
	@Override
	public PracHospitalMain getRankHospitalSchoolListDataFromHttp(int userid,
			String usertoken, int cityid, int isbase, int cpage,
			int datatype, int sorttype) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cityid", String.valueOf(cityid));
		params.put("isbase", String.valueOf(isbase));
		params.put("cpage", String.valueOf(cpage));
		params.put("datatype", String.valueOf(datatype));
		params.put("sorttype", String.valueOf(sorttype));
		String str = HttpDataUtil.getJSONData(
				UrlConstant.getRankHospitalSchoolData, params);

		PracHospitalMain hosMain = new PracHospitalMain();
		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				List<PracHospital> datalist = new ArrayList<PracHospital>();
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					datalist.add(new PracHospital(jo));
				}
				hosMain.setHospitals(datalist);

				try {
					String rulestr = object.getString("hosscoremsg");
					hosMain.setRuleUrl(rulestr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					String shareUrl = object.getString("hosshare");
					hosMain.setShareUrl(shareUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JSONObject shareobj = object.getJSONObject("sharemsg");
					hosMain.setShareBean(new Sharemsg(shareobj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return hosMain;
	}

	/**
	 * Splits the "data" groups into up to three hospital lists by position, and collects each
	 * group's "key" as a title and its "tips" as a tip.
	 */
	@Override
	public RanklistMainBean getRankingListMainDataFromHttp(int userid,
			String usertoken) throws Exception {
		RanklistMainBean bean = new RanklistMainBean();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		String str = HttpDataUtil.getJSONData(
				UrlConstant.getRanklistMainData, params);
		List<String> title = new ArrayList<String>();
		List<String> tips = new ArrayList<String>();
		List<PracHospital> datalist1 = new ArrayList<PracHospital>();
		List<PracHospital> datalist2 = new ArrayList<PracHospital>();
		List<PracHospital> datalist3 = new ArrayList<PracHospital>();
		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.get(i);
					String key = jo.getString("key");
					String tip = jo.getString("tips");
					JSONArray jaList_value = jo.getJSONArray("value");
					for (int j = 0; j < jaList_value.length(); j++) {
						JSONObject jo_value = (JSONObject) jaList_value.opt(j);
						PracHospital hospital = new PracHospital(jo_value);
						// Only groups at index 0, 1 and 2 keep their hospitals. A fourth group
						// still adds its title and tip below, so titles can outnumber the lists;
						// for example, four groups give four titles but three lists.
						switch (i) {
						case 0:
							datalist1.add(hospital);
							break;
						case 1:
							datalist2.add(hospital);
							break;
						case 2:
							datalist3.add(hospital);
							break;

						}
					}
					title.add(key);
					tips.add(tip);
				}
				bean.setTitles(title);
				bean.setTips(tips);
				bean.setList1(datalist1);
				bean.setList2(datalist2);
				bean.setList3(datalist3);
			}
		}
		return bean;
	}

	/**
	 * Builds one bean per "data" group with its title, tips, data type and hospitals, attaches the
	 * news list to the first bean, and inserts the top-department group after it.
	 */
	@Override
	public List<RanklistMainBean1> getRankingListMainDataFromHttp1(int userid,
			String usertoken) throws Exception {

		List<RanklistMainBean1> beanlist = new ArrayList<RanklistMainBean1>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		String str = HttpDataUtil.getJSONData(
				UrlConstant.getRanklistMainData, params);

		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				List<NewsBean> newList = new ArrayList<NewsBean>();
				// "newsdata" is required: getJSONArray throws if it is absent, so the whole call
				// fails before any group is built.
				JSONArray jona = object.getJSONArray("newsdata");
				for (int m = 0; m < jona.length(); m++) {
					JSONObject jom = (JSONObject) jona.opt(m);
					NewsBean newsbean = new NewsBean(jom);
					newList.add(newsbean);
				}

				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					RanklistMainBean1 bean = new RanklistMainBean1();
					JSONObject jo = (JSONObject) jaList.get(i);
					String key = jo.getString("key");
					String tip = jo.getString("tips");
					int datatype = jo.getInt("datatype");
					List<PracHospital> datalist = new ArrayList<PracHospital>();
					JSONArray jaList_value = jo.getJSONArray("value");
					for (int j = 0; j < jaList_value.length(); j++) {
						JSONObject jo_value = (JSONObject) jaList_value.opt(j);
						PracHospital hospital = new PracHospital(jo_value);
						datalist.add(hospital);
					}
					bean.setTitle(key);
					bean.setTips(tip);
					bean.setDataType(datatype);
					bean.setListchild(datalist);
					// News belongs only to the first group, so the other beans keep no news list.
					if (i == 0) {
						bean.setNewsBeanList(newList);
					}
					beanlist.add(bean);
				}

				RanklistMainBean1 bean_topdep = null;
				
				try {
					JSONObject jo_topdep = object.getJSONObject("topdepdata");
					bean_topdep = new RanklistMainBean1();
					// -1 marks this bean as the department group rather than a hospital group,
					// which lets consumers tell it apart by data type.
					bean_topdep.setDataType(-1);
					bean_topdep.setTitle(jo_topdep.getString("key"));
					List<RanklistTopDep> list = new ArrayList<RanklistTopDep>();
					JSONArray jaList_topdep = jo_topdep.getJSONArray("value");
					for (int k = 0; k < jaList_topdep.length(); k++) {
						JSONObject jo_topdep1 = (JSONObject) jaList_topdep.opt(k);
						RanklistTopDep bean_dep = new RanklistTopDep();
						int ID = jo_topdep1.getInt("ID");
						String depName = jo_topdep1.getString("DepName");
						bean_dep.setDepartmentId(ID);
						bean_dep.setDepartmentName(depName);
						list.add(bean_dep);
						try {
							// Each department is written to the database as soon as it is parsed,
							// and a failed save is printed and does not stop the loop. Departments
							// saved before a later JSONException stay saved even though the group
							// is dropped.
							RankhosConn.saveTopDep2db(context, String.valueOf(userid), bean_dep);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					bean_topdep.setListchild_dep(list);

				} catch (JSONException e) {
					e.printStackTrace();
					// Any missing field in "topdepdata" discards the whole department group, so
					// nothing is inserted below.
					bean_topdep = null;
				}
				
				if(bean_topdep !=null){
					// Inserted at index 1, so the department group follows the first data group;
					// for example, groups A and B become A, departments, B.
					beanlist.add(1, bean_topdep);
				}
			}
		}
		return beanlist;
	}

	/**
	 * Loads one page of supporters for a hospital and stamps each supporter with the overall
	 * supporter count.
	 */
	@Override
	public List<HosSupporter> getHosSupporterListFromHttp(int userid,
			String usertoken, int hosid, int cpage, int datatype, String depId)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("dataid", String.valueOf(hosid));
		params.put("cpage", String.valueOf(cpage));
		params.put("datatype", String.valueOf(datatype));
		// The department id is sent only for datatype 3; other types ignore depId.
		if (datatype == 3) {
			params.put("depid", String.valueOf(depId));
		}
		String str = HttpDataUtil.getJSONData(
				UrlConstant.getHosSupporterData, params);
		List<HosSupporter> datalist = new ArrayList<HosSupporter>();
		if (str != null && str.length() > 0) {
			JSONObject object = new JSONObject(str);
			int status = object.getInt("status");// 状态码
			if (status == 0) {
				// Defaults to 0 when "usernum" is missing, so each supporter then carries a count
				// of 0.
				int supportnum = 0;
				try {
					supportnum = object.getInt("usernum");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONArray jaList = object.getJSONArray("data");
				for (int i = 0; i < jaList.length(); i++) {
					JSONObject jo = (JSONObject) jaList.opt(i);
					HosSupporter supporter = new HosSupporter(jo);
					try {
						supporter.setSupportNum(supportnum);
					} catch (Exception e) {
						e.printStackTrace();
					}
					datalist.add(supporter);
				}
			}
		}
		return datalist;
	}

	/**
	 * Submits a score for a hospital or school and returns the alert bean with an optional share
	 * message. It returns null unless the status is 0 and "alertmsg" is present.
	 */
	@Override
	public PraiseCommentEtBean setHosSchoolScore(int userid,
			String usertoken, int hosId, int score) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("dataid", String.valueOf(hosId));
		params.put("score", String.valueOf(score));
		String str = HttpDataUtil.getJSONData(
				UrlConstant.setHosSchoolScore, params);

		PraiseCommentEtBean peBean = null;

		if (str != null && str.length() > 0) {
			JSONObject jb = new JSONObject(str);
			try {
				int status = jb.getInt("status");
				if (status == 0) {
					JSONObject msgObj = jb.getJSONObject("alertmsg");
					peBean = new PraiseCommentEtBean(msgObj);
					try {
						JSONObject jsShare = jb.getJSONObject("sharemsg");
						peBean.setSharemsg(new Sharemsg(jsShare));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return peBean;
	}

	/**
	 * Sends a praise action and returns a bean whose id is the reply status. For status 0 it also
	 * stores any rank-up and star alerts in the shared RankBean singleton and may send a local
	 * broadcast.
	 */
	@Override
	public PraiseCommentEtBean praiseCommentsToHttp(int userid,
			String usertoken, int dataid, int dataType, int opertype) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("dataid", String.valueOf(dataid));
		params.put("datatype", String.valueOf(dataType));
		params.put("opertype", String.valueOf(opertype));
		String str = HttpDataUtil.getJSONData(
				UrlConstant.praisePinglun_url, params);

		PraiseCommentEtBean peBean = null;
		int pl_id = 0;
		// A reply that is not valid JSON is caught below and leaves peBean null; any parsed reply
		// yields a non-null bean.
		try {
			JSONObject jb = new JSONObject(str);
			pl_id = jb.getInt("status");// 状态码
			if (pl_id == 0) {
				try {
					JSONObject msgObj = jb.getJSONObject("alertmsg");
					peBean = new PraiseCommentEtBean(msgObj);
					try {
						JSONObject sharemsg = jb.getJSONObject("sharemsg");
						peBean.setSharemsg(new Sharemsg(sharemsg));
					} catch (JSONException e) {
						e.printStackTrace();
						
					}
					//等级弹层
					try {
						// The level-up alert is optional: "upmsg" is read from "upalert", and the
						// right name and rank title from its nested "updata". Each is stored into
						// RankBean with optString, so a missing key stores an empty string.
						if(jb.has("gradealert")){
							JSONObject keytOnline = new JSONObject(str).getJSONObject("gradealert");
							if(keytOnline!=null){
								if(keytOnline.has("upalert")){
									JSONObject propertyObject = new JSONObject(keytOnline.optString("upalert"));
									RankBean.getInstance().setUpmsg(propertyObject.optString("upmsg"));
									if(propertyObject.has("updata")){
										JSONObject alertObject = new JSONObject(propertyObject.optString("updata"));
										RankBean.getInstance().setLegalRightName(alertObject.optString("LegalRightName"));
										RankBean.getInstance().setRankTitle(alertObject.optString("RankTitle"));
									}
								}
								
							}
						}
						
						// The star alert fills star, achievement id, achievement text and message
						// from "staralert", and optInt gives 0 for missing numbers.
						if(jb.has("staralert")){
							JSONObject starOnline = new JSONObject(str).getJSONObject("staralert");

							if(starOnline!=null){
								RankBean.getInstance().setStar(starOnline.optInt("star"));
								RankBean.getInstance().setAchieveid(starOnline.optInt("achieveid"));
								RankBean.getInstance().setAchieve(starOnline.optString("achieve"));
								RankBean.getInstance().setMsg(starOnline.optString("msg"));
							}
						}

						// Reads the singleton's values rather than this reply's, so values already
						// held in RankBean also count. For example, a star of 2 or any non-empty
						// upmsg sends the RANKLEVEL broadcast through LocalBroadcastManager.
						if (RankBean.getInstance().getStar() != 0 ||!"".equals(RankBean.getInstance().getUpmsg())) {
							Intent intent = new Intent();
							intent.setAction("com.example.broadcast.RANKLEVEL");
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Non-zero statuses, or a missing "alertmsg", still return a bean, so callers read the
			// outcome from the id instead of checking for null.
			if(peBean == null){
				peBean = new PraiseCommentEtBean();
			}
			peBean.setId(pl_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return peBean;
	}

	
	/**
	 * Inserts one hospital only when its id is not yet in the hospital table, so repeated calls
	 * with the same id add one row.
	 */
	@Override
	public void insertHospitalData(All3LevelHospital hospital)
			throws Exception {
		if (!isExistHospital(hospital.getHospitalId())) {
			ContentValues values = new ContentValues();
			values.put("MediID", hospital.getHospitalId());
			values.put("HospitalName", hospital.getHospitalName());
			db.insert("rankinglist_threelevel_hospital", null, values);
		}
	}

	/**
	 * Bulk insert without the existence check, so ids already in the table are written again.
	 * Callers that need unique rows clear the table first.
	 */
	@Override
	public void insertHospitalData(List<All3LevelHospital> list)
			throws Exception {
		
		List<ContentValues> list2 = new ArrayList<ContentValues>();
		for(int i= 0;i<list.size();i++){
			ContentValues values = new ContentValues();
			values.put("MediID", list.get(i).getHospitalId());
			values.put("HospitalName", list.get(i).getHospitalName());
			list2.add(values);
		}
		db.insert("rankinglist_threelevel_hospital", null, list2);
	}
	
	
	/**
	 * Looks up hospitals whose name contains the text anywhere; for example, "abc" becomes the
	 * LIKE pattern "%abc%". An empty name runs no query and returns an empty list.
	 */
	@Override
	public List<All3LevelHospital> queryHospitalData(String hosname)
			throws Exception {
		Cursor cs = null;
		List<All3LevelHospital> lists = new ArrayList<All3LevelHospital>();
		if (!"".equals(hosname)) {
			String sql = "select * from rankinglist_threelevel_hospital "
					+ "where HospitalName like ? ";
			// The name is passed as a bound argument rather than joined into the SQL text, so
			// quotes in it cannot change the statement.
			String[] args = { "%" + hosname + "%" };
			cs = db.rawQuery(sql, args);
		}
		if (cs != null) {
			if (cs.getCount() > 0) {
				while (cs.moveToNext()) {
					All3LevelHospital bean = new All3LevelHospital();
					bean.setHospitalId(cs.getString(cs.getColumnIndex("MediID")));
					bean.setHospitalName(cs.getString(cs.getColumnIndex("HospitalName")));
					lists.add(bean);
				}
			}
			// The cursor is closed through the helper after reading, whether or not it had rows.
			db.closeCursor(cs);
		}
		return lists;
	}

	@Override
	public void deleteAllHoapitalData() throws Exception {
		try {
			db.delete("rankinglist_threelevel_hospital", null,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports whether any row in the hospital table has this MediID; any failure during the query
	 * reads as false, which makes the caller insert.
	 */
	private boolean isExistHospital(String key) throws Exception {
		boolean flag = false;
		try {
			String[] columns = { "MediID"};
			String[] values = { key };
			Cursor c = db.query("rankinglist_threelevel_hospital", columns, values, null,
					null);
			if (c != null && c.getCount() > 0) {
				flag = true;
			}
			db.closeCursor(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Bulk-inserts schools into their own table with the same two columns as hospitals and no
	 * duplicate check.
	 */
	@Override
	public void insertSchoolData(List<All3LevelHospital> list)
			throws Exception {
		List<ContentValues> list2 = new ArrayList<ContentValues>();
		for(int i= 0;i<list.size();i++){
			ContentValues values = new ContentValues();
			values.put("MediID", list.get(i).getHospitalId());
			values.put("HospitalName", list.get(i).getHospitalName());
			list2.add(values);
		}
		db.insert("threelevel_school", null, list2);
	}

	/**
	 * Same contains-match search as the hospital lookup, run against the school table.
	 */
	@Override
	public List<All3LevelHospital> querySchoolData(String hosname)
			throws Exception {
		Cursor cs = null;
		List<All3LevelHospital> lists = new ArrayList<All3LevelHospital>();
		if (!"".equals(hosname)) {
			String sql = "select * from threelevel_school "
					+ "where HospitalName like ? ";
			String[] args = { "%" + hosname + "%" };
			cs = db.rawQuery(sql, args);
		}
		if (cs != null) {
			if (cs.getCount() > 0) {
				while (cs.moveToNext()) {
					All3LevelHospital bean = new All3LevelHospital();
					bean.setHospitalId(cs.getString(cs.getColumnIndex("MediID")));
					bean.setHospitalName(cs.getString(cs.getColumnIndex("HospitalName")));
					lists.add(bean);
				}
			}
			db.closeCursor(cs);
		}
		return lists;
	}

	@Override
	public void deleteAllSchoolData() throws Exception {
		try {
			db.delete("threelevel_school", null,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same existence check as for hospitals, against the school table; errors read as false.
	 */
	private boolean isExistSchool(String key) throws Exception {
		boolean flag = false;
		try {
			String[] columns = { "MediID"};
			String[] values = { key };
			Cursor c = db.query("threelevel_school", columns, values, null,
					null);
			if (c != null && c.getCount() > 0) {
				flag = true;
			}
			db.closeCursor(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	
	/**
	 * Records an opened question in the user's history; the answer count and focus flag are stored
	 * as strings and read back as ints by the query below.
	 */
	@Override
	public void insertSearchRecordtoDb(AskListBean bean, String userid)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("askid", bean.getAskId());
		values.put("asktitle", bean.getAskTitle());
		values.put("answerNum", bean.getAnswerNum()+"");
		values.put("isFocus", bean.getIsFocus()+"");
		db.insert("rankinglist_ask_history", null, values);
	}

	@Override
	public void deleteSearchRecordFromDb(int type, String askId, String userid)
			throws Exception {
		// Type 0 removes all of the user's history rows; any other type removes only the rows
		// matching both the user and this ask id.
		if(type == 0){
			try{
				String[] columns = { "userid" };
				String[] values = { userid };
				db.delete("rankinglist_ask_history", columns, values);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			try{
				String[] columns = { "userid","askid" };
				String[] values = { userid,askId };
				db.delete("rankinglist_ask_history", columns, values);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the user's history, requesting descending id order, and rebuilds each AskListBean
	 * from its stored columns.
	 */
	@Override
	public List<AskListBean> querySearchRecordFromDb(String userid) throws Exception {
		List<AskListBean> list = new ArrayList<AskListBean>();
		String[] columns = { "userid" };
		String[] values = { userid };
		Cursor cs = db.query("rankinglist_ask_history", columns, values, null,"id desc");
		if (cs != null) {
			if (cs.getCount() > 0) {
				while (cs.moveToNext()) {
					AskListBean bean = new AskListBean();
					bean.setAskId(cs.getString(cs.getColumnIndex("askid")));
					bean.setAskTitle(cs.getString(cs.getColumnIndex("asktitle")));
					bean.setAnswerNum(cs.getInt(cs.getColumnIndex("answerNum")));
					bean.setIsFocus(cs.getInt(cs.getColumnIndex("isFocus")));
					list.add(bean);
				}
			}
			db.closeCursor(cs);
		}
		return list;
	}

	/**
	 * True when the history holds a row for this ask id and user; a query failure is printed and
	 * reported as false.
	 */
	@Override
	public boolean isExists(String askId, String userid) throws Exception {
		boolean flag = false;
		try {
			String[] columns = { "askid", "userid" };
			String[] values = { askId,userid};
			Cursor c = db.query("rankinglist_ask_history", columns, values,null, null);
			if (c != null && c.getCount() > 0) {
				flag = true;
			} 
			db.closeCursor(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	

}
