/*
 * Collects a rating from 1 to 4, a written review and up to five photos for an ordered service,
 * submits them, and opens a thank-you screen on success. onCreate reads the order and service from
 * the launching intent, wires the widgets, then loads the service description on a background
 * thread. Photos live in list, which the grid adapter also holds; while fewer than five are chosen
 * it ends with an empty-string placeholder for the add cell. Camera, album and preview screens
 * return through onActivityResult, which edits list and posts code 1 to refresh the grid. On
 * submit, the direct business call reports its outcome as handler code 98 or 99 to
 * processHandlerMessage, which also handles codes 120, 110 and 111 for previewing, deleting and
 * adding photos.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.KYServiceCmtPicsAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScientificServiceDetail;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.UploadKYCmtPicManager;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceCmtActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout toply, chooseApic;
	private TextView title, tvService, tvServiceContent, tvNoName, finishBtn;
	private ImageView back, pic;
	private TextView bad, soso, good, vgood;
	private EditText editText;

	private ScientificServiceBusiness scientificServiceBusiness;
	private ScientificServiceDetail serviceDetail;
	private MyGridView mGridView;
	/**
	 * Chosen photo paths in display order, plus a trailing "" placeholder while there are fewer
	 * than five. For example, [a, b, ""] shows two photos and an add cell, and a full set is [a,
	 * b, c, d, e] with no placeholder. Every branch that adds or removes a photo keeps to this
	 * shape, and the adapter is given the same list object.
	 */
	private final ArrayList<String> list = new ArrayList<String>();
	/**
	 * Upload copy of list without the placeholder. It is refilled from list on every submit.
	 */
	private final ArrayList<String> copylist = new ArrayList<String>();
	private KYServiceCmtPicsAdapter adapter;
	private boolean wheatherNoName = false;
	private int whichLV = -1;// 1差 2中 3良 4优

	private static final int REQUEST_CODE_CAPTURE_CAMERA = 998;
	private String imgPath;
	private Bitmap bmp;

	private MyFinishDialog dialog;
	private UploadKYCmtPicManager uploadKYCmtPicManager;
	/**
	 * Handed to the adapter and the upload manager. The codes sent through it here (1, 98, 99) are
	 * among those that processHandlerMessage switches on.
	 */
	private final Handler handler = new WeakHandler(this);

	private int serviceId = -1;
	private int orderid = -1;
	private String orderNum = "";

	private String tvServiceName = "";
	private String picUrl = "";
	private int[] isAddOk = { -1, -1 };// 0是否增加评论成功，1是否弹出积分

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ly_cmt_service);
		this.getIntentData();
		this.initInstance();
		this.initWidget();
		this.initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = this.getIntent();
		// A missing serviceId or orderId extra yields 1, not the -1 the fields start with, so the
		// later checks never see -1 for these.
		serviceId = intent.getIntExtra("serviceId", 1);
		orderid = intent.getIntExtra("orderId", 1);
		orderNum = intent.getStringExtra("orderNum");

		tvServiceName = intent.getStringExtra("tvService");
		picUrl = intent.getStringExtra("pic");
	}

	@Override
	protected void initData() {
		super.initData();
		// The network call runs off the UI thread. If it throws, serviceDetail stays null and the
		// description text is left as it was.
		new Thread(() -> {
			try {
				serviceDetail = scientificServiceBusiness.getScientificServiceDetailFromWeb(userId, token, serviceId);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The activity may have been closed while the request ran, so the text is only
				// posted back to the UI thread if it is still alive.
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						if (serviceDetail != null) {
							tvServiceContent.setText(serviceDetail.getServiceinfo());
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
		uploadKYCmtPicManager = UploadKYCmtPicManager.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		toply = (LinearLayout) findViewById(R.id.keyan_cmtservice_title);
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("服务评价");

		pic = (ImageView) findViewById(R.id.keyan_cmtservice_pic);
		// "".equals is only false for a non-empty or null picUrl, so an empty extra skips loading
		// the image.
		if (!"".equals(picUrl)) {
			GlideUtils.display(context, pic, picUrl);
		}

		tvService = (TextView) findViewById(R.id.keyan_cmtservice_title_tv);
		tvService.setText(tvServiceName);
		tvServiceContent = (TextView) findViewById(R.id.keyan_cmtservice_description_tv);
		tvNoName = (TextView) findViewById(R.id.keyan_cmtservice_noname);
		finishBtn = (TextView) findViewById(R.id.keyan_cmtservice_finish);

		bad = (TextView) findViewById(R.id.keyan_feel_bad);
		soso = (TextView) findViewById(R.id.keyan_feel_soso);
		good = (TextView) findViewById(R.id.keyan_feel_good);
		vgood = (TextView) findViewById(R.id.keyan_feel_vgood);
		tvNoName.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		bad.setOnClickListener(this);
		soso.setOnClickListener(this);
		good.setOnClickListener(this);
		vgood.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.keyan_cmtservice_edt);
		editText.setOnClickListener(this);
		// While a finger is down on the edit box, the parent is told not to intercept touches, so
		// dragging scrolls the text rather than the surrounding layout. The request is released on
		// ACTION_UP. Returning false still lets the EditText handle the event itself.
		editText.setOnTouchListener((view, motionEvent) -> {
			switch (view.getId()) {
			case R.id.keyan_cmtservice_edt:
				view.getParent().requestDisallowInterceptTouchEvent(true);
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					view.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				break;
			}
			return false;
		});
		// The box starts unfocusable so the keyboard does not open with the screen. The click case
		// for keyan_cmtservice_edt turns focus on and shows the keyboard.
		editText.setFocusable(false);
		mGridView = (MyGridView) findViewById(R.id.keyan_cmtservice_chosenpics);
		// The adapter gets the same list instance, so it sees the edits onActivityResult and the
		// handler cases make before they call setSelect_list.
		adapter = new KYServiceCmtPicsAdapter(context, handler, list, mGridView);
		mGridView.setAdapter(adapter);
		chooseApic = (LinearLayout) findViewById(R.id.keyan_cmtservice_choosepic);
		chooseApic.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;
		case R.id.keyan_cmtservice_choosepic:
			try {
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏键盘
			} catch (Exception e) {
			}
			this.showAddImgPopWindow();
			break;
		case R.id.keyan_cmtservice_noname:
			if (!wheatherNoName) {
				wheatherNoName = true;
				tvNoName.setCompoundDrawablesWithIntrinsicBounds(
						this.getResources().getDrawable(R.drawable.keyan_cmt_with_noname_yes), null, null, null);
			} else {
				wheatherNoName = false;
				tvNoName.setCompoundDrawablesWithIntrinsicBounds(
						this.getResources().getDrawable(R.drawable.keyan_cmt_with_noname), null, null, null);
			}
			break;
		case R.id.keyan_cmtservice_finish:
			// A level must be picked first. whichLV stays -1 until one of the four rating views is
			// tapped.
			if (whichLV == -1) {
				Toast.makeText(context, "请选择评价等级。", Toast.LENGTH_SHORT).show();
			} else {
				// Appending "" turns the Editable into a String. Only a fully empty box is
				// rejected, so whitespace alone passes.
				if ("".equals(editText.getText() + "")) {
					Toast.makeText(context, "请输入你宝贵的评价。", Toast.LENGTH_SHORT).show();
				} else {
					this.addCmt2http();
				}
			}
			break;
		case R.id.keyan_feel_bad:
			soso.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			good.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			vgood.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			bad.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_starred));
			// Each rating case resets the other three views to the plain star, marks its own view,
			// then records its level, so exactly one view is marked at a time.
			whichLV = 1;
			break;
		case R.id.keyan_feel_soso:
			bad.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			good.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			vgood.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			soso.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_starred));
			whichLV = 2;
			break;
		case R.id.keyan_feel_good:
			soso.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			bad.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			vgood.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			good.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_starred));
			whichLV = 3;
			break;
		case R.id.keyan_feel_vgood:
			soso.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			good.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			bad.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_star));
			vgood.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.getResources().getDrawable(R.drawable.ic_keyan_cmtservice_starred));
			whichLV = 4;
			break;
		case R.id.keyan_cmtservice_edt:
			Log.i("==", "dianwole");
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			// Focus is requested before showSoftInput so the keyboard attaches to this box.
			editText.requestFocus();
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(editText, 0);// 显示键盘
			break;
		}
	}

	private void showAddImgPopWindow() {
		final PopupWindowBottom bottom = new PopupWindowBottom();
		List<String> LookKaoLaMembers = new ArrayList<String>();
		// Row 0 is only the five-photo hint and does nothing in the switch below. Row 1 opens the
		// camera and row 2 opens the album.
		LookKaoLaMembers.add("亲，最多可以上传5张图片");
		LookKaoLaMembers.add("相机拍摄");
		LookKaoLaMembers.add("手机相册");
		bottom.showPopupWindowFourm(context, LookKaoLaMembers);
		final List<String> select_list = this.list;
		bottom.setPopupWindowItemOnclick(i -> {
			switch (i) {
			case 0:
				break;
			case 1:
				if (FileSDcard.isexistSDcard()) {
					// The result comes back to onActivityResult under REQUEST_CODE_CAPTURE_CAMERA.
					CaptureActivity.startTakePhoto(this, 3, REQUEST_CODE_CAPTURE_CAMERA);
				} else {
					Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Intent intent = new Intent();
				intent.putExtra("amount_num", 5);
				// selected_num counts real photos, not the placeholder. With [a, b, ""] it sends
				// 2, and amount_num caps the picker at 5 in total.
				if (select_list.size() == 0) {
					intent.putExtra("selected_num", select_list.size());
				} else {
					intent.putExtra("selected_num", select_list.size() - 1);
				}
				// Request code 2. The picked paths come back as the selectedImgs extra.
				FeatureRouter.getInstance().startComponentForResult(ServiceCmtActivity.this, "/common/pic/folder", 2,
						intent.getExtras());
				break;
			}
		});
	}

	/**
	 * A new loading dialog is shown on each submit. Both result codes 98 and 99 dismiss it in
	 * processHandlerMessage.
	 */
	private void addCmt2http() {
		String comment = editText.getText() + "";
		dialog = new MyFinishDialog();
		dialog.show(getSupportFragmentManager(), "ss");
		if (list.size() == 0) {
			new Thread(() -> {
				try {
					// isAddOk is replaced by the call's result. If the call throws, it keeps its
					// earlier value, starting at {-1, -1}.
					isAddOk = scientificServiceBusiness.cmtService2http(userId, token, orderid, comment, whichLV, list);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Only a first element of 0 counts as success (code 98). Any other value,
					// including the initial -1, sends failure (code 99).
					if (isAddOk[0] == 0) {
						handler.sendEmptyMessage(98);
					} else {
						Log.i("==", "shangchuanshibai");
						handler.sendEmptyMessage(99);
					}
				}
			}).start();
		} else {
			// copylist is rebuilt from list so the placeholder can be stripped without changing
			// what the grid shows.
			this.copylist.clear();
			this.copylist.addAll(list);
			// 去掉末尾的"添加图片"占位项（选满5张时没有占位项）
			if ("".equals(this.copylist.get(this.copylist.size() - 1))) {
				this.copylist.remove(this.copylist.size() - 1);
			}
			// When photos remain, the upload manager takes over with the handler. A list holding
			// only the placeholder falls back to the same direct call as the no-photo branch.
			if (this.copylist.size() > 0) {
				uploadKYCmtPicManager.startUpload(userId, token, orderid, comment, whichLV, copylist, handler);
			} else {
				new Thread(() -> {
					try {
						isAddOk = scientificServiceBusiness.cmtService2http(userId, token, orderid, comment, whichLV,
								list);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (isAddOk[0] == 0) {
							handler.sendEmptyMessage(98);
						} else {
							Log.i("==", "shangchuanshibai");
							handler.sendEmptyMessage(99);
						}
					}
				}).start();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns change nothing. This also means data is only read on
		// RESULT_OK.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 3:
			// Request code 3 is the preview screen opened by clickMethod. Paths it reports as
			// removed are dropped from list by value.
			final ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
			if (removedimgs != null && removedimgs.size() != 0) {
				mGridView.setVisibility(View.VISIBLE);
				chooseApic.setVisibility(View.GONE);
				for (int i = 0; i < removedimgs.size(); i++) {
					list.remove(removedimgs.get(i));
				}
			}
			// A placeholder is restored after removals, unless the list is still full or already
			// has one. For example, [a, b, c, d, e] minus c becomes [a, b, d, e, ""].
			if (list.size() < 5 && !list.contains("")) {
				list.add("");
			}
			handler.sendEmptyMessage(1);
			break;
		case 2:
			final ArrayList<String> imgs = data.getStringArrayListExtra("selectedImgs");
			// The last entry is taken to be the placeholder and is removed before the picked paths
			// are appended.
			if (list.size() != 0) {
				list.remove(list.size() - 1);
			}
			if (imgs != null) {
				mGridView.setVisibility(View.VISIBLE);
				chooseApic.setVisibility(View.GONE);
				for (int i = 0; i < imgs.size(); i++) {
					list.add(imgs.get(i));
				}
			}
			// The placeholder is re-added only below five entries. For example, [a, ""] plus b, c,
			// d gives [a, b, c, d, ""], while plus b, c, d, e gives [a, b, c, d, e].
			if (list.size() < 5) {
				list.add("");
			}
			handler.sendEmptyMessage(1);
			break;
		// 相机
		case 1:
			if (imgPath != null) {
				mGridView.setVisibility(View.VISIBLE);
				chooseApic.setVisibility(View.GONE);
				PictureDecode.compressToFile(imgPath, imgPath, 150);
				if (list.size() == 0) {
					list.add(imgPath);
					list.add("");
				} else {
					// The new photo goes before the last entry, keeping the placeholder at the
					// end.
					list.add(list.size() - 1, imgPath);
				}
				// With six entries, i is 1 and index 5 (the placeholder) is removed. For example,
				// [a, b, c, d, ""] plus e becomes [a, b, c, d, e, ""], then [a, b, c, d, e].
				if (list.size() > 5) {
					int i = list.size() - 5;
					list.remove(list.size() - i);
				}
				handler.sendEmptyMessage(1);
			}
			break;
		// 请求摄像
		case REQUEST_CODE_CAPTURE_CAMERA:
			// CaptureActivity returns the photo path in this extra. A missing or empty path, or a
			// file that no longer exists, leaves list unchanged.
			if (data != null && data.hasExtra("imgcap.cap.result.path")) {
				String path = data.getStringExtra("imgcap.cap.result.path");
				if (!TextUtils.isEmpty(path)) {
					try {
						File file = new File(path);
						if (!file.exists()) {
							return;
						}

						imgPath = file.getAbsolutePath();
						mGridView.setVisibility(View.VISIBLE);
						chooseApic.setVisibility(View.GONE);
						// The file is compressed in place, overwriting the captured photo, before
						// its path is added to list.
						PictureDecode.compressToFile(imgPath, imgPath, 150);
						if (list.size() == 0) {
							list.add(imgPath);
							list.add("");
						} else {
							list.add(list.size() - 1, imgPath);
						}
						if (list.size() > 5) {
							int l = list.size() - 5;
							list.remove(list.size() - l);
						}
						handler.sendEmptyMessage(1);

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "图片处理失败", Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(1);
					}
				}

			}
			break;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 120:
			clickMethod(msg.arg1);
			break;
		case 1:// 加图片完成
			adapter.setSelect_list(list);
			// One entry or none means no real photo (at most the placeholder), so the grid is
			// hidden and the large add button is shown again.
			if (list.size() > 1) {
				mGridView.setVisibility(View.VISIBLE);
				chooseApic.setVisibility(View.GONE);
			} else {
				mGridView.setVisibility(View.GONE);
				chooseApic.setVisibility(View.VISIBLE);
			}
			break;
		case 99:
			dialog.dismiss();
			Log.i("==", "shangchuan失败");
			Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
			break;
		case 98:
			dialog.dismiss();
			Log.i("==", "shangchuanchenggong");
			// The order and service extras are passed on. isshowjifen carries the second element
			// of isAddOk.
			Intent intent = new Intent(context, ThxCmtServiceActivity.class);
			intent.putExtra("serviceId", serviceId);
			intent.putExtra("orderId", orderid);
			intent.putExtra("orderNum", orderNum);
			intent.putExtra("pic", picUrl);
			intent.putExtra("tvService", tvServiceName);
			intent.putExtra("isshowjifen", isAddOk[1]);

			startActivity(intent);
			// Finishing here means Back from the thank-you screen does not return to this form.
			finish();
			break;
		case 110:// 删除图片
			int position = msg.arg1;
			// The position is checked against the current size, since the list may have changed
			// after the position was sent.
			if (list.size() > position) {
				list.remove(position);
				// Removing from a full list leaves no placeholder, so one is appended. For
				// example, [a, b, c, d, e] minus b becomes [a, c, d, e, ""].
				if (!list.get(list.size() - 1).equals("")) {
					list.add("");
				}
				adapter.setSelect_list(list);
				if (list.size() > 1) {
					mGridView.setVisibility(View.VISIBLE);
					chooseApic.setVisibility(View.GONE);
				} else {
					mGridView.setVisibility(View.GONE);
					chooseApic.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 111:// 添加图片
			try {
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏键盘
			} catch (Exception e) {
			}
			this.showAddImgPopWindow();
			break;
		}
	}

	private void clickMethod(int position) {
		ArrayList<String> ll = new ArrayList<String>();
		// The placeholder is left out so the preview only pages through real photos. The position
		// passed on is used as given.
		for (int i = 0; i < list.size(); i++) {
			if (!list.get(i).equals("")) {
				ll.add(list.get(i));
			}
		}
		Intent intent = new Intent(context, ForumPicDetailActivity.class);
		intent.putStringArrayListExtra("fourmPicPath", ll);
		intent.putExtra("fromflag", "publish");
		intent.putExtra("position", position);
		// Request code 3. The preview's removedimgs result is applied in onActivityResult.
		startActivityForResult(intent, 3);
	}

	/**
	 * A static nested DialogFragment, so the framework can recreate it without an outer instance.
	 * It shows the loading animation while a submit is pending.
	 */
	public static class MyFinishDialog extends DialogFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.ky_servicecmt_loading_ly, null);
			ImageView loadImg = (ImageView) v.findViewById(R.id.keyan_loading_anim);
			// The ImageView in ky_servicecmt_loading_ly must hold an AnimationDrawable, or this
			// cast throws. The animation starts as soon as the dialog is built.
			AnimationDrawable anim = (AnimationDrawable) loadImg.getDrawable();
			anim.start();
			return new AlertDialog.Builder(getActivity()).setView(v).create();
		}
	}
}
