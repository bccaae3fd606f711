package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.YikaoUrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.RankingInfo;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.GradeRankingDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type Grade ranking dao imp.
 */
public class GradeRankingDaoImp implements GradeRankingDao {
	private static GradeRankingDaoImp instance = null;
	private GradeRankingDaoImp() {
		
	}

	/**
	 * Synchronized so that two threads calling this for the first time at once still end up
	 * sharing one instance.
	 */
	public static synchronized GradeRankingDaoImp getInstance() {
		if (instance == null) {
			instance = new GradeRankingDaoImp();
		}
		return instance;
	}

	/**
	 * Gets ranking.
	 *
	 * @param cId      the cid
	 * @param userId   the user id
	 * @param username the username
	 * @return the ranking
	 */
	@Override
	public String getRanking(String cId, int userId, String username)
			throws Exception {
		// Returns the raw response text. Each of the three list methods below calls this, so each
		// one sends its own request for the same data.
		HashMap<String, String> params = new HashMap<>();
		params.put("Cid", cId);
		params.put("userid", "" + userId);
		params.put("username", username);
		return HttpDataUtil.HttpDataforGet(
                NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/Data/zygradelist?"),
                params);
	}

	/**
	 * Gets simulation data.
	 *
	 * @param cId      the cid
	 * @param userId   the user id
	 * @param username the username
	 * @return the simulation data
	 */
	@Override
	public List<RankingInfo> getSimulationData(String cId, int userId, String username)
			throws Exception {
		String data = getRanking(cId, userId, username);
		List<RankingInfo> mbeans = new ArrayList<RankingInfo>();
		// getJSONArray throws if "accuracyranklist" is missing or is not an array. That case
		// reaches the caller as an exception, not as an empty list.
		JSONArray array = new JSONObject(data).getJSONArray("accuracyranklist");
		for (int i = 0; i < array.length(); i++) {
			@SuppressWarnings("unused")
            JSONObject object = new JSONObject();
			RankingInfo bean = new RankingInfo();
			JSONObject object2 = (JSONObject) array.get(i);
			// The accuracy value goes into userGrade. getGradeData puts the score in that same
			// field, so what userGrade means depends on which method built the bean.
			String grade = object2.getString("accuracy");
			bean.setUserGrade(grade);
			bean.setUserId(object2.getString("userid"));
			bean.setuserImg(YikaoUrlConstant.formatUrlFromJson(object2.getString("userimg")));
			bean.setuserName(object2.getString("username"));
			mbeans.add(bean);
		}
		return mbeans;
	}

	/**
	 * Gets progress data.
	 *
	 * @param cId      the cid
	 * @param userId   the user id
	 * @param username the username
	 * @return the progress data
	 */
	@Override
	public List<RankingInfo> getProgressData(String cId, int userId, String username)
			throws Exception {
		String data = getRanking(cId, userId, username);
		List<RankingInfo> mbeans = new ArrayList<RankingInfo>();
		JSONArray array = new JSONObject(data).getJSONArray("numranklist");
		for (int i = 0; i < array.length(); i++) {
			@SuppressWarnings("unused")
            JSONObject object = new JSONObject();
			RankingInfo bean = new RankingInfo();
			JSONObject object2 = (JSONObject) array.get(i);
			// The count goes into userNum, and userGrade is left unset on these beans.
			String grade = object2.getString("num");
			bean.setUserNum(grade);
			bean.setUserId(object2.getString("userid"));
			bean.setuserImg(YikaoUrlConstant.formatUrlFromJson(object2.getString("userimg")));
			bean.setuserName(object2.getString("username"));
			mbeans.add(bean);
		}
		return mbeans;
	}

	/**
	 * Gets grade data.
	 *
	 * @param cId      the cid
	 * @param userId   the user id
	 * @param username the username
	 * @return the grade data
	 */
	@Override
	public List<RankingInfo> getGradeData(String cId, int userId, String username)
			throws Exception {
		String data = getRanking(cId, userId, username);
		List<RankingInfo> mbeans = new ArrayList<RankingInfo>();
		JSONArray array = new JSONObject(data).getJSONArray("scoreranklist");
		for (int i = 0; i < array.length(); i++) {
			@SuppressWarnings("unused")
            JSONObject object = new JSONObject();
			RankingInfo bean = new RankingInfo();
			JSONObject object2 = (JSONObject) array.get(i);
			String grade = object2.getString("score");
			bean.setUserGrade(grade);
			bean.setUserId(object2.getString("userid"));
			bean.setuserImg(YikaoUrlConstant.formatUrlFromJson(object2.getString("userimg")));
			bean.setuserName(object2.getString("username"));
			mbeans.add(bean);
		}
		return mbeans;
	}

	/**
	 * Gets my rank.
	 *
	 * @param cId      the cid
	 * @param userId   the user id
	 * @param username the username
	 * @return the my rank
	 */
	@Override
	public RankingInfo getMyRank(String cId, String userId, String username)
			throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("Cid", cId);
		params.put("userid", userId);
		params.put("username", username);
		String data = HttpDataUtil.HttpDataforGet(
                NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/Data/getzygrade?"),
                params);
		// Only a null response gives null. Text that is not JSON, or that lacks num, rank or
		// grade, throws instead.
		if (data == null) {
			return null;
		} else {
			JSONObject jsonobject = new JSONObject(data);
			RankingInfo bean = new RankingInfo();

			String mNum = jsonobject.getString("num");
			String mrank = jsonobject.getString("rank");
			String grade = jsonobject.getString("grade");
			bean.setUserGrade(grade);
			bean.setUserNum(mNum);
			bean.setgradeRank(mrank);
			return bean;
		}
	}

}
