/*
 * Declares the article comment calls: posting, with an overload that omits the Context, reading
 * paged comments, deleting and praising. All of them declare Exception.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.ArticleComment;

public interface CommentDnetBusinness {
	/*
	 * 提交评论
	 */
	public  int commentArticleToHttp(String mSession_token, String mContent,
			 int mArticleID, int mCommentID, int mAction, Context context)  throws Exception;
	/**
	 * commentArticleToHttp with the application context.
	 */
	public  int commentArticleToHttp(String mSession_token, String mContent,
			 int mArticleID, int mCommentID, int mAction)  throws Exception;
	/*
	 * 获取文章共有多少评论
	 */
	public  ArticleComment getArticleCommentDataFromHttp(int userId, String session_token, int skip, int limit, int mArticleID)throws Exception;
	/*删除评论*/
	public int deleteCommentFromHttp(int mUserId, int mCommentId, String mConversationIds, int comtCount)throws Exception;
	/**
	 * Takes no session token, like deleteCommentFromHttp, and passes praiseState as an int.
	 */
	public int praiseCommentsToHttp(int mUserId,int commentsId,int praiseState,int articleId) throws Exception;
}
