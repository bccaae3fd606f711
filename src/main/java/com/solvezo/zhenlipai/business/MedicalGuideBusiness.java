/*
 * Declares the medical guide operations, which fall into two kinds. Network calls fetch, search
 * and count guides, downloads, catalogs, issuing bodies and offices. Local calls store and query
 * guide articles and GuideV2 records, including a local type per instruction id. Every method
 * declares throws Exception. GuideV2 is the shared type between the network lists and the local
 * insert, query and change calls.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.GuideFramer;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.GuideV2Office;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;

import java.util.ArrayList;
import java.util.List;

/**
 * getDownloads and searchDownloads each have two overloads, told apart only by their parameters.
 * One getDownloads takes a language and page size, the other a page. One searchDownloads takes
 * specid and language, the other only a keyword.
 */
public interface MedicalGuideBusiness {
    // 获取热门指南
    List<GuideV2> getGuideV2sFromHttp(int page, String lang, int userId,
                                      String usertoken, int pagesize) throws Exception;

    // 搜索指南
    List<GuideV2> searchGuideV2s(int userId, String usertoken, String keyword,
                                 int page) throws Exception;

    // 获取下载列表
    ArrayList<MedicalGuideDownload> getDownloads(int userId, String token,
                                                 int specid, String lang, int pageSize) throws Exception;

    // 搜索下载列表
    ArrayList<MedicalGuideDownload> searchDownloads(int userId, String token,
                                                    int specid, String lang, String keyword) throws Exception;

    // 在全部科室中搜索下载列表
    ArrayList<MedicalGuideDownload> searchDownloads(int userId, String token, String keyword) throws Exception;

    // 获取下载列表（不带科室名称）
    ArrayList<MedicalGuideDownload> getDownloads(int userId, String token, int specid, int page) throws Exception;

    // 获取目录
    ArrayList<ExcellentCatalog> getCatalogs(int userId, String token)
            throws Exception;

    // 指南计数累加
    int accumulation2Http(int userId, String token, int guideId)
            throws Exception;

    // 获取医学指南文章列表
    ArrayList<MedicalGuideArticle> queryArticles() throws Exception;

    // 获取医学指南文章详情
    MedicalGuideArticle queryArticle(String guid) throws Exception;

    // 插入医学指南文章详情
    void insertArticle(MedicalGuideArticle articale) throws Exception;

    // 删除医学指南文章详情
    void deleteArticle(MedicalGuideArticle articale) throws Exception;

    // 搜索医学指南文章列表
    ArrayList<MedicalGuideArticle> searchArticles(String title) throws Exception;

    // 更改指南
    public void changeGuide(int userId, GuideV2 guideV2, int type)
            throws Exception;

    // 获取是否有权限访问医学指南
    public boolean competence(int userId) throws Exception;

    // 查询医学指南列表
    public List<GuideV2> queryGuideV2List(int userId, int type)
            throws Exception;

    // 查询医学指南详情
    public GuideV2 queryGuideV2(int guideV2ID, int userId) throws Exception;

    // 插入医学指南
    public void insertGuideV2(GuideV2 guideV2) throws Exception;

    // 删除医学指南
    public void deleteGuideV2(int guid, int userId) throws Exception;

    // 通过指南ids 查询指南列表
    public List<GuideV2> getGuideV2sByIds(int userId, String ids, String lang)
            throws Exception;

    // 查询instruction指南的本地路径
    public int checkGuideLocalType(int instructionId, int userId)
            throws Exception;

    // 更新instruction指南的本地路径
    public void updateGuideLocalType(int instructionId, int type, GuideV2 guideV2) throws Exception;

    //获取发布机构指南列表
    public List<GuideFramer> getGuideFramerFromHttp(int userId, String usertoken,int type)
            throws Exception;

    /**
     * Unlike the other network guide calls, this takes no user id, only a section id and the user
     * token. It has no public modifier, which interface methods do not need.
     */
    List<GuideV2Office> getGuidev2OfficeFromHttp(int sectionId, String usertoken) throws Exception;
}
