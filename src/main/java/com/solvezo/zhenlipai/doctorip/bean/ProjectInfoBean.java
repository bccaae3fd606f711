/*
 * Holds a project's detail text, an image value and an h5 content value. Jackson maps these by the
 * getter and setter names and skips unknown keys.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 项目详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectInfoBean {
	private String content;
	/**
	 * Jackson binds this to the key "imgage", spelled as the getter and setter spell it.
	 */
	private String imgage;
	private String content_h5;
	
	public String getContent() {
		return content;
	}

	public String getContent_h5() {
		return content_h5;
	}

	public String getImgage() {
		return imgage;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_h5(String content_h5) {
		this.content_h5 = content_h5;
	}

	public void setImgage(String imgage) {
		this.imgage = imgage;
	}
}
