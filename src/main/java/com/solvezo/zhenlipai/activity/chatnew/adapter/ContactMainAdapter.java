/*
 * Feeds a ListView of contacts. Each row shows a display name, an avatar, a hospital, an office
 * and a title, a letter header when its key differs from the row before, and a total count under
 * the last row. The display name is the remark name, unless that is null, empty or the literal
 * "null"; then the IM nickname is used. The key is the string PingYinUtil.converterToFirstSpell
 * returns for that name, and sortDate, getView and getPositionForSection all derive it the same
 * way. setMlist replaces and sorts the list, setKeywords sets the term getView highlights, and
 * getPositionForSection maps a letter to the first matching row.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactMainAdapter extends BaseAdapter implements SectionIndexer {
	private List<Contact> mlist;
	private Context mContext;
	/**
	 * showName, catalog and lastCatalog are scratch values that getView rewrites for the row being
	 * bound; they mean nothing between calls.
	 */
	private String showName;
	private String catalog;
	private String lastCatalog;
	/**
	 * When false, getView hides both the letter header and the count line, whatever it decided for
	 * them earlier.
	 */
	private boolean isShowCatalog;
	/**
	 * Null or empty means no highlighting; it changes through setKeywords and takes effect on the
	 * next getView.
	 */
	private String searchKeywords;

	public ContactMainAdapter(Context mContext, List<Contact> mlist,boolean isShowCatalog) {
		this.mContext = mContext;
		// The constructor keeps the list in its given order, and only setMlist sorts. Headers
		// group correctly only after setMlist has run, or when the caller passes a list that is
		// already ordered by key.
		this.mlist = mlist;
		this.isShowCatalog = isShowCatalog;
		searchKeywords = null;
	}


	public void setMlist(List<Contact> mlist) {
		this.mlist = mlist;
		if(mlist.size()>0){
			// Sorts in place, so rows sharing a key end up next to each other, which the header
			// logic in getView relies on. An empty list is stored without sorting.
			sortDate();
		}
	}
	/**
	 * 按照拼音首字母进行升序排列
	 */
	private void sortDate(){

		//对list进行排序
		Collections.sort(mlist, (lhs, rhs) -> {
			String str1 = "";
			String str2 = "";
			if(lhs.getRemarkName()!=null&&!lhs.getRemarkName().equals("null")
					&&!lhs.getRemarkName().equals("")){
				str1 = PingYinUtil.converterToFirstSpell(lhs.getRemarkName());
			}else{
				str1 = PingYinUtil.converterToFirstSpell(lhs.getImNickName());
			}
			if(rhs.getRemarkName()!=null&&!rhs.getRemarkName().equals("null")
					&&!rhs.getRemarkName().equals("")){
				str2 = PingYinUtil.converterToFirstSpell(rhs.getRemarkName());
			}else{
				str2 = PingYinUtil.converterToFirstSpell(rhs.getImNickName());
			}
			// Compares the two keys with a Chinese-locale Collator, taking a fresh instance for
			// each comparison.
			Collator instance = Collator.getInstance(Locale.CHINESE);
			return instance.compare(str1, str2);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Inflates only when no recycled view is offered; a recycled row reuses the ViewHolder
		// stored in its tag. Every view property below is therefore set on each call, or it would
		// keep the previous row's value.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.imnew_contact_main_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tvCatalog = (TextView)convertView.findViewById(R.id.catalog);
			viewHolder.checkbox_layout=(LinearLayout) convertView.findViewById(R.id.checkbox_layout);
			viewHolder.checkBox=(CheckBox) convertView.findViewById(R.id.checkbox);
			viewHolder.userimage = (CircleHeadView) convertView.findViewById(R.id.userimage);
			viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
			viewHolder.hos_tv = (TextView) convertView.findViewById(R.id.hos_tv);
			viewHolder.dep_tv = (TextView) convertView.findViewById(R.id.dep_tv);
			viewHolder.jobtitle_tv = (TextView) convertView.findViewById(R.id.jobtitle_tv);
			viewHolder.contacts_num = (TextView) convertView.findViewById(R.id.contacts_num);
			viewHolder.isAttestation_iv = (ImageView) convertView.findViewById(R.id.isAttestation);
			viewHolder.line1 = (ImageView)convertView.findViewById(R.id.line1);
			viewHolder.line2 = (ImageView)convertView.findViewById(R.id.line2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.checkBox.setVisibility(View.GONE);

		Contact contact=mlist.get(position);
		// Only the value 2 shows the badge; any other value hides it.
		if(contact.getIsAttestation() == 2){
			viewHolder.isAttestation_iv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.isAttestation_iv.setVisibility(View.GONE);
		}
		String userimage = contact.getImUserImage();
		String nick = contact.getImNickName();

		String alias = contact.getRemarkName();
		// The literal string "null" is treated the same as a missing remark name.
		if (alias == null || alias.equals("null") || alias.equals("")) {
			showName = nick;
		}else {
			showName = alias;
		}

    	catalog = PingYinUtil.converterToFirstSpell(showName);
    	// A header appears only when this row's key differs from the previous row's, and row 0
    	// always gets one. Example: keys "a", "a", "b" give headers on rows 0 and 2 and none on
    	// row 1.
    	if(position != 0){
    		String alias2 = mlist.get(position-1).getRemarkName();
    		if(alias2 == null || alias2.equals("null") || alias2.equals("")){
    			lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position-1).getImNickName());
    		}else {
    			lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position-1).getRemarkName());
			}

    		if (catalog.equals(lastCatalog)) {
    			// 如果拼音的首字符和上一个相同，就不显示
    			viewHolder.tvCatalog.setVisibility(View.GONE);
    		} else {
    			// 不相同，中文的首字符
    			viewHolder.tvCatalog.setText(catalog.toUpperCase());
    			viewHolder.tvCatalog.setVisibility(View.VISIBLE);
    		}
    	}else {
    		viewHolder.tvCatalog.setText(catalog.toUpperCase());
    		viewHolder.tvCatalog.setVisibility(View.VISIBLE);
		}

    	// A remote image loads only when the URL is not null, empty, "solvezo.png" or "0". Every
    	// other case shows the same default drawable.
    	if(!"".equals(userimage)&&userimage!=null&&!("solvezo.png").equals(userimage) &&!"0".equals(userimage)){
			GlideUtils.display(mContext, viewHolder.userimage, userimage, R.drawable.default_contacts_grey ,R.drawable.default_contacts_grey);
		} else {
			if (userimage != null && !userimage.equals("") && !userimage.equals("null")) {
				viewHolder.userimage.setImageResource(R.drawable.default_contacts_grey);
			} else {
				viewHolder.userimage.setImageResource(R.drawable.default_contacts_grey);
			}
		}
		// Only the last row carries the total; with 25 contacts, row 24 shows 25 followed by the
		// label.
		if(position == mlist.size()-1){
			viewHolder.contacts_num.setVisibility(View.VISIBLE);
			viewHolder.contacts_num.setText(mlist.size() + "位联系人");
		}else {
			viewHolder.contacts_num.setVisibility(View.GONE);
		}

		viewHolder.nick.setText(showName);
		CheckUtils.setTextViewData(viewHolder.hos_tv, contact.getHospital().trim());
		CheckUtils.setTextViewData(viewHolder.dep_tv, contact.getOffice().trim());
		CheckUtils.setTextViewData(viewHolder.jobtitle_tv, contact.getDoctorTitle().trim());

		// Highlighting runs after the plain text is set, so a field with no match keeps its plain
		// text.
		if(!CheckUtils.isEmptyOrNull(searchKeywords)){
			setCorlorText(viewHolder.nick,showName);
			setCorlorText(viewHolder.hos_tv, contact.getHospital().trim());
			setCorlorText(viewHolder.dep_tv, contact.getOffice().trim());
			setCorlorText(viewHolder.jobtitle_tv, contact.getDoctorTitle().trim());
		}

		//控制分割线
		viewHolder.line1.setVisibility(View.VISIBLE);
		viewHolder.line2.setVisibility(View.VISIBLE);
		if(viewHolder.hos_tv.getVisibility()==View.GONE){
			viewHolder.line1.setVisibility(View.GONE);
		}
		if(viewHolder.dep_tv.getVisibility()==View.GONE){
			if(viewHolder.hos_tv.getVisibility()==View.VISIBLE&&viewHolder.jobtitle_tv.getVisibility()==View.GONE){
				viewHolder.line1.setVisibility(View.GONE);
			}
			viewHolder.line2.setVisibility(View.GONE);
		}
		if(viewHolder.jobtitle_tv.getVisibility()==View.GONE){
			viewHolder.line2.setVisibility(View.GONE);
		}
		// Runs last so it overrides the header and count choices made above.
		if(!isShowCatalog){
			viewHolder.tvCatalog.setVisibility(View.GONE);
			viewHolder.contacts_num.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * 字体颜色高亮显示
	 * @param textView
	 * @param data
	 */
	private void setCorlorText(TextView textView, String data) {
		// Finds only the first, case-sensitive occurrence. For data "ABCB" and keyword "B", only
		// index 1 is colored, using a fixed ARGB value. With no match, the text is left as it was.
		int index = data.indexOf(searchKeywords);
		int length = searchKeywords.length();
		if(index!=-1){
			SpannableString s = new SpannableString(data);  //要变色的文字
			s.setSpan(new ForegroundColorSpan(0xFF2280FF), index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  //需要变色的下标
			textView.setText(s);
		}
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	/**
	 * Scans from row 0 and returns the first row whose uppercased key starts with the section
	 * character, or -1 if none does. For section 'B' it returns the first row keyed "b…" or "B…",
	 * which on a sorted list is the start of that group.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < mlist.size(); i++) {
			String str = "";
			String alias = mlist.get(i).getRemarkName();
			if(alias == null || alias.equals("null") || alias.equals("")){
				str = PingYinUtil.converterToFirstSpell(mlist.get(i).getImNickName());
			}else {
				str = PingYinUtil.converterToFirstSpell(mlist.get(i).getRemarkName());
			}
			char firstChar = str.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	private static class ViewHolder {
		TextView nick,hos_tv,dep_tv,jobtitle_tv,tvCatalog,contacts_num;
		CircleHeadView userimage;
		LinearLayout checkbox_layout;
		CheckBox checkBox;
		ImageView isAttestation_iv;
		ImageView line1,line2;
	}

	public void setKeywords(String keywords){
		searchKeywords=keywords;
	}

}
