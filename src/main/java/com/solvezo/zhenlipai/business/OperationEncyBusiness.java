package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.OPerationContributionBean;
import com.solvezo.zhenlipai.common.entites.OPerationContributionDetail;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.entites.OperationSubscribeBean;
import com.solvezo.zhenlipai.common.entites.OperationTypeBean;

import java.util.List;

/**
 * getOperationDetailBean is overloaded. With a String medicalkbId it returns OperationDetailBean.
 * With type, an int medicalkbId and page it returns OperationSubscribeBean, so the argument types
 * select the result type.
 */
public interface OperationEncyBusiness {
    /**
     * 根据类型获取手术百科列表
     *
     * @param lang
     * @param userid
     * @param usertoken
     * @param page
     * @param pagesize
     * @return
     * @throws Exception
     */
    List<OperationBean> getOperationBeanList(String lang, String userid, String usertoken, int page, int pagesize) throws Exception;

    /**
     * 获取手术百科类型列表
     *
     * @param lang
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    List<OperationTypeBean> getOperationTypeListFromHttp(String lang, String userid, String usertoken) throws Exception;

    /**
     * 根据类型获取手术百科列表
     *
     * @param lang
     * @param userid
     * @param usertoken
     * @param TypeId
     * @param page
     * @param pagesize
     * @return
     * @throws Exception
     */
    List<OperationBean> getOperationListFromHttp(String lang, String userid, String usertoken, String TypeId, int page, int pagesize) throws Exception;

    /**
     * 获取手术百科科室数据
     *
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    List<OperationBean> getOperationDeptList(String userid, String usertoken) throws Exception;

    /**
     * 搜索手术百科数据
     *
     * @param lang
     * @param userid
     * @param usertoken
     * @param keyword
     * @return
     * @throws Exception
     */
    List<OperationBean> getSearchOperationBeanList(String lang, String userid, String usertoken, String keyword) throws Exception;

    /**
     * Checks for an existing search record by lang, keyword and medical_id together.
     */
    boolean isExists(String lang, String keyword, int medical_id) throws Exception;

    /**
     * Takes the OperationBean plus medical_id. Checking isExists first lets the caller avoid
     * repeated records.
     */
    void insertSearchRecordtoDb(OperationBean operationBean, int medical_id) throws Exception;

    /**
     * Reads search records for one medical_id only.
     */
    List<OperationBean> querySearchRecordFromDb(int medical_id) throws Exception;

    /**
     * Needs userId, keyword, lang and medicheckId, more keys than the insert and query above take.
     */
    void deleteSearchRecordFromDb(int userId, String keyword, String lang, int medicheckId) throws Exception;

    /**
     * 获取详细数据
     *
     * @param userid
     * @param usertoken
     * @param medicalkbId
     * @return
     */
    OperationDetailBean getOperationDetailBean(String userid, String usertoken, String medicalkbId) throws Exception;

    /**
     * 获取详细数据
     *
     * @param userid
     * @param usertoken
     * @param type
     * @param medicalkbId
     * @param page
     * @return
     */
    OperationSubscribeBean getOperationDetailBean(String userid, String usertoken, String type, int medicalkbId, int page) throws Exception;

    /**
     * 获取详细数据
     *
     * @param userid
     * @param usertoken
     * @param medicalkbId
     * @return
     */
    OPerationContributionDetail getContributionDetailBean(String userid, String usertoken, int medicalkbId) throws Exception;

    /**
     * 获取百科投稿列表
     *
     * @param lang
     * @param userid
     * @param usertoken
     * @param page
     * @return
     */
    List<OPerationContributionBean> getOPerationContributionBeanList(String lang, String userid, String usertoken, int page) throws Exception;

    /**
     * 交换排序接口
     *
     * @param userid
     * @param usertoken
     * @param exchangesujstr
     */
    int swapSubscribedListPosition(String userid, String usertoken, List<String> exchangesujstr) throws Exception;

    /**
     * 上传视频消息
     *
     * @param userid
     * @param usertoken
     * @param videoId   视频id
     * @param fieldname 视频表字段值
     */
    int uploadVideoMsgToHttp(String userid, String usertoken, String videoId, String fieldname, Context context) throws Exception;

    /**
     * 提交手术百科评分
     *
     * @param userid
     * @param usertoken
     * @param operationid
     * @param score
     */
    int sendScoreTohttp(String userid, String usertoken, String operationid, float score) throws Exception;
}
