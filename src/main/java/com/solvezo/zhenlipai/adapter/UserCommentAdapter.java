/*
 * Lists comments with avatar, nickname, date, and like and reply counts. When a comment answers
 * another, the row also shows the quoted parent comment and colours the "回复" plus name prefix.
 * Tapping the like icon calls praiseOperation. It sends a like or unlike request on a background
 * thread through CommonBusinness. On the UI thread it then updates both the CommentInfo entity and
 * the row's count and icon. userId, userToken and goodType are fixed at construction and sent with
 * every request.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.CommentInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCommentAdapter extends BaseAdapter {
	private List<CommentInfo> CommentList =null;
	private Context context;
	private int userId;
	private String  userToken;
	private CommentInfo commentinfo;
	/**
	 * Result of the latest like request; one flag shared by all rows and reset on the UI thread
	 * before each use.
	 */
	private boolean ispraiseFlag;
	/**
	 * Sent unchanged with every praiseCommentsToHttp call; it comes from the constructor's
	 * datatype argument.
	 */
	private int goodType;
	private CommonBusinness commonBusinness;
	public UserCommentAdapter(Context context, List<CommentInfo> CommentList, int userId,String userToken,int datatype,CommonBusinness commonBusinness) {
		super();
		this.context = context;
		this.CommentList = CommentList;
		this.userId=userId;
		this.userToken=userToken;
		this.goodType = datatype;
		this.commonBusinness=commonBusinness;
	}

	@Override
	public int getCount() {
		return CommentList.size();
	}
	@Override
	public Object getItem(int position) {
		return CommentList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_commbet_item, null);
			holder = new ViewHolder();
			holder.forumHeadI = (CircleHeadView) convertView.findViewById(R.id.forumHeadI);
			holder.good_imagei = (ImageView) convertView.findViewById(R.id.good_imagei);
			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level); //等级
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.forumTimeTX = (TextView) convertView.findViewById(R.id.forumTimeTX);
			holder.forumZlTx=(TextView)convertView.findViewById(R.id.forumZlTx);
			holder.replay_tv=(TextView)convertView.findViewById(R.id.replay_tv);

			holder.tv_old_content = (TextView) convertView.findViewById(R.id.tv_old_content);
			holder.ll_old_content = (LinearLayout) convertView.findViewById(R.id.ll_old_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommentInfo info = CommentList.get(position);
		GlideUtils.display(context,holder.forumHeadI,info.getUserImage(), R.drawable.default_contacts);
		holder.tv_userName.setText(info.getNickName());  //姓名
		holder.tv_Level.setText(info.getGradeNum());
		// The grade text is filled in, but the view is kept invisible, so it still takes up its
		// layout space.
		holder.tv_Level.setVisibility(View.INVISIBLE);
		// A non-empty time is cut to its first 10 characters. getTime must not return null, and a
		// non-empty value needs at least 10 characters or substring throws.
		if(!info.getTime().equals("")){
			holder.forumTimeTX.setText(info.getTime().substring(0, 10));  //日期
		}else{
			holder.forumTimeTX.setText("");
		}

		holder.forumZlTx.setText(String.valueOf(info.getGoodNum())); //赞的数量
		holder.replay_tv.setText(String.valueOf(info.getReplyNum())); //回复


		// 0： 未点赞 1：点赞
		if(info.getIspraise()==0){
			holder.forumZlTx.setTextColor(0xFFC6C6C6);  //color2:灰色；color1:蓝色
			holder.good_imagei.setImageResource(R.drawable.gdl_prachospital_good_grey);
		}else{
			holder.forumZlTx.setTextColor(0xFF599FFF);  //color2:灰色；color1:蓝色
			holder.good_imagei.setImageResource(R.drawable.gdl_prachospital_good_blue);
		}

		// getSuperiorComments must not return null, and only its first entry is shown. The content
		// line starts with "回复" and that parent's nickname, and matcherSearchTitle colours this
		// prefix blue. The parent's own text goes into the quoted block.
		if(info.getSuperiorComments().size()>0){
			holder.ll_old_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText("回复"+info.getSuperiorComments().get(0).getNickName()+":"+info.getCommentContent());
			holder.tv_content.setText(matcherSearchTitle(0xFF599FFF,"回复"+info.getSuperiorComments().get(0).getNickName()+":"+info.getCommentContent(),"回复"+info.getSuperiorComments().get(0).getNickName()));

			holder.tv_old_content.setText(info.getSuperiorComments().get(0).getNickName()+":"+info.getSuperiorComments().get(0).getPostingContent());
		}else{
			holder.ll_old_content.setVisibility(View.GONE);
			holder.tv_content.setText(info.getCommentContent());
		}
		//点赞
		final ViewHolder finalHolder = holder;
		holder.good_imagei.setOnClickListener(v -> {
			// The current like state picks the operation. A value of 0 sends opertype 0 (like);
			// any other value sends opertype 1 (unlike).
			if(info.getIspraise()==0) {
				praiseOperation(info, 0, finalHolder.forumZlTx,finalHolder.good_imagei);
			}else{
				praiseOperation(info, 1, finalHolder.forumZlTx,finalHolder.good_imagei);
			}
		});
		return convertView;
	}
	/**
	 * 点赞或取消点赞
	 * @param comment 评论对象
	 * @param opertype 类型 0：点赞 1：取消点赞
	 * @param praisetv 点赞view
	 * @param praiseiv 点赞imageview
	 */
	private void praiseOperation(final CommentInfo comment, final int opertype, final TextView praisetv, final ImageView praiseiv) {
		// A userId equal to this parsed constant is routed to the /login/tourist feature, and no
		// request is sent.
		int touristId = Integer.parseInt("1093");
		if (userId==touristId) {
			FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
		} else {
			if(	NetworkDetector.note_Intent(context)==0){  //判断网络是否可用，0表示网络不可用
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				return;   //退出
			}else{
				// praiseCommentsToHttp runs on a plain new thread so it does not block the UI
				// thread. Its result is only applied when context is an Activity that is not
				// finishing; otherwise it is dropped without feedback.
				new Thread(()->{
					try {
						final int praiseCommentsToHttp = commonBusinness.praiseCommentsToHttp(userId,userToken, comment.getCommentid(), goodType, opertype);
						if(context!=null&&context instanceof Activity) {
							Activity activity = (Activity) context;
							if (!activity.isFinishing()) {
								// The entity and views change only on the UI thread. For example,
								// liking a comment with goodNum 4 and a result of 0 sets goodNum
								// to 5 and ispraise to 1, and turns the count and icon blue. A
								// result of -1 or 2 changes nothing and shows the failure toast.
								activity.runOnUiThread(() -> {
									// A result of 0 sets the flag; -1 or any other value clears it.
									ispraiseFlag=false;
									if(praiseCommentsToHttp==-1){
										ispraiseFlag=false;
									}else if(praiseCommentsToHttp==0){
										ispraiseFlag=true;
									}
									if (opertype == 0 && ispraiseFlag) {  //点赞
										comment.setGoodNum(comment.getGoodNum()+1);
										comment.setIspraise(1);   // 0：未点赞 1：点赞
										praisetv.setTextColor(0xFF599FFF);  //蓝色
										praisetv.setText(comment.getGoodNum() + "");
										praiseiv.setImageResource(R.drawable.gdl_prachospital_good_blue);
									} else if (opertype == 1 && ispraiseFlag) { //取消点赞
										comment.setGoodNum(comment.getGoodNum()-1);
										comment.setIspraise(0);
										praisetv.setTextColor(0xFFA0A0A0);  //color2: 灰色
										praisetv.setText(comment.getGoodNum() + "");
										praiseiv.setImageResource(R.drawable.gdl_prachospital_good_grey);
									} else {
										Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
									}

								});
							}
						}
					}catch(Exception e){
						// Exceptions from the request are printed, and the failure toast is shown
						// when context is an Activity that is not finishing.
						e.printStackTrace();
						if (context instanceof Activity && !((Activity) context).isFinishing()) {
							((Activity) context).runOnUiThread(() -> Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show());
						}
					}
				}).start();
			}
		}
	}

	/**
	 * 关键词高亮变色
	 *
	 * @param color 变化的颜色
	 * @param text  文字
	 * @param keyword 匹配关键词
	 */
	public static SpannableString matcherSearchTitle(int color, String text, String keyword)
	{
		// Pattern.quote makes the keyword match literally, so characters such as ( or * in a
		// nickname are not read as regex syntax. Every match is coloured, not just the first; for
		// example, keyword "ab" in "abxab" colours the ranges 0–2 and 3–5.
		SpannableString s = new SpannableString(text);
		Pattern p = Pattern.compile(Pattern.quote(keyword));
		Matcher m = p.matcher(s);
		while (m.find())
		{//整个匹配 包含关键字索引
			int start = m.start();
			int end = m.end();
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match outside the
			// colour.
			s.setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return s;
	}
	private static class ViewHolder {
		//头像、名字、职位、简介、时间
		CircleHeadView forumHeadI;
		ImageView good_imagei;
		TextView tv_userName,tv_Level,tv_content,forumTimeTX,forumZlTx,replay_tv;
		//回复时显示原评论内容
		TextView tv_old_content;
		LinearLayout ll_old_content;

	}
}
