/*
 * Binds a list of Comment objects to the rows of a post's comment list and reuses row views
 * through a ViewHolder stored as the view tag. Each row shows the avatar, nickname, a relative
 * time, the linkified message, a reward icon and an adoption button. The adoption button's state
 * depends on the viewer, the Essay's reward and finish flags, and the comment's adoption flag.
 * Avatar taps open contact details. Reward taps are only turned into Handler messages, so the
 * owning screen runs the reward flow. The comment list is shared with the caller, and adoption()
 * writes the outcome back into the same Essay and Comment objects before refreshing.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest.discussadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 论坛贴子详情评论适配器
 **/
public class MTdisscussDetialCommentAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	private ForumBusiness forumdb;
	private List<Comment> beans=new ArrayList<Comment>();
	private LayoutInflater inflater;
	private Essay essay;
	private int userId;
	private String userToken;
	
	/**
	 * Written by the worker thread in adoption() and read by the UI runnable it posts. It starts
	 * at -1, which counts as failure.
	 */
	private int result=-1;
	private Handler handler;

	/**
	 * The Context must be an Activity, because adoption() casts it to post back to the UI thread.
	 */
	public MTdisscussDetialCommentAdapter(Context c,int userId,String userToken,ForumBusiness fb,List<Comment> b,Essay essay,Handler handler){
		this.mContext=c;
		this.userId=userId;
		this.userToken=userToken;
		this.forumdb=fb;
		this.beans=b;
		this.essay=essay;
		this.handler=handler;
		inflater=LayoutInflater.from(mContext);
	}
	/**
	 * Only swaps the list reference. The caller must call notifyDataSetChanged for the rows to
	 * change.
	 */
	public void setBeans(List<Comment> beans) {
		this.beans = beans;
	}
	@Override
	public int getCount() {
		return beans.size();
	}
	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			// The row is inflated with a null root. The adoption listener is attached once here,
			// so recycled rows keep it.
			convertView=inflater.inflate(R.layout.medicaltest_discuss_detial_comment_item, null);
			holder.ItemImg=(CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
			holder.nameTx=(TextView) convertView.findViewById(R.id.forumNameTx);
			holder.contextTx=(TextView) convertView.findViewById(R.id.forumConTX);	
			holder.timeTx=(TextView) convertView.findViewById(R.id.forumTimeTx);	
			holder.adoption=(TextView) convertView.findViewById(R.id.forumAdoption);	
			holder.adoption.setOnClickListener(this);
			holder.adoption_ok=(ImageView) convertView.findViewById(R.id.forumAdoption_ok);
			holder.tv_dashang=(TextView)convertView.findViewById(R.id.tv_dashang);
			holder.iv_dashang=(ImageView)convertView.findViewById(R.id.iv_dashang);
			holder.ll_dashang=(LinearLayout)convertView.findViewById(R.id.ll_dashang);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Applied on every bind, so phone numbers, emails, web and map addresses in the message
		// become tappable.
		holder.contextTx.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);//链接可点击
		final Comment comment=beans.get(position);

		// A flag of 1 shows the greyed text and the already-rewarded icon. Any other value shows
		// the not-rewarded style.
		if(comment.getIsexcpt()==1){
			holder.tv_dashang.setTextColor(0xffb2b2b2);
			holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_yishang);
		}else{
			holder.tv_dashang.setTextColor(0xff808080);
			holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_weishang);
		}
		// A null or empty portrait URL falls back to the default contact image.
		if (comment.getPortrait()!=null&&comment.getPortrait().length()>0){
			GlideUtils.display(mContext,holder.ItemImg,comment.getPortrait(),R.drawable.default_contacts);
		}else{
			holder.ItemImg.setImageResource(R.drawable.default_contacts);
		}
		holder.nameTx.setText(comment.getNickName());
        try {
			// The single-letter minute and second fields accept one- or two-digit values. On a
			// ParseException only the stack trace is printed, and the time view is left unchanged.
			SimpleDateFormat sdr=new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			String time1=comment.getTime();
			Date commentDate=sdr.parse(time1);
			String time= DateUtils.getTimestampString(commentDate);
			holder.timeTx.setText(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Every branch sets the adoption views' visibility, because a recycled row would otherwise
		// keep the previous comment's button state.
		if(userId==essay.getUserId()&&essay.getIsReward()!=0){//贴子是我的 并且有悬赏
			if(essay.getUserId()!=comment.getUserId()){//评论人不是我
				if(essay.getIsFinish()==0){//贴子没结束
					holder.adoption.setVisibility(View.VISIBLE);//显示采纳按钮
					holder.adoption.setClickable(true);
				}else{//贴子已结束
					/*判断是否已采纳*/
					if(comment.getIsAdoption()==0){//没采纳
						holder.adoption.setVisibility(View.GONE);
						holder.adoption_ok.setVisibility(View.GONE);
					}else{//有采纳
						// The label is changed only in this branch, after the post has finished
						// and this comment was adopted.
						holder.adoption.setText("已采纳");
						holder.adoption.setVisibility(View.VISIBLE);
						holder.adoption.setClickable(false);
						holder.adoption_ok.setVisibility(View.VISIBLE);
					}
				}					
			}else{//评论人是我
				holder.adoption.setVisibility(View.GONE);
				holder.adoption_ok.setVisibility(View.GONE);
			}			
		}else{
			holder.adoption.setVisibility(View.GONE);
			holder.adoption_ok.setVisibility(View.GONE);
		}				
		/*设置评论显示*/
		holder.contextTx.setText(comment.getMessage());
		/*头像点击*/
		holder.ItemImg.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The comment is read from the list when the tap happens, at the position captured
				// when the row was bound.
				Comment cc=beans.get(position);
				// Tapping your own avatar does nothing. For others, a Contact is built from the
				// comment's id, nickname and portrait.
				if(userId!=cc.getUserId()){//不是自己进联系人详情
					Contact contact=new Contact();
					contact.setImUserId(String.valueOf(cc.getUserId()));
					contact.setImNickName(cc.getNickName());
					contact.setImUserImage(cc.getPortrait());
					Intent in=new Intent(mContext,ContactsDetialActivity.class);
					in.putExtra("contact", contact);
					in.putExtra("fromGroup", true);
					mContext.startActivity(in);
				}
			}
		});
		/*悬赏*/
		holder.ll_dashang.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The already-rewarded check comes before the self check, so an already-rewarded
				// own comment sends -77.
				Comment cc=beans.get(position);
				if(cc.getIsexcpt()==1){
					handler.sendEmptyMessage(-77);  //该评论已被悬赏过
				}else{
					if(userId==cc.getUserId()){
						handler.sendEmptyMessage(-88);  //不能给自己悬赏
					}else{
						// The bean carries the comment id, the author as beneficiary, type 1,
						// amount 0 and the row position. The handler's owner fills in and performs
						// the payment.
						ForumDashangBean bean=new ForumDashangBean();
						bean.setDataid(cc.getId());
						bean.setBenefitid(cc.getUserId());
						bean.setDatatype(1);
						bean.setPaynum(0);
						bean.setPosition(position);
						bean.setNickname(cc.getNickName());
						Message msg=new Message();
						msg.what=88;
						msg.obj=bean;
						handler.sendMessage(msg);
					}
				}
			}
		});
		return convertView;
	}
	class ViewHolder{
		CircleHeadView ItemImg;
		TextView nameTx;
		TextView timeTx;
		TextView contextTx;
		TextView adoption;
		ImageView adoption_ok;//已采纳

		TextView tv_dashang;
		ImageView iv_dashang;
		LinearLayout ll_dashang;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.forumAdoption:
			break;
		}
	}

	/*采纳*/
	private void adoption(final Comment comment){
		int netWork=NetworkDetector.note_Intent(mContext);
		if(netWork!=0){
			final DefineProgressDialog progress=new DefineProgressDialog(mContext);
			progress.setCanceledOnTouchOutside(false);
			progress.setCancelable(true);
			progress.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						result = forumdb.adoption(userId, userToken, comment.getUserId(), comment.getFatherId(), comment.getId());
					}catch (Exception e) {
					e.printStackTrace();
					}finally{
						Activity activity=(Activity)mContext;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progress.dismiss();
								// A result of 0 marks the essay finished and the comment adopted,
								// then rebinds the rows so getView shows the adopted state. Any
								// other value shows a failure toast.
								if(result==0){
									essay.setIsFinish(1);//贴子不能采纳了
									comment.setIsAdoption(1);//评论采纳
									notifyDataSetChanged();
								}else{
									Toast toast=Toast.makeText(mContext, "采纳失败", Toast.LENGTH_SHORT);
									VdsAgent.showToast(toast);
								}
							}
						});
					}
				}
			}).start();
		}else{
			//网络断开
			Toast toast=Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}
}
