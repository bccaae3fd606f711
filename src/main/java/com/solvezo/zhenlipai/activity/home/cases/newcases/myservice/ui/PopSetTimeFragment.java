/*
 * Lets the user pick a daily time range for one entry, identified by the position argument, or
 * mark that entry as rest. Four PickerView columns hold the start and end hours and minutes, with
 * defaults of 08:00 and 17:59. Any selection refreshes the title with the current range.
 * Confirming turns the column labels back into numbers and requires the start to be strictly
 * before the end. It then hands both times and the position to the TimeDialogListener. The rest
 * button reports only the position, and cancel or a background tap just closes the dialog.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PopSetTimeFragment extends DialogFragment  implements
		android.view.View.OnClickListener{
	private LinearLayout dialogLayout;
	LinearLayout starttime_ll;
	private Activity activity;
	/**
	 * Receives the confirmed range or the rest choice, so it must be set through setDialogLisener
	 * before either button is pressed.
	 */
	private TimeDialogListener dialogLisener;
	TimePicker timpiker_st, timpiker_et;
	private PickerView hour_st_pv, minute_st_pv, hour_end_pv, minute_end_pv;
	private TextView yes_tv, cancle_tv, rest_tv, time_title_tv;
	/**
	 * Read from the arguments' "position" key in onCreate and sent back in every listener call, so
	 * the caller knows which entry was edited.
	 */
	private int position;
	int selectStatus=0;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
		initInstance();
	}

	private void initInstance() {
		position = this.getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 隐藏标题栏
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.myservice_pop_set_time, container);
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		initView(v);
		return v;
	}

	private void initView(View view) {
		Calendar calendar = Calendar.getInstance();
		timpiker_st = (TimePicker) view.findViewById(R.id.st_tp);
		starttime_ll=(LinearLayout)view. findViewById(R.id.starttime_ll);
		timpiker_st.setCurrentHour(8);
		timpiker_st.setCurrentMinute(0);
		timpiker_st.setIs24HourView(true);
		
		timpiker_et = (TimePicker) view.findViewById(R.id.et_tp);
		timpiker_et.setCurrentHour(17);
		timpiker_et.setCurrentMinute(59);
		timpiker_et.setIs24HourView(true);
		yes_tv =  view.findViewById(R.id.yes_tv);
		yes_tv.setOnClickListener(this);
		cancle_tv =  view.findViewById(R.id.cancle_tv);
		cancle_tv.setOnClickListener(this);
		rest_tv =  view.findViewById(R.id.rest_tv);
		rest_tv.setOnClickListener(this);
		dialogLayout = (LinearLayout) view.findViewById(R.id.dialogLayout);
		dialogLayout.setOnClickListener(this);
		time_title_tv = (TextView) view.findViewById(R.id.time_title_tv);
		hour_st_pv = (PickerView) view.findViewById(R.id.hour_st_pv);
		minute_st_pv = (PickerView) view.findViewById(R.id.minute_st_pv);
		hour_end_pv = (PickerView) view.findViewById(R.id.hour_end_pv);
		minute_end_pv = (PickerView) view.findViewById(R.id.minute_end_pv);
		// Hour columns cover 0 to 23 and minute columns 0 to 59, because end is exclusive. The
		// defaults give a starting range of 08:00 to 17:59.
		buildTime(hour_st_pv,0 ,24, 8, "时");
		buildTime(minute_st_pv,0, 60, 0, "分");
		buildTime(hour_end_pv,0, 24, 17, "时");
		buildTime(minute_end_pv,0, 60, 59, "分");
		// Each column's listener rebuilds the title from all four current selections, not only the
		// one that changed.
		selectListener(hour_st_pv);
		selectListener(minute_st_pv);
		selectListener(hour_end_pv);
		selectListener(minute_end_pv);
	}

	/**
	 * Builds labels from start up to end-1, each a two-digit number followed by the unit suffix,
	 * so 5 with the hour suffix becomes "05时". Because start is 0, each item's index equals its
	 * number, so index 8 holds "08时".
	 */
	private void buildTime(PickerView pv,int start, int end, int current, String type) {
		List<String> data = new ArrayList<String>();
		for (int i = start; i < end; i++) {
			data.add(formatIntToString(i) + type);
		}
		pv.setData(data, current);
	}

	/**
	 * Pads one-digit values with a leading zero: 5 becomes "05", while 17 and 59 stay as they are.
	 */
	private String formatIntToString(int h) {
		String s = h + "";
		if (s.length() == 1) {// 1位数，格式化成2位数
			return "0" + s;
		} else {
			return s;
		}
	}

	private void selectListener(PickerView pvt) {
		pvt.setOnSelectListener(text -> time_title_tv.setText(getCurrentSelect() + ""));
	}

	/**
	 * Converts each label back to a number and yields text such as "08:00- 17:59" from the four
	 * selections.
	 */
	private String getCurrentSelect() {
		int hour_start = stringToInt(hour_st_pv.getSelected());
		int minute_start = stringToInt(minute_st_pv.getSelected());
		int hour_end = stringToInt(hour_end_pv.getSelected());
		int minute_end = stringToInt(minute_end_pv.getSelected());
		String s = formatIntToString(hour_start) + ":"
				+ formatIntToString(minute_start) + "- "
				+ formatIntToString(hour_end) + ":"
				+ formatIntToString(minute_end);
		return s;
	}

	// 提取String 开头两位的整数
	private int stringToInt(String str) {
		// Reads the first two characters of a label: "08分" gives "08", the leading zero is dropped
		// to "8", and the result is 8. "17时" gives 17. A null string, one shorter than two
		// characters, or a non-numeric prefix all give 0.
		int ret = 0;
		try {
			
			if (str != null) {
				str = str.trim();
				if (!str.isEmpty() && str.length() > 1) {
					str = str.substring(0, 2);
					if (str.substring(0, 1).equals("0")) {
						str = str.substring(1, 2);
					}
					ret = 0;
					try {
						ret = Integer.valueOf(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_tv:
			dismiss();
			break;
		// A background tap first hides the keyboard for the activity's focused view, then closes
		// the dialog. Any failure there, such as requireActivity on a detached fragment, is
		// swallowed, so the dismiss still happens.
		case R.id.dialogLayout:
			try {
				FragmentActivity tActivity = requireActivity();
				InputMethodManager imm = (InputMethodManager) tActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				View view = tActivity.getCurrentFocus();
				if (view != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception e) {
			}
			dismiss();

			break;
		case R.id.rest_tv:
			
				// Rest sends only the position, with no times.
				dialogLisener.rest(position);
				dismiss();
			break;
		case R.id.yes_tv:

			int hour_start = stringToInt(hour_st_pv.getSelected());
			int minute_start = stringToInt(minute_st_pv.getSelected());
			int hour_end = stringToInt(hour_end_pv.getSelected());
			int minute_end = stringToInt(minute_end_pv.getSelected());
			// Compares minutes since midnight. 08:00 to 17:59 is 480 against 1079 and is accepted.
			// Equal times, or an end before the start, show a toast and leave the dialog open.
			if (hour_start * 60 + minute_start < hour_end * 60 + minute_end) {
				// Both times go out as zero-padded "HH:MM" strings, without the space used in the
				// title text.
				dialogLisener.getTimeDialogListenerSetResult(
						formatIntToString(hour_start) + ":"
								+ formatIntToString(minute_start),
						formatIntToString(hour_end) + ":"
								+ formatIntToString(minute_end), position);
				dismiss();
			} else {
				Toast.makeText(activity, "选择的结束时间应该大于开始时间!", Toast.LENGTH_SHORT)
						.show();

			}

			break;
		default:
			break;
		}
	}

	public void setDialogLisener(TimeDialogListener dialogLisener) {
		this.dialogLisener = dialogLisener;
	}

	public interface TimeDialogListener {
		public void getTimeDialogListenerSetResult(String stime, String etime,
				int position);

		public void rest(int position);
	}

}
