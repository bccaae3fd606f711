/*
 * Comment list adapter for one case. getView fills a row with portrait, nickname, formatted time
 * and text, and shows a delete button only on the current user's own comments. Deleting asks for
 * confirmation, checks the network, then calls the comment delete service on a background thread.
 * The result comes back through a WeakHandler to processHandlerMessage, which removes the comment
 * from the list and refreshes it or shows a failure toast, and the owner's Handler also gets
 * message 77 on success. Tapping another user's portrait opens that user's contact detail route.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ExcellentComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ExcellentCommentAdapter extends BaseAdapter implements WeakHandler.MessageProcessor {
	/**
	 * Carries background delete results to processHandlerMessage of this adapter.
	 */
	private final Handler handler = new WeakHandler(this);

	private Context context;
	/**
	 * Current user's id, compared with each comment's user id to decide ownership.
	 */
	private int userId;
	private String token;
	/**
	 * Backing list; a successful delete removes from it, and setList replaces it.
	 */
	private ArrayList<ExcellentComment> list;
	private ExcellentCasesBusiness excellentBusiness;

	/**
	 * Case the comments belong to, sent with every delete request.
	 */
	private int caseid;

	private LayoutInflater mInflater;

	/**
	 * Owner's handler, told only about successful deletes, as message 77.
	 */
	Handler mhandler;

	public ExcellentCommentAdapter(Context context, int userId,
			String token, ArrayList<ExcellentComment> list,
			ExcellentCasesBusiness excellentBusiness, int caseid, Handler mhandler) {
		super();
		this.context = context;
		this.userId = userId;
		this.token = token;
		this.list = list;
		this.excellentBusiness = excellentBusiness;
		this.caseid = caseid;
		mInflater = LayoutInflater.from(context);
		this.mhandler = mhandler;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since count, item lookup and binding all read it directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// View-holder reuse: views are looked up once per inflated row and cached in its tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.caselib_excellent_comment_item, null);
			holder.portrait = (ImageView) convertView
					.findViewById(R.id.excellent_comment_portrait);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.excellent_comment__nickName);
			holder.tv_Level=(TextView) convertView
					.findViewById(R.id.tv_Level);
			holder.date = (TextView) convertView
					.findViewById(R.id.excellent_comment__time);
			holder.message = (TextView) convertView
					.findViewById(R.id.excellent_comment_message);
			holder.delete = (Button) convertView
					.findViewById(R.id.excellent_comment_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ExcellentComment c = list.get(position);

		FileSDcard.getDiskCacheDir(context, "head",
				String.valueOf(c.getUserId())).getAbsolutePath();
		GlideUtils.display(context, holder.portrait,c.getPortrait(), R.drawable.caselib_detail_default_head);
		holder.nickName.setText(c.getNickName());
		holder.tv_Level.setText(c.getGradeNum());
		holder.tv_Level.setVisibility(View.INVISIBLE);
		// The stored date string is parsed with this pattern and turned into display text by
		// ConverterUtils. If parsing fails, the stack trace is printed and the date text is left
		// unchanged.
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:m:s");
			String tString = ConverterUtils.getTimestampString(dateFormat
					.parse(c.getDate()));
			holder.date.setText(tString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String m = c.getMessage();

		holder.message.setText(m);

		// Both branches set visibility because rows are reused for different comments.
		if (userId == c.getUserId()) {
			holder.delete.setVisibility(View.VISIBLE);
		} else {
			holder.delete.setVisibility(View.GONE);
		}

		// Listeners are reassigned on every bind so they capture this row's comment and not one
		// from an earlier use of the view.
		holder.delete.setOnClickListener(v -> delete(c));

		holder.portrait.setOnClickListener(v -> {
			// Tapping your own portrait does nothing; any other opens the contact route with a
			// Contact built from the comment's user id, nickname and portrait.
			if(userId != c.getUserId()){
				Contact contact = new Contact();
				contact.setImUserId(String.valueOf(c.getUserId()));
				contact.setImNickName(c.getNickName());
				contact.setImUserImage(c.getPortrait());
				Intent intent = new Intent();
				intent.putExtra("contact", contact);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
			}
		});

		return convertView;
	}

	/**
	 * The network check runs only after the user confirms, and when it fails a toast is shown and
	 * no request is made.
	 */
	private void delete(final ExcellentComment c) {
		AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(
				context);
		mAlertDialogBuilder.setMessage("删除这条评论？");
		mAlertDialogBuilder.setPositiveButton("确定",
				(dialog, which) -> {
					// A return value of 0 from note_Intent is treated as no network connection.
					if (NetworkDetector.note_Intent(context) != 0) {
						// The service call runs off the main thread and only posts results to
						// handler, without touching the list or views itself.
						new Thread(() -> {
							try {
								// Replies, meaning comments with a non-zero father id, are deleted
								// with flag 1, and top-level comments with 0.
								int replyflag = 0;
								if (c.getFatherId() != 0) {
									replyflag = 1;
								}
								int status = excellentBusiness.comment_delete(userId,
										token, caseid, c.getId(),
										replyflag);
								// Status 0 means success: message 0 removes the comment and
								// refreshes the list, and the owner gets 77. Any other
								// status or an exception sends -1.
								if (status == 0) {
									handler.obtainMessage(0, c).sendToTarget();
									mhandler.sendEmptyMessage(77);
								} else {
									handler.sendEmptyMessage(-1);
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(-1);
							}
						}).start();
					} else {
						Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT)
								.show();
					}
				});
		mAlertDialogBuilder.setNegativeButton("取消", null);
		AlertDialog mAlertDialog = mAlertDialogBuilder.create();
		mAlertDialog.show();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			if (msg.obj != null) {
				list.remove(msg.obj);
			}
			ExcellentCommentAdapter.this.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// Returns true whenever a context was supplied at construction.
		return context != null;
	}

	private final class ViewHolder {
		public ImageView portrait;
		public TextView nickName;
		public TextView tv_Level;
		public TextView date;
		public TextView message;
		private Button delete;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller has to refresh
	 * the adapter for the new list to show.
	 */
	public void setList(ArrayList<ExcellentComment> list) {
		this.list = list;
	}

}
