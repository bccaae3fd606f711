/*
 * Fetches data lists and records over HTTP by sending userid and usertoken form fields through
 * HttpDataUtil, and turns the JSON replies into bean objects when their "status" is 0. It also
 * keeps a province cache in a local table through the shared DBUtils instance. Most methods catch
 * JSONException, print it, and return what was built so far: an empty or partly filled list, or
 * null. The home-data method makes a second GET request only after the first reply produced a
 * bean. The cache is used by deleting rows, inserting provinces one at a time, then reading them
 * back ordered by id descending.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTHomeBean;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard2;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTzixunTypeBean;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypeTwo;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.Recommendjob;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.GuipeiDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GuipeiDao with no state besides the database helper, so one instance can serve any
 * number of calls.
 */
public class GuipeiDaoImpl implements GuipeiDao {
	/**
	 * Set once in the constructor; only the three province cache methods use it.
	 */
	private final DBUtils db;

	public GuipeiDaoImpl(Context context) {
		// getInstance is given the caller's Context; the HTTP methods need no Context.
		db = DBUtils.getInstance(context);
	}

	/**
	 * Returns an empty list when status is not 0 or the reply is malformed JSON.
	 */
	@Override
	public List<Province> getProviceDataFromHttp(String userid, String usertoken)
			throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userid", userid);
		data.put("usertoken", usertoken);
		String json_string = HttpDataUtil.getJSONData(
				UrlConstant.getprovinces_url, data);
		List<Province> provinces = new ArrayList<Province>();
		JSONObject jo = null;
		try {
			jo = new JSONObject(json_string);
			if (jo.getInt("status") == 0) {
				Province prov = null;
				JSONArray ja = jo.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject obj = (JSONObject) ja.get(i);
					prov = new Province();
					// MediID is read as a string and parsed. A non-numeric value throws
					// NumberFormatException, which the JSONException catch does not handle, so it
					// leaves the method through its throws clause.
					prov.setId(Integer.parseInt(obj.getString("MediID")));
					prov.setName(obj.getString("CityName"));
					provinces.add(prov);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return provinces;
	}

	/**
	 * cpage is passed through as a string page number; the list holds only that page's rows.
	 */
	@Override
	public List<DynamicInformation> getDynamicInfoDataFromHttp(String userid,
			String usertoken, String province, String cpage) throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userid", userid);
		data.put("usertoken", usertoken);
		data.put("province", province);
		data.put("cpage", cpage);
		String json_string = HttpDataUtil.getJSONData(
				UrlConstant.getDynamicInfoList_url, data);
		List<DynamicInformation> dynamicInformations = new ArrayList<DynamicInformation>();
		JSONObject jo = null;
		try {
			jo = new JSONObject(json_string);
			if (jo.getInt("status") == 0) {
				DynamicInformation di = null;
				JSONArray ja = jo.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject obj = (JSONObject) ja.get(i);
					di = new DynamicInformation();
					// Like the province parser, MediID, ReadNum and CommentCount are parsed from
					// strings. A bad number escapes the method instead of being caught below.
					di.setDynamicInfoId(Integer.parseInt(obj.getString("MediID")));
					di.setDynamicInfoTitle(obj.getString("GaugeTitle"));
					di.setReadNum(Integer.parseInt(obj.getString("ReadNum")));
					di.setTypeImaUrl(obj.getString("GaugeType"));
					di.setDynamicInfoUrl(obj.getString("GaugeUrl"));
					di.setCommentCount(Integer.parseInt(obj.getString("CommentCount")));
					dynamicInformations.add(di);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dynamicInformations;
	}

	/**
	 * Unlike the other list methods, all parsing is delegated to parseEssays with type 0, so
	 * malformed JSON reaches the caller as an exception.
	 */
	@Override
	public List<Essay> getLatestCommuniInfoFromHttp(String userid,
			String usertoken) throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userid", userid);
		data.put("usertoken", usertoken);
		String result = HttpDataUtil.getJSONData(
				UrlConstant.getLatestCommunicationInfo_url, data);
		ArrayList<Essay> essayList = parseEssays(result, 0);
		return essayList;
	}
	
	/**
	 * 解析json数据，返回主题列表
	 * 
	 * @param result
	 *            获取的json数据
	 * @return ArrayList<Essay> 返回主题列表
	 */
	private ArrayList<Essay> parseEssays(String result, int type) throws Exception {
		// A null or empty result yields an empty list without parsing. A non-empty but malformed
		// result throws from the status check, because that check is outside any try.
		ArrayList<Essay> bbslist = new ArrayList<Essay>();
		if (result != null && !"".equals(result)) {
			// The string is parsed twice: once for status and again to reach "data".
			if ((new JSONObject(result)).getInt("status") == 0) {
				JSONArray array = new JSONObject(result).getJSONArray("data");
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						// Each item has its own try that catches any Exception, so one bad entry
						// is skipped and the rest are still added.
						try {
							Log.i("result", "parseEssays:"
									+ array.get(i).toString());
							JSONObject obj = (JSONObject) array.get(i);
							try {
								// payuserlst is read only to log it. If the key is missing, the
								// exception is caught and the essay is still parsed.
								JSONArray payuserlst = obj
										.getJSONArray("payuserlst");
								Log.i("result",
										"payuserlst:"
												+ payuserlst.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Each item is converted by ForumDaoImpl.parseEssay with mode 1,
							// whatever type this method received.
							Essay essay = ForumDaoImpl.parseEssay(
									(JSONObject) array.get(i), 1);
							bbslist.add(essay);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return bbslist;
	}

	/**
	 * Returns null when status is not 0, when "data" is an empty object, or when the reply is
	 * malformed JSON.
	 */
	@Override
	public BBSSection getGuipeiBBSSectionData(int userid, String usertoken)
			throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userid", String.valueOf(userid));
		data.put("usertoken", usertoken);
		String json_str = HttpDataUtil.getJSONData(UrlConstant.getGuipeiSectionMsg_url, data);
		BBSSection bbsSection = null;
		JSONObject jo = null;
		try {
			jo = new JSONObject(json_str);
			if (jo.getInt("status") == 0) {
				jo = jo.getJSONObject("data");
				// An empty data object counts as "no section", so callers get null rather than a
				// blank BBSSection.
				if (jo.length() > 0) {
					bbsSection = new BBSSection();
					// Each field has its own try, so a missing key leaves only that setter
					// uncalled and the other fields are still filled.
					try {
						bbsSection.setId(jo.getInt("SectionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setName(jo.getString("SectionName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setNum(jo.getString("postcount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setPic(jo.getString("SectionPic"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setSectionImg(jo.getString("SectionImg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setPlcount(jo.getString("plcount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbsSection.setPostandback(jo.getString("postandback"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					List<User> moderators = null;
					try {
						// The list is created before getJSONArray. If "moderator" is missing, the
						// catch below leaves it empty rather than null, and it is still set on the
						// section.
						moderators = new ArrayList<User>();
						JSONArray mo_ja = jo.getJSONArray("moderator");
						User user = null;
						for (int i = 0; i < mo_ja.length(); i++) {
							user = new User();
							JSONObject mo_jo = null;
							try {
								mo_jo = (JSONObject) mo_ja.get(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								// UserID comes as a string. A bad number is caught here and the
								// user keeps whatever default User has.
								user.setUserID(Integer.valueOf(mo_jo.getString("UserID")));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setName(mo_jo.getString("NickName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserImg(mo_jo.getString("UserImage"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A moderator is added even when some of its fields failed, so entries
							// can be partly filled.
							moderators.add(user);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bbsSection.setModerators(moderators);
				}
			}
		} catch (JSONException e4) {
			e4.printStackTrace();
		}
		return bbsSection;
	}

	/**
	 * Builds the home bean from one reply holding four arrays and lectureid, then adds a second
	 * list from a separate GET request.
	 */
	@Override
	public CTHomeBean getCTHomeBean2Http(String userid, String usertoken)
			throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userid", userid);
		data.put("usertoken", usertoken);
		String result = HttpDataUtil.getJSONData(
				UrlConstant.getCTHomeData_url, data);
		CTHomeBean ctbs = null;
		try {
			JSONObject jo = new JSONObject(result);
			if (jo.getInt("status") == 0) {
				// The bean is created before the arrays are read. If any of the four keys or
				// lectureid is missing, the JSONException leaves a non-null bean with no lists
				// set, and the second request still runs.
				ctbs = new CTHomeBean();
				JSONArray d_ja = jo.getJSONArray("regulationlst");
				JSONArray r_ja = jo.getJSONArray("recommendjob");
				JSONArray m_ja = jo.getJSONArray("videolst");
				JSONArray operationVideos_ja = jo.getJSONArray("surgerylst");
				int lectureid = jo.getInt("lectureid");

				// 准备动态咨询列表
				List<DynamicInformation> dynamicInformations = new ArrayList<DynamicInformation>();
				DynamicInformation di = null;
				for (int i = 0; i < d_ja.length(); i++) {
					JSONObject obj = d_ja.getJSONObject(i);
					di = new DynamicInformation();
					// These entries use getInt and fill only id and title, unlike the full
					// DynamicInformation parse in getDynamicInfoDataFromHttp.
					di.setDynamicInfoId(obj.getInt("MediID"));
					di.setDynamicInfoTitle(obj.getString("GaugeTitle"));
					dynamicInformations.add(di);
				}
				ctbs.setDynamicInformations(dynamicInformations);

				// 准备推荐招聘列表
				List<Recommendjob> rm = new ArrayList<Recommendjob>();
				for (int i = 0; i < r_ja.length(); i++) {
					JSONObject jobj = r_ja.getJSONObject(i);
					// Recommendjob and OperationBean build themselves from the raw JSON object;
					// their field mapping lives in those classes.
					Recommendjob joy = new Recommendjob(jobj);
					rm.add(joy);
				}
				ctbs.setRecommendJobs(rm);

				// 准备视频列表
				List<Medicalvideo> videos = new ArrayList<Medicalvideo>();
				Medicalvideo medicalvideo = null;
				for (int i = 0; i < m_ja.length(); i++) {
					JSONObject jobj = m_ja.getJSONObject(i);
					medicalvideo = new Medicalvideo();
					medicalvideo.setVideoId(jobj.getString("VideoID"));
					medicalvideo.setVideoName(jobj.getString("VideoName"));
					medicalvideo.setVideoPicUrl(jobj.getString("VideoPicUrl"));
					medicalvideo.setVideoUrl(jobj.getString("VideoUrl"));
					videos.add(medicalvideo);
				}
				ctbs.setVideos(videos);
				// operationVideos

				List<OperationBean> operationVideos = new ArrayList<OperationBean>();
				for (int i = 0; i < operationVideos_ja.length(); i++) {
					JSONObject obj = operationVideos_ja.getJSONObject(i);
					OperationBean bean = new OperationBean(obj);
					operationVideos.add(bean);
				}
				ctbs.setOperationVideos(operationVideos);

				// lectureid is set last, so a failure while parsing any list leaves it unset.
				ctbs.setLectureid(lectureid);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// kulist
		if (ctbs != null) {
			// Runs only when the first reply had status 0. It is a plain GET with no parameters,
			// and its reply is not checked for a status field.
			String result2 = HttpDataUtil.HttpDataforGet(
					NetworkConfig.url("https://api.exam-service.example/mediexam/Swcf/Calculator.svc/guipeikulist"), null);

			List<YikaoTypeTwo> yikaoTypeTwos = new ArrayList<YikaoTypeTwo>();
			// If the GET returns null, YikaoTypeTwos is never set on the bean. A malformed reply
			// is caught the same way.
			if (result2 != null) {
				try {
					JSONObject job = new JSONObject(result2);
					JSONArray jA_question = job.getJSONArray("kulist");
					for (int i = 0; i < jA_question.length(); i++) {
						// opt returns the element at an index inside the array, here always in
						// range; each element is cast to JSONObject for YikaoTypeTwo.
						JSONObject obj = (JSONObject) jA_question.opt(i);
						YikaoTypeTwo yikao = new YikaoTypeTwo(obj);
						yikaoTypeTwos.add(yikao);
					}
					try {
						ctbs.setYikaoTypeTwos(yikaoTypeTwos);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

		return ctbs;
	}

	/**
	 * Each CTRuleOrStandard builds itself from its JSON object. Entries whose getList() comes back
	 * empty are dropped, so the result holds only groups with at least one item.
	 */
	@Override
	public List<CTRuleOrStandard> getStandardData2Http(String userid,
			String usertoken, int gaugetype) throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userid", userid);
		data.put("usertoken", usertoken);
		data.put("gaugetype", String.valueOf(gaugetype));
		String json_string = HttpDataUtil.getJSONData(UrlConstant.getRuleOrStandardData_url, data);
		List<CTRuleOrStandard> ruleOrStandards = new ArrayList<CTRuleOrStandard>();
		JSONObject jo = null;
		try {
			jo = new JSONObject(json_string);
			if (jo.getInt("status") == 0) {
				CTRuleOrStandard rorsb = null;
				JSONArray arr = jo.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					rorsb = new CTRuleOrStandard(obj);
					if (rorsb.getList().size() > 0) {
						ruleOrStandards.add(rorsb);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ruleOrStandards;
	}

	/**
	 * Uses the same URL and parameters as getStandardData2Http but parses differently. ProvinceID
	 * becomes the group's depname, and each gaugelst element becomes a CTRuleOrStandard2 in the
	 * center list. Groups with empty lists are kept.
	 */
	@Override
	public List<CTRuleOrStandard> getRuleData2Http(String userid,
			String usertoken, int gaugetype) throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("userid", userid);
		data.put("usertoken", usertoken);
		data.put("gaugetype", String.valueOf(gaugetype));
		String json_string = HttpDataUtil.getJSONData(UrlConstant.getRuleOrStandardData_url, data);
		List<CTRuleOrStandard> ruleOrStandards = new ArrayList<CTRuleOrStandard>();
		JSONObject jo = null;
		try {
			jo = new JSONObject(json_string);
			if (jo.getInt("status") == 0) {
				CTRuleOrStandard rorsb = null;
				CTRuleOrStandard2 rorsb2 = null;
				JSONArray arr = jo.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					rorsb = new CTRuleOrStandard();
					rorsb.setDepname(obj.getString("ProvinceID"));

					JSONArray ja = obj.getJSONArray("gaugelst");
					List<CTRuleOrStandard2> list = new ArrayList<CTRuleOrStandard2>();
					for (int j = 0; j < ja.length(); j++) {
						JSONObject obj2 = (JSONObject) ja.get(j);
						rorsb2 = new CTRuleOrStandard2(obj2);
						list.add(rorsb2);
					}

					rorsb.setCenterList(list);
					ruleOrStandards.add(rorsb);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ruleOrStandards;
	}

	@Override
	public List<CTzixunTypeBean> getZixunData2Http(String userid,
			String usertoken, String province) throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		// The 全国 choice is sent as an empty province value. Any other value, including null, is
		// put into the map as it is.
		if (province != null && province.equals("全国")) {
			province = "";
		}
		data.put("userid", userid);
		data.put("usertoken", usertoken);
		data.put("province", province);
		String json_string = HttpDataUtil.getJSONData(UrlConstant.getZixunData_url, data);
		List<CTzixunTypeBean> ctzixuntybes = new ArrayList<CTzixunTypeBean>();
		JSONObject jo = null;
		try {
			jo = new JSONObject(json_string);
			if (jo.getInt("status") == 0) {
				JSONArray arr = jo.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					// CTzixunTypeBean reads its own fields from each object; no entry is filtered.
					ctzixuntybes.add(new CTzixunTypeBean(obj));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ctzixuntybes;
	}

	/**
	 * Adds one row per call with no duplicate check, so callers clear the table first with
	 * deleteProvinces2db to avoid repeated provinces.
	 */
	@Override
	public void insertProvince2db(Province province) throws Exception {
		ContentValues values = new ContentValues();
		values.put("ProvinceID", Integer.valueOf(province.getId()));
		values.put("ProvinceName", province.getName());
		db.insert("province", null, values);
	}

	@Override
	public void deleteProvinces2db() throws Exception {
		// Null selection arguments delete every row in the province table.
		db.delete("province", null, null);

	}

	@Override
	public ArrayList<Province> getProvinces2db() throws Exception {
		ArrayList<Province> list = new ArrayList<Province>();
		// Rows are ordered by the id column descending, not by ProvinceID.
		Cursor cursor = db.query("province", null, null, null, "id desc");
		// A null or empty cursor gives an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Province pr = new Province();
				pr.setId(cursor.getInt(cursor.getColumnIndex("ProvinceID")));
				pr.setName(cursor.getString(cursor
						.getColumnIndex("ProvinceName")));
				list.add(pr);
			}
		}
		// closeCursor is reached on every path, including when the cursor is null or has no rows.
		db.closeCursor(cursor);
		return list;
	}
}
