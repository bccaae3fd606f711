/*
 * Binds a list of GDLMyVisitorItemBean visits to rows of gdl_me_visitor_item, grouped under date
 * headers, with a follow button per visitor. For each row, getView formats the visit time, given
 * in seconds, through getLongToDateString and trims the job title. It hides the date header when
 * the row above falls on the same calendar day, so headers group correctly only when visits of one
 * day sit next to each other. Tapping follow sends the request on a worker thread, and a result
 * that came back is applied on the UI thread. The list, user id and token come from the
 * constructor.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorItemBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GDLMeVisitorAdapter extends BaseAdapter {

	private Context context;
	private List<GDLMyVisitorItemBean> list;
	private SharedPreferenceUtil spu;

	public GDLMeVisitorAdapter(SharedPreferenceUtil spu, int userid, String token, Context context,
			List<GDLMyVisitorItemBean> list) {
		List<GDLMyVisitorItemBean> beans = new ArrayList<GDLMyVisitorItemBean>();
		this.spu = spu;
		this.context = context;
		this.list = list;
		this.userid = userid;
		this.token = token;
		forumBusiness = ForumBusinessImpl.getInstance(this.context);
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
		// Reuses the holder kept as the tag of a recycled row; a row is inflated and looked up
		// only when convertView is null.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.gdl_me_visitor_item, null);
			holder.datetime = (TextView) convertView.findViewById(R.id.datetime);
			holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
			holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.docdep = (TextView) convertView.findViewById(R.id.docdep);
			holder.jobtitle = (TextView) convertView.findViewById(R.id.jobtitle);
			holder.hospital = (TextView) convertView.findViewById(R.id.hospital);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.guanzhuLl = (LinearLayout) convertView.findViewById(R.id.guanzhu_ll);
			holder.guanzhuIv = (ImageView) convertView.findViewById(R.id.guanzhu_iv);
			holder.guanzhuTv = (TextView) convertView.findViewById(R.id.guanzhu_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GDLMyVisitorItemBean bean = list.get(position);
		GlideUtils.display(context, holder.headView, bean.getUserImage(), R.drawable.ic_circle_contact_default);
		setViewData(holder.name, bean.getNickName());
		setViewData(holder.hospital, bean.getHospitalName());

		setViewData(holder.docdep, bean.getUserDep());
		// Clock time of the visit; a visitTime of 0 gives an empty string.
		holder.time.setText(getLongToDateString("HH:mm", bean.getVisitTime()));

		// 职称只保留括号前的部分
		String tmptitle = bean.getDcotorTitle();
		String title = "";
		if(tmptitle.contains("（")){
			String[] titleArray = tmptitle.split("（");
			title = titleArray[0];
		}else if(tmptitle.contains("(")){
			String[] titleArray = tmptitle.split("\\(");
			title = titleArray[0];
		}else{
			title = tmptitle;
		}
		setViewData(holder.jobtitle, title);

		// Header text: 今天 only when both the year and the MM-dd match the device clock. Another
		// day of this year shows the MM月dd日 form, and any other year shows the full yyyy年MM月dd日.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String date = sdf.format(new Date(System.currentTimeMillis()));

		int visittimeYear = Integer.parseInt(getLongToDateString("yyyy", bean.getVisitTime()));
		String visittime = getLongToDateString("MM-dd", bean.getVisitTime());
		if (year == visittimeYear) {
			if (date.equals(visittime)) {
				holder.datetime.setText("今天");
			} else {
				holder.datetime.setText(getLongToDateString("MM月dd日", bean.getVisitTime()));
			}
		} else {
			holder.datetime.setText(getLongToDateString("yyyy年MM月dd日", bean.getVisitTime()));
		}

		// 与上一条同一天时隐藏日期标题
		if (position != 0) {
			// Compares the full yyyy-MM-dd strings of this item and the previous one, so row 0
			// always shows its header. For example, three visits on one day followed by one on the
			// next day show headers only on rows 0 and 3.
			currentTime = getLongToDateString("yyyy-MM-dd", bean.getVisitTime());
			int tmpposition = position - 1;
			final GDLMyVisitorItemBean tmpbean = list.get(tmpposition);
			lastTime = getLongToDateString("yyyy-MM-dd", tmpbean.getVisitTime());
			if (currentTime.equals(lastTime)) {
				holder.datetime.setVisibility(View.GONE);
			} else {
				holder.datetime.setVisibility(View.VISIBLE);
			}
		} else {
			holder.datetime.setVisibility(View.VISIBLE);
		}
		// Only an isFocus of 0 shows the button, labelled 关注. After a follow sets isFocus to 1,
		// the next bind hides it.
		if(0 == bean.getIsFocus() ){
			holder.guanzhuLl.setVisibility(View.VISIBLE);
			holder.guanzhuTv.setText("关注");
			holder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);
		}else{
			holder.guanzhuLl.setVisibility(View.GONE);
		}
		// Records which visitor this reused row now shows; the callback checks it before changing
		// the views.
		holder.guanzhuLl.setTag(bean);
		final ViewHolder viewHolder = holder;
		holder.guanzhuLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
					return ;
				}
				// getUserId is already an int here, so no parsing is needed before the request.
				final int userId = bean.getUserId();
				new Thread(){
					public void run(){
						// succeeded turns true only when the call returns without throwing; result
						// then holds its return code.
						int result = 0;
						boolean succeeded = false;
						try {
							result = forumBusiness.focusUserOrBBSSection( userid,token, userId,1, 0);
							succeeded = true;
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// The UI is updated only when the call returned, using this request's
							// own result. The update is skipped unless context is an Activity that
							// is not finishing.
							final int focusResult = result;
							if(succeeded && context != null && (context instanceof Activity) && !((Activity)context).isFinishing()){
								((Activity)context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// 0 marks the visitor as followed; the row changes only
										// while it still shows this visitor.
										if(focusResult == 0 ){
											// The item is updated even when the row was recycled,
											// so the button is hidden when the item is next bound.
											bean.setIsFocus(1);
										}
										if(viewHolder.guanzhuLl.getTag() != bean){
											return;
										}
										if(focusResult == 0 ){
											viewHolder.guanzhuTv.setText("已关注");
											viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus_);	
										}else{
											viewHolder.guanzhuTv.setText("关注");
											viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);	
										}
									}
								});
						}
						}
					}
				}.start();
			}
		});
		return convertView;
	}

	/**
	 * Hides the view for null, empty or the literal text "null"; otherwise it sets the text and
	 * makes the view visible again for recycled rows.
	 */
	private void setViewData(TextView v, String data) {
		if (data == null || data.equals("") || data.equals("null")) {
			v.setVisibility(View.GONE);
		} else {
			v.setText(data);
			v.setVisibility(View.VISIBLE);
		}
	}

	// millSec 以秒为单位
	private String getLongToDateString(String dateFormat, long millSec) {
		if (millSec == 0) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec * 1000);
		return sdf.format(date);
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		private TextView datetime;
		private ImageView headView;
		private TextView name;
		private TextView jobtitle;
		private TextView hospital;
		private TextView time;
		private RelativeLayout allLayout;
		private LinearLayout guanzhuLl;
		private ImageView guanzhuIv;
		private TextView guanzhuTv;

		private TextView docdep;
	}

	public void setItems(List<GDLMyVisitorItemBean> list) {
		this.list = list;

	}

	/**
	 * Taken from ForumBusinessImpl.getInstance in the constructor and used from worker threads.
	 */
	private ForumBusiness forumBusiness;
	private String token;
	private int userid;
	/**
	 * Scratch values written and read within one getView call to compare the day strings of
	 * adjacent items; nothing depends on them between calls.
	 */
	private String currentTime;
	private String lastTime;

}
