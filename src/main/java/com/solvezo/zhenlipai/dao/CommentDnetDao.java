package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.ArticleComment;

/**
 * praiseCommentsToHttp takes no token, unlike the comment and delete calls. deleteCommentFromHttp
 * takes tabPosition before token, so its argument order differs from commentArticleToHttp.
 */
public interface CommentDnetDao {

    /**
     * 得到所有评论相关数据
     *
     * @param userId 用户ID
     * @param token
     * @param atlasId
     * @param pageIndex 分页
     * @return ArticleComment
     * @throws Exception
     */
    ArticleComment getArticleCommentDataFromHttp(int userId, String token, int atlasId, int pageIndex, int pageSize)
            throws Exception;

    /**
     * 评论Atlas相关的新闻
     *
     * @param token
     * @param content
     * @param userId
     * @param atlasId
     * @param parentid
     * @param context
     * @return int
     * @throws Exception
     */
    int commentArticleToHttp(String token, String content, int userId, int atlasId,
                             int parentid, Context context) throws Exception;

    /**
     * 赞评论Atlas相关的新闻
     *
     * @param userId
     * @param atlasId
     * @return int
     * @throws Exception
     */
    int praiseCommentsToHttp(int userId, int userOrt, int atlasId, int position)
            throws Exception;

    /**
     * 删除评论atlas相关的新闻
     *
     * @param userId
     * @param tabPosition
     * @param token
     * @param acupointId
     * @return int
     * @throws Exception
     */
    int deleteCommentFromHttp(int userId, int tabPosition, String token, int acupointId)
            throws Exception;
}
