/*
 * Mutable holder that gathers what an image share needs in one object: a Bitmap, an Android
 * Context, the share title and text, a picture string, a user id and token, a watermark id, a data
 * type and a maximum size. It has no logic of its own; callers set the fields they need and pass
 * the object on, and each getter returns exactly the value last set.
 */
package com.solvezo.zhenlipai.common.model.atlas;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageShareInfo {
	private Bitmap bitmap;
	private Context context;
	/**
	 * The int fields datatype, maxSize, userid and waterMarkId read as 0 until set and the object
	 * fields read as null, so a reader cannot tell an unset value from an explicit zero.
	 */
	private int datatype;
	private int maxSize;
	private String sharepic;
	private String usertoken;
	private int userid;
	private int waterMarkId;
	private String shareText;
	private String shareTitle;
	
	

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public int getWaterMarkId() {
		return waterMarkId;
	}

	public void setWaterMarkId(int waterMarkId) {
		this.waterMarkId = waterMarkId;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getDatatype() {
		return datatype;
	}

	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public String getSharepic() {
		return sharepic;
	}

	public void setSharepic(String sharepic) {
		this.sharepic = sharepic;
	}

	public String getUsertoken() {
		return usertoken;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}

	
	
}
