/*
 * Binds a list of CommonComment records to list rows for one lecture, showing avatar, nickname,
 * relative time, text, like count and any quoted parent comment. getView fills a recycled row
 * through a ViewHolder and attaches delete and like handlers. Each handler disables its view,
 * calls CommonBusinness on a new thread, then posts the result back to the UI thread through the
 * context, so the context must be an Activity. A server status of 0 counts as success; the adapter
 * then edits the comment list or the comment itself and calls notifyDataSetChanged so rows rebind.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor and setList keep the caller's list object itself, so a successful delete
	 * also removes the comment from the caller's list.
	 */
	private List<CommonComment> list = new ArrayList<CommonComment>();
	private User user;
	/**
	 * Used here only for the lecture id sent with delete requests.
	 */
	private BasicLvDemand lectures;
	private CommonBusinness commonBusinness;

	public LiveCommentAdapter(Context context, List<CommonComment> list, User user, BasicLvDemand lectures,
			CommonBusinness commonBusinness) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.user = user;
		this.lectures = lectures;
		this.commonBusinness = commonBusinness;
	}

	/**
	 * Only swaps the reference; the view refreshes when notifyDataSetChanged is called.
	 */
	public void setList(List<CommonComment> list) {
		this.list = list;
	}

	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {

		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder kept in the tag, and the values set below overwrite what an earlier position
		// left.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.live_comment_item, null);
			viewHolder.iv0 = (ImageView) convertView.findViewById(R.id.lc_iv0);
			viewHolder.tv0 = (TextView) convertView.findViewById(R.id.lc_tv0);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.lc_tv1);
			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.lc_iv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.lc_tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.lc_tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.lc_tv4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CommonComment bean = list.get(position);
		String userImage = bean.getUserImage();
		if (userImage != null && userImage.length() > 4) {
			if (!userImage.contains("http://") && !userImage.contains("https://")) {
				userImage = "http://" + userImage;
			}
			GlideUtils.display(context, viewHolder.iv0, userImage);
		} else {
			// Clears any image left by a recycled row before the default avatar background shows.
			viewHolder.iv0.setImageDrawable(null);
			viewHolder.iv0.setBackgroundResource(R.drawable.default_contacts);
		}
		String nickName = bean.getNickName();
		if (nickName != null && nickName.length() > 0) {
			viewHolder.tv0.setText(nickName);
		}
		String time = bean.getTime();
		if (time != null && time.length() > 0) {
			try {
				// Single m and s still parse one- or two-digit minutes and seconds, so a minute of
				// 5 or 05 reads the same; the parsed date becomes a relative timestamp string, and
				// on a ParseException tv1 is left unchanged.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
				Date date = format.parse(time);
				time = DateUtils.getTimestampString(date);
				viewHolder.tv1.setText(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// The delete icon is shown only on comments whose user id equals the current user's.
		if (user.getUserID().intValue() == bean.getUserId()) {
			viewHolder.iv1.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv1.setVisibility(View.GONE);
		}
		viewHolder.iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Disabling the icon blocks repeat taps until the UI runnable re-enables it,
				// whatever the outcome.
				viewHolder.iv1.setClickable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// A one-element array lets the worker's result reach the UI runnable; it
						// stays -1 if the request throws, which leads to the failure toast, and
						// the finally block makes sure the icon is re-enabled either way.
						final int[] status = {-1};
						try {
							status[0] = commonBusinness.deleteCommentFromHttp(user.getUserID(), user.getUsertoken(),
									bean.getCommentid(), String.valueOf(lectures.getId()), 24);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (status[0] == 0) {
										// Removes the bound comment object rather than the
										// captured position.
										list.remove(bean);
										LiveCommentAdapter.this.notifyDataSetChanged();
									} else {
										VdsAgent.showToast(Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT));
									}
									viewHolder.iv1.setClickable(true);
								}
							});
						}
					}
				}).start();
			}
		});
		viewHolder.tv2.setText(String.valueOf(bean.getGoodNum()));
		// isGood 0 means not liked: grey count with the zan0 icon; any other value gives red text
		// and the zan1 icon.
		if (bean.getIsGood() == 0) {
			viewHolder.tv2.setTextColor(Color.parseColor("#959595"));
			viewHolder.tv2.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.live_pl_zan0), null, null, null);
		} else {
			viewHolder.tv2.setTextColor(Color.RED);
			viewHolder.tv2.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.live_pl_zan1), null, null, null);
		}
		viewHolder.tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				viewHolder.tv2.setClickable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final int[] status = {-1};
						try {
							// Sends the like state as it was before the tap; local state changes
							// only after status 0 comes back.
							status[0] = commonBusinness.praiseCommentsToHttp(user.getUserID(), user.getUsertoken(),
									bean.getCommentid(), 24, bean.getIsGood());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (status[0] == 0) {
										// Flips the like locally, e.g. isGood 0 with 5 likes
										// becomes isGood 1 with 6, and a liked comment with 6 goes
										// back to 0 with 5.
										if (bean.getIsGood() == 0) {
											bean.setIsGood(1);
											bean.setGoodNum(bean.getGoodNum() + 1);
										} else {
											bean.setIsGood(0);
											bean.setGoodNum(bean.getGoodNum() - 1);
										}
										LiveCommentAdapter.this.notifyDataSetChanged();
									}
									viewHolder.tv2.setClickable(true);
								}
							});
						}
					}
				}).start();
			}
		});
		String commentContent = bean.getCommentContent();
		if (commentContent != null && commentContent.length() > 0) {
			viewHolder.tv3.setText(commentContent);
		}
		// A reply shows its parent as nickname, colon and text, with the nickname part coloured
		// blue-grey and the rest dark.
		CommonComment comment = bean.getSuperiorComment();
		if (comment != null) {
			String nickName0 = comment.getNickName() + ": ";
			String commentContent0 = comment.getCommentContent();
			String com = nickName0 + commentContent0;
			viewHolder.tv4.setVisibility(View.VISIBLE);
			viewHolder.tv4.setText(com);
			SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tv4.getText().toString());
			ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor("#3a6e9b"));
			ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#2c2c2c"));
			// Span bounds come from the same strings: for nickname Ann the prefix "Ann: " has
			// length 5, so span0 covers 0 to 5 and span1 runs from 5 to the end.
			builder.setSpan(span0, 0, nickName0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(span1, nickName0.length(), com.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			viewHolder.tv4.setText(builder);
		} else {
			// Hiding it here keeps a recycled row from showing an earlier parent comment.
			viewHolder.tv4.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views and is stored as that row's tag.
	 */
	private final class ViewHolder {
		private ImageView iv0, iv1;
		private TextView tv0, tv1, tv2, tv3, tv4;
	}
}
