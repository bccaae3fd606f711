/*
 * Lets a user compose a forum post with a title, body text, up to nine pictures, one voice
 * recording, a section and an optional place, then passes it to UploadForumManager and waits for a
 * broadcast that carries the upload status. The draft lives in static fields (list, title_f,
 * content_f, soundPath, isPlay), so it outlives this activity when the user leaves with "save" and
 * is restored the next time onCreate runs. Discarding the draft or a successful post resets those
 * fields. initInstance must run before initWidget, because the widget setup reads list. The
 * recording timer, the section-loading thread and the broadcast receiver all report to the UI as
 * numbered messages to handler.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.takecases.AudioUtils;
import com.solvezo.takecases.TakeCaseFilesListener;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.Photo.PicFolderActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumImgSelectedAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumLocation;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MediaFourmPlayerManage;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.SpeechDialogManage;
import com.solvezo.zhenlipai.common.utils.common.UploadForumManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 发帖界面
 */
public class ForumPublishActivity extends BaseActivity implements
		OnClickListener, OnItemSelectedListener, OnLongClickListener,
		OnTouchListener, TakeCaseFilesListener {
	private TextView titlenumTv = null;
	private TextView contentnumTv = null;
	private ImageView fBackImg;
	private TextView fFTTx;
	private EditText titleEt;
	private EditText contentEt;
	private Spinner section_spinner;
	private LinearLayout location;
	private TextView location_address;
	/**
	 * Set while a long press on the record area is recording; onTouch only reacts to ACTION_UP
	 * when this is true.
	 */
	private boolean isLongClick = false;
	/**
	 * Cleared when the finger is lifted, so the 30-second timeout message does not stop a
	 * recording that already ended.
	 */
	private boolean timeOut = true;

	ReceiveBroadCast receiveBroadCast;

	private GridView mGridView;
	/**
	 * Picture paths of the draft followed by one "" entry, which is the "add picture" grid cell,
	 * whenever fewer than nine pictures are held. With the placeholder present, the picture count
	 * is size()-1; once nine pictures are held there is no placeholder. Because the field is
	 * static, the pictures persist across activity instances.
	 */
	static ArrayList<String> list;

	/**
	 * The draft's picture paths without the "add picture" cell; empty when there is no draft.
	 */
	static ArrayList<String> selectedPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		if (list != null) {
			for (String path : list) {
				if (path != null && !path.equals("")) {
					paths.add(path);
				}
			}
		}
		return paths;
	}
	private ImageView getPicImg;
	private String imgPath;
	private ForumImgSelectedAdapter adapter;

	private RelativeLayout fourmPicLayout;
	private RelativeLayout fourmSoundRecLayout;

	// 录音
	private TextView soundRecTx;
	private LinearLayout soundRecLayout;
	private RelativeLayout fourmPlayLayout;
	private TextView text01;
	private TextView text02;

	private LinearLayout voideRecLayout;
	private Button soundPlayImg;
	private Button soundResImg;

	// 播放
	private MediaFourmPlayerManage mediaPlayerManage;
	/**
	 * Path of the recorded audio file, or "" when there is none; every play, stop and empty-post
	 * check tests it against "".
	 */
	public static String soundPath = "";
	/**
	 * Play toggle state: true means the next tap on the play button starts playback, and false
	 * means it stops playback.
	 */
	public static boolean isPlay = true;

	private Timer mTimer;
	private MyTimerTask mTimerTask;

	private AudioUtils audioUtils;

	private ArrayList<BBSSection> sections = new ArrayList<BBSSection>();
	ForumBusiness fbus;
	/**
	 * Id of the section chosen in the spinner; it stays 0 until onItemSelected fires after the
	 * sections have loaded.
	 */
	private int sectionId;
	private TextView title_tv;

	private ForumLocation forumLocation;

	// 语音输入
	private SpeechDialogManage speech;
	private ImageView forumspeechImg;

	/**
	 * Title and body kept in static fields so a saved draft can be put back into the edit boxes by
	 * initWidget.
	 */
	static String title_f;
	static String content_f;

	/**
	 * Calls initInstance, then initWidget, then initData, in that order: the grid list and the
	 * speech helper are built before the widgets use them, and the sections are loaded last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始时隐藏键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.forum_publish);

		initInstance();
		initWidget();
		initData();
	}

	// 页面统计
	public void onResume() {
		// Umeng analytics page tracking is paired with onPause below.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Null check because handler message 6 may already have unregistered the receiver and
		// cleared the field before finishing; unregistering twice would throw.
		if (receiveBroadCast != null) {
			unregisterReceiver(receiveBroadCast);
			receiveBroadCast = null;
		}
		super.onDestroy();
	}

	protected void initInstance() {

		// Upload results arrive as this broadcast; the receiver turns them into handler messages
		// 5, 6 or 7.
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvezo.zhenlipai.forumsend");
		registerReceiver(receiveBroadCast, filter);

		fbus = ForumBusinessImpl.getInstance(context);

		speech = new SpeechDialogManage(context, spu);

		// The static draft texts start as null on the first launch; they become "" so that the
		// equals checks on send and back never meet null.
		if (title_f == null) {
			title_f = "";
		}
		if (content_f == null) {
			content_f = "";
		}

		mGridView = (GridView) findViewById(R.id.forum_grid1);

		// list was set to null by a discard or a successful post, or was never created; either way
		// a fresh empty draft starts here.
		if (list == null) {
			list = new ArrayList<String>();
		}

		// Adds the "add picture" placeholder only when there is room (fewer than nine pictures)
		// and it is not already present, for example when returning to a saved draft.
		if (list.size() < 9 && !list.contains("")) {
			list.add("");
		}
		adapter = new ForumImgSelectedAdapter(this, list, mGridView);
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Saves the typed text into the statics before leaving for another screen, so it
				// survives if this instance is recreated.
				title_f = titleEt.getText().toString().trim();
				content_f = contentEt.getText().toString().trim();
				// The grid is full when no placeholder is left: either nine pictures plus
				// something extra, or a picture in the ninth slot. Every tap then opens the
				// picture viewer at that position.
				if (list.size() >= 10
						|| (list.size() >= 9 && !list.get(8).equals(""))) {

					ArrayList<String> picpaths = new ArrayList<String>();
					for (int i = 0; i < list.size(); i++) {
						if (!list.get(i).equals("")) {
							picpaths.add(list.get(i));
						}
					}
					Intent intent = new Intent(context,
							ForumPicDetailActivity.class);
					intent.putStringArrayListExtra("fourmPicPath", picpaths);
					intent.putExtra("fromflag", "publish");
					intent.putExtra("position", position);
					startActivityForResult(intent, 3);

				} else {
					// With a placeholder present, it is always the last cell, so tapping it offers
					// camera or gallery, and any other position is a real picture.
					if (position == list.size() - 1) {
						showDialog();
					} else {
						// Placeholders are left out, so the grid position matches the index in
						// picpaths (the placeholder only ever sits at the end).
						ArrayList<String> picpaths = new ArrayList<String>();
						for (int i = 0; i < list.size(); i++) {
							if (!list.get(i).equals("")) {
								picpaths.add(list.get(i));
							}
						}
						Intent intent = new Intent(context,
								ForumPicDetailActivity.class);
						intent.putStringArrayListExtra("fourmPicPath", picpaths);
						intent.putExtra("fromflag", "publish");
						intent.putExtra("position", position);
						startActivityForResult(intent, 3);
					}

				}

			}
		});

		// This activity is the recorder's callback; success() is called when a recording is
		// finished.
		audioUtils = new AudioUtils();
		audioUtils.setTakeCallback(this);
	}

	protected void initWidget() {

		// 语音输入
		forumspeechImg = (ImageView) findViewById(R.id.forumspeech);
		// Speech input writes recognised text into the body field, not the title.
		forumspeechImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				speech.start(contentEt);
			}
		});

		titlenumTv = (TextView) findViewById(R.id.titlenum);
		contentnumTv = (TextView) findViewById(R.id.contentnum);

		fBackImg = (ImageView) findViewById(R.id.btn1_iv);
		fBackImg.setImageDrawable(context.getResources().getDrawable(
				R.drawable.left_selector));
		fBackImg.setVisibility(View.VISIBLE);
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("发帖");
		fFTTx = (TextView) findViewById(R.id.btn2_tv);
		fFTTx.setText("发送");
		fFTTx.setVisibility(View.VISIBLE);

		titleEt = (EditText) findViewById(R.id.forumtitle);
		contentEt = (EditText) findViewById(R.id.forumcontent);

		section_spinner = (Spinner) findViewById(R.id.create_essay_section);

		section_spinner.setOnItemSelectedListener(this);

		location = (LinearLayout) findViewById(R.id.fourm_create_location_layout);
		location.setOnClickListener(this);
		// The location row is offered only when a latitude and a longitude were both stored in
		// preferences earlier.
		String latitudeStr = spu.loadStrPrefer("latitude");
		String longitudeStr = spu.loadStrPrefer("longitude");
		if (latitudeStr != null && !"".equals(latitudeStr)
				&& longitudeStr != null && !"".equals(longitudeStr)) {
			location.setVisibility(View.VISIBLE);
		} else {
			location.setVisibility(View.GONE);
		}
		location_address = (TextView) findViewById(R.id.fourm_create_location_text);

		fourmPicLayout = (RelativeLayout) findViewById(R.id.fourm_pic_Layout);
		fourmSoundRecLayout = (RelativeLayout) findViewById(R.id.fourm_soundRecoming_Layout);

		soundRecLayout = (LinearLayout) findViewById(R.id.soundRecLayout);
		fourmPlayLayout = (RelativeLayout) findViewById(R.id.fourmPlayLayout);

		text01 = (TextView) findViewById(R.id.text01);
		text02 = (TextView) findViewById(R.id.text02);

		voideRecLayout = (LinearLayout) findViewById(R.id.voideRecLayout);
		soundPlayImg = (Button) findViewById(R.id.soundPlayImg);
		soundResImg = (Button) findViewById(R.id.soundResImg);

		soundRecTx = (TextView) findViewById(R.id.soundRecTx);

		timer = (Chronometer) findViewById(R.id.fourm_timer);

		mediaPlayerManage = new MediaFourmPlayerManage(soundPlayImg,
				soundResImg, soundRecTx);

		// 初始化控件
		if (list.size() - 1 > 0) {
			if (list.contains("")) {
				text01.setVisibility(View.VISIBLE);
				text01.setText(list.size() - 1 + "");
			} else {
				text01.setVisibility(View.VISIBLE);
				text01.setText(list.size() + "");
			}

		} else {
			text01.setVisibility(View.GONE);
			text01.setText("");
		}

		// The sound badge is shown only if the saved recording file still exists; a missing file
		// resets soundPath so later checks treat the draft as having no sound.
		if ("".equals(soundPath)) {
			text02.setVisibility(View.INVISIBLE);
		} else {
			File file = new File(soundPath);
			if (!file.isFile()) {
				soundPath = "";
				text02.setVisibility(View.INVISIBLE);
			} else {
				text02.setVisibility(View.VISIBLE);
			}
		}

		// Restores the draft text before the watchers are attached, then moves the cursor to the
		// end of each field.
		titleEt.setText(title_f);
		contentEt.setText(content_f);

		// 文本变化
		titleEt.addTextChangedListener(mTextWatcher1);
		titleEt.setSelection(titleEt.length());
		contentEt.addTextChangedListener(mTextWatcher2);
		contentEt.setSelection(contentEt.length());
		setLeftCount();

		fBackImg.setOnClickListener(this);
		fFTTx.setOnClickListener(this);
		fourmPicLayout.setOnClickListener(this);
		fourmSoundRecLayout.setOnClickListener(this);
		voideRecLayout.setOnLongClickListener(this);
		voideRecLayout.setOnTouchListener(this);
		soundPlayImg.setOnClickListener(this);
		soundResImg.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					sections = fbus.getBBSSections(userId, token, false);
					if (sections != null && sections.size() > 0) {
						ArrayList<BBSSection> list = new ArrayList<BBSSection>();
						for (final BBSSection bean : sections) {
							if (!"我的帖子".equals(bean.getName())) {
								list.add(bean);
							}
						}
						sections.clear();
						sections.addAll(list);
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	// 按钮点击监听
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			// Stops any playback before leaving: play=false asks the manager to stop, and isPlay
			// is reset so the next tap plays again.
			if (!"".equals(soundPath)) {
				MediaFourmPlayerManage.play = false;
				mediaPlayerManage.action(soundPath);
				isPlay = true;
			}

			title_f = titleEt.getText().toString().trim();
			content_f = contentEt.getText().toString().trim();
			// A draft counts as empty when both texts are blank, the list holds at most the
			// placeholder, and there is no recording; only then does the activity close without
			// asking.
			if (title_f.equals("") && content_f.equals("") && list.size() <= 1
					&& "".equals(soundPath)) {
				super.onBackPressed();
			} else {
				String[] items = { "保存", "不保存", "取消" };
				Dialog alertDialog = new AlertDialog.Builder(this)
						.setTitle("是否保存")
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								// "Save" just closes the activity; the statics still hold the
								// draft for the next launch.
								case 0:
									ForumPublishActivity.super.onBackPressed();
									break;
								// "Don't save" deletes the picture and audio files from storage
								// and clears every static draft field before closing.
								case 1:
									title_f = "";
									content_f = "";
									deletePicfile(list);
									list = null;
									File file = new File(soundPath);
									if (file.exists()) {
										file.delete();
									}
									ForumPublishActivity.soundPath = "";
									isPlay = true;
									ForumPublishActivity.super.onBackPressed();
									break;
								default:
									break;
								}
							}
						}).create();
				alertDialog.show();

			}
			break;
		case R.id.btn2_tv:
			if (!"".equals(soundPath)) {
				MediaFourmPlayerManage.play = false;
				mediaPlayerManage.action(soundPath);
				isPlay = true;
			}

			title_f = titleEt.getText().toString().trim();
			content_f = contentEt.getText().toString().trim();
			// Same empty-draft test as the back path; an empty draft is refused with a toast
			// instead of being sent.
			if (title_f.equals("") && content_f.equals("") && list.size() <= 1
					&& "".equals(soundPath)) {
				Toast.makeText(context, "不能发空帖！", Toast.LENGTH_SHORT).show();
			} else {
				// A result of 0 from note_Intent is handled as no network, and nothing is sent in
				// that case.
				int note = NetworkDetector.note_Intent(context);
				if (note != 0) {
					// The send button stays disabled and grey until handler message 5 or 7
					// re-enables it; message 6 finishes the activity instead.
					fFTTx.setClickable(false);
					fFTTx.setTextColor(Color.GRAY);
					Essay essay = new Essay();
					essay.setMessage(content_f);
					essay.setHeadLine(title_f);
					essay.setSectionId(sectionId);
					String location = location_address.getText().toString();
					// "所在位置" is the placeholder label set when no location was chosen, so it is
					// sent as an empty location.
					if (!"".equals(location) && !"所在位置".equals(location)) {
						essay.setLocation(location);
					} else {
						essay.setLocation("");
					}
					// Upload runs outside this activity; its outcome comes back only through the
					// forumsend broadcast.
					UploadForumManager.getInstance(context).startUpload(userId,
							token, essay, list, soundPath);
				} else {
					Toast.makeText(context, R.string.network_unavailable,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.fourm_create_location_layout:
			Intent intent = new Intent(context, ForumLocationsActivity.class);
			Bundle bundle = new Bundle();
			// The current choice is passed along so the location picker can show it; the result
			// returns as request code 4.
			bundle.putSerializable("location", forumLocation);
			intent.putExtras(bundle);
			startActivityForResult(intent, 4);
			break;
		case R.id.fourm_pic_Layout:
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard and shows the picture grid instead of the recording panel.
			imm.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
			mGridView.setVisibility(View.VISIBLE);
			soundRecLayout.setVisibility(View.GONE);
			break;
		case R.id.fourm_soundRecoming_Layout:
			InputMethodManager imms = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imms.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
			// With an existing recording, the player is shown; otherwise the long-press recorder
			// area is shown.
			if (!"".equals(soundPath)) {
				mGridView.setVisibility(View.GONE);
				soundRecLayout.setVisibility(View.VISIBLE);
				voideRecLayout.setVisibility(View.GONE);
				fourmPlayLayout.setVisibility(View.VISIBLE);
			} else {
				mGridView.setVisibility(View.GONE);
				soundRecLayout.setVisibility(View.VISIBLE);
				voideRecLayout.setVisibility(View.VISIBLE);
				soundRecLayout.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.soundPlayImg:
			if (!"".equals(soundPath)) {
				// isPlay selects the action: true starts playback and flips the flag to false,
				// while false stops playback and flips it back.
				if (isPlay) {
					MediaFourmPlayerManage.play = true;
					mediaPlayerManage.action(soundPath);
					soundRecTx.setTextColor(getResources().getColor(R.color.gray));
					isPlay = false;
				} else {
					MediaFourmPlayerManage.play = false;
					mediaPlayerManage.action(soundPath);
					soundRecTx.setTextColor(getResources().getColor(R.color.gray));
					isPlay = true;
				}
			}
			break;
		case R.id.soundResImg:
			// Playback is stopped before the confirm dialog, so the file is not in use if the user
			// confirms re-recording.
			if (!"".equals(soundPath)) {
				MediaFourmPlayerManage.play = false;
				mediaPlayerManage.action(soundPath);
				isPlay = true;
			}

			AlertDialog.Builder resetDialog = new AlertDialog.Builder(context);
			resetDialog.setMessage("重录将会删除刚才的录音");
			resetDialog.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Confirming deletes the recording and clears soundPath; message 2
								// then switches the panel back to the recorder.
								FileSDcard.DeleteFolder(soundPath);
								soundPath = "";
								handler.sendEmptyMessage(2);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			resetDialog.setNegativeButton("取消", null);
			resetDialog.show();
			break;
		default:
			break;
		}
	}

	// 选择栏目
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner items were built from sections in the same order, so the position indexes
		// straight into sections.
		sectionId = sections.get(position).getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// 返回事件
	public void onBackPressed() {
		// Hardware back uses the same stop-playback, empty-check and save/discard dialog as the
		// top-left back button.
		if (!"".equals(soundPath)) {
			MediaFourmPlayerManage.play = false;
			mediaPlayerManage.action(soundPath);
			isPlay = true;
		}

		title_f = titleEt.getText().toString().trim();
		content_f = contentEt.getText().toString().trim();
		if (title_f.equals("") && content_f.equals("") && list.size() <= 1
				&& "".equals(soundPath)) {
			super.onBackPressed();
		} else {
			String[] items = { "保存", "不保存", "取消" };
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("是否保存")
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								ForumPublishActivity.super.onBackPressed();
								break;
							case 1:
								title_f = "";
								content_f = "";
								deletePicfile(list);
								list = null;
								File file = new File(soundPath);
								if (file.exists()) {
									file.delete();
								}
								ForumPublishActivity.soundPath = "";
								isPlay = true;
								ForumPublishActivity.super.onBackPressed();
								break;
							default:
								break;
							}
						}
					}).create();
			alertDialog.show();

		}
	}

	// 设置字数
	private void setLeftCount() {
	}

	/**
	 * 获取发帖内容的字数
	 */
	private long getInputCount(EditText mEditText) {
		// The result is rounded half-units from calculateLength, not the raw character count.
		return calculateLength(mEditText.getText().toString());
	}

	/**
	 * 字数计算
	 */
	private long calculateLength(CharSequence c) {
		// Characters with codes 1 to 126 (ASCII) count as half a unit and all others count as one
		// unit, then the total is rounded. For example, "ab" plus one Chinese character gives
		// 0.5+0.5+1 = 2, and "abc" gives 1.5, which rounds to 2.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len += 1;
			}
		}
		return Math.round(len);
	}

	/**
	 * 选择发送图片弹出框
	 */
	private void showDialog() {
		String[] items = { "相机拍摄", "手机相册" };
		Dialog alertDialog = new AlertDialog.Builder(this).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							if (FileSDcard.isexistSDcard()) {
								Intent camera = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// A random UUID file name under the user's forum picture folder
								// keeps camera shots from overwriting each other; the camera
								// writes the photo to imgPath, and request code 1 reads it back.
								String uuids = UUID.randomUUID().toString();
								String fileName = uuids + ".jpg";
								imgPath = FileSDcard
										.path(StringConstant
												.FORUMPIC(userId + ""), fileName);
								camera.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(imgPath)));
								camera.putExtra(
										MediaStore.EXTRA_VIDEO_QUALITY, 0);
								startActivityForResult(camera, 1);
							} else {
								Toast.makeText(context, "SD卡不可用", 1000).show();
							}
							break;
						case 1:
							Intent intent = new Intent(context,
									PicFolderActivity.class);
							// The gallery is told the overall limit of nine and how many are
							// already chosen (size()-1 assumes the placeholder is present).
							intent.putExtra("amount_num", 9);
							intent.putExtra("selected_num", list.size() - 1);
							startActivityForResult(intent, 2);
							break;
						default:
							break;
						}
					}
				}).create();
		alertDialog.show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored entirely, so the draft list is left unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (imgPath != null) {
					// The photo is compressed in place, with 150 passed as the compression
					// argument, before it joins the draft.
					PictureDecode.compressToFile(imgPath, imgPath, 150);
					if (list == null) {
						list = new ArrayList<String>();
					}
					// On an empty list the photo and a placeholder are both added; otherwise the
					// photo is inserted just before the trailing placeholder.
					if (list.size() == 0) {
						list.add(imgPath);
						list.add("");
					} else {
						list.add(list.size() - 1, imgPath);
					}
					// Trims the tenth entry: with eight pictures and a placeholder, the insert
					// gives ten entries, and removing index 9 drops the placeholder, leaving nine
					// pictures.
					if (list.size() > 9) {
						list.remove(9);
					}
					handler.sendEmptyMessage(1);
				}
				break;
			case 2:
				ArrayList<String> paths = data
						.getStringArrayListExtra("selectedImgs");
				if (list == null) {
					list = new ArrayList<String>();
				} else {
					// 清除list中的""
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).equals("")) {
							list.remove(j);
						}
					}
				}
				if (paths != null) {
					for (int i = 0; i < paths.size(); i++) {
						list.add(paths.get(i));
					}
				}
				if (list.size() < 9 && !list.contains("")) {
					list.add("");
				}

				handler.sendEmptyMessage(1);

				break;
			case 3:
				ArrayList<String> listremove = data
						.getStringArrayListExtra("removedimgs");
				if (listremove == null || listremove.size() == 0) {
				} else {
					// Deleted pictures are removed by path, since the viewer returns paths rather
					// than positions.
					for (int i = 0; i < listremove.size(); i++) {
						list.remove(listremove.get(i));
					}
				}
				if (list.size() < 9 && !list.contains("")) {
					list.add("");
				}
				handler.sendEmptyMessage(1);
				break;
			case 4:
				forumLocation = (ForumLocation) data
						.getSerializableExtra("location");
				if (forumLocation != null) {
					// A null result means the user cleared the location, so the default label
					// comes back.
					location_address.setText(forumLocation.getName());
				} else {
					location_address.setText("所在位置");
				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触摸界面隐藏键盘
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// Touches that no child view consumed hide the keyboard on finger down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	// 删除
	public void deletePicfile(List<String> paths) {
		// Only the files are deleted here; the caller is expected to drop the list afterwards.
		if (paths != null && paths.size() > 0) {
			for (String path : paths) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		} else {
			return;
		}
	}

	// 标题文本监听
	private TextWatcher mTextWatcher1 = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// 文本监听
	private TextWatcher mTextWatcher2 = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private Chronometer timer;

	// 长按触发录音
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.voideRecLayout:
			// Starts a recording: the text turns red, the chronometer restarts from now, and a
			// 30000 ms timer is armed that will post message 3 to stop recording.
			soundRecTx.setTextColor(getResources().getColor(R.color.red));
			soundRecTx.setText("松开录音结束");
			isLongClick = true;
			timer.setVisibility(View.VISIBLE);
			timer.setBase(SystemClock.elapsedRealtime());
			timer.start();

			// The timer runs as a daemon thread, so it does not keep the process alive.
			mTimer = new Timer(true);
			mTimerTask = new MyTimerTask();
			mTimer.schedule(mTimerTask, 30000);
			timeOut = true;
			String name = UUID.randomUUID().toString();
			name = name + ".mp3";

			// Each recording gets a new UUID file in the cache directory; soundPath is set before
			// start so that stop and playback use the same file.
			soundPath = FileSDcard.getDiskCacheDir(context, "cache", "mediCache")
					.getAbsolutePath() + "/" + name;
			audioUtils.start(soundPath);
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer thread, so it only posts to handler, which touches the views on
			// the thread that created the activity.
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.voideRecLayout:
			// Only a finger lift after a long press stops recording; lifts without a recording in
			// progress are ignored.
			if (isLongClick) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					soundRecTx.setTextColor(getResources().getColor(R.color.gray));
					soundRecTx.setText("长按开始录音");
					isLongClick = false;
					// Clearing timeOut stops a timeout message that is already queued from
					// stopping the recorder a second time.
					timeOut = false;
					timer.setVisibility(View.INVISIBLE);
					timer.stop();
					if (mTimer != null && mTimerTask != null) {
						mTimerTask.cancel();
						mTimer.cancel();
					}
					audioUtils.stop();
					break;
				case MotionEvent.ACTION_DOWN:
					break;
				}

			}
			break;
		default:
			break;
		}
		// Returning false lets the view keep processing the event, which is needed for the
		// long-click detection to fire at all.
		return false;
	}

	@Override
	public void success() {
		// Recorder callback: shows the sound badge and swaps the record area for the player.
		text02.setVisibility(View.VISIBLE);
		voideRecLayout.setVisibility(View.GONE);
		fourmPlayLayout.setVisibility(View.VISIBLE);
		soundRecTx.setTextColor(getResources().getColor(R.color.gray));
		soundRecTx.setText("点击播放");
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 1 refreshes the picture count badge and rebuilds the grid adapter from list.
			case 1:
				if (list.size() - 1 > 0) {
					if (list.contains("")) {
						text01.setVisibility(View.VISIBLE);
						text01.setText((list.size() - 1) + "");
					} else {
						text01.setVisibility(View.VISIBLE);
						text01.setText((list.size()) + "");
					}

				} else {
					text01.setVisibility(View.INVISIBLE);
					text01.setText("");
				}
				mGridView.setAdapter(new ForumImgSelectedAdapter(context, list,
						mGridView));
				break;
			case 2:
				// 2 resets the panel to the recorder state after a recording is deleted.
				text02.setVisibility(View.INVISIBLE);
				voideRecLayout.setVisibility(View.VISIBLE);
				fourmPlayLayout.setVisibility(View.GONE);
				soundRecTx
						.setTextColor(getResources().getColor(R.color.gray));
				soundRecTx.setText("长按开始录音");
				break;
			case 3:
				// 3 is the 30-second timeout; it acts only while timeOut is still true, which
				// means the finger was not lifted first.
				if (timeOut) {
					isLongClick = false;
					timer.setVisibility(View.INVISIBLE);
					timer.stop();
					mTimer.cancel();
					audioUtils.stop();
				}
				break;
			case 4:
				// 4 fills the spinner with section names in the same order as sections, which
				// onItemSelected relies on.
				section_spinner.setVisibility(View.VISIBLE);

				String[] items = new String[sections.size()];
				for (int i = 0; i < sections.size(); i++) {
					items[i] = sections.get(i).getName();
				}
				// 建立Adapter并且绑定数据源
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_dropdown_item, items);
				// 绑定 Adapter到控件
				section_spinner.setAdapter(adapter);
				break;
			case 5:
				// 5 is a failed post: the send button is enabled again so the user can retry.
				fFTTx.setClickable(true);
				fFTTx.setTextColor(Color.WHITE);
				Toast.makeText(getApplicationContext(), "帖子发表失败！", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(getApplicationContext(), "帖子发表成功！", Toast.LENGTH_SHORT).show();
				// 6 is a successful post: the receiver is unregistered, the activity finishes and
				// all static draft fields are reset, so the next launch starts empty.
				if (receiveBroadCast != null) {
					unregisterReceiver(receiveBroadCast);
					receiveBroadCast = null;
				}
				finish();
				soundPath = "";
				isPlay = true;
				title_f = "";
				content_f = "";
				list = null;
				break;
			case 7:
				// 7 re-enables sending and shows a toast saying the user has no permission to post
				// in this section.
				fFTTx.setClickable(true);
				fFTTx.setTextColor(Color.WHITE);
				Toast.makeText(getApplicationContext(), "该板块您没有发帖权限！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	// 接受发送帖子结束后的广播
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Maps the upload status to handler messages: status 0 gives 6, status 4 gives 7, and
			// any other status gives 5.
			Log.e("BroadcastReceiver", "接收发帖结束后的广播");
			// 定义接收的通知Action
			if (intent.getAction().equals("com.solvezo.zhenlipai.forumsend")) {
				// 发帖结果状态
				int msg = intent.getExtras().getInt("status");
				if (msg == 0) {
					handler.sendEmptyMessage(6);
				} else if (msg == 4) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(5);
				}
			}
		}
	}

}
