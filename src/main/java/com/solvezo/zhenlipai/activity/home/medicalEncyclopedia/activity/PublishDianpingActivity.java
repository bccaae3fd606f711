/*
 * Posts a comment, with optional per-disease scores, on an article whose id, type, title and score
 * items come from the launching intent. Tapping publish trims the typed text, stores it in
 * contentInfo and hands it to RiskManager.checkText. Only the txtSuccess callback posts message
 * 21, which builds a JSON array of disease ids and user scores and starts the upload. The upload
 * runs on a worker thread and reports back through handler codes 1 and -1, which decide between
 * finishing with RESULT_OK and staying open with a failure toast.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.adapter.FiveScoreAdapter;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.ScoredataBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类功能：发表评论
 */
public class PublishDianpingActivity extends BaseActivity implements View.OnClickListener, RiskManager.DecideVarargListener {

	private ImageView btn1_iv, niming_iv;
	private TextView title, drugname_tv;
	private RelativeLayout pingfen_rl;
	private EditText pingjia_cont_et;
	private ListView pingfen_listview;
	private FiveScoreAdapter adapter;
	private RiskManager manager;

	private String instructionTitle = "", articleId = "";
	/**
	 * Toggled between 0 and 1 by each niming_rl tap and sent unchanged as the anonymity flag of
	 * the request.
	 */
	private int articleType, isAnonymous = 0;  //是否匿名 0为非匿名  1为匿名


	/**
	 * Shared with the adapter and read again when building the score JSON, so any user score
	 * stored on these items ends up in the upload.
	 */
	ArrayList<ScoredataBean> scoredataBeans = new ArrayList<ScoredataBean>();

	private Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_dianping);

		// Order matters: the adapter built in initInstance needs scoredataBeans from the intent,
		// and initWidget attaches that adapter to the list.
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();

		try {
			Intent intent = getIntent();

			articleId = intent.getStringExtra("articleId");
			articleType = intent.getIntExtra("articleType", 0);
			instructionTitle = intent.getStringExtra("instructionTitle");
			// getParcelableArrayListExtra returns null when the extra is absent; the null branch
			// below replaces it with an empty list so the adapter and size checks never see null.
			scoredataBeans = intent.getParcelableArrayListExtra("scoredataList");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (scoredataBeans != null) {
			for (int i = 0; i < scoredataBeans.size(); i++) {
				ScoredataBean scoredataBean = scoredataBeans.get(i);
				Log.w("PublishDianpingActivity", "scoredataBean,getDiseaseName=" + scoredataBean.getDiseaseName() + ",getDiseaseID=" + scoredataBean.getDiseaseID() + ",getUserScore" + scoredataBean.getUserScore() + ",getDisScore" + scoredataBean.getDisScore());
			}
		} else {
			scoredataBeans = new ArrayList<ScoredataBean>();//分数、病症

		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		manager = RiskManager.getInstance(context);
		// Registers this activity for the text-check callbacks; a publish tap does nothing further
		// until txtSuccess or failed is called.
		manager.setListener(this);
		adapter = new FiveScoreAdapter(context, scoredataBeans, handler, false);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.icon_standard_back);
		btn1_iv.setVisibility(View.VISIBLE);
		btn1_iv.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(Color.parseColor("#333333"));
		title.setText("评论");

		drugname_tv = (TextView) findViewById(R.id.drugname_tv);
		drugname_tv.setVisibility(View.VISIBLE);
		drugname_tv.setText(instructionTitle);


		niming_iv = (ImageView) findViewById(R.id.niming_iv);

		pingjia_cont_et = (EditText) findViewById(R.id.pingjia_cont_et);


		pingfen_listview = (ListView) findViewById(R.id.pingfen_listview);
		pingfen_listview.setAdapter(adapter);

		pingfen_rl = (RelativeLayout) findViewById(R.id.pingfen_rl);

		// With no score items the scoring panel is hidden and the request carries the JSON text
		// "[]".
		if (scoredataBeans != null && scoredataBeans.size() > 0) {
			pingfen_rl.setVisibility(View.VISIBLE);
		} else {
			pingfen_rl.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.niming_rl:
				if (isAnonymous == 0) {
					isAnonymous = 1;
					niming_iv.setImageResource(R.drawable.mediency_niming_s);
				} else {
					isAnonymous = 0;
					niming_iv.setImageResource(R.drawable.mediency_niming);
				}
				break;
			//发布
			case R.id.publish_rl:
				// Kept in a field because the upload starts later from message 21, which reads
				// this value rather than the edit box.
				contentInfo = pingjia_cont_et.getText().toString().trim();
				manager.checkText(contentInfo);
				break;

		}

	}

	private String contentInfo = "";

	/**
	 * 请求数据
	 */
	private void sendCommentAndPinfen(final String content, final String josnstr) {
		// A zero result from the detector skips the request and only shows the network toast.
		if (NetworkDetector.note_Intent(context) != 0) {
			// The HTTP call runs off the UI thread and reports only message codes, so the toast
			// and finish happen in processHandlerMessage.
			new Thread(() -> {

				try {
					int result = CommonBusinnessImpl.getInstance().commentAndPingfenToHttp(articleId, content, userId, token, 0, articleType, josnstr, isAnonymous, context);
					// Only a result of 0 counts as success; any other value or a thrown exception
					// posts -1.
					if (result == 0) {

						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}

			}).start();
		} else {
			Toast.makeText(PublishDianpingActivity.this, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "评论发表成功！", Toast.LENGTH_SHORT).show();
				// The result is set before finish so the launching screen receives RESULT_OK only
				// after a successful post.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case -1:
				Toast.makeText(getApplicationContext(), "评论发表失败！", Toast.LENGTH_SHORT).show();
				break;
			case 20:
				int index = msg.arg1;
				ScoredataBean scoredataBean = scoredataBeans.get(index);
				ScoredataBean scoredataBean1 = (ScoredataBean) msg.obj;


				break;
			// Fired by txtSuccess after the text check, so scores are collected only once the
			// comment text has passed.
			case 21:
				//准备数据
				JSONArray jsonArray = new JSONArray();
				if (scoredataBeans != null && scoredataBeans.size() > 0) {
					for (int i = 0; i < scoredataBeans.size(); i++) {
						ScoredataBean scoredataBean2 = scoredataBeans.get(i);

						if (scoredataBeans != null) {
							Log.w(scoredataBean2.getDiseaseName() + ":--", "" + scoredataBean2.getUserScore());
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("diseaseid", scoredataBean2.getDiseaseID());
								// The score is sent as a string, e.g. a user score of 4 becomes
								// "score":"4", giving [{"diseaseid":…,"score":"4"}].
								jsonObject.put("score", "" + scoredataBean2.getUserScore());
								jsonArray.put(jsonObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}

				String josnstr = jsonArray.toString();
				Log.w("josnstr:--", "" + josnstr);
				sendCommentAndPinfen(contentInfo, josnstr);
				break;

		}
	}


	@Override
	public void txtSuccess(int stauts, String str) {
		// Posts message 21 instead of building the request here, so the upload always starts from
		// processHandlerMessage.
		handler.sendEmptyMessage(21);
	}

	@Override
	public void picSuccess(int stauts, String str) {

	}

	@Override
	public void failed(int stauts, String str) {
		// runOnUiThread lets this callback arrive on any thread while the toast is still shown on
		// the main thread.
		runOnUiThread(() -> Toast.makeText(context, str, Toast.LENGTH_SHORT).show());
	}
}
