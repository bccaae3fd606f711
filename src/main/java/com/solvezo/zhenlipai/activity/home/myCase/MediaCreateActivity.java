/*
 * Captures photos, video or audio for a case, saves each captured file as a Files record, and
 * returns the results when the user finishes. getIntentData reads the mode and case context,
 * initInstance builds the mode menu and the audio helper, and initWidget binds the views, in that
 * order. A tap on the action button records the pending file's name and path in fields, sets
 * action and starts the capture; stopMedia ends it. The camera container and audio helper call
 * back into insert() or success(), and both run createFile, which saves the file and sets action
 * back to -1. finish_ then picks the result code and extras from countercheck.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.takecases.AudioUtils;
import com.solvezo.takecases.CameraContainer;
import com.solvezo.takecases.TakeCaseFilesListener;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseItemAdapter;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.CaseItem;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MediaCreateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,CameraContainer.DBCallback,TakeCaseFilesListener{
	
	private DefineProgressDialog progress;
	private boolean faseCreate;
	
	/**
	 * countercheck selects the exit path in finish_ and the case name in createCase;
	 * currentItemIndex plus one becomes each file's item id; caseType is copied onto the saved
	 * case.
	 */
	private int countercheck,currentItemIndex,caseType;
	
	/**
	 * When the intent gives no caseId, initInstance makes a random UUID, so every file and the
	 * case saved here share one id.
	 */
	private String caseId;
	/**
	 * 0.拍照，1.录像，2.录音
	 */
	private int type;
	/**
	 * -1,未开始，0.拍照,1正在录制，2,正在录音
	 */
	private int action=-1;
	
	private String[] items = null;
	
	private CasesBusiness caseBusiness;
	/**
	 * Collects every file made or returned in this screen; its size is shown on over_btn, and
	 * finish_ returns it when countercheck is 0.
	 */
	private ArrayList<Files> files = new ArrayList<Files>();
	
	private String patientId;//患者ID
	/**
	 * filePath and fileName are set when a capture starts, or once per selected image, and are
	 * then read by createFile.
	 */
	private String filePath;
	
	private String fileName;
	//录像/media
 	private RelativeLayout videoREC;
	private CameraContainer cameraContainer;
	private ImageView take_btn;//start
	private TextView over_btn;//stop
	private Chronometer timer;
	
	/**TYPE[2]**/
	private ImageView audio_bg;
	private AudioUtils audioUtils;
	/**
	 * 一个文件结束拍摄标识
	 */
	private boolean newFile;
	/**
	 * Holds one popup at a time; each dismiss listener sets it to null so that the next menu
	 * builds a new window.
	 */
	private PopupWindow pouWindow;
	
	private TextView take_menu_text;
	private ImageView take_menu_img;
	/**
	 * Mode menu entries; position 0 is audio in audio mode and photo otherwise, and position 1 is
	 * video.
	 */
	private ArrayList<String> takeItems = new ArrayList<String>();
	private boolean caseacIn =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycase_mediacreate);
		// getIntentData must run first, because initInstance reads caseId and type and initWidget
		// switches on type.
		getIntentData();
		initInstance();
		initWidget();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Leaving the screen mid-capture asks for a stop first. A recording under 3 seconds is not
		// stopped by this call; onDestroy stops it.
		if (action != -1) 
		{
			stopMedia();
		}
		cameraContainer.sensorRelease();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// A recording still running here is stopped and released.
		if (action == 1) 
		{
			cameraContainer.stopVideo();
		}
		else if (action == 2) 
		{
			// The callback is cleared before stop, so that success() and createFile are not
			// reached through this activity during teardown.
			audioUtils.setTakeCallback(null);
			audioUtils.stop();
		}
		cameraContainer.sensorRelease();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		faseCreate = getIntent().getBooleanExtra("faseCreate", false);
				
		caseType = getIntent().getIntExtra("caseType", 0);
		countercheck = getIntent().getIntExtra("countercheck", 0);
		currentItemIndex = getIntent().getIntExtra("currentItemIndex", 0);
		caseId = getIntent().getStringExtra("caseId");		
 		patientId = getIntent().getStringExtra("patientId");
 		caseacIn =getIntent().getBooleanExtra("caseacin", false);
		type = getIntent().getIntExtra("MediaType", 0);
	}
	@Override
	protected void initInstance() 
	{
		super.initInstance();
 		items = getResources().getStringArray(R.array.items);
		
		if (caseId == null) 
		{
			caseId = UUID.randomUUID().toString();
		}
		
		if (patientId != null&&currentItemIndex == 0) 
		{	
		}
		
		// Audio mode offers only one menu entry; every other mode offers photo and video.
		if (type != 2) 
		{
			takeItems.add("拍照");
			takeItems.add("录像");
		}
		else 
		{
			takeItems.add("录音");
		}
		audioUtils = new AudioUtils();
	    audioUtils.setTakeCallback(this);
	    
	    caseBusiness = CasesBusinessImpl.getInstance(context);
	}
	@Override
	protected void initWidget() 
	{
		super.initWidget();
		videoREC =(RelativeLayout)findViewById(R.id.tc_rec);
		timer = (Chronometer) findViewById(R.id.tc_rec_timer);
		audio_bg=(ImageView)findViewById(R.id.audio_bg);
		cameraContainer = (CameraContainer) findViewById(R.id.camera);
		cameraContainer.setInsert(this);
		take_menu_text = (TextView) findViewById(R.id.tc_menu_text);
		take_menu_img = (ImageView) findViewById(R.id.tc_menu_img);
		take_btn = (ImageView) findViewById(R.id.tc_action);
		over_btn =(TextView)findViewById(R.id.tc_over);
		progress = new DefineProgressDialog(context);
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);
		progress.setMessage("正在生成");
		
		// Sets the menu label and action icon to match the intent's mode; a value outside 0 to 2
		// leaves the layout defaults.
		switch (type) 
		{
		case 0:
			type = 0;
			audio_bg.setVisibility(View.GONE);
			take_menu_text.setText("拍照");
			take_menu_img.setBackgroundResource(R.drawable.direction_up);
			take_btn.setImageResource(R.drawable.cc_photo);
			break;
		case 1:
			type = 1;
			audio_bg.setVisibility(View.GONE);
			take_menu_text.setText("录像");
			take_menu_img.setBackgroundResource(R.drawable.direction_up);
			take_btn.setImageResource(R.drawable.cc_video);
			break;
		case 2:
			type = 2;
			audio_bg.setVisibility(View.VISIBLE);
			take_menu_text.setText("录音");
			take_menu_img.setBackgroundResource(R.drawable.direction_up);
			take_btn.setImageResource(R.drawable.cc_audio);
			break;
		default:
			break;
		}
	}
	@Override
	@Instrumented
	public void onClick(View v) 
	{
		VdsAgent.onClick(this, v);
		switch (v.getId()) 
		{
		case R.id.tc_back://back
			finish_();
			break;
		case R.id.tc_menu://menu
			// The mode menu opens only when no capture is running.
			if (action == -1) 
			{
				popupWindow1(v);
			}
			break;
		case R.id.tc_action://action
			// When idle, a tap starts a capture of the current type; during a capture the same
			// button calls stopMedia.
			if (action == -1) 
			{
				switch (type) 
				{
				case 0:
					action = 0;
					// The photo is named with a random UUID and placed in this user's case folder;
					// the progress dialog stays up until insert() or success() dismisses it.
					fileName = UUID.randomUUID().toString()+ ".jpg";
					filePath = FileSDcard.path(StringConstant.CASE(""+userId,caseId),fileName);
					cameraContainer.takePhoto(filePath);
					progress.show();
					break;
				case 1:
					action = 1;
					take_menu_img.setVisibility(View.GONE);
					take_btn.setImageResource(R.drawable.cc_stop);
					videoREC.setVisibility(View.VISIBLE);
					// Resetting the timer base makes stopMedia measure the recording length from
					// this moment.
					timer.setBase(SystemClock.elapsedRealtime());
					timer.start();
					fileName = UUID.randomUUID().toString()+ ".mp4";
					filePath = FileSDcard.path(StringConstant.CASE(""+userId,caseId),fileName);
					cameraContainer.startVideo(filePath);
					break;
				case 2:
					action = 2;
					take_menu_img.setVisibility(View.GONE);
					take_btn.setImageResource(R.drawable.cc_stop);
					videoREC.setVisibility(View.VISIBLE);
					timer.setBase(SystemClock.elapsedRealtime());
					timer.start();
					fileName = UUID.randomUUID().toString()+ ".mp3";
					filePath = FileSDcard.path(StringConstant.CASE(""+userId,caseId),fileName);
					audioUtils.start(filePath);
					break;
				default:
					break;
				}
			}
			else 
			{
				stopMedia();
			}
			break;
		case R.id.tc_over:
			finish_();
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Clicks from the case_items grid are ignored here; only the mode menu changes the type.
		if (parent.getId()!=R.id.case_items) 
		{
			pouWindow.dismiss();
			pouWindow = null;
			switch (position) 
			{
			case 0:
				// In audio mode position 0 is the only entry, so the type stays 2.
				if (type == 2) 
				{
					type = 2;
					audio_bg.setVisibility(View.VISIBLE);
					take_menu_text.setText("录音");
					take_menu_img.setBackgroundResource(R.drawable.direction_up);
					take_btn.setImageResource(R.drawable.cc_audio);
				}
				else 
				{
					type = 0;
					audio_bg.setVisibility(View.GONE);
					take_menu_text.setText("拍照");
					take_menu_img.setBackgroundResource(R.drawable.direction_up);
					take_btn.setImageResource(R.drawable.cc_photo);
				}
				break;
			case 1:
				type = 1;
				audio_bg.setVisibility(View.GONE);
				take_menu_text.setText("录像");
				take_menu_img.setBackgroundResource(R.drawable.direction_up);
				take_btn.setImageResource(R.drawable.cc_video);
				break;
			}
		}
	}
	/**
	 * Only back is consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish_();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK and 3 are both accepted.
		if (resultCode == RESULT_OK||resultCode == 3) 
		{
			switch (requestCode) 
			{
			// Request 1 turns each selected image path into a photo file, calling createFile once
			// per path, so three paths add three entries to files.
			case 1:
				progress.show();
				if (data!=null) 
				{
					ArrayList<String> list = data.getStringArrayListExtra("selectedImgs");
					if (list!=null&&list.size()>0) 
					{
						for (int i = 0;i<list.size();i++) 
						{
							File f = new File(list.get(i));
							fileName = f.getName();
							filePath =list.get(i);
							type = 0;
							createFile();
						}
					}
				}
				progress.dismiss();
				break;
			case 2:
				if (data != null) 
				{
					// Request 2 adds the returned Files parcel to the list as is; no insert into
					// the database happens here.
					Files bean = data.getParcelableExtra("fileTxt");
					files.add(bean);
					over_btn.setText("结束("+files.size()+")");
					newFile = true;
				}
				break;
			case 3:
				if (data != null) 
				{
					Patient bean = data.getParcelableExtra("patient");
					if (bean != null) 
					{
						patientId = bean.getPatientId();
					}
				}
				// Request 3 saves the case and closes with result 3 even when no patient comes
				// back, keeping the earlier patientId.
				createCase();
				setResult(3);
				this.finish();
				break;
			default:
				break;
			}
		}	
	}
	
	
	@Override
	public void insert() 
	{
		// Both callbacks end the pending capture the same way: save the file, then hide the
		// progress dialog.
		createFile();
		progress.dismiss();
	}
	
	
	@Override
	public void success() 
	{
		createFile();
		progress.dismiss();
	}
	
	private void finish_() 
	{
		if (this.pouWindow!=null) 
		{
			this.pouWindow.dismiss();
			this.pouWindow = null;
		}
		// During a capture, back or the finish button only calls stopMedia, and the screen stays
		// open.
		if (action != -1) 
		{
			stopMedia();
		}
		else if (newFile) 
		{
			switch (countercheck) 
			{
			case 0:
				// With countercheck 0 the files and the current type are returned, with result 5
				// for audio and 4 otherwise; countercheck 1 saves the case and returns 2; any
				// other value returns 3.
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("Files", files);
				intent.putExtra("type", type);
				if (type == 2) 
				{
					setResult(5,intent);
				}
				else 
				{
					setResult(4,intent);
				}
				this.finish();
				break;
			case 1:
				createCase();
				setResult(2);
		    	finish();
				break;
			default:
				setResult(3);
				finish();
				break;
			}
		}
		else 
		{
			// If nothing was captured, the activity finishes without setting a result.
			finish();
		}
	}
	
	private void createFile() 
	{
		// 在病例目录下创建.nomedia文件
		String folder = FileSDcard.SDPATH.concat("ZhenLiPai").concat("/Cases");
		FileSDcard.nomediaFile(folder);
		
		
		Files bean = new Files();
		
		// The guid is the text before the first dot, so "abc.jpg" gives "abc"; a name with no dot
		// is used whole.
		String[] s = fileName.split("\\.");
		bean.setGuid(s[0]);
		bean.setName(fileName);
		bean.setFilepath(filePath);
		bean.setItemId(currentItemIndex+1);
		bean.setType(type);
		bean.setUpload(0);
		bean.setMessage("");
		bean.setCaseId(caseId);
		// A failed insert is only printed, and the bean is still added to files and counted on the
		// button.
		try 
		{
			caseBusiness.insert(bean);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		files.add(bean);
		over_btn.setText("结束("+files.size()+")");
		// Clearing action makes the next tap start a new capture; newFile makes finish_ return
		// results.
		action = -1;
		newFile = true;
		String smallPath = StringConstant.smallPathOf(filePath);
		
		// A thumbnail is written to smallPathOf(filePath): photos are compressed with the value
		// 150, videos get a 640 by 480 frame, and audio gets none.
		if (type == 0) 
		{
			PictureDecode.compressToFile(filePath, smallPath, 150);
		}
		else if (type == 1) 
		{
			PictureDecode.videoThumbnails(this,filePath, smallPath, 640,
					480);
		}
	}
	
	private void createCase() 
	{
		// The case is named as a first visit when countercheck is 0 and as a follow-up otherwise;
		// insert failures are only printed.
		String createDate =FileSDcard.getTime();
		Cases cBean = new Cases();
		cBean.setCaseId(caseId);
		String name = "";
		
		if (countercheck == 0) 
		{
			name = "首诊";
		}
		else 
		{
			name = "复诊";
		}
		cBean.setName(name);
		cBean.setCreateDate(createDate);
		cBean.setPatientId(patientId);
		cBean.setUserId(userId);
		cBean.setUpload(0);
		cBean.setCaseType(caseType);
		try 
		{
			caseBusiness.insert(cBean);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void stopMedia() 
	{
		// The length is measured from the timer base set when recording began. For example, base
		// 10000 and now 12500 gives 2500 ms, which is under 3000, so a toast is shown and
		// recording goes on; photos (action 0) skip this check.
		long time = SystemClock.elapsedRealtime() - timer.getBase();
		if (action != 0 && time < 3000) 
		{
			Toast toast = Toast.makeText(context, "录制时长不足3秒", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
		else 
		{
			// For a photo only the menu arrow is restored; video also shows the progress dialog
			// until its callback saves the file.
			if (action != 0) 
			{
				if (action == 1) 
				{
					progress.show();
					take_btn.setImageResource(R.drawable.cc_video);
					timer.stop();
					videoREC.setVisibility(View.GONE);
					cameraContainer.stopVideo();
				}
				else if (action == 2) 
				{
					take_btn.setImageResource(R.drawable.cc_audio);
					timer.stop();
					videoREC.setVisibility(View.GONE);
					audioUtils.stop();
				}
			}
			take_menu_img.setVisibility(View.VISIBLE);
		}	
	}
	
	private void popupWindow0(View parent) 
	{
		// The eight icons pair by index with the items array, so that array can hold at most eight
		// entries.
		int [] icos ={R.drawable.case_item_01,
				R.drawable.case_item_02,
				R.drawable.case_item_03,
				R.drawable.case_item_04,
				R.drawable.case_item_05,
				R.drawable.case_item_06,
				R.drawable.case_item_07,
				R.drawable.case_item_08,
				};
		String[] items = getResources().getStringArray(R.array.items);
		List<CaseItem> list = new ArrayList<CaseItem>();
		for (int i = 0; i < items.length; i++) 
		{
			CaseItem bean = new CaseItem();
			bean.setDrawable(icos[i]);
			bean.setName(items[i]);
			list.add(bean);
		}
		CaseItemAdapter adapter = new CaseItemAdapter(context, list);
		View view = LayoutInflater.from(this).inflate(R.layout.case_items_select, null);
		GridView cases = (GridView)view.findViewById(R.id.case_items);
		cases.setAdapter(adapter);
		// An existing window is reused as it is; only a null field leads to a new window built
		// around this grid.
		if (this.pouWindow == null)
		{
			this.pouWindow = new  PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT,true);
		}
		// 透明背景
		this.pouWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		this.pouWindow.setAnimationStyle(R.style.popupwindow_animation_top);
		this.pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{
				pouWindow = null;	
			}
		});
		cases.setOnItemClickListener(this);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The popup is placed 144 pixels below the top of the visible frame, which starts under
		// the status bar.
		int statusBarHeight = frame.top; 
		VdsAgent.showAtLocation(pouWindow, parent, Gravity.START | Gravity.TOP, 0,statusBarHeight+144);
	}
	
	private void popupWindow1(View parent) 
	{
		View contentView = LayoutInflater.from(this).inflate(R.layout.create_cases_menu1, null);
		ListView cases = (ListView)contentView.findViewById(R.id.cc_menu_listView);
		ListViewCenterAdapter adapter = new ListViewCenterAdapter(context, takeItems, -1);
		cases.setAdapter(adapter);
		// 设置弹出窗体
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The menu is a third of the screen width, for example 360 pixels on a 1080 pixel wide
		// display.
		int width = metric.widthPixels;
		if (this.pouWindow == null) 
		{
			this.pouWindow = new PopupWindow(contentView,
					width/3,
					LayoutParams.WRAP_CONTENT,
					true);
		}
		// 透明背景
		this.pouWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		this.pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
		// 设置监听
		this.pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{
				pouWindow = null;
				take_menu_img.setBackgroundResource(R.drawable.direction_up);
			}
		});
		
		cases.setOnItemClickListener(this);
		// 设置好参数之后再show
		VdsAgent.showAtLocation(pouWindow, parent, Gravity.BOTTOM | Gravity.START, 0,240);
		take_menu_img.setBackgroundResource(R.drawable.direction_down);
	}
		
}
