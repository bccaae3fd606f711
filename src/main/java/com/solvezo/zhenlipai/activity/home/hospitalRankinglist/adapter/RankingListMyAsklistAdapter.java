/*
 * Lists the user's own questions with their titles, answer counts and delete buttons. Delete asks
 * for confirmation in an AlertDialog. deleteAction then checks the network and, if there is a
 * connection, calls deleteCommentFromHttp on a background thread. Only a result of 0, handled on
 * the UI thread, removes the entry and refreshes the rows, so the context must be an Activity.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提出的提名list
 */
public class RankingListMyAsklistAdapter extends BaseAdapter{

	private Context context;
	private List<AskListBean> list = new ArrayList<AskListBean>();
	
	/**
	 * Passed unchanged as the last argument of deleteCommentFromHttp.
	 */
	private int commentType;
	private int userid;//用户id
	private String token; //用户token
	
	public RankingListMyAsklistAdapter(int commentType,int userid,String token,Context context, List<AskListBean> list) {
		this.context = context;
		// The caller's own list object is kept, so a successful delete also removes the entry from
		// the caller's list.
		this.list = list;
		
		this.commentType=commentType;
		this.userid=userid;
		this.token=token;
	}
	
	public void setItems(List<AskListBean> list){
		this.list = list;
	}
	public int getCount() {
		return this.list.size();
	}
	public Object getItem(int position) {
		return this.list.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_myask_list_item, null);
			viewHolder.asktitle_tv=(TextView) convertView.findViewById(R.id.asktitle_tv);
			viewHolder.answernum_tv=(TextView) convertView.findViewById(R.id.answernum_tv);
			viewHolder.delete_btn=(TextView) convertView.findViewById(R.id.delete_btn);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AskListBean itembean=list.get(position);
		viewHolder.asktitle_tv.setText(itembean.getAskTitle());
		viewHolder.answernum_tv.setText(itembean.getAnswerNum()+"回答");
		
		// Set on every bind so the dialog deletes this position's bean, not the one a recycled row
		// showed before.
		viewHolder.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	   			dialog.setMessage("确认删除？");
	   			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	   				@Override
	   				@Instrumented
					public void onClick(DialogInterface dialog, int which) {
	   					VdsAgent.onClick(this, dialog, which);
	   					deleteAction(itembean);
	   				}
	   			});
	   			dialog.setNegativeButton("取消", null);
	   			VdsAgent.showAlertDialogBuilder(dialog);
			}
		});
		
		return convertView;
	}
	private void deleteAction(final AskListBean itembean){
		//删除自己的评论/指定回复的问答
		if(NetworkDetector.note_Intent(context) == 0){
			// A note_Intent result of 0 counts as no connection, and no request is made.
			Toast toast = Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 失败时不应沿用上一次的结果
					int result = -1;
					try {
						// A non-numeric askId makes parseInt throw before the request; the catch
						// leaves result at -1, so nothing is removed.
						result = CommonBusinnessImpl.getInstance().deleteCommentFromHttp(userid, token,Integer.parseInt(itembean.getAskId()), "-1", commentType);
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						// Copied into a final local because result is reassigned and cannot be
						// captured by the inner Runnable.
						final int finalResult = result;
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Any other result, including -1 after an exception, leaves the
								// list unchanged and shows no message.
								if (finalResult==0) {
									// remove(Object) drops the first entry equal to itembean; the
									// rows then redraw and the host Activity's result becomes
									// RESULT_OK.
									list.remove(itembean);
									notifyDataSetChanged();
									((Activity) context).setResult(Activity.RESULT_OK);
								}
							}
						});
					}
					
				}
			}).start();
		}
	}
	
	
	class ViewHolder 
	{
		private TextView asktitle_tv;//问答标题
		private TextView answernum_tv;//回答数
		private TextView delete_btn;//删除
	}	
}
