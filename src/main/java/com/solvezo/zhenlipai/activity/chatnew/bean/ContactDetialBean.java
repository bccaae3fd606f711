/*
 * Pairs a Contact with a Sharemsg as one plain data value, with no logic; both fields stay null
 * until set.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Sharemsg;

public class ContactDetialBean {
	private Contact contact;
	private Sharemsg sharemsg;

	public Contact getContact() {
		return contact;
	}

	public Sharemsg getSharemsg() {
		return sharemsg;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public void setSharemsg(Sharemsg sharemsg) {
		this.sharemsg = sharemsg;
	}
	
}
