/*
 * Business layer for magazine subscriptions, article lists, viewed or saved articles and search
 * history, built around one shared MagazineDao. Methods that take isConnect use the network when
 * it is non-zero and the local database when it is zero. Network JSON is parsed here into Magazine
 * objects, with status 0 meaning success, and refreshed results are written back to the database
 * so offline calls can read them. Most other methods forward straight to the DAO. The
 * search-history method re-inserts an existing key and trims one old entry when ten or more are
 * stored.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.MagazineDao;
import com.solvezo.zhenlipai.dao.daoImpl.MagazineDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统杂志相关接口 的 实现
 */
public class MagazineBussinessImpl implements MagazineBussiness {

	private MagazineDao magazineDao;

	/**
	 * Lazily created shared instance; the Context from the first getinstance call builds the DAO.
	 */
	private static MagazineBussiness instance;

	private MagazineBussinessImpl(Context context) {
		magazineDao = new MagazineDaoImpl(context);
	}
	public static synchronized MagazineBussiness getinstance(Context context) {
		if (instance == null) {
			instance = new MagazineBussinessImpl(context);
		}
		return instance;
	}

	
	
	@Override
	public int subscibe(String userId, String token, String magazineId) throws Exception {
		// Returns the server's status value unchanged when a response arrives, or -1 when the DAO
		// returns null; a response without a numeric status throws JSONException to the caller.
		int requstStatus = -1;//请求失败
		String jsonStr = magazineDao.subscibe(userId, token, magazineId);
		if (jsonStr != null){
			JSONObject jasonObject = new JSONObject(jsonStr);
			int status = jasonObject.getInt("status");
			requstStatus =  status;//请求成功
		}else
			requstStatus = -1;//网络出错
		return requstStatus;
	}

	@Override
	public int cancelSubscibe(String userId, String token, String magazineId) throws Exception {
		// Same handling as subscibe: the server status when a response arrives, -1 on a null
		// response.
		int requstStatus = -1;//请求失败
		String jsonStr = magazineDao.cancelSubscibe(userId, token, magazineId);
		if (jsonStr != null){
			JSONObject jasonObject = new JSONObject(jsonStr);
			int status = jasonObject.getInt("status");
			requstStatus =  status;//请求成功
		}else
			requstStatus = -1;//网络出错
		return requstStatus;
	}

	@Override
	public HashMap<String, List<Magazine>> subscriptionlst(String userId, String token, int isConnect, int isRefresh) throws Exception {
		HashMap<String, List<Magazine>> magMap = new HashMap<String, List<Magazine>>();
		// Online, the network map is returned, and the database copy is used only when the network
		// call returns null; that fallback is returned even if it is null or empty. Offline, only
		// a non-empty database map is returned, otherwise null.
		if(isConnect != 0){
			magMap = magazineDao.subscriptionlst(userId, token, isRefresh);
			if(magMap == null) {
				magMap = magazineDao.subscriptionlst2db(userId, token, isRefresh);
				if(magMap != null && magMap.size() > 0) {
				}
			}
			return magMap;
		}else{
			magMap = magazineDao.subscriptionlst2db(userId, token, isRefresh);
			if(magMap != null && magMap.size() > 0)
				return magMap;
		}
		return null;
	}


