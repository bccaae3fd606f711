/*
 * A plain holder with one int and five lists. Each list starts empty, so a getter returns a usable
 * list before anything is set. Setters replace the list reference rather than copying it.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.bean;

import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypeTwo;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.Recommendjob;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规培训首页数据
 */
public class CTHomeBean {
	/**
	 * Defaults to 0 until setLectureid is called.
	 */
	private int lectureid;
	/**
	 * Getters hand out the live list, so adding to the returned list changes this bean.
	 */
	private List<DynamicInformation> dynamicInformations = new ArrayList<>();
	private List<Recommendjob> recommendJobs=new ArrayList<>();
	private List<Medicalvideo> videos = new ArrayList<>();
	private List<OperationBean> operationVideos = new ArrayList<>();
	private List<YikaoTypeTwo> yikaoTypeTwos = new ArrayList<>();

	public List<DynamicInformation> getDynamicInformations() {
		return dynamicInformations;
	}

	/**
	 * Passing null here makes getDynamicInformations return null; the empty default holds only
	 * until a setter runs.
	 */
	public void setDynamicInformations(List<DynamicInformation> dynamicInformations) {
		this.dynamicInformations = dynamicInformations;
	}

	public int getLectureid() {
		return lectureid;
	}

	public void setLectureid(int lectureid) {
		this.lectureid = lectureid;
	}

	/**
	 * OperationBean entries are kept apart from the Medicalvideo entries held in videos.
	 */
	public List<OperationBean> getOperationVideos() {
		return operationVideos;
	}

	public void setOperationVideos(List<OperationBean> operationVideos) {
		this.operationVideos = operationVideos;
	}

	public List<Recommendjob> getRecommendJobs() {
		return recommendJobs;
	}

	public void setRecommendJobs(List<Recommendjob> recommendJobs) {
		this.recommendJobs = recommendJobs;
	}

	public List<Medicalvideo> getVideos() {
		return videos;
	}

	public void setVideos(List<Medicalvideo> videos) {
		this.videos = videos;
	}

	public List<YikaoTypeTwo> getYikaoTypeTwos() {
		return yikaoTypeTwos;
	}

	public void setYikaoTypeTwos(List<YikaoTypeTwo> yikaoTypeTwos) {
		this.yikaoTypeTwos = yikaoTypeTwos;
	}
}
