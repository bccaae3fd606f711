package com.solvezo.yitu.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A comment as the comment list screens show it, read from one element of the server's comment
 * list. A missing key leaves its field null (or false), so an absent user must be checked by the
 * caller; user falls back to an empty YituUser to keep the list rows drawable.
 */
public class YituComment extends CommentVO {

	public YituComment() {
	}

	public YituComment(JSONObject jo) {
		setUuid(optString(jo, "uuid"));
		setFeedUuid(optString(jo, "feedUuid"));
		setContent(optString(jo, "content"));
		setTimeText(optString(jo, "timeText"));
		if (jo.has("type") && !jo.isNull("type")) {
			setType((byte) jo.optInt("type"));
		}
		if (jo.has("likeCount") && !jo.isNull("likeCount")) {
			setLikeCount(jo.optInt("likeCount"));
		}
		if (jo.has("createTime") && !jo.isNull("createTime")) {
			setCreateTime(jo.optLong("createTime"));
		}
		setIsLike(jo.optBoolean("isLiked", false));
		JSONObject user = jo.optJSONObject("user");
		setUser(user != null ? new YituUser(user) : new YituUser());
		JSONObject replyUser = jo.optJSONObject("replyUser");
		if (replyUser != null) {
			setReplyUser(new YituUser(replyUser));
		}
		JSONArray images = jo.optJSONArray("images");
		if (images != null) {
			List<FeedCommentPic> pics = new ArrayList<FeedCommentPic>();
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.optJSONObject(i);
				if (image != null) {
					pics.add(new FeedCommentPic(optString(image, "imageUrl")));
				}
			}
			setImages(pics);
		}
	}

	private static String optString(JSONObject jo, String key) {
		return jo.isNull(key) ? null : jo.optString(key, null);
	}
}