	@Override
	public ArrayList<Magazine> getAllArticleById(String userId, String token, String magazineId, int isConnect, int isRefresh) throws Exception {
		ArrayList<Magazine> list = new ArrayList<Magazine>();
		String jsonStr;
		// Online, a list is returned even when the request fails or the status is not 0, so
		// callers get an empty list rather than null; offline, null means nothing is cached for
		// this magazine.
		if( isConnect !=0){
			jsonStr = magazineDao.getAllArticleById(userId, token, magazineId, isRefresh);
			if(jsonStr != null){
				JSONObject jsonObject = new JSONObject(jsonStr);
				if(jsonObject.getInt("status") == 0){
					JSONArray ja = jsonObject.getJSONArray("data");
					if(ja.length() > 0 ){
						for(int i = 0; i < ja.length(); i++ ){
							Magazine magazine = new Magazine();
							// Every key read with getString here is required; a missing one throws
							// JSONException out of the method and discards the articles parsed so
							// far.
							magazine.setArcleId(((JSONObject)ja.get(i)).getString("ArticleID"));//文章ID
							magazine.setTitle(((JSONObject)ja.get(i)).getString("ArticleTitle"));//文章名称
							magazine.setReadCount(((JSONObject)ja.get(i)).getString("ArticleNum"));//文章阅读数
							magazine.setArticleUrl(((JSONObject)ja.get(i)).getString("ArticleUrl"));//文章链接
							magazine.setArticlePicPath(((JSONObject)ja.get(i)).getString("ArticlePicPath"));//文章图片地址
							magazine.setOriginalLink(((JSONObject)ja.get(i)).getString("Article_OriginalLink"));//文章原文链接
							magazine.setArticlePublishTime(((JSONObject)ja.get(i)).getString("Article_PublishTime"));//文章发布时间
							magazine.setMagazineName(((JSONObject)ja.get(i)).getString("TypeName"));//所属杂志名称
							magazine.setPinglunCount(((JSONObject)ja.get(i)).getString("plcount"));//评论数
							magazine.setMagazineId(String.valueOf(magazineId));//所属杂志名称ID

							// The summary alone is optional: a missing ArticleSummary is only
							// logged, and the article is still added without it.
							try {
								magazine.setMagazineInfo(((JSONObject)ja.get(i)).getString("ArticleSummary"));//文章简介
							} catch (JSONException e) {
								e.printStackTrace();
							}
							list.add(magazine);
						}
						// Only a refresh (isRefresh == 1) replaces the cached articles of this
						// magazine: the old rows are deleted before the parsed list is stored.
						// magazineId must parse as an integer, or NumberFormatException is thrown.
						if(isRefresh == 1){
							magazineDao.delArticleByIdTable(Integer.valueOf(magazineId));//删除文章
							magazineDao.addArticleById2Db(list);
						}
					}
				}
			}
			return list;
		}else{
			/*判断数据库中是否存在数据*/
			list = magazineDao.getArticles(Integer.valueOf(magazineId));
			if(list != null && list.size() > 0 )
				return list;
		}
		return null;
	}

	@Override
	public boolean getMagazineTyes2Http(String userId,String token,int isConnect,SharedPreferenceUtil prefs) throws Exception {
		ArrayList<Magazine> magazineTypeList = new ArrayList<Magazine>();
		String jsonStr = null;
		String updatetime = null;
		// Offline returns false at once. Online, parsed types are saved to the database, and true
		// is returned only when at least one type was parsed from a status-0 response.
		if(isConnect != 0){
			jsonStr = magazineDao.magazinetypelst(userId,token);
			if(jsonStr != null){
				JSONObject jasonObject = new JSONObject(jsonStr);
				int status = jasonObject.getInt("status");
				if(status == 0){
					updatetime = jasonObject.getString("updatetime");//更新时间
					JSONArray ja = jasonObject.getJSONArray("data");
					if(ja.length() > 0 ){
						for(int i = 0; i < ja.length(); i++ ){
							Magazine magazine = new Magazine();
							magazine.setMagazineId(((JSONObject)ja.get(i)).getString("TypeID"));//杂志类别ID
							magazine.setMagazineLogo(((JSONObject)ja.get(i)).getString("MagazineLogo"));//杂志封面路径
							magazine.setMagazineName(((JSONObject)ja.get(i)).getString("TypeName"));//杂志名字
							magazine.setSubscriptions(((JSONObject)ja.get(i)).getString("Subscriptions"));
							magazine.setMagazineInfo(((JSONObject)ja.get(i)).getString("MagazineTypeInfo"));//杂志信息
							magazine.setIsSubscription(((JSONObject)ja.get(i)).getInt("IsSubscription"));//是否订阅?1:0
							magazine.setTypeType(((JSONObject)ja.get(i)).getString("TypeType"));//杂志类型（1、杂志，2、精彩推荐）
							magazineTypeList.add(magazine);
						}
						/*保存杂志信息*/
						magazineDao.addMagType2Db(magazineTypeList);
					}
				}
			}
		}else{
			return false;
		}
		if(magazineTypeList.size() > 0){
			// The server's updatetime is passed through CalendarUtils.addSecond with 1 and saved
			// under magaUpdateTime, only after a successful parse.
			prefs.save("magaUpdateTime",CalendarUtils.addSecond(updatetime, 1));//保存杂志类别刷新时间
			return true;
		}else
			return false;
	}

