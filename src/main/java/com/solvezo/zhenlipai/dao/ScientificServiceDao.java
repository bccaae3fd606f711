package com.solvezo.zhenlipai.dao;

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
 * 科研服务相关方法
 *
 */
public interface ScientificServiceDao {

    /**
     * 获取科通社用户评论列表
     *
     * @param userId
     * @param token
     * @param service_id
     * @param page
     * @return
     * @throws Exception
     */
    public ArrayList<KYServiceCmts> getCmts2http(int userId, String token, int service_id, int page) throws Exception;

    /**
     * 获取科研服务订单列表
     *
     * @param doctor_id
     * @param token
     * @param paegIndex
     * @return
     * @throws Exception
     */
    public List<ScientificServiceOrder> getScientificServiceOrderlistFromWeb(int doctor_id, String token, int paegIndex) throws Exception;

    /**
     * @param doctor_id
     * @param access_token
     * @param serviceId
     * @param type         状态1.生效 0.无效
     * @return
     * @throws Exception
     */
    public int getServicingJifen(int doctor_id, String access_token, int serviceId, int type) throws Exception;

    /**
     * @param doctor_id
     * @param access_token
     * @param serviceId
     * @param type         状态1.生效 0.无效
     * @return
     * @throws Exception
     */
    public int getServiceOverJifen(int doctor_id, String access_token, int serviceId, int type) throws Exception;

    /**
     * @param doctor_id
     * @param access_token
     * @param serviceId
     * @param type         状态1.生效 0.无效
     * @return
     * @throws Exception
     */
    public int getCmtOverJifen(int doctor_id, String access_token, int serviceId, int type) throws Exception;

    /**
     * 驳回操作
     *
     * @param orderId
     * @param access_token
     * @param remark
     * @return
     * @throws Exception
     */
    public int orderstatus(String orderId, String access_token, String isaccept, String remark) throws Exception;


    /**
     * @param userId
     * @param token
     * @param collDate
     * @return
     * @throws Exception
     */
    public String getZixunJifenFromWeb(int userId, String token, String collDate) throws Exception;

    /**
     * 评论服务
     *
     * @param userId
     * @param token
     * @param orderId
     * @param cmtCnt
     * @param cmtScore
     * @return
     * @throws Exception
     */
    public int[] cmtService2http(int userId, String token, int orderId, String cmtCnt, int cmtScore, ArrayList<String> images) throws Exception;

    /**
     * 回复评论
     *
     * @param userId
     * @param token
     * @param cmtId
     * @param repContent
     * @return
     * @throws Exception
     */
    public int replyCmts2http(int userId, String token, int cmtId, String repContent) throws Exception;

    /**
     * 获取本复导读列表
     * @param userId    用户id
     * @param token     验证信息
     * @param pageIndex 第几页
     * @param timeStamp
     * @return
     * @throws Exception
     */
	public ArrayList<BofuWeixinArticle> getBofuWinxinArticles(int userId, String token,
			int pageIndex, String timeStamp) throws Exception;

    /**
     * 获取所有服务商列表
     *
     * @param userId
     * @param token
     * @param page
     * @return
     * @throws Exception
     */
    public ArrayList<KeyanServiceProvider> getKeyanServiceProviders(int userId, String token, int page) throws Exception;

    /**
     * 获取所有报告列表
     *
     * @param userId
     * @param token
     * @param page
     * @return
     * @throws Exception
     */
    public KYAllBookRecord getAllBookRecordV2http(int userId, String token, int page) throws Exception;

    /**
     * 获取预约客户端的服务列表
     * @param userId
     * @param token
     * @param page
     * @return  所有服务列表
     * @throws Exception
     */
	public List<ScientificService> getScentificServiceComsFromWeb(int userId, String token, int page) throws Exception;

    /**
     * 获取服务单细节
     * @param userId
     * @param token
     * @param service_id
     * @return
     * @throws Exception
     */
	public ScientificServiceDetail getScientificServiceDetailFromWeb(int userId, String token,
			int service_id) throws Exception;

    /***
     * 删除一条评论
     * @param userId
     * @param token
     * @param comment_id
     * @throws Exception
     */
	public int deleteCmt2http(int userId, String token, int comment_id) throws Exception;
}
