/*
 * Holds one operation type for display: ID, name and image, read, praise and comment counts as
 * strings, praise, new and score flags, a score count and a float score. The JSON constructor runs
 * a chain of parsers, each catching its own failure, so a missing or malformed key leaves that
 * field at its default. The object travels between Android components as a Parcelable, and its
 * CREATOR reads fields back in the order writeToParcel writes them.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationBean implements Parcelable {

	/**
	 * String fields default to "" and numeric fields default to 0, which is what a failed parse
	 * leaves behind.
	 */
	private String typeID="";
	private String typeName="";
	private String surgeryImg="";
	private String readNum="";
	private String praiseCount="";
	private String commentcount="";
	private int isPraise;
	private int isNew;
	private float surgeryScore=0;
	private int scoreNum;
	private int isScore;

	public OperationBean() {

	}

	public OperationBean(JSONObject sdata) {
		init(sdata);
	}

	private void init(JSONObject jsonobj) {
		parseTypeID(jsonobj);
		parseTypeName(jsonobj);
		parseSurgeryImg(jsonobj);
		parseReadNum(jsonobj);
		parsecommentcount(jsonobj);
		parsePraiseCount(jsonobj);
		parseIsPraise(jsonobj);
		parsenew(jsonobj);

	}

	/**
	 * Besides IsNew, this also reads ScoreNum, IsScore and SurgeryScore, each in its own try so
	 * one failure does not skip the rest. getInt accepts a number or a numeric string, e.g. "3"
	 * gives 3.
	 */
	private void parsenew(JSONObject jsonobj) {
		try {
			isNew = jsonobj.getInt("IsNew");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			scoreNum = jsonobj.getInt("ScoreNum");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			isScore = jsonobj.getInt("IsScore");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The score arrives as a string and is converted with Float, e.g. "4.5" gives 4.5f. A
			// non-numeric value throws NumberFormatException, which the broad catch absorbs,
			// leaving 0.
			surgeryScore = new Float(jsonobj.getString("SurgeryScore"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseIsPraise(JSONObject jsonobj) {
		try {
			isPraise = jsonobj.getInt("IsPraise");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsecommentcount(JSONObject jsonobj) {
		try {
			// Whitespace is trimmed, e.g. " 12 " becomes "12"; the other string parsers trim the
			// same way.
			commentcount = jsonobj.getString("commentcount").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parsePraiseCount(JSONObject jsonobj) {
		try {
			praiseCount = jsonobj.getString("PraiseCount").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseReadNum(JSONObject jsonobj) {
		try {
			readNum = jsonobj.getString("ReadNum").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseSurgeryImg(JSONObject jsonobj) {
		try {
			surgeryImg = jsonobj.getString("SurgeryImg").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseTypeName(JSONObject jsonobj) {
		try {
			typeName = jsonobj.getString("TypeName").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseTypeID(JSONObject jsonobj) {
		try {
			typeID = jsonobj.getString("TypeID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static final Parcelable.Creator<OperationBean> CREATOR = new Creator<OperationBean>() {
		public OperationBean createFromParcel(Parcel source) {
			// Reads six strings, then isPraise and isNew as ints, the score as a float, then
			// scoreNum and isScore, mirroring writeToParcel exactly.
			OperationBean p = new OperationBean();
			p.setTypeID(source.readString());
			p.setTypeName(source.readString());
			p.setSurgeryImg(source.readString());
			p.setReadNum(source.readString());
			p.setPraiseCount(source.readString());
			p.setCommentcount(source.readString());
			p.setIsPraise(source.readInt());
			p.isNew = source.readInt();
			p.setSurgeryScore(source.readFloat());
			p.setScoreNum(source.readInt());
			p.setIsScore(source.readInt());
			return p;
		}

		public OperationBean[] newArray(int size) {
			return new OperationBean[size];
		}
	};


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any added or reordered field must change createFromParcel in the same way, or the values
		// read back will be shifted.
		dest.writeString(typeID);
		dest.writeString(typeName);
		dest.writeString(surgeryImg);
		dest.writeString(readNum);
		dest.writeString(praiseCount);
		dest.writeString(commentcount);
		dest.writeInt(isPraise);
		dest.writeInt(isNew);
		dest.writeFloat(surgeryScore);
		dest.writeInt(scoreNum);
		dest.writeInt(isScore);
	}

	public int getIsScore() {
		return isScore;
	}

	public void setIsScore(int isScore) {
		this.isScore = isScore;
	}

	public int getScoreNum() {
		return scoreNum;
	}

	public void setScoreNum(int scoreNum) {
		this.scoreNum = scoreNum;
	}

	public int getIsNew() {
		return isNew;
	}

	// Does not change isNew; it is only set from JSON or a parcel.
	public void setIsNew(int isNew) {
	}

	public float getSurgeryScore() {
		return surgeryScore;
	}

	public void setSurgeryScore(float surgeryScore) {
		this.surgeryScore = surgeryScore;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getReadNum() {
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	public String getSurgeryImg() {
		return surgeryImg;
	}

	public void setSurgeryImg(String surgeryImg) {
		this.surgeryImg = surgeryImg;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written to the parcel.
		return 0;
	}

}
