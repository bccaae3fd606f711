/*
 * Holds ten string values read from a JSON object. The JSONObject constructor fills each field
 * through JsonParser.getString, and the getters and setters then read or replace them with no
 * checking or conversion.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.common.utils.common.JsonParser;

import org.json.JSONObject;

public class UserParse {

/**
 * The field name starts with a capital A and is read from the JSON key with the same spelling; its
 * setter takes a lowercase parameter.
 */
private String Aid;
private String addtime;
private String biaozhi;
private String img;
private String jiexi;
private String like;
private String nickname;
private String userfrom;
private String userid;
private String zannum;

/**
 * Leaves every field null, so an instance built this way gets its values through the setters.
 */
public UserParse(){
	
}



/**
 * Each key is read in its own try block, so a key whose read throws leaves only that field null
 * and prints the stack trace, while the remaining keys are still read; no Exception from these
 * reads reaches the caller.
 */
public UserParse(JSONObject jo) {
	
	try {
		this.Aid = JsonParser.getString(jo, "Aid");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.addtime = JsonParser.getString(jo, "addtime");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.biaozhi= JsonParser.getString(jo, "biaozhi");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.img= JsonParser.getString(jo, "img");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.jiexi= JsonParser.getString(jo, "jiexi");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		// The value stays a String; nothing here converts it to a boolean or a number, and zannum
		// below is kept as text in the same way.
		this.like= JsonParser.getString(jo, "like");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.nickname= JsonParser.getString(jo, "nickname");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.userfrom= JsonParser.getString(jo, "userfrom");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.userid= JsonParser.getString(jo, "userid");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		this.zannum= JsonParser.getString(jo, "zannum");
	} catch (Exception e) {
		e.printStackTrace();
	}
}
public String getAid() {
return Aid;
}

public void setAid(String aid) {
this.Aid = aid;
}

public String getAddtime() {
return addtime;
}

public void setAddtime(String addtime) {
this.addtime = addtime;
}

public String getBiaozhi() {
return biaozhi;
}

public void setBiaozhi(String biaozhi) {
this.biaozhi = biaozhi;
}

public String getImg() {
return img;
}

public void setImg(String img) {
this.img = img;
}

public String getJiexi() {
return jiexi;
}

public void setJiexi(String jiexi) {
this.jiexi = jiexi;
}

public String getLike() {
return like;
}

public void setLike(String like) {
this.like = like;
}

public String getNickname() {
return nickname;
}

public void setNickname(String nickname) {
this.nickname = nickname;
}

public String getUserfrom() {
return userfrom;
}

public void setUserfrom(String userfrom) {
this.userfrom = userfrom;
}

public String getUserid() {
return userid;
}

public void setUserid(String userid) {
this.userid = userid;
}

public String getZannum() {
return zannum;
}

public void setZannum(String zannum) {
this.zannum = zannum;
}

}
