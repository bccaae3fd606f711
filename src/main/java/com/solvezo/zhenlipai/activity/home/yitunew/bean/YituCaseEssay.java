/*
 * Carries one post as plain fields: its author, counters, status flags, tags, votes, likes and
 * reward users. It moves between Android components through the Parcelable interface.
 * writeToParcel writes fields in one fixed sequence, and CREATOR.createFromParcel reads them back
 * in exactly that sequence into an instance made by the implicit no-argument constructor, so both
 * call lists must be edited together. Everything else is bean-style getters and setters that store
 * and return field references directly, so a list handed out can be changed by the caller in
 * place. The comments list is not part of the parcel, so it is null on any copy rebuilt from one.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.entites.VoteBean;

import java.util.ArrayList;

/**
 * 伊途新帖子bean类
 *
 */
public class YituCaseEssay implements Parcelable {

	private int essayId;
	private String headLine;
	private String message;
	private String chartlet;//图片地址
	private int audioDuration;//语音时长
	private int good;// 点赞数
	private int bad;
	private int commentNum;// 评论数量
	private int operation;
	private int userId;
	private String nickName;
	private String portrait;
	private String time;
	private String device ;//设备
	/**
	 * Starts as the empty string rather than null; readedNum, resource, blongDep and sectionName
	 * do the same, though a setter or a parcel holding null can still make them null.
	 */
	private String location = "";
	/**
	 * Flag fields such as collectionflag, isReward, isFinish, topPost, isEssence and isfocus are
	 * ints, not booleans, and are parceled with writeInt, so whatever integer a setter stores
	 * survives a parcel round trip unchanged.
	 */
	private int collectionflag; // 是否已经被收藏
	private int isReward; // 是否被打赏
	private int isFinish; // 是否完结
	private String readedNum = "";  // 浏览数量
	private String resource = "";  // 发帖来源
	private int topPost; // 是否是置顶帖
	private int isEssence; //是否为精华帖
	private int isEssencePosition; //是否为精华位置
	private int xuanshangNum = 0; // 悬赏数量
	private int dashangNum = 0; //打赏
	private int yiShang = 0; // 已赏
	private int top;
	private String blongDep = ""; //所属科室
	private int allDashangNum = 0; //已经打赏数量
	/**
	 * Stays null until setDashangUserBeans or a parcel fills it; Parcel.writeList records null as
	 * a marker and readArrayList then returns null, so null survives a round trip.
	 */
	private ArrayList<DashangUserBean> dashangUserBeans;
	private int sectionId;// 频道id
	private int isfocus;// 是否关注
	private String bigImgUrl;// 大图
	private ArrayList<VoteBean> voteList;
	private int votejoincount;
	private int isjoinvote;
	/**
	 * Defaults to 2 for a bean made with the no-argument constructor, but createFromParcel
	 * overwrites it with the int that was written, so a parceled copy keeps the sender's value.
	 */
	private int posttype = 2;// 主题帖1 or 回帖0 or 帖子2
	private int userIsCertification;
	private String sectionName = "";

	private ArrayList<UserLiked> userLikeds;

	/**
	 * Both tag lists start empty and non-null, but their setters accept null; the parcel then
	 * carries null and the copy gets null instead of an empty list.
	 */
	private ArrayList<String> deptTagList = new ArrayList<String>();
	private ArrayList<String> otherTagList = new ArrayList<String>();

	//疾病临床标签信息
	private ArrayList<Disease> mDiseaseList = new ArrayList<Disease>();

	/**
	 * Neither written in writeToParcel nor read in createFromParcel, so comments are dropped when
	 * the bean is passed as a parcel and must be set again on the receiving side.
	 */
	private ArrayList<Comment> comments;//评论

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings go through writeString, ints through writeInt, and each list through writeList,
	 * which writes the size and then every element via writeValue. Each element must therefore be
	 * a type Parcel can write, such as a Parcelable, Serializable or String.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(essayId);
		dest.writeString(headLine);
		dest.writeString(message);
		dest.writeString(chartlet);
		dest.writeInt(audioDuration);
		dest.writeInt(good);
		dest.writeInt(bad);
		dest.writeInt(commentNum);
		dest.writeInt(operation);
		dest.writeInt(userId);
		dest.writeString(nickName);
		dest.writeString(portrait);
		dest.writeString(time);
		dest.writeString(device);
		dest.writeString(location);
		dest.writeInt(collectionflag);
		dest.writeInt(isReward);
		dest.writeInt(isFinish);
		dest.writeString(readedNum);
		dest.writeString(resource);
		dest.writeInt(topPost);
		dest.writeInt(isEssence);
		dest.writeInt(isEssencePosition);
		dest.writeInt(xuanshangNum);
		dest.writeInt(dashangNum);
		dest.writeInt(yiShang);
		dest.writeInt(top);
		dest.writeString(blongDep);
		dest.writeInt(allDashangNum);
		// This list sits in the stream between allDashangNum and sectionId; moving the write means
		// moving the matching readArrayList call too.
		dest.writeList(dashangUserBeans);
		dest.writeInt(sectionId);
		dest.writeInt(isfocus);
		dest.writeString(bigImgUrl);
		dest.writeList(voteList);
		dest.writeInt(votejoincount);
		dest.writeInt(isjoinvote);
		dest.writeInt(posttype);
		dest.writeInt(userIsCertification);
		dest.writeString(sectionName);

