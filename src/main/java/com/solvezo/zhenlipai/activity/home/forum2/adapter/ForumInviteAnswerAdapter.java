/*
 * Binds contacts to rows that show an initial-letter header, an avatar, a name and an invite
 * button that opens the chat feature with that contact and the essay. setMlist sorts the list by
 * each nickname's first-spell string with a Chinese collator, but the constructor stores its list
 * as given. getView shows a row's header only when its first-spell string differs from the
 * previous row's, so headers group as intended only on a sorted list. getPositionForSection scans
 * the same strings for a matching first character.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ForumInviteAnswerAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<Contact> mlist;
	/**
	 * catalog and lastCatalog are rewritten on every getView call, so they hold values for the row
	 * being bound, not lasting adapter state.
	 */
	private String catalog;// 首字母
	private String lastCatalog; // 上一个首字母，用于分类别
	private Essay essay;
	
	public ForumInviteAnswerAdapter(Context context, Essay essay, List<Contact> list) {
		this.mContext = context;
		this.mlist = list;
		this.essay = essay;
	}
	
	public void setMlist(List<Contact> mlist) {
		this.mlist = mlist;
		// 数据不为0 进行排序
		if (mlist.size() > 0) {
			sortDate();
		}
	}
	
	// 按照字母进行排序
	private void sortDate() {
		Collections.sort(mlist, new Comparator<Contact>() {
			
			@Override
			public int compare(Contact arg0, Contact arg1) {
				// Comparing the converted strings rather than raw nicknames keeps the order
				// consistent with the header letters that getView computes.
				String s1 = PingYinUtil.converterToFirstSpell(arg0.getImNickName());
				String s2 = PingYinUtil.converterToFirstSpell(arg1.getImNickName());
				return Collator.getInstance(Locale.CHINESE).compare(s1, s2);
			}
		});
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
		ViewHolder holder;
		// With an empty list no row is bound and convertView is returned exactly as it was passed
		// in.
		if (mlist.size() > 0) {
			final Contact contact = mlist.get(position);
			String name = contact.getImNickName();
			
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_invite_answer_item, null);
				holder = new ViewHolder();
				holder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
				holder.head_iv = (CircleImageView) convertView.findViewById(R.id.head_iv);
				holder.tvName = (TextView) convertView.findViewById(R.id.name);
				holder.isAttestation = (ImageView) convertView.findViewById(R.id.isAttestation);
				holder.invite_tv = (TextView) convertView.findViewById(R.id.invite_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 根据position获取首字母作为目录catalog
			catalog = PingYinUtil.converterToFirstSpell(name);
			
			// 上一个Cataloog，如果与当前的catalog不同才会显示，然后在修改catalog
			
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
			} else {
				lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getImNickName());
				if (catalog.equals(lastCatalog)) {
					holder.tvCatalog.setVisibility(View.GONE);
				} else {
					holder.tvCatalog.setVisibility(View.VISIBLE);
				}
				
			}
			// The text is set even when the header is hidden, so a recycled row never keeps an
			// older letter.
			holder.tvCatalog.setText(catalog.toUpperCase());
			
			if (null != contact.getImUserImage()) {
				GlideUtils.display(mContext, holder.head_iv, contact.getImUserImage()
					, R.drawable.ic_circle_contact_default);
			} else {
				// A null image URL gets a different default drawable than the placeholder passed
				// to GlideUtils.
				holder.head_iv.setImageResource(R.drawable.patient_default_icon);
			}
			holder.tvName.setText(name);
			
			// The listener is replaced on every bind and captures this call's contact, so a
			// recycled row invites the contact it currently shows.
			holder.invite_tv.setOnClickListener(v -> {
				Intent intent = new Intent();
				intent.putExtra("imUserId", contact.getImUserId());
				intent.putExtra("imNickname", contact.getImNickName());
				intent.putExtra("imUserImage", contact.getImUserImage());
				intent.putExtra("remarkName", contact.getRemarkName());
				intent.putExtra("essay", essay);
				FeatureRouter.getInstance().startFeatureComponent(mContext, "/chat/main", intent.getExtras());
			});
			
		}
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tvCatalog;// 目录
		CircleImageView head_iv;
		TextView tvName;
		TextView invite_tv;
		ImageView isAttestation;
	}
	
	// 此部分为Sectionlistview 区分组
	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Returns the first index whose upper-cased first character equals the section code, or -1
		// if none matches. Example: section 'B' (66) returns the first row whose string starts
		// with "B".
		for (int i = 0;i < mlist.size();i++) {
			String catalog = PingYinUtil.converterToFirstSpell(mlist.get(i).getImNickName()).toUpperCase();
			char firstChar = catalog.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}
	
	public List<Contact> getMlist() {
		return mlist;
	}
	
}
