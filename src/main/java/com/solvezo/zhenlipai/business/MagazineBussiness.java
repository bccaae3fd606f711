/*
 * Declares magazine operations: magazine types, subscription lists grouped in a map, subscribing
 * and cancelling, article lists, article type updates, reading counts, a local record handled by
 * addArtLookedOrShou and its companions, search, and a local search-keyword store. Ids are Strings
 * in some methods and ints in others, so callers should check each signature. Every method may
 * throw Exception.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface MagazineBussiness {
    /**
     * The no-argument form returns the types directly; the form below returns a boolean and
     * receives the preferences object.
     */
    ArrayList<Magazine> getMagazineTyes() throws Exception;

    boolean getMagazineTyes2Http(String resultKey, String lrpId, int id, SharedPreferenceUtil sp) throws Exception;

    /**
     * Returns a HashMap from String keys to Magazine lists rather than one flat list.
     */
    HashMap<String, List<Magazine>> subscriptionlst(String resultKey, String type, int contactId, int pageSizes) throws Exception;

    Magazine getSubscription2DBById(String resultKey) throws Exception;

    int subscibe(String pageSize, String contactId, String magazineId) throws Exception;

    int cancelSubscibe(String pageSize, String contactId, String magazineId) throws Exception;

    /**
     * The overloads differ in offset type, int here and String below, and the second adds
     * pageIndex; a String offset selects the second form.
     */
    ArrayList<Magazine> getAllArticleById(String id, String pageSize, String magazineId, int offset, int magazineTypeId) throws Exception;

    ArrayList<Magazine> getAllArticleById(String pageSize, String contactId, String magazineId, String offset, int magazineTypeId, int pageIndex) throws Exception;

    List<String> getOrthopedicsArticleTypeList(String contactId, String token, String pageSize) throws Exception;

    List<Magazine> getarticlelst(String contactId, String token, int pageindex, int pageSize, int status) throws Exception;

    int magazinetypelstupdate(String contactId, String sTypes, String eTypes, int length) throws Exception;

    String artcleReadingCount2Http(String userId, String articleId, String length, String defaylt) throws Exception;

    /**
     * The local record keys entries by user id and magazine id, with a third int flag (cahce,
     * oprateCache, oprateCahce) passed to add, check and delete alike.
     */
    void addArtLookedOrShou(Magazine magazine, int contactId, int cahce) throws Exception;

    boolean isExistArt(int userId, int magazineId, int oprateCache) throws Exception;

    ArrayList<Magazine> getArtLookedOrShous(int page, int pageSize, int replyId, int userId, int magazineType) throws Exception;

    void delArtLookedOrShous(int magazineId, int userId, int oprateCahce) throws Exception;

    List<Magazine> getMagzineSearchData(int startIndex, String keyword, String arg, String type, int pageSize) throws Exception;

    /**
     * The search-keyword store uses String keys throughout, and its delete adds an int.
     */
    void insertSearchRecordtoDb(String mKey, String mContactId, String mLrpAccount) throws Exception;

    boolean isExists(String token, String pageSize, String token2) throws Exception;

    List<String> querySearchRecordFromDb(String pageSize, String token) throws Exception;

    void deleteSearchRecordFromDb(String token, String pageSize, String token2, int pageSizes) throws Exception;
}
