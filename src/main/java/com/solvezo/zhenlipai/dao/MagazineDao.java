/*
 * Declares magazine and article calls. The non-local calls mostly return a raw String or a HashMap
 * from String to Magazine lists. The local stores cover magazine types, articles by id, viewed or
 * saved articles, per-operator article lists and search records. The same Magazine type appears in
 * both the type list and the article lists, and every method declares throws Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Magazine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface MagazineDao {

	/**
	 * Overloaded with the next method, which adds a String orderType; both return a raw String.
	 */
	String getAllArticleById(String userid,String token,String magazineid,int page) throws Exception;

	String getAllArticleById(String userid,String token,String magazineid,String orderType,int page) throws Exception;
	
	ArrayList<Magazine> getMagazineTypes() throws Exception;
	
	 /**
	  * Stores a whole list in one call, as addMagType2Db does for types.
	  */
	 void addArticleById2Db(ArrayList<Magazine> artList) throws Exception;

	 ArrayList<Magazine> getArticles(int artId) throws Exception;
	 
	 void addMagType2Db(ArrayList<Magazine> teyList)throws Exception;
	 
	 void delMagTypeTable() throws Exception;
	 
	 /**
	  * Both update methods return a boolean and take the same Magazine; they differ only in the
	  * method name.
	  */
	 boolean updateMagType(Magazine mzo) throws Exception;
	 
	 boolean updateMagTypeByName( Magazine mzo)throws Exception;
	 
	 void updateReadCount(int cou,Magazine magazine) throws Exception;
	 
	 /**
	  * The int type and type_que passed alongside the Magazine are flags for the caller to choose.
	  */
	 void addArtLookedOrShou(Magazine magazine,int type,int type_que) throws Exception;

	 void delArtLookedOrShous(int cou,int boo,int tag) throws Exception;

	 /**
	  * The int arguments type, typo, page, tag and count select the page and kind of record
	  * returned.
	  */
	 ArrayList<Magazine> getArtLookedOrShous(int type,int typo,int page,int tag,int count)throws Exception; 
	 
	 void delArticleByIdTable(int artId) throws Exception;
	 
	 /**
	  * Checks by three ints, and the int flags on the add and delete calls above are likewise
	  * plain ints.
	  */
	 boolean isExistArt(int cou,int typo,int type)throws Exception; 
	 
	 Magazine getSubscription2DBById(String deviceInfo) throws Exception;
	 
	 void delMyArticle(String operator,int type)throws Exception; 

	 /**
	  * Pairs with delMyArticle and getMyArticles, all three keyed by the operator String and an
	  * int type.
	  */
	 void addMyArticle2Db(List<Magazine> packageList,String operator,int type) throws Exception;
	 
	 ArrayList<Magazine> getMyArticles(String operator,int type)throws Exception; 
	 
	 /**
	  * Has the same parameters and return type as subscriptionlst2db; only the method name tells
	  * the two apart.
	  */
	 HashMap<String, List<Magazine>> subscriptionlst(String userid,String deviceinfo,int flag)throws Exception; 

	 HashMap<String, List<Magazine>> subscriptionlst2db(String userid,String deviceinfo,int flag)throws Exception; 
	 
	 String cancelSubscibe(String userid,String deviceinfo,String fxoid)throws Exception; 

	 String subscibe(String userid,String deviceinfo,String typef)throws Exception; 
	 
	 String magazinetypelst(String userid,String deviceinfo)throws Exception; 
	 
	 String magazinetypelstupdate(String userid,String deviceinfo,String typef)throws Exception; 
	 
	 String artcleReadingCount2Http(String userid,String deviceinfo,String fxoid,String ks)throws Exception; 

    /**
     * The search-record methods here share the signatures of the ones in ExcellentCasesDao, keyed
     * by keyword, deviceid and operator, with an extra int type on delete.
     */
    void insertSearchRecordtoDb(String keyword,String deviceid, String operator) throws Exception;
	 
	 void deleteSearchRecordFromDb(String keyword,String deviceid, String operator, int type) throws Exception;
	 
	 List<String> querySearchRecordFromDb(String operator, String deviceid) throws Exception;
	 
	 List<Magazine> getMagzineSearchData(int userid, String token, String keys, String deviceid, int type) throws Exception;
	 
	 /**
	  * Takes two Strings named num1 and num2 plus a search String, and returns a list of Strings.
	  */
	 List<String>  getOrthopedicsArticleTypeList(String num1,String num2, String search)throws Exception;
	 
	 boolean isExists(String keys,String deviceid, String operator) throws Exception;

	 /**
	  * Takes f and start as ints after the String user id and device id.
	  */
	 List<Magazine> getarticlelst(String  userid,String  deviceid,int  f,int  start)throws Exception; 

}
