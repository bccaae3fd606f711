/*
 * Fetches the signed-in user's published content from the server and turns the JSON replies into
 * entity objects. Each fetch method puts userid and usertoken, and for list requests datatype and
 * cpage, into a parameter map and passes it to HttpDataUtil.getJSONData with a URL from
 * UrlConstant. Only a reply whose status field is 0 is parsed further. Essay lists pass through
 * parseEssays, which hands each array element to the static parseEssayNew; the excellent list and
 * the summary object are built by their entity constructors from JSON. Deletion sends a bracketed
 * id list and returns the server's status, or -1.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.entites.MyPublish;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MyPublishDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishDaoImpl implements MyPublishDao{
	
	/**
	 * Database helper taken from DBUtils at construction; no method here reads it.
	 */
	private DBUtils db;
	/**
	 * Lazily created shared instance handed out by getInstance.
	 */
	private static MyPublishDaoImpl instance;

	public MyPublishDaoImpl(Context context) {
		this.db = DBUtils.getInstance(context);
	}

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance. Only the
	 * Context passed on the first call is used; contexts passed on later calls are ignored.
	 */
	public static synchronized MyPublishDaoImpl getInstance(Context context){
		if(instance == null){
			instance = new MyPublishDaoImpl(context);
		}
		return instance;
	}

	/**
	 * Pages through the user's essays of one data type on getMyPublish_url. A null or empty reply,
	 * a non-zero status or an empty data array all give an empty list, never null.
	 */
	@Override
	public ArrayList<Essay> getMypublishEssayFromWeb(String userId, String usertoken, int datatype,  int pageNo) throws Exception {
		ArrayList<Essay> essayList = new ArrayList<Essay>();
		
		Map<String, String> params = new HashMap<String, String>();
		// String concatenation turns a null userId into the text "null" instead of leaving the
		// parameter out.
		params.put("userid", "" + userId);
		params.put("usertoken", usertoken);
		params.put("datatype", "" + datatype);
		params.put("cpage", "" + pageNo);
		String jsonResult = HttpDataUtil.getJSONData(UrlConstant.getMyPublish_url, params);
		// parseEssays throws if the reply is not valid JSON, lacks an integer status, or has
		// status 0 without a data array; the exception leaves this method.
		essayList = parseEssays(jsonResult) ;
		
		return essayList;
	}
	
	/**
	 * Same parameters as the essay list but sent to getMyPublish_vn_url, with each element built
	 * by the MyExcellent constructor.
	 */
	@Override
	public ArrayList<MyExcellent> getMypublishExcellentFromWeb(String userId, String usertoken, int datatype,  int pageNo) throws Exception {
		ArrayList<MyExcellent> myExcellentList = new ArrayList<MyExcellent>();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userId);
		params.put("usertoken", usertoken);
		params.put("datatype", "" + datatype);
		params.put("cpage", "" + pageNo);
		String jsonResult = HttpDataUtil.getJSONData(UrlConstant.getMyPublish_vn_url, params);
		// Unlike the essay lists, a missing reply here returns null rather than an empty list, so
		// callers must check for both.
		if (jsonResult == null) {
			return null;
		}
		JSONObject jsonObj = new JSONObject(jsonResult);
		if (jsonObj.getInt("status") == 0) {
			// 获取data的json
			JSONArray dataJSONArray = null;
			// A status-0 reply without a data array, or with data of another type, is only logged;
			// dataJSONArray stays null and the method returns the empty list.
			try {
				dataJSONArray = jsonObj.getJSONArray("data");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dataJSONArray != null && dataJSONArray.length() > 0) {
				for (int j = 0; j < dataJSONArray.length(); j++) {
					JSONObject json = dataJSONArray.getJSONObject(j);
					if (json != null) {
						MyExcellent myPublish = new MyExcellent(json);
						myExcellentList.add(myPublish);
					}
				}
			}
		}
		return myExcellentList;
	}
	
	/**
	 * Sends only userid and usertoken to the same URL as the essay list and reads data as a single
	 * object, not an array.
	 */
	@Override
	public MyPublish getMypublishFromWeb(String userId, String usertoken) throws Exception {
		MyPublish myPublish = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userId);
		params.put("usertoken", usertoken);
		String jsonResult = HttpDataUtil.getJSONData(UrlConstant.getMyPublish_url, params);
		if(jsonResult == null){
			return null;
		}
		JSONObject jsonObj = new JSONObject(jsonResult);
		if (jsonObj.getInt("status") == 0) {
			// 获取data的json
			JSONObject dataJSONObject = null;
			// A missing or non-object data field leaves myPublish null, so status 0 can still
			// return null.
			try {
				dataJSONObject = jsonObj.getJSONObject("data");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dataJSONObject != null) {
				myPublish = new MyPublish(dataJSONObject);
			}
		}
		return myPublish;
	}

	/**
	 * 联网，，删除某个用户的类型为(帖子，医刊，会议)中的一条或多条数据，并返回结果
	 * 
	 * @param userid
	 *            当前的userid
	 * @param usertoken
	 *            UserToken
	 * @param deldatalst
	 *            需要删除的帖子/医刊/会议的id集合
	 * @param datatype
	 *            类型为(帖子，医刊，会议)的哪一种
	 * @return
	 */
	@Override
	public int deleteMyPublishToWeb(int userid, String usertoken, List<String> deldatalst, int datatype) throws Exception {
		// Stays -1 when the reply cannot be parsed or has no integer status, which callers can
		// tell apart from any status the server sends.
		int status = -1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");//传入userid
		params.put("usertoken", usertoken);//传入UserToken
		StringBuffer strb = new StringBuffer();
		// Joins the ids into a bracketed, comma-separated list: ["12","7"] becomes "[12,7]" and
		// ["5"] becomes "[5]". An empty list appends nothing, so deldatalst is sent as an empty
		// string without brackets.
		for (int i = 0; i < deldatalst.size(); i++) {
			if (i == 0) {
				strb.append("[");
			}
			strb.append(deldatalst.get(i));
			if (i < deldatalst.size() - 1) {
				strb.append(",");
			} else {
				strb.append("]");
			}
		}
		params.put("deldatalst", strb.toString());//需要删除的帖子/医刊/会议的id集合
		params.put("datatype", datatype + "");//类型为(帖子，医刊，会议)的哪一种
		String jsonResult = HttpDataUtil.getJSONData(UrlConstant.deleteMyEssays_url, params);
		Log.i("deldatalst", "deldatalst =" + strb.toString());
		Log.i("datatype", "datatype =" + datatype);
		Log.i("userid", "userid =" + userid);
		Log.i("jsonresult", "jsonresult =" + jsonResult);
		// Any failure while reading the reply, including a null reply, is caught here, so this
		// method reports failure only through the returned status.
		try {
			JSONObject jsonObj = new JSONObject(jsonResult);
			Log.i("status2", "status =" + status);
			status = jsonObj.getInt("status");//状态标识
			Log.i("status", "status =" + status);
		} catch (Exception e) {
			Log.i("status3", "status =" + status);
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析Essay列表
	 * 
	 * @param jsonResult
	 * @return
	 */
	private ArrayList<Essay> parseEssays(String jsonResult) throws Exception {
		// Errors inside single elements are caught per element, but errors in the outer structure
		// (bad JSON, no status, no data array) are thrown to the caller.
		ArrayList<Essay> essaylist = new ArrayList<Essay>();
		if (jsonResult == null||"".equals(jsonResult)) {
			return essaylist;
		}
		JSONObject jsonObj = new JSONObject(jsonResult);

		// Any status other than 0 returns the empty list without reading data.
		if (jsonObj.getInt("status") == 0) {
			// 获取data的json
			JSONArray dataJSONArray = new JSONObject(jsonResult)
					.getJSONArray("data");

			if (dataJSONArray.length() > 0) {
				for (int i = 0; i < dataJSONArray.length(); i++) {
					// A failing element is logged and skipped, so the list can be shorter than the
					// data array while keeping the order of the elements that parsed.
					try {
						essaylist.add(parseEssayNew((JSONObject) dataJSONArray
								.get(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		return essaylist;
	}
	
	public static Essay parseEssayNew(JSONObject jasonobj) throws Exception {
		// Each field is read in its own try block, so a missing or wrongly typed key only leaves
		// that field at the Essay default and the rest are still filled in. Being public and
		// static, it can parse single essay objects for other callers.
		Essay essay = new Essay();

		try {
			essay.setEssayId(jasonobj.getInt("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setHeadLine(jasonobj.getString("PostingTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			String readedNum = jasonobj.getString("PostViewNum");
			// Android's org.json getString returns a JSON null as the text "null", so it is turned
			// into an empty string here.
			readedNum = "null".equals(readedNum) ? "" : readedNum;
			essay.setReadedNum(readedNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setResource(jasonobj.getString("HospitalName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setMessage(jasonobj.getString("PostingContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setSectionName(jasonobj.getString("SectionName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If picdata is missing, jsonarray stays null; the length call below then throws, and the
		// catch at the end of the block leaves chartlet and audio duration unset.
		JSONArray jsonarray = null;
		try {
			jsonarray = jasonobj.getJSONArray("picdata");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (jsonarray.length() > 0) {
				String chartlet = "";
				int audioDuration = 0;
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = (JSONObject) jsonarray.get(i);
					// Builds a comma-separated URL list: with PicUrl values a, b, c the result is
					// "a,b,c", and a single picture gives just "a".
					if (jsonarray.length() == 1) {
						chartlet += obj.getString("PicUrl");
					} else {
						if (i == 0) {
							chartlet += obj.getString("PicUrl") + ",";
						} else if (i == jsonarray.length() - 1) {
							chartlet += obj.getString("PicUrl");
						} else {
							chartlet += obj.getString("PicUrl") + ",";
						}
					}
					// Each element may carry a duration; the last element with a value other than
					// empty, "null" or "0" wins. A non-numeric value, or a missing PicUrl or
					// AudioDuration key, throws out of the loop before either setter runs, so
					// neither picture list nor duration is set.
					String duration = obj.getString("AudioDuration");
					if (duration != null && !"".equals(duration) && !"null".equals(duration) && !"0".equals(duration)) {
						audioDuration = Integer.parseInt(duration);
					}
				}
				essay.setChartlet(chartlet);
				essay.setAudioDuration(audioDuration);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// getInt also accepts numeric strings, so "5" and 5 both give 5; other values throw
			// JSONException and leave the count unset.
			essay.setGood(jasonobj.getInt("PraiseNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setBad(jasonobj.getInt("SunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setOperation(jasonobj.getInt("istie"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setCommentNum(jasonobj.getInt("PingLunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setUserId(jasonobj.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setNickName(jasonobj.getString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setPortrait(jasonobj.getString("UserImage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setTime(jasonobj.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setLocation(jasonobj.getString("Postinglocation"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setDevice(jasonobj.getString("DeviceType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			essay.setIsReward(jasonobj.getInt("IsReward"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			essay.setBlongDep(jasonobj.getString("BlongDep"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//设置是否采纳
		try {
			essay.setIsFinish(jasonobj.getInt("IsaDopt"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//设置总打赏
		try {
			essay.setAllDashangNum(jasonobj.getInt("paycount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// *********************评论*************************//

		try {
			// Only nickname and content are copied for each comment. A missing key in any element
			// drops the whole comment list, because setComments runs after the loop.
			JSONArray jsonarray2 = jasonobj.getJSONArray("twopldata");
			if (jsonarray2.length() > 0) {
				ArrayList<Comment> comments = new ArrayList<Comment>();
				for (int i = 0; i < jsonarray2.length(); i++) {
					// A non-object element throws ClassCastException, which this catch does not
					// handle; it leaves parseEssayNew, and parseEssays then skips the whole essay.
					JSONObject object = (JSONObject) jsonarray2.get(i);
					Comment comment = new Comment();
					comment.setNickName(object.getString("NickName"));
					comment.setMessage(object.getString("PostingContent"));
					comments.add(comment);
				}
				essay.setComments(comments);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/****************************打赏用户*****************************/
		try {
			// Each payer entry is built by the DashangUserBean constructor; any failure drops the
			// whole list because this catch takes every Exception.
			JSONArray dashangJSONarray = jasonobj.getJSONArray("payuserlst");
			if (dashangJSONarray.length() > 0) {
				ArrayList<DashangUserBean> dashangList = new ArrayList<DashangUserBean>();
				for (int i = 0; i < dashangJSONarray.length(); i++) {
					JSONObject object = (JSONObject) dashangJSONarray.get(i);
					DashangUserBean dashangUserBean = new DashangUserBean(object);
					dashangList.add(dashangUserBean);
				}
				essay.setDashangUserBeans(dashangList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			essay.setCollectionflag(jasonobj.getInt("issc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//是否置頂
		try {
			// Read as a string and converted with Integer.valueOf, so a value such as "1.0" fails
			// with NumberFormatException and the flag stays unset.
			essay.setTopPost(Integer.valueOf(jasonobj.getString("TopPost")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//是否精华贴
		try {
			essay.setIsEssence(Integer.valueOf(jasonobj.getString("IsEssence")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//打赏数
		try {
			// Same string-to-integer conversion as TopPost; a non-numeric count leaves the reward
			// count unset.
			essay.setDashangNum(Integer.valueOf(jasonobj.getString("excptcount")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//是否已打赏
		try {
			essay.setYiShang(Integer.valueOf(jasonobj.getString("isexcpt")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//关注状态
		try {
			essay.setIsfocus(jasonobj.getInt("isfocus"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		/**************************投票选项*****************************/
		try {
			// Options whose OptionID, OptionName or percentage is missing are still added with
			// those fields unset, because each field has its own try block. A non-object element
			// aborts the whole list through the outer catch.
			JSONArray essayVoteJSONArray = jasonobj.getJSONArray("voteopts");
			if (essayVoteJSONArray.length() > 0) {
				ArrayList<VoteBean> essayVoteList = new ArrayList<VoteBean>();
				for (int i = 0; i < essayVoteJSONArray.length(); i++) {
					JSONObject object = (JSONObject) essayVoteJSONArray.get(i);
					VoteBean voteBean = new VoteBean();

					try {
						voteBean.setVoteId(object.getString("OptionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						voteBean.setVoteTitle(object.getString("OptionName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						voteBean.setVotePercent(object.getString("percentage"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					essayVoteList.add(voteBean);
				}
				essay.setVoteList(essayVoteList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*******************投票参与人数*****************/
		try {
			// Participant count for the vote options above; left unset when the key is missing or
			// not numeric.
			essay.setVotejoincount(jasonobj.getInt("votejoincount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/************************是否参与过投票*******************/
		try {
			// A missing or non-numeric isjoinvote leaves the flag unset.
			essay.setIsjoinvote(Integer.parseInt(jasonobj.getString("isjoinvote")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/************************posttype*********/
		try {
			// A missing or non-numeric posttype leaves the Essay default in place.
			essay.setPosttype(jasonobj.getInt("posttype"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//是否置顶
		try {
			essay.setTopPost(Integer.valueOf(jasonobj.getString("TopPost")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return essay;
	}

	/**
	 * 解析单条Essay
	 * 
	 * @param jasonobj
	 * @return
	 * @throws Exception
	 */
	private Essay parseEssay(JSONObject jasonobj) throws Exception {
		// Builds an Essay the same way as parseEssayNew, with the same per-field error handling,
		// from a smaller set of keys. It reads no section name, reward, adoption, total payment,
		// payer list, essence, vote, focus or post-type fields.
		Essay essay = new Essay();

		try {
			essay.setEssayId(jasonobj.getInt("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setHeadLine(jasonobj.getString("PostingTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			String readedNum = jasonobj.getString("PostViewNum");
			readedNum = "null".equals(readedNum) ? "" : readedNum;
			essay.setReadedNum(readedNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setResource(jasonobj.getString("HospitalName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setMessage(jasonobj.getString("PostingContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONArray jsonarray = null;
		try {
			jsonarray = jasonobj.getJSONArray("picdata");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A missing picdata, or any element lacking PicUrl or AudioDuration, ends this block in
		// the catch with no picture list or duration set.
		try {
			if (jsonarray.length() > 0) {
				String chartlet = "";
				int audioDuration = 0;
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = (JSONObject) jsonarray.get(i);
					if (jsonarray.length() == 1) {
						chartlet += obj.getString("PicUrl");
					} else {
						if (i == 0) {
							chartlet += obj.getString("PicUrl") + ",";
						} else if (i == jsonarray.length() - 1) {
							chartlet += obj.getString("PicUrl");
						} else {
							chartlet += obj.getString("PicUrl") + ",";
						}
					}
					String duration = obj.getString("AudioDuration");
					if (duration != null && !"".equals(duration) && !"null".equals(duration) && !"0".equals(duration)) {
						audioDuration = Integer.parseInt(duration);
					}
				}
				essay.setChartlet(chartlet);
				essay.setAudioDuration(audioDuration);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			essay.setGood(jasonobj.getInt("PraiseNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setBad(jasonobj.getInt("SunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setOperation(jasonobj.getInt("istie"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setCommentNum(jasonobj.getInt("PingLunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setUserId(jasonobj.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setNickName(jasonobj.getString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setPortrait(jasonobj.getString("UserImage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setTime(jasonobj.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setLocation(jasonobj.getString("Postinglocation"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setDevice(jasonobj.getString("DeviceType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			essay.setBlongDep(jasonobj.getString("BlongDep"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// *********************评论*************************//

		try {
			// Comment elements are copied exactly as in parseEssayNew; a missing key in any
			// element drops the whole list.
			JSONArray jsonarray2 = jasonobj.getJSONArray("twopldata");
			if (jsonarray2.length() > 0) {
				ArrayList<Comment> comments = new ArrayList<Comment>();
				for (int i = 0; i < jsonarray2.length(); i++) {
					JSONObject object = (JSONObject) jsonarray2.get(i);
					Comment comment = new Comment();
					comment.setNickName(object.getString("NickName"));
					comment.setMessage(object.getString("PostingContent"));
					comments.add(comment);
				}
				essay.setComments(comments);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setCollectionflag(jasonobj.getInt("issc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//是否置頂
		try {
			// Converted from its string form, so a non-numeric value leaves the flag unset.
			essay.setTopPost(Integer.valueOf(jasonobj.getString("TopPost")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return essay;
	}

	/**
	 * Same parameters and essay parsing as getMypublishEssayFromWeb, but sent to
	 * getMyPublish_vn_url, the endpoint the excellent list also uses.
	 */
	@Override
	public ArrayList<Essay> getMypublishEssaysNewFromWeb(String userId, String usertoken, int datatype, int pageNo) throws Exception {
		ArrayList<Essay> essayList = new ArrayList<Essay>();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userId);
		params.put("usertoken", usertoken);
		params.put("datatype", "" + datatype);
		params.put("cpage", "" + pageNo);
		// Shares the empty-list and exception rules of parseEssays: no reply gives an empty list,
		// while a malformed status-0 reply throws.
		String jsonResult = HttpDataUtil.getJSONData(UrlConstant.getMyPublish_vn_url, params);
		essayList = parseEssays(jsonResult) ;
		
		return essayList;
	}
}