	@Override
	public int magazinetypelstupdate(String userId,String token, String updatetime, int isConnect) throws Exception {
		// Result codes: 0, 1 and 2 are the server status passed through; 3 for any other status; 4
		// when the DAO returns null; -1 when offline. The initial -3 is always overwritten or
		// bypassed by a return. A non-numeric status throws NumberFormatException.
		int requstStatus = -3;
		if(isConnect != 0){
			String json = magazineDao.magazinetypelstupdate(userId, token, updatetime);
			if(json != null){
				String status = JSONUtil.getNodeByKey("status", json);
				if(Integer.valueOf(status) == 0){
					return 0;//请求成功,但没有更新
				}
				if(Integer.valueOf(status) == 1){
					return 1;//有新记录添加
				}
				if(Integer.valueOf(status) == 2){
					return 2;//有记录更新
				}
				requstStatus = 3;//其他错误
			}else{
				requstStatus = 4;
			}
		}else{
			requstStatus = -1;/*网络未连接*/
		}
		return requstStatus;
	}

	@Override
	public String artcleReadingCount2Http(String userId, String token, String magazineId, String articleId) throws Exception {
		String jsonStr = magazineDao.artcleReadingCount2Http(userId, token, magazineId, articleId);
		int status = Integer.valueOf(JSONUtil.getNodeByKey("status", jsonStr));
		// The reading field is returned only on status 0; any other status gives null.
		if(status == 0){
			return new JSONObject(jsonStr).getString("reading");
		}else{
			return null;
		}
	}

	@Override
	public List<Magazine> getarticlelst(String userid, String token, int type, int page, int isConnect) throws Exception {
		List<Magazine> list = new ArrayList<Magazine>();
		if(isConnect !=0){
			// Page 1 acts as a refresh: when the network returns articles, the cached rows for
			// this user and type are replaced; when it returns none, the cached rows are returned
			// instead. Later pages never touch the database, and offline they return an empty
			// list.
			list = magazineDao.getarticlelst(userid, token, type, page);
			if(list.size() > 0){//有新数据
				if(page == 1){//刷新,则先删除表中原有数据
					magazineDao.delMyArticle(userid,type);
					magazineDao.addMyArticle2Db(list, userid, type);//添加新的文章
				}
			}else{//没有新数据
				if(page == 1)//刷新,则直接返回数据库中原有数据
					list = magazineDao.getMyArticles(userid, type);
			}
		}else{
			if(page == 1)//刷新,则直接返回数据库中原有数据
				list = magazineDao.getMyArticles(userid, type);
		}
		return list;
	}

	@Override
	public void addArtLookedOrShou(Magazine magazine, int isShou, int isConnect) throws Exception {
		 magazineDao.addArtLookedOrShou(magazine, isShou, isConnect);
	}

	@Override
	public ArrayList<Magazine> getArtLookedOrShous(int isShou, int pageCount, int isRefresh, int userId, int magazineId)
			throws Exception {
		return magazineDao.getArtLookedOrShous(isShou, pageCount, isRefresh, userId, magazineId);
	}

	@Override
	public void delArtLookedOrShous(int isShou, int userId, int artId) throws Exception {
		magazineDao.delArtLookedOrShous(isShou,userId, artId);
	}

	@Override
	public boolean isExistArt(int isShou, int userId, int magazineId) throws Exception {
		return magazineDao.isExistArt(isShou, userId, magazineId);
	}

	@Override
	public ArrayList<Magazine> getMagazineTyes() throws Exception {
		// Reads only from the database; a null or empty result is turned into null for the caller.
		ArrayList<Magazine> magazineTypeList = new ArrayList<Magazine>();
		magazineTypeList = magazineDao.getMagazineTypes();
		if(magazineTypeList != null && magazineTypeList.size() > 0){
			return magazineTypeList;
		}else
			return null;
	}
	@Override
	public Magazine getSubscription2DBById(String magazineId)
			throws Exception {
		return magazineDao.getSubscription2DBById(magazineId);

	}

