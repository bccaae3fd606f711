package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.WanfangCanDownload;
import com.solvezo.zhenlipai.common.entites.WanfangDetial;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.entites.WanfangSearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Wanfang literature storage and requests. Collected and downloaded literature are kept
 * separately, both per userId and keyed by a String literature id; inserting and checking use the
 * same pair. Search history is kept per userId and type, and the same pagesize is passed to both
 * the history query and the history delete. Web calls take userId and token, and their type
 * argument uses the 1:literature, 2:journal codes given in the javadoc. Methods written without
 * the public modifier are still public, as in any interface. Every method declares Exception.
 */
public interface WanFangBusiness {
    /**
     * 获取收藏文献
     *
     * @param userId
     * @return
     * @throws Exception
     */
    public List<WanfangLiterature> getCollectLiteratureFromDb(int userId) throws Exception;

    /**
     * 插入收藏文献
     *
     * @param userId
     * @param wanfangLiterature
     * @throws Exception
     */
    public void insertCollectLiteratureToDb(int userId, WanfangLiterature wanfangLiterature) throws Exception;

    /**
     * 判断文献是否已经被收藏
     *
     * @param userId
     * @param literatrueId
     * @return
     * @throws Exception
     */
    public boolean isExistLiterature(int userId, String literatrueId) throws Exception;

    /**
     * 删除收藏文献
     *
     * @param userId
     * @param literatrueId
     * @throws Exception
     */
    void deleteCollectLiteratureFromDb(int userId, String literatrueId) throws Exception;

    /**
     * 获取下载文献
     *
     * @param userId
     * @return
     * @throws Exception
     */
    List<WanfangLiterature> getDownLiteratureFromDb(int userId) throws Exception;

    /**
     * 插入下载文献
     *
     * @param userId
     * @param wanfangLiterature
     * @throws Exception
     */
    void insertDownLiteratureToDb(int userId, WanfangLiterature wanfangLiterature) throws Exception;


    /**
     * 根据id获取下载文献
     *
     * @param userId
     * @param literatrueId
     * @return
     * @throws Exception
     */
    WanfangLiterature getDownLiteratureFromDbById(int userId, String literatrueId) throws Exception;


    /**
     * 删除下载文献
     *
     * @param userId
     * @param literatrueId
     * @throws Exception
     */
    void deleteDownLiteratureFromDb(int userId, String literatrueId) throws Exception;

    /**
     * 获取萬方搜索信息
     *
     * @param userId
     * @param token
     * @param type       1:文献,2:期刊
     * @param pageNum
     * @param title
     * @param pageSize
     * @param categoryid 排序规则：1：时间；2：相关度；3：影响因子（排序规则：仅对期刊生效）
     * @param start
     * @param end
     * @return
     * @throws Exception
     */
    ArrayList<WanfangLiterature> getWanfangSearchData(int userId, String token, int type, int pageNum, String title, int pageSize, int categoryid, int start, int end) throws Exception;

    /**
     * 查询萬方搜索数据
     *
     * @param userId
     * @param type
     * @param pagesize
     * @return
     * @throws Exception
     */
    ArrayList<WanfangSearchHistory> getWanfangSearchHistoryFromDb(int userId, int type, int pagesize) throws Exception;

    /**
     * 插入萬方搜索数据
     *
     * @param wanfangSearchHistory
     * @throws Exception
     */
    void insertWanfangSearchHistoryToDb(WanfangSearchHistory wanfangSearchHistory) throws Exception;

    /**
     * 删除萬方搜索字段
     *
     * @param userId
     * @param typeId
     * @param pagesize
     * @throws Exception
     */
    void deleteWanfangSearchHistoryByTypeidToDb(int userId, int typeId, int pagesize) throws Exception;

    /**
     * 获取萬方文献详情数据
     *
     * @param userId
     * @param token
     * @param type     1:文献,2:期刊
     * @param id
     * @param language 1:中文，其他：English
     * @return
     * @throws Exception
     */
    WanfangDetial getWanfangDetailDataFromWeb(int userId, String token, int type, String id, int language) throws Exception;

    /**
     * 获取可下载文档的下载地址
     *
     * @param userId
     * @param token
     * @param wanfangLiterature
     * @param type              1:文献,2:期刊
     * @return
     * @throws Exception
     */
    WanfangCanDownload getDownloadPathsFromWeb(int userId, String token, WanfangLiterature wanfangLiterature, int type) throws Exception;


}
