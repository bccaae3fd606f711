/*
 * Lets the user type one free-text "other" tag and hands it back to the calling activity as the
 * "othertag" extra with RESULT_OK. The save button returns the trimmed text at once, or shows a
 * toast when it is blank. The back icon and the Back key both go through finish_(), which closes
 * quietly when the field is blank and otherwise asks whether to save first.
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class YituNewAddOthertagActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the tag text; it is read both when saving and when leaving through finish_().
	 */
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yitu_new_create_othertag_activity);
		initInstance();
		initWidget();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.icon_back);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("其他标签");
		title.setVisibility(View.VISIBLE);

		TextView save = (TextView) findViewById(R.id.btn2_tv);
		save.setVisibility(View.VISIBLE);

		editText = (EditText) findViewById(R.id.add_othertag_content);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_iv:
			finish_();
			break;
		case R.id.btn2_tv:
			// The text is trimmed first, so input made only of spaces counts as empty: the toast
			// shows and the screen stays open.
			if (editText.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent();
			// The tag editor's onActivityResult reads this key for request code 3 and turns the
			// text into a tag.
			intent.putExtra("othertag", editText.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finish_() instead of the default key handling; other keys are left alone.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish_();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finish_() {
		// Captured as final so the dialog's listener returns the text as it stood when the dialog
		// opened.
		final String othertag = editText.getText().toString().trim();
		if (othertag.equals("")) {
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("是否保存？");
			// The "是" (save) answer is wired to the negative button and "否" to the positive one.
			// "否" finishes without setting a result, so the caller gets RESULT_CANCELED and adds
			// nothing.
			builder.setNegativeButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface di, int i) {
							Intent intent = new Intent();
							intent.putExtra("othertag", othertag);
							setResult(RESULT_OK, intent);
							finish();
						}
					});
			builder.setPositiveButton("否",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface di, int i) {
							finish();
						}
					});
			builder.show();
		}
	}
}
