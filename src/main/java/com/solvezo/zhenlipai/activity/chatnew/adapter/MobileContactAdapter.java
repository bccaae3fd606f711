/*
 * Lists phone-book entries in two row layouts, chosen by PhysicianBean.getType(). Type 1 rows are
 * phone contacts; their invite button posts what 13 with the row position in arg1. Other rows are
 * registered users with a hospital/department/title line from joint(). They show an add button
 * (what 12, user ID in obj) when getIsFriend() is 0, and a private-message button (what 14, the
 * whole bean in obj) otherwise. Each occurrence of the current keyword in names and numbers is
 * coloured blue, and setmList or setKeyword redraw the list.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.bean.PhysicianBean;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机通讯录 Adapter
 */
public class MobileContactAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, so a null argument leaves mList
	 * null.
	 */
	private List<PhysicianBean> mList=new ArrayList<>();
	private String keyword;
	/**
	 * Used in the click listeners without a null check, so it must be non-null by the time a
	 * button is tapped.
	 */
	private Handler handler;

	public MobileContactAdapter(Context context, List<PhysicianBean> mList, String keyword, Handler handler) {
		this.context = context;
		this.mList = mList;
		this.keyword = keyword;
		this.handler = handler;
	}

	public void setmList(List<PhysicianBean> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		this.notifyDataSetChanged();
	}
	/**
	 * These values serve as view-type indices, so they must stay within 0 to getViewTypeCount() -
	 * 1.
	 */
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	// 根据位置获取不同的Type
	@Override
	public int getItemViewType(int position) {
		// Bean type 1 maps to index 0; every other value maps to index 1.
		return getItem(position).getType() == 1 ? TYPE_1 : TYPE_2;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	// 返回某个位置的数据
	@Override
	public PhysicianBean getItem(int position) {
		return mList.get(position);
	}

	// 返回某个位置的ID
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 返回每个位置的View
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position) ;
		ViewHolder holder = null ;
		// ListView hands back only a convertView of the same view type, so the holder taken from
		// the tag has the fields the branch below uses.
		if (convertView == null){
			holder = new ViewHolder() ;
			switch(type){
				case TYPE_1:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_contacts, null);
					holder.cheadimg=(CircleImageView) convertView.findViewById(R.id.cheadimg);
					holder.tv_nam=(TextView) convertView.findViewById(R.id.tv_nam);
					holder.phone_number=(TextView) convertView.findViewById(R.id.phone_number);
					holder.tv_apply=(TextView) convertView.findViewById(R.id.tv_apply);
					convertView.setTag(holder);
					break;
				case TYPE_2:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_member_info, null);
					holder.circlehead_iv=(CircleImageView) convertView.findViewById(R.id.circlehead_iv);
					holder.name_tv=(TextView) convertView.findViewById(R.id.name_tv);
					holder.tv_info=(TextView) convertView.findViewById(R.id.tv_info);
					holder.add_tv=(TextView) convertView.findViewById(R.id.add_tv);
					holder.tv_chat=(TextView) convertView.findViewById(R.id.tv_chat);
					convertView.setTag(holder);
					break;
			}
		} else{
			holder = (ViewHolder) convertView.getTag();
		}


		switch(type){
			case TYPE_1:
				final PhysicianBean physicianBean=mList.get(position);
				GlideUtils.display(context, holder.cheadimg,physicianBean.getUserImage(), R.drawable.default_me_);
				holder.tv_nam.setText(getHighLightKeyWord(physicianBean.getNickName(),keyword));
				holder.phone_number.setText(getHighLightKeyWord(physicianBean.getPhoneNumber(),keyword));
				//邀请
				holder.tv_apply.setOnClickListener(v -> {
					Message msgObj = new Message();
					msgObj.what = 13;
					// arg1 is an index into the list the adapter holds now, so the receiver must
					// read the item from that same list.
					msgObj.arg1=position;
					handler.sendMessage(msgObj);

				});
				break;
			case TYPE_2:
				final PhysicianBean p = mList.get(position);
				GlideUtils.display(context,holder.circlehead_iv,p.getUserImage(), R.drawable.default_me_);
				holder.name_tv.setText(getHighLightKeyWord(p.getNickName(),keyword));
				holder.tv_info.setText(joint(p));
				//判断好友状态，0时显示添加，否则显示私信
				if (p.getIsFriend()==0){
					holder.add_tv.setVisibility(View.VISIBLE);
					holder.tv_chat.setVisibility(View.GONE);
				}else {
					holder.add_tv.setVisibility(View.GONE);
					holder.tv_chat.setVisibility(View.VISIBLE);
				}
				//向好友发出申请
				holder.add_tv.setOnClickListener(v -> {
					Message msgObj = new Message();
					msgObj.what = 12;
					msgObj.obj=p.getUserID();
					handler.sendMessage(msgObj);

				});
				//私信
				holder.tv_chat.setOnClickListener(v -> {
					Message msgObj = new Message();
					msgObj.what = 14;
					// Unlike the add button, this sends the whole bean, so the receiver gets name,
					// image and ID together.
					msgObj.obj=p;
					handler.sendMessage(msgObj);

				});
				break;
		}
		return convertView;
	}


	/**
	 * Pattern.quote makes the keyword match literally, so characters such as "." or "+" are not
	 * treated as regex syntax. Example: "13800138000" with keyword "800" gets blue spans over 2–5
	 * and 7–10.
	 */
	public static SpannableString getHighLightKeyWord(String originalString,String keyword) {
		SpannableString spannableString = new SpannableString(originalString);
		Pattern pattern =Pattern.compile(Pattern.quote(keyword));
		Matcher matcher =pattern.matcher(spannableString);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			ForegroundColorSpan colorSpan =new ForegroundColorSpan(Color.BLUE);
			spannableString.setSpan(colorSpan, start, end, 0);}
		return spannableString;}
	class ViewHolder{
		private CircleImageView cheadimg;
		private TextView tv_nam;
		private TextView phone_number;
		private TextView tv_apply;
		private CircleImageView circlehead_iv;
		private TextView name_tv;
		private TextView tv_info;
		private TextView add_tv;
		private TextView tv_chat;
	}
	/**
	 * 职称、医院、科室 拼接
	 * 医院 | 科室 | 老中医    科室 | 老中医   | 老中医
	 */
	public static String joint(PhysicianBean physicianBean) {
		String info="";
		String hospital=physicianBean.getHospitalName();
		if (hospital!=null&&!hospital.equals("null")&&!hospital.equals("")){
			StringBuilder b=new StringBuilder();
			b.append(info);
			b.append(hospital).append(" | ");
			info=b.toString();
		}
		String part=physicianBean.getPartmentName();
		if (part!=null&&!part.equals("null")&&!part.equals("")){
			StringBuilder b=new StringBuilder();
			b.append(info);
			b.append(part).append(" | ");
			info=b.toString();

		}
		String title=physicianBean.getDoctorTitle();
		if (title!=null&&!title.equals("null")&&!title.equals("")){
			StringBuilder b=new StringBuilder();
			b.append(info);
			b.append(title);
			info=b.toString();
		}
		if (info.endsWith(" | ")){
			info=info.substring(0,info.length()-3);
		}
		return info;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two indices 0 and 1 returned by getItemViewType.
		return 2;
	}

}
