/*
 * Screen for adding or editing one course entry of a case, which holds a course type, a date, a
 * text note and attached photos or videos. The entry arrives as a CourseItemInfo extra plus course
 * and case ids. onCreate wires the widgets and starts a background fetch of course types, whose
 * outcome reaches the UI thread as MHandler message codes. Media picked in PicFolderActivity or
 * recorded in MediaCreateActivity comes back through onActivityResult and is appended to the
 * shared files list before the grid is rebuilt. finish_ saves the note and returns everything with
 * result 5 or 6, while backing out asks first and deletes media added since opening.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CaseCreateItemPicAdapter;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CourseTypeItemAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.CourseItemBean;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.model.cases.CourseItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SpeechDialogManage;
import com.solvezo.zhenlipai.common.utils.widget.CustomListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class CourseItemcreateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private SpeechDialogManage speech;
	private ImageView forumspeechImg;
	/**
	 * Holds the date as "year-month-day" with a 1-based month. The date row parses it back to seed
	 * the picker, and finish_ returns it.
	 */
	private String dateString;
	private DatePickerDialog.OnDateSetListener dateListener;
	private int type;
	private InputMethodManager inputManager;
	private ScrollView scrollview_forum_publish;
	private EditText contentEt;
	private RelativeLayout paizhao_rl, shexiang_rl, luyin_rl, xiangce_rl;
	private ImageView forum_publish_add_img;
	private MyGridView mGridView;
	/**
	 * Static, so this value is shared by every instance of the activity and outlives any one
	 * screen. initInstance overwrites it only when the text file has a message, or when it is
	 * still null.
	 */
	static String content_f;
	/**
	 * Text loaded at open. finish_ compares against it to decide whether to update the note, and
	 * refreshMediaGridview replaces the box only while the box still equals it.
	 */
	private String oldMessage;
	/**
	 * Read only in initInstance to set the grid's visibility; the local list in onActivityResult
	 * shadows it.
	 */
	static ArrayList<String> list = new ArrayList<String>();
	private CustomListView course_listview;
	private View activityRootView;
	private RelativeLayout course_time_rl,course_typename_rl;
	private TextView course_typename_tv,course_time_tv;
	private ImageView course_typename_iv;
	private TextView back_tv,title;
	private RelativeLayout diagnosis_menu;
	private List<String> nameList02 = new ArrayList<String>();
	private ForumImgsSelectedAdapter adapter;
	/**
	 * files is the working media list, which grows at its end as media returns. ofiles is a copy
	 * taken at open, so backMethod can treat the entries from index ofiles.size() onward as new.
	 */
	private ArrayList<Files> ofiles = new ArrayList<Files>(), files = new ArrayList<Files>();
	/**
	 * Total of picture, video and audio items, sent to the picker as selected_num next to
	 * amount_num 9.
	 */
	private int selectedNum;
	/**
	 * Created during field initialisation, so messages are handled on the thread that builds the
	 * activity. That lets the worker in initData hand results back to the UI.
	 */
	private MHandler handler = new MHandler();
	List<CourseItemBean> courseItemBeanList = new ArrayList<CourseItemBean>();
	private int courseId;
	private String courseName,from,caseId,fileName,filePath;
	private CasesBusiness caseBusiness;
	private CourseItemInfo casesItemInfo;
	private Files fileTxt;
	/**
	 * Stored files get itemId currentItemIndex+1, so index 0 is saved as item 1.
	 */
	private int currentItemIndex;
	private String patientId;
	private String itemName;
	
	/**
	 * True while the course-type list is expanded. The type row toggles it, and loading the list
	 * or picking a type resets it.
	 */
	private boolean flagopen = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycase_edite_course_item);
		// The order matters. initInstance reads fileTxt from getIntentData, initBirthdayListener
		// writes to the date view that initWidget finds, and initData needs the grid and text box.
		// Any exception skips the remaining steps and is only printed.
		try {
			getIntentData();
			initInstance();
			initWidget();
			initBirthdayListener();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**初始化时间
	 * */
	private void initBirthdayListener(){
		// The row shows FileSDcard.getDate() until the user picks a date.
		dateString=FileSDcard.getDate();
		course_time_tv.setText(dateString);
		dateListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are 0-based, so monthOfYear 2 with day 5 gives "year-3-5",
				// with no zero padding.
				dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				course_time_tv.setText(dateString);
			}
		};
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		try {
			// Without the CourseItemInfo extra, the getTextFiles call throws and is caught here.
			// currentItemIndex and from then keep their defaults of 0 and null, so finish_ sets no
			// result.
			casesItemInfo = getIntent().getParcelableExtra("CourseItemInfo");
			courseId = getIntent().getIntExtra("courseId", 0);
			courseName = getIntent().getStringExtra("courseName");
			caseId = getIntent().getStringExtra("caseId");
			fileTxt = casesItemInfo.getTextFiles();
			files = (ArrayList<Files>) casesItemInfo.getPicFiles();
			// A separate list, so media appended to files later leaves ofiles at its opening size.
			// It is null when the entry has no picture list.
			ofiles = files != null ? new ArrayList<Files>(files) : null;
			currentItemIndex = getIntent().getIntExtra("currentItemIndex", 0);
			from = getIntent().getStringExtra("from");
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
		flagopen = false;
		selectedNum = 0;
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		speech = new SpeechDialogManage(context, spu);
		caseBusiness = CasesBusinessImpl.getInstance(context);
		// A non-null text file supplies the note, and a missing message falls back to "".
		if(fileTxt!=null){
			content_f = fileTxt.getMessage();
		}
		if(content_f==null){
			content_f = "";
		}
		mGridView = (MyGridView) findViewById(R.id.forum_grid1);
		if (list.size() >= 1) {
			mGridView.setVisibility(View.VISIBLE);
		} else {
			mGridView.setVisibility(View.GONE);
		}

		
	}
	private void hideKeyboard() {
		// The keyboard is hidden only when a view has focus and the window's soft-input mode is
		// not already the hidden state.
		if((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)&&getCurrentFocus()!=null)
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initWidget() {
		back_tv=(TextView) findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);
		title=(TextView) findViewById(R.id.title);
		title.setText("添加病程");
	
		diagnosis_menu=(RelativeLayout) findViewById(R.id.diagnosis_menu);
		diagnosis_menu.setOnClickListener(this);
		
		course_typename_rl=(RelativeLayout) findViewById(R.id.course_typename_rl);
		course_typename_rl.setOnClickListener(this);
		course_typename_tv=(TextView) findViewById(R.id.course_typename_tv);
		
		course_typename_iv=(ImageView) findViewById(R.id.course_typename_iv);
		course_listview=(CustomListView) findViewById(R.id.course_listview);
		course_listview.setOnItemClickListener(this);
		course_listview.setVisibility(View.GONE);
		course_time_rl=(RelativeLayout) findViewById(R.id.course_time_rl);
		course_time_rl.setOnClickListener(this);
		course_time_tv=(TextView) findViewById(R.id.course_time_tv);
		
		
		forumspeechImg = (ImageView) findViewById(R.id.forumspeech);
		forumspeechImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speech.start(contentEt);
			}
		});
		
		paizhao_rl = (RelativeLayout) findViewById(R.id.paizhao_rl);
		paizhao_rl.setOnClickListener(this);
		xiangce_rl = (RelativeLayout) findViewById(R.id.xiangce_rl);
		xiangce_rl.setOnClickListener(this);
		luyin_rl = (RelativeLayout) findViewById(R.id.luyin_rl);
		luyin_rl.setOnClickListener(this);
		shexiang_rl = (RelativeLayout) findViewById(R.id.shexiang_rl);
		shexiang_rl.setOnClickListener(this);
		forum_publish_add_img = (ImageView) findViewById(R.id.forum_publish_add_img);
		forum_publish_add_img.setOnClickListener(this);
		contentEt = (EditText) findViewById(R.id.forumcontent);
		scrollview_forum_publish = (ScrollView) findViewById(R.id.scrollview_forum_publish);
		activityRootView = findViewById(R.id.rl_main_forum_publish);
		if(fileTxt!=null){
			oldMessage = fileTxt.getMessage();
			contentEt.setText(oldMessage);
		}
		// Places the cursor after any loaded text.
		contentEt.setSelection(contentEt.length());
	}
	
	@Override
	protected void initData() {
		super.initData();
		Log.i("initData", "initData");
			// The network check and the fetch run off the main thread. The handler receives -1 for
			// no network, 2 for a non-empty list, and -2 for an empty list or a failed fetch; only
			// 2 has a case in MHandler.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					int note = NetworkDetector.note_Intent(context);
					if (note == 0) 
						handler.sendEmptyMessage(-1);
					else {
						try {
							// If this throws, the list keeps its previous value, which is the
							// empty initial list on the first run, so -2 is sent.
							courseItemBeanList = caseBusiness.getCourseItemBeanListFromHttp(userId,token);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(courseItemBeanList!=null&&courseItemBeanList.size()>0){
							handler.sendEmptyMessage(2);
						}else{
							handler.sendEmptyMessage(-2);
						}
					}
				}
			}).start();
			// Runs at once on the calling thread, without waiting for the fetch.
			refreshMediaGridview();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forum_publish_add_img:

			showAddImgPopWindow();
			break;
		case R.id.back_tv:
			backMethod();
			break;
		case R.id.diagnosis_menu:
			finish_();
			break;

		case R.id.paizhao_rl://拍摄
			getMediaMethod(0);
			break;
		case R.id.xiangce_rl://相册选择
			Intent intent = new Intent(context, PicFolderActivity.class);
			// The picker caches into this case's folder for the user. Its result arrives as
			// request code 1.
			String path = FileSDcard.SDPATH + StringConstant.CASE(String.valueOf(userId), caseId);
			intent.putExtra("cache_path", path);
			intent.putExtra("compress_size", 0);
			intent.putExtra("amount_num", 9);
			intent.putExtra("selected_num", selectedNum);
			startActivityForResult(intent, 1);
			break;
		case R.id.shexiang_rl://摄像
			getMediaMethod(1);
			break;
		case R.id.course_typename_rl:
			if(flagopen){
				 flagopen = false;
				 course_listview.setVisibility(View.GONE);
				 course_typename_iv.setImageResource(R.drawable.mycase_course_down);
			}else{
				flagopen = true;
				course_typename_iv.setImageResource(R.drawable.mycase_course_up);
				course_listview.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.course_time_rl:
			Calendar calendar = Calendar.getInstance();
			int year, month, day;
			// Reopens the picker at the date shown, parsing "y-m-d" back into a 0-based month.
			// With no date it starts 18 years before today.
			if (!TextUtils.isEmpty(dateString)) {
				String[] str = dateString.split("-");
				year = Integer.parseInt(str[0]);
				month = Integer.parseInt(str[1]) - 1;
				day = Integer.parseInt(str[2]);
			} else {
				year = calendar.get(Calendar.YEAR) - 18;
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
			}
			DatePickerDialog dialog = new DatePickerDialog(this, dateListener, year, month, day);
			// Capping at the current moment keeps future dates out.
			dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			dialog.show();
			break;
		default:
			break;
		}

	}
	/**
	 * Type 0 is used for photos and 1 for video. The result returns as request code 2 and is
	 * handled in onActivityResult.
	 */
	void getMediaMethod(int type){
		if (FileSDcard.isexistSDcard()) {
			Intent intent_paizhao = new Intent(context, MediaCreateActivity.class);
			intent_paizhao.putExtra("MediaType", type);
			intent_paizhao.putExtra("caseId", caseId);
			intent_paizhao.putExtra("currentItemIndex", currentItemIndex);
			startActivityForResult(intent_paizhao,2);
		} else {
			Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
		}
	}
	private void showAddImgPopWindow() {
		hideKeyboard();
		PopupWindowBottom pop = new PopupWindowBottom();
		List<String> list_s = new ArrayList<String>();
		list_s.add("拍照");
		list_s.add("视频");
		list_s.add("从手机相册选择");
		// The item order here gives the indices in the listener below: 0 photo, 1 video, 2 album.
		pop.showPopupWindowFourm(context, list_s);
		pop.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {

			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
				case 0:
					getMediaMethod(0);
					break;
				case 1:
					getMediaMethod(1);
					break;
				case 2:
					Intent intent = new Intent(context, PicFolderActivity.class);
					String path = FileSDcard.SDPATH + StringConstant.CASE(String.valueOf(userId), caseId);
					intent.putExtra("cache_path", path);
					intent.putExtra("compress_size", 0);
					intent.putExtra("amount_num", 9);
					intent.putExtra("selected_num", selectedNum);
					CourseItemcreateActivity.this.startActivityForResult(intent, 1);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Deletes each listed path that exists on disk; a null or empty list does nothing.
	 */
	public void deletePicfile(List<String> paths) {
		if (paths != null && paths.size() > 0) {
			for (String path : paths) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Rebuilds the grid adapter from the entry's picture, video and audio lists, which must all be
	 * non-null. selectedNum is set only when their total is above zero, so an empty entry keeps
	 * the previous count. The grid ends up visible either way.
	 */
	void refreshMediaGridview() {
			// The box takes the stored text only while it still shows the loaded text.
			if (casesItemInfo.getTextFiles()!=null&&casesItemInfo.getTextFiles().getMessage() != null
					&& contentEt.getText().toString().equals(oldMessage)) {
				content_f = casesItemInfo.getTextFiles().getMessage();
				contentEt.setText(content_f);
			}
			if (casesItemInfo.getPicFiles().size() + casesItemInfo.getVideoFiles().size() + casesItemInfo.getAudioFiles().size() > 0) {
				selectedNum = casesItemInfo.getPicFiles().size() + casesItemInfo.getVideoFiles().size() + casesItemInfo.getAudioFiles().size();
				mGridView.setVisibility(View.VISIBLE);
				// The handler passed here is the one whose case 120 opens the add-media popup and
				// whose case 13 calls back into this method.
				CaseCreateItemPicAdapter picAdapter = new CaseCreateItemPicAdapter(context, userId, mGridView, casesItemInfo.getPicFiles(), casesItemInfo.getVideoFiles(), casesItemInfo.getAudioFiles(), null, true, handler);
				mGridView.setAdapter(picAdapter);
			}else{
				mGridView.setVisibility(View.VISIBLE);
				CaseCreateItemPicAdapter picAdapter = new CaseCreateItemPicAdapter(context, userId, mGridView, new ArrayList<Files>(), new ArrayList<Files>(), new ArrayList<Files>(), null, true, handler);
				mGridView.setAdapter(picAdapter);
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("selectedImgs");
				if (list != null && list.size() > 0) {
					// Each picked path becomes a stored Files row. The fields fileName, filePath
					// and type act as createFile's inputs, so they are set first.
					for (int i = 0; i < list.size(); i++) {
						File file = new File(list.get(i));
						fileName = file.getName();
						filePath = list.get(i);
						type = 0;
						createFile();
					}
					// Message 13 rebuilds the grid from the updated entry on the handler thread.
					casesItemInfo.setPicFiles(files);
					//刷新图片列表
					handler.sendEmptyMessage(13);
				}
			}
			break;
		case 2:
			/**
			 * 拍照或录像返回
			 */
			ArrayList<Files> filesList = null;
			if (data!=null) {
				filesList = data.getParcelableArrayListExtra("Files");
			}
		
			if (filesList!=null&&filesList.size() > 0) {
				// Files returned by MediaCreateActivity are appended as they are; no database
				// insert happens here.
				files.addAll(filesList);
				casesItemInfo.setPicFiles(files);
				//刷新图片列表
				handler.sendEmptyMessage(13);
			}
			break;

		default:
			break;
		}
		
	}
	private void createFile(){
		// The .nomedia marker goes in the shared Cases folder, which is not the folder of
		// filePath.
		String folder = FileSDcard.SDPATH.concat("ZhenLiPai").concat("/Cases");
		FileSDcard.nomediaFile(folder);
		Files bean = new Files();
		// The guid is the text before the first dot, so "img.jpg" gives "img" and "a.b.jpg" gives
		// "a".
		String[] s = fileName.split("\\.");
		bean.setGuid(s[0]);
		bean.setName(fileName);
		bean.setFilepath(filePath);
		bean.setItemId(currentItemIndex+1);
		bean.setType(type);
		bean.setUpload(0);
		bean.setMessage("");
		bean.setCaseId(caseId);
		try {
			// A failed insert is only printed, and the bean is still added to files.
			caseBusiness.insert(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		files.add(bean);
		// Replaces the file's extension, so "/sd/img.jpg" gives "/sd/img_small.jpg" and
		// "/sd/a.b/img.jpg" gives "/sd/a.b/img_small.jpg".
		String smallPath = StringConstant.smallPathOf(filePath);
		//生成缩略图
		if (type==0) {
			// Pictures get a thumbnail at quality or size 150, and videos get a 640x480 frame.
			// Calls from onActivityResult always pass type 0.
			PictureDecode.compressToFile(filePath, smallPath, 150);
		}else if (type==1) {
			PictureDecode.videoThumbnails(this,filePath,smallPath,640,480);
		}
	}
	/**
	 * Requires fileTxt to be non-null, which finish_ ensures just before calling. The note is
	 * saved as type 3 with a random UUID name, and the UUID is also the guid.
	 */
	private void createTextFile(){
		String message = contentEt.getText().toString().trim();
		String fileName = UUID.randomUUID().toString()+".txt";
		String filePath = FileSDcard.path(StringConstant.CASE(String.valueOf(userId), caseId), fileName);
		String[] s = fileName.split("\\.");
		fileTxt.setGuid(s[0]);
		fileTxt.setName(fileName);
		fileTxt.setFilepath(filePath);
		fileTxt.setItemId(currentItemIndex+1);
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
	/**
	 * Marks the note as not uploaded both on the object and on the stored row found by file name.
	 */
	private void updateTextFile(){
		try {
			String message = contentEt.getText().toString().trim();
		fileTxt.setMessage(message);
		fileTxt.setUpload(0);
		caseBusiness.update_message(fileTxt);
		caseBusiness.update_upload(fileTxt.getName(),0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void finish_() {
		// The untrimmed text is compared with oldMessage, so adding only trailing spaces still
		// counts as a change. A new note is created only when the trimmed text is non-empty.
		String newMessage = contentEt.getText().toString();
		if(fileTxt==null){
			if(!"".equals(contentEt.getText().toString().trim())){
				fileTxt = new Files();
				 createTextFile();
			}
		}else{
			if (!newMessage.equals(oldMessage)) {
				updateTextFile();
			}
		}
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("Files", files);
		intent.putExtra("fileTxt", fileTxt);
		intent.putExtra("courseId", courseId);
		intent.putExtra("courseName", courseName);
		intent.putExtra("dateString", dateString);
		// A from value other than "edite" or "add" sets no result, so the caller gets Android's
		// default RESULT_CANCELED.
		if(from!=null){
			if(from.equals("edite")){
				setResult(5, intent);
			}else if(from.equals("add")){
				setResult(6, intent);
			}
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		backMethod();
	}
	void backMethod(){
		String[] items = new String[] { "放弃", "取消" };
		android.app.AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("放弃此次编辑？").setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					ArrayList<Files> picFiles = new ArrayList<Files>();
					// Entries from index ofiles.size() onward are new, so opening with 2 files and
					// leaving with 5 deletes indices 2, 3 and 4.
					if(files!=null&&ofiles!=null&&files.size()>ofiles.size()){
						for(int i=ofiles.size();i<files.size();i++){
							picFiles.add(files.get(i));
						}
					deleteFiles(picFiles);
					}
					// When the screen opened with no files, every current file counts as new and
					// is deleted.
					if(files!=null&&files.size()>0&&(ofiles==null||ofiles.size()==0)){
						deleteFiles(files);
					}
					finish();
					break;
				case 1:
					break;
				default:
					break;
				}
			}
		}).create();
		alertDialog.show();
	}
	
	/**
	 * Removes the database row by guid, then the file and its thumbnail. A failed row delete does
	 * not stop the file deletes.
	 */
	void deleteFiles(ArrayList<Files> picFiles){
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
	

	class MHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 120:
				showAddImgPopWindow();
				break;
			case 13:
				refreshMediaGridview();
				break;
			case 2:
				// Builds the type list's adapter on the UI thread from the fetched beans, and
				// leaves the list collapsed.
				CourseTypeItemAdapter adapter_patientinfor = new CourseTypeItemAdapter(context,R.layout.item_mycase_course_type, courseItemBeanList);
				course_listview.setAdapter(adapter_patientinfor);
				flagopen = false;
				course_listview.setVisibility(View.GONE);
				course_typename_iv.setImageResource(R.drawable.mycase_course_down);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores clicks whose position is beyond the loaded list.
		if (courseItemBeanList==null || courseItemBeanList.size()<=position) {
			return;
		}
		CourseItemBean courseItemBean = courseItemBeanList.get(position);
		course_typename_tv.setText(courseItemBean.getName());
		flagopen = false;
		 course_listview.setVisibility(View.GONE);
		 course_typename_iv.setImageResource(R.drawable.mycase_course_down);
		// The course id comes from the bean's type value, not from its position.
		courseId = courseItemBean.getType();
		courseName = courseItemBean.getName();
	}
}
