/*
 * Shows a contact list sorted by the pinyin initials of each contact's display name. The display
 * name is the remark name unless that is null, empty or "null", in which case the nickname is
 * used. setMlist replaces and sorts the list, then loads the count of invited contacts. getView
 * derives each row's letter header by comparing its initial with the previous row's, which relies
 * on that sort, and getPositionForSection scans with the same display-name rule to find the first
 * row for a letter.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import net.tsz.afinal.FinalBitmap;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer{
	private String catalog;// 显示字母
	private String lastCatalog;// 上一个item的显示字母
	private List<Contact> mlist;
	private Context mContext;
	/**
	 * Size of the invited-contacts list loaded in setMlist; it keeps its previous value if that
	 * lookup throws.
	 */
	private int num = 0;
	private String userId;
	/**
	 * Shared by every getView call; holds the display name of the row currently being bound.
	 */
	private String showName;
	/** fb is not needed: pictures are loaded through Glide. */
	public ContactsAdapter(Context context, List<Contact> data, String userId, FinalBitmap fb) {
		this(context, data, userId);
	}

	public ContactsAdapter(Context context, List<Contact> data,String userId) {
		this.mContext = context;
		// Keeps the caller's list reference without sorting it; only setMlist sorts.
		this.mlist = data;
		this.userId=userId;
		
	}
	
	/**
	 * 删除数据
	 * @param location
	 */
	public void remove(int location){
		// Removes the item from the shared list without notifying observers, so the list view
		// redraws only when it is notified elsewhere.
		mlist.remove(location);
	}

	/**
	 * 重新填充要显示的数据
	 * @param mlist
	 */
	public void setMlist(List<Contact> mlist) {
    	this.mlist = mlist;
    	// mlist must not be null, since size() is called on it; an empty list simply skips
    	// sorting.
    	if(mlist.size()>0) {
    		sortDate();
    	}
    	try {
    		ContactBusinessImpl contactBusinessImpl = ContactBusinessImpl.getInstance(mContext);
    		List<?> InvitedContacts = contactBusinessImpl.getContactsInviteds(userId);
    		num = InvitedContacts.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 按首字母拼音排序联系人列表
     */
    private void sortDate(){
    	// Compares the pinyin initials of each display name with a Chinese Collator. The remark
    	// name wins unless it is null, "null" or empty, which is the same rule getView uses for
    	// its headers.
    	Collections.sort(mlist, (lhs, rhs) -> {
            String str1;
            String str2;
            if (lhs.getRemarkName() == null || lhs.getRemarkName().equals("null") || lhs.getRemarkName().equals("")) {
                str1 = PingYinUtil.converterToFirstSpell(lhs.getImNickName());
            } else {
                str1 = PingYinUtil.converterToFirstSpell(lhs.getRemarkName());
            }
            if (rhs.getRemarkName() == null || rhs.getRemarkName().equals("null") || rhs.getRemarkName().equals("")) {
                str2 = PingYinUtil.converterToFirstSpell(rhs.getImNickName());
            } else {
                str2 = PingYinUtil.converterToFirstSpell(rhs.getRemarkName());
            }
            Comparator<Object> comparator = Collator.getInstance(Locale.CHINESE);
            return comparator.compare(str1,str2);
		});
    }
    

    
	public int getCount() {
		return mlist.size();
	}

	public Object getItem(int position) {
		return mlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String des = mlist.get(position).getImUserImage();
		String name = mlist.get(position).getImNickName();
		String remarkName = null;
		remarkName = mlist.get(position).getRemarkName();
		if (remarkName == null || remarkName.equals("null") || remarkName.equals("")) {
			showName = name;
		} else {
			showName = remarkName;
		}

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_item, null);
			holder = new ViewHolder();
			holder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.userimage = (ImageView) convertView.findViewById(R.id.userimage);
			holder.nick = (TextView) convertView.findViewById(R.id.nick);
			holder.msg_number = (TextView) convertView.findViewById(R.id.msg_number);
			holder.contacts_num = (TextView) convertView.findViewById(R.id.contacts_num);

			holder.isAttestation_iv = (ImageView) convertView.findViewById(R.id.isAttestation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only an isAttestation value of 2 shows the badge.
		if (mlist.get(position).getIsAttestation()==2) {
			holder.isAttestation_iv.setVisibility(View.VISIBLE);
		}else {
			holder.isAttestation_iv.setVisibility(View.GONE);
		}

		//当前联系人显示名的首字母拼音
		catalog = PingYinUtil.converterToFirstSpell(showName);
		//判断，当前联系人首字母和上一个联系人首字母是否相同
		if(position != 0) {
			//上一个联系人备注不为空取备注名的拼音，为空取昵称的拼音
			remarkName = mlist.get(position - 1).getRemarkName();
			if (remarkName == null || remarkName.equals("null") || remarkName.equals("")) {
				lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getImNickName());
			} else {
				lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getRemarkName());
			}
			// Example: initials a, a and b on rows 0 to 2 show headers A and B on rows 0 and 2
			// only. Comparing neighbouring rows groups them correctly only because setMlist sorted
			// by the same key.
			if (catalog.equals(lastCatalog)) {
				holder.tvCatalog.setVisibility(View.GONE);
			}else {
				holder.tvCatalog.setText(catalog.toUpperCase());
				holder.tvCatalog.setVisibility(View.VISIBLE);
			}
		}else {
			holder.tvCatalog.setText(catalog.toUpperCase());
			holder.tvCatalog.setVisibility(View.VISIBLE);
		}
		
		// The avatar loads through Glide unless the path is empty, null, "solvezo.png" or "0".
		// Those cases fall back to the default image, which also replaces the image a recycled row
		// still held.
		if(!"".equals(des) && null != des && !"solvezo.png".equals(des) && !"0".equals(des)){
			GlideUtils.display(mContext, holder.userimage,des,R.drawable.default_contacts);
        }
        else {
        	holder.userimage.setImageResource(R.drawable.default_contacts);
        }
		holder.msg_number.setVisibility(View.INVISIBLE);

		// The total count line appears only under the last row, for example "12位联系人" for 12
		// contacts.
		if(position == mlist.size()-1) {
			holder.contacts_num.setVisibility(View.VISIBLE);
			holder.contacts_num.setText(mlist.size() + "位联系人");
		}else {
			holder.contacts_num.setVisibility(View.GONE);
		}

		holder.nick.setText(showName);
		return convertView;
	}
	
	private static class ViewHolder {	
		ImageView userimage;
		TextView nick;
		TextView tvCatalog;
		TextView msg_number;
		TextView contacts_num;
		ImageView isAttestation_iv;

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 根据字母选择联系人
	 * @param sectionIndex
	 */
	public int getPositionForSection(int sectionIndex) {
		// Returns the first row whose upper-cased initial equals sectionIndex read as a character
		// code, for example 66 matches a row whose initial is b, or -1 when no row matches. The
		// scan is linear, so its cost grows with list size.
		for (int i = 0; i < mlist.size(); i++) {
			String catalogs = null;
			String remarkName = mlist.get(i).getRemarkName();
			if(remarkName == null||remarkName.equals("null")||remarkName.equals("")){
				catalogs = PingYinUtil.converterToFirstSpell(mlist.get(i).getImNickName());
			}else{
				catalogs = PingYinUtil.converterToFirstSpell(mlist.get(i).getRemarkName());
			}
			//获取名字首字母
			char firstChar = catalogs.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

}
