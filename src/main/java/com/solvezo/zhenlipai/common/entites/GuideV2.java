/*
 * Carries one guide record across Android Parcels. writeToParcel writes the fields in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. The three share fields start as ""; the other strings stay null until set.
 * Getters and setters otherwise expose each field directly.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * guide 实体
 * guide列表
 */
public class GuideV2 implements Parcelable {

	/**
	 * These three fields are declared first but travel last in the parcel, after isCheck. Their
	 * place in the parcel follows the write order, not the declaration order.
	 */
	private String shareimg="";
	private String sharetitle="";
	private String sharedesc="";
	private int id;
    private int userId;
    private int guideId;
    private String guideName;
    private int guideClassify;
    private String guideAuthor;
    private String guidePress;
    private String guideUrl;
    private int loadNum;
    private String guidePager;
    private int fromType;
    private String ymtKey;
    private float guideSize;
    private String guideDerivation;
    private String createTime;
    private int officeId;
    private String officeName;
    private int localType;
    private String path;
    /**
     * Travels as a single byte. Any non-zero byte reads back as true.
     */
    private boolean isCheck;
	
	/**
	 * Android uses CREATOR to rebuild instances when unparcelling, for example when a GuideV2 is
	 * read back from a Bundle or Intent extra. newArray serves typed array unmarshalling.
	 */
	public static final Parcelable.Creator<GuideV2> CREATOR = new Creator<GuideV2>() {
        public GuideV2[] newArray(int size) {
            return new GuideV2[size];
        }
        public GuideV2 createFromParcel(Parcel in) {
            return new GuideV2(in);
        }
    };


    public GuideV2() {
    }

    /**
     * Each read must take the same type at the same position that writeToParcel wrote it.
     * Reordering one side, or adding a field on one side only, shifts every later read onto the
     * wrong bytes. For example, swapping the guideName and guideClassify reads here would read a
     * string where an int was written.
     */
    protected GuideV2(Parcel p) {
        id=p.readInt();
        userId=p.readInt();
        guideId=p.readInt();
        guideName=p.readString();
        guideClassify=p.readInt();
        guideAuthor=p.readString();
        guidePress=p.readString();
        guideUrl=p.readString();
        loadNum=p.readInt();
        guidePager=p.readString();
        fromType=p.readInt();
        ymtKey=p.readString();
        // Must stay paired with writeFloat; reading an int here would misalign every field after
        // it.
        guideSize=p.readFloat();
        guideDerivation=p.readString();
        createTime=p.readString();
        officeId=p.readInt();
        officeName=p.readString();
        localType=p.readInt();
        path=p.readString();
        // Turns the byte back into a boolean: 0 gives false, and 1 or any other value gives true.
        isCheck=p.readByte()!=0;
        shareimg=p.readString();
        sharetitle=p.readString();
        sharedesc=p.readString();
    }

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
    	// This write order defines the parcel layout. Keep it in step with the Parcel constructor,
    	// and add any new field at the same position on both sides.
    	dest.writeInt(id);
		dest.writeInt(userId);
		dest.writeInt(guideId);
		dest.writeString(guideName);
		dest.writeInt(guideClassify);
		dest.writeString(guideAuthor);
		dest.writeString(guidePress);
		dest.writeString(guideUrl);
		dest.writeInt(loadNum);
		dest.writeString(guidePager);
		dest.writeInt(fromType);
		dest.writeString(ymtKey);
		dest.writeFloat(guideSize);
		dest.writeString(guideDerivation);
		dest.writeString(createTime);
		dest.writeInt(officeId);
		dest.writeString(officeName);
		dest.writeInt(localType);
		dest.writeString(path);
		// Writes 1 for true and 0 for false, matching the byte read in the Parcel constructor.
		dest.writeByte((byte) (isCheck?1:0));
		dest.writeString(shareimg);
	    dest.writeString(sharetitle);
	    dest.writeString(sharedesc);
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFromType() {
        return fromType;
    }

    public String getGuideAuthor() {
        return guideAuthor;
    }

    public int getGuideClassify() {
        return guideClassify;
    }

    public String getGuideDerivation() {
        return guideDerivation;
    }

    public int getGuideId() {
        return guideId;
    }

    public String getGuideName() {
        return guideName;
    }

    public String getGuidePager() {
        return guidePager;
    }

    public String getGuidePress() {
        return guidePress;
    }

    public float getGuideSize() {
        return guideSize;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public int getId() {
        return id;
    }

    public int getLoadNum() {
        return loadNum;
    }

    public int getLocalType() {
        return localType;
    }

    public int getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getPath() {
        return path;
    }

    public int getUserId() {
        return userId;
    }

    public String getYmtKey() {
        return ymtKey;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setGuideAuthor(String guideAuthor) {
        this.guideAuthor = guideAuthor;
    }

    public void setGuideClassify(int guideClassify) {
        this.guideClassify = guideClassify;
    }

    public void setGuideDerivation(String guideDerivation) {
        this.guideDerivation = guideDerivation;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public void setGuidePager(String guidePager) {
        this.guidePager = guidePager;
    }

    public void setGuidePress(String guidePress) {
        this.guidePress = guidePress;
    }

    public void setGuideSize(float guideSize) {
        this.guideSize = guideSize;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Named setIsCheck while the getter is isCheck; it assigns the same flag that is parcelled as
     * a byte.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setLoadNum(int loadNum) {
        this.loadNum = loadNum;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYmtKey(String ymtKey) {
        this.ymtKey = ymtKey;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }
}
