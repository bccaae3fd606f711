/*
 * Fetches a user's saved-question data over HTTP GET and turns the JSON replies into question
 * beans. getQuesSaveInfo lists per-round counts. getCollectQuestions loads one round: it reads the
 * three counts, then hands each non-empty array to getQuestionAList, getQuestionBList or
 * getQuestionCList. Each of those calls setBaseInfo for the fields shared by all question types.
 * The list builders throw on bad JSON, and the public methods catch those errors and decide what
 * partial or empty result to return.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.common.entites.QuesSaveInfo;
import com.solvezo.zhenlipai.common.entites.Question;
import com.solvezo.zhenlipai.common.entites.QuestionA;
import com.solvezo.zhenlipai.common.entites.QuestionB;
import com.solvezo.zhenlipai.common.entites.QuestionBtitle;
import com.solvezo.zhenlipai.common.entites.QuestionC;
import com.solvezo.zhenlipai.common.entites.QuestionCL;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.QuesCollectDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is created on the first getInstance call, using the Context passed at that
 * time; contexts passed on later calls are ignored.
 */
public class QuesCollectDaoImpl implements QuesCollectDao {

	private DBUtils db;

	private QuesCollectDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}

	private static QuesCollectDaoImpl instance = null;

	/**
	 * synchronized stops two threads from both seeing null and each building an instance.
	 */
	public static synchronized QuesCollectDaoImpl getInstance(Context context) {
		if (instance == null)
			instance = new QuesCollectDaoImpl(context);
		return instance;
	}

	/**
	 * @param userId
	 * @param cId
	 * @return 获取网络问题
	 */
	@Override
	public String getJsonDataForHttp(int userId, String cId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("CId", cId);
		// Returns the raw reply body without parsing; it is the same request getQuesSaveInfo sends
		// when flag is not 0.
		return HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam//Swcf/Calculator.svc/collection/list?"), params);
	}

	@Override
	public List<QuesSaveInfo> getQuesSaveInfo(int userId, String cId, int flag) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("CId", cId);
		String jsonData;
		// flag 0 asks the errorlist endpoint, and any other value asks the collection list; both
		// get the same userid and CId parameters.
		if (flag == 0) {
			jsonData = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/Data/errorlist?"), params);
		} else {
			jsonData = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam//Swcf/Calculator.svc/collection/list?"), params);
		}
		List<QuesSaveInfo> beanList = new ArrayList<QuesSaveInfo>();
		// A null reply skips parsing and yields an empty list.
		if (jsonData != null) {
			try {
				JSONArray arrays = new JSONArray(jsonData);
				for (int i = 0; i < arrays.length(); i++) {
					QuesSaveInfo bean = new QuesSaveInfo();
					JSONObject object = (JSONObject) arrays.get(i);
					// Counts are kept as the strings sent, not parsed as numbers.
					bean.setRounds(object.getString("rounds"));
					bean.setAnum(object.getString("numA"));
					bean.setBnum(object.getString("numB"));
					bean.setCnum(object.getString("numC"));
					beanList.add(bean);
					Log.i("=======", object.getString("numA"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return beanList;
	}

	@Override
	public Map<String, Object> getCollectQuestions(String Cid, String userid, int round) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CId", Cid);
		map.put("userid", userid);
		map.put("rounds", round + "");
		String json = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam//Swcf/Calculator.svc/collection/roundslist?"), map);
		// A null response, a missing key or a non-numeric Cid all land in the catch below. The map
		// is then cleared and returned empty, so no counts are left without their lists.
		try {
			JSONObject object = new JSONObject(json);
			int anum = object.getInt("numA");
			int bnum = object.getInt("numB");
			int cnum = object.getInt("numC");
			result.put("numA", anum);
			result.put("numB", bnum);
			result.put("numC", cnum);
			// Each list is read only when its count is positive, so a reply with numA 0 may omit
			// ExamAlist, and callers must expect the key to be absent.
			if (anum > 0) {
				result.put("ExamAlist", getQuestionAList(object.getJSONArray("ExamAlist"), userid, Cid, round));
			}
			if (bnum > 0) {
				result.put("ExamBlist", getQuestionBList(object.getJSONArray("ExamBlist"), userid, Cid, round));
			}
			if (cnum > 0) {
				result.put("ExamClist", getQuestionCList(object.getJSONArray("ExamClist"), userid, Cid, round));
			}
		} catch (Exception e) {

			e.printStackTrace();
			result.clear();
		}

		return result;
	}

	// 得到问题基本信息
	public void setBaseInfo(Question bean, JSONObject object) throws Exception {
		// total and num are read as ints only when neither is the text "null", which getString
		// returns for a JSON null; otherwise the bean keeps its prcnum and wrongnum defaults.
		bean.setKeshiType(object.getInt("Tid"));
		bean.setQustionid(object.getString("questionId"));
		if (object.getString("num") != null && object.getString("total") != null
				&& !"null".equals(object.getString("total")) && !"null".equals(object.getString("num"))) {
			bean.setPrcnum(object.getInt("total"));
			bean.setWrongnum(object.getInt("num"));

		}
		bean.setQustionTypeName(object.getString("typename"));
	}

	/**
	 * Builds type-1 beans whose id is the array position; Cid must parse as an int, or
	 * Integer.valueOf throws and the caller returns an empty map.
	 */
	public List<QuestionA> getQuestionAList(JSONArray arrayA, String userid, String Cid, int round) throws Exception {

		List<QuestionA> listA = new ArrayList<QuestionA>();

		for (int i = 0; i < arrayA.length(); i++) {
			JSONObject object = arrayA.getJSONObject(i);
			QuestionA bean = new QuestionA();
			bean.setId(i);
			bean.setExamid(Integer.valueOf(Cid));
			bean.setRoundnum(round);
			bean.setQuestionType(1);
			// 基本信息
			setBaseInfo(bean, object);
			bean.setQustiontext(object.getString("questionText"));
			List<String> picurls = new ArrayList<String>();
			// picurls holds exactly two entries, img1 then img2.
			picurls.add(object.getString("img1"));
			picurls.add(object.getString("img2"));
			bean.setPicurls(picurls);
			bean.setAnalysis(object.getString("analysis"));
			bean.setAnalysisimg(object.getString("analysisimg"));
			// answers holds the correct option number at index 0 and the option texts from index
			// 1. Option j takes answers[j+1] and is correct when j+1 equals answers[0]. For
			// example, [2,"a","b","c"] marks option 1 ("b") true and makes it rightitem.
			JSONArray answers = object.getJSONArray("answers");
			JSONArray optionImgs = object.getJSONArray("xuanxiangimg");
			List<QuestionOptionInfo> options = new ArrayList<QuestionOptionInfo>();
			// The loop runs over xuanxiangimg's length, so answers needs at least one more entry
			// than that array or getString throws.
			for (int j = 0; j < optionImgs.length(); j++) {
				QuestionOptionInfo option = new QuestionOptionInfo();
				option.setOptionId(j);
				option.setImgurl(optionImgs.getString(j));
				option.setOptionText(answers.getString(j + 1));
				if (j + 1 == answers.getInt(0)) {
					option.setIsTrue(1);
					bean.setRightitem(answers.getString(j + 1));// 设置正确选项

				} else {
					option.setIsTrue(0);
				}
				options.add(option);
			}
			bean.setItemStrs(options);
			listA.add(bean);
		}
		Log.i(null, "A:" + listA.size());
		return listA;
	}

	public List<QuestionB> getQuestionBList(JSONArray arrayB, String userid, String Cid, int round) throws Exception {

		List<QuestionB> listB = new ArrayList<QuestionB>();
		for (int i = 0; i < arrayB.length(); i++) {
			JSONObject object = arrayB.getJSONObject(i);
			QuestionB bean = new QuestionB();
			bean.setId(i);
			bean.setExamid(Integer.valueOf(Cid));
			bean.setRoundnum(round);
			bean.setQuestionType(2); // 问题类型
			// 基本信息
			setBaseInfo(bean, object);
			List<String> picurls = new ArrayList<String>();
			picurls.add(object.getString("img1"));
			picurls.add(object.getString("img2"));
			bean.setPicurls(picurls);

			// 选项列表
			List<QuestionOptionInfo> listOptionBean = new ArrayList<QuestionOptionInfo>();
			// Option texts and images are parallel arrays walked by xuanxiang's length, so
			// xuanxiangsimg needs at least that many entries.
			JSONArray xuanxiang = object.getJSONArray("xuanxiang");
			JSONArray xuanxiangimg = object.getJSONArray("xuanxiangsimg");
			for (int n = 0; n < xuanxiang.length(); n++) {
				QuestionOptionInfo optionBean = new QuestionOptionInfo();
				optionBean.setOptionId(n);
				optionBean.setOptionText(xuanxiang.getString(n));
				optionBean.setImgurl(xuanxiangimg.getString(n));
				listOptionBean.add(optionBean);
			}
			bean.setQuesOption(listOptionBean);

			// 小题列表
			List<QuestionBtitle> listTitleBean = new ArrayList<QuestionBtitle>();
			// title, daan, jiexi and jiexiimg are parallel arrays indexed by sub-question. daan
			// gives the answer text directly, and no option gets a correct flag.
			JSONArray title = object.getJSONArray("title");
			JSONArray jiexi = object.getJSONArray("jiexi");
			JSONArray jiexiimg = object.getJSONArray("jiexiimg");
			JSONArray daan = object.getJSONArray("daan");
			for (int n = 0; n < title.length(); n++) {
				QuestionBtitle titleBL = new QuestionBtitle();
				// Sub-question ids here are 0-based strings.
				titleBL.setQustionid(n + "");
				titleBL.setQustiontext(title.getString(n));
				titleBL.setRightitem(daan.getString(n));
				titleBL.setAnalysis(jiexi.getString(n));
				titleBL.setAnalysisimg(jiexiimg.getString(n));

				listTitleBean.add(titleBL);
			}
			bean.setQuesTitle(listTitleBean);
			listB.add(bean);
		}
		Log.i(null, "B:" + listB.size());
		return listB;
	}

	public List<QuestionC> getQuestionCList(JSONArray arrayC, String userid, String Cid, int round) throws Exception {
		List<QuestionC> listC = new ArrayList<QuestionC>();
		for (int i = 0; i < arrayC.length(); i++) {
			JSONObject object = arrayC.getJSONObject(i);
			QuestionC bean = new QuestionC();
			bean.setId(i);
			bean.setExamid(Integer.valueOf(Cid));
			bean.setRoundnum(round);
			bean.setQuestionType(3); // 问题类型
			// 基本信息
			setBaseInfo(bean, object);
			bean.setMaintext(object.getString("cases"));
			List<String> picurls = new ArrayList<String>();
			picurls.add(object.getString("img1"));
			picurls.add(object.getString("img2"));
			bean.setPicurls(picurls); // 图片Urls

			// 小题列表
			JSONArray xiaotisja = object.getJSONArray("Examlist");
			List<QuestionCL> xiaotis = new ArrayList<QuestionCL>();
			for (int j = 0; j < xiaotisja.length(); j++) {
				QuestionCL questionCL = new QuestionCL();
				JSONObject clObject = xiaotisja.getJSONObject(j);
				// The display id is 1-based ("1", "2", ...), while setId takes the server's Id.
				questionCL.setQustionid(j + 1 + "");
				questionCL.setId(clObject.getInt("Id"));
				questionCL.setQustiontext(clObject.getString("title"));
				JSONArray options = clObject.getJSONArray("xuanxiang");
				JSONArray optionImgs = clObject.getJSONArray("xuanxiangimg");
				List<QuestionOptionInfo> optionslist = new ArrayList<QuestionOptionInfo>();
				for (int k = 0; k < options.length(); k++) {
					QuestionOptionInfo option = new QuestionOptionInfo();

					option.setOptionId(k);
					option.setImgurl(optionImgs.getString(k));
					option.setOptionText(options.getString(k));
					// daan is a 1-based option number: daan 3 marks k=2 true and copies that
					// option's text to rightitem.
					if (k + 1 == clObject.getInt("daan")) {
						option.setIsTrue(1);
						questionCL.setRightitem(option.getOptionText());// 设置正确选项
					} else {
						option.setIsTrue(0);
					}
					optionslist.add(option);
				}
				questionCL.setItems(optionslist);
				xiaotis.add(questionCL);
			}
			// The cast holds because xiaotis was created as an ArrayList.
			bean.setQuestioncls((ArrayList<QuestionCL>) xiaotis);
			listC.add(bean);
		}
		Log.i(null, "C:" + listC.size());
		return listC;
	}

}
