/*
 * Shows a small menu of rename, move and delete actions for an OCR case folder and returns the
 * chosen action to the calling activity as a result. The "position" extra decides whether rename
 * and delete are offered: at position 0 they are greyed out and disabled, which leaves only move.
 * A tap sets RESULT_OK with a "flag" extra of 1, 2 or 3 and finishes. A touch-down that reaches
 * the activity itself closes it without setting a result.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class OcrCasesFolderMoreActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView renameTx, moveTx, deleteTx;
	/**
	 * Defaults to 0 when the extra is missing, which also disables rename and delete.
	 */
	private int posintion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocrcases_folder_more);
		// Must run before initWidget, because initWidget reads posintion to enable or grey out the
		// options.
		getIntentData();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	protected void getIntentData() {
		super.getIntentData();
		posintion = getIntent().getIntExtra("position", 0);
	}

	protected void initWidget() {
		super.initWidget();
		renameTx = (TextView) findViewById(R.id.remaneTx);
		moveTx = (TextView) findViewById(R.id.moveTx);
		deleteTx = (TextView) findViewById(R.id.deleteTx);
		if (posintion == 0) {
			renameTx.setTextColor(context.getResources().getColor(R.color.gray));
			deleteTx.setTextColor(context.getResources().getColor(R.color.gray));
			renameTx.setEnabled(false);
			deleteTx.setEnabled(false);
			renameTx.setClickable(false);
			deleteTx.setClickable(false);
		} else {
			renameTx.setTextColor(context.getResources().getColor(R.color.black));
			deleteTx.setTextColor(context.getResources().getColor(R.color.black));
			renameTx.setEnabled(true);
			deleteTx.setEnabled(true);
			renameTx.setClickable(true);
			deleteTx.setClickable(true);
		}
		renameTx.setOnClickListener(this);
		moveTx.setOnClickListener(this);
		deleteTx.setOnClickListener(this);

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.remaneTx:
			// This Intent only carries data back through setResult. Its target class starts
			// nothing, and the caller reads "flag" in onActivityResult.
			Intent it1 = new Intent(context, OcrCasesActivity.class);
			it1.putExtra("flag", 1);
			setResult(RESULT_OK, it1);
			finish();
			break;
		case R.id.moveTx:
			Intent it2 = new Intent(context, OcrCasesActivity.class);
			it2.putExtra("flag", 2);
			setResult(RESULT_OK, it2);
			finish();
			break;
		case R.id.deleteTx:
			Intent it3 = new Intent(context, OcrCasesActivity.class);
			it3.putExtra("flag", 3);
			setResult(RESULT_OK, it3);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed arrive here, so tapping anywhere outside the
		// options closes the menu on the down event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			finish();
		}
		return super.onTouchEvent(event);
	}
}
