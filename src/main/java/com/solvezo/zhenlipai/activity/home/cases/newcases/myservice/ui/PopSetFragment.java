/*
 * Shows a dialog that asks for a whole-number price. It passes that price to a registered
 * DialogListener, together with a from code chosen by the caller. The arguments bundle must hold
 * editHintStr, title and from before onCreate reads them. onCreateView then builds a title-less
 * window with a transparent background and wires up the views. Pressing OK parses the field, and
 * only a positive value reaches the listener, which must be set through setDialogLisener first.
 * Cancel only dismisses.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.R;

public class PopSetFragment extends DialogFragment implements
		android.view.View.OnClickListener {
	/**
	 * Holds the host activity saved in onAttach. The keyboard service and the toasts use it, so it
	 * must be set before any view callback runs.
	 */
	private Activity activity;
	private DialogListener dialogLisener;
	private RelativeLayout dialogLayout;
	private EditText editText;
	private TextView ok_tv, cancle_tv, title_tv;
	private String editHintStr, title;
	/**
	 * Passed back unchanged with the price so the caller can tell which setting this dialog was
	 * opened for.
	 */
	private int from;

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

	/**
	 * getArguments() must be non-null here. A missing string key leaves the hint or title null,
	 * and a missing from key gives 0.
	 */
	private void initInstance() {
		editHintStr = this.getArguments().getString("editHintStr");
		from = this.getArguments().getInt("from");
		title = this.getArguments().getString("title");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 隐藏标题栏

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.myservice_set_pop_dialog, container);
		// ADJUST_RESIZE lets the window shrink when the keyboard opens, so the price field stays
		// in view.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A transparent window background leaves only the inflated layout's own background
		// visible.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		initView(v);
		return v;
	}

	private void initView(View view) {
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		ok_tv = (TextView) view.findViewById(R.id.ok_tv);
		ok_tv.setOnClickListener(this);
		dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
		// Tapping the dialog's outer layout hides the keyboard using that layout's window token,
		// and the dialog stays open.
		dialogLayout.setOnClickListener(v -> ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS));

		editText = (EditText) view.findViewById(R.id.edit_comment);
		editText.setHint(editHintStr);
		// Any back key event delivered to the focused field closes the dialog and is consumed, so
		// it goes no further.
		editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
		cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
		cancle_tv.setOnClickListener(this);
		title_tv.setText(title);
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
		case R.id.ok_tv:

			String s_price = editText.getText().toString();
			// Empty or non-numeric input only shows a prompt. Zero or a negative number keeps the
			// dialog open with a toast, so only a price above 0 reaches the listener.
			if (s_price != null && s_price.length() > 0) {
				int price;
				try {
					// Accepts whole numbers only: "12" gives 12. "1.5", "abc" or a value beyond
					// int range throws, shows the prompt toast and breaks out, so the dialog stays
					// open.
					price = new Integer(s_price);
				} catch (NumberFormatException e) {
					Toast.makeText(activity, "请输入咨询价格!", Toast.LENGTH_SHORT).show();
					break;
				}
				if (price > 0) {
					dialogLisener.getDialogListenerSetResult(price,from);
					dismiss();
				} else {
					Toast.makeText(activity, "输入咨询价格应大于0 ",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "请输入咨询价格!", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	public void setDialogLisener(DialogListener dialogLisener) {
		this.dialogLisener = dialogLisener;
	}

	/**
	 * Receives the checked positive price and the from value taken from the arguments.
	 */
	public interface DialogListener {
		public void getDialogListenerSetResult(int price, int from);

		public void cancle();
	}

}
