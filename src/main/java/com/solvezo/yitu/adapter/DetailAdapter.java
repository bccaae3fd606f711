/*
 * Fills a ListView with comment rows, recycling each row's views through a ViewHolder stored as
 * the row's tag. A row shows the author's avatar and name, an optional first attached image, a
 * like icon and count coloured by like state, a verification badge chosen by role, and the comment
 * text. A reply-type comment is prefixed with the replied-to nickname, and @mentions are coloured
 * and bolded by hasAt. The adapter keeps the caller's list itself, so clearData, addDatas and
 * removeComment change that same list.
 */
package com.solvezo.yitu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.bean.CommentVO;
import com.solvezo.yitu.bean.FeedCommentPic;
import com.solvezo.yitu.utils.StringUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailAdapter extends BaseAdapter{
	private List<CommentVO> datas;
	private LayoutInflater inflater;
	/**
	 * The weak reference is used for the like colours, while the strong mContext is used for
	 * mention colouring in hasAt.
	 */
	private WeakReference<Context> contextWeakReference;
	private Context mContext;
	private String userUUid;
	public DetailAdapter( Context context,List<CommentVO> datas,String uuid)
	{
		contextWeakReference = new WeakReference<Context>(context);
		// Rows are inflated with the application context's inflater.
		this.inflater = LayoutInflater.from(context.getApplicationContext());
		this.datas = datas;
		mContext = context;
		userUUid = uuid;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public CommentVO getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView already holds its ViewHolder, so findViewById runs only once per
		// inflated row.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_comment_item, null);
			holder = new ViewHolder();
			holder.header = (CircleHeadView)convertView.findViewById(R.id.feed_comment_item_head);
			holder.express = (ImageView)convertView.findViewById(R.id.subject_item_express);
			holder.name = (TextView)convertView.findViewById(R.id.feed_comment_item_name);
			holder.commentTv = (TextView)convertView.findViewById(R.id.feed_comment_item_time);
			holder.detail = (TextView)convertView.findViewById(R.id.feed_comment_item_cotent);
			holder.likeCb = (ImageView)convertView.findViewById(R.id.feed_comment_item_like_iv);
			holder.likeCount = (TextView)convertView.findViewById(R.id.feed_comment_item_like_count);
			holder.authImg = (ImageView)convertView.findViewById(R.id.feed_comment_user_auth_img);
			holder.likeCommentLayout = (LinearLayout)convertView.findViewById(R.id.feed_comment_item_like_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommentVO commentVO = getItem(position);
		holder.header.setImageURI(Uri.parse(commentVO.getUser().getImageUrl()));
		holder.name.setText(commentVO.getUser().getNickname());
		// Because rows are reused, every view state below is set on every call, including
		// visibility, so nothing carries over from a previous comment.
		holder.express.setVisibility(View.GONE);
		Byte type = commentVO.getType();

		// Only the first attached image is shown, even when a comment has several.
		if (commentVO.getImages()!=null&&commentVO.getImages().size() > 0)
		{
			holder.express.setVisibility(View.VISIBLE);
			FeedCommentPic commentPic = commentVO.getImages().get(0);
			holder.express.setImageURI(Uri.parse(commentPic.getImageUrl()));
		}
		else {
			holder.express.setVisibility(View.GONE);
		}
		
		String content = commentVO.getContent();
		// 类型2为回复评论
		if( null != type &&
			type.byteValue() == 2 &&
			null != commentVO.getReplyUser())
		{
			content = String.format("回复%s: %s", commentVO.getReplyUser().getNickname(),content);
		}
		if (commentVO.isLiked()) {
			holder.likeCb.setImageResource(R.drawable.up_green);
			holder.likeCount.setTextColor(contextWeakReference.get().getApplicationContext().getResources().getColor(R.color.green_txt));
		} else {
			holder.likeCb.setImageResource(R.drawable.up_gray);
			holder.likeCount.setTextColor(contextWeakReference.get().getApplicationContext().getResources().getColor(R.color.text_999999));
		}

		// The badge shows only when the authenticate flag equals 1. Roles 1 and 5 get the doctor
		// icon, 6 the nurse icon, and any other role the student icon.
		if(datas.get(position).getUser().getAnthenticate()!=null&&datas.get(position).getUser().getAnthenticate().equals((byte)1)) {
			if (datas.get(position).getUser().getRole() == (byte)1||datas.get(position).getUser().getRole() == (byte)5) {
				holder.authImg.setImageResource(R.drawable.verify_doctor_icon_s);
			}else if(datas.get(position).getUser().getRole() == (byte)6) {
				holder.authImg.setImageResource(R.drawable.verify_nurse_icon_s);
			}else {
				holder.authImg.setImageResource(R.drawable.verify_student_icon_s);
			}
			holder.authImg.setVisibility(View.VISIBLE);
		}else{
			holder.authImg.setVisibility(View.GONE);
		}

		// Concatenating with an empty string turns the count into a String, so the CharSequence
		// overload of setText is used.
		holder.likeCount.setText(""+commentVO.getLikeCount());
		holder.commentTv.setText(commentVO.getTimeText());
		// Visibility is judged on the raw content, so a reply whose own content is empty stays
		// hidden even though the prefixed text would not be empty.
		if (commentVO.getContent()!=null&&!commentVO.getContent().equals("")) {
			holder.detail.setVisibility(View.VISIBLE);
			holder.detail.setText(hasAt(content));
			// LinkMovementMethod lets taps inside the text reach the ClickableSpans that hasAt
			// adds.
			holder.detail.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			holder.detail.setVisibility(View.GONE);
		}

		// A fresh listener per bind captures this row's position, so a recycled view never keeps
		// an older row's index.
		ItemClickListener itemClickListener = new ItemClickListener(position);
		holder.header.setOnClickListener(itemClickListener);
		holder.name.setOnClickListener(itemClickListener);
		holder.likeCommentLayout.setOnClickListener(itemClickListener);
		return convertView;
	}

	private static final class ViewHolder
	{
		CircleHeadView header;
		TextView name;
		ImageView express;
		TextView commentTv;
		ImageView likeCb;
		TextView likeCount;
		TextView detail;
		ImageView authImg;
		LinearLayout likeCommentLayout;
	}

	/**
	 * Empties the shared list without calling notifyDataSetChanged.
	 */
	public void clearData(){
		datas.clear();
	}

	public void addDatas(List<CommentVO> mDatas){
		this.datas.addAll(mDatas);
		notifyDataSetChanged();
	}

	/**
	 * Removes by index, so later comments shift down by one before the list redraws.
	 */
	public void removeComment(int commentPositon) {
		datas.remove(commentPositon);
		notifyDataSetChanged();
	}
	private class ItemClickListener implements View.OnClickListener
	{
		private int position;

		public ItemClickListener(int pos)
		{
			this.position = pos;
		}
		
		@Override
		@Instrumented
		public void onClick(final View v) {

            VdsAgent.onClick(this, v);
			// One listener instance serves the avatar, name and like views, and they are told
			// apart by view id.
			switch (v.getId()) {
				case R.id.feed_comment_item_head:
				case R.id.feed_comment_item_name:
					break;
				case R.id.feed_comment_item_like_layout:
					break;
				case R.id.feed_comment_item_detail_layout:
					break;
			}
			
		}
	}

	//判断文章内容是否包含@
	private SpannableString hasAt(String content){
		// The spans are set on a copy of the text; if parseAtList returns null or an empty list,
		// the text comes back with no spans.
		SpannableString spannableString = new SpannableString(content);
		List<String> strs = StringUtils.parseAtList(content);
		if (strs!=null&&strs.size()>0){
			// Matches @ followed by CJK characters, word characters, dots or hyphens. For example,
			// in hi @abc.d! ok the match runs from 3 to 9 and stops at the !.
			Pattern p = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\.-]+");
			Matcher m = p.matcher(content);
			while (m.find()){
				// EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
				// end of the mention.
				spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_txt)), m.start(),m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), m.start(),m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				final int start = m.start();
				final int end = m.end();
				// substring(1) drops the @; a mention of 匿名用户 is still coloured and bolded but
				// gets no clickable span.
				if (!m.group().substring(1).equals("匿名用户")) {
					spannableString.setSpan(new ClickableSpan() {
						@Override
						@Instrumented
						public void onClick(View widget) {

                            VdsAgent.onClick(this, widget);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							// Clears the underline that ClickableSpan would otherwise draw, so
							// mentions show only colour and bold.
							ds.setUnderlineText(false);
						}
					}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return spannableString;
	}
}
