/*
 * Case-activity operations mostly take an int user id and a token, and return either int codes or
 * beans such as case detail, frontier, case and professor lists. Write calls for comments, likes,
 * shares and views return an int. Reads return an ArrayList or a single bean, and list readers
 * take an index, with some also taking a page size and a type. sentEmailAdd2http takes only an
 * email and a token. Each method declares a checked Exception.
 */
package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseDetailInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;
import com.solvezo.zhenlipai.common.entites.CaseLsTitleBean;

import java.util.ArrayList;

public interface CaseActivityDao {
    /**
     * 首页顶部返回字段
     * @throws Exception
     */
    MaterialProgress getCaseIndexShow(int userId, String token,int type) throws Exception;
    /**
     * 通过专家邀请添加邮箱
     * */
    int sentEmailAdd2http(final String email,final String token) throws Exception;

    /**
     * Takes id and caseId as two separate ints, with the token placed between them.
     */
    int addShare2http(int id,String token,int caseId) throws Exception;
    /**
     * 得到全部评论
     * */
    ArrayList<CaseAcPllst> getAllCmts2httpV2(final int userId,final int caseId,final String token,final int pageIndex, final int pageSize,final int type) throws Exception;

    /**
     * 添加评论
     * */
    int addCmt2http(final int userId,final String token,final int caseId,final String content) throws Exception;
    /**
     * The V2 form adds pid, percent and a Context to what addCmt2http takes; both forms return an
     * int.
     */
    int addCmt2httpV2(final int userId,final String token,final int caseId,final String content,final int pid,final int percent,Context context) throws Exception;
    /**
     * Ends with the same pid and percent as addCmt2httpV2 and deleteCommentFromHttp, but takes no
     * Context.
     */
    int addCmtsZan2http(final int userId,final String token,final int caseId,final int pid,final int percent) throws Exception;

    /**
     * 图文，视频病例，前沿资讯的浏览量
     * */
    int addViewCount2http(final int userId,final String token,final int caseId) throws Exception;

    /**
     * 添加点赞
     * */
    int addZan2http(final int userId,final String token,final int caseId,final int percent) throws Exception;
    /**
     * Same shape as addCmtsZan2http: user id, token, case id, pid and percent, returning an int.
     */
    int deleteCommentFromHttp(final int userId,final String token,final int caseId,final int pid,final int percent) throws Exception;
    /**
     * 得到病例详情接口
     * */
    CaseAcCaseDetailInfo getCaseDetail2http(final int userId,final String token, final int bid, int percent) throws Exception;

    /**
     * 前沿资讯
     * */
    ArrayList<CaseAcFrontierInfo> getFrontiers2http(final int userId,final String token, final int index,int pageSize) throws Exception;

    /**
     * 优秀病例
     * */
    ArrayList<CaseAcCasesInfo> getCases2http(final int userId,final String token, final int index,int pageSize,int type) throws Exception;

    /**
     * 专家榜单
     * */
    ArrayList<CaseAcProfessorInfo> getProfessors2http(final int userId,final String token, final int index) throws Exception;

    /**
     * 得到前三首页数据
     * */
    CaseAcHomePageInfo getHomepagInfo2http(final int userId, final String token) throws Exception;
    /**
     * 得到前三首页数据
     * */
    CaseAcHomePageInfo getHomepagInfo2httpV2(final int userId, final String token,int type) throws Exception;

    /**
     * Unlike the other homepage readers, this one takes userName and returns a CaseLsTitleBean.
     */
    CaseLsTitleBean getHomepagTitlehttp(final int userId, final String token,String userName) throws Exception;

}
