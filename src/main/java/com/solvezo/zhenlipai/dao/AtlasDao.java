/*
 * Atlas operations fall into two groups: calls that take a user id and token, which the Javadoc
 * ties to remote fetches, and credential-free insert, query, update and delete methods keyed by
 * atlas id, tab type, image id and page index. Atlas types, images and image marks are inserted
 * one bean at a time and read back as lists. Every method declares a checked Exception, so callers
 * must catch or propagate it.
 */
package com.solvezo.zhenlipai.dao;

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

public interface AtlasDao {

	/**
	 * 通过接口获取心电图
	 * 
	 * @return List<EEGEntry>
	 * 
	 * @param userId
	 *            丨用户ID
	 * @param token
	 *            丨用户token
	 * @throws Exception 
	 * **/
	List<EEGEntry> getEEGData(int userId, String token)
			throws Exception;

	/**
	 * 通过心电模块搜索接口queryDescribe获取相关内容
	 * 
	 * @return List<EEGEntry>
	 * @param queryDescribe丨搜索关键字
	 * @param userId
	 *            丨用户ID
	 * @param token
	 *            丨用户2.0token
	 * @throws Exception 
	 * */
	List<EEGEntry> searchEEG(int userId, String token,
			String queryDescribe) throws Exception;

	/**
	 * 通过接口，获取穴位信息 及其一项有用的特性
	 * 
	 * @return AcupointInfo 穴位信息类
	 * @throws Exception 
	 * 
	 * */
	AcupointInfo getAcupointInfo(int userId, String token, int id)
			throws Exception;

	/**
	 * 通过接口，获取经络信息 及其一项有用的特性
	 * 
	 * @return MeridianInfo 经络信息类
	 * @throws Exception 
	 * 
	 * */
	MeridianInfo getMeridianInfo(int userId, String token, int id)
			throws Exception;

	/**
	 * 通过接口获取相关的穴位与经络 及其有用的特性
	 * 
	 * @return AcupointSearchBean
	 * @throws Exception 
	 * 
	 * */
	AcupointSearchBean searchAcupoints(int userId, String token,
			String queryDes) throws Exception;

	/**
	 * 通过接口获取图谱中的图片信息
	 * 
	 * @param userId
	 *            用户Id
	 * @param token
	 *            用户token
	 * @param atlasType
	 *            图集Id
	 * @return AtlasImageResult 含有分页信息与具体数据
	 * @throws Exception
	 * */
	AtlasImageResult getAtlasImagesByAtlasType(int userId, String token,
			int atlasType) throws Exception;
	/**
	 * Returns nothing, so the thrown Exception is the caller's only sign of failure; the same
	 * holds for the other insert methods.
	 */
	void insertAtlasType(AtlasType atlasType) throws Exception;

	void insertAtlasImage(AtlasImage atlasImage) throws Exception;

	void insertImageMark(ImageMark imageMark) throws Exception;

	/**
	 * Filters on two keys; deleteAtlasType and updateIsdownload take a similar atlas-id-plus-type
	 * pair, with a page index added.
	 */
	List<AtlasType> queryAtlasTypes(int atlasId, int tabType) throws Exception;

	/**
	 * Pages by pageIndex alone; no page size is passed in.
	 */
	List<AtlasImage> queryAtlasImages(int atlasType, int pageIndex)
			throws Exception;

	/**
	 * Takes only the image id and no credentials, unlike getImageMarksByImageId, which also takes
	 * userId and token.
	 */
	List<ImageMark> queryImageMarks(int imageId) throws Exception;

	/**
	 * 通过接口获取图谱中的某个图片的标记信息
	 * 
	 * @param userId
	 *            用户Id
	 * @param token
	 *            用户token
	 * @param imageId
	 *            图片id
	 * @return List<ImageMark> 返回的标记信息
	 * @throws Exception
	 * */
	public List<ImageMark> getImageMarksByImageId(int userId, String token,
			int imageId) throws Exception;

	/**
	 * Takes the same atlas id, type and page index triple that updateIsdownload takes alongside
	 * its flag.
	 */
	void deleteAtlasType(int atlasId, int type, int pageIndex)
			throws Exception;

	/**
	 * Keyed by image id only, like queryImageMarks.
	 */
	void deleteImageMark(int imageId) throws Exception;

	/**
	 * downloaded is typed int rather than boolean.
	 */
	void updateIsdownload(int atlasId, int tabType, int downloaded,
			int pageIndex) throws Exception;

	/**
	 * Takes no page index, unlike deleteAtlasType.
	 */
	void deleteAtlasImage(int atlasId, int type) throws Exception;

	List<AtlasList> getAtlasListFromHttp(int userId, String token) throws Exception;

	List<AtlasType> getAtlasTypes(int userId, String token, int atlasId) throws Exception;

	/**
	 * Takes an acupoint id but returns ImageMark items, the same bean type that queryImageMarks
	 * returns.
	 */
	List<ImageMark> getAcupointsFromHttp(int userId, String token, int acupointId) throws Exception;

	List<VeinInfo> getVeinInfoFromHttp(int userId, String token) throws Exception;

	/**
	 * The first parameter is enter where sibling methods take userId. parentId and percent are
	 * ints, a Context is required, and the int result is the only status returned.
	 */
	int commentHttp(int enter, String token, int id, String editStr,
			int parentId, int percent, Context context) throws Exception;

	/**
	 * Takes both pageIndex and pageSize, unlike queryAtlasImages, which takes only an index.
	 */
	AllComment getComments(int enter, String token, int id, int pageIndex,
			int pageSize, int moduleId) throws Exception;

	/**
	 * Takes a list position alongside the item id and moduleId, and returns an int.
	 */
	int praiseNum(int enter, String token, int id, int position,
			int moduleId) throws Exception;

	/**
	 * The parameter is spelled atlastype; this method pages by index only.
	 */
	List<MedicalCaseEntry> getMedicalCaseEntry(int enter, String token,
			int pageIndex, int atlastype) throws Exception;

}
