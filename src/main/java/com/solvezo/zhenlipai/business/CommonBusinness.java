/*
 * Declares the home-screen and shared calls: cooperation, study, home and disease data, device
 * token upload, and article comments with or without a rating. It also covers comment delete and
 * praise, login banners and a home dialog. User ids are Strings in most calls, and the order of
 * the parameters varies between calls.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.DisBean;
import com.solvezo.zhenlipai.common.entites.HomeBean;
import com.solvezo.zhenlipai.common.entites.HomeEntite;
import com.solvezo.zhenlipai.common.entites.MedicalService;
import com.solvezo.zhenlipai.common.entites.StudyBean;

import java.util.HashMap;
import java.util.List;

public interface CommonBusinness {
	/**
	 * 合作与招聘页面数据
	 */
	public  List<MedicalService> getCooperationData(String userId,String sessionToken)throws Exception;
	public  StudyBean getStudyData(String userId,String sessionToken)throws Exception;
	/**
	 * Takes a Context first, before the user id and token.
	 */
	public  HomeEntite getHomeEntite(final Context cxt, String userId,String sessionToken)throws Exception;
	/**
	 * 获取疾病信息
	 */
	public DisBean getDisData(String sessionToken, String userId)throws Exception;
	/**
	 * Like getDisData, puts the token before the user id, the reverse of getStudyData.
	 */
	public HomeBean getHomeData(String sessionToken, String userId)throws Exception;
	//上传Devicetoken
	public void Devicetoken(String sessionToken,String couser_id,String mDeviceToken)throws Exception ;
	/**
	 * Takes the comment type as a String, and an overload omits the Context.
	 */
	public int commentArticleToHttp(String mSession_token, String mContent,
			 int mArticleID, String mType, int mCommentID, int mAction, Context context) throws Exception;
	/**
	 * commentArticleToHttp with the application context.
	 */
	public int commentArticleToHttp(String mSession_token, String mContent,
			 int mArticleID, String mType, int mCommentID, int mAction) throws Exception;
	public  ArticleComment getArticleCommentDataFromHttp(int userId, String session_token, String type, int skip, int limit) throws Exception;
	/**
	 * Here the user id is an int and comes third.
	 */
	public int deleteCommentFromHttp(int comt_id, String session_token, int user_id, String product, int action)throws Exception;
	public List<Banner> getLoginBanner()throws Exception;
	public int praiseCommentsToHttp(int user_id,String session_token,int  praise_id,int praise_type,int reply) throws Exception ;
	/**
	 * Adds the stars String and pingfenId to the comment arguments, with the Context last.
	 */
	public int commentAndPingfenToHttp(String mSession_token, String mContent,
			 int mArticleID, String mType, int mCommentID, int mAction,String stars,int pingfenId,Context context) throws Exception;
	/**
	 * The only method here that declares no exception, so calling it needs no catch.
	 */
	public HashMap<String,String> getHomeDialog(String sessionToken, String cuser_id);
}
