/*
 * Holds the full detail of one case, built either from a server JSON object or rebuilt from a
 * Parcel when handed between Android components. The JSON constructor fills the four text
 * sections, the author fields, the int flags and the score, then turns each of the four picture
 * arrays into a list of CasePicMsg. The recommend list is not read by the JSON constructor; it
 * holds either its initial empty list, a list given to setRecommend, or what a parcel carried.
 * writeToParcel and CREATOR must handle the same fields in the same order.
 */
package com.solvezo.zhenlipai.activity.home.caselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseDetailBean implements Parcelable {

	private int id;
	private String bingShi ;
	private String linChuang;
	private String jianCha;
	private String zhenDuan;

	private String userID;
	private String userImage;
	private String nickName ;
	private String hospitalName;
	private int isFocus;
	private int isPraise;
	private int isCollention;
	private float caseScore;
	private int scoreNum;
	private int isScore;
	/**
	 * 分享链接
	 */
	private String shareurl;
	

	/**
	 * These start as empty lists, but parseCasebean replaces each one with the result of
	 * parsePicList, which is null when the JSON key is missing or its array has no elements, so
	 * readers of these lists must allow for null.
	 */
	private ArrayList<CasePicMsg> bingShiPic =new ArrayList<CasePicMsg>();
	private ArrayList<CasePicMsg> linChuangPic=new ArrayList<CasePicMsg>();
	private ArrayList<CasePicMsg> jianChaPic=new ArrayList<CasePicMsg>();
	private ArrayList<CasePicMsg> zhenDuanPic =new ArrayList<CasePicMsg>();
	
 
	private ArrayList<CaseRecommend> recommend=new ArrayList<CaseRecommend>();
	
	public CaseDetailBean() {

	}
	
	public CaseDetailBean(JSONObject json) {
		parseCasebean(json);  
	}
	
	private void parseCasebean(JSONObject json){
		// optInt and optString never throw. A missing ID or flag gives 0, and a missing text key
		// gives an empty string, which trim leaves empty, so these fields are never null after
		// JSON parsing.
		id=json.optInt("ID");
		bingShi =json.optString("BingShi").trim();
		linChuang =json.optString("LinChuang").trim();
		jianCha =json.optString("JianCha").trim();
		zhenDuan =json.optString("ZhenDuan").trim();
		
		// UserID is stored as given, without the trim applied to the other strings.
		userID=json.optString("UserID");
		userImage=json.optString("UserImage").trim();
		nickName=json.optString("NickName").trim();
		hospitalName=json.optString("HospitalName").trim();
		isFocus =json.optInt("IsFocus");
		isPraise =json.optInt("IsPraise");
		isCollention=json.optInt("IsCollention");
		// The score is parsed by hand so that failures are caught. A missing key throws
		// JSONException, and text such as "n/a" throws NumberFormatException; either one leaves
		// caseScore at 0. A value of " 4.5 " is trimmed to "4.5" and stored as 4.5f.
		try {
			caseScore=new Float(json.getString("CaseScore").trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
        scoreNum=json.optInt("ScoreNum");
        isScore=json.optInt("IsScore");

		// Each picture section is optional, and optJSONArray yields null when the key is absent or
		// not an array.
		JSONArray bingshiJ =json.optJSONArray("BingShiPic");
		
		JSONArray lcPic =json.optJSONArray("LinChuangPic");
		JSONArray jcPic =json.optJSONArray("JianChaPic");
		JSONArray zdPic =json.optJSONArray("ZhenDuanPic");
		
		bingShiPic =parsePicList(bingshiJ);
		linChuangPic= parsePicList(lcPic);
		jianChaPic = parsePicList(jcPic);
		zhenDuanPic = parsePicList(zdPic);
	}
	
	//解析推荐病例
	private ArrayList<CaseRecommend> parseCaseRecommends(JSONArray json) {
		// Builds one CaseRecommend per element that is a JSON object and skips any other element.
		// Returns null rather than an empty list when the array is null or has no elements.
		if(json!=null&&json.length()>0){
			ArrayList<CaseRecommend> array=new ArrayList<CaseRecommend>();
			for(int i=0;i<json.length();i++){
				JSONObject jj =json.optJSONObject(i);
				if(jj!=null){
					CaseRecommend caseItem=new CaseRecommend(jj);
					array.add(caseItem);
				}
			}
			return array;
		}
		return null;
	}
	
	//解析病例/影像/病理结构 图片
	private ArrayList<CasePicMsg> parsePicList(JSONArray json) {
		// Uses the same rules for pictures. Elements that are not objects are dropped, so [obj, 5,
		// obj] yields a list of two entries, while a null or empty array yields null.
		if(json!=null&&json.length()>0){
			ArrayList<CasePicMsg> array=new ArrayList<CasePicMsg>();
			for(int i=0;i<json.length();i++){
				JSONObject jj =json.optJSONObject(i);
				if(jj!=null){
					CasePicMsg caseItem=new CasePicMsg(jj);
					array.add(caseItem);
				}
			}
			return array;
		}
		return null;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	public int getId() {
		return id;
	}

	public String getBingShi() {
		return bingShi;
	}

	public String getLinChuang() {
		return linChuang;
	}

	public String getJianCha() {
		return jianCha;
	}

	public String getZhenDuan() {
		return zhenDuan;
	}

	public ArrayList<CasePicMsg> getBingShiPic() {
		return bingShiPic;
	}

	public ArrayList<CasePicMsg> getLinChuangPic() {
		return linChuangPic;
	}

	public ArrayList<CasePicMsg> getJianChaPic() {
		return jianChaPic;
	}

	public ArrayList<CasePicMsg> getZhenDuanPic() {
		return zhenDuanPic;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public int getIsFocus() {
		return isFocus;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public int getIsCollention() {
		return isCollention;
	}

	public float getCaseScore() {
		return caseScore;
	}

	public int getScoreNum() {
		return scoreNum;
	}

	public int getIsScore() {
		return isScore;
	}

	public ArrayList<CaseRecommend> getRecommend() {
		return recommend;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setBingShi(String bingShi) {
		this.bingShi = bingShi;
	}

	public void setLinChuang(String linChuang) {
		this.linChuang = linChuang;
	}

	public void setJianCha(String jianCha) {
		this.jianCha = jianCha;
	}

	public void setZhenDuan(String zhenDuan) {
		this.zhenDuan = zhenDuan;
	}

	public void setBingShiPic(ArrayList<CasePicMsg> bingShiPic) {
		this.bingShiPic = bingShiPic;
	}

	public void setLinChuangPic(ArrayList<CasePicMsg> linChuangPic) {
		this.linChuangPic = linChuangPic;
	}

	public void setJianChaPic(ArrayList<CasePicMsg> jianChaPic) {
		this.jianChaPic = jianChaPic;
	}

	public void setZhenDuanPic(ArrayList<CasePicMsg> zhenDuanPic) {
		this.zhenDuanPic = zhenDuanPic;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setIsFocus(int isFocus) {
		this.isFocus = isFocus;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public void setIsCollention(int isCollention) {
		this.isCollention = isCollention;
	}

	public void setCaseScore(float caseScore) {
		this.caseScore = caseScore;
	}

	public void setScoreNum(int scoreNum) {
		this.scoreNum = scoreNum;
	}

	public void setIsScore(int isScore) {
		this.isScore = isScore;
	}

	public void setRecommend(ArrayList<CaseRecommend> recommend) {
		this.recommend = recommend;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire format. createFromParcel reads the same fields in exactly this
		// order, so adding or moving a field means changing both places.
		dest.writeInt(id);
		dest.writeString(bingShi);
		dest.writeString(linChuang);
		dest.writeString(jianCha);
		dest.writeString(zhenDuan);
		dest.writeString(userID);
		dest.writeString(userImage);
		dest.writeString(nickName);
		dest.writeString(hospitalName);
		dest.writeInt(isFocus);
		dest.writeInt(isPraise);
		dest.writeInt(isCollention);
		dest.writeFloat(caseScore);
		dest.writeInt(scoreNum);
		dest.writeInt(isScore);
		// writeList stores each element along with its class name and accepts a null list, which
		// readArrayList later returns as null.
		dest.writeList(bingShiPic);
		dest.writeList(linChuangPic);
		dest.writeList(jianChaPic);
		dest.writeList(zhenDuanPic);
		dest.writeList(recommend);
	}
	
	/**
	 * Rebuilds an instance field by field through the no-arg constructor, which bypasses any JSON
	 * parsing.
	 */
	public static final Creator<CaseDetailBean> CREATOR =new Creator<CaseDetailBean>(){
		@Override
		public CaseDetailBean createFromParcel(Parcel source) {
			CaseDetailBean casebean=new CaseDetailBean();
			casebean.id=source.readInt();
			casebean.bingShi=source.readString();
			casebean.linChuang=source.readString();
			casebean.jianCha=source.readString();
			casebean.zhenDuan=source.readString();
			casebean.userID=source.readString();
			casebean.userImage=source.readString();
			casebean.nickName=source.readString();
			casebean.hospitalName=source.readString();
			casebean.isFocus=source.readInt();
			casebean.isPraise=source.readInt();
			casebean.isCollention=source.readInt();
			casebean.caseScore=source.readFloat();
			casebean.scoreNum=source.readInt();
			casebean.isScore=source.readInt();
			// The class loader lets the Parcel find CasePicMsg and use its CREATOR for each
			// element it reads back.
			casebean.bingShiPic=source.readArrayList(CasePicMsg.class.getClassLoader());
			casebean.linChuangPic=source.readArrayList(CasePicMsg.class.getClassLoader());
			casebean.jianChaPic=source.readArrayList(CasePicMsg.class.getClassLoader());
			casebean.zhenDuanPic=source.readArrayList(CasePicMsg.class.getClassLoader());
			casebean.recommend=source.readArrayList(CaseRecommend.class.getClassLoader());
			return casebean;
		}

		@Override
		public CaseDetailBean[] newArray(int size) {
			return new CaseDetailBean[size];
		}
	};
}
