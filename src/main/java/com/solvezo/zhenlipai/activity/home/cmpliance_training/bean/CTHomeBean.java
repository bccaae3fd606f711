/*
 * Holds what the compliance-training home screen shows: lists of DynamicInformation, Recommendjob,
 * Medicalvideo, OperationBean and YikaoTypeTwo entries, plus a lecture id. It parses nothing
 * itself, so callers fill it through the setters.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.bean;

import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypeTwo;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.Recommendjob;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规培训-home的实体类
 * 
 * 
 */
public class CTHomeBean {
	/**
	 * Every list starts empty, so a getter returns a non-null list unless a setter has stored
	 * null.
	 */
	private List<DynamicInformation> dynamicInformations = new ArrayList<DynamicInformation>();
	private List<Recommendjob> recommendJobs = new ArrayList<Recommendjob>();
	private List<Medicalvideo> videos = new ArrayList<Medicalvideo>();
	private List<OperationBean> operationVideos = new ArrayList<OperationBean>();
	private List<YikaoTypeTwo> yikaoTypeTwos = new ArrayList<YikaoTypeTwo>();
	/**
	 * Stays 0 until setLectureid is called.
	 */
	private int lectureid;

	/**
	 * Getters return the stored list itself, so adding to the result changes this bean.
	 */
	public List<DynamicInformation> getDynamicInformations() {
		return dynamicInformations;
	}

	public int getLectureid() {
		return lectureid;
	}

	public List<OperationBean> getOperationVideos() {
		return operationVideos;
	}

	public List<Recommendjob> getRecommendJobs() {
		return recommendJobs;
	}

	public List<Medicalvideo> getVideos() {
		return videos;
	}

	public List<YikaoTypeTwo> getYikaoTypeTwos() {
		return yikaoTypeTwos;
	}

	/**
	 * Setters keep the passed list reference and do not copy it.
	 */
	public void setDynamicInformations(List<DynamicInformation> dynamicInformations) {
		this.dynamicInformations = dynamicInformations;
	}

	public void setLectureid(int lectureid) {
		this.lectureid = lectureid;
	}

	public void setOperationVideos(List<OperationBean> operationVideos) {
		this.operationVideos = operationVideos;
	}

	public void setRecommendJobs(List<Recommendjob> recommendJobs) {
		this.recommendJobs = recommendJobs;
	}

	public void setVideos(List<Medicalvideo> videos) {
		this.videos = videos;
	}

	public void setYikaoTypeTwos(List<YikaoTypeTwo> yikaoTypeTwos) {
		this.yikaoTypeTwos = yikaoTypeTwos;
	}
}
