package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晨读实体
 */
public class DailyM implements Serializable{

	// topicid
	private String TopicID = "";
	// 话题标题
	private String TopicTitle = "";
	
	//话题类型
	private String TypeType="0";
	
	// 话题图片列表
	private List<String> TopicImgs = new ArrayList<String>();
	// 发布日期
	private String PublicTime = "";
	// 引用链接
	private String ReferenceUrl = "";
	// 解析
	private String TopicAnalysis = "";
	// 话题答案
	private String TopicAnswer = "";
	// 答题状态
	private int IsAnswer = 0;
	// 参与话题链接
	private String ArticleUrl = "";
	// 用户答案
	private String UserAnswer = "";
	// 浏览次数
	private String ReadNum="";

	// 选项
	private List<HashMap<String, String>> options = new ArrayList<HashMap<String, String>>();
	/**
	 * Taken from sharemsg.content; empty when either is missing.
	 */
	private String content = ""; // 用于分享的内容
	/**
	 * Stays 0 when PraiseNum is missing, while ReadNum is kept as a string.
	 */
	private int PraiseNum;

	// 是否已赞
	private int IsPraise;

	/**
	 * Used where there is no JSON; every field keeps its initial value.
	 */
	public DailyM()
	{
		super();
	}
	/**
	 * Each key is read in its own try, so a missing or mistyped key only logs and leaves the field
	 * at its initial value. Strings stay "", ints stay 0, TypeType stays "0" and lists stay empty.
	 * DailyA and DailyC pass their whole top-level object here.
	 */
	public DailyM(JSONObject jsonobject) {

		try {
			// Read as a String, unlike DailyBean, which reads TopicID with getInt.
			TopicID = jsonobject.getString("TopicID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			TopicTitle = jsonobject.getString("TopicTitle");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Reads the key TypeType; stays "0" when absent.
			TypeType = jsonobject.getString("TypeType");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 话题图片
		try {
			// Each element is an object whose ImgUrl is kept, so the array becomes a flat list of
			// URLs. This catch takes Exception, so a non-object element also ends the loop; URLs
			// added before it stay.
			JSONArray jsonArray = jsonobject.getJSONArray("TopicImg");

			for (int i = 0; i < jsonArray.length(); i++) {
				TopicImgs.add( ((JSONObject) jsonArray.opt(i)).getString("ImgUrl"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			PublicTime = jsonobject.getString("PublicTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			ReferenceUrl = jsonobject.getString("ReferenceUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			TopicAnalysis = jsonobject.getString("TopicAnalysis");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			TopicAnswer = jsonobject.getString("TopicAnswer");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// 0 when IsAnswer is missing.
			IsAnswer = jsonobject.getInt("IsAnswer");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			ArticleUrl = jsonobject.getString("ArticleUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			UserAnswer = jsonobject.getString("UserAnswer");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			ReadNum = jsonobject.getString("ReadNum");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			PraiseNum = jsonobject.getInt("PraiseNum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// 选项
		try {
			// Each option becomes a map keyed OptionTitle and OptionImg. An entry missing either
			// key stops the loop and is not added; earlier entries stay.
			JSONArray jsonArray = jsonobject.getJSONArray("TopicOptions");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, String> option = new HashMap<String, String>();
				option.put("OptionTitle",
						((JSONObject) jsonArray.opt(i)).getString("OptionTitle"));
				option.put("OptionImg",
						((JSONObject) jsonArray.opt(i)).getString("OptionImg"));
				options.add(option);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			IsPraise = jsonobject.getInt("IsPraise");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			JSONObject json = jsonobject.getJSONObject("sharemsg");
			content = json.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @return the topicID
	 */
	public String getTopicID() {
		return TopicID;
	}

	/**
	 * @param topicID the topicID to set
	 */
	public void setTopicID(String topicID) {
		TopicID = topicID;
	}

	/**
	 * @return the topicTitle
	 */
	public String getTopicTitle() {
		return TopicTitle;
	}

	/**
	 * @param topicTitle the topicTitle to set
	 */
	public void setTopicTitle(String topicTitle) {
		TopicTitle = topicTitle;
	}

	public String getTypeType() {
		return TypeType;
	}
	public void setTypeType(String typeType) {
		TypeType = typeType;
	}
	/**
	 * @return the topicImgs
	 */
	public List<String> getTopicImgs() {
		// Returns the list itself, so changes made by the caller show in this object.
		return TopicImgs;
	}
	/**
	 * @param topicImgs the topicImgs to set
	 */
	public void setTopicImgs(List<String> topicImgs) {
		TopicImgs = topicImgs;
	}

	/**
	 * @return the publicTime
	 */
	public String getPublicTime() {
		return PublicTime;
	}

	/**
	 * @param publicTime the publicTime to set
	 */
	public void setPublicTime(String publicTime) {
		PublicTime = publicTime;
	}

	/**
	 * @return the referenceUrl
	 */
	public String getReferenceUrl() {
		return ReferenceUrl;
	}

	/**
	 * @param referenceUrl the referenceUrl to set
	 */
	public void setReferenceUrl(String referenceUrl) {
		ReferenceUrl = referenceUrl;
	}

	/**
	 * @return the topicAnalysis
	 */
	public String getTopicAnalysis() {
		return TopicAnalysis;
	}

	/**
	 * @param topicAnalysis the topicAnalysis to set
	 */
	public void setTopicAnalysis(String topicAnalysis) {
		TopicAnalysis = topicAnalysis;
	}

	/**
	 * @return the topicAnswer
	 */
	public String getTopicAnswer() {
		return TopicAnswer;
	}

	/**
	 * @param topicAnswer the topicAnswer to set
	 */
	public void setTopicAnswer(String topicAnswer) {
		TopicAnswer = topicAnswer;
	}

	/**
	 * @return the isAnswer
	 */
	public int getIsAnswer() {
		return IsAnswer;
	}

	/**
	 * @param isAnswer the isAnswer to set
	 */
	public void setIsAnswer(int isAnswer) {
		IsAnswer = isAnswer;
	}

	/**
	 * @return the options
	 */
	public List<HashMap<String, String>> getOptions() {
		return options;
	}

	/**
	 * @param options the options to set
	 */
	public void setOptions(List<HashMap<String, String>> options) {
		this.options = options;
	}

	/**
	 * @return the articleUrl
	 */
	public String getArticleUrl() {
		return ArticleUrl;
	}

	/**
	 * @param articleUrl the articleUrl to set
	 */
	public void setArticleUrl(String articleUrl) {
		ArticleUrl = articleUrl;
	}

	/**
	 * @return the userAnswer
	 */
	public String getUserAnswer() {
		return UserAnswer;
	}

	/**
	 * @param userAnswer the userAnswer to set
	 */
	public void setUserAnswer(String userAnswer) {
		UserAnswer = userAnswer;
	}

	/**
	 * @return the readNum
	 */
	public String getReadNum() {
		return ReadNum;
	}

	/**
	 * @param readNum the readNum to set
	 */
	public void setReadNum(String readNum) {
		ReadNum = readNum;
	}

	/**
	 * @return the praiseNum
	 */
	public int getPraiseNum() {
		return PraiseNum;
	}

	/**
	 * @param praiseNum the praiseNum to set
	 */
	public void setPraiseNum(int praiseNum) {
		PraiseNum = praiseNum;
	}

	/**
	 * @return the isPraise
	 */
	public int getIsPraise() {
		return IsPraise;
	}

	/**
	 * @param isPraise the isPraise to set
	 */
	public void setIsPraise(int isPraise) {
		IsPraise = isPraise;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

}
