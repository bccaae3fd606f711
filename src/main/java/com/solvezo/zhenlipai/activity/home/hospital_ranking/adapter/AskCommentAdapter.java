/*
 * Binds a list of answer comments to rows that show the author, the posting time, the content, the
 * comment being replied to, a "useful" (praise) toggle and a reward button. getView fills a reused
 * ViewHolder from commentList and wires click listeners. Replies, reward requests and taps on the
 * quoted nickname are not handled here; they are posted to the shared Handler with what 5, 6 and
 * 3. The praise toggle is handled in place by OnClick, which calls CommonBusinness on a worker
 * thread and then updates both the AskComment and the row views on the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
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
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskComment;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableGdlSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 问答回复 Adapter
 */
public class AskCommentAdapter extends BaseAdapter {

	/**
	 * Receives the row actions as Messages: what 5 carries the AskComment to reply to, 6 a
	 * ForumDashangBean for a reward, and 3 a Bundle with the quoted comment and the nickname as
	 * shown.
	 */
	Handler handler;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<AskComment> commentList;
	private int userId;  //当前用户Id
	private String userToken; //当前用户userToken
	/**
	 * Holds the constructor's datatype argument, sent unchanged as the type of every praise
	 * request.
	 */
	private int goodType;
	/**
	 * Shared by every row's praise request; each UI-thread callback resets it to false and then
	 * sets it from that request's result before reading it.
	 */
	private boolean ispraiseFlag; //是否点赞成功      
	private CommonBusinness commonBusinness;
	/**
	 * Copied into each ForumDashangBean as its benefit image when a reward is started.
	 */
	private String userimg;


	
	/**
	 * Arguments are stored as given, with no null checks; commentList is kept by reference, so
	 * later changes to that list show up here.
	 */
	public AskCommentAdapter(Handler handler, Context context, int userId,
			String userToken, int datatype, ArrayList<AskComment> commentList, CommonBusinness commonBusinness, String userimg)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.commentList = commentList;
		this.userId=userId;
		this.userToken=userToken;
		this.goodType = datatype;
		this.commonBusinness = commonBusinness;
		this.handler = handler;
		ispraiseFlag = false;
		this.userimg = userimg;
	}


	@Override
	public int getCount(){
		return commentList.size();
	}

	@Override
	public Object getItem(int position){
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position){
		// Row ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		final ViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder in its tag, so every view state below must be set on each call or it keeps the
		// previous row's value.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=this.inflater.inflate(R.layout.hosranking_ask_comment_item, null);
			holder.headImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
			holder.attestation_iv = (ImageView) convertView.findViewById(R.id.attestation_iv);
			holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
			holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
			holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTx);
			holder.tv_jobtitle= (TextView) convertView.findViewById(R.id.tv_jobtitle);
			holder.tv_hospital= (TextView) convertView.findViewById(R.id.tv_hospital);
			
			holder.ll_good = (RelativeLayout) convertView.findViewById(R.id.good_rl);
			holder.iv_good = (ImageView) convertView.findViewById(R.id.good_iv);
			holder.tv_good = (TextView) convertView.findViewById(R.id.good_tv);
			
			holder.content_tv= (TextView) convertView.findViewById(R.id.content0_tv);
			holder.super_lay_rl = (RelativeLayout) convertView.findViewById(R.id.super_lay_rl);
			holder.contentSuper_tv = (TextView) convertView.findViewById(R.id.contentSuper_tv);
			
			holder.replay_tv = (TextView) convertView.findViewById(R.id.replay_tv);
			
			holder.shang_ll = (LinearLayout) convertView.findViewById(R.id.shang_ll);
			holder.shang_iv = (ImageView) convertView.findViewById(R.id.shang_iv);
			holder.shang_tv = (TextView)convertView.findViewById(R.id.shang_tv);

			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		  }

		// Set before the setText calls below so the text set afterwards is scanned for links.
		holder.content_tv.setAutoLinkMask(Linkify.ALL);
		holder.contentSuper_tv.setAutoLinkMask(Linkify.ALL);
		
		final AskComment comment = commentList.get(position); 
		
		//设置点赞
		if(comment.getIsPraise() == 1) //点赞过
		{
			holder.iv_good.setImageResource(R.drawable.gdl_prachospital_good_blue);
			holder.tv_good.setTextColor(0xff599fff);
		}else //未点赞
	    {
			holder.iv_good.setImageResource(R.drawable.gdl_prachospital_good_grey);
			holder.tv_good.setTextColor(0xffc6c6c6);
	    }
		// For example, praiseNum 3 shows "3", while 0 or a negative count shows the label "有用".
		if(comment.getPraiseNum() > 0) //显示点赞数目
		{
			holder.tv_good.setText(comment.getPraiseNum()+"");
		}else
		{
			holder.tv_good.setText("有用");
		}
		
		// An isAnonymous of 0 shows the real avatar and nickname, and 1 shows the anonymous name
		// and icon; any other value only resets the avatar.
		if(comment.getIsAnonymous() == 0){ 
			
			// The badge shows only for certification status 2, and is hidden otherwise so a
			// recycled row loses an old badge.
			if(comment.getIsCertification() == 2){
				holder.attestation_iv.setVisibility(View.VISIBLE);
			}else{
				holder.attestation_iv.setVisibility(View.GONE);
			}
			// 从服务器获取图片，然后显示
			
			if((comment.getUserImage() !=null && comment.getUserImage().length() > 0 && comment.getIsAnonymous()!=1)){
				GlideUtils.display(context, holder.headImg, comment.getUserImage(), R.drawable.default_contacts_grey);
			}else{
				holder.headImg.setImageResource(R.drawable.default_contacts_grey); //默认头像
			}
			holder.nameTx.setText(comment.getNickName());
			
		}else{
			//匿名用户
			if(comment.getIsAnonymous() == 1){
				holder.nameTx.setText("匿名用户"); 
				holder.headImg.setImageResource(R.drawable.gdl_docpage_niming);
				holder.attestation_iv.setVisibility(View.GONE);
			}else{
				holder.headImg.setImageResource(R.drawable.default_contacts_grey); //默认头像
			}
		}
		// The level is written, but the view stays INVISIBLE, so it still takes space in the
		// layout.
		holder.tv_Level.setText(comment.getGradeNum()); // 显示等级num
		holder.tv_Level.setVisibility(View.INVISIBLE);
		CheckUtils.setTextViewData(holder.tv_jobtitle, comment.getDoctorTitle()); // 职称
		CheckUtils.setTextViewData(holder.tv_hospital, comment.getHospitalName()); //医院
		
		// If the posting time does not match this pattern, the catch shows the raw string from the
		// server instead of the converted text.
		SimpleDateFormat sdf = new  SimpleDateFormat( "yyyy-MM-dd HH:m:s" );
    	try {
    		Date dt = sdf.parse(comment.getPostingTime());
			String s = ConverterUtils.getTimestampString(dt);//转换时间
			holder.timeTx.setText(s); //设置发表时间
    	} catch (ParseException e) {
			 e.printStackTrace();
			 holder.timeTx.setText(comment.getPostingTime());
    	}
		
		holder.content_tv.setText(comment.getPostingContent()); //设置内容

		// Tapping the avatar opens the contact detail route only for another user who is not
		// anonymous; one's own avatar and anonymous avatars do nothing.
		holder.headImg.setOnClickListener(v -> {
			if (!comment.getUserID().equals(String.valueOf(userId))) {
				if (comment.getIsAnonymous() == 1) {
					return;
				}
				Contact contact = new Contact();
				contact.setImUserId(comment.getUserID());
				contact.setImNickName(comment.getNickName());
				contact.setImUserImage(comment.getUserImage());
				Intent mIntent = new Intent();
				mIntent.putExtra("contact", contact);
				mIntent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", mIntent.getExtras());
			}
		});
		
		// IDs are compared as strings; for example, userId 42 matches a getUserID of "42".
		if (comment.getUserID().equals(userId+"")) { //自己的回复不显示回复按钮
			holder.replay_tv.setVisibility(View.GONE);
		}else {
			holder.replay_tv.setVisibility(View.VISIBLE);
		}
		// The adapter does not open a reply editor itself; the comment is handed to the Handler as
		// what 5.
		holder.replay_tv.setOnClickListener(v -> {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = comment;
			handler.sendMessage(msg);
		});
		
		if (comment.getIsShang() == 1) { //打赏过
			holder.shang_iv.setImageResource(R.drawable.icon_forum_shang_blue);
			holder.shang_tv.setTextColor(Color.parseColor("#2280ff"));
		}else { // 没打赏过
			holder.shang_iv.setImageResource(R.drawable.icon_forum_shang);
			holder.shang_tv.setTextColor(Color.parseColor("#c5c5c5"));
		}
		// For example, "3" shows "3"; an empty or non-numeric value fails to parse, leaves 0 and
		// shows the label "打赏".
		int shangNum = 0;
		try {
			shangNum = Integer.parseInt(comment.getShangNum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (shangNum > 0) {
			holder.shang_tv.setText(shangNum+"");
		}else { // 没打赏过
			holder.shang_tv.setText("打赏");
		}
		// The checks run in order: an earlier reward blocks first, then rewarding oneself; only
		// the remaining case sends what 6.
		holder.shang_ll.setOnClickListener(v -> {
            if (comment.getIsShang() == 1) {
            	Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT).show();
            } else if (comment.getUserID().equals(userId+"")) {
            	Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
            }else {
            	ForumDashangBean bean = new ForumDashangBean();
            	// postingID and userID must be numeric strings here, since parseInt runs on the UI
            	// thread outside any try; the row position travels in the bean.
            	bean.setDataid(Integer.parseInt(comment.getPostingID())); // 帖子id
            	bean.setBenefitid(Integer.parseInt(comment.getUserID())); // 被打赏者id
            	bean.setBenefitImg(userimg);
				bean.setDatatype(1); // 问答为１
            	bean.setPaynum(0); // 打赏次数　
            	bean.setPosition(position);
            	bean.setNickname(comment.getNickName());
            	Message msg = new Message();
            	//问答打赏
            	msg.what = 6;
             	msg.obj = bean;
         		handler.sendMessage(msg);
			}
		});
		
		final AskComment superAskComment =comment.getSuperAskComment(); //获取上一条评论
		// The quoted block shows only when a parent comment exists with non-empty content;
		// otherwise both quoted views are hidden.
		if (superAskComment==null || superAskComment.getPostingContent()==null||superAskComment.getPostingContent().equals("")) {
			holder.contentSuper_tv.setVisibility(View.GONE);
			holder.super_lay_rl.setVisibility(View.GONE);
		}else { //有上一条评论 相当于回复给"xx"
			//评论者的昵称
			holder.super_lay_rl.setVisibility(View.VISIBLE);
			String nickName = "";
			if (superAskComment.getIsAnonymous()==1) {
				nickName = "匿名用户";
			}else {
				nickName = superAskComment.getNickName();
			}
			holder.content_tv.setText("回复@"+nickName+"："+comment.getPostingContent()); //设置内容
			
			String  atname = "@"+nickName;
			String replycontent = ": "+comment.getPostingContent();
			SpannableString ss = new SpannableString(atname);
			// The span covers exactly "@nickname", from 0 to atname.length(), so only the nickname
			// is clickable.
			TextviewClickableGdlSpan span = new TextviewClickableGdlSpan(atname, context, 0xff2280ff); //点击被回复者的昵称
			ss.setSpan(span, 0, atname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			final String userNick=nickName;
			// A tap on the nickname sends what 3 with a Bundle that holds the parent comment and
			// the nickname as displayed, which is the anonymous label when the parent is
			// anonymous.
			span.setTextviewClickbleSpanListener(() -> {
				
				//点击回复者的昵称 进入回复的详情
				Bundle bundle = new Bundle();
				bundle.putSerializable("comment", superAskComment);
				bundle.putString("usernick", userNick);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = bundle;
				handler.sendMessage(msg);
			});
			// This is the final text of the row; for example, nickname "abc" and content "ok" give
			// "回复给@abc: ok", with only "@abc" clickable.
			holder.content_tv.setText("回复给");
			holder.content_tv.append(ss);
			holder.content_tv.append(replycontent);
			// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
			holder.content_tv.setMovementMethod(LinkMovementMethod.getInstance());
			//评论内容的显示
			holder.contentSuper_tv.setVisibility(View.VISIBLE);
			holder.contentSuper_tv.setText("@"+nickName+"："+superAskComment.getPostingContent());	
		}
		
		// A new listener is bound on each call, so it holds the comment at this position even when
		// the row view is recycled.
		holder.ll_good.setOnClickListener(new AskCommentAdapter.OnClick(holder, position));
		return convertView;
	}

	/**
	 * Only swaps the reference; rows redraw after notifyDataSetChanged.
	 */
	public void setcommentList(ArrayList<AskComment> commentList){
		this.commentList = commentList;
	}

	private final class ViewHolder{
		CircleHeadView headImg;
		ImageView attestation_iv;
		TextView nameTx,tv_hospital,tv_jobtitle,tv_Level;
		TextView timeTx;
		TextView content_tv,contentSuper_tv;
		private ImageView shang_iv;
		private TextView shang_tv;
		RelativeLayout ll_good;
		ImageView iv_good;
		TextView tv_good;
		private RelativeLayout super_lay_rl;
		private TextView replay_tv;
		private LinearLayout shang_ll;
	}
	
	/**
	 * Handles the praise tap for one row, keeping the holder and the comment that were current at
	 * bind time.
	 */
	private class OnClick implements View.OnClickListener {

		private ViewHolder holder;
		private AskComment comment;
		
		public OnClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.comment = commentList.get(position);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.good_rl: // 点赞
				if(comment.getIsPraise() == 1){ //点赞过
					// The button stays unclickable until the request finishes; both the success
					// callback and the error path enable it again.
					holder.ll_good.setClickable(false);  //请求期间不可重复点击
					praiseOperation(comment,1,holder.tv_good,holder.iv_good);//1 代表取消点赞
				}else{
					holder.ll_good.setClickable(false);  //请求期间不可重复点击
					praiseOperation(comment,0,holder.tv_good,holder.iv_good);//0 代表点赞
				}
				break;
			default:
				break;
		}
		}
		
		/**************点赞操作**************************/
		private void praiseOperation(final AskComment comment,final int opertype,final TextView praiseTv,final ImageView praiseIv){
			if(userId==Integer.parseInt("1093")){    
				FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
			 }else{
				 if(NetworkDetector.note_Intent(context)==0){
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				 }else{
					 new Thread(() -> {
						 try {
							 // Runs off the main thread; any exception, including a non-numeric
							 // postingID, lands in the catch below.
							 int result = commonBusinness.praiseCommentsToHttp(userId, userToken, Integer.parseInt(comment.getPostingID()), goodType, opertype);
							 // The views are updated only when the context is an Activity that is
							 // not finishing; otherwise the thread returns without touching them.
							 if(context==null||!(context instanceof Activity))
								 return;
							 Activity activity =(Activity) context;
							 if(activity.isFinishing())
								 return;
							 activity.runOnUiThread(() -> {
								 // Only a result of 0 counts as success.
								 ispraiseFlag = false;
								 if (result == -1) {
									 ispraiseFlag = false;
								 }else if(result == 0){
									 ispraiseFlag = true;
								 }

								 // For example, praiseNum 2 with opertype 0 and result 0 becomes 3
								 // in blue, while praiseNum 1 with opertype 1 becomes 0 and shows
								 // "有用". Any other result shows the failure toast and leaves the
								 // comment unchanged.
								 if(opertype==0&&ispraiseFlag){
									 //点赞
									 comment.setPraiseNum(comment.getPraiseNum() + 1);
									 comment.setIsPraise(1);
									 praiseTv.setTextColor(0xff599fff);
									 praiseTv.setText(comment.getPraiseNum()+"");
									 praiseIv.setImageResource(R.drawable.gdl_prachospital_good_blue);
								 }else if(opertype==1&&ispraiseFlag){
									 //取消点赞
									 comment.setPraiseNum(comment.getPraiseNum() - 1);
									 comment.setIsPraise(0);
									 praiseTv.setTextColor(0xffc6c6c6);
									 praiseTv.setText(comment.getPraiseNum() > 0 ? comment.getPraiseNum()+"" : "有用");
									 praiseIv.setImageResource(R.drawable.gdl_prachospital_good_grey);
								 }else{
									 Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
								 }

								 holder.ll_good.setClickable(true);

							 });
						 } catch (Exception e) {
							 e.printStackTrace();
							 // post queues the toast and the re-enable on the UI thread, since
							 // this catch runs on the worker thread.
							 holder.ll_good.post(() -> {
								 Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
								 holder.ll_good.setClickable(true);
							 });
						 }
					 }).start();
				}		 
		   }
			/**************点赞操作end**************************/
		}
	}
}
