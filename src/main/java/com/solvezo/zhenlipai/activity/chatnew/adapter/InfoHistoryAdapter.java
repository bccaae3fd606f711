package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.adapter.ChatHistoryAdapter;
import com.solvezo.zhenlipai.common.entites.Contact;

import java.util.List;

/**
 * The conversations on the message page; the same rows as the chat history.
 */
public class InfoHistoryAdapter extends ChatHistoryAdapter {

	public InfoHistoryAdapter(Context context, List<Contact> contacts, String userId) {
		super(context, contacts, userId, "");
	}
}
