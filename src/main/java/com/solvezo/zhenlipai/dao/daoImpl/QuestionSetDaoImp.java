/*
 * Loads the list of question sets from the server and works out how many days remain until a set's
 * start date. getQuestionSets parses one GET reply and builds one QuestionSetInfo per entry of its
 * data array. The imgpath, link and logo values pass through YikaoUrlConstant.formatUrlFromJson,
 * while other fields are stored as sent. getLeftDays is local date arithmetic with no network
 * call.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;

import com.solvezo.zhenlipai.common.constant.YikaoUrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.QuestionSetDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionSetDaoImp implements QuestionSetDao {
	private DBUtils db;

	private QuestionSetDaoImp(Context context) {
		db = DBUtils.getInstance(context);
	}

	private static QuestionSetDaoImp instance = null;

	/**
	 * Lazily creates one shared instance; synchronized keeps concurrent first calls from creating
	 * two.
	 */
	public static synchronized QuestionSetDaoImp getInstance(Context context) {
		if (instance == null)
			instance = new QuestionSetDaoImp(context);
		return instance;
	}

	@Override
	public String getLeftDays(String startDate) {

		String leftDays = null;
		if (startDate != null) {

			// Parses yyyy-MM-dd as local midnight, so the result counts from now to the start of
			// that day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date0 = sdf.parse(startDate);
				long time0 = date0.getTime();
				long time1 = System.currentTimeMillis();
				// Dividing by 86,400,000 ms and casting truncates toward zero: a start 36 hours
				// away gives 1, and one 12 hours past gives 0. Null or unparsable input returns
				// null.
				int days = (int) ((time0 - time1) / 86400000L);
				leftDays = days + "";
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		return leftDays;
	}

	@Override
	public List<QuestionSetInfo> getQuestionSets() {

		List<QuestionSetInfo> result = new ArrayList<QuestionSetInfo>();

		String json = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/Data/zhiyetype"),
				null);
		try {
			JSONObject res = new JSONObject(json);
			JSONArray jsonArray = res.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				QuestionSetInfo temp = new QuestionSetInfo();

				temp.setAnum(object.getString("Anum"));
				temp.setBnum(object.getString("Bnum"));
				temp.setCnum(object.getString("Cnum"));
				temp.setName(object.getString("name"));
				temp.setTypeId(object.getString("Id"));
				temp.setimgPath(YikaoUrlConstant.formatUrlFromJson(object.getString("imgpath")));
				temp.setIntroduction(object.getString("jieshao"));
				temp.setLink(YikaoUrlConstant.formatUrlFromJson(object.getString("link")));
				temp.setLogo(YikaoUrlConstant.formatUrlFromJson(object.getString("logo")));
				temp.setRules(object.getString("rules"));
				temp.setSponsor(object.getString("sponsor"));
				temp.setStartDate(object.getString("startdate"));
				temp.setUrl(object.getString("url"));
				temp.setRounds(object.getInt("rounds"));
				result.add(temp);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a null reply or a missing key, returns null rather than an
			// empty list and discards any entries already parsed.
			result = null;
		}

		return result;
	}
}
