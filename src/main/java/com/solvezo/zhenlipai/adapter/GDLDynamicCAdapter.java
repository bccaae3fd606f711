/*
 * Fills rows of a feed whose items hold either a doctor or a hospital, showing a name, job title,
 * department, a hospital or level line, the submitter and a relative time. The doctor wins when an
 * item has both. Each kind sets its own row click: a doctor row opens the doctor page, or a
 * contact page when the doctor id is 0, and a hospital row opens PracHospitalDetialActivity.
 * setViewData hides any text that is null, empty or the word "null", and getLongToDateString
 * formats second-based times for entries older than thirty days.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLDynamicItemBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GDLDynamicCAdapter extends BaseAdapter{
	private Context context;
    private SharedPreferenceUtil spu;
	private List<GDLDynamicItemBean> list=new ArrayList<>();

	public GDLDynamicCAdapter( SharedPreferenceUtil spu,Context context, List<GDLDynamicItemBean> list) {
		super();
        this.spu = spu;
		this.context = context;
		this.list = list;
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
		ViewHolder holder = null;
        if(convertView==null){
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(context).inflate(R.layout.gdl_dynamic_child_item, null);
        	holder.allLayout = (LinearLayout) convertView.findViewById(R.id.all_layout);
        	holder.headView = convertView.findViewById(R.id.headIv);
    	    holder.name = (TextView)convertView.findViewById(R.id.name);
    	    holder.docdep = (TextView)convertView.findViewById(R.id.docdep);
    	    holder.jobtitle = (TextView)convertView.findViewById(R.id.jobtitle);
    	    holder.hospital = (TextView)convertView.findViewById(R.id.hospital);
    	    holder.time = (TextView)convertView.findViewById(R.id.time);
    	    holder.submitName = (TextView)convertView.findViewById(R.id.submitname);
        	convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }
	
        final GDLDynamicItemBean item = list.get(position);
        final GDL doctor = item.getDoctor();
        final PracHospital hospital = item.getHospital();
        
        // The tag keyed by R.string.app_name records which kind of item the recycled head view
        // last showed, and that kind's default image is restored before the new row is bound.
        if(holder.headView.getTag(R.string.app_name)!=null){
            if(holder.headView.getTag(R.string.app_name).equals("良医")){
                holder.headView.setImageResource(R.drawable.ic_circle_contact_default);
            }else if (holder.headView.getTag(R.string.app_name).equals("实习医院")){
                holder.headView.setImageResource(R.drawable.gdl_dynamic_hospital);
            }
        }

        if(doctor != null) {
            //头像
            GlideUtils.display(context, holder.headView, doctor.getAvatar(), R.drawable.ic_circle_contact_default);
            holder.headView.setTag(R.string.app_name,"良医");
            //姓名
            setViewData(holder.name, doctor.getName());
            //职称
            String jobTitle;
			// Keeps the text before the first full-width or ASCII opening parenthesis, checking
			// full-width first; a title that starts with a parenthesis becomes empty and is
			// hidden.
			if(doctor.getJobTitle().contains("（")){
				String[] arrFz = doctor.getJobTitle().split("（");
			    jobTitle = arrFz[0];
			}else if(doctor.getJobTitle().contains("(")){
				String[] arrCut = doctor.getJobTitle().split("\\(");
			    jobTitle = arrCut[0];
			}else {
			    jobTitle = doctor.getJobTitle();
			}
            setViewData(holder.jobtitle, jobTitle);
            //就职医院/职务
            setViewData(holder.hospital, doctor.getHospital());
            //科室
            setViewData(holder.docdep, doctor.getDepartment().getDepartmentName());
            //提名者
            if(doctor.getSubmitName() == null || doctor.getSubmitName().equals("")||doctor.getSubmitName().equals("null")) {
            	holder.submitName.setVisibility(View.GONE);
            }else {
            	holder.submitName.setText(doctor.getSubmitName()+"  提名");
            	holder.submitName.setVisibility(View.VISIBLE);
            }
            //时间显示
			long dataTime= doctor.getDataTime()*1000L;
            long timeDifference = System.currentTimeMillis() - dataTime;
            // Under an hour shows whole minutes, under a day whole hours, under thirty days whole
            // days, and anything older a month-and-day date. Example: 90 minutes is 5,400,000 ms,
            // past the hour bound, so it shows 1 hour. A future time gives a negative difference
            // and lands in the minutes case.
            if (timeDifference < 60 * 60 * 1000) {// 一小时内显示：**分钟前
                int time = (int) (timeDifference / (1000 * 60));
                holder.time.setText(time + "分钟前");
            } else if (timeDifference < (1000 * 60 * 60 * 24)) {// 一天内显示：**小时前
                int time = (int) (timeDifference / (1000 * 60 * 60));
                holder.time.setText(time + "小时前");
            } else if (timeDifference < (1000L * 60 * 60 * 24 * 30)) {// 一个月内显示
                int time = (int) (timeDifference / (1000 * 60 * 60 * 24));
                holder.time.setText(time + "天前");
            } else {
                String lastChangeTime = getLongToDateString("MM月dd日", doctor.getDataTime());
                holder.time.setText(lastChangeTime);
            }
            
            holder.allLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // A nonzero doctor id opens the doctor page only when the stored "isTourist"
				    // preference is 1; any other value shows a toast and routes to the tourist
				    // login path. An id of 0 opens a contact page built from the submitter's id
				    // with the doctor's name and avatar.
				    if(doctor!=null&&doctor.getId()!=0){
    						if (spu.loadIntPrefer("isTourist") == 1) {
								Intent intent = new Intent();
								intent.putExtra("doctor", doctor);
								FeatureRouter.getInstance().startFeatureComponent(context, "/gdl/doctor/info/main", intent.getExtras());
    					    }else {
    					    	Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
    							FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
    					    }
				    }else {
				    	Contact contact= new Contact();
				    	contact.setImUserId(doctor.getSubmitId());
				    	contact.setImNickName(doctor.getName());
						contact.setImUserImage(doctor.getAvatar());
						Intent intent = new Intent();
						intent.putExtra("contact", contact);
						intent.putExtra("fromGroup", true);
						FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
				    }
				}
			});
        }else if(hospital != null) {
            //头像
            holder.headView.setImageResource(R.drawable.gdl_dynamic_hospital);
            holder.headView.setTag(R.string.app_name,"实习医院");
            //姓名
            setViewData(holder.name, hospital.getHospitalName());
            //职称
			setViewData(holder.jobtitle, "");
            //就职医院/职务
            setViewData(holder.hospital, hospital.getDataLevel());
            //科室
			setViewData(holder.docdep, "");
            //提名者
            if(hospital.getSubmitName() == null || hospital.getSubmitName().equals("")||hospital.getSubmitName().equals("null")) {
            	holder.submitName.setVisibility(View.GONE);
            }else {
            	holder.submitName.setText(hospital.getSubmitName()+"  提名");
            	holder.submitName.setVisibility(View.VISIBLE);
            }
            //时间显示
			long dataTime= 0;
			try {
				dataTime = Long.parseLong(hospital.getSubmitDate())*1000;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			long timeDifference = System.currentTimeMillis() - dataTime;
            if (timeDifference < 60 * 60 * 1000) {// 一小时内显示：**分钟前
                int time = (int) (timeDifference / (1000 * 60));
                holder.time.setText(time + "分钟前");
            } else if (timeDifference < (1000 * 60 * 60 * 24)) {// 一天内显示：**小时前
                int time = (int) (timeDifference / (1000 * 60 * 60));
                holder.time.setText(time + "小时前");
            } else if (timeDifference < (1000L * 60 * 60 * 24 * 30)) {// 一个月内显示
                int time = (int) (timeDifference / (1000 * 60 * 60 * 24));
                holder.time.setText(time + "天前");
            } else {
				long submitTime = 0;
				try {
					submitTime = Long.parseLong(hospital.getSubmitDate());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String lastChangeTime = getLongToDateString("MM月dd日", submitTime);
                holder.time.setText(lastChangeTime);
            }
            
            holder.allLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,PracHospitalDetialActivity.class);
					intent.putExtra("hospital",hospital);
					context.startActivity(intent);
				}
			});
        }
		return convertView;
	}
	
	/**
	 * Hides the view for null, empty or the literal "null", and otherwise sets and shows it, so a
	 * recycled view hidden by an earlier row appears again.
	 */
	private void setViewData(TextView tv,String str) {
		 if(str == null || str.equals("")||str.equals("null")) {
	     	tv.setVisibility(View.GONE);
	     }else {
	     	tv.setText(str);
	     	tv.setVisibility(View.VISIBLE);
	     }
	}
	
    /**
     * timeStamp is in seconds and is multiplied by 1000 for Date, and 0 returns an empty string.
     * Formatting uses the device's default locale and time zone.
     */
    private String getLongToDateString(String dataFormat, long timeStamp) {
		if(timeStamp == 0)
			return "";
		SimpleDateFormat sfd = new SimpleDateFormat(dataFormat);
		Date date = new Date(timeStamp * 1000);
		return sfd.format(date);
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setItems(List<GDLDynamicItemBean> list2) {
		this.list=list2;
	}


	 /**
	  * Holds a row's child views, stored in the row view's tag.
	  */
	 class ViewHolder{
	    private LinearLayout allLayout;
		private ImageView headView;
		private TextView name;
		private TextView docdep;
		private TextView jobtitle;
		private TextView hospital;
		private TextView time;
		private TextView submitName;
	}
}