		// userLikeds is written after sectionName and before the tag and disease lists, and the
		// reader follows the same order.
		dest.writeList(userLikeds);

		dest.writeList(deptTagList);
		dest.writeList(otherTagList);
		dest.writeList(mDiseaseList);
	}
	
	/**
	 * Rebuilds a post by reading every value in the order writeToParcel wrote it; a mismatch in
	 * type or order shifts values into the wrong fields.
	 */
	public static final Parcelable.Creator<YituCaseEssay> CREATOR = new Parcelable.Creator<YituCaseEssay>() {
	    public YituCaseEssay createFromParcel(Parcel source) {
	    	// The new instance first gets its field initializers, such as posttype 2 and the empty
	    	// lists. Each of those is then replaced by a parceled value, including null for any
	    	// list that was written as null.
	    	YituCaseEssay caseEssay = new YituCaseEssay();
	    	caseEssay.essayId = source.readInt();
	    	caseEssay.headLine = source.readString();
	    	caseEssay.message = source.readString();
	    	caseEssay.chartlet = source.readString();
	    	caseEssay.audioDuration = source.readInt();
	    	caseEssay.good = source.readInt();
	    	caseEssay.bad = source.readInt();
	    	caseEssay.commentNum = source.readInt();
	    	caseEssay.operation = source.readInt();
	    	caseEssay.userId = source.readInt();
	    	caseEssay.nickName = source.readString();
	    	caseEssay.portrait = source.readString();
	    	caseEssay.time = source.readString();
	    	caseEssay.device = source.readString();
	    	caseEssay.location = source.readString();
	    	caseEssay.collectionflag = source.readInt();
	    	caseEssay.isReward = source.readInt();
	    	caseEssay.isFinish = source.readInt();
	    	caseEssay.readedNum = source.readString();
	    	caseEssay.resource = source.readString();
	    	caseEssay.topPost = source.readInt();
	    	caseEssay.isEssence = source.readInt();
	    	caseEssay.isEssencePosition = source.readInt();
	    	caseEssay.xuanshangNum = source.readInt();
	    	caseEssay.dashangNum = source.readInt();
	    	caseEssay.yiShang = source.readInt();
	    	caseEssay.top = source.readInt();
	    	caseEssay.blongDep = source.readString();
	    	caseEssay.allDashangNum = source.readInt();
	    	// The class loader passed to readArrayList is used to find and recreate element
	    	// classes written as Parcelable or Serializable objects.
	    	caseEssay.dashangUserBeans = source.readArrayList(DashangUserBean.class.getClassLoader());
	    	caseEssay.sectionId = source.readInt();
	    	caseEssay.isfocus = source.readInt();
	    	caseEssay.bigImgUrl = source.readString();
	    	caseEssay.voteList = source.readArrayList(VoteBean.class.getClassLoader());
	    	caseEssay.votejoincount = source.readInt();
	    	caseEssay.isjoinvote = source.readInt();
			caseEssay.posttype = source.readInt();
			caseEssay.userIsCertification = source.readInt();
			caseEssay.sectionName = source.readString();

			caseEssay.userLikeds = source.readArrayList(UserLiked.class.getClassLoader());

			// Plain string elements need no custom loader; String.class.getClassLoader() is the
			// bootstrap loader, returned as null, which is enough for them.
			caseEssay.deptTagList = source.readArrayList(String.class.getClassLoader());
			caseEssay.otherTagList = source.readArrayList(String.class.getClassLoader());
			caseEssay.mDiseaseList = source.readArrayList(Disease.class.getClassLoader());
	        return caseEssay;  
	    }  
	  
	    public YituCaseEssay[] newArray(int size) {
	        return new YituCaseEssay[size];
	    }  
	};



	/**
	 * Returns the stored reference, which is null unless setComments was called on this very
	 * instance.
	 */
	public ArrayList<Comment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public int getEssayId() {
		return essayId;
	}
	public void setEssayId(int essayId) {
		this.essayId = essayId;
	}
	public String getHeadLine() {
		return headLine;
	}
	public void setHeadLine(String headLine) {
		this.headLine = headLine;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getChartlet() {
		return chartlet;
	}
	public void setChartlet(String chartlet) {
		this.chartlet = chartlet;
	}
	public int getAudioDuration() {
		return audioDuration;
	}
	public void setAudioDuration(int audioDuration) {
		this.audioDuration = audioDuration;
	}
	public int getGood() {
		return good;
	}
	public void setGood(int good) {
		this.good = good;
	}
	public int getBad() {
		return bad;
	}
	public void setBad(int bad) {
		this.bad = bad;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public int getOperation() {
		return operation;
	}
	public void setOperation(int operation) {
		this.operation = operation;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDevice() {
		return device;
	}
	public void setDevice(String device) {
		this.device = device;
	}

	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getCollectionflag() {
		return collectionflag;
	}
	public void setCollectionflag(int collectionflag) {
		this.collectionflag = collectionflag;
	}
	public int getIsReward() {
		return isReward;
	}
	public void setIsReward(int isReward) {
		this.isReward = isReward;
	}
	public int getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}
	public String getReadedNum() {
		return readedNum;
	}
	public void setReadedNum(String readedNum) {
		this.readedNum = readedNum;
	}
	public String getResource() {
		return resource;
	}
	public void setResource(String resource) {
		this.resource = resource;
	}
	public int getTopPost() {
		return topPost;
	}
	public void setTopPost(int topPost) {
		this.topPost = topPost;
	}
	public int getXuanshangNum() {
		return xuanshangNum;
	}
	public void setXuanshangNum(int xuanshangNum) {
		this.xuanshangNum = xuanshangNum;
	}
	public int getDashangNum() {
		return dashangNum;
	}
	public void setDashangNum(int dashangNum) {
		this.dashangNum = dashangNum;
	}
	public int getYiShang() {
		return yiShang;
	}
	public void setYiShang(int yiShang) {
		this.yiShang = yiShang;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public String getBlongDep() {
		return blongDep;
	}
	public void setBlongDep(String blongDep) {
		this.blongDep = blongDep;
	}
	public int getAllDashangNum() {
		return allDashangNum;
	}
	public void setAllDashangNum(int allDashangNum) {
		this.allDashangNum = allDashangNum;
	}
	public ArrayList<DashangUserBean> getDashangUserBeans() {
		return dashangUserBeans;
	}
	public void setDashangUserBeans(ArrayList<DashangUserBean> dashangUserBeans) {
		this.dashangUserBeans = dashangUserBeans;
	}
	public int getIsfocus() {
		return isfocus;
	}
	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}
	public int getIsEssence() {
		return isEssence;
	}
	public void setIsEssence(int isEssence) {
		this.isEssence = isEssence;
	}
	public int getIsEssencePosition() {
		return isEssencePosition;
	}
	public void setIsEssencePosition(int isEssencePosition) {
		this.isEssencePosition = isEssencePosition;
	}
	public String getBigImgUrl() {
		return bigImgUrl;
	}
	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}
	public ArrayList<VoteBean> getVoteList() {
		return voteList;
	}

	public void setVoteList(ArrayList<VoteBean> voteList) {
		this.voteList = voteList;
	}

	public int getVotejoincount() {
		return votejoincount;
	}

	public void setVotejoincount(int votejoincount) {
		this.votejoincount = votejoincount;
	}

	public int getIsjoinvote() {
		return isjoinvote;
	}

	public void setIsjoinvote(int isjoinvote) {
		this.isjoinvote = isjoinvote;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public int getPosttype() {
		return posttype;
	}

	public void setPosttype(int posttype) {
		this.posttype = posttype;
	}

	public int getUserIsCertification() {
		return userIsCertification;
	}

	public void setUserIsCertification(int userIsCertification) {
		this.userIsCertification = userIsCertification;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public ArrayList<UserLiked> getUserLikeds() {
		return userLikeds;
	}

	public void setUserLikeds(ArrayList<UserLiked> userLikeds) {
		this.userLikeds = userLikeds;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes what writeToParcel will write.
	 */
	public ArrayList<String> getDeptTagList() {
		return deptTagList;
	}

	public void setDeptTagList(ArrayList<String> deptTagList) {
		this.deptTagList = deptTagList;
	}

	public ArrayList<String> getOtherTagList() {
		return otherTagList;
	}

	public void setOtherTagList(ArrayList<String> otherTagList) {
		this.otherTagList = otherTagList;
	}

	/**
	 * Like the tag lists, the disease list starts empty and becomes null only through the setter
	 * or through a parcel that carried null.
	 */
	public ArrayList<Disease> getmDiseaseList() {
		return mDiseaseList;
	}

	public void setmDiseaseList(ArrayList<Disease> mDiseaseList) {
		this.mDiseaseList = mDiseaseList;
	}
}
