/*
 * Home, service, study and comment calls mostly take a token and a userName string. The comment
 * calls also take an int user id and return int codes, and the comment reader pages by index only.
 * Every method declares a checked Exception.
 */
package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.DisBean;
import com.solvezo.zhenlipai.common.entites.HomeBean;
import com.solvezo.zhenlipai.common.entites.HomeEntite;
import com.solvezo.zhenlipai.common.entites.MedicalService;
import com.solvezo.zhenlipai.common.entites.StudyBean;

import java.util.List;

public interface CommonDao {
    /**
     * 得到首页数据
     * @return HomeBean
     * @throws Exception
     */
    HomeBean getHomeData(String token, String userName) throws Exception;

    /**
     * 得到全部服务数据
     * @return List<MedicalService>
     * @throws Exception
     */
    List<MedicalService> getCooperationData(String token, String userName) throws Exception;
    DisBean getDisData(String token, String userName) throws Exception;

    /**
     * The only reader in this interface that also needs a Context.
     */
    HomeEntite getHomeEntite(Context context, String token, String userName) throws Exception;
    StudyBean getStudyData(String token, String userName) throws Exception;
    /**
     * Takes the score as a String, plus a percent int, alongside the content, module id and
     * Context.
     */
    int commentAndPingfenToHttp(String token, String content, int userId,String userName, int id,int moduleId, String score, int percent,
                                Context context) throws Exception;
    /**
     * Takes a commentTyp int where the rating call takes moduleId, score and percent.
     */
    int commentArticleToHttp(String token, String content, int userId, String userName, int id,int commentTyp, Context context) throws Exception;
    /**
     * Unlike its neighbours, takes no userName; the item is given by position and id, plus a type.
     */
    int praiseCommentsToHttp(int userId, String token,int position,int id,int commentTpye) throws Exception;
    int deleteCommentFromHttp(int userId,String token,int id,String userName,int position) throws Exception;
    /**
     * Pages by index only; no page size is passed in.
     */
    ArticleComment getArticleCommentDataFromHttp(int userId, String token, String userName, int id,int pageIndex) throws Exception;
}
