/*
 * Declares the network calls for the user's own published content. These cover a summary entity,
 * two essay-list variants, excellent-case entries, and deletion by a list of ids with a collection
 * type id. Every list fetch takes a lastId and page pair, so callers must pass both.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.entites.MyPublish;

import java.util.ArrayList;
import java.util.List;

/**
 * The two essay fetches have identical parameters and return types and differ only by name.
 */
public interface MyPublishBusiness {
    /**
     * 从远程端获取自己的发布信息实体
     *
     * @param userId
     * @param usertoken
     */
    public MyPublish getMypublishFromWeb(String userId, String usertoken)
            throws Exception;

    /**
     * 从远程端获取我发表的帖子
     *
     * @param userId
     * @param usertoken
     */
    public ArrayList<Essay> getMypublishEssayFromWeb(String userId,
                                                     String usertoken, int lastId, int page) throws Exception;
    /**
     * 从远程端获取我发表的帖子
     *
     * @param userId
     * @param usertoken
     */
    public ArrayList<Essay> getMypublishEssaysNewFromWeb(String userId,
                                                     String usertoken, int lastId, int page) throws Exception;

    /**
     * 从远程接口获取 我的优秀病例
     *
     * @param userId
     * @param usertoken
     */
    public ArrayList<MyExcellent> getMypublishExcellentFromWeb(String userId,
                                                               String usertoken, int lastId, int page) throws Exception;

    /**
     * 删除 我的发布
     */
    int deleteMyPublishToWeb(int userId, String token, List<String> ids,
                             int collectiontypeid) throws Exception;

}
