/*
 * A serializable holder for a NickName and a PostingContent string. Because the fields are
 * capitalized, the setters assign without "this".
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class SuperiorComment implements Serializable {
	
	private String NickName;
	private String PostingContent;
	public String getNickName() {
		return NickName;
	}
	public String getPostingContent() {
		return PostingContent;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setPostingContent(String postingContent) {
		PostingContent = postingContent;
	}
	
	

	
}
