/*
 * Renders a discussion's replies as a two-level list. Top-level replies (parent_id "0") get a full
 * card with avatar, profile line, pictures and action rows; every other reply gets an indented
 * child row. What a row shows depends on the flags isGao and isSelf plus adoptionStatus, all set
 * from outside. When isGao is on and isSelf is off, reply text is cut to its first characters,
 * padded with asterisks, and pictures are hidden. Taps are not handled here: each action builds a
 * Message and sends it to the handler passed in, and its what value of 11, 13 or 15 tells the
 * receiver which action it was.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicReplayPicAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CaseCommunicateReplyAdapter extends BaseAdapter{
	
	/**
	 * Compared only with "1" and "2" in getView; any other value, including null, hides ll_caina.
	 * Neither setAdoptionStatus nor setIsSelf refreshes the list, so rows already on screen change
	 * only after notifyDataSetChanged, setList or switchModel.
	 */
	private String adoptionStatus;//采纳状态
	/**
	 * Defaults to false, so the owner-only rows stay hidden until setIsSelf(true) is called.
	 */
	private boolean isSelf = false;
	/**
	 * View type for top-level replies, whose parent_id is "0"; TYPE_1 covers every other reply.
	 */
	private final int TYPE_0 = 0;
	private final int TYPE_1 = 1;
	private final Context context;
	/**
	 * Receives every tap action as a Message; this adapter never handles the taps itself.
	 */
	private final Handler handler;
	private List<replyBean> list;
	/**
	 * Together with isSelf, decides whether content and pictures are shown in full or masked;
	 * switchModel changes it and redraws.
	 */
	private boolean isGao = false;
	public CaseCommunicateReplyAdapter(Context context,List<replyBean> list,boolean isGao,Handler handler)
	{
		this.context = context;
		this.list = list;
		this.isGao = isGao;
		this.handler = handler;
	}
	
	/**
	 * The list must not be null, since getCount calls size on it.
	 */
	public void setList(List<replyBean> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void switchModel(boolean isgao)
	{
		this.isGao = isgao;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public replyBean getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	/**
	 * Two types give the ListView separate recycle pools, so a convertView reaching getView comes
	 * from a layout of the same type and its ViewHolder has the fields that branch reads.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getItemViewType(int position) 
	{
		// getParent_id must not be null, or equals throws; any value other than exactly "0" counts
		// as a child reply.
		if (getItem(position).getParent_id().equals("0")) {
			return TYPE_0;
		} 
		else 
		{
			return TYPE_1;
		}
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder viewHolder;
		// Each branch fills only the ViewHolder fields its layout has; the child layout leaves
		// avatar, profile, action rows and tv_Level null, so the TYPE_1 code below must not touch
		// them.
		if (convertView == null) {
			if (type == TYPE_0) 
			{
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.case_communicate_reply_item, parent,false);
				viewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				viewHolder.userinfo_head_iv = (CircleHeadView) convertView.findViewById(R.id.userinfo_head_iv);
				viewHolder.userinfo_nick_tv = (TextView) convertView.findViewById(R.id.userinfo_nick_tv);
				viewHolder.tv_Level=convertView.findViewById(R.id.tv_Level);
				viewHolder.userinfo_time_tv = (TextView) convertView.findViewById(R.id.userinfo_time_tv);
				viewHolder.userinfo_hospital_tv = (TextView) convertView.findViewById(R.id.userinfo_hospital_tv);
				viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
				viewHolder.images_gv = (MyGridView) convertView.findViewById(R.id.images_gv);
				viewHolder.tv_caina_type = (TextView) convertView.findViewById(R.id.tv_caina_type);
				viewHolder.img_gao = (ImageView) convertView.findViewById(R.id.img_gao);
				viewHolder.img_caina = (ImageView) convertView.findViewById(R.id.img_caina);
				viewHolder.userinfo_reward_tv = (TextView) convertView.findViewById(R.id.userinfo_reward_tv);
				viewHolder.ll_shang = (LinearLayout) convertView.findViewById(R.id.ll_shang);
				viewHolder.ll_caina = (LinearLayout) convertView.findViewById(R.id.ll_caina);
				viewHolder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
				viewHolder.ll_operate = (LinearLayout) convertView.findViewById(R.id.ll_operate);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.topic_detial_reply_child_item, parent,false);
				viewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				viewHolder.userinfo_nick_tv = (TextView) convertView.findViewById(R.id.userinfo_nick_tv);
				viewHolder.userinfo_time_tv = (TextView) convertView.findViewById(R.id.userinfo_time_tv);
				viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
				viewHolder.images_gv = (MyGridView) convertView.findViewById(R.id.images_gv);
				viewHolder.reply_button_tv = (TextView) convertView.findViewById(R.id.reply_button_tv);
				convertView.setTag(viewHolder);
			}
		} else {
            viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		final replyBean bean = list.get(position);
		final String content = bean.getContent();
		if (type == TYPE_0) 
		{
			// The cast requires item_layout to sit inside a LinearLayout; top-level rows get no
			// indent, unlike the 25-pixel left margin of child rows.
			LinearLayout.LayoutParams p0 = (LinearLayout.LayoutParams) viewHolder.item_layout.getLayoutParams();
			p0.setMargins(0, 0, 0, 0);
			viewHolder.item_layout.setLayoutParams(p0);
			
			GlideUtils.display(context, viewHolder.userinfo_head_iv, bean.getMember().getHeadimg(), R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
			viewHolder.userinfo_nick_tv.setText(bean.getMember().getName());
			viewHolder.tv_Level.setText(bean.getGradeNum());
			viewHolder.tv_Level.setVisibility(View.INVISIBLE);
			viewHolder.userinfo_time_tv.setText(bean.getCreate_time());
			// Each part goes through getString, so missing or "null" parts are skipped and the
			// rest are joined by trailing spaces; hospital "H", department null and title "T" give
			// "H T ".
			viewHolder.userinfo_hospital_tv.setText(getString(bean.getMember().getHospital())+getString(bean.getMember().getAdministrative())
					+getString(bean.getMember().getZhicheng()));	
	        
			// Builds the picture URL list and grid adapter whenever pictures exist; the branches
			// below may still hide the grid again.
			if (bean.getPics().size() > 0) 
			{
				List<String>urls = new ArrayList<>();
				for (int i = 0; i < bean.getPics().size(); i++) {
					urls.add(bean.getPics().get(i).getSite());
				}
				viewHolder.images_gv.setVisibility(View.VISIBLE);
				viewHolder.images_gv.setAdapter(new TopicReplayPicAdapter(context, urls));
			} else {
				viewHolder.images_gv.setVisibility(View.GONE);
			}
			// With isGao on, only isSelf sees full text, pictures and the action rows, while
			// everyone else gets masked text and no actions. With isGao off, text is always shown
			// and ll_reply is always visible, but ll_caina appears only for isSelf.
			if (isGao) 
			{
				viewHolder.img_gao.setVisibility(View.VISIBLE);
				
				if (isSelf) 
				{
					viewHolder.img_gao.setVisibility(View.INVISIBLE);
					viewHolder.content_tv.setText(content);
					viewHolder.ll_caina.setVisibility(View.VISIBLE);
					viewHolder.ll_reply.setVisibility(View.VISIBLE);
					viewHolder.images_gv.setVisibility(bean.getPics().size() > 0 ? View.VISIBLE : View.GONE);
					// When adoptionStatus is "2", only a reply whose accept_time is not "0" keeps
					// ll_caina, showing the accepted label and icon; the other replies hide it.
					if ("2".equals(adoptionStatus)) {
						if (!bean.getAccept_time().equals("0")) {
							viewHolder.tv_caina_type.setText("已采纳");
							viewHolder.img_caina.setImageResource(R.drawable.icon_yicaina);
							viewHolder.ll_caina.setClickable(false);
							
						}else
							viewHolder.ll_caina.setVisibility(View.INVISIBLE);
					}
					else if ("1".equals(adoptionStatus)) {
						viewHolder.tv_caina_type.setText("采纳");
						viewHolder.img_caina.setImageResource(R.drawable.icon_caina);
						viewHolder.ll_caina.setClickable(true);
					}
					else {
						viewHolder.ll_caina.setVisibility(View.INVISIBLE);
					}
				}else 
				{
					viewHolder.images_gv.setVisibility(View.GONE);
					// Masking keeps the first two characters, so "abcdef" becomes "ab" followed by
					// 18 asterisks; content of zero or one character is kept whole before the
					// asterisks.
					if (content.length()>1) {
						String content2 = content.substring(0, 2);
						viewHolder.content_tv.setText(content2+"******************");
					} else {
						viewHolder.content_tv.setText(content+"******************");
					}
					viewHolder.ll_caina.setVisibility(View.INVISIBLE);
					viewHolder.ll_reply.setVisibility(View.INVISIBLE);
				}
			}
			else 
			{
				viewHolder.img_gao.setVisibility(View.INVISIBLE);
				if (bean.getPics().size()>0) {
					viewHolder.images_gv.setVisibility(View.VISIBLE);
				}else
					viewHolder.images_gv.setVisibility(View.GONE);
				viewHolder.content_tv.setText(content);
				if (isSelf) 
				{
					viewHolder.ll_caina.setVisibility(View.VISIBLE);
					viewHolder.ll_reply.setVisibility(View.VISIBLE);
					
					if ("2".equals(adoptionStatus)) {
						if (!bean.getAccept_time().equals("0")) {
							viewHolder.tv_caina_type.setText("已采纳");
							viewHolder.img_caina.setImageResource(R.drawable.icon_yicaina);
							viewHolder.ll_caina.setClickable(false);
						}else
							viewHolder.ll_caina.setVisibility(View.INVISIBLE);
					}
					else if ("1".equals(adoptionStatus)) {
						viewHolder.tv_caina_type.setText("采纳");
						viewHolder.img_caina.setImageResource(R.drawable.icon_caina);
						viewHolder.ll_caina.setClickable(true);
					}
					else {
						viewHolder.ll_caina.setVisibility(View.INVISIBLE);
					}
				}
				else 
				{
					viewHolder.ll_caina.setVisibility(View.INVISIBLE);
					viewHolder.ll_reply.setVisibility(View.VISIBLE);
				}
			}
			// A new listener is attached on every bind because it captures this row's bean.
			// Tapping one's own reply, judged by comparing the member id with
			// StringConstant.wechatid as text, only shows a toast; otherwise the reply id goes out
			// as arg1 with what 11.
			viewHolder.ll_caina.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					
					if(bean.getMember().getId().equals(String.valueOf(StringConstant.wechatid)))
					{
							Toast.makeText(context,"不能采纳自己的回答",Toast.LENGTH_SHORT).show();
					}else
					{
                        Message msg = new Message();
                        msg.what = 11;
                        // bean.getId must be a decimal integer within int range, or parseInt
                        // throws NumberFormatException inside the click.
                        msg.arg1 = Integer.parseInt(bean.getId());
                        handler.sendMessage(msg);
					}


				}
			});
			// Must come after setOnClickListener, which makes the view clickable again. This line
			// finally disables ll_caina when adoptionStatus is "2", overriding the setClickable
			// calls above.
			viewHolder.ll_caina.setClickable(!"2".equals(adoptionStatus));
			// Replying sends what 13 with the reply id as a String in obj, the same message the
			// child row's reply button sends.
			viewHolder.ll_reply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 13;
					msg.obj=bean.getId();
					handler.sendMessage(msg);
				}
			});
			// ll_shang passes the whole bean as obj with what 15, so the receiver can read any
			// field of the reply.
			viewHolder.ll_shang.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 15;
					msg.obj=bean;
					handler.sendMessage(msg);
				}
			});
		} else if (type == TYPE_1) {
			LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) viewHolder.item_layout.getLayoutParams();
			// The 25-pixel left margin indents child replies under their top-level reply.
			p1.setMargins(25, 0, 0, 0);
			viewHolder.item_layout.setLayoutParams(p1);
			
			viewHolder.userinfo_nick_tv.setText(bean.getMember().getName());
			viewHolder.userinfo_time_tv.setText(bean.getCreate_time());
			// getReply_who must not be null. When it is non-empty, the text is prefixed with a
			// reply marker and the target's name before PriStringUtil.setLinkData processes it.
			if (!bean.getReply_who().equals("")) {
				String format = "回复 "+bean.getReply_who()+"："+content;
				if (isGao) {
					if (isSelf) {
						viewHolder.content_tv.setText(PriStringUtil.setLinkData(context, format, viewHolder.content_tv));
						viewHolder.images_gv.setVisibility(View.VISIBLE);
					}else {
						// format always starts with a three-character prefix, so taking two
						// characters stays in range; the masked text is those two characters plus
						// 14 asterisks, hiding both the name and the content.
						String content2 = format.substring(0,2);
						viewHolder.content_tv.setText(content2+"**************");
						viewHolder.images_gv.setVisibility(View.GONE);
					}
				}else {
					viewHolder.content_tv.setText(PriStringUtil.setLinkData(context, format, viewHolder.content_tv));
					viewHolder.images_gv.setVisibility(View.VISIBLE);
				}
				
			} else {
				if (isGao) {
					if (isSelf) {
						viewHolder.content_tv.setText(PriStringUtil.setLinkData(context, content, viewHolder.content_tv));
						viewHolder.images_gv.setVisibility(View.VISIBLE);
					}else {
						// Without a reply target, up to two leading characters are kept: "abc"
						// gives "ab" plus asterisks, "a" gives "a" plus asterisks, and empty
						// content gives asterisks only.
						if (content.length()>2) {
							String content2 = content.substring(0,2);
							viewHolder.content_tv.setText(content2+"**************");
						}else if (content.length()>0) {
							String content2 = content.substring(0,1);
							viewHolder.content_tv.setText(content2+"**************");
						}else {
							viewHolder.content_tv.setText("**************");
						}
						viewHolder.images_gv.setVisibility(View.GONE);
					}
				}else {
					viewHolder.content_tv.setText(PriStringUtil.setLinkData(context,content,viewHolder.content_tv));
					viewHolder.images_gv.setVisibility(View.VISIBLE);
				}
			}
			// This runs after the text branches above, so it decides the final visibility of
			// images_gv from whether there are pictures, keeping them hidden when masked.
			if (bean.getPics().size() > 0 && !(isGao && !isSelf)) {
				List<String>urls = new ArrayList<>();
				for (int i = 0; i < bean.getPics().size(); i++) {
					urls.add(bean.getPics().get(i).getSite());
				}
				viewHolder.images_gv.setVisibility(View.VISIBLE);
				viewHolder.images_gv.setAdapter(new TopicReplayPicAdapter(context, urls));
			} else {
				viewHolder.images_gv.setVisibility(View.GONE);
			}
			viewHolder.reply_button_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
 					Message msg = new Message();
					msg.what = 13;
					msg.obj=bean.getId();
					handler.sendMessage(msg);
				}
			});
		}
		return convertView;
	}
	class ViewHolder {
		RelativeLayout item_layout;
		CircleHeadView userinfo_head_iv;
		TextView userinfo_nick_tv;
		TextView tv_Level;
		TextView userinfo_time_tv;
		TextView userinfo_hospital_tv;
		TextView content_tv;
		MyGridView images_gv;
		ImageView img_gao,img_caina;
		TextView tv_caina_type;
		TextView reply_button_tv;
		TextView userinfo_reward_tv;
		LinearLayout ll_shang,ll_caina,ll_operate,ll_reply;
	}
	/**
	 * Turns null, "" and the literal "null" into an empty string and appends one space to anything
	 * else, so concatenated parts stay separated; "Surgery" returns "Surgery ".
	 */
	public static String getString(String s)
	{  
		if (s != null) 
		{
			if (s.equals("") || s.equals("null")) 
			{
				return "";
			}
		}
		else {
			return "";
		}
        return s+(" ");  
	}
	
	public void setAdoptionStatus(String adoptionStatus) {
		this.adoptionStatus = adoptionStatus;
	}
	
	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}
	
}
