package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;

import java.util.List;

/**
 * 我的收藏接口
 *
 */
public interface MyCollectionBusiness {

    /**
     * 根据类型获取收藏数据
     *
     * @param userId
     * @param token
     * @return
     * @throws Exception
     */
    public List getCollectionByType(int userId, String token, int coltypeid, int page) throws Exception;

    /**
     * 收藏数据转发到服务器
     *
     * @return
     * @throws Exception
     */
    public CollectResult insertMyCollectionToWeb(int userId, String token, int itemId,
                                                 int targettypeid, int collectiontypeid, Context context)
            throws Exception;

    /**
     * Collects without an acid; answers the status (0 done, -1 failed).
     */
    public int insertMyCollectionToWeb(int userId, String token, int itemId, int dataType)
            throws Exception;

    /**
     * 删除收藏数据
     *
     * @return
     * @throws Exception
     */
    public int deleteMyCollectionToWeb(int userId, String token, List<String> ids, int type)
            throws Exception;

    /**
     * Takes two id lists, ids and ids2, where deleteMyCollectionToWeb takes one list.
     */
    public int deleteMyDrugCollectionToWeb(int userId, String token, List<String> ids, List<String> ids2, int collectiontypeId) throws Exception;
}
