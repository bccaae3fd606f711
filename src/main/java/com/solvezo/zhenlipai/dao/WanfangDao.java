package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.WanfangCanDownload;
import com.solvezo.zhenlipai.common.entites.WanfangDetial;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.entites.WanfangSearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 万方医学网相关数据库接口
 *
 */
public interface WanfangDao {

    /**
     * 获取万方医学网搜索列表数据
     * @param userId 用户id
     * @param token 验证信息
     * @param page 页编号
     * @param pageSize 每页条数
     * @param keyword 搜索关键字
     * @param type 搜索类别
     * @param year 搜索年份筛选
     * @param sort 搜索排序方式
     * @param range 搜索范围筛选
     * @return 搜索文献列表
     * @throws Exception
     */
    public List<WanfangLiterature> getWanfangSearchData(int userId,
                                                        String token,
                                                        int page,
                                                        int pageSize,
                                                        String keyword,
                                                        int type,
                                                        int year,
                                                        int sort,
                                                        int range) throws Exception;

    /**
     * 获取文献下载地址
     * @param userId 用户id
     * @param token 验证信息
     * @param literature 文献
     * @param type
     * @return 文献下载信息
     * @throws Exception
     */
    public WanfangCanDownload getLiteratureDownloadPaths(int userId,
                                                         String token,
                                                         WanfangLiterature literature,
                                                         int type) throws Exception;

    /**
     * 插入一条搜索记录
     * @param history 搜索的关键字记录
     * @throws Exception
     */
    void insertWanfangSearchHistoryToDb(WanfangSearchHistory history) throws Exception;

    /**
     * 获取搜索历史记录
     * @param userId 用户id
     * @param type 搜索类型
     * @param page
     * @return 搜索记录
     * @throws Exception
     */
    public ArrayList<WanfangSearchHistory> getWanfangSearchHistoryFromDb(int userId, int type, int page) throws Exception;

    /**
     * 记录是否存在
     * @param userId
     * @param literature_id
     * @return
     * @throws Exception
     */
    boolean isExistLiterature(int userId, String literature_id) throws Exception;


    /**
     * 判断搜索记录是否存在
     * @param keyword
     * @return
     * @throws Exception
     */
    boolean hasHistory(String keyword, int user_id, int type, int searchType) throws Exception;


    /**
     *  插入下载文献
     * @param userid
     * @param literature
     * @throws Exception
     */
    void insertDownloadLiterature(int userid, WanfangLiterature literature) throws Exception;

    /**
     * 查询当前用户的下载文献
     * @param userid
     * @return
     * @throws Exception
     */
    List<WanfangLiterature> queryDownLoadLiterature(int userid) throws Exception;




    /**
     *    删除下载文献
     * @param userid
     * @param literature_id
     * @throws Exception
     */
    void deleteDownloadLiterature(int userid, String literature_id) throws Exception;

    /**
     *  查询下载的文献
     * @param userid
     * @param literature_id
     * @return
     * @throws Exception
     */
    WanfangLiterature queryDownLiteratureFromDbById(int userid, String literature_id) throws Exception;

    /**
     * 根据定义的key和type 去筛选其中关键词的记录
     * @param key
     * @param userid
     * @param type
     * @throws Exception
     */
    void deleteWanfangSearchHistoryByTypeidToDb(int key, int userid, int type) throws Exception;

    /**
     * 获取万方医学网详情数据
     * @param userId 用户id
     * @param token 验证信息
     * @param key 详情文献id
     * @param section 文献区域标识码，不能随意取
     * @param type 文献类型，不能随意取
     * @return 详情搜索文献
     * @throws Exception
     */
    WanfangDetial getWanfangDetailData(int userId,
                                       String token,
                                       int key,
                                       String section,
                                       int type) throws Exception;

    /**
     * 插入收藏的文献
     * @param userid
     * @param literature
     * @throws Exception
     */
    void insertCollectLiterature(int userid, WanfangLiterature literature)throws Exception;


    /**
     * 查询收藏的文献
     * @param userid
     * @return
     * @throws Exception
     */
    List<WanfangLiterature> queryCollectLiterature(int userid)throws Exception;


    /**
     * 删除收藏文献
     * @param userid
     * @param literature_id
     * @throws Exception
     */
    void deleteCollectLiterature(int userid, String literature_id) throws Exception;


}
