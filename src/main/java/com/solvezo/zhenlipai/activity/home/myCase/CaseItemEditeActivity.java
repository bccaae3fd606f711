/*
 * Activity that edits one item of a case: its text plus the pictures and videos attached to it.
 * The intent supplies the item info, item name, case id and item index; onCreate then fills the
 * editor and media grid in a fixed order. The add button's popup starts MediaCreateActivity
 * (request 2) or PicFolderActivity (request 1), and their results are appended to files, after
 * which handler message 13 rebuilds the grid. "完成" saves the text and returns files and fileTxt
 * with result code 4, while cancel or back asks before deleting media added since the screen
 * opened.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseCreateItemPicAdapter;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SpeechDialogManage;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 编辑指定Item的Case（内容或图片视频）
 */
public class CaseItemEditeActivity extends BaseActivity implements View.OnClickListener {
	private View activityRootView;
	private MyGridView mGridView;
	private TextView btn1_tv, btn2_tv;
	private TextView title_tv;
	private ImageView forum_publish_add_img;
	private EditText contentEt;
	private ScrollView scrollview_forum_publish;
	private InputMethodManager inputManager;

	private ImageView forumspeechImg;
	private SpeechDialogManage speech;
	/**
	 * Static, so the value is shared by every instance and outlives this one.
	 */
	static String content_f;
	/**
	 * Static list that gets one empty entry whenever it is empty, so its size is at least 1 after
	 * initInstance.
	 */
	static ArrayList<String> list = new ArrayList<String>();
	private String patientId, caseId;
	private CasesBusiness caseBusiness;
	/**
	 * Text of the item when the screen opened; null if the item had no text record.
	 */
	private String oldMessage;
	private ForumImgsSelectedAdapter adapter;
	private List<String> nameList02 = new ArrayList<String>();
	/**
	 * files is the live media list; ofiles is its copy from opening time, and discarding compares
	 * the two sizes.
	 */
	private ArrayList<Files> ofiles = new ArrayList<Files>(), files = new ArrayList<Files>();
	/**
	 * fileName, filePath and type act as arguments to createFile and must be set before each call.
	 */
	private String fileName;
	private String filePath;
	private Files fileTxt;
	private String itemName;
	/**
	 * Zero-based index of the item; records store it plus one.
	 */
	private int currentItemIndex;
	private CasesItemInfo casesItemInfo;
	private int type;//媒体类型,0-图片,1-视频,3-文字
	private MHandler handler = new MHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The four init steps depend on each other: initInstance and initWidget read fields set by
		// getIntentData, and initData needs the views from initWidget.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycase_create_item);
		try {
			getIntentData();
			initInstance();
			initWidget();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		try {
			casesItemInfo = getIntent().getParcelableExtra("CasesItemInfo");
			itemName = getIntent().getStringExtra("ItemName");
			caseId = getIntent().getStringExtra("caseId");

			fileTxt = casesItemInfo.getTextFiles();
			// files is the same list object the item info holds, so later appends also change that
			// list.
			files = casesItemInfo.getPicFiles();
			// 保留原始列表的副本，放弃编辑时据此找出新增的文件
			ofiles = files != null ? new ArrayList<Files>(files) : null;

			currentItemIndex = getIntent().getIntExtra("currentItemIndex", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initInstance() {
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		speech = new SpeechDialogManage(context, spu);
		caseBusiness = CasesBusinessImpl.getInstance(context);

		if (fileTxt != null) {
			content_f = fileTxt.getMessage();
		}
		// When there is no text record, content_f keeps its earlier value and only null becomes
		// empty.
		if (content_f == null) {
			content_f = "";
		}
		mGridView = (MyGridView) findViewById(R.id.forum_grid1);

		if (list.size() == 0) {
			list.add("");

		}
		if (list.size() >= 1) {
			mGridView.setVisibility(View.VISIBLE);
		} else {
			mGridView.setVisibility(View.GONE);
		}
	}

	/***
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard only if the window's soft input mode is not already the hidden state
		// and some view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initWidget() {
		forumspeechImg = (ImageView) findViewById(R.id.forumspeech);
		forumspeechImg.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				speech.start(contentEt);
			}
		});

		btn1_tv = (TextView) findViewById(R.id.btn1_tv);
		btn1_tv.setVisibility(View.VISIBLE);
		btn1_tv.setText("取消");
		btn1_tv.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setVisibility(View.VISIBLE);
		if (itemName != null)
			title_tv.setText(itemName);

		forum_publish_add_img = (ImageView) findViewById(R.id.forum_publish_add_img);
		forum_publish_add_img.setOnClickListener(this);

		btn2_tv = (TextView) findViewById(R.id.btn2_tv);
		btn2_tv.setText("完成");
		btn2_tv.setVisibility(View.VISIBLE);
		contentEt = (EditText) findViewById(R.id.forumcontent);
		scrollview_forum_publish = (ScrollView) findViewById(R.id.scrollview_forum_publish);
		btn2_tv.setOnClickListener(this);

		activityRootView = findViewById(R.id.rl_main_forum_publish);

		if (fileTxt != null) {
			// oldMessage is what finish_ and refreshMediaGridview compare the editor against.
			oldMessage = fileTxt.getMessage();
			contentEt.setText(oldMessage);
		}
		contentEt.setSelection(contentEt.length());//将光标移至文字结尾
	}

	@Override
	protected void initData() {
		super.initData();
		refreshMediaGridview();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Cancel asks to discard, done saves and returns, and the add image opens the media popup.
		switch (v.getId()) {
			case R.id.btn1_tv:
				backMethod();
				break;
			case R.id.btn2_tv:
				finish_();
				break;
			case R.id.forum_publish_add_img:
				showAddImgPopWindow();
				break;
			default:
				break;
		}
	}

	void getMediaMethod(int type) {
		if (FileSDcard.isexistSDcard()) {
			Intent intent = new Intent(context, MediaCreateActivity.class);
			// MediaType 0 asks for a photo and 1 for a video; request code 2 routes the result to
			// case 2 of onActivityResult.
			intent.putExtra("MediaType", type);
			intent.putExtra("caseId", caseId);
			intent.putExtra("currentItemIndex", currentItemIndex);
			startActivityForResult(intent, 2);
		} else {
			Toast toast = Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT);
			// toast is always a Toast here, so it goes through VdsAgent.showToast.
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}
	
	private void showAddImgPopWindow(){
		hideKeyboard();
		PopupWindowBottom pop = new PopupWindowBottom();
		List<String> list_s = new ArrayList<String>();
		list_s.add("拍照");
		list_s.add("从手机相册选择");
		list_s.add("视频");
		pop.showPopupWindowFourm(context, list_s);
		pop.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
			
			@Override
			public void onClick(int possiton) {
				// Positions follow list_s: 0 photo, 1 album, 2 video.
				switch (possiton) {
					case 0:
						getMediaMethod(0);
						break;
					case 1:
						Intent intent = new Intent(context, PicFolderActivity.class);
						// The album picker caches into this user's folder for the case, allows up
						// to 9 images with none preselected, and answers with request code 1.
						String folder = FileSDcard.SDPATH
								+ StringConstant.CASE(String.valueOf(userId), caseId);
						intent.putExtra("cache_path", folder);
						intent.putExtra("compress_size", 0);
						intent.putExtra("amount_num", 9);
						intent.putExtra("selected_num", 0);
						startActivityForResult(intent, 1);
						break;
					case 2:
						getMediaMethod(1);
						break;
				}
			}
		});
	}

	public void deletePicfile(List<String> list) {
		// Deletes each path that exists; a null or empty list does nothing.
		if (list != null && list.size()>0)
		for (String string : list) {
			File file = new File(string);
			if (file.exists())
				file.delete();
		}
	}

	@SuppressWarnings("deprecation")
	void refreshMediaGridview() {
		// The text is reloaded only while the editor still holds oldMessage, so a refresh never
		// overwrites what the user typed.
		if (casesItemInfo.getTextFiles() != null && casesItemInfo.getTextFiles().getMessage() != null
				&& contentEt.getText().toString().equals(oldMessage)) {
			content_f = casesItemInfo.getTextFiles().getMessage();
			contentEt.setText(content_f);
		}
		// Example: 2 pictures and 1 video give 3, so the adapter shows those lists; with none, it
		// gets two new empty lists, and the grid is visible either way.
		if (casesItemInfo.getPicFiles().size() + casesItemInfo.getVideoFiles().size() > 0) {
			mGridView.setVisibility(View.VISIBLE);
			CaseCreateItemPicAdapter picAdapter = new CaseCreateItemPicAdapter(
					context, userId, mGridView, casesItemInfo.getPicFiles(),
					casesItemInfo.getVideoFiles(), null, true, handler);
			mGridView.setAdapter(picAdapter);
		} else {
			mGridView.setVisibility(View.VISIBLE);
			CaseCreateItemPicAdapter picAdapter = new CaseCreateItemPicAdapter(
					context, userId, mGridView, new ArrayList<Files>(),
					new ArrayList<Files>(), null, true, handler);
			mGridView.setAdapter(picAdapter);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File file;
		ArrayList<String> paths;
		switch (requestCode) {
		case 1:
			if (data != null) {
				paths = data.getStringArrayListExtra("selectedImgs");
				if (paths != null && paths.size() > 0) {
					// Each selected path becomes a picture record through createFile, which reads
					// the fields set just before it.
					for (int i = 0; i < paths.size(); i++) {
						file = new File(paths.get(i));
						fileName = file.getName();
						filePath = paths.get(i);
						type = 0;
						createFile();
					}
					casesItemInfo.setPicFiles(files);
					// Message 13 makes MHandler call refreshMediaGridview so the grid shows the
					// new entries.
					handler.sendEmptyMessage(13);
				}

			}

			break;
		case 2:
			ArrayList<Files> filesList = null;
			if (data != null) {
				filesList = data.getParcelableArrayListExtra("Files");
			}

			if (filesList != null && filesList.size() > 0) {
				// Returned entries are appended without being inserted here, and they go into the
				// list stored as the item's pic files.
				files.addAll(filesList);
				casesItemInfo.setPicFiles(files);
				handler.sendEmptyMessage(13);
			}
			break;
		default:
			break;
		}
	}
	
	private void createFile() {
		String folder = FileSDcard.SDPATH.concat("ZhenLiPai").concat("/Cases");
		FileSDcard.nomediaFile(folder);
		Files bean = new Files();
		// The guid is the name up to its first dot: "IMG_01.jpg" gives "IMG_01"; a name with no
		// dot is used whole.
		String[] s = fileName.split("\\.");
		bean.setGuid(s[0]);
		bean.setName(fileName);
		bean.setFilepath(filePath);
		// Example: currentItemIndex 0 is stored as item 1.
		bean.setItemId(currentItemIndex+1);
		bean.setType(type);
		bean.setUpload(0);
		bean.setMessage("");
		bean.setCaseId(caseId);

		// If the insert throws, the error is only logged and the bean is still added to files.
		try {
			caseBusiness.insert(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		files.add(bean);
		// The thumbnail path replaces the file's extension, e.g. "/sd/x/img.jpg" gives
		// "/sd/x/img_small.jpg".
		String smallPath = StringConstant.smallPathOf(filePath);
		// Pictures get a compressed copy at the thumbnail path; videos get a 640x480 frame there.
		if (type == 0)
			PictureDecode.compressToFile(filePath, smallPath, 150);
		else if (type == 1)
			PictureDecode.videoThumbnails(this, filePath, smallPath, 640, 480);
	}
	
	private void createTextFile() {
		// Requires fileTxt to be non-null; finish_ assigns a new Files right before calling this.
		String message = contentEt.getText().toString().trim();
		String fileName = UUID.randomUUID().toString() + ".txt";
		String filePath = FileSDcard.path(StringConstant.CASE(String.valueOf(userId), caseId), fileName);
		// A UUID string has no dots, so the guid is the whole UUID.
		String[] s = fileName.split("\\.");
		fileTxt.setGuid(s[0]);
		fileTxt.setName(fileName);
		fileTxt.setFilepath(filePath);
		fileTxt.setItemId(currentItemIndex+1);
		// Type 3 marks a text record, per the type field's values.
		fileTxt.setType(3);
		fileTxt.setUpload(0);
		fileTxt.setMessage(message);
		fileTxt.setCaseId(caseId);
		try {
			caseBusiness.insert(fileTxt);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void updateTextFile() {
		try {
			String message = contentEt.getText().toString().trim();
			fileTxt.setMessage(message);
			// The upload flag goes back to 0 both on the object and, by name, in the store.
			fileTxt.setUpload(0);
			caseBusiness.update_message(fileTxt);
			caseBusiness.update_upload(fileTxt.getName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void finish_(){
		// The untrimmed text is compared, so a change in whitespace alone still triggers an
		// update.
		String newMessage = contentEt.getText().toString(); 
		if (fileTxt == null) {
			// With no text record and blank input, nothing is created and fileTxt is returned as
			// null.
			if (!"".equals(contentEt.getText().toString().trim())) {
				fileTxt = new Files();
				createTextFile();
			}
		}else {
			if (!newMessage.equals(oldMessage)) {
				updateTextFile();
			}
		}
		
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("Files", files);
		intent.putExtra("fileTxt", fileTxt);
		// Result code 4 carries the full media list and the text record back to the caller.
		setResult(4,intent);
		finish();
	}
	@Override
	public void onBackPressed() {
		backMethod();
	}
	
	/**
	 * 放弃此次编辑
	 */
	void backMethod() {
		// Only index 0 ("放弃") has a case; "取消" just closes the dialog, and the text is never saved
		// on this path.
		final String[] items = {"放弃","取消"};
		Dialog alertDialog = new AlertDialog.Builder(this)
		.setTitle("放弃此次编辑？")
		.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				switch (which) {
				case 0:
					ArrayList<Files> picFiles = new ArrayList<Files>();
					// Entries past the original size were added in this session: with 2 original
					// and 5 now, indices 2, 3 and 4 are deleted.
					if (files != null && ofiles != null && files.size() > ofiles.size()) {
						for (int i = ofiles.size(); i < files.size(); i++) {
							picFiles.add(files.get(i));
						}
						deleteFiles(picFiles);
					}
					// When the item opened with no media, every entry in files is deleted.
					if (files != null && files.size() > 0 
							&& (ofiles == null || ofiles.size() == 0)) {
						deleteFiles(files);
					}
						CaseItemEditeActivity.this.finish();
					break;
				}
			}
		})
		.create();
		// alertDialog is always a Dialog, so it is shown through VdsAgent.showDialog.
		if (!(alertDialog instanceof Dialog)) {
		    alertDialog.show();
		}else {
			VdsAgent.showDialog(alertDialog);
		}
	}
	void deleteFiles(ArrayList<Files> picFiles){
		// For each file, a failed record delete is logged and the loop still removes the file and
		// its thumbnail path.
		for(Files picFile:picFiles){
			try {
				caseBusiness.deleteF(picFile.getGuid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			FileSDcard.DeleteFolder(picFile.getFilepath());
			FileSDcard.DeleteFolder(StringConstant.getSmallPath(picFile.getFilepath()));
		}
	}
	
	/**
	 * Created as a field during construction, so it is tied to the looper of the thread that built
	 * the activity; message 13 rebuilds the grid and 120 reopens the add-media popup.
	 */
	class MHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 13:
				refreshMediaGridview();
				break;
			case 120:
				showAddImgPopWindow();
				break;
			default:
				break;
			}
		}
	}

}
