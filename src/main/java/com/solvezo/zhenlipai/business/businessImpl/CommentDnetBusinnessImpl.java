/*
 * Handles comments on articles: loading them page by page, posting, deleting and praising, all
 * delegated to one CommentDnetDao. A single instance is created lazily and shared by all callers.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.CommentDnetBusinness;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.dao.CommentDnetDao;
import com.solvezo.zhenlipai.dao.daoImpl.CommentDnetDaoImpl;
import com.solvezo.zhenlipai.activity.init.MyApplication;

/**
 * 疾病库评论接口业务实现
 */
public class CommentDnetBusinnessImpl implements CommentDnetBusinness {

    private static CommentDnetBusinness mCommonBusinness = null;

    public synchronized static CommentDnetBusinness getInstance() {
        if (mCommonBusinness == null) {
            mCommonBusinness = new CommentDnetBusinnessImpl();
        }
        return mCommonBusinness;
    }
    /**
     * Created together with the single instance, and needs no Context.
     */
    private CommentDnetDao mCommonDao = new CommentDnetDaoImpl();

    private CommentDnetBusinnessImpl() {

    }

    @Override
    public ArticleComment getArticleCommentDataFromHttp(int userId, String token, int articleId, int pageIndex, int pageSize) throws Exception {
        return mCommonDao.getArticleCommentDataFromHttp(userId, token, articleId, pageIndex, pageSize);
    }

    @Override
    public int commentArticleToHttp( String content, String phoneName, int userId, int articleId, int parentId, Context con) throws Exception {
        return mCommonDao.commentArticleToHttp(content, phoneName, userId, articleId, parentId, con);
    }

    @Override
    public int commentArticleToHttp(String content, String phoneName, int userId, int articleId, int parentId) throws Exception {
        // The overload without a Context supplies the application context from MyApplication, then
        // uses the same DAO call as the overload that takes one.
        return commentArticleToHttp(content, phoneName, userId, articleId, parentId, MyApplication.getAppContext());
    }

    @Override
    public int deleteCommentFromHttp(int delete, int id, String token, int articleId) throws Exception {
        return mCommonDao.deleteCommentFromHttp(delete, id, token, articleId);
    }

    @Override
    public int praiseCommentsToHttp(int id, int userId, int commentId, int type) throws Exception {
        return mCommonDao.praiseCommentsToHttp(id, userId, commentId, type);
    }

}
