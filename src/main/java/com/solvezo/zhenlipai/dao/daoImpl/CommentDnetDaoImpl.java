/*
 * Talks to the comment service: it loads a page of comments for an item, posts a new comment,
 * deletes one and sends a praise request. Each public method builds a parameter map, sends it
 * through HttpDataUtil.HttpDataforGet to an address produced by NetworkConfig.url, and reads an
 * integer status from the JSON reply. Posting a comment also copies any rank or star notice from
 * the reply into RankBean. When a star or upgrade message is then held there, it sends a local
 * broadcast. parseArticleJSON is the shared helper that turns an array of comment objects, each
 * with an optional quoted parent comment, into CommonComment beans.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.CommentDnetDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDnetDaoImpl implements CommentDnetDao {

	@Override
	public ArticleComment getArticleCommentDataFromHttp(int userid, String cid,
			int appId, int currentPage, int sort) throws Exception {
		String httpUrl = NetworkConfig.url("http://www.service.example/Swcf/Calculator.svc/commentlist?");
		String result = "";
		ArticleComment ac = new ArticleComment();// 自定义文章评论实体bean
		List<CommonComment> commentList = new ArrayList<CommonComment>();
		List<CommonComment> hotCommentList = new ArrayList<CommonComment>();
		// 封装url
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("EId", cid);
		params.put("cpage", String.valueOf(currentPage));
		params.put("sorting", String.valueOf(sort));
		params.put("typeid", String.valueOf(appId));
		// 调用封装好的httputil
		result = HttpDataUtil.HttpDataforGet(httpUrl, params);

		// 方法内部解析json数据
		if (result != null) {
			JSONObject mJsonObject = new JSONObject(result);
			// 状态位----status
			Integer status = Integer.valueOf(mJsonObject.getInt("status"));
			// Any status other than 0 returns the bean without its lists or count set, and so does
			// a null reply.
			if (status == 0) {
				JSONArray mJsonArray = null, mJsonArray2 = null;
				try {

					// Both the hot list and the full list are parsed from the alldata array into
					// separate lists. A missing array is logged and leaves that list empty.
					mJsonArray = new JSONObject(result)
							.getJSONArray("alldata");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					mJsonArray2 = new JSONObject(result).getJSONArray("alldata");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 评论总数
				int commentNum = 0;
				try {
					// A missing or non-numeric commentnum leaves the total at 0 instead of failing
					// the call.
					commentNum = new JSONObject(result).getInt("commentnum");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (mJsonArray != null) {
					parseArticleJSON(hotCommentList, mJsonArray);
				}
				if (mJsonArray2 != null) {
					parseArticleJSON(commentList, mJsonArray2);
				}

				ac.setCommentList(commentList);
				ac.setHotCommentList(hotCommentList);
				ac.setPingLunNum(commentNum);

			}
		}
		return ac;
	}

	/**
	 * 解析json数据
	 * 
	 * @param list
	 * @param jsonarray
	 * @throws JSONException
	 */
	private void parseArticleJSON(List<CommonComment> list, JSONArray jsonarray)
			throws JSONException {
		// Required fields use get* and throw, which stops the loop and propagates out of
		// getArticleCommentDataFromHttp with the earlier entries already in the list. FatherID,
		// GradeNum and SuperiorComment are optional.
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject mJsonObject = (JSONObject) jsonarray.get(i);
			CommonComment commentBean = new CommonComment();
			commentBean.setCommentid(mJsonObject.getInt("PostingID"));
			commentBean
					.setCommentContent(mJsonObject.getString("PostingContent"));
			commentBean.setUserId(mJsonObject.getInt("UserID"));
			commentBean.setTime(mJsonObject.getString("PostingTime"));
			try {

				commentBean.setFatherid(mJsonObject.getString("FatherID")); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			commentBean.setUserName(mJsonObject.getString("UserName"));
			commentBean.setNickName(mJsonObject.getString("NickName"));
			commentBean.setUserImage(mJsonObject.getString("UserImage"));
			commentBean.setUserHospital(mJsonObject.getString("HospitalName"));
			commentBean.setGoodNum(mJsonObject.getInt("PraiseCount"));
			commentBean.setIsGood(mJsonObject.getInt("IsPraise"));
			// optString yields an empty string when GradeNum is absent, so the level is never left
			// unset.
			commentBean.setUserLevel(mJsonObject.optString("GradeNum"));
			JSONObject superior = null;
			try {
				superior = mJsonObject.getJSONObject("SuperiorComment");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CommonComment article;
			// The quoted parent carries identity, text and author fields but no praise or level
			// data.
			if (superior != null) {

				article = new CommonComment();
				article.setCommentid(superior.getInt("PostingID"));
				article.setCommentContent(superior
						.getString("PostingContent"));
				article.setUserId(superior.getInt("UserID"));
				article.setTime(superior.getString("PostingTime"));
				try {

					article.setFatherid(superior.getString("FatherID")); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				article.setUserName(superior.getString("UserName"));
				article.setNickName(superior.getString("NickName"));
				article.setUserImage(superior.getString("UserImage"));
				article.setUserHospital(superior.getString("HospitalName"));
				commentBean.setSuperiorComment(article);
			}
			list.add(commentBean);
		}

	}

	@Override
	public int commentArticleToHttp(String cid, String commentContent,
			int userid, int fatherID, int appId, Context context)
			throws Exception {
		String httpUrl = NetworkConfig.url("http://www.service.example/Swcf/Calculator.svc/Addcomment?");
		String result = "";
		// 提交评论的返回状态位
		int returnStatus = -1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("EId", cid);
		params.put("userid", String.valueOf(userid));
		params.put("fatherid", String.valueOf(fatherID));
		params.put("postcontent", commentContent);
		params.put("typeid", String.valueOf(appId));
		result = HttpDataUtil.HttpDataforGet(httpUrl, params);
		// -1 stays the result when the reply is not valid JSON or lacks status. A failure after
		// status is read, such as a malformed upalert, keeps the real status.
		try {
			JSONObject json = new JSONObject(result);
			returnStatus = json.getInt("status");
			
			if(json.has("gradealert")){
				JSONObject gradealertjsonobject = new JSONObject(result).getJSONObject("gradealert");
				if(gradealertjsonobject!=null){
					if(gradealertjsonobject.has("upalert")){
	                 // upalert is read as text and reparsed, which accepts either an object or a
	                 // JSON string. An empty value makes the parse throw and skips the remaining
	                 // alert handling.
	                 JSONObject upalert = new JSONObject(gradealertjsonobject.optString("upalert"));
	                 RankBean.getInstance().setUpmsg(upalert.optString("upmsg"));
	                	if(upalert.has("updata")){
	                		JSONObject updata = new JSONObject(upalert.optString("updata"));
	                		RankBean.getInstance().setLegalRightName(updata.optString("LegalRightName"));
	                		RankBean.getInstance().setRankTitle(updata.optString("RankTitle"));
	                    }
					}
				}
			}
			if(json.has("staralert")){
				JSONObject	staralert = new JSONObject(result).getJSONObject("staralert");
				if (staralert != null) {
					RankBean.getInstance().setStar(staralert.optInt("star"));
					RankBean.getInstance().setAchieveid(staralert.optInt("achieveid"));
					RankBean.getInstance().setAchieve(staralert.optString("achieve"));
					RankBean.getInstance().setMsg(staralert.optString("msg"));
              }
			}
			// The broadcast is sent when RankBean holds a non-zero star or an upgrade message that
			// is not empty. A null message also counts as present because "".equals(null) is
			// false.
			if(RankBean.getInstance().getStar()!=0||!"".equals(RankBean.getInstance().getUpmsg())){

                // 设置广播
                 Intent intent = new Intent();
                 // The intent carries no extras, so the notice details stay in RankBean, and
                 // LocalBroadcastManager delivers the intent only within this app's process.
                 intent.setAction("com.example.broadcast.RANKLEVEL");
                 // 通过本地广播管理器来发送广播，安全
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnStatus;
	}

	@Override
	public int deleteCommentFromHttp(int userId, int commentId, String cId,
			int appId) throws Exception {
		String httpUrl = NetworkConfig.url("http://www.service.example/Swcf/Calculator.svc/delcomment?");
		String result = "";
		// -1 is returned when the reply cannot be parsed; otherwise the server status passes
		// through unchanged.
		int returnStatus = -1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("CId", String.valueOf(commentId));
		params.put("EId", cId);
		result = HttpDataUtil.HttpDataforGet(httpUrl, params);
		try {
			JSONObject json = new JSONObject(result);
			returnStatus = json.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnStatus;
	}

	@Override
	public int praiseCommentsToHttp(int userId, int commentId, int cId,
			int appId) throws Exception {
		String httpUrl = NetworkConfig.url("http://www.service.example/Swcf/Calculator.svc/addordelzan?");
		String result = "";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("CId", String.valueOf(commentId));
		result = HttpDataUtil.HttpDataforGet(httpUrl, params);

		try {
			JSONObject json = new JSONObject(result);
			int returnStatus = json.getInt("status");
			// Any non-zero server status is folded into -1, for example 3 returns -1, so callers
			// only ever see 0 or -1, including when parsing fails.
			if (returnStatus == 0) {
				return returnStatus;
			} else {
				return -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

}
