/*
 * Holds one orthopedics article entry, filled either from a server JSON object or from a Parcel,
 * and read through plain getters and setters. The JSON constructor runs init, which calls one
 * small parser per key; each parser copies one string value, trims it and stores it in its own
 * field. Every field starts as an empty string, so a key missing from the JSON leaves "" rather
 * than null. writeToParcel and CREATOR.createFromParcel move the same fifteen strings, and they
 * stay compatible only while both use the same order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骨科首页的最新前期研究,最新临床观点链表的数据实体
 *
 */
public class OrthopedicsArticleBean implements Parcelable{
	/**
	 * The "" initializers are the fallback for every parser below: when a key is absent the
	 * JSONException is caught and the field keeps this value.
	 */
	private String id = "";//ArticleInfo_ID:文章ID
	private String browseCount = "";//ArticleInfo_BrowseCount:浏览次数
	private String enTitle = "";//ArticleInfo_EnTitle:文章英文标题
	private String commentnum = "";//commentnum:评论数
	private String time = "";//ArticleInfo_Time:发表时间
	private String title = "";//ArticleInfo_Title:中文标题
	private String img = "";//ArticleInfo_img:缩略图地址
	private String jianjie = "";//ArticleInfo_jianjie:简介
	//---------------------------
	private String zypdf = "";//ArticleInfo_Zypdf:中文pdf
	private String  year = "";//ArticleInfo_Year:年份
	private String magazine = "";//ArticleInfo_Magazine:期刊
	private String info = "";//ArticleInfo_Info
	private String anumber = "";//ArticleInfo_Number
	private String fypdf = "";//ArticleInfo_Fypdf:英文pdf
	private String author = "";//ArticleInfo_Author:作者
	public OrthopedicsArticleBean(){}
	/**
	 * A null obj is not caught anywhere: the first obj.getString call throws NullPointerException
	 * out of this constructor.
	 */
	public OrthopedicsArticleBean(JSONObject obj){
		init(obj);
	}
	/**
	 * Each parser has its own try block, so a missing or unreadable key affects only its own field
	 * and the rest are still read; the fields are independent, so the call order does not change
	 * the result.
	 */
	private void init(JSONObject obj) {
		parseArticleInfo_BrowseCount(obj);
		parseArticleInfo_EnTitle(obj);
		parseArticleInfo_ID(obj);
		parsecommentnum(obj);
		parseArticleInfo_Time(obj);

		parseArticleInfo_Title(obj);
		parseArticleInfo_img(obj);
		parseArticleInfo_jianjie(obj);

		parseArticleInfo_Magazine(obj);
		parseArticleInfo_Zypdf(obj);
		parseArticleInfo_Number(obj);
		parseArticleInfo_Info(obj);
		parseArticleInfo_Fypdf(obj);
		parseArticleInfo_Author(obj);
		parseArticleInfo_Year(obj);

	}
	/**
	 * org.json getString turns a non-string value into text, so a year sent as the number 2015 is
	 * stored as "2015", and trim then removes surrounding spaces, e.g. " 2015 " becomes "2015".
	 */
	private void parseArticleInfo_Year(JSONObject obj) {
		try {
			year = obj.getString("ArticleInfo_Year").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same pattern as the other parsers: read one key, trim it, and keep the previous value if the
	 * key is missing.
	 */
	private void parseArticleInfo_Author(JSONObject obj) {
		try {
			author = obj.getString("ArticleInfo_Author").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_Fypdf(JSONObject obj) {
		try {
			fypdf = obj.getString("ArticleInfo_Fypdf").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_Info(JSONObject obj) {
		try {
			info = obj.getString("ArticleInfo_Info").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_Number(JSONObject obj) {
		try {
			anumber = obj.getString("ArticleInfo_Number").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_Zypdf(JSONObject obj) {
		try {
			zypdf = obj.getString("ArticleInfo_Zypdf").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_Magazine(JSONObject obj) {
		try {
			magazine = obj.getString("ArticleInfo_Magazine").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parsetid(JSONObject obj) {
		try {
			id = obj.getString("ArticleInfo_ID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_BrowseCount(JSONObject obj) {
		try {
			browseCount = obj.getString("ArticleInfo_BrowseCount").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_EnTitle(JSONObject obj) {
		try {
			enTitle = obj.getString("ArticleInfo_EnTitle").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The ID is kept as a string after trimming, so an ID sent as the number 42 is stored as "42".
	 */
	private void parseArticleInfo_ID(JSONObject obj) {
		try {
			id = obj.getString("ArticleInfo_ID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * This key has no "ArticleInfo_" prefix, unlike the others read by init.
	 */
	private void parsecommentnum(JSONObject obj) {
		try {
			commentnum = obj.getString("commentnum").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_Time(JSONObject obj) {
		try {
			time = obj.getString("ArticleInfo_Time").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_Title(JSONObject obj) {
		try {
			 title = obj.getString("ArticleInfo_Title").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_img(JSONObject obj) {
		try {
			 img = obj.getString("ArticleInfo_img").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseArticleInfo_jianjie(JSONObject obj) {
		try {
			 jianjie = obj.getString("ArticleInfo_jianjie").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/** Parcelable */
	public static final Parcelable.Creator<OrthopedicsArticleBean> CREATOR =  new Parcelable.Creator<OrthopedicsArticleBean>() {
		// Reads the strings in exactly the order writeToParcel wrote them (id, browseCount,
		// enTitle, commentnum, time, title, img, jianjie, author, fypdf, info, magazine, anumber,
		// zypdf, year); moving one line on either side without the other would put values into the
		// wrong fields.
		@Override
		public OrthopedicsArticleBean createFromParcel(Parcel in) {
			// The no-argument constructor is used so no JSON parsing happens, and each field is
			// then overwritten straight from the parcel.
			OrthopedicsArticleBean hnBean = new OrthopedicsArticleBean();
			hnBean.id = in.readString();
			hnBean.browseCount = in.readString();
			hnBean.enTitle = in.readString();
			hnBean.commentnum = in.readString();
			hnBean.time = in.readString();
			hnBean.title = in.readString();

			hnBean.img = in.readString();
			hnBean.jianjie = in.readString();
			hnBean.author = in.readString();
			hnBean.fypdf = in.readString();
			hnBean.info = in.readString();
			hnBean.magazine = in.readString();
			hnBean.anumber = in.readString();
			hnBean.zypdf = in.readString();
			hnBean.year = in.readString();

			return hnBean;
		}
		@Override
		public OrthopedicsArticleBean[] newArray(int size) {
			return new OrthopedicsArticleBean[size];
		}
	};

	/**
	 * Returns 0 because the parcel carries only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The second argument (flags) is not used; any field added here must also be read at the same
	 * position in createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(id);
		parcel.writeString(browseCount);
		parcel.writeString(enTitle);
		parcel.writeString(commentnum);
		parcel.writeString(time);

		parcel.writeString(title);
		parcel.writeString(img);
		parcel.writeString(jianjie);
		parcel.writeString(author);
		parcel.writeString(fypdf);

		parcel.writeString(info);
		parcel.writeString(magazine);
		parcel.writeString(anumber);
		parcel.writeString(zypdf);

		parcel.writeString(year);
	}
//getters and setters
	public String getAnumber() {
		return anumber;
	}
	public String getAuthor() {
		return author;
	}
	public String getBrowseCount() {
		return browseCount;
	}
	public String getCommentnum() {
		return commentnum;
	}

	public String getEnTitle() {
		return enTitle;
	}
	public String getFypdf() {
		return fypdf;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getInfo() {
		return info;
	}
	public String getJianjie() {
		return jianjie;
	}
	public String getMagazine() {
		return magazine;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public String  getYear() {
		return year;
	}
	public String getZypdf() {
		return zypdf;
	}
	/**
	 * Setters store the value exactly as given, with no trimming and no null check, unlike the
	 * JSON path, which always trims.
	 */
	public void setAnumber(String anumber) {
		this.anumber = anumber;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
	}
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}
	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}
	public void setFypdf(String fypdf) {
		this.fypdf = fypdf;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	public void setMagazine(String magazine) {
		this.magazine = magazine;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public void setZypdf(String zypdf) {
		this.zypdf = zypdf;
	}
}
