package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;

import java.util.List;

/**
 * Keyword search plus a search history kept per userId and type. getSearchDataByType returns a raw
 * List, so the element type depends on the type argument. first and max bound the returned range.
 */
public interface SearchBusiness {

    /**
     * 按关键词搜索数据
     *
     * @param mContext
     * @param type     1：工分，2：资讯，3.小组，3,收藏
     * @param keyword
     * @param doctorId
     * @param first
     * @param max
     * @return
     * @throws Exception
     */
    public List getSearchDataByType(Context mContext, int type, String keyword, String doctorId, int first,
                                    int max) throws Exception;

    /**
     * 插入搜索记录
     *
     * @param record
     * @param type
     * @throws Exception
     */
    public void insertSearchRecordtoDb(SearchHistoryBean record, int type) throws Exception;

    /**
     * 查询搜索记录
     *
     * @param userId
     * @param type
     * @return
     * @throws Exception
     */
    public List<SearchHistoryBean> querySearchRecordFromDb(int userId, int type) throws Exception;

    /**
     * 是否存在搜索记录
     *
     * @param record
     * @param userId
     * @param type
     * @return
     * @throws Exception
     */
    public boolean isExists(String record, int userId, int type) throws Exception;

    /**
     * 删除搜索记录
     *
     * @param userId
     * @param type
     * @param startTag
     * @throws Exception
     */
    public void deleteSearchRecordFromDb(int userId, int type, int startTag) throws Exception;

}
