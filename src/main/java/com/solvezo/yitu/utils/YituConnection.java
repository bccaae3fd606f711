package com.solvezo.yitu.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solvezo.yitu.bean.TagBean;
import com.solvezo.yitu.bean.TagBeans;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.bean.YituComment;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking calls to the image-feed server; run them off the main thread. A list call that fails
 * (no connection, bad reply) returns an empty list, never null. The server answers a list as a
 * JSON array, either bare or under "data", and a status as 100 or 0 for success, either bare or
 * under "status".
 */
public class YituConnection {

	/** The image-feed server, through the network setting. */
	public static final String HOST = NetworkConfig.url("http://medimage.example/");

	/** Feeds of every user, sorted by order (1 time, 2 popularity), starting at item offset. */
	public static List<YituBean> getAllList(String userId, int order, int offset) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("order", String.valueOf(order));
		params.put("offset", String.valueOf(offset));
		return parseFeeds(HttpDataUtil.HttpDataforGet(HOST + "feed/all.json", params));
	}

	/** Feeds of the tags the user follows, optionally of one tag only (tagId null: all). */
	public static List<YituBean> getList(String userId, int order, int offset, String tagId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("order", String.valueOf(order));
		params.put("offset", String.valueOf(offset));
		if (tagId != null) {
			params.put("tagId", tagId);
		}
		return parseFeeds(HttpDataUtil.HttpDataforGet(HOST + "feed/follow.json", params));
	}

	/** One page of the comments of a feed, starting at item offset. */
	public static List<YituComment> getCommentVOs(String userId, String feedUuid, int offset) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("feedUuid", feedUuid);
		params.put("offset", String.valueOf(offset));
		List<YituComment> comments = new ArrayList<YituComment>();
		JSONArray ja = dataArray(HttpDataUtil.HttpDataforGet(HOST + "comment/list.json", params));
		for (int i = 0; ja != null && i < ja.length(); i++) {
			JSONObject jo = ja.optJSONObject(i);
			if (jo != null) {
				comments.add(new YituComment(jo));
			}
		}
		return comments;
	}

	/**
	 * Publishes a comment on a feed. Returns the server's reply when it reports success, else an
	 * empty string.
	 */
	public static String publishComment(String userId, String feedUuid, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("feedUuid", feedUuid);
		params.put("content", content);
		String reply = HttpDataUtil.getJSONData(HOST + "comment/publish.json", params);
		return isOk(reply) ? reply : "";
	}

	/** The upload token for the picture store, or null when the server gives none. */
	public static String getQiNiuToken(int userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		String reply = HttpDataUtil.HttpDataforGet(HOST + "qiniu/token.json", params);
		if (TextUtils.isEmpty(reply)) {
			return null;
		}
		String text = reply.trim();
		if (!text.startsWith("{")) {
			return text;
		}
		try {
			JSONObject jo = new JSONObject(text);
			JSONObject data = jo.optJSONObject("data");
			String token = data != null ? data.optString("token", "") : jo.optString("token", "");
			return token.length() > 0 ? token : null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Posts msg (a JSON text) for the user to url as a form; returns the reply body ("" on failure). */
	public static String post(String url, String userId, String msg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("msg", msg);
		return HttpDataUtil.getJSONData(url, params);
	}

	/**
	 * The publish message: the text, the chosen tags (tagId, name) and the pictures, named by the
	 * key they were uploaded under (the last segment of the local path), in order, with their size.
	 */
	public static String msgToJSON(String content, List<TagBean> tags, List<String> paths) throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("content", content);
		JSONArray tagArray = new JSONArray();
		for (TagBean tag : tags) {
			JSONObject t = new JSONObject();
			t.put("tagId", tag.getTagId());
			t.put("name", tag.getTagName());
			tagArray.put(t);
		}
		jo.put("tags", tagArray);
		JSONArray images = new JSONArray();
		for (int i = 0; i < paths.size(); i++) {
			String path = paths.get(i);
			String[] segments = path.split("/");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			JSONObject image = new JSONObject();
			image.put("pictureUrl", segments[segments.length - 1]);
			image.put("pictureOrder", i);
			image.put("width", Math.max(options.outWidth, 0));
			image.put("height", Math.max(options.outHeight, 0));
			images.put(image);
		}
		jo.put("images", images);
		return jo.toString();
	}

	/** The tag groups with the user's own tags marked selected. */
	public static List<TagBeans> getTag(String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		return parseTagGroups(HttpDataUtil.HttpDataforGet(HOST + "tag/user.json", params));
	}

	/** Replaces the user's followed tags; true when the server reports success. */
	public static boolean setTag(String userId, String[] tagIds) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("tagIds", TextUtils.join(",", tagIds));
		return isOk(HttpDataUtil.getJSONData(HOST + "tag/set.json", params));
	}

	/** Every tag group (category) to choose the tags of a new feed from. */
	public static List<TagBeans> getCategory(String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		return parseTagGroups(HttpDataUtil.HttpDataforGet(HOST + "tag/category.json", params));
	}

	private static List<YituBean> parseFeeds(String reply) {
		List<YituBean> feeds = new ArrayList<YituBean>();
		JSONArray ja = dataArray(reply);
		for (int i = 0; ja != null && i < ja.length(); i++) {
			JSONObject jo = ja.optJSONObject(i);
			if (jo != null) {
				feeds.add(new YituBean(jo));
			}
		}
		return feeds;
	}

	private static List<TagBeans> parseTagGroups(String reply) {
		List<TagBeans> groups = new ArrayList<TagBeans>();
		JSONArray ja = dataArray(reply);
		for (int i = 0; ja != null && i < ja.length(); i++) {
			JSONObject jo = ja.optJSONObject(i);
			if (jo != null) {
				groups.add(new TagBeans(jo));
			}
		}
		return groups;
	}

	/** The list of a reply: a bare JSON array or the array under "data"; null if there is none. */
	private static JSONArray dataArray(String reply) {
		if (TextUtils.isEmpty(reply)) {
			return null;
		}
		String text = reply.trim();
		try {
			if (text.startsWith("[")) {
				return new JSONArray(text);
			}
			if (text.startsWith("{")) {
				return new JSONObject(text).optJSONArray("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** True when the reply is the status 100 or 0, bare or under "status". */
	private static boolean isOk(String reply) {
		if (TextUtils.isEmpty(reply)) {
			return false;
		}
		String status = reply.trim();
		if (status.startsWith("{")) {
			try {
				status = new JSONObject(status).optString("status", "");
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		return "100".equals(status) || "0".equals(status);
	}
}
