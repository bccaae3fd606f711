/*
 * Lets the user pick one bank-card photo by camera or gallery, shows it, uploads it through
 * UploadPicToAliyunUtil, then sends the uploaded URL to Conn.orcBankCard and opens
 * BindBankActivity with the recognized fields. The notice request and the recognition request run
 * on background threads and post message codes 1 to 3 to handler, and processHandlerMessage
 * switches on those codes. The camera launcher callback and onActivityResult each replace paths
 * with one image and enable tvOffer. A RESULT_OK result for request 1, from BindBankActivity or
 * IdentityResultViewActivity, closes this screen with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.init;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.common.entites.BankCardInfo;
import com.solvezo.zhenlipai.common.entites.PromptText;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.connection.Conn;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the upload listener so that startUpload(paths, this) reports back through
 * onPicUploadSuccessFul or onPicUploadFail.
 */
public class OcrBankActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

	TextView tvOffer;
	TextView tvNotice;
	TextView tvNt;
	TextView tvWxts;
	TextView tvExample;
	TextView tvJump;
	LinearLayout llBack;
	FrameLayout frameFront;
	RelativeLayout relTitle;
	RoundImageView imgFr;
	RoundImageView imgBc;

	private DefineProgressDialog progress;
	private PromptText promptText;
	private int note;
	/**
	 * Prefix added in front of each uploaded path to form the full image addresses sent for
	 * recognition.
	 */
	private final String alyhead = "https://images.example/";
	private BankCardInfo bankCardInfo;
	/**
	 * Comma-joined address list built in onPicUploadSuccessFul and read by the doPublish worker
	 * thread.
	 */
	private String piclist = "";
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Static, so the last click time is shared by every instance and every caller of isFastClick.
	 */
	private static long lastClickTimee = 0;
	private PopupWindowBottom popupWindowBottom;
	private ActivityResultLauncher<Intent> mCameraNativeLauncher;
	/**
	 * Set to 11 when the card frame is tapped, then passed to the camera screen both directly and
	 * inside extras under EXTRA_NATIVE_MASK_TYPE.
	 */
	private int finalMaskType;
	public static final String EXTRA_NATIVE_MASK_TYPE = "maskType";
	private Bundle extras;
	/**
	 * Each image result clears this list and then adds one path, so it holds exactly one path once
	 * an image has been chosen.
	 */
	private final ArrayList<String> paths = new ArrayList<>();
	/**
	 * Worker threads post the codes 1 to 4 that processHandlerMessage switches on through this
	 * handler.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bank_ocr);
		// Views must be bound first because initWidget touches tvOffer.
		_initViews_gen();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		progress = new DefineProgressDialog(context);
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);
		extras = new Bundle();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// The submit button stays disabled until an image is chosen.
		tvOffer.setClickable(false);
		// Registered during onCreate, because the Activity Result API requires registration before
		// the activity is started.
		mCameraNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
			if (result != null && result.getResultCode() == RESULT_OK) {
				Intent data = result.getData();
				if (null != data) {
					Bundle bundleExtra;
					if (data.hasExtra("ex_add_ext")) {
						bundleExtra = data.getBundleExtra("ex_add_ext");
					}
					// If the compressed-path extra is missing, an empty string is stored; the
					// tv_offer handler strips empty entries before uploading.
					String filePath = "";
					if (data.hasExtra("imgcap.cap.result.path.compressed")) {
						filePath = data.getStringExtra("imgcap.cap.result.path.compressed");
					}
					Uri uri = null;
					if (data.hasExtra("uri")) {
						uri = data.getParcelableExtra("uri");
					}
					paths.clear();
					GlideUtils.display(context, imgBc, filePath);
					paths.add(filePath);
					if (paths.size() > 0) {
						imgFr.setVisibility(View.VISIBLE);
						tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
						tvOffer.setClickable(true);
					} else {
						imgFr.setVisibility(View.GONE);
						tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
						tvOffer.setClickable(false);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Fetches the notice texts off the main thread; message 3 is sent only when status is 0,
		// otherwise the notice views keep their layout text.
		new Thread(() -> {
			promptText = Conn.getNoticeUrl(userId, token);
			if (promptText != null && promptText.getStatus() == 0) {
				handler.sendEmptyMessage(3);
			}
		}).start();

	}

	@Override
	public void onPicUploadSuccessFul(List<String> filepath) {
		// Example: uploaded paths "a.jpg" and "b.jpg" give prefix+"a.jpg,"+prefix+"b.jpg,", and
		// the final comma is then cut off.
		piclist = "";
		for (int i = 0; i < filepath.size(); i++) {
			piclist = piclist + alyhead + filepath.get(i) + ",";
		}
		piclist = piclist.substring(0, piclist.length() - 1);
		// The progress dialog shown in onClick stays up until message 1 or 2 dismisses it.
		doPublish();
	}

	@Override
	public void onPicUploadFail() {
		if (progress != null) {
			progress.dismiss();
		}
		Toast.makeText(context, "回调了上传图片失败的方法", Toast.LENGTH_SHORT).show();
	}

	private void doPublish() {

		new Thread(() -> {
			// Status 0 counts as success and leads to message 1; any other outcome, including a
			// null result, leads to message 2.
			bankCardInfo = Conn.orcBankCard(userId, token, piclist);
			if (bankCardInfo != null && bankCardInfo.getStatus() == 0) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		super.processHandlerMessage(msg);
		switch (msg.what) {
			case 1:
				if (progress != null) {
					progress.dismiss();
				}
				Intent intent = new Intent(this, BindBankActivity.class);
				// Passes the recognized fields on; request code 1 means a RESULT_OK from
				// BindBankActivity also finishes this screen.
				intent.putExtra("fullName", bankCardInfo.getFullName());
				intent.putExtra("bankName", bankCardInfo.getBankName());
				intent.putExtra("bankCard", bankCardInfo.getBankCard());
				intent.putExtra("idCard", bankCardInfo.getIdCard());
				intent.putExtra("linkPhone", bankCardInfo.getLinkPhone());
				startActivityForResult(intent, 1);
				break;
			case 2:
				if (progress != null) {
					progress.dismiss();
				}
				// bankCardInfo is null when the request returned nothing, and then only the dialog
				// is dismissed.
				if (bankCardInfo != null) {
					Toast.makeText(context, bankCardInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// Message 3 is only sent after the non-null, status-0 check, so promptText is set
				// here.
				tvNotice.setText(promptText.getBank_msg());
				tvNt.setText(promptText.getTitle());
				tvWxts.setText(promptText.getMsg());
				break;
		}
	}


	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.frame_front:
				// Stores the mask type before showing the popup so that the camera branch picks it
				// up.
				finalMaskType = 11;
				extras.putInt(EXTRA_NATIVE_MASK_TYPE, finalMaskType);
				ToastPopupWindow();
				break;
			case R.id.tv_example:
				// The example screen opens only after the notice loaded successfully; before that
				// the tap does nothing.
				if (promptText != null && promptText.getStatus() == 0) {
					Intent i = new Intent(this, ExampleActivity.class);
					i.putExtra("url", promptText.getBank_exa());
					startActivity(i);
				}
				break;
			case R.id.tv_jump:
				startActivityForResult(new Intent(this, IdentityResultViewActivity.class), 1);
				break;
			case R.id.ll_back:
				// Leaving with back also reports RESULT_OK to the caller.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.tv_offer:
				// A value of 0 is treated as no network.
				note = NetworkDetector.note_Intent(context);
				if (note != 0) {
					// Example: taps at 0 ms and 400 ms leave the second one ignored, and because
					// the time is saved even on a rejected tap, further taps 400 ms apart keep
					// being ignored.
					if (isFastClick()) {
						progress.setMessage("图片上传中...");
						progress.show();
						// Drops empty path entries before uploading.
						for (int j = 0; j < paths.size(); j++) {
							if (paths.get(j).equals("")) {
								paths.remove(j);
							}
						}
						UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
					}
				} else {
					Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * 相机拍照和相册选择搞弹出框
	 */
	private void ToastPopupWindow() {
		List<String> data = new ArrayList<>();
		data.add("相机拍摄");
		data.add("手机相册");
		int height = getWindowManager().getDefaultDisplay().getHeight();
		popupWindowBottom = new PopupWindowBottom();
		popupWindowBottom.showPopupWindowFourmPublishSectionPop(OcrBankActivity.this, data, height);
		popupWindowBottom.setPopupWindowItemOnclick(i -> {
			if (i == 0) {
				// Without camera permission, an explanation dialog comes first; request code 3
				// pairs the system request with PermissionDesDialogHelper, which
				// onRequestPermissionsResult dismisses. After granting, the user has to pick the
				// camera option again.
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("提示").setMessage("使用拍照功能, 拍摄照片需要访问“相机”权限，是否允许?").setPositiveButton("允许", (dialog, which) -> {
						dialog.dismiss();
						ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
						PermissionDesDialogHelper.newInstance().showDialog(context, 3);
					}).setNegativeButton("拒绝", (dialog, which) -> {
						dialog.dismiss();
					});
					builder.show();
				} else {
					// The captured file comes back through the mCameraNativeLauncher callback.
					CameraXActivity.startTakePhoto(mCameraNativeLauncher,this,0,1920,finalMaskType,extras);
				}
			} else if (i == 1) {
				Intent intent = new Intent(context, PhotoPickerActivity.class);
				intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
				intent.putExtra("isJump", false);
				intent.putExtra("isCaseAcFrg", false);
				intent.putExtra("gid", 0);
				intent.putExtra("gname", "");
				// The picker is limited to one image and answers on request code 88.
				intent.putExtra("MaxSize", 1);
				startActivityForResult(intent, 88);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					setResult(RESULT_OK);
					finish();
					break;
				// Request 66 expects a single path in the "filepath" extra.
				case 66:
					if (data != null) {
						paths.clear();
						String filepath = data.getStringExtra("filepath");
						GlideUtils.display(context, imgBc, filepath);
						paths.add(filepath);
						if (paths.size() > 0) {
							imgFr.setVisibility(View.VISIBLE);
							tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
							tvOffer.setClickable(true);
						} else {
							imgFr.setVisibility(View.GONE);
							tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
							tvOffer.setClickable(false);
						}
					}
					break;
				case 88:
					// Only the first selected image is used.
					final ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
					if (selectedImgs.size() > 0) {
						paths.clear();
						GlideUtils.display(context, imgBc, selectedImgs.get(0));
						paths.add(selectedImgs.get(0));
						if (paths.size() > 0) {
							imgFr.setVisibility(View.VISIBLE);
							tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
							tvOffer.setClickable(true);
						} else {
							imgFr.setVisibility(View.GONE);
							tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
							tvOffer.setClickable(false);
						}
					}
					break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionDesDialogHelper.newInstance().dismissDialog();
		// The first denied permission opens one ApplyPermissionDialog for that request code, and
		// then the loop stops.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context, requestCode);
				applyPermissionDialog.show();
				break;
			}
		}
	}

	/**
	 * Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call,
	 * and it records the current time on every call.
	 */
	public static boolean isFastClick() {
		long currentTime = System.currentTimeMillis();// 当前系统时间
		boolean isAllowClick;// 是否允许点击
		if (currentTime - lastClickTimee >= MIN_CLICK_DELAY_TIME) {
			isAllowClick = true;
		} else {
			isAllowClick = false;
		}
		lastClickTimee = currentTime;
		return isAllowClick;
	}

	/**
	 * The null checks let a layout leave out any of the clickable views; the remaining views get
	 * no listener.
	 */
	private void _initViews_gen() {
		tvOffer = findViewById(R.id.tv_offer);
		if (null != tvOffer) {
			tvOffer.setOnClickListener(this::onClick);
		}
		tvWxts = findViewById(R.id.tv_wxts);
		tvExample = findViewById(R.id.tv_example);
		if (null != tvExample) {
			tvExample.setOnClickListener(this::onClick);
		}
		tvJump = findViewById(R.id.tv_jump);
		if (null != tvJump) {
			tvJump.setOnClickListener(this::onClick);
		}
		frameFront = findViewById(R.id.frame_front);
		if (null != frameFront) {
			frameFront.setOnClickListener(this::onClick);
		}
		llBack = findViewById(R.id.ll_back);
		if (null != llBack) {
			llBack.setOnClickListener(this::onClick);
		}
		relTitle = findViewById(R.id.rel_title);
		tvNt = findViewById(R.id.tv_nt);
		imgFr = findViewById(R.id.img_fr);
		tvNotice = findViewById(R.id.tv_notice);
		imgBc = findViewById(R.id.img_bc);
	}
}
