package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.ScienRearchMainBean;
import com.solvezo.zhenlipai.common.entites.ScienRearchSericeBean;
import com.solvezo.zhenlipai.common.entites.ScientificCompanyInfo;

import java.util.List;

/**
 * 科学研究相关服务dao接口
 * 
 *
 */
public interface ScienReserchDao {
	/**
	 * Returns the raw response as a String and leaves parsing to the caller. The other fetch
	 * methods here return parsed beans instead. The method argument is passed as a plain String,
	 * and the interface fixes no set of allowed values for it. The full request address comes from
	 * urlPath as given, so the caller builds any query part. Failures surface as a thrown
	 * Exception rather than a null or empty result.
	 */
	public String getJSONData(String urlPath, String method) throws Exception;

	/**
	 * 获取服务维护对应的专业公司
	 * 
	 * @param hospitalId
	 * @param access_token
	 *            验证信息
	 * @param serverId
	 * @return 公司列表
	 * @throws Exception
	 */
	public String getCompanyServiceData(int hospitalId, String access_token, int serverId)
			throws Exception;

	/**
	 * 获取科学探索的主要数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param access_token
	 *            验证信息
	 * @param user_id
	 *            用户id
	 * @return 科学探索主要数据
	 * @throws Exception
	 */
	public ScienRearchMainBean getScienRearchBeans(Context context, String access_token,
			String user_id) throws Exception;

	/**
	 * 获取公司详情对应的服务列表和公司详情
	 * 
	 * @param hospitalId
	 *            服务提供商id
	 * @param access_token
	 *            验证信息
	 * @param page
	 *            当前页数
	 * @return 服务提供商信息
	 * @throws Exception
	 */
	public ScientificCompanyInfo getCompanyServiceBeans(int hospitalId, String access_token,
			int page) throws Exception;

	/**
	 * 提交订单并获取订单支付信息
	 * 
	 * @param patientId
	 * @param access_token
	 * @param serviceId
	 * @param contactName
	 * @param linkPhone
	 * @param address
	 * @param remark
	 * @return
	 * @throws Exception
	 */
	public String commitOrderService(int patientId, String access_token, int serviceId, String contactName, String linkPhone,
			String address, String remark, String collDate, String collTime, String payMoney, long diffrent) throws Exception;

	/**
	 * 从网络获取生成订单是否成功
	 * 
	 * @param patientId
	 * @param access_token
	 * @param serviceId
	 * @param contactName
	 * @param linkPhone
	 * @param address
	 * @param remark
	 * @param collDate
	 * @param collTime
	 * @param payMoney
	 * @param diffrent
	 * @return 0 创建订单失败， 1 创建订单成功
	 * @throws Exception
	 */
	public int commitOrderResult(int patientId, String access_token, int serviceId, String contactName, String linkPhone,
			String address, String remark, String collDate, String collTime, String payMoney, long diffrent) throws Exception;

	/**
	 * 科学探索主页面数据
	 * 
	 * @return 科学探索列表数据
	 * @throws Exception
	 */
	public List<ScienRearchSericeBean> getDatafromDb() throws Exception;

	/**
	 * 插入一条科学探索数据到数据库
	 * 
	 * @param bean
	 * @throws Exception
	 */
	public void addData2Db(ScienRearchSericeBean bean) throws Exception;

	/**
	 * 更新数据库数据
	 * 
	 * @param data
	 * @param banners
	 * @throws Exception
	 */
	public void updateDatafromDb(List<ScienRearchSericeBean> data, List<Banner> banners)
			throws Exception;

	/**
	 * 判断当前的科学探索id是否存在
	 * 
	 * @param keyId
	 * @return
	 * @throws Exception
	 */
	public boolean isExistInDb(String keyId) throws Exception;

	/**
	 * banner数据插入到数据库
	 * 
	 * @param banner
	 *            待插入数据
	 * @throws Exception
	 */
	public void addBannerData2Db(Banner banner) throws Exception;

	/**
	 * 获取科学探索的banner数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<Banner> getBannerDatafromDb() throws Exception;
}
