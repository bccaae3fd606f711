/*
 * Lists saved shift templates, each row showing name, start time, end time, remark and a delete
 * icon. Tapping name or remark opens a text dialog (updateTv), tapping a time opens an hour and
 * minute wheel dialog (getTimePick), and the delete icon opens a confirmation (delete). Every
 * confirmed edit changes the SchedulePb in place, stamps its update time, writes it through
 * workScheduleDBBusiness and redraws the list. Text edits and deletes also set the static
 * isRefresh flags on SchedulePbMbModifyActivity and SchedulePlanFragment so those screens reload;
 * time edits do not set them.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.schedule.SchedulePbMbModifyActivity;
import com.solvezo.zhenlipai.activity.home.schedule.SchedulePlanFragment;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.speedven.pickview.widget.NumericWheelAdapter;
import com.speedven.pickview.widget.WheelView;

import java.util.ArrayList;

public class SchedulePbMbModifyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SchedulePb> schedulePbmbs;
	private WorkScheduleDBBusiness workScheduleDBBusiness;
	private Context context;

	// 没有模板显示
	private TextView isVisibility;

	public SchedulePbMbModifyAdapter(Context context, ArrayList<SchedulePb> schedulePbmbs,
									 WorkScheduleDBBusiness workScheduleDBBusiness, TextView isVisibility) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.schedulePbmbs = schedulePbmbs;
		this.workScheduleDBBusiness = workScheduleDBBusiness;
		this.isVisibility = isVisibility;
	}

	@Override
	public int getCount() {
		return schedulePbmbs.size();
	}

	@Override
	public Object getItem(int position) {
		return schedulePbmbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_pbmb_modify_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click lambdas below edit this same template object.
		final SchedulePb pb = schedulePbmbs.get(position);
		holder.name.setText(pb.getName());
		holder.startTime.setText(pb.getStartTime());
		holder.endTime.setText(pb.getEndTime());
		holder.remark.setText(pb.getRemark());
		// In updateTv type 1 edits the name and 2 the remark; in getTimePick 1 is start time and 2
		// is end time.
		holder.name.setOnClickListener(v -> updateTv(pb.getName(), pb, 1));

		holder.startTime.setOnClickListener(v -> getTimePick(pb.getStartTime(), pb, 1));
		holder.endTime.setOnClickListener(v -> getTimePick(pb.getEndTime(), pb, 2));
		holder.remark.setOnClickListener(v -> updateTv(pb.getRemark(), pb, 2));

		holder.delete.setOnClickListener(view -> {
			delete(position);
		});

		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView startTime;
		TextView endTime;
		TextView remark;
		ImageView delete;

	}

	// 修改排班模板
	private void updateTv(String handle, final SchedulePb bean, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View view = mInflater.inflate(R.layout.schedule_text, null);
		final EditText et = view.findViewById(R.id.et);
		// Placeholder texts are not copied into the field; the field starts empty with a hint, and
		// confirming it empty stores an empty string.
		if ("未命名".equals(handle)) {
			et.setText("");
			et.setHint("名称");
		} else if ("无备注".equals(handle)) {
			et.setText("");
			et.setHint("备注");
		} else {
			et.setText(handle);
		}
		SoftInputManage.show(et, 200L);
		builder.setView(view);
		builder.setPositiveButton("确定", (dialog, which) -> {
            String etStr = et.getText().toString().trim();
            // Any type other than 1 or 2 changes no field but still stamps the time and saves.
            if (type == 1) {
                bean.setName(etStr);
            } else if (type == 2) {
                bean.setRemark(etStr);
            }

            bean.setUpdateTime(CalendarUtils.getDateTime());

            // A database failure is only printed; the in-memory template keeps the edit and the
            // list redraws anyway.
            try {
                workScheduleDBBusiness.updatePbMb(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SchedulePbMbModifyActivity.isRefresh = true;
            SchedulePlanFragment.isRefresh = true;
            notifyDataSetChanged();
        });
		builder.setNegativeButton("取消", null);
		Dialog dialog = builder.create();
		dialog.show();
	}

	// 删除排班模板
	private void delete(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("删除这个排班?");
		builder.setPositiveButton("确定", (dialog, which) -> {
            try {
                // The record is deleted by id before the row leaves the list; the row is removed
                // even if the database call throws.
                workScheduleDBBusiness.deletePbMb(schedulePbmbs.get(position).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removes by index, using the position captured when the row was bound.
            schedulePbmbs.remove(position);

            if (schedulePbmbs.size() == 0) {
                isVisibility.setVisibility(View.VISIBLE);
            }
            SchedulePbMbModifyActivity.isRefresh = true;
            SchedulePlanFragment.isRefresh = true;

            notifyDataSetChanged();
        });

		builder.setNegativeButton("取消", null);
		Dialog dialog = builder.create();
		dialog.show();
	}

	private void getTimePick(String time, final SchedulePb bean, final int type) {
		View vv = mInflater.inflate(R.layout.popwindow_timepick, null);
		final WheelView hours = vv.findViewById(R.id.hour);
		hours.setAdapter(new NumericWheelAdapter(0, 23)); // 设置可显示的小时范围
		hours.setLabel("时");// 添加文字
		hours.setCyclic(true);// 可循环滚动

		final WheelView mins = vv.findViewById(R.id.mins);
		// Minute labels are zero-padded to two digits, for example 5 shows as 05.
		mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		mins.setLabel("分");
		mins.setCyclic(true);

		// The placeholder text opens the wheels at 07:00; otherwise the time must be
		// "hours:minutes", e.g. "08:30" selects hour item 8 and minute item 30, since each wheel's
		// items start at 0 so index equals value.
		if("点击修改时间".equals(time)){
			hours.setCurrentItem(7);
			mins.setCurrentItem(0);
		}else{

			String[] hms=time.split(":");

			// A string without a colon or with non-numeric parts makes these lines throw.
			hours.setCurrentItem(Integer.valueOf(hms[0]));
			mins.setCurrentItem(Integer.valueOf(hms[1]));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(vv);
		builder.setPositiveButton("确定", (dialog, which) -> {
            int hour = hours.getCurrentItem();
            int mins1 = mins.getCurrentItem();
            String hour1 = CalendarUtils.valueofNum(hour + "");
            String mins2 = CalendarUtils.valueofNum(mins1 + "");

            // Joins hour and minute with a colon, the same form the split above reads when the
            // picker reopens.
            String hours_min = hour1 + ":" + mins2;
            if (type == 1) {
                bean.setStartTime(hours_min);
            } else if (type == 2) {
                bean.setEndTime(hours_min);
            }

            bean.setUpdateTime(CalendarUtils.getDateTime());

            try {
                workScheduleDBBusiness.updatePbMb(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike name, remark and delete edits, no isRefresh flag is set for time changes.
            notifyDataSetChanged();
        });
		builder.setNegativeButton("取消", null);
		Dialog dialog = builder.create();
		dialog.show();
	}

	public ArrayList<SchedulePb> getSchedulePbmbs() {
		return schedulePbmbs;
	}

	/**
	 * Replaces the backing list without notifying; getCount and getView read the new list on the
	 * next redraw.
	 */
	public void setSchedulePbmbs(ArrayList<SchedulePb> schedulePbmbs) {
		this.schedulePbmbs = schedulePbmbs;
	}

}
