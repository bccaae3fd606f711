/*
 * Shows the comments on one case post and lets the current user delete their own comments. getView
 * binds the avatar, nickname, a formatted date and the message for each comment. It shows the
 * delete button only when the comment's user id equals userId. Tapping delete opens a confirm
 * dialog; on confirm, if the network is available, a background thread calls comment_delete and
 * posts the outcome to the WeakHandler. The handler passes that outcome to processHandlerMessage,
 * which either removes the comment from the shared list and refreshes, or shows a failure toast.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 优秀病例评论列表的适配器
 *
 */

public class ExcellentCommentAdapter extends BaseAdapter implements WeakHandler.MessageProcessor{

	private Context context;
	private int userId;
	private String token;
	private ArrayList<ExcellentComment> list;
	private ExcellentCasesBusiness excellentBusiness;
	/**
	 * The post whose comments are listed; its id is sent with every delete request.
	 */
	private Excellent excellent;
	private LayoutInflater mInflater;
	/**
	 * The adapter is its own MessageProcessor, so results from the worker thread come back to
	 * processHandlerMessage.
	 */
	private Handler handler=new WeakHandler(this);
	
	public ExcellentCommentAdapter(Context context, int userId, String token,
			ArrayList<ExcellentComment> list,
			ExcellentCasesBusiness excellentBusiness, Excellent excellent) {
		super();
		this.context = context;
		this.userId = userId;
		this.token = token;
		this.list = list;
		this.excellentBusiness = excellentBusiness;
		this.excellent = excellent;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
	 public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.excellentcase_comment_item,
					null);
			holder.portrait = (ImageView) convertView
					.findViewById(R.id.excellent_comment_portrait);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.excellent_comment__nickName);
			holder.tv_Level = (TextView) convertView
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

		// Declared final so the delete listener below can capture this row's comment.
		final ExcellentComment one = list.get(position);
		FileSDcard.getDiskCacheDir(context, "head", String.valueOf(one.getUserId())).getAbsolutePath();
		
		GlideUtils.display(context, holder.portrait, one.getPortrait());
		holder.nickName.setText(one.getNickName());
		holder.tv_Level.setText(one.getGradeNum());
		// The level text is filled in, but the view stays hidden.
		holder.tv_Level.setVisibility(View.INVISIBLE);
		try {
			// If the date fails to parse, the exception is only logged, and the date view keeps
			// its previous text, which may come from a recycled row.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			holder.date.setText(ConverterUtils.getTimestampString(sdf.parse(one.getDate())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String message = one.getMessage();

		holder.message.setText(message);
		
		if(userId==one.getUserId()){
			holder.delete.setVisibility(View.VISIBLE);
		}else{
			holder.delete.setVisibility(View.GONE);
		}
		
		// The listener is replaced on every bind, even when the button is hidden, so a recycled
		// row always refers to its current comment.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete(one);
			}
		});
		return convertView;
	}


	
	private final class ViewHolder {
		public ImageView portrait;
		public TextView nickName;
		public TextView tv_Level;
		public TextView date;
		public TextView message;
		 private Button delete;
	}
	
	public void setList(ArrayList<ExcellentComment> list) {
		this.list = list;
	}
	
	private void delete(final ExcellentComment comment){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("删除这条评论？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// A result of 0 from note_Intent is treated as no connection, and the user is told
				// to check the network instead.
				if (NetworkDetector.note_Intent(context)!=0) {
					// The delete request runs on a new thread so the network call stays off the
					// thread that handled the dialog click.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								// 1 表示删除的是回复
								int isReply=comment.getFatherId()!=0?1:0;
								// For example, a comment with fatherId 12 is sent with isReply 1,
								// and one with fatherId 0 with isReply 0.
								int code=excellentBusiness.comment_delete(userId, token, excellent.getId(), comment.getId(), isReply);
								// The comment leaves the local list, in message 0, only when the
								// server returns 0. Any other code, or an exception, sends -1.
								if (code==0) {
									handler.obtainMessage(0, comment).sendToTarget();
								}else {
									handler.sendEmptyMessage(-1);
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(-1);
							}
						}
					}).start();
				}else {
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 0 removes the comment in obj and refreshes the list; -1 shows the failure toast. Other values
	 * are ignored.
	 */
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
				if (msg.obj != null) {
					// remove(Object) finds the entry by equals. It is given the same instance that
					// was captured when the row was bound.
					list.remove(msg.obj);
				}
				// The list is refreshed even when obj is null.
				notifyDataSetChanged();
			break;
		case -1:
			Toast.makeText(context, "操作失败",Toast.LENGTH_SHORT).show();
			break;
		}
	}
	@Override
	public boolean canProcessHandlerMessage() {
		// Messages are handled only while context is set, since the toast and the list refresh
		// need it.
		return context!=null;
	}
}
