/*
 * Exposes atlas, acupoint, meridian, EEG, medical case and comment operations as a process-wide
 * singleton that forwards nearly every call straight to one AtlasDao built from the Context given
 * to the first getInstance call. Arguments and results, including thrown exceptions, pass through
 * unchanged, so behaviour on empty or invalid input is whatever the DAO does. getMeridianInfo is
 * the one method that adds work: after the DAO returns, it derives a local cache path for the
 * meridian GIF and stores it on the returned object.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointSearchBean;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImage;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImageResult;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasList;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasType;
import com.solvezo.zhenlipai.activity.atlas.bean.EEGEntry;
import com.solvezo.zhenlipai.activity.atlas.bean.ImageMark;
import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianInfo;
import com.solvezo.zhenlipai.activity.atlas.comment.AllComment;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.common.model.atlas.VeinInfo;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;
import com.solvezo.zhenlipai.dao.AtlasDao;
import com.solvezo.zhenlipai.dao.daoImpl.AtlasDaoImpl;

import java.util.List;

public class AtlasBusinessImpl implements AtlasBusiness {
	
	
	/**
	 * Private so that instances come only from getInstance; the DAO is created here once and
	 * reused by every method afterwards.
	 */
	private AtlasBusinessImpl(Context context){
		atlasDao = new AtlasDaoImpl(context);
	}
	/**
	 * Target of every delegating method below; never reassigned after construction.
	 */
	private AtlasDao atlasDao;
	/**
	 * Shared instance, created lazily on the first getInstance call and kept for the life of the
	 * class.
	 */
	private static AtlasBusiness atlasBusiness;
	
	
	/**
	 * Synchronized so concurrent first calls cannot build two instances; the Context argument
	 * matters only on the first call, and later calls return the existing instance and ignore it.
	 */
	public static synchronized AtlasBusiness getInstance(Context context){
		if(atlasBusiness == null){
			atlasBusiness = new AtlasBusinessImpl(context);
		}
		return atlasBusiness;
	}
	@Override
	public List<AtlasType> getAtlasTypes(int userid, String usertoken, int resuserid)
			throws Exception {
		// Like the other pass-through methods, this adds no caching, validation or retry; a DAO
		// exception reaches the caller as is.
		return atlasDao.getAtlasTypes(userid, usertoken, resuserid);
	}

	@Override
	public AtlasImageResult getAtlasImagesByAtlasType(int userid,
			String usertoken, int atlasTypeId) throws Exception {
		return atlasDao.getAtlasImagesByAtlasType(userid, usertoken, atlasTypeId);
	}

	@Override
	public List<ImageMark> getImageMarksByImageId(int userid, String usertoken,
			int bodyAtlasId) throws Exception {
		return atlasDao.getImageMarksByImageId(userid, usertoken, bodyAtlasId);
	}
	@Override
	public void insertAtlasType(AtlasType atlasType) throws Exception {
		atlasDao.insertAtlasType(atlasType);
	}
	@Override
	public void deleteAtlasType(int orderId, int type, int userId)
			throws Exception {
		atlasDao.deleteAtlasType(orderId, type, userId);
	}
	@Override
	public void updateIsdownload(int isdownload, int pinId, int type,
			int userId) throws Exception {
		atlasDao.updateIsdownload(isdownload, pinId, type, userId);
	}
	@Override
	public List<AtlasType> queryAtlasTypes(int type, int userId)
			throws Exception {
		return atlasDao.queryAtlasTypes(type, userId);
	}
	@Override
	public void insertAtlasImage(AtlasImage atlasImage) throws Exception {
		atlasDao.insertAtlasImage(atlasImage);
	}
	@Override
	public void deleteAtlasImage(int bodyId, int atlasId) throws Exception {
		atlasDao.deleteAtlasImage(bodyId, atlasId);
	}
	@Override
	public List<AtlasImage> queryAtlasImages(int bodyId, int atlasId)
			throws Exception {
		return atlasDao.queryAtlasImages(bodyId, atlasId);
	}
	@Override
	public void insertImageMark(ImageMark imageMark) throws Exception {
		atlasDao.insertImageMark(imageMark);
	}
	@Override
	public void deleteImageMark(int bodyAtlasId) throws Exception {
		atlasDao.deleteImageMark(bodyAtlasId);
	}
	@Override
	public List<ImageMark> queryImageMarks(int bodyAtlasId) throws Exception {
		return atlasDao.queryImageMarks(bodyAtlasId);
	}
	
	@Override
	public List<AtlasList> getAtlasListFromHttp(int userid, String usertoken)
			throws Exception {
		return atlasDao.getAtlasListFromHttp(userid, usertoken);
	}
	@Override
	public List<VeinInfo> getVeinInfoFromHttp(int userId, String session_token)
			throws Exception {
		return atlasDao.getVeinInfoFromHttp(userId, session_token);
	}
	@Override
	public List<ImageMark> getAcupointsFromHttp(int userid, String usertoken,
			int atlasTypeId) throws Exception {
		return atlasDao.getAcupointsFromHttp(userid, usertoken, atlasTypeId);
	}
	@Override
	public MeridianInfo getMeridianInfo(Context context,int userId, String userToken,
			int meridianID) throws Exception {
		
		
		// The DAO result must be non-null: a null here fails with a NullPointerException on the
		// next line before any path is set.
		MeridianInfo info = atlasDao.getMeridianInfo(userId, userToken, meridianID);
		// The cache path is derived from the GIF URL by ImageLoader, then given a .gif suffix; for
		// example, a helper result of cache/m12 becomes cache/m12.gif.
		String imgViewpath = ImageLoader.atlasImgCachePath(context, info.getGifUrl());
		imgViewpath = imgViewpath + ".gif";
		// Mutates the returned object so callers receive both the remote URL and the expected
		// local file path; nothing is downloaded or checked for existence here.
		info.setFilePath(imgViewpath);
		
		return info;
	}
	@Override
	public AcupointInfo getAcupointInfo(int userId, String usertoken,
			int acupointid) throws Exception {
		return atlasDao.getAcupointInfo(userId, usertoken, acupointid);
	}
	@Override
	public AcupointSearchBean searchAcupoints(int userid, String usertoken,
			String keyword) throws Exception {
		return atlasDao.searchAcupoints(userid, usertoken, keyword);
	}
	@Override
	public List<EEGEntry> getEEGData(int userid, String usertoken)
			throws Exception {
		return atlasDao.getEEGData(userid, usertoken);
	}
	@Override
	public List<EEGEntry> searchEEG(int userid, String usertoken,
			String keyWord) throws Exception {
		return atlasDao.searchEEG(userid, usertoken, keyWord);
	}
	@Override
	public List<MedicalCaseEntry> getMedicalCaseEntry(int userid,
			String usertoken, int typeid, int nowPage) throws Exception {
		return atlasDao.getMedicalCaseEntry(userid, usertoken, typeid, nowPage);
	}
	@Override
	public AllComment getComments(int userid, String usertoken, int mdcid,
			int cpage, int where, int sort) throws Exception {
		return atlasDao.getComments(userid, usertoken, mdcid, cpage, where, sort);
	}

	@Override
	public int commentHttp(int bodyid, String postingcontent, int resuserid,
			String imgid, int replyid, int replytype, Context context)
			throws Exception {
		// Unlike the other network calls, this takes a Context instead of a user id and token, and
		// passes it through to the DAO together with the reply identifiers.
		return atlasDao.commentHttp(bodyid, postingcontent, resuserid, imgid, replyid,replytype, context);
	}
	@Override
	public int praiseNum(int userId, String token, int replyid, int replytype,
			int operflag) throws Exception {
		// The int result is the DAO's return code, unchanged.
		return atlasDao.praiseNum(userId, token, replyid, replytype, operflag);
	}
	
	

}