	@Override
	public List<Magazine> getMagzineSearchData(int isConnect, String userid,
			String token, String key, int pageset) throws Exception {
		return magazineDao.getMagzineSearchData(isConnect,userid, token, key, pageset);
	}
	@Override
	public void insertSearchRecordtoDb(String userId,String token,String key)throws Exception {
		// Both token and key must be non-empty, otherwise nothing is stored; a null token or key
		// throws NullPointerException here.
		if(!token.equals("")&&!key.equals("")){
		// An existing key is deleted and inserted again, so it is stored once as a fresh record
		// instead of as a duplicate.
		if(isExists(userId,token,key)){
			/*存在*/
			/*删除*/
			magazineDao.deleteSearchRecordFromDb(userId,token,key,1);
			/*插入*/
			magazineDao.insertSearchRecordtoDb(userId,token,key);
		}
		else if(!isExists(userId,token,key)){
			/*不存在*/
			List<String> list = querySearchRecordFromDb(userId,token);
			// When ten or more records exist, the one at index 9 is deleted before the insert;
			// with exactly ten stored, the tenth goes and the new key brings the count back to
			// ten.
			if(list.size()>=10)	
				magazineDao.deleteSearchRecordFromDb(userId,token,list.get(9),1);
			
			magazineDao.insertSearchRecordtoDb(userId,token,key);
		}
		}
	}
	@Override
	public void deleteSearchRecordFromDb(String userId,String token,String key,int isAll)throws Exception {
		magazineDao.deleteSearchRecordFromDb(userId,token,key,isAll);
	}
	
	@Override
	public List<String> querySearchRecordFromDb(String userId, String token)throws Exception {
		return magazineDao.querySearchRecordFromDb(userId,token);
	}
	@Override
	public boolean isExists(String userId, String token, String key)throws Exception  {
		
		return magazineDao.isExists(userId,token,key);
	}

	@Override
	public List<String> getOrthopedicsArticleTypeList(String userid,String token,String typrType) throws Exception {
		return magazineDao.getOrthopedicsArticleTypeList(userid,token,typrType);
	}
	/**
	 * Overload that also sends typetype to the DAO. Parsing and refresh caching match the other
	 * overload, but offline it returns null without reading the database, and online it returns
	 * the list even when it is empty.
	 */
	@Override
	public ArrayList<Magazine> getAllArticleById(String userId, String token, String magazineId,String typetype ,int isConnect, int isRefresh)throws Exception  {
		ArrayList<Magazine> list = new ArrayList<Magazine>();
		String jsonStr;
		if( isConnect !=0){
			jsonStr = magazineDao.getAllArticleById(userId, token, magazineId, typetype,isRefresh);
			if(jsonStr != null){
				JSONObject jsonObject = new JSONObject(jsonStr);
				if(jsonObject.getInt("status") == 0){
					JSONArray ja = jsonObject.getJSONArray("data");
					if(ja.length() > 0 ){
						for(int i = 0; i < ja.length(); i++ ){
							Magazine magazine = new Magazine();
							magazine.setArcleId(((JSONObject)ja.get(i)).getString("ArticleID"));//文章ID
							magazine.setTitle(((JSONObject)ja.get(i)).getString("ArticleTitle"));//文章名称
							magazine.setReadCount(((JSONObject)ja.get(i)).getString("ArticleNum"));//文章阅读数
							magazine.setArticleUrl(((JSONObject)ja.get(i)).getString("ArticleUrl"));//文章链接
							magazine.setArticlePicPath(((JSONObject)ja.get(i)).getString("ArticlePicPath"));//文章图片地址
							magazine.setOriginalLink(((JSONObject)ja.get(i)).getString("Article_OriginalLink"));//文章原文链接
							magazine.setArticlePublishTime(((JSONObject)ja.get(i)).getString("Article_PublishTime"));//文章发布时间
							magazine.setMagazineName(((JSONObject)ja.get(i)).getString("TypeName"));//所属杂志名称
							magazine.setPinglunCount(((JSONObject)ja.get(i)).getString("plcount"));//评论数
							magazine.setMagazineId(String.valueOf(magazineId));//所属杂志名称ID

							try {
								magazine.setMagazineInfo(((JSONObject)ja.get(i)).getString("ArticleSummary"));//文章简介
							} catch (JSONException e) {
								e.printStackTrace();
							}
							list.add(magazine);
						}
						if(isRefresh == 1){
							magazineDao.delArticleByIdTable(Integer.valueOf(magazineId));//删除文章
							magazineDao.addArticleById2Db(list);
						}
					}
				}
			}
		}else{
			return null;
		}
		return list;
	}
	
	

}
