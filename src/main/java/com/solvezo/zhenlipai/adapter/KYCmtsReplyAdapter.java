/*
 * Binds each reply in a list of KYServiceCmts to a row that shows the speaker's display name and
 * one colored line of the form "name content". The display name is the nickname when it is
 * non-empty, otherwise the user name. It is used both as the sayer label and as the blue prefix of
 * the content line. When the content starts with 回复, the name that follows is colored too.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.KYServiceCmts;

import java.util.ArrayList;

public class KYCmtsReplyAdapter extends BaseAdapter {
	private ArrayList<KYServiceCmts> mlist;
	private Context context;
	public KYCmtsReplyAdapter(Context context, ArrayList<KYServiceCmts> mlist) {
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new view gets a Myholder stored in its tag, and a reused view
		// returns that holder, so findViewById runs once per inflated row.
		Myholder myholder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ly_ky_cmts_replys_gg, null);
			myholder = new Myholder();
			convertView.setTag(myholder);
			
			myholder.sayer = (TextView) convertView.findViewById(R.id.ky_cmts_reply_sayer);
			myholder.towho = (TextView) convertView.findViewById(R.id.ky_cmts_reply_towho);
			myholder.saywhat = (TextView) convertView.findViewById(R.id.ky_cmts_reply_saywhat);
		}else{
			myholder = (Myholder) convertView.getTag();
		}

		String who = "";
		// 是否有昵称？有->名字为昵称；无->名字为用户名
		if(!"".equals(mlist.get(position).getNickName()) && mlist.get(position).getNickName()!=null){
			who = mlist.get(position).getNickName();
		}else{
			who = mlist.get(position).getUserName();
		}
		myholder.sayer.setText(who);
		
		String saywhat = who + " " +mlist.get(position).getPostingContent();
		
		// 内容的修改(需要改变颜色)
		SpannableStringBuilder str = new SpannableStringBuilder();
		SpannableString s = new SpannableString(saywhat);
		s.setSpan(new ForegroundColorSpan(Color.parseColor("#29b7ed")), 0, who.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// 回复内容中被回复者的名字也改变颜色
		String C=mlist.get(position).getPostingContent();
		if(C.startsWith("回复")){
			String[] c = C.split(":");
			String first = c[0];
			// substring(3) skips 回复 and one separator character, so in saywhat the target name
			// starts at who.length() + 1 + 3. Example: who "Li" and content "回复 Wang:hi" give
			// saywhat "Li 回复 Wang:hi", ReplyName "Wang", and a span from 6 to 10. Without a colon,
			// the name runs to the end of the content.
			String ReplyName = first.length() > 3 ? first.substring(3) : "";
			
			if(ReplyName !=null && ReplyName.length()>0){
				
				s.setSpan(new ForegroundColorSpan(Color.parseColor("#29b7ed")), who.length() + 4, who.length() + 4+ReplyName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
		}
		str.append(s);
		myholder.saywhat.setText(str);

		return convertView;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must refresh the
	 * list.
	 */
	public void setMlist(ArrayList<KYServiceCmts> mlist) {
		this.mlist = mlist;
	}
	
	class Myholder {
		TextView sayer, towho, saywhat;
	}

}
