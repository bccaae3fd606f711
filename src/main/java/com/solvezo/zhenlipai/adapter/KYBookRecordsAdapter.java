/*
 * Lists research-service orders, showing each order's state label and the action buttons allowed
 * in that state. It runs points-claim, cancel and delete requests on background threads. getView
 * chooses button visibility from the order state string ("0" to "4") and from three flags set by
 * the caller. Button taps call getJiFen or showDialog with the row position. The workers never
 * touch views: each posts a message code to the Handler supplied by the caller, and points results
 * also carry the position in arg1. The comment button casts the context to BookRecordsActivity, so
 * the adapter must be built with that activity.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.BookRecordsActivity;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.ServiceCmtActivity;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 科研服务预约记录
 *
 */
public class KYBookRecordsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	
	private ArrayList<ScientificServiceOrder> list;
	
	/**
	 * These values are passed on to every ScientificServiceBusinessImpl call. userid must parse as
	 * an int for the points requests.
	 */
	String userid,usertoken;
	Handler handler;
	
	/**
	 * These three flags control the points button for states 1, 2 and 3 in that order. getView
	 * makes the button visible only when the matching flag is 1, and the default -1 never does.
	 */
	private int showSingJifen=-1;


	private int showSedJifen=-1;
	private int showCmtJifen=-1;
	public KYBookRecordsAdapter(Context context, ArrayList<ScientificServiceOrder> list, String userid, String usertoken,
	                            Handler handler) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.userid = userid;
		this.usertoken = usertoken;
		this.handler = handler;
	}
	
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.itm_ky_records_list, null);
			holder = new ViewHolder();
			
			holder.orderId = (TextView) convertView.findViewById(R.id.brecord_num);
			holder.startDate = (TextView) convertView.findViewById(R.id.brecord_time);
			holder.type = (TextView) convertView.findViewById(R.id.brecord_small_title);
			holder.title = (TextView) convertView.findViewById(R.id.brecord_title);
			holder.state = (TextView) convertView.findViewById(R.id.brecord_status);
			holder.logo = (ImageView) convertView.findViewById(R.id.brecord_pic);
			holder.getJifen = (TextView) convertView.findViewById(R.id.brecord_getjifen);
			holder.cmtService = (TextView) convertView.findViewById(R.id.brecord_cmtservice);
			holder.delete = (TextView) convertView.findViewById(R.id.brecord_delorder);
			holder.cancel = (TextView) convertView.findViewById(R.id.brecord_cancelorder);
			// The layout's own button labels are saved once for each inflated row. A recycled row
			// can then restore them after "积分已领" or "已评价" replaced them.
			holder.jifenText = holder.getJifen.getText();
			holder.cmtText = holder.cmtService.getText();
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ScientificServiceOrder bean = list.get(position);
		GlideUtils.display(context,holder.logo,bean.getServiceLogo());
		
		holder.orderId.setText("订单：" + bean.getOrderNum());
		String d = bean.getOrderDate();
		
		// A longer date keeps only its first 10 characters; for example, a 19-character timestamp
		// shows just its first 10. Null, empty or shorter values are shown as they are.
		if (!TextUtils.isEmpty(d) && d.length() > 10)
			d = d.substring(0, 10);
		
		holder.startDate.setText(d);
		
		holder.type.setText(bean.getServiceName());
		holder.title.setText(bean.getOrderTitle());
		
		// The listener captures this bean's state and position at bind time, and rebinding a
		// recycled row replaces it.
		holder.getJifen.setOnClickListener(v -> getJiFen(bean.getOrderState(),position));
		
		// An advanceFlow of 1 means the points were already claimed, so the label changes and
		// clicks are turned off.
		if (bean.getAdvanceFlow()==1) {
			holder.getJifen.setText("积分已领");
			holder.getJifen.setClickable(false);
		} else {
			holder.getJifen.setText(holder.jifenText);
		}
		// The label is restored on every bind because state 3 below overwrites it on a shared row.
		holder.cmtService.setText(holder.cmtText);
		holder.cmtService.setOnClickListener(v -> {
			Intent intent=new Intent(context, ServiceCmtActivity.class);
			intent.putExtra("serviceId",bean.getServiceId());//ID
			intent.putExtra("orderId",bean.getOrderId());//订单id
			intent.putExtra("tvService",bean.getServiceName());
			intent.putExtra("orderNum", bean.getOrderNum());
			intent.putExtra("pic", bean.getServiceLogo());
			context.startActivity(intent);
			((BookRecordsActivity)context).finish();
		});
		
		// Delete and cancel open the same dialog, and showDialog picks its message and action from
		// the order state.
		holder.delete.setOnClickListener(v -> showDialog(position));
		
		holder.cancel.setOnClickListener(v -> showDialog(position));
		
		/**
		 *   订单状态,0:已预约,1:服务中,2:服务完结, 3:评价完成；
		 */
		if ("0".equals(bean.getOrderState())) {
			holder.state.setText("已预订");
			holder.state.setBackgroundResource(R.drawable.bg_ky_records_status_yellow);
			//状态 0 已预订
			holder.getJifen.setVisibility(View.GONE);
			holder.cmtService.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
			holder.cancel.setVisibility(View.VISIBLE);
			
		} else if ("1".equals(bean.getOrderState())) {
			holder.state.setText("服务中");
			holder.state.setBackgroundResource(R.drawable.bg_ky_records_status_yellow);
			//状态 1 服务中 获取订单积分
			holder.cmtService.setVisibility(View.GONE);
			
			// This runs only after setShowSingJifen(1); the other two states use their own flags
			// the same way.
			if (showSingJifen==1) 	holder.getJifen.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.GONE);
			holder.cancel.setVisibility(View.GONE);
		} else if ("2".equals(bean.getOrderState())) {
			holder.state.setText("服务完结");
			holder.state.setBackgroundResource(R.drawable.bg_ky_records_status_yellow);
			//状态 2服务完结 评价订单及获取积分
			holder.cmtService.setVisibility(View.VISIBLE);
			if (showSedJifen==1)   {
				holder.getJifen.setVisibility(View.VISIBLE);
			}
			holder.delete.setVisibility(View.VISIBLE);
			holder.cancel.setVisibility(View.GONE);
		} else if ("3".equals(bean.getOrderState())) {
			holder.state.setText("评价完成");
			holder.state.setBackgroundResource(R.drawable.bg_ky_records_status_yellow);
			//状态 3评价完成 获取积分
			holder.cmtService.setVisibility(View.VISIBLE);
			holder.cmtService.setText("已评价");
			// An evaluated order keeps the comment button visible, but it is relabelled and no
			// longer clickable.
			holder.cmtService.setClickable(false);
			if (showCmtJifen==1)   	holder.getJifen.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.VISIBLE);
			holder.cancel.setVisibility(View.GONE);
		} else if ("4".equals(bean.getOrderState())) {
			holder.state.setText("订单取消");
			holder.state.setBackgroundResource(R.drawable.bg_ky_records_status_yellow);
			//状态 4 订单取消 删除
			holder.cmtService.setVisibility(View.GONE);
			holder.getJifen.setVisibility(View.GONE);
			holder.delete.setVisibility(View.VISIBLE);
			holder.cancel.setVisibility(View.GONE);
		} else {
			holder.state.setText("未知状态");
			holder.state.setBackgroundResource(R.drawable.bg_ky_records_status_red);
			holder.getJifen.setVisibility(View.GONE);
			holder.cmtService.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
			holder.cancel.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * 领取积分
	 */
	private void getJiFen(final String states,final int position) {
		/**
		 *   订单状态,0:已预约,1:服务中,2:服务完结, 3:评价完成；
		 */
		
		if ("1".equals(states)) {
			//状态 1 服务中 获取订单积分
			
			new Thread(() -> {
				// isGetOK starts at -1, so any result other than 0 posts 92 with the position in
				// arg1. If the call throws, the catch posts 93 first, and then finally still posts
				// 92 because isGetOK stays -1.
				int isGetOK=-1;
				try {
					// The item is read from list when the thread runs, not when the button was
					// tapped. The last argument, 1, matches the state being claimed.
					isGetOK=ScientificServiceBusinessImpl.getInstance(context).getServicingJifen(Integer.parseInt(userid),
							usertoken, list.get(position).getOrderId(), 1);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(93);
				}finally {
					// A result of 0 posts 90 for the in-service claim. The state 2 and state 3
					// branches post 91 and 89 in the same way.
					if (isGetOK==0) {
						Message msg = new Message();
						msg.what = 90;
						msg.arg1 = position;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 92;
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				}
				
			}).start();
			
		}else if ("2".equals(states)) {
			
			//状态 2服务完结 评价订单及获取积分
			new Thread(() -> {
				int isGetOK=-1;
				try {
					// This is the finished-service claim, sent with 2; success posts 91.
					isGetOK=ScientificServiceBusinessImpl.getInstance(context).getServiceOverJifen(Integer.parseInt(userid),
							usertoken, list.get(position).getOrderId(), 2);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(93);
				}finally {
					if (isGetOK==0) {
						Message msg = new Message();
						msg.what = 91;
						msg.arg1 = position;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 92;
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}else if ("3".equals(states)) {
			
			//状态 3评价完成 获取积分
			new Thread(() -> {
				int isGetOK=-1;
				try {
					// This is the evaluation-done claim, sent with 3; success posts 89.
					isGetOK=ScientificServiceBusinessImpl.getInstance(context).getCmtOverJifen(Integer.parseInt(userid), usertoken,
							list.get(position).getOrderId(), 3);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(93);
				}finally {
					if (isGetOK==0) {
						Message msg = new Message();
						msg.what = 89;
						msg.arg1 = position;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 92;
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				}
				
			}).start();
		}
		
	}
	
	private void showDialog(final int position) {
		// The message and the action both follow the bean's state when the dialog opens: state 0
		// asks to cancel, and any other state asks to delete.
		final ScientificServiceOrder bean = list.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if ("0".equals(bean.getOrderState()))
			builder.setMessage("正在等待接单，您是否需要取消订单？");
		else
			builder.setMessage("是否删除该订单记录？");
		
		builder.setPositiveButton("确定", (dialog, which) -> {
			// Cancelling sends status "1" to orderstatus, and 111 or -111 reports the outcome. An
			// exception posts -111 twice, once from the catch and once from finally.
			if ("0".equals(bean.getOrderState())) {//取消
				Toast.makeText(context, "订单取消中", Toast.LENGTH_SHORT).show();
				new Thread(() ->  {
					int status=-1;
					try {
						status = ScientificServiceBusinessImpl.getInstance(context).orderstatus(
                                userid, usertoken, bean.getOrderId()+"", "1");
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-111);
					}finally {
						if (status==0) {
							handler.sendEmptyMessage(111);
						} else {
							handler.sendEmptyMessage(-111);
						}
					}
				}).start();
			} else if ("22".equals(bean.getOrderState())) {
				Toast.makeText(context, "订单删除中", Toast.LENGTH_SHORT).show();
				new Thread(() ->  {
					int status=-1;
					try {
						status = ScientificServiceBusinessImpl.getInstance(context).orderstatus(
                                userid, usertoken, bean.getOrderId()+"", "3");
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-222);
					}finally {
						if (status==0) {
							handler.sendEmptyMessage(222);
						} else {
							handler.sendEmptyMessage(-222);
						}
					}
				}).start();
			} else if ("2".equals(bean.getOrderState())) {
				// A finished order (state 2) is deleted with status "6". 222 reports success and
				// -222 failure, and an exception again posts -222 twice.
				Toast.makeText(context, "订单删除中", Toast.LENGTH_SHORT).show();
				new Thread(() ->  {
					int status=-1;
					try {
						status = ScientificServiceBusinessImpl.getInstance(context).orderstatus(
                                userid, usertoken, bean.getOrderId()+"", "6");
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-222);
					}finally {
						if (status==0) {
							handler.sendEmptyMessage(222);
						} else {
							handler.sendEmptyMessage(-222);
						}
					}
				}).start();
			}
		});
		// A null listener just closes the dialog, so nothing is sent.
		builder.setNegativeButton("点错了", null);
		builder.create().show();
	}
	
	/**
	 * The string is read as Unix seconds and multiplied by 1000 before building the Date, so "60"
	 * becomes 60000 ms. A non-numeric string throws NumberFormatException.
	 */
	private String timeFormat(String timelongstr) {
		long timelong = new Long(timelongstr).longValue();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		Long time = new Long(timelong);
		return dateFormat.format(new Date(time * 1000L));
	}
	
	public int getCount() {
		return list.size();
	}
	
	public Object getItem(int position) {
		return list.get(position);
	}
	
	/**
	 * The row position serves as the item id.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * This returns the adapter's own list, so changes made through it show up at the next bind.
	 */
	public ArrayList<ScientificServiceOrder> getList() {
		return list;
	}
	
	/**
	 * Only the reference is swapped; rows redraw once notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<ScientificServiceOrder> list) {
		this.list = list;
	}
	
	/**
	 * Passing 1 shows the points button for state 3 rows at their next bind.
	 */
	public void setShowCmtJifen(int showCmtJifen) {
		this.showCmtJifen = showCmtJifen;
	}
	public void setShowSedJifen(int showSedJifen) {
		this.showSedJifen = showSedJifen;
	}
	public void setShowSingJifen(int showSingJifen) {
		this.showSingJifen = showSingJifen;
	}

	public class ViewHolder {
		TextView startDate;
		TextView orderId;
		TextView type, title;
		TextView state,getJifen;
		ImageView logo;
		TextView cmtService,delete,cancel;
		CharSequence jifenText, cmtText;
	}
}
