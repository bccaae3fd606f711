/*
 * Fetches medical video listings from remote HTTP endpoints and turns each JSON reply into
 * Medicalvideo, MedicalvideoType and MedicalvideoClassify objects. Every method follows the same
 * path: put userid, usertoken and any filter into a HashMap, call HttpDataUtil.getJSONData with a
 * UrlConstant address, parse the text with org.json, check "status" for 0, then walk the "data"
 * payload. The class keeps no fields, so calls share no state and may run in any order. Methods
 * differ in failure handling: some return null or let JSONException escape, while others catch it
 * and return an empty or partly filled result.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.MedicalvideoClassify;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MedicalvideoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医学视频Dao接口实现类
 *
 */
public class MedicalvideoDaoImpl implements MedicalvideoDao {

	/**
	 * 获取医学视频分类
	 *
	 * @param userId    用户id
	 * @param usertoken 用户token
	 * @return MedicalvideoType对象数组
	 * @throws Exception
	 */
	@Override
	public List<MedicalvideoType> getTypeTopMedicalvideos(String userId, String usertoken) throws Exception {
		// The keys "userid" and "usertoken" are the parameter names the endpoint reads; every
		// method in this class sends them.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("usertoken", usertoken);
		String datas = HttpDataUtil.getJSONData(
				UrlConstant.getfirstvideo_url, map);
		// Malformed text makes this constructor throw JSONException, which escapes through the
		// declared throws Exception.
		JSONObject object = new JSONObject(datas);
		// getInt throws if "status" is absent or not numeric, so a reply without a status fails
		// instead of returning null.
		int resultCode = object.getInt("status");
		// Only status 0 counts as success; any other code, e.g. 1, skips parsing and falls through
		// to return null.
		if (resultCode == 0) {
			List<MedicalvideoType> medicalvideoTypes = new ArrayList<MedicalvideoType>();
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				MedicalvideoType medicalvideoType = new MedicalvideoType();
				// opt returns the element untyped, and the cast assumes each entry of "data" is an
				// object; a non-object entry fails with ClassCastException.
				JSONObject object2 = (JSONObject) array.opt(i);
				medicalvideoType.setType(object2.getString("typename"));
				List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
				// Each category carries its own "video" array, so the result is two-level: a
				// category name plus the videos under it.
				JSONArray array2 = object2.getJSONArray("video");
				for (int j = 0; j < array2.length(); j++) {
					Medicalvideo medicalvideo = new Medicalvideo();
					JSONObject object3 = (JSONObject) array2.opt(j);
					medicalvideo.setVideoId(object3.getString("VideoID"));
					medicalvideo.setVideoName(object3.getString("VideoName"));
					medicalvideo.setVideoTime(object3.getString("VideoTime"));
					medicalvideo.setVideoUrl(object3.getString("VideoUrl"));
					medicalvideo.setVideoPicUrl(object3.getString("VideoPicUrl"));
					medicalvideo.setVideoTypeID(object3.getString("VideoTypeID"));
					medicalvideo.setVideoDepID(object3.getString("VideoDepID"));
					medicalvideo.setVideoNum(object3.getString("VideoNum"));
					// Only this method reads the nested "sharemsg" object; getJSONObject throws if
					// a video lacks it, which aborts the whole call.
					JSONObject shareObject = object3.getJSONObject("sharemsg");
					medicalvideo.setShareimg(shareObject.getString("shareimg"));
					medicalvideo.setSharetitle(shareObject.getString("sharetitle"));
					medicalvideo.setSharedesc(shareObject.getString("sharedesc"));
					medicalvideos.add(medicalvideo);
				}
				medicalvideoType.setMedicalvideos(medicalvideos);
				medicalvideoTypes.add(medicalvideoType);
			}
			return medicalvideoTypes;
		}
		// A null result means the server answered with a non-zero status, so callers must check
		// for null before iterating.
		return null;
	}

	/**
	 * 获取二级医学视频分类 医学视频界面分类id获取
	 *
	 * @param userId    用户id
	 * @param usertoken 用户token
	 * @param depType   分类id
	 * @return MedicalvideoType对象数组
	 * @throws Exception
	 */
	@Override
	public List<MedicalvideoType> getDepTopMedicalvideos(String userId, String usertoken, String depType)
			throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("usertoken", usertoken);
		// The extra "type" value selects which second-level categories the server returns;
		// otherwise the parsing matches the first-level method, except that share data is not
		// read.
		map.put("type", depType);
		String datas = HttpDataUtil.getJSONData(
				UrlConstant.getsecvideo_url, map);
		JSONObject object = new JSONObject(datas);
		int resultCode = object.getInt("status");
		if (resultCode == 0) {
			List<MedicalvideoType> medicalvideoTypes = new ArrayList<MedicalvideoType>();
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				MedicalvideoType medicalvideoType = new MedicalvideoType();
				JSONObject object2 = (JSONObject) array.opt(i);
				medicalvideoType.setType(object2.getString("typename"));
				List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
				JSONArray array2 = object2.getJSONArray("video");
				for (int j = 0; j < array2.length(); j++) {
					Medicalvideo medicalvideo = new Medicalvideo();
					JSONObject object3 = (JSONObject) array2.opt(j);
					medicalvideo.setVideoId(object3.getString("VideoID"));
					medicalvideo.setVideoName(object3.getString("VideoName"));
					medicalvideo.setVideoTime(object3.getString("VideoTime"));
					medicalvideo.setVideoUrl(object3.getString("VideoUrl"));
					medicalvideo.setVideoPicUrl(object3.getString("VideoPicUrl"));
					medicalvideo.setVideoTypeID(object3.getString("VideoTypeID"));
					medicalvideo.setVideoDepID(object3.getString("VideoDepID"));
					medicalvideo.setVideoNum(object3.getString("VideoNum"));
					medicalvideos.add(medicalvideo);
				}
				medicalvideoType.setMedicalvideos(medicalvideos);
				medicalvideoTypes.add(medicalvideoType);
			}
			return medicalvideoTypes;
		}
		// As with the first-level list, a non-zero status gives null, while a missing field throws
		// rather than returning null.
		return null;
	}

	/**
	 * 获取医学视频分类集合(常见疾病、常用药品、手术视频)
	 *
	 * @param userId    用户id
	 * @param usertoken 用户token
	 * @param type      分类id
	 * @return MedicalvideoClassify对象
	 */
	@Override
	public MedicalvideoClassify getSortVideos(String userId, String usertoken, String type) {
		// The container is always returned, so callers never receive null here, even when the
		// request or parsing fails.
		MedicalvideoClassify classify = new MedicalvideoClassify();
		List<MedicalvideoType> commonDisease = new ArrayList<MedicalvideoType>();
		List<MedicalvideoType> commonMedicine = new ArrayList<MedicalvideoType>();
		List<MedicalvideoType> surgicalVideo = new ArrayList<MedicalvideoType>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("usertoken", usertoken);
		map.put("type", type);
		String datas = HttpDataUtil.getJSONData(
				UrlConstant.getsortvideo_url, map);
		// Parsing sits inside the try, so JSONException is caught here and the method does not
		// declare throws Exception.
		try {
			JSONObject object = new JSONObject(datas);
			// Status is read and compared as the string "0", unlike the getInt checks in the other
			// methods.
			if (object.getString("status").equals("0")) {
				// A success reply without "data" leaves the three lists unattached to the
				// container rather than raising an error.
				if (object.has("data")) {
					JSONObject data = object.getJSONObject("data");
					// The three group arrays, "commonDisease", "commonMedicine" and
					// "surgicalVideo", are each required; a missing one throws and is caught
					// below.
					JSONArray diseaseA = data.getJSONArray("commonDisease");
					for (int i = 0; i < diseaseA.length(); i++) {
						MedicalvideoType mType = new MedicalvideoType();
						JSONObject object2 = (JSONObject) diseaseA.opt(i);
						// optString yields a default instead of throwing, so a group or video with
						// missing text fields is still kept.
						mType.setType(object2.optString("name"));
						JSONArray videoData = object2.getJSONArray("videoData");
						List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
						for (int j = 0; j < videoData.length(); j++) {
							Medicalvideo medicalvideo = new Medicalvideo();
							// get(j) is used here instead of opt, but the cast has the same
							// assumption that each video entry is an object.
							JSONObject object3 = (JSONObject) videoData.get(j);
							medicalvideo.setVideoId(object3.optString("VideoID"));
							medicalvideo.setVideoName(object3.optString("VideoName"));
							medicalvideo.setVideoTime(object3.optString("VideoTime"));
							medicalvideo.setVideoUrl(object3.optString("VideoUrl"));
							medicalvideo.setVideoPicUrl(object3.optString("VideoPicUrl"));
							medicalvideo.setVideoTypeID(object3.optString("VideoTypeID"));
							medicalvideo.setVideoDepID(object3.optString("VideoDepID"));
							medicalvideo.setVideoNum(object3.optString("VideoNum"));
							medicalvideos.add(medicalvideo);
						}
						mType.setMedicalvideos(medicalvideos);
						commonDisease.add(mType);
					}

					// The medicine group is parsed the same way as the disease group, into its own
					// list.
					JSONArray medicineA = data.getJSONArray("commonMedicine");
					for (int i = 0; i < medicineA.length(); i++) {
						MedicalvideoType mType = new MedicalvideoType();
						JSONObject object2 = (JSONObject) medicineA.opt(i);
						mType.setType(object2.optString("name"));
						JSONArray videoData = object2.getJSONArray("videoData");
						List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
						for (int j = 0; j < videoData.length(); j++) {
							Medicalvideo medicalvideo = new Medicalvideo();
							JSONObject object3 = (JSONObject) videoData.get(j);
							medicalvideo.setVideoId(object3.optString("VideoID"));
							medicalvideo.setVideoName(object3.optString("VideoName"));
							medicalvideo.setVideoTime(object3.optString("VideoTime"));
							medicalvideo.setVideoUrl(object3.optString("VideoUrl"));
							medicalvideo.setVideoPicUrl(object3.optString("VideoPicUrl"));
							medicalvideo.setVideoTypeID(object3.optString("VideoTypeID"));
							medicalvideo.setVideoDepID(object3.optString("VideoDepID"));
							medicalvideo.setVideoNum(object3.optString("VideoNum"));
							medicalvideos.add(medicalvideo);
						}
						mType.setMedicalvideos(medicalvideos);
						commonMedicine.add(mType);
					}

					// Surgical videos are parsed last; a JSONException in any of the three groups
					// skips all three setters below.
					JSONArray videoArray = data.getJSONArray("surgicalVideo");
					for (int i = 0; i < videoArray.length(); i++) {
						MedicalvideoType mType = new MedicalvideoType();
						JSONObject object2 = (JSONObject) videoArray.opt(i);
						mType.setType(object2.optString("name"));
						JSONArray videoData = object2.getJSONArray("videoData");
						List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
						for (int j = 0; j < videoData.length(); j++) {
							Medicalvideo medicalvideo = new Medicalvideo();
							JSONObject object3 = (JSONObject) videoData.get(j);
							medicalvideo.setVideoId(object3.optString("VideoID"));
							medicalvideo.setVideoName(object3.optString("VideoName"));
							medicalvideo.setVideoTime(object3.optString("VideoTime"));
							medicalvideo.setVideoUrl(object3.optString("VideoUrl"));
							medicalvideo.setVideoPicUrl(object3.optString("VideoPicUrl"));
							medicalvideo.setVideoTypeID(object3.optString("VideoTypeID"));
							medicalvideo.setVideoDepID(object3.optString("VideoDepID"));
							medicalvideo.setVideoNum(object3.optString("VideoNum"));
							medicalvideos.add(medicalvideo);
						}
						mType.setMedicalvideos(medicalvideos);
						surgicalVideo.add(mType);
					}
					// The lists are attached only after all three loops finish, so a partial parse
					// never exposes half-filled groups. If the third array fails, none of the
					// groups is set.
					classify.setCommonDisease(commonDisease);
					classify.setCommonMedicine(commonMedicine);
					classify.setSurgicalVideo(surgicalVideo);
				}

			}

		} catch (JSONException e) {
			// The exception is only printed; the caller sees an unfilled container and cannot tell
			// a parse failure from an empty reply.
			e.printStackTrace();
		}

		return classify;
	}

	/**
	 * 获取医学视频
	 *
	 * @param userId    用户id
	 * @param usertoken 用户token
	 * @param tag       参数
	 * @return Medicalvideo对象数组
	 * @throws Exception
	 */
	@Override
	public List<Medicalvideo> getDepMedicalvideos(String userId, String usertoken, String tag) throws Exception {
		// The tag argument is sent under the key "type", not "tag".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("usertoken", usertoken);
		map.put("type", tag);
		String datas = HttpDataUtil.getJSONData(UrlConstant.getallvideo_url,
				map);
		JSONObject object = new JSONObject(datas);
		int resultCode = object.getInt("status");
		// Success yields a flat list with no category grouping; any other status returns null.
		if (resultCode == 0) {
			List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				Medicalvideo medicalvideo = new Medicalvideo();
				JSONObject object2 = (JSONObject) array.opt(i);
				// getString makes each listed field mandatory, so one incomplete video causes the
				// whole call to throw.
				medicalvideo.setVideoId(object2.getString("VideoID"));
				medicalvideo.setVideoName(object2.getString("VideoName"));
				medicalvideo.setVideoTime(object2.getString("VideoTime"));
				medicalvideo.setVideoUrl(object2.getString("VideoUrl"));
				medicalvideo.setVideoPicUrl(object2.getString("VideoPicUrl"));
				medicalvideo.setVideoTypeID(object2.getString("VideoTypeID"));
				medicalvideo.setVideoDepID(object2.getString("VideoDepID"));
				medicalvideo.setVideoNum(object2.getString("VideoNum"));
				medicalvideos.add(medicalvideo);
			}
			return medicalvideos;
		}
		return null;
	}

	/**
	 * 获取疾病筛选医学视频
	 *
	 * @param userId    用户id
	 * @param usertoken 用户token
	 * @param type      分类id
	 * @param tag       关键字
	 * @param page      页码
	 * @return Medicalvideo对象数组
	 */
	@Override
	public List<Medicalvideo> getTagMedicalvideos(String userId, String usertoken, String type, String tag, int page) {
		// The list is created before the request, so this method returns an empty list rather than
		// null on a non-zero status or a parse error.
		List<Medicalvideo> medicalvideoList = new ArrayList<Medicalvideo>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("usertoken", usertoken);
		map.put("type", type);
		map.put("tag", tag);
		// The page number is sent as decimal text; for example, page 2 becomes "2".
		map.put("page", page + "");
		String datas = HttpDataUtil.getJSONData(UrlConstant.gettagtvideo_url, map);
		try {
			JSONObject object = new JSONObject(datas);
			// Status is compared as the string "0", as in getSortVideos.
			if (object.getString("status").equals("0")) {
				JSONArray objectArray = object.getJSONArray("data");
				for (int i = 0; i < objectArray.length(); i++) {
					Medicalvideo medicalvideo = new Medicalvideo();
					JSONObject object2 = (JSONObject) objectArray.opt(i);
					medicalvideo.setVideoId(object2.getString("VideoID"));
					medicalvideo.setVideoName(object2.getString("VideoName"));
					medicalvideo.setVideoTime(object2.getString("VideoTime"));
					medicalvideo.setVideoUrl(object2.getString("VideoUrl"));
					medicalvideo.setVideoPicUrl(object2.getString("VideoPicUrl"));
					medicalvideo.setVideoTypeID(object2.getString("VideoTypeID"));
					medicalvideo.setVideoDepID(object2.getString("VideoDepID"));
					medicalvideo.setVideoNum(object2.getString("VideoNum"));
					// Videos are appended one at a time, so if entry 5 lacks a field, entries 0 to
					// 4 stay in the returned list.
					medicalvideoList.add(medicalvideo);
				}
			}

		} catch (JSONException e) {
			// The error is only printed, and whatever was parsed before it is still returned.
			e.printStackTrace();
		}
		return medicalvideoList;
	}

	/**
	 * 获取医学视频阅读量
	 *
	 * @param userId    用户id
	 * @param usertoken 用户usertoken
	 * @param videoid   视频id
	 * @return 接口返回的status,解析失败时为-1
	 * @throws Exception
	 */
	@Override
	public int countVideosReadnumByVideoId(String userId, String usertoken, String videoid) throws Exception {
		// The returned value is the server's status code itself, not a read count taken from the
		// reply.
		int status;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("usertoken", usertoken);
		map.put("videoid", videoid);
		String datas = HttpDataUtil.getJSONData(UrlConstant.getallvideoreadNum_url, map);
		// The parse happens outside the try, so text that is not JSON throws to the caller instead
		// of producing -1.
		JSONObject object = new JSONObject(datas);
		// Only a missing or non-numeric "status" is caught here.
		try {
			status = object.getInt("status");

		} catch (JSONException e) {
			e.printStackTrace();
			// -1 marks a status that could not be read, which keeps it apart from a real server
			// code such as 0.
			status = -1;
		}
		return status;
	}

	/**
	 * 搜索功能获取视频信息
	 *
	 * @param userId    用户id
	 * @param usertoken 用户usertoken
	 * @param keywords  关键字
	 * @return 搜索到的医学视频
	 * @throws Exception
	 */
	@Override
	public List<Medicalvideo> searchVideoFromHttp(String userId, String usertoken, String keywords) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("usertoken", usertoken);
		map.put("keywords", keywords);
		String datas = HttpDataUtil.getJSONData(UrlConstant.searchMedicalVideo_url,
				map);
		// The list is created before the status check, so a non-zero status gives an empty list
		// rather than null.
		List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
		JSONObject object = new JSONObject(datas);
		// Unlike the catch-based methods, a missing status or bad JSON throws to the caller.
		int resultCode = object.getInt("status");
		if (resultCode == 0) {
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				Medicalvideo medicalvideo = new Medicalvideo();
				JSONObject object2 = (JSONObject) array.opt(i);
				// Search results read only seven fields: VideoTypeID is not read, so it stays
				// unset on search results.
				medicalvideo.setVideoId(object2.getString("VideoID"));
				medicalvideo.setVideoName(object2.getString("VideoName"));
				medicalvideo.setVideoTime(object2.getString("VideoTime"));
				medicalvideo.setVideoUrl(object2.getString("VideoUrl"));
				medicalvideo.setVideoDepID(object2.getString("VideoDepID"));
				medicalvideo.setVideoNum(object2.getString("VideoNum"));
				medicalvideo.setVideoPicUrl(object2.getString("VideoPicUrl"));
				medicalvideos.add(medicalvideo);
			}
		}
		// An empty list here can mean either no matches or a non-zero status; the two cases look
		// the same to the caller.
		return medicalvideos;
	}

}
