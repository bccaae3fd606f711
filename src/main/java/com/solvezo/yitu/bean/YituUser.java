package com.solvezo.yitu.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The author of a feed or comment. anthenticate 1 means verified; role 1 and 5 are doctors, 6 a
 * nurse, any other a student.
 */
public class YituUser implements Serializable {

	private Integer id;

	private String nickname;

	private String imageUrl;

	private Byte role;

	private Byte anthenticate;

	public YituUser() {
	}

	/**
	 * Reads the keys id, nickname, imageUrl, role and anthenticate; a missing key leaves its field
	 * null.
	 */
	public YituUser(JSONObject jo) {
		if (jo.has("id") && !jo.isNull("id")) {
			id = jo.optInt("id");
		}
		nickname = jo.isNull("nickname") ? null : jo.optString("nickname", null);
		imageUrl = jo.isNull("imageUrl") ? null : jo.optString("imageUrl", null);
		if (jo.has("role") && !jo.isNull("role")) {
			role = (byte) jo.optInt("role");
		}
		if (jo.has("anthenticate") && !jo.isNull("anthenticate")) {
			anthenticate = (byte) jo.optInt("anthenticate");
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Byte getRole() {
		return role;
	}

	public void setRole(Byte role) {
		this.role = role;
	}

	public Byte getAnthenticate() {
		return anthenticate;
	}

	public void setAnthenticate(Byte anthenticate) {
		this.anthenticate = anthenticate;
	}
}
