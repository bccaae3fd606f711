/*
 * Builds one row per Contact, treating a ContactGroup as a group chat and any other Contact as a
 * one-to-one chat. For each row, getView works out the conversation id and sets the name and
 * picture. It then asks the Hyphenate chat manager for that conversation to fill in the last
 * message text, its time and the unread badge. The four-argument constructor does the setup, and
 * the other one delegates to it. setContacts replaces the list without notifying the view, so the
 * caller triggers the redraw.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The conversations of the user, with contacts and with groups (ContactGroup): picture, name,
 * the last message, when it came and how many are unread.
 */
public class ChatHistoryAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Contact> contacts;
	private final String userId;
	private final String userName;

	public ChatHistoryAdapter(Context context, List<Contact> contacts, FinalBitmap fb, String userId,
			String userName) {
		this(context, contacts, userId, userName);
	}

	public ChatHistoryAdapter(Context context, List<Contact> contacts, String userId, String userName) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts == null ? new ArrayList<Contact>() : contacts;
		this.userId = userId;
		this.userName = userName;
	}

	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts == null ? new ArrayList<Contact>() : contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chat_history, parent, false);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.iv_chat_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_chat_name);
			holder.message = (TextView) convertView.findViewById(R.id.tv_chat_message);
			holder.time = (TextView) convertView.findViewById(R.id.tv_chat_time);
			holder.unread = (TextView) convertView.findViewById(R.id.tv_chat_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = contacts.get(position);
		String conversationId;
		// A ContactGroup is also a Contact, so this instanceof test decides whether group ids and
		// names or the one-to-one ones apply.
		if (contact instanceof ContactGroup) {
			ContactGroup group = (ContactGroup) contact;
			conversationId = group.getGroupId();
			holder.name.setText(group.getGroupName());
			GlideUtils.display(context, holder.head, group.getGroupImage(), R.drawable.default_contacts_grey);
		} else {
			conversationId = contact.getImUserId();
			// A remark name set by the user wins; when it is null or empty, the IM nickname is
			// shown instead.
			String name = contact.getRemarkName();
			if (name == null || name.length() == 0) {
				name = contact.getImNickName();
			}
			holder.name.setText(name);
			GlideUtils.display(context, holder.head, contact.getImUserImage(), R.drawable.default_contacts_grey);
		}
		// A null id skips the lookup; when there is no conversation, the message and time are
		// blanked and the unread count is 0.
		EMConversation conversation = conversationId == null ? null
				: EMClient.getInstance().chatManager().getConversation(conversationId);
		EMMessage last = conversation == null ? null : conversation.getLastMessage();
		if (last != null) {
			// Only text bodies show their text; image, voice and other bodies leave the message
			// line empty.
			holder.message.setText(last.getBody() instanceof EMTextMessageBody
					? ((EMTextMessageBody) last.getBody()).getMessage() : "");
			// getMsgTime is in milliseconds since the epoch and is formatted by the SDK's
			// DateUtils.
			holder.time.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
		} else {
			holder.message.setText("");
			holder.time.setText("");
		}
		int unread = conversation == null ? 0 : conversation.getUnreadMsgCount();
		// The badge is hidden at 0 and capped for display: 5 shows "5", and 150 shows "99+".
		holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
		return convertView;
	}

	private static class ViewHolder {
		ImageView head;
		TextView name;
		TextView message;
		TextView time;
		TextView unread;
	}
}
