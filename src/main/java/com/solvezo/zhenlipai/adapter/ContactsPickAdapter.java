/*
 * Shows a contact list for picking members, sorted by the pinyin of each contact's display name,
 * with a letter header on each row that starts a new pinyin key. The constructor sorts the
 * caller's list in place and then seeds the static isSelected map with false for every index, so
 * positions in that map follow the sorted order. getView, the sort and getPositionForSection all
 * derive the same key from a contact: the remark name unless it is null, the text "null" or empty,
 * otherwise the IM nickname. Contacts whose user id is in groupmember get a hidden checkbox.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ListView Adapter (sortlist)
 */
public class ContactsPickAdapter extends BaseAdapter implements SectionIndexer{

	private Context mContext = null;
	private List<Contact> mlist = null;
	private String catalog;// 記錄聯系人拼音首字母
	private String lastCatalog;// 記錄上一個聯系人拼音首字母
	private ArrayList<String> groupmember;
	/**
	 * Checked state per list position. Because it is static, all instances share it, and a new
	 * adapter overwrites entries 0 to size-1 with false. getView unboxes the entry for each shown
	 * position, so every position needs one, which initCheckBox provides.
	 */
	public static Map<Integer,Boolean> isSelected=new HashMap<Integer,Boolean>(); 

	/**
	 * ListView Adapter (sortlist)
	 * 
	 * @param context
	 * @param list
	 */
	public ContactsPickAdapter(Context context, List<Contact> list,ArrayList<String> groupmember) {
		this.mContext = context;
		this.mlist = list;
		this.groupmember=groupmember;

		sortDate();
		initCheckBox();
	}

	/**
	 * 按备注名（无备注时按昵称）的拼音首字母排序
	 */
	private void sortDate() {
		if (mlist.size() <= 0) {
			return;
		}
		
		// Each comparison converts both keys and fetches a Chinese-locale Collator, so the
		// collator decides the order of the converted strings. Equal keys keep their relative
		// order because Collections.sort is stable.
		Collections.sort(mlist, (o1, o2) -> {
            String a = (o1.getRemarkName()!=null&&!o1.getRemarkName().equals("null")&&!o1.getRemarkName().equals("") ? PingYinUtil.converterToFirstSpell(o1.getRemarkName()) : PingYinUtil.converterToFirstSpell(o1.getImNickName()));
            String b = (o2.getRemarkName()!=null&&!o2.getRemarkName().equals("null")&&!o2.getRemarkName().equals("") ? PingYinUtil.converterToFirstSpell(o2.getRemarkName()) : PingYinUtil.converterToFirstSpell(o2.getImNickName()));

            Collator com = Collator.getInstance(Locale.CHINESE);

            return com.compare(a,b);
        });
	}
	private void initCheckBox(){
		for(int i=0;i<mlist.size();i++){
			isSelected.put(i, false);
		}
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
		
		if(this.mlist.size()>0){
			String imUserImage =mlist.get(position).getImUserImage();
			String nickname_str=mlist.get(position).getImNickName();
			String	Remarkname_str=mlist.get(position).getRemarkName();//联系人备注
			
			if(Remarkname_str!=null&&!Remarkname_str.equals("null")&&!Remarkname_str.equals("")){//用户备注优先级最高
				nickname_str=Remarkname_str;
			}
			
			ContactsPickViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_pick_item, null);
				holder = new ContactsPickViewHolder();
				holder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
				holder.userimage=(RoundCornerImageView) convertView.findViewById(R.id.userimage);
				holder.nickname=(TextView) convertView.findViewById(R.id.nickname);//用户姓名
				holder.contacts_num=(TextView) convertView.findViewById(R.id.contacts_num);//用户人数
				holder.checkBox=(CheckBox) convertView.findViewById(R.id.checkbox);//复选框
				convertView.setTag(holder);
			} else {
				holder = (ContactsPickViewHolder) convertView.getTag();
			}
			/**
			 * 获取用户的昵称首字母
			 */
			catalog = PingYinUtil.converterToFirstSpell(nickname_str);
			// The first row always shows its header. Every later row shows one only when its key
			// differs from the previous contact's key, compared as whole strings, so a run of
			// equal keys shares the header of its first row.
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);  
			} else {
				if(mlist.get(position-1).getRemarkName()!=null&&!mlist.get(position-1).getRemarkName().equals("null")&&!mlist.get(position-1).getRemarkName().equals("")){
					lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getRemarkName()); 
				}else{
					lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getImNickName());
				}
				
				if (catalog.equals(lastCatalog)) {
					holder.tvCatalog.setVisibility(View.GONE);
				} else {
					holder.tvCatalog.setVisibility(View.VISIBLE);
				}
			}
			
			holder.tvCatalog.setText(catalog.toUpperCase());
			// An empty, null or "solvezo.png" avatar falls back to the default image. Setting it
			// here also clears any picture left on a recycled row.
			if (!"".equals(imUserImage)&&imUserImage!=null&&!"solvezo.png".equals(imUserImage)) {
				GlideUtils.display(mContext, holder.userimage, imUserImage);
			}else{
				holder.userimage.setImageResource(R.drawable.default_contacts);
			}
	
			//最后一个位置显示联系人个数
			if(position==this.mlist.size()-1){
				holder.contacts_num.setVisibility(View.VISIBLE);
				holder.contacts_num.setText(this.mlist.size()+"位联系人");
			}else{
				holder.contacts_num.setVisibility(View.GONE);
			}
			
			holder.nickname.setText(nickname_str);
			/**
			 * 已经在要创建的群里的用户隐藏掉复选框
			 */
			if(groupmember!=null){
				if(groupmember.contains(mlist.get(position).getImUserId())){
					holder.checkBox.setVisibility(View.INVISIBLE);
				}else{
					holder.checkBox.setVisibility(View.VISIBLE);
				}
			}
			
			//绑定选中状态
			holder.checkBox.setChecked(isSelected.get(position));

		}
		return convertView;
	}


	/**
	 * Reports section 0 for every position.
	 */
	@Override
	public int getSectionForPosition(int sectionIndex) {
		return 0;
	}

	/**
	 * Scans from the top for the first contact whose upper-cased key begins with the character
	 * coded by sectionIndex, e.g. 66 matches a key starting with 'B'. Returns -1 if none does.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < mlist.size(); i++) {
			String l;
			if(mlist.get(i).getRemarkName()!=null&&!mlist.get(i).getRemarkName().equals("null")&& !mlist.get(i).getRemarkName().equals("")){			
				l = PingYinUtil.converterToFirstSpell(mlist.get(i).getRemarkName()).toUpperCase();
			}else{
				 l = PingYinUtil.converterToFirstSpell(mlist.get(i).getImNickName()).toUpperCase();
			}	
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}


	/**
	 * Caches a row's child views on the row through setTag, so recycled rows skip findViewById.
	 */
	public  static class ContactsPickViewHolder {
	RoundCornerImageView userimage;//用户头像
	TextView nickname;//用户姓名
	TextView contacts_num;//用户人数
	public CheckBox checkBox;//复选框
	TextView tvCatalog;
	}
}
