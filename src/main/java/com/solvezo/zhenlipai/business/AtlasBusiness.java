/*
 * Declares the atlas operations as one contract. Methods that take a user id and session token
 * return atlases, their types, images, marks, and acupoint, meridian, EEG and case data, or record
 * comments and praise. Methods that take only a bean or ids insert, delete, update and query atlas
 * types, images and image marks. Every method declares Exception, so each call needs a catch or a
 * rethrow.
 */
package com.solvezo.zhenlipai.business;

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
import com.solvezo.zhenlipai.common.model.atlas.VeinInfo;

import java.util.List;

public interface AtlasBusiness {
	public List<AtlasList> getAtlasListFromHttp(int userId, String session_token) throws Exception;
	public List<AtlasType> getAtlasTypes(int userId, String session_token, int atlas_id) throws Exception;
	/**
	 * Returns an AtlasImageResult wrapper for the type_id instead of a bare list.
	 */
	public AtlasImageResult getAtlasImagesByAtlasType(int userId, String session_token, int type_id) throws Exception;
	
	public List<ImageMark> getImageMarksByImageId(int userId, String session_token, int image_id) throws Exception;
	/**
	 * Has the same parameters and ImageMark result as getImageMarksByImageId, so swapping the two
	 * raises no compile error.
	 */
	public List<ImageMark> getAcupointsFromHttp(int userId, String session_token, int image_id) throws Exception;
	public List<VeinInfo> getVeinInfoFromHttp(int userId, String session_token) throws Exception;
	
	public void insertAtlasType(AtlasType atlasType) throws Exception;
	/**
	 * Rows are addressed by the atlas and type pair plus the user id; updateIsdownload takes the
	 * same key with an int flag.
	 */
	public void deleteAtlasType(int atlas_id, int type_id, int userid) throws Exception;
	public void updateIsdownload(int atlas_id, int type_id, int isDownLoad, int userid) throws Exception;
	public List<AtlasType> queryAtlasTypes(int atlas_id, int userid) throws Exception;
	
	public void insertAtlasImage(AtlasImage atlasImage) throws Exception;
	public void deleteAtlasImage(int imageid, int userid) throws Exception;
	public List<AtlasImage> queryAtlasImages(int imageid, int userid) throws Exception;
	
	public void insertImageMark(ImageMark imageMark) throws Exception;
	/**
	 * Image marks are keyed by markid alone, with no user id, unlike atlas types and images.
	 */
	public void deleteImageMark(int markid) throws Exception;
	public List<ImageMark> queryImageMarks(int markid) throws Exception;
	
	public List<MedicalCaseEntry> getMedicalCaseEntry(int userId, String token, int atlasid, int mediaType)throws Exception;
	public AcupointSearchBean searchAcupoints(int userId,String token,String key)throws Exception;
	public AcupointInfo getAcupointInfo(int userId,String token,int id)throws Exception;
	public List<EEGEntry>  getEEGData(int userId,String token)throws Exception;
	public List<EEGEntry>  searchEEG(int userId,String token,String key)throws Exception;
	/**
	 * This method and commentHttp both take a Context, placed first here and last in commentHttp.
	 */
	public MeridianInfo getMeridianInfo(final Context context,int userId,String token,int id)throws Exception;
	public int commentHttp(int userId,String token, int id, String content, int type, int atlasId,Context context)throws Exception;
	public int praiseNum(int userId,String token,int id,int commentId,int type)throws Exception;
	/**
	 * Picks one page by page number and pageSize for a given id and mediaType.
	 */
	public AllComment getComments(int userId, String token,int id,int mediaType,int page,int pageSize)throws Exception;
}
