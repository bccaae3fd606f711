/*
 * Lets the user publish one stored case, named by the "caseId" extra, with an optional title,
 * disease tags and a department. onCreate reads the intent, builds the business objects and
 * widgets, and the first onResume loads the case items on a worker thread. Worker threads and
 * upload callbacks never touch views; they post what codes to myHandle, which
 * processHandlerMessage turns into UI work (0 show items, 1 failure, 2 open department menu, 3
 * upload progress, 4 upload done). Publishing sets the static StringConstant.goOn flag and
 * isCancelUpload, which the progress dialog's cancel button and the completion step also change.
 * With the "caseacin" extra the department picker is hidden and a fixed department id is sent.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.WebActivity;
import com.solvezo.zhenlipai.activity.home.excellent.adapter.PublishCaseItemAdapter;
import com.solvezo.zhenlipai.activity.home.excellent.adapter.SelectDepartAdapter;
import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.activity.home.excellent.listener.OnSelectDepartListener;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.CaseSynchronizeListener;
import com.solvezo.zhenlipai.common.utils.common.CasesUploadToCloud;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.solvezo.zhenlipai.utils.common.WindowsSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ExcellentCasePublishActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView btn1_iv;
	private TextView btn2_tv;
	private LinearLayout publish_top_layout;
	private EditText case_title_et;
	private FlowLayout disease_flow_layout;
	private RelativeLayout disease_layout;
	private RelativeLayout depart_layout;
	private TextView depart_tv;
	private ExpandFullListView case_detail_lv;
	private DefineProgressDialog waitSaveDialog;
	private ProgressDialog uploadDialog;
	private TextView mustInput;
	private TextView caseacName;

	private PopupWindow departPopup;
	private ListView depart_lv;
	private SelectDepartAdapter selectDepartAdapter;

	private PublishCaseItemAdapter publishCaseItemAdapter;
	private List<CasesItemInfo> casesItemInfos = new ArrayList<CasesItemInfo>();

	private WindowManager.LayoutParams windowlp;

	private List<Depart> departList = new ArrayList<Depart>();
	private List<String> selectedDiseaseList = new ArrayList<String>();

	private ExcellentCasesBusiness excellentBusiness;
	private CasesBusiness casesBusiness;
	/**
	 * When true, the next onResume reloads the case items; it starts true so the first resume
	 * loads them, and onActivityResult sets it again after results that change stored files.
	 */
	private boolean casequery = true;

	private String mCaseId;
	private Depart mDepart;
	private User mUser;

	/**
	 * Label array read from R.array.items on the loader thread and handed to the item adapter with
	 * the items.
	 */
	private String[] currentItems;
	/**
	 * Handler over this activity; the what codes posted to it are the ones switched on in
	 * processHandlerMessage.
	 */
	private final Handler myHandle = new WeakHandler(this);
	/**
	 * From the "caseacin" extra: hides the department row, skips the department check, sends
	 * department id 58 and opens WebActivity when the upload finishes.
	 */
	private boolean caseacIn = false;

	/**
	 * Set by the upload dialog's cancel button and cleared at each publish; it keeps later
	 * progress messages from reopening the dialog and stops the catalog screen from opening after
	 * completion.
	 */
	private boolean isCancelUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excellent_cases_pulish);
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void onResume() {
		// The flag is cleared before loading so that returning from another screen reloads only
		// when a result set it again.
		if (casequery) {
			casequery = false;
			initData();
		}
		if (case_title_et != null) {
			SoftInputManage.close(this, case_title_et);

		}
		super.onResume();
	}

	@Override
	protected void getIntentData() {
		mCaseId = getIntent().getStringExtra("caseId");
		caseacIn = this.getIntent().getBooleanExtra("caseacin", false);
	}

	@Override
	protected void initInstance() {
		excellentBusiness = ExcellentCasesBusinessImpl.getInstance(this);
		casesBusiness = CasesBusinessImpl.getInstance(this);
		// User sent to CasesUploadToCloud, filled from the current session's name, id and token.
		mUser = new User();
		mUser.setUserName(userName);
		mUser.setUserID(userId);
		mUser.setUsertoken(token);
	}

	@Override
	protected void initWidget() {
		publish_top_layout = (LinearLayout) findViewById(R.id.publish_top_layout);
		btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setVisibility(View.VISIBLE);
		btn1_iv.setOnClickListener(this);
		btn2_tv = (TextView) findViewById(R.id.btn2_tv);
		btn2_tv.setVisibility(View.VISIBLE);
		btn2_tv.setText("发表");
		btn2_tv.setOnClickListener(this);
		case_title_et = (EditText) findViewById(R.id.case_title_et);
		disease_flow_layout = (FlowLayout) findViewById(R.id.disease_flow_layout);
		disease_layout = (RelativeLayout) findViewById(R.id.disease_layout);
		disease_layout.setOnClickListener(this);
		depart_layout = (RelativeLayout) findViewById(R.id.depart_layout);
		depart_layout.setOnClickListener(this);
		depart_tv = (TextView) findViewById(R.id.depart_tv);
		depart_tv.setOnClickListener(this);
		case_detail_lv = (ExpandFullListView) findViewById(R.id.case_detail_lv);
		case_detail_lv.setDividerHeight(0);
		// The window's own attributes are kept so alpha can be dimmed to 0.8 while the department
		// popup shows and set back to 1.0 when it closes.
		windowlp = ExcellentCasePublishActivity.this.getWindow()
				.getAttributes();
		waitSaveDialog = new DefineProgressDialog(this);
		waitSaveDialog.setCanceledOnTouchOutside(false);
		waitSaveDialog.setMessage("请稍等...");
		mustInput = (TextView) this.findViewById(R.id.excellent_must_input);
		caseacName = (TextView) this.findViewById(R.id.caseac_name);
		if (caseacIn) {
			mustInput.setVisibility(View.GONE);
			caseacName.setVisibility(View.VISIBLE);
			depart_layout.setVisibility(View.GONE);
		} else {
			mustInput.setVisibility(View.VISIBLE);
			caseacName.setVisibility(View.GONE);
			depart_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		// Without a case id nothing loads and the item list stays empty.
		if (mCaseId == null) {
			return;
		}
		// Results go into fields and only a what code crosses to the UI thread: 0 when items were
		// found, 1 when the list is empty, null or the query throws.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					casesItemInfos = casesBusiness.queryCasesItemInfo(userId,
							mCaseId, 1);
					currentItems = getResources().getStringArray(R.array.items);
					if (casesItemInfos != null && casesItemInfos.size() > 0) {
						myHandle.sendEmptyMessage(0);
					} else {
						myHandle.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					myHandle.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		});
		thread.start();

	}

	/**
	 * A new adapter is built over the current items each time, so a reload fully replaces the
	 * list.
	 */
	private void buildCaseItem() {
		publishCaseItemAdapter = new PublishCaseItemAdapter(this, userId,
				casesItemInfos, currentItems,mCaseId,casesBusiness);
		case_detail_lv.setAdapter(publishCaseItemAdapter);
		publishCaseItemAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Clears the flow layout first, so each call replaces the tag views instead of appending, one
	 * TextView per disease string.
	 */
	private void diseaseLayout(List<String> strList) {

		LayoutInflater inflater = LayoutInflater.from(this);

		disease_flow_layout.removeAllViews();
		for (int i = 0; i < strList.size(); i++) {

			TextView tv = (TextView) inflater.inflate(R.layout.tag_textview,
					disease_flow_layout, false);
			tv.setText(strList.get(i));
			disease_flow_layout.addView(tv);

		}

	}

	@Override
	public void onClick(View v) {
		// Any click other than on the title hides the keyboard and moves focus to the top layout
		// so the title field loses focus.
		if (v.getId() != R.id.case_title_et) {
			SoftInputManage.close(context, case_title_et);
			publish_top_layout.setFocusable(true);
			publish_top_layout.setFocusableInTouchMode(true);
			publish_top_layout.requestFocus();
		}
		switch (v.getId()) {
		case R.id.btn1_iv:
			back();
			break;
		case R.id.btn2_tv:
			publishCase();
			break;
		case R.id.disease_layout:
			Intent disIntent = new Intent(this, DiseaseSearchActivity.class);
			// The cast holds because the field is created as an ArrayList and only replaced by
			// getStringArrayListExtra.
			disIntent.putStringArrayListExtra("selectedDiseases",
					(ArrayList<String>) selectedDiseaseList);
			// Request 0 is answered in onActivityResult, which redraws the tags.
			startActivityForResult(disIntent, 0);
			break;
		case R.id.depart_layout:
			showDepartsMenu();
			break;
		case R.id.depart_tv:
			showDepartsMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * The "返回编辑" button has no listener, so it only closes the dialog; only "放弃" finishes the
	 * activity.
	 */
	private void back() {
		new AlertDialog.Builder(this)
				.setMessage("是否放弃发表?")
				.setPositiveButton("返回编辑", null)
				.setNegativeButton("放弃",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								 finish();
							}
						}).show();
	}

	/**
	 * Back is consumed and routed through the same confirmation as the top-left button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Every message, progress included, dismisses the wait dialog, so it gives way to the
		// progress dialog at the first progress report.
		if (waitSaveDialog.isShowing()) {
			waitSaveDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			buildCaseItem();
			break;
		case 1:
			// Failure re-enables the publish button that publishCase disabled.
			btn2_tv.setClickable(true);
			Toast.makeText(this, "未成功", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			showDepartsMenu();
			break;
		case 3:
			showUploadDialog(msg.arg1);
			break;
		case 4:
			btn2_tv.setClickable(true);
			// Completion clears goOn and re-enables publishing before deciding which screen to
			// open.
			StringConstant.goOn = false;
			uploadComplete();
		default:
			break;
		}
	}

	private void publishCase() {

		// A department is required unless the caseacin flag is set, in which case a fixed id is
		// used.
		if (mDepart == null && !caseacIn) {
			Toast.makeText(this, "请填写科室", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (!waitSaveDialog.isShowing()) {
				waitSaveDialog.show();
			}

			// Stays disabled until a failure message, a completion message or the upload dialog's
			// dismissal enables it again, which blocks double submission.
			btn2_tv.setClickable(false);

			CasesUploadToCloud upload = new CasesUploadToCloud(this, mUser);
			// Both flags are reset so a cancel from an earlier upload does not affect this one.
			StringConstant.goOn = true;
			isCancelUpload = false;
			String title = case_title_et.getText().toString().trim();
			if (TextUtils.isEmpty(title)) {
				title = "";
			}
			ExcellentCaseUploadParam param = null;
			// Category argument is 0 in both branches; only the department id differs.
			if (caseacIn) {
				param = new ExcellentCaseUploadParam(mCaseId, 0,
						diseaseJoint(), 58, title);
				Log.i("==", "hhhhhhhhhhh");
			} else {
				param = new ExcellentCaseUploadParam(mCaseId, 0,
						diseaseJoint(), mDepart.getId(), title);
			}
			upload.submit(param);
			// The callbacks only post messages: progress as what 3 with the value in arg1, success
			// as what 4; the download callback does nothing.
			upload.setListener(new CaseSynchronizeListener() {

				@Override
				public void downloadSuccess(int respcode) {

				}

				@Override
				public void uploadTransferred(int process) {
					Message msg = myHandle.obtainMessage();
					msg.arg1 = process;
					msg.what = 3;
					myHandle.sendMessage(msg);
				}

				@Override
				public void uploadSuccess(int respcode, int statusCode,
						String statusUrl) {
					myHandle.sendEmptyMessage(4);
				}
			});
		} catch (Exception e) {
			// Any exception while starting the upload ends in the same failure path as a failed
			// item load.
			myHandle.sendEmptyMessage(1);
			e.printStackTrace();
		}

	}

	// Joins the selected diseases into a JSON string array, or "" when none
	private String diseaseJoint() {
		String rs = "";
		if (this.selectedDiseaseList != null
				&& this.selectedDiseaseList.size() > 0) {
			// Example: diseases [a, b] build ["a"] step by step as `["`, then `a","`, then `b"`,
			// then `]`, giving ["a","b"]; an empty or null list gives "".
			rs += "[\"";
			for (int i = 0; i < this.selectedDiseaseList.size(); i++) {
				if (i == this.selectedDiseaseList.size() - 1) {
					rs += this.selectedDiseaseList.get(i) + "\"";
				} else {
					rs += this.selectedDiseaseList.get(i) + "\",\"";
				}
			}
			rs += "]";
		}
		return rs;
	}

	/**
	 * Builds the progress dialog once and reuses it, then shows it and sets the progress against a
	 * maximum of 100.
	 */
	private void showUploadDialog(int process) {
		if (uploadDialog == null) {
			uploadDialog = new ProgressDialog(this, 1);
			uploadDialog.setCanceledOnTouchOutside(false);
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			uploadDialog.setCancelable(true);
			uploadDialog.setIndeterminate(false);
			uploadDialog.setTitle("上传病例文件中,请稍等...");
			uploadDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消上传",
					new DialogInterface.OnClickListener() {
						// Cancel clears goOn and marks the upload cancelled before closing the
						// dialog.
						public void onClick(DialogInterface dialog, int which) {
							StringConstant.goOn = false;
							isCancelUpload = true;
							uploadDialog.dismiss();
						}
					});
			// Every dismissal, by cancel or by completion, re-enables the publish button.
			uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					btn2_tv.setClickable(true);
				}
			});
			uploadDialog.setMax(100);
		}
		// After a cancel the dialog is not shown again, though progress values are still applied
		// to it.
		if (!uploadDialog.isShowing() && !isCancelUpload) {
			uploadDialog.show();
		}
		uploadDialog.setProgress(process);
	}

	private void uploadComplete() {
		// Dismissing here also runs the dismiss listener, re-enabling the publish button.
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
		// With caseacin the success screen opens even after a cancel. Otherwise the catalog for
		// the chosen depart opens only if the upload was not cancelled and a depart is still chosen.
		if (caseacIn) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("caijichenggong", true);
			startActivity(intent);
			finish();
		} else if (!isCancelUpload && mDepart != null) {
			ExcellentCatalog catalog = new ExcellentCatalog(mDepart.getId(),
					mDepart.getName());
			Intent intent = new Intent(this, ExcellentCasesActivity.class);
			intent.putExtra("catalog", catalog);

			startActivity(intent);
			finish();
		}

	}

	/**
	 * Opens the department list under the top bar; with no departments loaded it fetches them
	 * instead and is called again through message 2.
	 */
	private void showDepartsMenu() {
		// If the fetch returns nothing or fails no message is sent, so the menu does not open and
		// the next tap retries.
		if (departList != null && departList.size() == 0) {
			loadDeparts();
			return;
		}
		// The popup and its adapter are built on first use only, over the list loaded at that
		// moment.
		if (departPopup == null) {
			depart_lv = new ListView(context);
			depart_lv.setBackgroundColor(Color.WHITE);
			depart_lv.setDividerHeight(0);
			depart_lv.setCacheColorHint(0);
			depart_lv.setSelector(R.drawable.search_edit_bg);
			// Height is three quarters of the window, e.g. 1920 px gives 1440 px.
			departPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
					WindowsSizeUtils.getWindowHeight(this) * 3 / 4);
			departPopup.setFocusable(true);
			departPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
			departPopup.setOutsideTouchable(true);
			selectDepartAdapter = new SelectDepartAdapter(this, departList,
					new OnSelectDepartListener() {

						@Override
						public void select(Depart depart) {
							// Picking a department stores it, shows its name and closes the popup;
							// a department whose isActivity is 1 also raises the join prompt.
							mDepart = depart;
							depart_tv.setText(mDepart.getName());
							departPopup.dismiss();
							if (depart.getIsActivity() == 1) {
								showJoinInActivityDialog();
							}
						}

					});
			depart_lv.setAdapter(selectDepartAdapter);
			departPopup.setContentView(depart_lv);
			departPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					windowlp.alpha = 1.0f;
					getWindow().setAttributes(windowlp);
				}
			});
		}
		windowlp.alpha = 0.8f;
		getWindow().setAttributes(windowlp);
		departPopup.showAsDropDown(publish_top_layout);
	}

	/**
	 * Replaces departList on a worker thread and posts message 2 only for a non-empty result;
	 * errors are just printed.
	 */
	private void loadDeparts() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					departList = excellentBusiness
							.getDepartsFromHttp(userId, token);
					if (departList != null && departList.size() > 0) {
						myHandle.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * "返回" clears the chosen department and reopens the menu; "参加" opens SupplyActivity for this
	 * case with request 3.
	 */
	private void showJoinInActivityDialog() {
		new AlertDialog.Builder(this)
				.setMessage(
						"在该科室，补充填写完整病例后，您发表的病例将参加评选，并有机会获取超级奖励。是否马上参加？")
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						mDepart = null;
						depart_tv.setText("");
						depart_tv.setHint("请选择科室");
						showDepartsMenu();
					}
				})
				.setPositiveButton("参加", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent fillItemIntent = new Intent(
								ExcellentCasePublishActivity.this,
								SupplyActivity.class);
						fillItemIntent.putExtra("caseId", mCaseId);
						startActivityForResult(fillItemIntent, 3);

					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The tags are redrawn only when the returned list is non-empty.
		case 0:// 选择疾病标签的结果

			if (data != null) {
				selectedDiseaseList = data
						.getStringArrayListExtra("selectedDiseases");

				if (selectedDiseaseList != null
						&& selectedDiseaseList.size() > 0) {
					diseaseLayout(selectedDiseaseList);
				}

			}

			break;

		// Results for requests 1 and 2 only mark the items for reload on the next onResume.
		case 1:
			casequery = true;
			break;
		case 2:
			casequery = true;
			break;
		case 3:// 病例发表之后填写提交表单的返回结果
			// Result 1 means the form was completed and 2 that it was not; other codes show
			// nothing.
			if (resultCode == 1) {
				Toast.makeText(this, "表单填完了，快发表参加活动吧", Toast.LENGTH_SHORT)
						.show();
			}
			if (resultCode == 2) {
				Toast.makeText(this, "填完表单才能参加活动哦~", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		// Each removed image path is deleted on its own, so one failure does not stop the rest;
		// the items reload only if at least one path came back.
		case 5:
			if (data == null) {
				return;
			}
			List<String> removedImgs = data
					.getStringArrayListExtra("removedimgs");
			if (removedImgs != null && removedImgs.size() > 0) {
				for (String path : removedImgs) {
					try {
						casesBusiness.deleteFileByPath(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				casequery = true;
			}
			break;
		case 7:

			// Only result code 5 with a non-empty path deletes that file and marks the items for
			// reload.
			if (resultCode == 5) {
				if (data != null) {
					String path = data.getStringExtra("path");
					if (!TextUtils.isEmpty(path)) {
						try {
							casesBusiness.deleteFileByPath(path);
						} catch (Exception e) {
							e.printStackTrace();
						}
						casequery = true;
					}
				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The explanation dialog is closed first, and at most one ApplyPermissionDialog opens
		// however many permissions were denied.
		PermissionDesDialogHelper.newInstance().dismissDialog();
		for (int i = 0; i < grantResults.length; ++i) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				new ApplyPermissionDialog(context, requestCode).show();
				break;
			}
		}
	}
}
