/*
 * Lists an essay's comments, each with the author's portrait, nickname and message. A message that
 * starts with the reply prefix "回复给" is rebuilt so that the replied-to name becomes a clickable
 * "@name" span. Tapping it sends message 66 to the handler the caller supplied, with a Bundle
 * holding the comment under "comment" and the name under "usernick".
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

public class ForumEssayDetialCommentAdapter extends BaseAdapter {
	private List<Comment> beans = new ArrayList<>();
	private Context mContext;
	private LayoutInflater inflater;
	private Handler handler;
	private Essay essay;
	private int userId;

	public ForumEssayDetialCommentAdapter(Context mContext, int userid, String userToken, ForumBusiness forumdb,
			List<Comment> beans, Essay essay, Handler handler) {
		super();
		this.mContext = mContext;
		this.beans = beans;
		this.essay = essay;
		this.handler = handler;
		userId = userid;
		inflater = LayoutInflater.from(mContext);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.forum_essaydetial_comment_item, null);
			holder.headimg = (CircleHeadView) convertView.findViewById(R.id.headimg);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.context = (TextView) convertView.findViewById(R.id.content);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Comment comment = beans.get(position);
		GlideUtils.display(mContext, holder.headimg, comment.getPortrait(), R.drawable.ic_circle_contact_default);
		holder.name.setText(comment.getNickName() + "：");
		final String message = comment.getMessage();
		// The message is split at the first full-width colon, or the first ASCII colon if there is
		// none. "回复给abc：hi" gives "abc" once the three-character prefix is cut, and the row reads
		// "回复给@abc: hi". With no colon at all, the reply text is empty and only ": " follows the
		// name.
		if (message.startsWith("回复给")) {
			String[] msg = message.split("：", 2);
			if (msg.length < 2) {
				msg = message.split(":", 2);
			}
			final String username = msg[0];
			String sources = "@" + username.substring(3);
			StringBuffer content = new StringBuffer();
			// Splitting stops at the first colon, so any colons inside the reply text are kept
			// in the remaining part.
			for (int i = 1; i < msg.length; i++) {
				content.append(msg[i]);
			}
			String contents = ": " + content.toString();
			SpannableString spans = new SpannableString(sources);
			TextviewClickableSpan clickableSapn = new TextviewClickableSpan(sources, mContext);
			// The span covers the whole "@name" string, so the entire name is the tap target.
			spans.setSpan(clickableSapn, 0, sources.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			clickableSapn.setTextviewClickbleSpanListener(() -> {
				  int touserid = comment.getUserId();
				  // Nothing is sent when the comment's user id equals the viewing user's id.
				  if (userId != touserid) {
					  Bundle b = new Bundle();
					  b.putSerializable("comment", comment);
					  b.putString("usernick", username.substring(3));
					  Message msg1 = new Message();
					  msg1.what = 66;
					  msg1.obj = b;
					  /** 回复中的发布者点击事件 **/
					  handler.sendMessage(msg1);
				  }
				});
			
			holder.context.setText("回复给");
			holder.context.append(spans);
			holder.context.append(contents);
			// LinkMovementMethod lets the TextView pass taps to the clickable span; without it the
			// name does not react.
			holder.context.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			holder.context.setText(comment.getMessage());
		}
		return convertView;
	}

	/**
	 * Swaps the list without redrawing; callers call notifyDataSetChanged afterwards.
	 */
	public void setBeans(List<Comment> beans) {
		this.beans = beans;
	}

	class ViewHolder {
		CircleHeadView headimg;
		TextView name;
		TextView context;
		GridView gridView;
	}

}
