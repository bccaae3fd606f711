/*
 * Collects comment text for the item whose id arrives as the "uuid" extra. It posts the comment on
 * a worker thread and reports the outcome on the UI thread through MyHandler. On success it sets
 * RESULT_OK and closes, and on failure it stays open so the user can retry.
 */
package com.solvezo.yitu.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MyToastUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

public class YituCommentActivity extends BaseActivity implements View.OnClickListener{

	
	private TextView cancel_tv;
	private TextView submit_tv;
	private EditText content_et;
	private String uuid;
	private String commentContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yitu_comment);
		initInstance();
		initWidget();
		initData();
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		uuid = getIntent().getStringExtra("uuid");
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		cancel_tv = (TextView) findViewById(R.id.cancel_tv);
		submit_tv = (TextView) findViewById(R.id.submit_tv);
		cancel_tv.setOnClickListener(this);
		submit_tv.setOnClickListener(this);
		content_et = (EditText) findViewById(R.id.content_et);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this, v);

		switch (v.getId()) {
		case R.id.cancel_tv:
			finish();
			break;
		case R.id.submit_tv:
			// Text is trimmed first, so a comment of only spaces counts as empty and sends no
			// request.
			commentContent = content_et.getText().toString().trim();
			if(!TextUtils.isEmpty(commentContent)){
				publishComment();
			}else{
				MyToastUtils.showShort(this, "评论不能为空");
			}
			break;
		}
	}
	
	private void publishComment() {
		// When the network check fails, this method sends no request and posts no message.
		if(NetworkDetector.checkNetwork(this)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = YituConnection.publishComment(userId+"",uuid,commentContent);
					// Any non-empty server reply counts as success (message 0). A null or empty
					// reply is a failure (message 1).
					if(!TextUtils.isEmpty(result)){
						myHandler.sendEmptyMessage(0);
					}else{
						myHandler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}
	private MyHandler myHandler = new MyHandler();
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MyToastUtils.showShort(YituCommentActivity.this, "评论成功");
				// RESULT_OK lets the calling screen know a comment was added.
				YituCommentActivity.this.setResult(RESULT_OK);
				finish();
				break;
			case 1:
				MyToastUtils.showShort(YituCommentActivity.this, "评论失败");
				break;
			}
		};
	}
	
	
	

	
}
