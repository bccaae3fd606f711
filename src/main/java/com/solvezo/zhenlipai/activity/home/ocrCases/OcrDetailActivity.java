/*
 * Shows one OCR result: the captured image plus its recognized text, with a read mode and an edit
 * mode switched by style(). In edit mode the text can be saved, which sends the new text through
 * OcrBusiness on a background thread. Edit mode also makes the case row clickable, so the image
 * can be linked to a case. If the cases are not loaded yet, a worker thread fetches them and posts
 * message 1 to the handler, which opens the picker dialog on the UI thread. Confirming a pick
 * builds a Files record and sends it through OcrBusiness.relevanceCase on another thread.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.OcrCasesListAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OcrBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

import java.lang.reflect.Field;
import java.util.List;

public class OcrDetailActivity extends BaseActivity implements View.OnClickListener {

	private EditText eocrResult;
	private TextView tocrResult;
	private ImageView img;
	/**
	 * Comes from the "ocr" serializable extra and must be present, because initInstance calls
	 * getFilePath on it without a check.
	 */
	private Ocr ocr;

	private ImageView iv2, iv1_more, iv2_more;
	private TextView tv, tv1, tv2;
	private Bitmap bm;
	/**
	 * True while in edit mode. style(0) sets it and style(1) clears it; back and the left button
	 * both read it.
	 */
	private boolean flag = false;

	private ClipboardManager cm;
	private OcrBusiness ob;
	private CasesBusiness cb;
	private Files bean;
	/**
	 * Null until loadCases succeeds. Once it is set, later taps on the case row open the picker
	 * without reloading. A worker thread writes it, and the UI thread reads it only after message
	 * 1 arrives.
	 */
	List<Cases> cases;
	private OcrCasesListAdapter ocladapter;

	private RelativeLayout relevance_case, relevance_group;

	/**
	 * Hold the case picked in the link dialog. An empty name means nothing has been picked, and
	 * relevanceCase resets both each time it opens.
	 */
	private String s_casesname = "", s_caseid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocrdetail);
		// The order matters: initInstance needs ocr from getIntentData, and initWidget shows the
		// bitmap that initInstance loads.
		getIntentData();
		initInstance();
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
		ocr = (Ocr) getIntent().getSerializableExtra("ocr");
	}

	protected void initInstance() {
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		bm = BitmapManage.getBitmap(ocr.getFilePath());
		ob = OcrBusinessImpl.getInstance(context);
		cb = CasesBusinessImpl.getInstance(context);
		ocladapter = new OcrCasesListAdapter(context);
	}

	protected void initWidget() {
		tv1 = (TextView) findViewById(R.id.btn1_tv);
		tv1.setVisibility(View.VISIBLE);
		iv2 = (ImageView) findViewById(R.id.btn2_iv);
		iv2.setImageResource(R.drawable.detail);
		iv2.setVisibility(View.VISIBLE);
		iv1_more = (ImageView) findViewById(R.id.iv1_more);
		iv2_more = (ImageView) findViewById(R.id.iv2_more);

		tv = (TextView) findViewById(R.id.title);
		tv.setText("识别详情");
		tv.setVisibility(View.VISIBLE);
		tv2 = (TextView) findViewById(R.id.btn2_tv);
		tv2.setText("保存");

		relevance_case = (RelativeLayout) findViewById(R.id.relevance_case);
		relevance_group = (RelativeLayout) findViewById(R.id.relevance_group);

		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(this);
		img.setImageBitmap(bm);
		eocrResult = (EditText) findViewById(R.id.eocrResult);
		eocrResult.setText(ocr.getOcrResult());
		tocrResult = (TextView) findViewById(R.id.tocrResult);
		// eocrResult and tocrResult start with the same text, and style() keeps exactly one of
		// them visible.
		tocrResult.setText(ocr.getOcrResult());

		// A long press on the read-only text offers one "copy" item, which puts the stored ocr
		// result text on the clipboard.
		tocrResult.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				final String[] items = { "复制" };
				AlertDialog dialog = new AlertDialog.Builder(OcrDetailActivity.this.context).setItems(items,
						new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								switch (which) {
								case 0: // 复制
									cm.setText(ocr.getOcrResult());
									break;
								}
							}
						}).create();
				if (!(dialog instanceof AlertDialog)) {
					dialog.show();
				} else {
					VdsAgent.showDialog(dialog);
				}
				// Returning false reports the long click as not consumed.
				return false;
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the bitmap loaded in initInstance; nothing may draw it after this point.
		BitmapManage.recycle(bm);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.img:
			Intent it = new Intent(context, OcrPicViewActivity.class);
			it.putExtra("ocr", ocr);
			startActivity(it);
			break;
		case R.id.btn2_iv:
			style(0);
			break;
		case R.id.btn1_tv:
			// In edit mode this left button ("取消") cancels back to read mode; otherwise it ("返回")
			// closes the screen.
			if (flag)
				style(1);
			else
				finish();
			break;
		case R.id.btn2_tv:
			// Switches back to read mode first, then saves whatever the hidden edit field holds.
			style(1);
			ocrModify();
			break;
		case R.id.relevance_case:
			// This row only has a listener in edit mode; style(1) removes it.
			if (cases != null)
				relevanceCase();
			else
				loadCases();
			break;
		case R.id.relevance_group:
			Toast toast = Toast.makeText(context, "关联分组", 1000);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			break;
		default:
			break;
		}
	}

	private void ocrModify() {
		final String mOcrResult = eocrResult.getText().toString().trim();
		// Compares the trimmed edit text with the stored result and sends nothing when they match.
		// The shown text updates at once, but the server update runs fire-and-forget, and its
		// errors are only printed.
		if (!mOcrResult.equals(ocr.getOcrResult())) {
			tocrResult.setText(mOcrResult);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ob.updateOcrResult(userId, " ", token, mOcrResult, " ", ocr.getFileId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flag)
				style(1);
			else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 0 enters edit mode and 1 returns to read mode; any other value changes nothing. Mode 1 also
	 * closes the soft keyboard and detaches the two relevance rows' listeners.
	 */
	private void style(int sid) {
		switch (sid) {
		case 0:
			tv1.setText("取消");
			iv2.setVisibility(View.GONE);
			tv2.setVisibility(View.VISIBLE);
			tocrResult.setVisibility(View.GONE);
			eocrResult.setVisibility(View.VISIBLE);
			iv1_more.setVisibility(View.VISIBLE);
			iv2_more.setVisibility(View.VISIBLE);
			relevance_case.setOnClickListener(this);
			relevance_group.setOnClickListener(this);
			flag = true;
			break;
		case 1:
			tv1.setText("返回");
			iv2.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			tocrResult.setVisibility(View.VISIBLE);
			eocrResult.setVisibility(View.GONE);
			SoftInputManage.close(context, tocrResult);
			iv1_more.setVisibility(View.INVISIBLE);
			iv2_more.setVisibility(View.INVISIBLE);
			relevance_case.setOnClickListener(null);
			relevance_group.setOnClickListener(null);
			flag = false;
			break;
		}
	}

	/**
	 * Called only once cases is non-null. Picking an item hides the list and the header layout,
	 * then shows the chosen case name.
	 */
	private void relevanceCase() {
		s_casesname = "";
		s_caseid = "";
		View view = LayoutInflater.from(context).inflate(R.layout.ocr_relevance_case, null);
		final RelativeLayout lay1 = (RelativeLayout) view.findViewById(R.id.lay1);
		final LinearLayout lay2 = (LinearLayout) view.findViewById(R.id.lay2);
		final ListView listView = (ListView) view.findViewById(R.id.listview);
		final TextView casesname = (TextView) view.findViewById(R.id.casesname);

		ocladapter.setList(cases);
		listView.setAdapter(ocladapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				VdsAgent.onItemClick(this, parent, itemView, position, id);
				listView.setVisibility(View.GONE);
				lay1.setVisibility(View.GONE);
				lay2.setVisibility(View.VISIBLE);
				s_casesname = cases.get(position).getName();
				s_caseid = cases.get(position).getCaseId();
				casesname.setText(s_casesname);
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setView(view).create();

		/**
		 * 确定: 利用反射修改 Dialog 的 mShowing 属性来拦截 dialog 的关闭事件
		 */
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);

				Field fl = null;
				try {
					// mShowing is looked up on the superclass of the dialog's runtime class.
					// Setting it false makes the automatic close after a button press treat the
					// dialog as already hidden, so the dialog stays on screen. If the lookup
					// fails, fl stays null, the later set throws inside its own catch, and the
					// button closes the dialog as normal.
					fl = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					fl.setAccessible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// An empty name means no case was picked, so the dialog stays open and a toast
				// asks for a selection.
				if ("".equals(s_casesname)) {
					// 通过反射设置该dialog不消失
					try {
						fl.set(dialog, false);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Toast toast = Toast.makeText(context, "请选择关联的病例", 1000);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
				} else {
					// 通过反射设置该dialog可以消失
					try {
						fl.set(dialog, true);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// The record reuses the OCR file id as guid and builds the name from it: for
					// example, file id "abc" gives "abc.jpg". The selected case id ties it to the
					// case.
					bean = new Files();
					bean.setGuid(ocr.getFileId());
					bean.setName(ocr.getFileId() + ".jpg");
					bean.setFilepath(ocr.getFilePath());
					bean.setItemId(1);
					bean.setType(0);
					bean.setCaseId(s_caseid);
					bean.setUpload(1);
					to_relevanceCase(bean);
				}
			}
		});

		// Cancel must put mShowing back to true, because an earlier confirm with no selection may
		// have left it false. Without that, cancel would not close the dialog.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				try {
					Field fl = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					fl.setAccessible(true);
					fl.set(dialog, true);// true为 让该dialog可以消失
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		if (!(builder instanceof AlertDialog.Builder)) {
			builder.show();
		} else {
			VdsAgent.showAlertDialogBuilder(builder);
		}
	}

	private void loadCases() {
		// The progress dialog stays up while the cases query runs.
		final ProgressDialog dialog = new ProgressDialog(context);
		if (!(dialog instanceof ProgressDialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If the query throws, no message is sent, so the picker does not open and
					// cases stays null. The next tap then tries to load again.
					cases = cb.query(userId, null, 0);
					OcrDetailActivity.this.handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs in finally, so the progress dialog is dismissed whether or not the
					// query succeeded.
					dialog.dismiss();
				}
			}
		});
		thread.start();
	}

	private void to_relevanceCase(final Files bean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ob.relevanceCase(userId + "", token, bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * This handler is created together with the activity on the UI thread, so handleMessage runs
	 * there. Message 1, posted after the cases load, opens the picker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				relevanceCase();
				break;
			}
		}
	};
}
