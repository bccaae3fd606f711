/*
 * Declares the Medline literature operations. Local lists cover collections, per-language search
 * history, downloads and local files. Network calls cover the two online searches, email sending,
 * tokens, download codes, user JiFen info and needIntegral. Every method declares throws
 * Exception. MedlineImd is the shared record type for collections, downloads, local files and one
 * search overload.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Medline;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.UserJiFenInfo;

import java.util.List;
import java.util.Map;

/**
 * medlineId is a String in addHistory, deleteCollection and deleteDownload but an int in
 * historyExist, so callers convert between the two forms.
 */
public interface MedlineBusiness {

    /**
     * 添加收藏
     *
     * @throws Exception
     */
    void addCollection(MedlineImd medlineImd) throws  Exception;

    /**
     * 删除收藏
     *
     * @throws Exception
     */
    void deleteCollection(String medlineId) throws  Exception;

    /**
     * 收藏列表
     */
    List<MedlineImd> getCollection() throws  Exception;

    /**
     * 搜索历史列表
     */
    List<MedlineHistory> getHistory(String lang) throws  Exception;
    /**
     * Keyword lookup over history with no language argument.
     */
    List<MedlineHistory> getHistoryLike(String keyword) throws  Exception;
    /**
     * Same keyword lookup with a language argument, like getHistory and emptyHistory.
     */
    List<MedlineHistory> getHistoryLike2(String keyword,String lang) throws  Exception;

    /**
     * 添加历史
     */
    void addHistory(String medlineId,String medlineTitle,String medlineLang) throws  Exception;

    /**
     * 删除历史(根据id)
     */
    void deleteHistory(int id) throws  Exception;

    /**
     * 清空历史
     */
    void emptyHistory(String medlineLang) throws  Exception;

    /**
     * 历史是否存在
     */
    boolean historyExist(int medlineId,String lang) throws  Exception;

    /**
     * 添加下载信息
     */
    void addDownload(MedlineImd medlineImd) throws  Exception;

    /**
     * 删除下载信息
     */
    void  deleteDownload(String medlineId) throws  Exception;

    /**
     * 下载列表
     */
    List<MedlineImd> getDownload() throws  Exception;

    /**
     *  发送邮件
     */
    boolean sendEmail(String to,String subject,String content,String xmlstr) throws  Exception;

    /**
     *  在线搜索(网络)
     */
    List<Medline> searchresult(Context context, String searchkey, String month, int language) throws  Exception;

    /**
     *  在线搜索(网络)
     */
    List<MedlineImd> searchresult(String searchkey, String month, int language) throws  Exception;
    /**
     *  新插件
     */
    void newMedlineToOld(MedlineImd2 mi2, Context context) throws  Exception;
    /**
     *  添加本地文件
     */
    void addLocalFile(MedlineImd medlineImd) throws Exception;

    /**
     *  删除本地文件
     */
    void deleteLocalFile(String guid) throws Exception;

    /**
     *  本地文件列表
     */
    List<MedlineImd> getLocalFile() throws Exception;

    /**
     * Returns a String token for a language and user name; no user token is passed in.
     */
    String getToken(String lang, String userName) throws Exception;

    /**
     * Returns a String download code for an int id and a language.
     */
    String getDownloadCode(int id, String lang) throws Exception;

    /**
     * Takes the id, language and user name, which together cover the arguments of getToken and
     * getDownloadCode.
     */
    UserJiFenInfo getUserJiFenInfo(int id, String lang, String userName)
            throws Exception;

    /**
     * Returns a Map of String to String for an id and language. The interface does not define its
     * keys, so callers rely on the implementation's choice.
     */
    Map<String, String> needIntegral(int id, String lang) throws Exception;
}
