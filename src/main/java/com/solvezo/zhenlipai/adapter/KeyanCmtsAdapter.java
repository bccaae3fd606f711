/*
 * Shows a list of comments, each with avatar, display name, content with a colored reply target,
 * time, level, pictures and a nested list of replies bound through KYCmtsReplyAdapter. Reply taps
 * are forwarded to the optional replyCmter and replyReplyer callbacks with the comment position
 * and, for nested replies, also the reply position. Deleting a comment asks for confirmation,
 * calls deleteCmt2http on a new thread, and reports back through a WeakHandler.
 * processHandlerMessage then shows toasts or removes the comment. The constructor's userid and
 * usertoken decide which rows offer delete and are sent with the delete call.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.KYServiceCmts;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class KeyanCmtsAdapter extends BaseAdapter implements WeakHandler.MessageProcessor {

	/**
	 * This initial list is replaced by the constructor argument.
	 */
	private ArrayList<KYServiceCmts> mlist = new ArrayList<KYServiceCmts>();
	private Context context;
	private replyCmter replyCmter = null;
	private replyReplyer replyReplyer = null;

	/**
	 * Stays -1 unless the constructor sets it. It is compared with each comment's getUserID to
	 * decide whether that row's delete icon shows.
	 */
	private int userid = -1;
	private String usertoken = "";

	/**
	 * Holds the result of the latest delete call, written by the worker thread. 0 means success,
	 * and -1 is set when the call throws.
	 */
	private int isDeleteOk = -1;
	/**
	 * Message codes: 1 shows the network toast, 2 removes the comment in obj and refreshes, 3 shows
	 * the delete-failed toast.
	 */
	private Handler handler = new WeakHandler(this);

	public KeyanCmtsAdapter(Context context, ArrayList<KYServiceCmts> mlist,
			int userid, String usertoken) {
		this.context = context;
		this.mlist = mlist;
		this.userid = userid;
		this.usertoken = usertoken;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Myholder myholder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.itm_keyan_cmts_list, null);
			myholder = new Myholder(convertView);
			convertView.setTag(myholder);
		} else {
			myholder = (Myholder) convertView.getTag();
		}
		// 填充内容
		// 用户头像
		String imageUrl = mlist.get(position).getUserImage();
		// Only the exact empty string counts as no avatar. Clearing the drawable keeps a recycled
		// row from showing the previous user's picture.
		if (!"".equals(imageUrl)) {
			GlideUtils.display(context, myholder.getUserAvatar(), imageUrl);
		} else {
			myholder.getUserAvatar().setImageDrawable(null);
		}

		// 用户昵称，无则显示用户名
		String username = "";
		if (!"".equals(mlist.get(position).getNickName())
				&& mlist.get(position).getNickName() != null) {
			username = mlist.get(position).getNickName();
		} else {
			username = mlist.get(position).getUserName();
		}
		myholder.getUserName().setText(username);

		// 评论的内容
		String cmtContent = mlist.get(position).getPostingContent();

		// 内容的修改(需要改变颜色)
		SpannableStringBuilder str = new SpannableStringBuilder();
		SpannableString s = new SpannableString(cmtContent);

		// 回复内容中被回复者的名字改变颜色
		String C = mlist.get(position).getPostingContent();
		if (C.startsWith("回复")) {
			String[] c = C.split(":");
			String first = c[0];
			// substring(2) drops just 回复, so the span starts at index 2 of the raw content.
			// Example: "回复Wang:hi" gives c[0] "回复Wang", ReplyName "Wang", and blue from 2 to 6.
			// Here no name prefix is prepended, so there is no extra offset.
			String ReplyName = first.substring(2);

			if (ReplyName != null && ReplyName.length() > 0) {

				s.setSpan(new ForegroundColorSpan(Color.parseColor("#29b7ed")),
						2, 2 + ReplyName.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
		str.append(s);
		if (!"".equals(mlist.get(position).getPostingContent())) {
			myholder.getCmtContent().setText(str);
		} else {
			myholder.getCmtContent().setText("");
		}

		// 评论时间
		myholder.getTime().setText(mlist.get(position).getPostingTime());

		// Every row gets this same fixed text.
		myholder.getType().setText("这项是什么");

		// The level tag appears only on a comment with a non-empty getPostLevel and a getFatherID
		// of 0. The else branch hides it again on recycled rows.
		if (!TextUtils.isEmpty(mlist.get(position).getPostLevel())
				&& mlist.get(position).getFatherID() == 0) {
			myholder.getCmtLevel().setVisibility(View.VISIBLE);
			myholder.getCmtLevel().setText(mlist.get(position).getPostLevel());
		} else {
			myholder.getCmtLevel().setVisibility(View.GONE);
		}

		// The delete icon shows only when the comment's getUserID equals userid. The listener
		// below is still attached on every row.
		if (userid == mlist.get(position).getUserID()) {
			myholder.getDeleteCmt().setVisibility(View.VISIBLE);
		} else {
			myholder.getDeleteCmt().setVisibility(View.GONE);
		}

		// 删除事件
		myholder.getDeleteCmt().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				delete(position);
			}
		});

		// 回复事件
		myholder.getReplyBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no callback set the tap does nothing, so setReplyCmter may be called before
				// or after binding.
				if (replyCmter == null) {
					return;
				}

				replyCmter.whichPosition(position);
			}
		});

		// 回复列表的点击事件，回复其中的某项
		myholder.getReplys().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position1, long id) {
						if (replyReplyer == null) {
							return;
						}

						// position is the outer comment's index captured from getView. position1
						// is the tapped reply's index inside that comment's getReplys list.
						replyReplyer.whichPosition(position, position1);
					}
				});
		// A new KYCmtsReplyAdapter is built on each bind, wrapping the comment's own reply list.
		if (mlist.get(position).getReplys().size() > 0) {
			KYCmtsReplyAdapter adapter = new KYCmtsReplyAdapter(context, mlist
					.get(position).getReplys());
			myholder.getReplys().setAdapter(adapter);

		} else {
			// 复用的视图不保留其他评论的回复
			myholder.getReplys().setAdapter(null);
		}
		// piclst is final so the click listener can pass this same list to ForumPicDetailActivity
		// under "fourmPicPath".
		final ArrayList<String> piclst = mlist.get(position).getPiclst();
		if (piclst.size() > 0) {
			myholder.getGridPics().setAdapter(
					new ForumDetailGridVAdapter(context, piclst));
			myholder.getGridPics().setVisibility(View.VISIBLE);
			myholder.getGridPics().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {
							Intent it = new Intent(context,
									ForumPicDetailActivity.class);
							it.putExtra("position", pos - 1);
							it.putStringArrayListExtra("fourmPicPath", piclst);
							context.startActivity(it);

						}
					});
		} else {
			// 复用的视图不显示其他评论的图片
			myholder.getGridPics().setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 删除评论或回复
	 * 
	 * @param position
	 *            评论或回复的所在位置
	 */
	private void delete(final int position) {
		// A result of 0 from note_Intent is treated as no network. Only the toast message is sent,
		// and no dialog appears.
		if (NetworkDetector.note_Intent(context) == 0) {
			handler.sendEmptyMessage(1);
		} else {
			// The item is captured before the dialog, so the deletion targets this comment even if
			// positions shift while the dialog is open or the request runs.
			final KYServiceCmts item = mlist.get(position);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("你确定要删除这条评论吗？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The request runs off the main thread, and every UI change goes back
							// through handler.
							new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										isDeleteOk = ScientificServiceBusinessImpl
												.getInstance(context)
												.deleteCmt2http(
														userid,
														usertoken,
														item.getPostingID());
									} catch (Exception e) {
										e.printStackTrace();
										isDeleteOk = -1;
										// The finally block still runs after this, so a thrown
										// call sends message 1 and then 3.
										handler.sendEmptyMessage(1);
									}finally{
										// 返回0表示删除成功
										if(isDeleteOk == 0){
											Message msg = new Message();
											msg.what = 2;
											msg.obj = item;
											// obj carries the comment captured when delete was
											// clicked, so the main thread removes that comment from
											// mlist.
											handler.sendMessage(msg);
										} else {
											// Any result other than 0, including the -1 set after
											// an exception, shows the delete-failed toast.
											handler.sendEmptyMessage(3);
										}
									}
								}
							}).start();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.create().show();
		}
	}

	/**
	 * Only swaps the list, so the caller must call notifyDataSetChanged.
	 */
	public void setMlist(ArrayList<KYServiceCmts> mlist) {
		this.mlist = mlist;
	}

	/**
	 * Each getter calls findViewById on its first use and caches the view, so later binds of the
	 * same row skip the lookup.
	 */
	class Myholder {
		View root;
		ImageView userAvatar;
		TextView userName;
		ImageView deleteCmt;
		TextView cmtContent;
		MyGridView gridPics;
		ExpandFullListView replys;
		TextView time, type, replyBtn;
		TextView cmtLevel;

		public Myholder(View view) {
			root = view;
		}

		public ImageView getUserAvatar() {
			if (userAvatar == null) {
				userAvatar = (ImageView) root
						.findViewById(R.id.keyan_cmts_useravatar);
			}
			return userAvatar;
		}

		public TextView getUserName() {
			if (userName == null) {
				userName = (TextView) root
						.findViewById(R.id.keyan_cmts_username);
			}
			return userName;
		}

		public ImageView getDeleteCmt() {
			if (deleteCmt == null) {
				deleteCmt = (ImageView) root
						.findViewById(R.id.keyan_cmts_deletecmt);
			}
			return deleteCmt;
		}

		public TextView getCmtContent() {
			if (cmtContent == null) {
				cmtContent = (TextView) root
						.findViewById(R.id.keyan_cmts_cmtcontent);
			}
			return cmtContent;
		}

		public MyGridView getGridPics() {
			if (gridPics == null) {
				gridPics = (MyGridView) root
						.findViewById(R.id.keyan_cmts_pics_grid);
			}
			return gridPics;
		}

		public ListView getReplys() {
			if (replys == null) {
				replys = (ExpandFullListView) root
						.findViewById(R.id.keyan_cmts_replys_list);
			}
			return replys;
		}

		public TextView getTime() {
			if (time == null) {
				time = (TextView) root.findViewById(R.id.keyan_cmts_time);
			}
			return time;
		}

		public TextView getType() {
			if (type == null) {
				type = (TextView) root.findViewById(R.id.keyan_cmts_type);
			}
			return type;
		}

		public TextView getReplyBtn() {
			if (replyBtn == null) {
				replyBtn = (TextView) root.findViewById(R.id.keyan_cmts_reply_btn);
			}
			return replyBtn;
		}

		public TextView getCmtLevel() {
			if (cmtLevel == null) {
				cmtLevel = (TextView) root.findViewById(R.id.keyan_cmts_cmtlevel);
			}
			return cmtLevel;
		}
	}

	// 点击评论的回复按钮的回调
	public interface replyCmter {
		void whichPosition(int position);
	}

	public void setReplyCmter(replyCmter replyCmter) {
		this.replyCmter = replyCmter;
	}

	// 点击某条回复的回调
	public interface replyReplyer {
		void whichPosition(int position, int position1);
	}

	public void setReplyReplyer(replyReplyer replyReplyer) {
		this.replyReplyer = replyReplyer;
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// Whether messages may be handled depends only on context being non-null.
		return context != null;
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			break;

		case 2:
			// Runs on the handler's thread; removes the comment itself, wherever it now sits.
			mlist.remove(msg.obj);
			notifyDataSetChanged();
			break;

		case 3:
			Toast.makeText(context, "删除失败，再试试吧", Toast.LENGTH_SHORT)
					.show();
			break;
		}

	}
}
