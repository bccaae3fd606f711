/*
 * Serves medical video data as one shared instance that sends every request to a
 * MedicalvideoDaoImpl made when the instance is first built. Each method passes its arguments
 * unchanged to the DAO method of the same name and returns its result, so DAO exceptions reach the
 * caller. Nothing is cached here.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import com.solvezo.zhenlipai.business.MedicalvideoBusiness;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.MedicalvideoClassify;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;
import com.solvezo.zhenlipai.dao.MedicalvideoDao;
import com.solvezo.zhenlipai.dao.daoImpl.MedicalvideoDaoImpl;

import java.util.List;

public class MedicalvideoBusinessImpl implements MedicalvideoBusiness {

	/**
	 * Created lazily by getInstance and kept for the life of the process. Unlike the other
	 * business classes here, it needs no Context to build its DAO.
	 */
	private static MedicalvideoBusinessImpl mMedicalvideoBusinessImpl;

	private MedicalvideoDao mMedicalvideo;

	private MedicalvideoBusinessImpl() {
		super();
		mMedicalvideo = new MedicalvideoDaoImpl();
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances and two DAOs.
	 */
	public static synchronized MedicalvideoBusiness getInstance() {
		if (mMedicalvideoBusinessImpl == null) {
			mMedicalvideoBusinessImpl = new MedicalvideoBusinessImpl();
		}
		return mMedicalvideoBusinessImpl;
	}

	/**
	 * 获取各分类热门视频列表
	 * 
	 * @param userId
	 * @param token
	 * @return
	 */
	@Override
	public List<MedicalvideoType> getTypeTopMedicalvideos(String userId,
			String token) throws Exception {
		return mMedicalvideo.getTypeTopMedicalvideos(userId, token);
	}

	@Override
	public List<MedicalvideoType> getDepTopMedicalvideos(String userId,
			String token, String depId) throws Exception {
		return mMedicalvideo.getDepTopMedicalvideos(userId, token, depId);
	}

	@Override
	public MedicalvideoClassify getSortVideos(String userId, String token,
			String sortId) throws Exception {
		return mMedicalvideo.getSortVideos(userId, token, sortId);
	}

	@Override
	public List<Medicalvideo> getDepMedicalvideos(String userId, String token,
			String depId) throws Exception {

		return mMedicalvideo.getDepMedicalvideos(userId, token, depId);
	}

	/**
	 * 获取分类
	 * 
	 * @param userId
	 * @param token
	 * @param depId
	 * @param classify
	 * @param count
	 * @return
	 */
	@Override
	public List<Medicalvideo> getTagMedicalvideos(String userId, String token,
			String depId, String classify, int count) throws Exception {
		return mMedicalvideo.getTagMedicalvideos(userId, token, depId,
				classify, count);
	}

	/**
	 * 
	 * 添加浏览次数
	 * 
	 * @param userId
	 * @param token
	 * @param videoId
	 * @return
	 */
	@Override
	public int countVideosReadnumByVideoId(String userId, String token,
			String videoId) throws Exception {
		// Returns whatever int the DAO gives back for the view-count update; the value is not
		// checked here.
		return mMedicalvideo.countVideosReadnumByVideoId(userId, token, videoId);
	}

	/**
	 * 搜索视频
	 * 
	 * @param userId
	 * @param token
	 * @param selectVideoName
	 * @return
	 */

	@Override
	public List<Medicalvideo> searchVideoFromHttp(String userId, String token,
			String selectVideoName) throws Exception {
		// The search text goes to the DAO exactly as given; an empty or null name is not filtered
		// at this level.
		return mMedicalvideo.searchVideoFromHttp(userId, token,
				selectVideoName);
	}
}
