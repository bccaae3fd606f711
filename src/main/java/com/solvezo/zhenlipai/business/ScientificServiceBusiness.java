/*
 * Declares the network operations for the research-service feature: a paged comment list per
 * service, posting, replying to and deleting comments, the three Jifen refresh calls, booking
 * records, service and order lists, order detail and status, providers and articles. Nearly every
 * call takes the caller's doctorId and token, and every method declares throws Exception, so
 * callers must handle failure themselves.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.BofuWeixinArticle;
import com.solvezo.zhenlipai.common.entites.KYAllBookRecord;
import com.solvezo.zhenlipai.common.entites.KYServiceCmts;
import com.solvezo.zhenlipai.common.entites.KeyanServiceProvider;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.entites.ScientificServiceDetail;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments are addressed by serviceId when listed or posted, but by a comment id when replied to
 * or deleted. cmtService2http is the only call that returns an int array instead of a single int.
 * getZixunJifenFromWeb breaks the usual argument pattern: it takes an int phone and a String
 * doctorId rather than an int doctorId.
 */
public interface ScientificServiceBusiness {

    //课题服务的详情评论列表
    public ArrayList<KYServiceCmts> getCmts2http(int doctorId, String token, int serviceId, int page) throws Exception;

    //课题发布评论
    public int[] cmtService2http(int doctorId, String token, int serviceId, String content, int imageLength, ArrayList<String> imagestrings) throws Exception;


    //回复评论
    public int replyCmts2http(int doctorId, String token, int id, String content) throws Exception;

    //刷新服务评论的详情页信息
    public int getCmtOverJifen(int doctorId, String token, int cmtid, int serviceId) throws Exception;

    /**
     * 刷新服务待评价的详情页信息
     *
     * @param doctorId
     * @param token
     * @param cmtid
     * @param serviceId
     * @return
     * @throws Exception
     */
    public int getServiceOverJifen(int doctorId, String token, int cmtid, int serviceId) throws Exception;

    /**
     * 刷新服务待评价的详情页信息
     *
     * @param doctorId
     * @param token
     * @param configid
     * @param bookid
     * @return
     * @throws Exception
     */
    public int getServicingJifen(int doctorId, String token, int configid, int bookid) throws Exception;

    /**
     * 删除评论
     *
     * @param cmtId
     * @param token
     * @param doctorId
     * @return
     * @throws Exception
     */
    public int deleteCmt2http(int cmtId, String token, int doctorId) throws Exception;


    /**
     * Returns a single KYAllBookRecord for the requested page rather than a list, so any per-page
     * collection is held inside that object.
     */
    public KYAllBookRecord getAllBookRecordV2http(int doctorId, String token, int page) throws Exception;

    //获取科学服务列表
    public List<ScientificService> getScentificServiceComsFromWeb(int page, String token, int status) throws Exception;

    //获取科学 服务列表
    public List<ScientificServiceOrder> getScientificServiceOrderlistFromWeb(int doctorId, String token, int hasPay) throws Exception;

    //获取带支付订单详情数据
    public ScientificServiceDetail getScientificServiceDetailFromWeb(int doctorId, String token, int id) throws Exception;

    /**
     * Unlike the other calls, this takes no doctorId. It names the order by a String orderId and
     * passes state and pay as strings, returning an int.
     */
    public int orderstatus(String token, String orderId, String state, String pay) throws Exception;

    //获取科研服务商信息
    public ArrayList<KeyanServiceProvider> getKeyanServiceProviders(int doctorId, String token, int status) throws Exception;

    //获取累计积分
    public String getZixunJifenFromWeb(int phone, String token, String doctorId) throws Exception;

    /**
     * Combines an int type with a free-text content string to select articles, and returns them as
     * an ArrayList of BofuWeixinArticle.
     */
    public ArrayList<BofuWeixinArticle> getBofuWinxinArticles(int doctorId, String token, int type, String content) throws Exception;
}
