/*
 * Models one ordinary comment as a Serializable bean: content, ids, time, like count and like
 * flag, author details, attached pictures, and an optional parent comment of the same type. It has
 * no logic beyond getters and setters. Flags such as isGood, isAnonymous, isCertification and
 * IsWeChat are ints.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 常规评论
 *
 *
 */
public class CommonComment implements Serializable {
	/**
	 * Fixed at 1, so Java serialization keeps the same class version when fields are added or
	 * removed instead of deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private int IsWeChat;
	/**
	 * The string fields given "" start non-null. userLevel, userHospital and userDoctorTitle start
	 * null until they are set.
	 */
	private String commentContent = "";//评论内容 
	private int commentid;// 评论id
	private String time = "";// 评论时间
	private String fatherid = "";// 父级id
	private int goodNum;// 赞数量
	private String userName = "";// 用户名
	private String nickName = "";// 别名
	private String userImage = "";// 用户头像
	private String LogicDel = "";// 逻辑删除
	private int isGood;// 是否赞
	private String userLevel;// 用户级别
	private int userId;// 用户id
	/**
	 * Starts as an empty list. Because the list is a serialized field, each CommentPicBean in it
	 * must also be Serializable for the comment to serialize.
	 */
	private List<CommentPicBean> picBeans = new ArrayList<CommentPicBean>();
	/**
	 * Serializing a comment also writes its parent, the parent's parent, and so on along this
	 * chain. Java serialization writes a shared object only once, so a repeated reference does not
	 * loop.
	 */
	private CommonComment superiorComment;//上级评论
	private int isAnonymous;//是否匿名回复 1 匿名 0 实名
	private int isCertification;//是否认证过  1是 0 否
	private String userHospital;//用户所在医院
	private String userDoctorTitle;//用户职称
	
	/**
	 * Exposes the fixed version constant through a static getter.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public int getCommentid() {
		return commentid;
	}
	public String getFatherid() {
		return fatherid;
	}
	public int getGoodNum() {
		return goodNum;
	}
	public int getIsAnonymous() {
		return isAnonymous;
	}
	
	public int getIsCertification() {
		return isCertification;
	}
	
	public int getIsGood() {
		return isGood;
	}
	
	public int getIsWeChat() {
		return IsWeChat;
	}
	public String getLogicDel() {
		return LogicDel;
	}
	public String getNickName() {
		return nickName;
	}
	
	public List<CommentPicBean> getPicBeans() {
		return picBeans;
	}
	
	public CommonComment getSuperiorComment() {
		return superiorComment;
	}
	public String getTime() {
		return time;
	}
	public String getUserDoctorTitle() {
		return userDoctorTitle;
	}
	public String getUserHospital() {
		return userHospital;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserImage() {
		return userImage;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public String getUserName() {
		return userName;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}
	public void setFatherid(String fatherid) {
		this.fatherid = fatherid;
	}
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}
	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	public void setIsCertification(int isCertification) {
		this.isCertification = isCertification;
	}
	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}
	public void setIsWeChat(int isWeChat) {
		IsWeChat = isWeChat;
	}
	public void setLogicDel(String logicDel) {
		LogicDel = logicDel;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPicBeans(List<CommentPicBean> picBeans) {
		this.picBeans = picBeans;
	}
	
	public void setSuperiorComment(CommonComment superiorComment) {
		this.superiorComment = superiorComment;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserDoctorTitle(String userDoctorTitle) {
		this.userDoctorTitle = userDoctorTitle;
	}
	
	public void setUserHospital(String userHospital) {
		this.userHospital = userHospital;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
