/*
 * Backs a list of replies to the current user. Each MeAboutReply is bound into a recycled row
 * showing the replier's avatar, name, time, section label, a shortened reply and, when present,
 * the user's own shortened post. getView reuses inflated rows through a ViewHolder kept as the
 * view tag, and getSubString trims both texts. The list is held by reference and swapped by
 * setList, so the owner must call notifyDataSetChanged after changing it.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.common.entites.MeAboutReply;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;

//关于我-板块-回复我的Adapter
public class MeAboutReplyAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	private int userId;
	private String userToken;
	private SharedPreferenceUtil preferences;
	private MeAboutBusiness forumBusiness;
	
	private ArrayList<MeAboutReply> ReplysList;
	
	
	public MeAboutReplyAdapter(Context context, MeAboutBusiness forumBusiness, int userId, String userToken, ArrayList<MeAboutReply> Replys) {
		this.context = context;
		this.forumBusiness = forumBusiness;
		this.userId = userId;
		this.userToken = userToken;
		this.ReplysList = Replys;
		
		preferences = SharedPreferenceUtil.getInstance(context);
		mInflater = LayoutInflater.from(context);
	}
	

	/**
	 * 回复我的
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;  
		if (convertView == null) {  
			holder = new ViewHolder();    
			// A row is inflated only when the list view offers no recycled one, and its child
			// views are looked up once and cached in the holder.
			convertView = mInflater.inflate(R.layout.my_reply_essay_item, null);
			holder.reply_userimg_iv=(CircleHeadView)convertView.findViewById(R.id.reply_userimg_iv);
			holder.reply_nickname_tv=(TextView)convertView.findViewById(R.id.reply_nickname_tv);
			holder.reply_time_tv=(TextView)convertView.findViewById(R.id.reply_time_tv);
			holder.reply_typename_tv=(TextView)convertView.findViewById(R.id.reply_typename_tv);
			holder.replycontnet_tv=(TextView)convertView.findViewById(R.id.replycontnet_tv);
			holder.mynickname_tv=(TextView)convertView.findViewById(R.id.mynickname_tv);
			holder.myessay_tv=(TextView)convertView.findViewById(R.id.myessay_tv);
			convertView.setTag(holder);  
		} else {  
			holder = (ViewHolder) convertView.getTag();  
		}  
		
		MeAboutReply pp=ReplysList.get(position);
		//设置默认图片
        String headCacheDir=FileSDcard.getDiskCacheDir(context, "head", String.valueOf(pp.getReplyUserid())).getAbsolutePath();
        GlideUtils.display(context, holder.reply_userimg_iv,pp.getReplyUserimg(), R.drawable.default_me_);
		holder.reply_nickname_tv.setText(pp.getReplyNickname());
		// Only the first 16 characters of the posting time are shown, and a string shorter than 16
		// characters throws StringIndexOutOfBoundsException.
		holder.reply_time_tv.setText(pp.getPostingTime().substring(0, 16));
		// Type 1 gets the forum label, and any other value, including 0, falls to the second
		// label.
		holder.reply_typename_tv.setText(pp.getReplyType()==1?"医学论坛":"优秀病例");
		holder.replycontnet_tv.setText(getSubString(pp.getPostingCentent()));
		holder.mynickname_tv.setText(pp.getMyNickname());
		String myMsg=pp.getMyPostMsg();
		// The literal "null" counts as a missing post. The view is hidden rather than emptied so
		// that a recycled row does not keep the previous post.
		if (myMsg!=null&&!"null".equals(myMsg)&&!"".equals(myMsg)) {
			holder.myessay_tv.setText(getSubString(myMsg));
			holder.myessay_tv.setVisibility(View.VISIBLE);
		}else {
			holder.myessay_tv.setVisibility(View.GONE);
			
		}
		
		return convertView;
	}
	
	/**
	 * Null, "" or "null" give "". Any other text longer than 40 characters is cut to its first 40
	 * plus "...", so a 45-character reply becomes 43 characters, and one of exactly 40 is left
	 * unchanged.
	 */
	String getSubString(String str){
		if (str!=null&&!str.equals("")&&!str.equals("null")) {
			int len=40;
			if (str.length()>len) {
				str=str.substring(0, 40)+"...";
			}
		}else {
			str="";
		}
		return str;
		
	}
	
	private final class ViewHolder{  
		public CircleHeadView reply_userimg_iv;
		public TextView mynickname_tv,reply_nickname_tv,reply_time_tv,reply_typename_tv,replycontnet_tv,myessay_tv;
	}  
	
	
	@Override
	public int getCount() {
		return ReplysList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return ReplysList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	
	public void setList(ArrayList<MeAboutReply> Replys) {
		this.ReplysList = Replys;
	}

}
