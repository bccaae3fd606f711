/*
 * Shows a list of course time slots, one row per ScheduleKc, with its weeks, its weekday and
 * section range, and its place, and lets each field be edited or the row deleted through dialogs.
 * Confirming a dialog writes the change onto the same entity object and saves it with
 * WorkScheduleDBBusiness. It then raises the static isRefresh flags of ScheduleKcModifyActivity
 * and SchedulePlanFragment and rebinds the list. Week selection shares state with
 * ScheduleKcSelectWeekAdapter through that class's static isSelected map, which getPeriod reads
 * back when the week dialog is confirmed.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.schedule.ScheduleKcModifyActivity;
import com.solvezo.zhenlipai.activity.home.schedule.SchedulePlanFragment;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.speedven.pickview.widget.ArrayWheelAdapter;
import com.speedven.pickview.widget.NumericWheelAdapter;
import com.speedven.pickview.widget.OnWheelChangedListener;
import com.speedven.pickview.widget.WheelView;

import java.util.List;

public class ScheduleKcModifyAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<ScheduleKc> scheduleKcs;
	private WorkScheduleDBBusiness workScheduleDBBusiness;

	/**
	 * Wheels of the weekday and section dialog. They are reassigned every time selectWeekTime
	 * runs, so changingListener and the confirm button act on whichever dialog was opened last.
	 */
	private WheelView pick1;
	private WheelView pick2;
	private WheelView pick3;
	/**
	 * Toggle state of the three quick-select buttons in the week dialog. True means the next press
	 * applies that button's pattern; false means the next press clears all weeks. selectPeriod
	 * sets all three to true before each dialog opens.
	 */
	private boolean flag1, flag2, flag3 = true;

	public ScheduleKcModifyAdapter(Context context,
			List<ScheduleKc> scheduleKcs,
			WorkScheduleDBBusiness workScheduleDBBusiness) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.scheduleKcs = scheduleKcs;
		this.workScheduleDBBusiness = workScheduleDBBusiness;
	}

	@Override
	public int getCount() {
		return scheduleKcs.size();
	}

	@Override
	public Object getItem(int i) {
		return scheduleKcs.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_kc_modify_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.period = (TextView) convertView
					.findViewById(R.id.period);
			viewHolder.weekTime = (TextView) convertView
					.findViewById(R.id.weekTime);
			viewHolder.place = (TextView) convertView.findViewById(R.id.place);
			viewHolder.delete = (ImageView) convertView
					.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty string marks a field that has not been set yet, and the row shows a tap-to-edit
		// prompt in its place.
		final ScheduleKc entity = scheduleKcs.get(position);
		String period = entity.getPeriod();
		String week = entity.getWeek();
		String time = entity.getTime();
		String place = entity.getPlace();
		if ("".equals(period)) {
			viewHolder.period.setText("点击修改周数");
		} else {
			viewHolder.period.setText(CalendarUtils.formatPeriod(period));
		}
		if ("".equals(week) || "".equals(time)) {
			viewHolder.weekTime.setText("点击修改节数");
		} else {
			// Time is stored as "start,end", so a time of "2,4" is shown as "2-4节" after the
			// weekday text from CalendarUtils.s_week.
			viewHolder.weekTime
					.setText(CalendarUtils.s_week(entity.getWeek()) + " "
							+ entity.getTime().replaceAll(",", "-") + "节");
		}
		if ("".equals(place)) {
			viewHolder.place.setText("点击修改地点");
		} else {
			viewHolder.place.setText(entity.getPlace());
		}

		// Listeners are attached again on every bind because a recycled row may previously have
		// shown a different entity or position.
		viewHolder.period.setOnClickListener(v -> {
			selectPeriod(entity);
		});

		viewHolder.weekTime.setOnClickListener(v -> {
			selectWeekTime(entity);
		});

		viewHolder.place.setOnClickListener(v -> {
			updatePlace(entity);
		});

		viewHolder.delete.setOnClickListener(view -> {
			delete(position);
		});

		return convertView;
	}

	/**
	 * Confirming deletes the row by its entity id in the database, then removes the same index
	 * from the list. The list removal and rebind happen even if the database call throws, but the
	 * refresh flags are set only when the call succeeds.
	 */
	private void delete(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("删除这个课程时间?");
		builder.setPositiveButton("确定", (dialog, which) -> {
			try {
				workScheduleDBBusiness.deleteKcForId(scheduleKcs.get(position)
						.getId());
				ScheduleKcModifyActivity.isRefresh = true;
				SchedulePlanFragment.isRefresh = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			scheduleKcs.remove(position);
			ScheduleKcModifyAdapter.this.notifyDataSetChanged();
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Builds a 30-week grid whose selection lives in ScheduleKcSelectWeekAdapter.isSelected. The
	 * constructor of that adapter seeds the grid from the entity's current period.
	 */
	private void selectPeriod(final ScheduleKc entity) {
		flag1 = true;
		flag2 = true;
		flag3 = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater factory = LayoutInflater.from(context);
		final View view = factory.inflate(R.layout.schedule_kc_week, null);
		GridView gv = (GridView) view.findViewById(R.id.week);
		Button bt1 = (Button) view.findViewById(R.id.bt1);
		Button bt2 = (Button) view.findViewById(R.id.bt2);
		Button bt3 = (Button) view.findViewById(R.id.bt3);
		final ScheduleKcSelectWeekAdapter mAdapter = new ScheduleKcSelectWeekAdapter(
				context, entity.getPeriod());
		gv.setAdapter(mAdapter);
		// Each tap flips one week's flag in the shared map and redraws the grid.
		gv.setOnItemClickListener((parent, view1, position, id) -> {
			if (ScheduleKcSelectWeekAdapter.isSelected.get(position)) {
				ScheduleKcSelectWeekAdapter.isSelected.put(position, false);
			} else {
				ScheduleKcSelectWeekAdapter.isSelected.put(position, true);
			}
			mAdapter.notifyDataSetChanged();
		});
		// For example, pressing bt1 once selects weeks 1, 3, 5 up to 29 and sets flag1 to false;
		// pressing it again clears every week. Pressing bt2 or bt3 in between sets flag1 back to
		// true, so bt1 applies its pattern again.
		bt1.setOnClickListener(view12 -> {
			if (flag1) {
				mAdapter.monocyclicPeriod();
				flag1 = false;
				flag2 = true;
				flag3 = true;
			} else {
				mAdapter.allNoPeriod();
				flag1 = true;
			}
			mAdapter.notifyDataSetChanged();
		});
		bt2.setOnClickListener(view13 -> {
			if (flag2) {
				mAdapter.biweeklyPeriod();
				flag2 = false;
				flag1 = true;
				flag3 = true;
			} else {
				mAdapter.allNoPeriod();
				flag2 = true;
			}
			mAdapter.notifyDataSetChanged();

		});
		bt3.setOnClickListener(view14 -> {
			if (flag3) {
				mAdapter.allPeriod();
				flag3 = false;
				flag1 = true;
				flag2 = true;
			} else {
				mAdapter.allNoPeriod();
				flag3 = true;
			}
			mAdapter.notifyDataSetChanged();
		});

		builder.setView(view);
		// When no week is selected, getPeriod returns "", and the stored period is left unchanged.
		builder.setPositiveButton("确定", (dialog, which) -> {
			String newPeriod = getPeriod();
			if (!"".equals(newPeriod)) {
				entity.setPeriod(newPeriod);
				try {
					workScheduleDBBusiness.updateKc(entity);
					ScheduleKcModifyActivity.isRefresh = true;
					SchedulePlanFragment.isRefresh = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				ScheduleKcModifyAdapter.this.notifyDataSetChanged();
			}

		});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Wheel items are zero-based: weekday item 0 is 周一, and section items 0 to 7 stand for
	 * sections 1 to 8. Stored values are therefore the item index plus one.
	 */
	private void selectWeekTime(final ScheduleKc entity) {

		LayoutInflater factory = LayoutInflater.from(context);
		final View view = factory.inflate(R.layout.popwindow_weektimepick,
				null);
		pick1 = (WheelView) view.findViewById(R.id.pick1);
		pick1.setAdapter(new ArrayWheelAdapter<>(new String[]{"周一",
				"周二", "周三", "周四", "周五", "周六", "周日"}, 7));
		pick1.setCyclic(true);

		pick2 = (WheelView) view.findViewById(R.id.pick2);
		pick2.setAdapter(new NumericWheelAdapter(1, 8));
		pick2.setLabel("节");
		pick2.setCyclic(true);
		pick2.addChangingListener(changingListener);

		pick3 = (WheelView) view.findViewById(R.id.pick3);
		pick3.setAdapter(new NumericWheelAdapter(1, 8));
		pick3.setLabel("节");
		pick3.setCyclic(true);
		pick3.addChangingListener(changingListener);

		if ("".equals(entity.getWeek())) {
			pick1.setCurrentItem(0);
		} else {
			pick1.setCurrentItem(Integer.valueOf(entity.getWeek()) - 1);
		}
		if ("".equals(entity.getTime())) {
			pick2.setCurrentItem(0);
			pick3.setCurrentItem(0);
		} else {
			// For example, a week of "3" and a time of "2,4" put the three wheels on items 2, 1
			// and 3.
			String[] time = entity.getTime().split(",");
			pick2.setCurrentItem(Integer.valueOf(time[0]) - 1);
			pick3.setCurrentItem(Integer.valueOf(time[1]) - 1);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setPositiveButton("确定", (dialog, which) -> {
			// Confirming always writes both the week and the time, even if no wheel was moved.
			String newWeek = (pick1.getCurrentItem() + 1) + "";
			String newTime = (pick2.getCurrentItem() + 1) + ","
					+ (pick3.getCurrentItem() + 1);

			entity.setWeek(newWeek);
			entity.setTime(newTime);
			try {
				workScheduleDBBusiness.updateKc(entity);
				ScheduleKcModifyActivity.isRefresh = true;
				SchedulePlanFragment.isRefresh = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			ScheduleKcModifyAdapter.this.notifyDataSetChanged();
		});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Registered on both section wheels, so moving either one triggers the check. For example,
	 * with the start on item 4 (section 5) and the end on item 2 (section 3), the end wheel jumps
	 * to item 4.
	 */
	OnWheelChangedListener changingListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// 结束节不能早于开始节
			int first = pick2.getCurrentItem();
			int end = pick3.getCurrentItem();
			if (first > end) {
				pick3.setCurrentItem(first);
			}
		}
	};

	/**
	 * The entered text is trimmed and saved even when empty, which puts the row back to its
	 * tap-to-edit prompt.
	 */
	private void updatePlace(final ScheduleKc entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater factory = LayoutInflater.from(context);
		final View view = factory.inflate(R.layout.schedule_text, null);
		final EditText et = (EditText) view.findViewById(R.id.et);
		et.setHint("上课地点");
		SoftInputManage.show(et, 200L);

		builder.setView(view);
		builder.setPositiveButton("确定", (dialog, which) -> {
			String place = et.getText().toString().trim();
			entity.setPlace(place);
			try {
				workScheduleDBBusiness.updateKc(entity);
				ScheduleKcModifyActivity.isRefresh = true;
				SchedulePlanFragment.isRefresh = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			ScheduleKcModifyAdapter.this.notifyDataSetChanged();
		});
		builder.setNegativeButton("取消", null);
		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Builds the period string from the shared selection map; weeks 1 and 3 give " 1 , 3 ,". The
	 * string relies on all 30 keys having been filled, which the week dialog's adapter does when
	 * it is constructed.
	 */
	private String getPeriod() {
		String period = "";
		for (int i = 0; i < 30; i++) {
			if (ScheduleKcSelectWeekAdapter.isSelected.get(i)) {
				period += " " + (i + 1) + " ,";
			}
		}
		return period;
	}

	public List<ScheduleKc> getScheduleKcs() {
		return scheduleKcs;
	}

	/**
	 * Replaces the list without rebinding; the view reflects the new list only after the next
	 * notifyDataSetChanged.
	 */
	public void setScheduleKcs(List<ScheduleKc> scheduleKcs) {
		this.scheduleKcs = scheduleKcs;
	}

	/**
	 * Cached in each row's tag so that findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView period;
		TextView weekTime;
		TextView place;
		ImageView delete;
	}

}
