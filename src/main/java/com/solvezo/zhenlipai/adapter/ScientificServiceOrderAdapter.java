/*
 * Shows the user's scientific service orders, each with a logo, order number, formatted order
 * time, service name, title and a status label. The status text, and whether the delete icon or
 * the cancel button shows, are chosen from the order's state code. Both buttons open showDialog.
 * Its confirm button starts a background thread that calls
 * ScientificServiceBusinessImpl.orderstatus and reports the outcome through the supplied Handler
 * as message 111/-111 for a cancel or 222/-222 for a delete. The screen that owns the handler has
 * to act on those codes.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ScientificServiceOrderAdapter extends BaseAdapter {
	private ArrayList<ScientificServiceOrder> list;
	private LayoutInflater mInflater;
	private Context context;
	private Bitmap bitmap;
	String userid;
	String usertoken;
    /**
     * Receives the result codes from the worker threads; sendEmptyMessage delivers them on the
     * thread of this handler's Looper.
     */
    Handler  handler;

	public ScientificServiceOrderAdapter(Context context,
			ArrayList<ScientificServiceOrder> list,
			String userid,String usertoken,Handler handler) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.userid = userid;
		this.usertoken = usertoken;
		this.handler = handler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 获取每个子项
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_keyan_orderlist, null);
			holder = new ViewHolder();
			holder.orderId = (TextView) convertView.findViewById(R.id.tv_order_id);
			holder.startDate = (TextView) convertView.findViewById(R.id.tv_order_startdate);
			holder.type = (TextView) convertView.findViewById(R.id.tv_order_type);
			holder.title = (TextView) convertView.findViewById(R.id.tv_order_title);
			holder.state = (TextView) convertView.findViewById(R.id.tv_order_state);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo_img);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.cancel = (TextView) convertView.findViewById(R.id.cancel);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScientificServiceOrder orderInfo = list.get(position);
		String servicelogo = orderInfo.getServiceLogo();
		holder.logo.setTag(servicelogo);
		// bitmap is not assigned anywhere in this class, so this sets a null bitmap and clears any
		// image left by a recycled row before Glide loads the new one.
		holder.logo.setImageBitmap(bitmap);
		// The tag was set to this same reference just above, so the check passes whenever
		// servicelogo is non-null.
		if(holder.logo.getTag()!=null&&holder.logo.getTag()==servicelogo){
			GlideUtils.display(this.context, holder.logo, servicelogo);
		}			
		holder.orderId.setText(orderInfo.getOrderNum());
		holder.startDate.setText(timeFormat(orderInfo.getOrderDate()));
		holder.type.setText(orderInfo.getServiceName());
		holder.title.setText(orderInfo.getOrderTitle());
		
		// "0" booked (cancel shown), "2" cancelled (delete shown), "4" in service (no action), and
		// any other state counts as finished (delete shown). INVISIBLE keeps the delete icon's
		// space, while GONE removes the cancel button.
		if(("0").equals(orderInfo.getOrderState())){
				holder.state.setText("已预订");
				holder.delete.setVisibility(View.INVISIBLE);
				holder.cancel.setVisibility(View.VISIBLE);
			}else if(("2").equals(orderInfo.getOrderState())){
				holder.state.setText("服务取消");	
				holder.delete.setVisibility(View.VISIBLE);	
				holder.cancel.setVisibility(View.GONE);
			}else if(("4").equals(orderInfo.getOrderState())){
				holder.state.setText("服务中");
				holder.delete.setVisibility(View.INVISIBLE);	
				holder.cancel.setVisibility(View.GONE);
			}else{
				holder.state.setText("服务完结");	
				holder.delete.setVisibility(View.VISIBLE);
				holder.cancel.setVisibility(View.GONE);
			}
		//取消、删除订单
		holder.delete.setOnClickListener(v -> showDialog(position));
		// Both buttons open the same dialog, and the dialog decides between cancel and delete from
		// the order's current state.
		holder.cancel.setOnClickListener(v -> showDialog(position));
		return convertView;
	}
	
	/**
	 * Builds a confirm dialog for the order at position. State "0" asks whether to cancel; every
	 * other state asks whether to delete the record.
	 */
	private void showDialog(final int position) {
		// 创建AlertDialog构造器
		final ScientificServiceOrder oj = list.get(position);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		// 设置显示对话框信息
		if(("0").equals(oj.getOrderState()))
			dialogBuilder.setMessage("正在等待接单，您是否需要取消订单？");	
		else
			dialogBuilder.setMessage("是否删除该订单记录？");
		// The confirm action branches on the state again: "0" sends status "1", "2" sends "3" and
		// "5" sends "6". For any other state, confirm does nothing.
		dialogBuilder.setPositiveButton("确定", (dialog, which) -> {
				if(("0").equals(oj.getOrderState())){
					Toast.makeText(context, "订单取消中",Toast.LENGTH_SHORT).show();
					// orderstatus runs on a new thread, and the outcome goes back through the
					// handler rather than touching views from this thread.
					new Thread(() -> {
                        try {
                            // orderId is turned into a String with +"". A return code of 0 counts
                            // as success; any other value is reported as failure.
                            int retcode = ScientificServiceBusinessImpl.getInstance(context).orderstatus(userid, usertoken, oj.getOrderId()+"", "1");
                            if (retcode == 0) {
                                handler.sendEmptyMessage(111);
                            } else {
                                handler.sendEmptyMessage(-111);
                            }
                        } catch (Exception e1) {
                            // Any exception is reported with the same failure code as a non-zero
                            // return, so the handler cannot tell the two apart.
                            e1.printStackTrace();
                            handler.sendEmptyMessage(-111);
                        }
                    }).start();
				}else if(("2").equals(oj.getOrderState())){
					Toast.makeText(context, "订单删除中",Toast.LENGTH_SHORT).show();
					new Thread(() -> {
                        try {
                            int retcode = ScientificServiceBusinessImpl.getInstance(context).orderstatus(userid, usertoken, oj.getOrderId()+"", "3");
                            if (retcode == 0) {
                                handler.sendEmptyMessage(222);
                            } else {
                                handler.sendEmptyMessage(-222);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            handler.sendEmptyMessage(-222);
                        }
                    }).start();
				}else if(("5").equals(oj.getOrderState())){
					Toast.makeText(context, "订单删除中",Toast.LENGTH_SHORT).show();
					new Thread(() -> {
                        try {
                            int retcode = ScientificServiceBusinessImpl.getInstance(context).orderstatus(userid, usertoken, oj.getOrderId()+"", "6");
                            if (retcode == 0) {
                                handler.sendEmptyMessage(222);
                            } else {
                                handler.sendEmptyMessage(-222);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            handler.sendEmptyMessage(-222);
                        }
                    }).start();
				}
		});
		// A null listener simply dismisses the dialog without any call.
		dialogBuilder.setNegativeButton("点错了", null);
		dialogBuilder.create().show();
	}
	
	  /**
	   * Reads the string as decimal seconds and multiplies by 1000 to get milliseconds, e.g. "90"
	   * becomes 90000 ms. A null or non-numeric value throws NumberFormatException. The pattern
	   * puts two spaces between the date and the time.
	   */
	  private String timeFormat(String timelongstr){
    	  // str转换成long
    	  long timelong  =  new Long(timelongstr).longValue();
    		
    	  SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    		return FMT.format( new Date(timelong*1000));
      }

	/**
	 * Returns the live list the adapter reads, not a copy.
	 */
	public ArrayList<ScientificServiceOrder> getList() {
		return list;
	}

	/**
	 * Replaces the backing list without refreshing; call notifyDataSetChanged afterwards.
	 */
	public void setList(ArrayList<ScientificServiceOrder> list) {
		this.list = list;
	}

	public class ViewHolder {
		TextView orderId;
		TextView startDate;
		TextView type;
		TextView title;
		TextView state;
		ImageView logo;
		ImageView delete;
		TextView cancel;
	}
}
