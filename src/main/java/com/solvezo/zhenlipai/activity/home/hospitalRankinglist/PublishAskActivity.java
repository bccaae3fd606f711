/*
 * Lets the user write either a new question or an answer to a question. The mode depends on
 * whether the intent carries an "askbean" extra. The intent data sets the ids sent to the server
 * and decides how the title and content fields behave. Publishing validates the fields, then calls
 * `RankhosConn.commentToHttp` on a background thread and returns a result code to the caller.
 * Leaving with unsaved text, by the back icon or the back key, asks for confirmation first.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

/**
 * 发布提问、回答
 * 
 */
public class PublishAskActivity extends BaseActivity implements View.OnClickListener {
	private EditText title_et, content_et;
	private ImageView niming_iv;
	private TextView niming_tv;
	/**
	 * Question mode keeps `dataid` "-1" and sets `fatherId` to "0". Answer mode sets both to the
	 * question's id.
	 */
	private String dataid = "-1";
	private String fatherId;
	private int commentStatus = -1;
	/**
	 * Toggled by `niming_iv` and sent with the submission.
	 */
	private int isAnonymous = 0; // 0不匿名,1匿名
	private AskListBean askBean;
	private int commenttype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_ask_publish_activity);
		// Must run before `initWidget`, which branches on `askBean`.
		getIntentData();
		initWidget();
	}

	protected void getIntentData() {
		super.getIntentData();
		askBean = (AskListBean) getIntent().getParcelableExtra("askbean");
		// Defaults to 0 when absent; it is passed to the server call unchanged.
		commenttype = getIntent().getIntExtra("type", 0);
		if (askBean != null) {
			// question id
			fatherId = askBean.getAskId();
			dataid = askBean.getAskId();// answer -> question id
		} else { // 提问父评论为0
			fatherId = "0";
			// 提问其id为-1
			dataid = "-1";
		}

	};

	protected void initWidget() {
		super.initWidget();

		ImageView back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);

		TextView title_tv = (TextView) findViewById(R.id.title);
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);

		TextView btn2_tv = (TextView) findViewById(R.id.btn2_tv);
		btn2_tv.setText("发布");
		btn2_tv.setTextColor(Color.parseColor("#2280ff"));
		btn2_tv.setVisibility(View.VISIBLE);

		title_et = (EditText) findViewById(R.id.title_et);
		content_et = (EditText) findViewById(R.id.content_et);

		niming_iv = (ImageView) findViewById(R.id.niming_iv);
		niming_iv.setOnClickListener(this);
		niming_tv = (TextView) findViewById(R.id.niming_tv);

		if (askBean != null) { // 回答
			title_tv.setText("撰写回答");
			niming_tv.setText("匿名回答");
			// 关闭键盘
			SoftInputManage.close(context, title_et);
			// In answer mode the title shows the question's title and cannot be focused or edited.
			title_et.setCursorVisible(false);
			title_et.setFocusable(false);
			title_et.setText(askBean.getAskTitle());
			content_et.setCursorVisible(true);
			content_et.setFocusable(true);
			// 设置提示词
			content_et.setHint("填写内容");
		} else {
			title_tv.setText("撰写提问");
			niming_tv.setText("匿名提问");
			// 设置提示词
			content_et.setHint("请添加问题描述（选填）");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn1_iv: {
				finish_();
				break;
			}
			case R.id.btn2_tv: {
				if (askBean != null) { // 发布回答
					// An answer needs non-empty content. A question needs a title, and its content
					// is optional. Only length is checked, so whitespace-only text passes.
					if (content_et.getText().toString().isEmpty()) {
						Toast.makeText(context, "内容不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					if (title_et.getText().toString().length() == 0) {
						Toast.makeText(context, "标题不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				comment2Http(title_et.getText().toString(), content_et
						.getText().toString());
				break;
			}
			case R.id.niming_iv: { // 0不匿名,1匿名
				// Flips between 0 and 1 and swaps the icon to match.
				if (isAnonymous == 0) {
					isAnonymous = 1;

					niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
				} else {
					isAnonymous = 0;

					niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
				}
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The back key goes through the same discard check as the back icon; returning true
			// consumes the key.
			case KeyEvent.KEYCODE_BACK: {
				finish_();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finish_() {
		// Answer mode closes at once when the content is empty. Question mode closes at once only
		// when both fields are empty. Otherwise the confirmation dialog appears.
		if (askBean != null) { // 回答
			if (content_et.getText().toString().isEmpty()) {
				finish();
			} else {
				toastTip();
			}
		} else { // 提问
			if (title_et.getText().toString().isEmpty()
					&& content_et.getText().toString().isEmpty()) {
				finish();
			} else {
				toastTip();
			}
		}
	}

	private void toastTip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否放弃发布？");
		// "是" closes the activity. "否" has no listener, so it only dismisses the dialog and keeps
		// the page open.
		builder.setNegativeButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PublishAskActivity.this.finish();
			}
		});
		builder.setPositiveButton("否", null);
		builder.show();
	}

	/**
	 * 提交提问或回答
	 * 
	 * @param title
	 * @param content
	 */
	private void comment2Http(final String title, final String content) {
		// The network call runs off the main thread, and the outcome is posted back with
		// `runOnUiThread`.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If this throws, `commentStatus` keeps its previous value (initially -1), so
					// the failure branch runs. The `finally` block makes the activity close in
					// every case.
					commentStatus = RankhosConn.commentToHttp(dataid, userId,
							token, content, fatherId, commenttype, title,
							isAnonymous);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Only 0 counts as success and returns `RESULT_OK`. Any other value,
							// such as -1, returns result code 2 and still closes.
							if (commentStatus == 0) {
								Toast.makeText(context, "提交成功！",
										Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								finish();
							} else {
								Toast.makeText(context, "提交失败！",
										Toast.LENGTH_SHORT).show();
								setResult(2); // 问题拉回详情页刷新
								finish();
							}
						}
					});
				}
			}
		}).start();
	}
}
