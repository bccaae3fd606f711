/*
 * Carries one post's text, author, counters and attached lists as a mutable bean that can be
 * flattened into an Android Parcel and rebuilt. The accessors read and write the fields directly,
 * with no copying or validation. writeToParcel and CREATOR.createFromParcel form a matched pair.
 * The first writes ints, strings, boxed values and lists in one fixed sequence, and the second
 * reads that same sequence into a new Essay, so the two must change together. Four string fields
 * and four boxed Integer fields start with non-null defaults, which hold only until a setter or an
 * unparcel replaces them.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A forum post. Screens hand it on as a Parcelable extra ("essay"). */
public class Essay implements Parcelable {

    private int votejoincount;
    /**
     * Written with writeList and read back with readArrayList using VoteBean's class loader. Each
     * element must therefore be a type Parcel can write, such as a Parcelable or Serializable, or
     * writeToParcel throws.
     */
    private ArrayList<VoteBean> voteList;
    private int isjoinvote;
    private int operation;
    private int isFinish;
    private int yiShang;
    private int commentNum;
    private int isReward;
    private String message;
    /**
     * The "" default makes a freshly built Essay return "" rather than null. A setter or
     * createFromParcel can still replace it with null, and that null survives a parcel round trip.
     */
    private String headLine = "";
    private int sectionId;
    private String location;
    private int collectionflag;
    private int isEssencePosition;
    private int allDashangNum;
    /**
     * Same parcel rule as voteList, read with DashangUserBean's class loader.
     */
    private ArrayList<DashangUserBean> dashangUserBeans;
    private int isfocus;
    private int sectionisfocus;
    private String bigImgUrl;
    private int essayId;
    /**
     * Same "" default rule as headLine.
     */
    private String resource = "";
    private String chartlet;
    private int audioDuration;
    private int good;
    private int bad;
    private int userId;
    /**
     * Same "" default rule as headLine.
     */
    private String nickName = "";
    private String portrait;
    private String time;
    private String device;
    /**
     * Same "" default rule as headLine.
     */
    private String blongDep = "";
    /**
     * Same parcel rule as voteList, read with Comment's class loader.
     */
    private ArrayList<Comment> comments;
    /**
     * Boxed, so it can hold null. It travels with writeValue and readValue, which keep a null as
     * null where writeInt could not. A caller that unboxes a null into an int gets a
     * NullPointerException.
     */
    private Integer topPost = 0;
    /**
     * Boxed with a 0 default; the null and parcel rules are as for topPost.
     */
    private Integer isEssence = 0;
    /**
     * Boxed with a 0 default; the null and parcel rules are as for topPost.
     */
    private Integer dashangNum = 0;
    private int posttype;
    private int top;
    private String gradeNum;
    private String doctorTitle;
    /**
     * Boxed with a 0 default; the null and parcel rules are as for topPost.
     */
    private Integer isHot = 0;
    private int userIsCertification;
    /**
     * Same parcel rule as voteList, read with UserLiked's class loader.
     */
    private ArrayList<UserLiked> userLikeds;
    private String sectionName;
    private String readedNum;
    private int xuanshangNum;

    public int getVotejoincount() {
        return votejoincount;
    }

