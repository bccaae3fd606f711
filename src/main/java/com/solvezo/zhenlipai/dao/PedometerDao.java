package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Pedometer;
import com.solvezo.zhenlipai.common.entites.PedometerMainBean;

import java.util.List;

/**
 * 计步相关dao接口
 * 
 *
 */
public interface PedometerDao {
	/**
	 * 保存计步信息
	 * 
	 * @param context
	 *            上下文环境
	 * @param userId
	 *            保存计步的用户
	 * @param date
	 *            保存计步对应的日期
	 * @throws Exception
	 */
	public void save(Context context, String userId, String date) throws Exception;

	/**
	 * 获取用户计步数据
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            验证信息
	 * @param date
	 *            日期
	 * @return 计步积分数据列表数据
	 * @throws Exception
	 */
	public List<Pedometer> getPedometers(String userId, String token, String date) throws Exception;

	/**
	 * 获取用户主要计步列表数据
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            验证信息
	 * @param date
	 *            日期
	 * @return 计步积分数据列表数据
	 * @throws Exception
	 */
	public PedometerMainBean getMainPedometers(String userId, String token, String date)
			throws Exception;

	/**
	 * 获取好友积分计步信息
	 * 
	 * @param userId
	 *            用户id
	 * @param token
	 *            验证信息
	 * @param date
	 *            日期
	 * @return
	 * @throws Exception
	 */
	public List<Pedometer> getFriendsPedometers(String userId, String token, String date)
			throws Exception;
}
