/*
 * Shows one Medline record copied from the launching intent and lets the user grow or shrink its
 * text sizes. A full-text request starts a worker thread, which needs a network and an email on
 * the user profile, fetching the profile once if no email is cached. The thread then either
 * downloads by external id or sends an English request through ImdConnection, with this activity
 * as the listener. Results come back through medlineDownload, which posts a code to the handler;
 * the handler opens the PDF or shows a toast. The thread and the handler share the medline, user,
 * email and filePath fields.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.UserEmailModifyActivity;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Medline;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MedlineDetailActivity extends BaseActivity implements
		View.OnClickListener, ImdConnection.OnMedlineListener {

	private TextView other, title, author, summary, summaryTitle, keyword,
			keywordTitle;
	private View detail_view_fulltext;

	/**
	 * Text sizes stay between 8 and 28: standard starts at 12 and moves by STEP only while a bound
	 * is not reached. For example, minus goes 12, 10, 8 and then stops, and plus stops once it
	 * reaches 28.
	 */
	private static final int MIN_SIZE = 8;
	private static final int MAX_SIZE = 28;
	private int standard = 12;
	private static final int STEP = 2;

	private MedlineImd medline;
	/**
	 * Email is only assigned together with user after a profile fetch, so a cached email means
	 * user already holds the fetched profile.
	 */
	private String email;
	private User user = new User();

	private String filePath;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medline_detail);
		// The order matters: initData reads medline, which is built here, and writes into the
		// views that initWidget looks up.
		getIntentData();
		initWidget();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void getIntentData() {
		// The Medline list hands on a Medline: its record is copied into the MedlineImd this screen shows.
		Medline m = (Medline) getIntent().getSerializableExtra("medline");
		medline = new MedlineImd();
		// An empty PMID later sends the full-text request down the Chinese-document path in
		// fulltextfromImd.
		medline.setPMID(m.getPmid());
		medline.setTitle(m.getTitle());
		medline.setSauthor(m.getAuthorstr());
		medline.setOther(m.getFulljournalname());
		medline.setAbstractText(m.getAbstractPubmed());
	}

	@Override
	protected void initWidget() {

		other = (TextView) this.findViewById(R.id.other);
		title = (TextView) this.findViewById(R.id.title);
		author = (TextView) this.findViewById(R.id.author);

		summary = (TextView) this.findViewById(R.id.summary);
		summaryTitle = (TextView) this.findViewById(R.id.summary_title);

		keyword = (TextView) this.findViewById(R.id.keyword);
		keywordTitle = (TextView) this.findViewById(R.id.keyword_title);

		showText();

		detail_view_fulltext = this
				.findViewById(R.id.detail_view_fulltext);

	}

	// 设置大小
	private void showText() {
		other.setTextSize(standard);

		// Every view is sized from the same base; at standard 12 the title is 23, the section
		// titles are 14 and the bodies are 16.
		title.setTextSize(standard + 11);

		author.setTextSize(standard);

		summaryTitle.setTextSize(standard + 2);
		summary.setTextSize(standard + 4);

		keywordTitle.setTextSize(standard + 2);
		keyword.setTextSize(standard + 4);
	}

	@Override
	protected void initData() {

		other.setText(medline.getOther());
		title.setText(medline.getTitle());
		author.setText(medline.getAuthor());

		summary.setText(medline.getAbstractText());

		keyword.setText(medline.getKeywordsToString());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// 返回

			finish();

			break;
		case R.id.detail_text_minus:// 目前文字太大
			if (standard > MIN_SIZE) {
				standard -= STEP;
				showText();
			}

			break;
		case R.id.detail_text_plus:// 目前文字太小
			if (standard < MAX_SIZE) {
				standard += STEP;
				showText();
			}
			break;

		case R.id.detail_view_fulltext:// 看全文
			// Only a stored isTourist value of 1 reaches fulltext; any other value goes to
			// touristRegister instead.
			if (spu.loadIntPrefer("isTourist") == 1) {
				fulltext();
			} else {
				touristRegister(context, 0);
			}
			break;
		}
	}

	private void fulltext() {

		// Credentials are reloaded from preferences on each tap, so the worker thread sees the
		// current login.
		userId = spu.loadIntPrefer("userId");
		userName = spu.loadStrPrefer("userName");
		token = spu.loadStrPrefer("token");

		final int netWork = NetworkDetector.note_Intent(context);

		// A detector result of 0 stops here with a toast and starts no thread; any other value is
		// passed on to the profile fetch.
		if (netWork == 0) {
			Toast.makeText(context,
					R.string.network_unavailable,
					1000).show();
		} else {
			// The dialog can be cancelled by the user, and the worker's finally block dismisses it
			// on every exit, including the early return.
			dialog = ProgressDialog.show(context, "", "正在获取全文...", true, true);

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						// The literal string "null" counts as missing, as do null and empty.
						if (!"".equals(email) && email != null
								&& !"null".equals(email)) {					
							Log.i("ssssssssssssssssssssss", "索要文献");
							fulltextfromImd();
						} else {

							user = UserBusinessImpl.getInstance(context)
									.getPrefectMsessage(userId, token, 0,
											netWork);

							// A null profile ends the attempt silently; the finally block still
							// closes the dialog.
							if (user == null) {
								return;
							}

							email = user.getUseremail();
							// The password, ID and token are put on the user before it is handed
							// to ImdConnection or to the email screen.
							user.setUserPwd(spu.loadStrPrefer("userPwd"));
							user.setUserID(userId);
							user.setToken(token);							
							if (!"".equals(email) && email != null
									&& !"null".equals(email)) {
								
								Log.i("ssssssssssssssssssssss", "索要文献");
								fulltextfromImd();
							} else {
								
								Log.i("ssssssssssssssssssssss", "完善邮箱");
								
								// Toast needs the UI thread
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(MedlineDetailActivity.this.context, "请先完善邮箱", 1000).show();
									}
								});
								
								// With no usable email, the user is sent to the email screen with
								// isModify set to false instead of requesting the document.
								Intent i = new Intent(context,UserEmailModifyActivity.class);

								i.putExtra("user", user);
								i.putExtra("isModify", false);
								startActivity(i);
							}
							
							
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						dialog.dismiss();
					}

				}
			}).start();
		}
	}

	private void fulltextfromImd() {

		if (TextUtils.isEmpty(medline.getPMID())) {// 中文文档
			Log.i("ssssssssssssssssssssss", "中文");
			viewChineseDoc();
		} else {// 英文文档
			Log.i("ssssssssssssssssssssss", "英文");
			viewEnglishDoc();
		}

	}

	// 中文文档
	private void viewChineseDoc() {
		// Both paths require external storage. These methods run on the worker thread, so the
		// toast is posted through runOnUiThread.
		if (FileSDcard.isexistSDcard()) {
			try {

				// The download path is built from the external id, and this activity receives the
				// outcome in medlineDownload.
				ImdConnection.download("client/docsearch/download/"
						+ medline.getExternalId(), context, user,
						medline.getTitle(), this, medline);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, R.string.sdcard, 1000).show();
				}
			});
		}
	}

	// 英文文档
	private void viewEnglishDoc() {
		if (FileSDcard.isexistSDcard()) {
			try {

				ImdConnection.getAskforEn(context, user, medline, this);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, R.string.sdcard, 1000).show();
				}
			});
		}
	}

	/**
	 * Receives the codes posted by medlineDownload; codes not listed are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10001:// 文件路径已返回，打开PDF
				Intent intent = OpenFiles.getPdfFileIntent(new File(filePath));
				context.startActivity(intent);

				// This runs after the PDF viewer has already been started, so a failure to record
				// the download is only printed.
				try {
					MedlineBusinessImpl.getInstance(context).addDownload(
							medline);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case 10003:
				Toast.makeText(context, R.string.ml_queue, 1000)
						.show();
				break;

			case 3:
			case 10:
				Toast.makeText(context, R.string.ml_maxvalue, 1000)
						.show();
				break;
			case 10002:
				Toast.makeText(context, R.string.ml_exists, 1000)
						.show();
				break;

			case -1:// 失败
				Toast.makeText(context, R.string.ml_fail, 1000)
						.show();
				break;

			}
		}
	};

	@Override
	public void medlineDownload(String path) {
		try {
			// A numeric reply is a status code and is used as the message code; for example
			// "10003" shows the queue toast and "-1" the failure toast. Any reply that does not
			// parse is treated as a file path, and it is stored before 10001 is posted so the
			// handler opens that file.
			int str = Integer.valueOf(path + "");
			handler.sendEmptyMessage(str);
		} catch (NumberFormatException e) {			
			filePath = path;
			handler.sendEmptyMessage(10001);
		}

	}
}
