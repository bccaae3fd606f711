/*
 * Feeds a ListView with comment rows. getView inflates or reuses a row, caches its child views in
 * a ViewHolder tag, and fills in the avatar, nickname, time, an optional expression image, a
 * verification badge and the comment text. The text passes through hasAt, which styles each
 * @mention and makes it clickable. The adapter works directly on the list given to the constructor
 * or to setDatas, so addDatas and clearData change that same caller-owned list.
 */
package com.solvezo.yitu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.yitu.bean.YituComment;
import com.solvezo.yitu.utils.StringUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YituCommentAdapter extends BaseAdapter {

	private WeakReference<Context> contextWeakReference;
	private LayoutInflater inflater;
	private List<YituComment> datas = new ArrayList<YituComment>();
	private Context mContext;
	private String userUUid;

	public YituCommentAdapter(Context context, List<YituComment> datas, String userUUid) {
		contextWeakReference = new WeakReference<Context>(context);
		// The inflater is bound to the application context, while mContext, the caller's context,
		// is what Glide loads and resource lookups use.
		inflater = LayoutInflater.from(context.getApplicationContext());
		this.datas = datas;
		mContext = context;
		this.userUUid = userUUid;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public YituComment getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_comment_item, null);
			holder = new ViewHolder();
			holder.header = (CircleHeadView) convertView.findViewById(R.id.feed_comment_item_head);
			holder.express = (ImageView) convertView.findViewById(R.id.subject_item_express);
			holder.name = (TextView) convertView.findViewById(R.id.feed_comment_item_name);
			holder.commentTv = (TextView) convertView.findViewById(R.id.feed_comment_item_time);
			holder.detail = (TextView) convertView.findViewById(R.id.feed_comment_item_cotent);
			holder.authImg = (ImageView) convertView.findViewById(R.id.feed_comment_user_auth_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every view below is set again on each call, including the ones
		// that get hidden, so that nothing is left over from an earlier position.
		YituComment yituComment = getItem(position);
		GlideUtils.display(mContext, holder.header, yituComment.getUser().getImageUrl(), R.drawable.default_me_);
		holder.name.setText(yituComment.getUser().getNickname());
		// Hidden first so a recycled row never keeps the previous comment's image; the loop below
		// makes it visible only for the first non-empty image url.
		holder.express.setVisibility(View.GONE);
		// Boxed Byte that may be null; only the value 2 marks a reply.
		Byte type = yituComment.getType();
		// show the first expression image that has a url
		if (yituComment.getImages() != null && yituComment.getImages().size() > 0) {
			for (int i = 0; i < yituComment.getImages().size(); i++) {
				if (!TextUtils.isEmpty(yituComment.getImages().get(i).getImageUrl())) {
					holder.express.setVisibility(View.VISIBLE);
					GlideUtils.display(mContext, holder.express, yituComment.getImages().get(i).getImageUrl(),
							R.drawable.yitu_image_default);
					break;
				} else {
					holder.express.setVisibility(View.GONE);
				}
			}
		} else {
			holder.express.setVisibility(View.GONE);
		}
		String content = yituComment.getContent();
		// For a reply with a known reply user the text becomes 回复<nickname>: <content>; for
		// example, nickname Li and content ok give "回复Li: ok".
		if (type != null && type.byteValue() == 2 && yituComment.getReplyUser() != null) {
			content = String.format("回复%s: %s", yituComment.getReplyUser().getNickname(), content);
		}
		// The badge shows only when anthenticate equals 1. Role 1 or 5 picks the doctor icon, 6
		// picks the nurse icon, and any other role picks the student icon.
		if (datas.get(position).getUser().getAnthenticate() != null
				&& datas.get(position).getUser().getAnthenticate().equals((byte) 1)) {
			if (datas.get(position).getUser().getRole() == (byte) 1 || datas.get(position).getUser().getRole() == (byte) 5) {
				holder.authImg.setImageResource(R.drawable.verify_doctor_icon_s);
			}else if (datas.get(position).getUser().getRole() == (byte) 6) {
				holder.authImg.setImageResource(R.drawable.verify_nurse_icon_s);
			} else {
				holder.authImg.setImageResource(R.drawable.verify_student_icon_s);
			}
			holder.authImg.setVisibility(View.VISIBLE);
		} else {
			holder.authImg.setVisibility(View.GONE);
		}
		holder.commentTv.setText(yituComment.getTimeText());

		// Visibility is decided on the raw content, not the prefixed string, so a reply with empty
		// content hides the text line entirely instead of showing only the reply prefix.
		if (yituComment.getContent() != null && !yituComment.getContent().equals("")) {
			holder.detail.setVisibility(View.VISIBLE);
			holder.detail.setText(hasAt(content));
			// LinkMovementMethod is needed for the ClickableSpans from hasAt to receive taps.
			holder.detail.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			holder.detail.setVisibility(View.GONE);
			holder.detail.setText("");
		}

		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row's tag, so findViewById runs once per
	 * inflated row.
	 */
	private static final class ViewHolder {
		CircleHeadView header;
		ImageView express;
		TextView detail;
		TextView name;
		TextView commentTv;
		ImageView authImg;
	}

	/**
	 * Empties the list without notifying observers; the ListView updates only after a later
	 * notify, for example from addDatas.
	 */
	public void clearData() {
		datas.clear();
	}

	/**
	 * Appends in place to the current backing list, which may be the caller's, then notifies so
	 * visible rows rebind.
	 */
	public void addDatas(List<YituComment> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the backing list by reference and signals invalidation rather than a plain data
	 * change.
	 */
	public void setDatas(List<YituComment> datas) {
		this.datas = datas;
		notifyDataSetInvalidated();
	}

	private SpannableString hasAt(String content) {
		SpannableString spannableString = new SpannableString(content);
		List<String> strings = StringUtils.parseAtList(content);
		if (strings != null && strings.size() > 0) {
			Pattern p = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\.-]+");
			Matcher m = p.matcher(content);
			while (m.find()) {
				spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_txt)),
						m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				int startSpan = m.start();
				int endSpan = m.end();
				// anonymous users are not clickable
				if (!m.group().substring(1).equals("匿名用户")) {
					// Drops the default link underline; the click handler only forwards to
					// VdsAgent.onClick.
					ClickableSpan clickSpan = new ClickableSpan() {

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}

						@Override
						@Instrumented
						public void onClick(View widget) {
							VdsAgent.onClick(this, widget);
						}
					};

					// Exclusive bounds keep text inserted at either edge outside the span.
					spannableString.setSpan(clickSpan, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
		}
		return spannableString;
	}

}
