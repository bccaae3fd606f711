/*
 * Wraps the community server's topic endpoints in static calls that each block on an HttpDataUtil
 * request and turn the reply into a status code, a ReplyResult, a bean or a list. Every response
 * goes through ConverterUtils.fixJson and is then read with org.json. A null response or a
 * JSONException leaves the method's default, which is -1 for status codes and null for most beans.
 * The reply, collect and reward calls also copy any "gradealert" and "staralert" data into the
 * shared RankBean singleton. If that singleton then holds a star or an upgrade message, they send
 * a local broadcast with the RANKLEVEL action through the caller's Context.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicsBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetial;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetialRecommend;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicConnection {
	
	/**
	 * Endpoints are built once from the NetworkConfig base when the class loads. For those ending
	 * in "/", the caller joins an id on. Those ending in "?" are passed along with a parameter
	 * map.
	 */
	private static final String IP = NetworkConfig.url("https://community-api.example/");
	private static final String TOPIC_DETIAL = IP + "frontend/index/detail/";
	private static final String TOPIC_DETIAL_REPLY = IP + "frontend/operation/reply?";
	private static final String TOPIC_DETIAL_COLLECT = IP + "frontend/operation/collect/";
	private static final String TOPIC_DETIAL_SHAREBACK = IP + "frontend/operation/share/";
	private static final String TOPIC_PRAISE_REPLY = IP + "frontend/operation/like/";
	private static final String TOPIC_DETIAL_ADOPTION = IP + "frontend/operation/accept/";
	private static final String TOPIC_DETIAL_RECOMMEND = IP + "frontend/activity/index?type=recommend";
	private static final String MY_PARTICIPATION = IP+"frontend/user/myanswer?";
	private static final String MY_COLLECTION = IP+"frontend/user/mycollection?";
	private static final String TOPIC_ADD_SUPPLEMENT = IP+"frontend/operation/append?";
	private static final String TOPIC_KREWARD = IP+"frontend/operation/kreward?";
	/**
	 * Fetches one topic's detail for the given role. Page is sent only when it is above 1, so page
	 * 1 (or 0) sends just role_id, while page 3 sends role_id plus page=3. Returns null unless the
	 * reply parses and its status is 0; in that case the "data" object is handed to the
	 * TopicDetial constructor.
	 */
	public static TopicDetial getTopicDetial(String topicId, String role_id, int page) {
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id);
		if (page > 1)
			params.put("page", String.valueOf(page));
		String content = HttpDataUtil.HttpDataforGet(TOPIC_DETIAL + topicId + "?", params);
		TopicDetial topicDetial = null;
		try {
			content = ConverterUtils.fixJson(content);
			if (content != null) {
				JSONObject jsonArray = new JSONObject(content);
				int status = jsonArray.getInt("status");
				if (status == 0) {
					JSONObject json = jsonArray.getJSONObject("data");
					topicDetial = new TopicDetial(json);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicDetial;
	}
	
	/**
	 * Posts a reply to a question. reply_picture, answer_id, is_anonymous and trade_id must be
	 * non-null, since each is tested with length(); an empty string leaves that parameter out of
	 * the request. The result starts at status -1, so a null response or a parse failure reads as
	 * an error. A missing "status" key also gives -1 through optInt, and a missing "msg" leaves
	 * msg null.
	 */
	public static ReplyResult replay2Http(String role_id,String question_id, String content, 
			 String reply_picture,String answer_id,String is_anonymous,String trade_id,Context context) {
		ReplyResult result = new ReplyResult();
		result.status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id);
		params.put("question_id", question_id);
		params.put("content", content);
		if(reply_picture.length()>0){
			params.put("pics", reply_picture);
		}
		if(answer_id.length()>0){
			params.put("answer_id", answer_id);
		}
		if(is_anonymous.length()>0){
			params.put("is_anonymous", is_anonymous);
		}
		if(trade_id.length()>0){
			params.put("trade_id", trade_id);
		}
		String json = HttpDataUtil.getJSONData(TOPIC_DETIAL_REPLY, params);
		try {
			json = ConverterUtils.fixJson(json);
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				result.status = jsonObject.optInt("status", -1);
				result.msg = jsonObject.optString("msg", null);

                // Rank data is read only on status 0; on any other status RankBean is left as it
                // was.
                if(result.status == 0){
                    if(jsonObject.has("gradealert")) {
                        JSONObject gradealertObject = jsonObject.getJSONObject("gradealert");
                        if(gradealertObject!=null&&gradealertObject.has("upalert")){
                            // optString on a nested object returns its JSON text, so re-parsing
                            // works whether the server sends "upalert" as an object or as a
                            // JSON-encoded string. Any other value, such as an empty string,
                            // throws and lands in the catch below.
                            JSONObject upalertObject = new JSONObject(gradealertObject.optString("upalert"));
                            RankBean.getInstance().setUpmsg(upalertObject.optString("upmsg"));
                            if(upalertObject.has("updata")){
                                JSONObject rankupdataObject = new JSONObject(upalertObject.optString("updata"));
                                RankBean.getInstance().setLegalRightName(rankupdataObject.optString("LegalRightName"));
                                RankBean.getInstance().setRankTitle(rankupdataObject.optString("RankTitle"));
                            }
                        }
                    }
                    if(jsonObject.has("staralert")) {
                        Object staralert = jsonObject.get("staralert");
                        // The instanceof check lets a "staralert" that is not an object (for
                        // example an array or a string) be skipped instead of throwing, unlike the
                        // getJSONObject calls in collectQuestion and rewardByJifen.
                        if (staralert instanceof JSONObject) {
                            JSONObject starObject = (JSONObject) staralert;
                            RankBean.getInstance().setStar(starObject.optInt("star"));
                            RankBean.getInstance().setAchieveid(starObject.optInt("achieveid"));
                            RankBean.getInstance().setAchieve(starObject.optString("achieve"));
                            RankBean.getInstance().setMsg(starObject.optString("msg"));
                        }
                    }
                    // The broadcast fires when RankBean has a non-zero star or a non-empty upgrade
                    // message. The Intent carries no extras, so receivers registered for the
                    // RANKLEVEL action must read the details from RankBean.
                    if(RankBean.getInstance().getStar()!=0||!"".equals(RankBean.getInstance().getUpmsg())) {
                        Intent intent = new Intent();
                        intent.setAction("com.example.broadcast.RANKLEVEL");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
				// Any non-zero status, including the -1 from a missing key, records a "reply_log"
				// analytics event against the caller's Context.
				if(result.status != 0){
					Map<String, String> eventMap = new HashMap<>();
					eventMap.put("result", json);
					eventMap.put("roleId", String.valueOf(role_id));
					eventMap.put("questionId", String.valueOf(question_id));
					AnalyzeUtil.event(context, "reply_log");
				}
			}else {
				Map<String, String> eventMap = new HashMap<>();
				eventMap.put("result", String.valueOf(json));
				eventMap.put("roleId", String.valueOf(role_id));
				eventMap.put("questionId", String.valueOf(question_id));
				eventMap.put("ex", "result null");
				AnalyzeUtil.event(context, "reply_log");
			}
		} catch (JSONException e) {
			Map<String, String> eventMap = new HashMap<>();
			eventMap.put("result", json);
			eventMap.put("roleId", String.valueOf(role_id));
			eventMap.put("questionId", String.valueOf(question_id));
			eventMap.put("ex", e.getMessage());
			AnalyzeUtil.event(context, "reply_log");
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 发表后的新补充
	 */
	public static int addSupplement(String type,String role_id,String question_id, String content,String reply_picture) {
		// Adds a supplement to a published question. reply_picture must be non-null, and an empty
		// one leaves "pics" out. Returns the server's status, or -1 when the response is null or
		// does not parse; a missing "status" makes getInt throw, which also yields -1.
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("role_id", role_id);
		params.put("question_id", question_id);
		params.put("description", content);
		if(reply_picture.length()>0){
			params.put("pics", reply_picture);
		}
		int status = -1;
		String json = HttpDataUtil.getJSONData(TOPIC_ADD_SUPPLEMENT, params);
		try {
			json = ConverterUtils.fixJson(json);
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				status = jsonObject.getInt("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Returns null when the request or the parse fails, or when status is non-zero. On success the
	 * list may be empty. The items sit two levels deep, in data.data, and each is handed to the
	 * TopicDetialRecommend constructor. A parse error inside the loop returns the list holding the
	 * items read so far.
	 */
	public static List<TopicDetialRecommend> getTopicDetialRecommend() {
		List<TopicDetialRecommend> detialRecommends = null;
		String content = HttpDataUtil.HttpDataforGet(
				TOPIC_DETIAL_RECOMMEND, null);
		try {
			content = ConverterUtils.fixJson(content);
			if (content != null) {
				JSONObject jsonArray = new JSONObject(content);
				int status = jsonArray.getInt("status");
				if (status == 0) {
					detialRecommends = new ArrayList<TopicDetialRecommend>();
					JSONObject dataJson = jsonArray.getJSONObject("data");
					JSONArray array = dataJson.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						TopicDetialRecommend recommend = new TopicDetialRecommend(json);
						detialRecommends.add(recommend);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detialRecommends;
	}
	
	/**
	 * Marks answer_id as the accepted answer of question_id with a PUT to
	 * accept/{question_id}/{answer_id}; only role_id travels in the parameter map. Returns the
	 * server status, or -1.
	 */
	public static int adoptionReply(String role_id,String question_id, String answer_id) {
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id);
		String content = HttpDataUtil.HttpDataforPut(TOPIC_DETIAL_ADOPTION + question_id + "/" + answer_id + "?", params);
		int status = -1;
		try {
			content = ConverterUtils.fixJson(content);
			if (content != null) {
				JSONObject jsonArray = new JSONObject(content);
				status = jsonArray.getInt("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Sends a PUT to collect/{question_id}, applies any rank data in the reply, and may broadcast
	 * RANKLEVEL. Unlike replay2Http, it reads the alerts whatever the status is. Because status is
	 * stored first, a later parse error still returns the server's status.
	 */
	public static int collectQuestion(String role_id,String question_id, Context context) {
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id);
		String content = HttpDataUtil.HttpDataforPut(TOPIC_DETIAL_COLLECT + question_id + "?", params);
		int status = -1;
		try {
			content = ConverterUtils.fixJson(content);
			if (content != null) {
				JSONObject jsonArray = new JSONObject(content);
				status = jsonArray.getInt("status");
				if(jsonArray.has("gradealert")) {
					JSONObject gradealertObject = new JSONObject(content).getJSONObject("gradealert");
					if(gradealertObject!=null&&gradealertObject.has("upalert")){
						JSONObject upalertObject = new JSONObject(gradealertObject.optString("upalert"));
						RankBean.getInstance().setUpmsg(upalertObject.optString("upmsg"));
						if(upalertObject.has("updata")){
							JSONObject rankupdataObject = new JSONObject(upalertObject.optString("updata"));
							RankBean.getInstance().setLegalRightName(rankupdataObject.optString("LegalRightName"));
							RankBean.getInstance().setRankTitle(rankupdataObject.optString("RankTitle"));
						}
					}
				}
				if(jsonArray.has("staralert")) {
					// getJSONObject throws when "staralert" is not an object. The catch then skips
					// the broadcast but keeps the status already read.
					JSONObject staralertObject = new JSONObject(content).getJSONObject("staralert");
					if(staralertObject!=null){
						RankBean.getInstance().setStar(staralertObject.optInt("star"));
						RankBean.getInstance().setAchieveid(staralertObject.optInt("achieveid"));
						RankBean.getInstance().setAchieve(staralertObject.optString("achieve"));
						RankBean.getInstance().setMsg(staralertObject.optString("msg"));
					}
				}
				if(RankBean.getInstance().getStar()!=0||!"".equals(RankBean.getInstance().getUpmsg())) {
					Intent intent = new Intent();
					intent.setAction("com.example.broadcast.RANKLEVEL");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Reports a share of question_id with a PUT to share/{question_id}. Returns the server status,
	 * or -1.
	 */
	public static int shareCallBack(String role_id,String question_id) {
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id);
		String content = HttpDataUtil.HttpDataforPut(TOPIC_DETIAL_SHAREBACK + question_id + "?", params);
		int status = -1;
		try {
			content = ConverterUtils.fixJson(content);
			if (content != null) {
				JSONObject jsonArray = new JSONObject(content);
				status = jsonArray.getInt("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Likes answer_id with a PUT to like/{answer_id}. Returns the server status, or -1.
	 */
	public static int praiseReply(String role_id,String answer_id) {
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id);
		String content = HttpDataUtil.HttpDataforPut(TOPIC_PRAISE_REPLY + answer_id + "?", params);
		int status = -1;
		try {
			content = ConverterUtils.fixJson(content);
			if (content != null) {
				JSONObject jsonArray = new JSONObject(content);
				status = jsonArray.getInt("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	/**
	 * 交流，讨论，事件上的积分打赏
	 */
	public static int rewardByJifen(String type, String k_money, String to_uid, String question_id,String answer_id,String role_id,Context context) {
		// All six values are sent as given, with no empty-string filtering. The alerts are then
		// handled exactly as in collectQuestion, including being read on any status, and the
		// broadcast follows the same test. Returns the server status, or -1.
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("k_money", k_money);
		params.put("to_uid", to_uid);
		params.put("question_id", question_id);
		params.put("answer_id", answer_id);
		params.put("role_id", role_id);
		int status = -1;
		String json = HttpDataUtil.getJSONData(TOPIC_KREWARD, params);
		try {
			json = ConverterUtils.fixJson(json);
			if (json != null) {
				JSONObject jsonArray = new JSONObject(json);
				status = jsonArray.getInt("status");
				if(jsonArray.has("gradealert")) {
					JSONObject gradealertObject = new JSONObject(json).getJSONObject("gradealert");
					if(gradealertObject!=null&&gradealertObject.has("upalert")){
						JSONObject upalertObject = new JSONObject(gradealertObject.optString("upalert"));
						RankBean.getInstance().setUpmsg(upalertObject.optString("upmsg"));
						if(upalertObject.has("updata")){
							JSONObject rankupdataObject = new JSONObject(upalertObject.optString("updata"));
							RankBean.getInstance().setLegalRightName(rankupdataObject.optString("LegalRightName"));
							RankBean.getInstance().setRankTitle(rankupdataObject.optString("RankTitle"));
						}
					}
				}
				if(jsonArray.has("staralert")) {
					JSONObject staralertObject = new JSONObject(json).getJSONObject("staralert");
					if(staralertObject!=null){
						RankBean.getInstance().setStar(staralertObject.optInt("star"));
						RankBean.getInstance().setAchieveid(staralertObject.optInt("achieveid"));
						RankBean.getInstance().setAchieve(staralertObject.optString("achieve"));
						RankBean.getInstance().setMsg(staralertObject.optString("msg"));
					}
				}
				if(RankBean.getInstance().getStar()!=0||!"".equals(RankBean.getInstance().getUpmsg())) {
					Intent intent = new Intent();
					intent.setAction("com.example.broadcast.RANKLEVEL");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * 获取用户收藏
	 */
	public static TopicsBean getCollectDataFromHttp(String wecahtid,String question_type,int page,int limit) {
		// Fetches one page of the user's collected topics of question_type. Returns null when the
		// request fails, when the reply does not parse before the bean is made, or when status is
		// non-zero. Any Exception is caught here, not just JSONException, so a missing "data"
		// object (optJSONObject gives null) also ends here and returns the bean as filled so far.
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", wecahtid);
		params.put("question_type", question_type);
		params.put("page", page + "");
		params.put("limit", limit + "");
		String content = HttpDataUtil.HttpDataforGet(MY_COLLECTION, params);
		TopicsBean topicsBean = null;
		try {
			content = ConverterUtils.fixJson(content);
			if (content != null) {
				JSONObject jsonArray = new JSONObject(content);
				int status = jsonArray.getInt("status");
				if (status == 0) {
					topicsBean = new TopicsBean();
					ArrayList<TopicBean> topicBeens = new ArrayList<TopicBean>();;
					JSONObject dataJson = jsonArray.optJSONObject("data");
					int pageinteger = dataJson.getInt("page");
					int limitinteger = dataJson.getInt("limit");
					int totalinteger = dataJson.getInt("total");
					topicsBean.setLimit(limitinteger);
					topicsBean.setPage(pageinteger);
					topicsBean.setTotal(totalinteger);
					JSONArray array = dataJson.getJSONArray("data");
					// The topic list is set only when data.data has items, so an empty page leaves
					// it at TopicsBean's default.
					if(array !=null&&array.length()>0){
						for (int i = 0; i < array.length(); i++) {
							// An item that is not an object fails this cast, and the broad catch
							// below handles it.
							JSONObject json = (JSONObject) array.opt(i);
							TopicBean topicBean = new TopicBean(json);
							topicBeens.add(topicBean);
						}
						topicsBean.setTopicBeens(topicBeens);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicsBean;
	}
	
	/**
	 * 病例收藏解析
	 */
	public static List<CCCaseBean> getCollectCaseDataFromHttp(String wecahtid, String question_type,
			int page, int limit) {
		// Calls the same collection endpoint with the same parameters as getCollectDataFromHttp.
		// Parsing, and the handling of a null response, is left to CasesConnection.parseCasesData,
		// which is handed a new empty list.
		ArrayList<CCCaseBean> mList = new ArrayList<CCCaseBean>();
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", wecahtid);
		params.put("question_type", question_type);
		params.put("page", page + "");
		params.put("limit", limit + "");
		String httpDataourcr=HttpDataUtil.HttpDataforGet(MY_COLLECTION, params);
		return CasesConnection.parseCasesData(mList,
				httpDataourcr);
	}
	
}