    public void setVotejoincount(int votejoincount) {
        this.votejoincount = votejoincount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this Essay and
     * whatever writeToParcel later writes. The result is null if the list was never set or if null
     * was parcelled.
     */
    public ArrayList<VoteBean> getVoteList() {
        return voteList;
    }

    public void setVoteList(ArrayList<VoteBean> voteList) {
        this.voteList = voteList;
    }

    public int getIsjoinvote() {
        return isjoinvote;
    }

    public void setIsjoinvote(int isjoinvote) {
        this.isjoinvote = isjoinvote;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getYiShang() {
        return yiShang;
    }

    public void setYiShang(int yiShang) {
        this.yiShang = yiShang;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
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

    public int getIsEssencePosition() {
        return isEssencePosition;
    }

    public void setIsEssencePosition(int isEssencePosition) {
        this.isEssencePosition = isEssencePosition;
    }

    public int getAllDashangNum() {
        return allDashangNum;
    }

    public void setAllDashangNum(int allDashangNum) {
        this.allDashangNum = allDashangNum;
    }

    /**
     * Returns the stored list as getVoteList does, with the same sharing and null rules.
     */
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

    public void setSectionisfocus(int sectionisfocus) {
        this.sectionisfocus = sectionisfocus;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public int getEssayId() {
        return essayId;
    }

    public void setEssayId(int essayId) {
        this.essayId = essayId;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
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

    public String getBlongDep() {
        return blongDep;
    }

    public void setBlongDep(String blongDep) {
        this.blongDep = blongDep;
    }

    /**
     * Returns the stored list as getVoteList does, with the same sharing and null rules.
     */
    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Can return null after setTopPost(null) or after unparcelling a null. For example,
     * getTopPost() == 1 unboxes the value and throws on null, while
     * Integer.valueOf(1).equals(getTopPost()) does not.
     */
    public Integer getTopPost() {
        return topPost;
    }

    public void setTopPost(Integer topPost) {
        this.topPost = topPost;
    }

    public Integer getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(Integer isEssence) {
        this.isEssence = isEssence;
    }

    public Integer getDashangNum() {
        return dashangNum;
    }

    public void setDashangNum(Integer dashangNum) {
        this.dashangNum = dashangNum;
    }

    public int getPosttype() {
        return posttype;
    }

    public void setPosttype(int posttype) {
        this.posttype = posttype;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public int getUserIsCertification() {
        return userIsCertification;
    }

    public void setUserIsCertification(int userIsCertification) {
        this.userIsCertification = userIsCertification;
    }

    public ArrayList<UserLiked> getUserLikeds() {
        return userLikeds;
    }

    public void setUserLikeds(ArrayList<UserLiked> userLikeds) {
        this.userLikeds = userLikeds;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(String readedNum) {
        this.readedNum = readedNum;
    }

    public int getXuanshangNum() {
        return xuanshangNum;
    }

    /**
     * 0 declares that nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** The order of the writes is the parcel's layout; CREATOR reads them back in the same order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(votejoincount);
        // writeList writes the size and then each element with a type tag, or writes -1 for a null
        // list, which readArrayList turns back into null.
        dest.writeList(voteList);
        dest.writeInt(isjoinvote);
        dest.writeInt(operation);
        dest.writeInt(isFinish);
        dest.writeInt(yiShang);
        dest.writeInt(commentNum);
        dest.writeInt(isReward);
        dest.writeString(message);
        dest.writeString(headLine);
        dest.writeInt(sectionId);
        dest.writeString(location);
        dest.writeInt(collectionflag);
        dest.writeInt(isEssencePosition);
        dest.writeInt(allDashangNum);
        dest.writeList(dashangUserBeans);
        dest.writeInt(isfocus);
        dest.writeInt(sectionisfocus);
        dest.writeString(bigImgUrl);
        dest.writeInt(essayId);
        dest.writeString(resource);
        dest.writeString(chartlet);
        dest.writeInt(audioDuration);
        dest.writeInt(good);
        dest.writeInt(bad);
        dest.writeInt(userId);
        dest.writeString(nickName);
        dest.writeString(portrait);
        dest.writeString(time);
        dest.writeString(device);
        dest.writeString(blongDep);
        dest.writeList(comments);
        // writeValue prefixes each value with a type tag. That costs more than writeInt but
        // carries both null and Integer, so readValue must sit at the matching position in
        // createFromParcel.
        dest.writeValue(topPost);
        dest.writeValue(isEssence);
        dest.writeValue(dashangNum);
        dest.writeInt(posttype);
        dest.writeInt(top);
        dest.writeString(gradeNum);
        dest.writeString(doctorTitle);
        dest.writeValue(isHot);
        dest.writeInt(userIsCertification);
        dest.writeList(userLikeds);
        dest.writeString(sectionName);
        dest.writeString(readedNum);
        dest.writeInt(xuanshangNum);
    }

    /**
     * Android looks up this public static field by name when it reads an Essay from a Parcel.
     */
    public static final Creator<Essay> CREATOR = new Creator<Essay>() {
        // The unchecked suppression covers assigning the raw ArrayList from readArrayList to typed
        // fields. Element classes are not verified here, so an element of the wrong class only
        // shows up as a ClassCastException when a caller uses it.
        @Override
        @SuppressWarnings("unchecked")
        public Essay createFromParcel(Parcel in) {
            // new Essay() first runs the "" and 0 initializers, and each read below then replaces
            // them. For example, a headLine written as null comes back null, not "".
            Essay essay = new Essay();
            essay.votejoincount = in.readInt();
            // The class loader is needed so the Parcel can instantiate VoteBean elements of the
            // app's own classes.
            essay.voteList = in.readArrayList(VoteBean.class.getClassLoader());
            essay.isjoinvote = in.readInt();
            essay.operation = in.readInt();
            essay.isFinish = in.readInt();
            essay.yiShang = in.readInt();
            essay.commentNum = in.readInt();
            essay.isReward = in.readInt();
            essay.message = in.readString();
            essay.headLine = in.readString();
            essay.sectionId = in.readInt();
            essay.location = in.readString();
            essay.collectionflag = in.readInt();
            essay.isEssencePosition = in.readInt();
            essay.allDashangNum = in.readInt();
            essay.dashangUserBeans = in.readArrayList(DashangUserBean.class.getClassLoader());
            essay.isfocus = in.readInt();
            essay.sectionisfocus = in.readInt();
            essay.bigImgUrl = in.readString();
            essay.essayId = in.readInt();
            essay.resource = in.readString();
            essay.chartlet = in.readString();
            essay.audioDuration = in.readInt();
            essay.good = in.readInt();
            essay.bad = in.readInt();
            essay.userId = in.readInt();
            essay.nickName = in.readString();
            essay.portrait = in.readString();
            essay.time = in.readString();
            essay.device = in.readString();
            essay.blongDep = in.readString();
            essay.comments = in.readArrayList(Comment.class.getClassLoader());
            // readValue needs no class loader for an Integer. The cast holds only while
            // writeToParcel writes an Integer or null at this position; otherwise it throws
            // ClassCastException.
            essay.topPost = (Integer) in.readValue(null);
            essay.isEssence = (Integer) in.readValue(null);
            essay.dashangNum = (Integer) in.readValue(null);
            essay.posttype = in.readInt();
            essay.top = in.readInt();
            essay.gradeNum = in.readString();
            essay.doctorTitle = in.readString();
            essay.isHot = (Integer) in.readValue(null);
            essay.userIsCertification = in.readInt();
            essay.userLikeds = in.readArrayList(UserLiked.class.getClassLoader());
            essay.sectionName = in.readString();
            essay.readedNum = in.readString();
            // This is the last read, so a field appended after xuanshangNum in writeToParcel needs
            // its read after this one.
            essay.xuanshangNum = in.readInt();
            return essay;
        }

        // Returns an array of nulls of the given size for the Parcel to fill with Essays.
        @Override
        public Essay[] newArray(int size) {
            return new Essay[size];
        }
    };
}
