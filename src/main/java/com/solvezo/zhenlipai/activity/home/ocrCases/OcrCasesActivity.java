/*
 * Shows the OCR case records of one user's currently selected group and lets the user add,
 * re-recognize, send for manual checking, move and delete them, and manage the groups themselves.
 * getData queries the records for the current groupId and sends message 1 or -1 to handler, which
 * resets edit mode on the main thread and shows the list or the empty view. Edit mode tracks
 * selections in adapter.checkMap by list position, and the bottom actions collect checked records
 * and run their database and network calls on worker threads that end by messaging handler. The
 * current group lives in groupId, groupName and groupguid, is changed by the group panel and the
 * folder dialogs, and persists in preferences under "groupId". A broadcast receiver refreshes the
 * list while the activity is resumed, and OcrResultService runs from onCreate to onDestroy.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.vip.VipMainActivity;
import com.solvezo.zhenlipai.adapter.OcrCasesAdapter;
import com.solvezo.zhenlipai.adapter.OrcCaseFolderAdapter;
import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OcrBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.entites.OcrGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadOcrManager;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.service.OcrResultService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @Description:添加病案
 */

public class OcrCasesActivity extends BaseActivity implements View.OnTouchListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	// 控件
	private ImageView back;//返回键
	/**
	 * tv shows the current group name; tv2 is the edit/cancel toggle whose text tracks isMore.
	 */
	private TextView tv, tv2;// 标题栏：分组名称，编辑/取消
	private ListView listview;//病案列表
	private LinearLayout isNo;//无文件显示
	private LinearLayout firstLayBottom;//底部显示,初始化状态
	private LinearLayout moreLayBottom;//底部显示，编辑状态
	private TextView resumeTx, peopleTx, groupTx, deleteTx;//底下的：重新识别、人工校对、移动分组、删除
	private CheckBox allCheck;//全选复选框


	private LinearLayout lay_title;//标题栏
	private ImageView title_img;//三角形
	private LinearLayout lay_group;//下拉分组
	private LinearLayout lay_groupshow;//下拉列表
	private EditText editText;//分组：输入分组
	private ListView listview_group;//分组列表listview
	private DefineProgressDialog dialog;//处理中
	private PopupWindow popWin;

	// 工具类
	private OrcCaseFolderAdapter adapter_group;//适配器：分组列表
	private OcrCasesAdapter adapter;//适配器：照片列表
	private ArrayList<Ocr> list = new ArrayList<Ocr>();//集合：病案
	private Ocr ocr = new Ocr();//ocr
	private OcrBusiness instance;//数据库接口
	private ArrayList<OcrGroup> beans = new ArrayList<OcrGroup>();//分组集合
	/**
	 * Loaded from preferences in initData and saved back by every getData call; 0 selects the
	 * default ungrouped view, with groupguid "0".
	 */
	private int groupId;// 默认是0
	/**
	 * True in normal mode, where a list tap opens the detail screen; false in edit mode, where a
	 * tap toggles the row's checkbox.
	 */
	private boolean isChange = true;// 切换状态
	/**
	 * True while not editing; the title bar only opens the group panel when this is true, and the
	 * edit button uses it to pick enter or leave.
	 */
	private boolean isMore = true;// 状态切换成功
	/**
	 * Index into beans of the last long-pressed group, read back in onActivityResult request 3 and
	 * in the rename dialog's click handler.
	 */
	private int position;// 长按点击的item位置
	private String groupName;// 默认分组是 未分组
	/**
	 * Stamped onto every new record together with groupName and groupId so the record carries its
	 * group.
	 */
	private String groupguid;// 照片分组GUID
	private Animation animShow;// 向下的动画

	private Animation animHide;// 向上的动画
	/**
	 * True while the group panel is hidden; set false when orcFolderThread shows it and back to
	 * true when the hide animation ends or getData runs.
	 */
	private boolean isVisibility = true;// 控制分组列表隐藏

	/**
	 * imgPath and fileId are set just before the camera is launched and read back when request 1
	 * returns, so the record points at the file the camera wrote.
	 */
	private String imgPath;// 拍照照片路径
	private String fileId;//文件ID

	//图片上传
	private UploadOcrManager mUploadManager;
	/**
	 * 刷新界面的handler
	 */
	Handler handler = new Handler() {
		// The Handler is created in a field initializer on the main thread with no explicit
		// looper, so messages sent from worker threads are handled on the main thread.
		@Override
		public void handleMessage(Message msg) {
			// Every message first returns the screen to normal mode: bottom bar, hidden
			// checkboxes, unchecked select-all and both mode flags reset.
			super.handleMessage(msg);
			tv2.setText("编辑");
			tv.setText(groupName);
			setVisibility(false);
			chechBoxDefault(false);
			isMore = true;
			isChange = true;

			// -1 and 1 come from getData, moveGroup and delete; 0 comes from reRecognition and
			// manualcorrection after their requests finish.
			switch (msg.what) {
			case -1:// 为空
				listview.setVisibility(View.GONE);
				isNo.setVisibility(View.VISIBLE);
				break;
			case 0:// 重新识别

				// The result of isTimeOver(16) picks which of the two estimated-return messages is
				// shown.
				boolean a = CalendarUtils.isTimeOver(16);
				if (a) {
					Toast.makeText(context, "将在今天下午4点前返回结果，感谢支持！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "将在明天上午11点前返回结果，感谢支持！", Toast.LENGTH_SHORT).show();
				}
				// Reloads from the database, which in turn sends 1 or -1 and so shows the list or
				// the empty view.
				getData();
				break;
			case 1: // 有数据，显示列表
				listview.setVisibility(View.VISIBLE);
				isNo.setVisibility(View.GONE);
				// Hands the adapter the same list object that getData assigned, so later in-place
				// removals by moveGroup and delete are what it displays.
				adapter.setList(list);
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocrcases);

		// Order matters: initInstance creates instance, which initData needs for the group lookup;
		// initData sets groupName, which initWidget writes to the title.
		initInstance();
		initData();
		initWidget();
		ocrUpload();

		// Paired with stopService in onDestroy, so the result service runs for this activity's
		// whole lifetime.
		startService(new Intent(context, OcrResultService.class));// 开启service获取结果
	}

	private void ocrUpload() {
		// Runs only when note_Intent returns exactly 1; other values skip the upload, unlike the
		// re-recognize button, which accepts any nonzero value.
		if (NetworkDetector.note_Intent(context) == 1) {
			new Thread(
					new Runnable() {

						@Override
						public void run() {
							try {
								// Pending records are fetched off the main thread, each gets the
								// current token, and each is queued on the shared upload manager;
								// any failure is printed and ends the loop.
								List<Ocr> ocrs = instance.getOcrUpload(userId
										+ "");
								if (ocrs != null && ocrs.size() > 0) {
									Log.i("等待上传的图片", ocrs.size() + "");
									for (Ocr o : ocrs) {
										o.setToken(token);
										mUploadManager.startUpload(o);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, for example after the detail screen or the
		// picture picker, so changes made elsewhere appear.
		getData();
		registerOcrReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the receiver that onResume registered, so broadcasts only refresh the list
		// while the activity is in front.
		unregisterReceiver(br);
	}

	@Override
	protected void initData() {
		super.initData();
		initAnim();
		groupId = spu.loadIntPrefer("groupId");

		// groupId 0 is the default group and needs no lookup; any other id is resolved to its name
		// and GUID through the database.
		if (groupId == 0) {
			groupName = "未分组";
			groupguid = "0";
		} else {
			try {
				OcrGroup ocrGroup = instance.getOcrGroup(groupId + "", userId
						+ "");
				groupName = ocrGroup.getGroupName();
				groupguid = ocrGroup.getGroupId();

				// A group stored without a GUID gets userId followed by a random UUID, persisted
				// so later records of that group share it.
				if (groupguid == null || "".equals(groupguid)) {
					groupguid = userId + UUID.randomUUID().toString();
					// 设置 guidId
					instance.updateGroupId(userId + "", groupId + "", groupguid);
				}

			} catch (Exception e) {
				// If the lookup throws, groupName and groupguid keep whatever values they already
				// had.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initInstance() {
		// The business instance is created first because both adapters' setup and the upload
		// manager take it.
		instance = OcrBusinessImpl.getInstance(context);
		adapter = new OcrCasesAdapter(context);
		adapter_group = new OrcCaseFolderAdapter(context, instance, userId + "");

		mUploadManager = UploadOcrManager.getInstance(context, instance);

	}


	@Override
	protected void initWidget() {

		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		tv2 = (TextView) findViewById(R.id.btn2_tv);
		tv2.setText("编辑");
		tv2.setVisibility(View.VISIBLE);
		tv = (TextView) findViewById(R.id.title);
		tv.setText(groupName);
		tv.setVisibility(View.VISIBLE);

		title_img = (ImageView) findViewById(R.id.title_img);
		title_img.setVisibility(View.VISIBLE);
		title_img.setImageResource(R.drawable.title_more);

		listview = (ListView) findViewById(R.id.listview); // 照片列表
		listview.setAdapter(adapter);// 绑定adapter
		listview.setOnItemClickListener(this);
		// The touch listeners only hide the soft keyboard; onTouch returns false, so scrolling and
		// item clicks still reach the lists.
		listview.setOnTouchListener(this);
		adapter.setMlistView(listview);

		listview_group = (ListView) findViewById(R.id.listview_group);
		listview_group.setOnItemClickListener(this);// 点击事件
		listview_group.setOnItemLongClickListener(this);// 长按事件
		listview_group.setOnTouchListener(this);

		lay_groupshow = (LinearLayout) findViewById(R.id.lay_groupshow);// 分组列表
		isNo = (LinearLayout) findViewById(R.id.isNo);// 无文件显示
		firstLayBottom = (LinearLayout) findViewById(R.id.layout_bottom);// 编辑按钮没点击时候显示，创建文件夹+拍照
		moreLayBottom = (LinearLayout) findViewById(R.id.more_bottom);// 编辑按钮点击后显示

		resumeTx = (TextView) findViewById(R.id.ocrList_resume_tx);
		peopleTx = (TextView) findViewById(R.id.ocrList_people_tx);
		groupTx = (TextView) findViewById(R.id.ocrList_group_tx);
		deleteTx = (TextView) findViewById(R.id.ocrList_delete_tx);
		allCheck = (CheckBox) findViewById(R.id.ocrList_check);

		lay_title = (LinearLayout) findViewById(R.id.lay_title);// 标题栏，点击显示三角形
		lay_title.setOnTouchListener(this);
		lay_title.setOnClickListener(this);
		lay_group = (LinearLayout) findViewById(R.id.lay_group);// 分组列表
		// Starts hidden, matching the initial isVisibility of true.
		lay_group.setVisibility(View.GONE);
		editText = (EditText) findViewById(R.id.et);

		lay_group.setOnClickListener(this);
		resumeTx.setOnClickListener(this);
		peopleTx.setOnClickListener(this);
		groupTx.setOnClickListener(this);
		deleteTx.setOnClickListener(this);
		// The real select-all work happens in the click handler; onCheckedChanged is empty, so
		// programmatic setChecked calls elsewhere do not alter checkMap.
		allCheck.setOnClickListener(this);
		allCheck.setOnCheckedChangeListener(this);
	}

	/**
	 * Replaces list with a fresh query for the current user and groupId, saves groupId so the next
	 * launch reopens this group, and sends message 1 when records exist and -1 when none do. It is
	 * called from the main thread and from worker threads; UI changes go through handler or
	 * runOnUiThread. If the query throws, no message is sent and the old list stays on screen.
	 */
	private void getData() {
		try {
			list = (ArrayList<Ocr>) instance.getOcrs(userId + "", groupId + "");
			spu.save("groupId", groupId);

			if (list.size() > 0)
				handler.sendEmptyMessage(1);
			else
				handler.sendEmptyMessage(-1);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Runs whether or not the query succeeded, closing the group panel without animation
			// and marking it hidden.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					lay_group.setVisibility(View.GONE);
					isVisibility = true;
				}
			});

		}

	}

	/**
	 * 注册广播
	 */
	private void registerOcrReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvezo.zhenlipai.ocrreceiver");
		registerReceiver(br, filter);
	}

	BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action triggers a reload; any other intent delivered to the receiver is
			// ignored.
			if ("com.solvezo.zhenlipai.ocrreceiver".equals(intent.getAction())) {
				getData();
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn1_iv:	// 返回
			finish();
			break;
		case R.id.btn2_tv:// 编辑/取消

			// Edit mode can only be toggled while the group panel is closed.
			if (isVisibility) {

				if (isMore) {
					tv2.setText("取消");
					setVisibility(true);
					chechBoxDefault(true);
					isChange = false;
					isMore = false;
				} else {
					tv2.setText("编辑");
					setVisibility(false);
					chechBoxDefault(false);
					isChange = true;
					isMore = true;
				}
			}
			break;
		case R.id.lay_title:// 下拉分组

			// Passing the current isVisibility makes one tap open a closed panel and close an open
			// one.
			if (isMore ) {
				isVisibility(isVisibility);
			}
			break;
		case R.id.ocr_camera: {// 拍照
			if (FileSDcard.isexistSDcard()) {
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// A fresh UUID per shot names the file fileId.jpg under the user's OCR directory;
				// EXTRA_OUTPUT tells the camera to write the full image there, and request code 1
				// routes the result.
				fileId = UUID.randomUUID().toString();

				imgPath = FileSDcard.path(StringConstant.OCRDIR(userId + ""),
						fileId + ".jpg");
				camera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(imgPath)));
				camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 画质
				startActivityForResult(camera, 1);
			} else {
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.ocr_photo: {// 选取照片

			// The picker is given the user's OCR folder under cache_path; its selection comes back
			// as request 2 in selectedImgs.
			Intent intent = new Intent(context, PicFolderActivity.class);
			String folder = FileSDcard.SDPATH
					+ StringConstant.OCRDIR(userId + "");

			intent.putExtra("cache_path", folder);
			startActivityForResult(intent, 2);
			break;
		}
		case R.id.ocr_description:// OCR说明

			Intent i_desc = new Intent(context, OcrDescriptionActivity.class);
			startActivity(i_desc);

			break;
		case R.id.ocrList_resume_tx:// 重新识别
			int note = NetworkDetector.note_Intent(context);

			// note_Intent returning 0 is treated as no connection; any other value lets the
			// request go ahead.
			if (note != 0) {
				moreOperation(0);
			} else
				Toast.makeText(context, "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show();

			break;

		case R.id.ocrList_people_tx:// 人工校对
			int notes = NetworkDetector.note_Intent(context);
			if (notes != 0) {
				moreOperation(1);
			} else {
				Toast.makeText(context, "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.ocrList_group_tx://移动分组

			// Moving and deleting are local database operations and do not check the network.
			moreOperation(2);
			break;

		case R.id.ocrList_delete_tx://删除

			moreOperation(3);
			break;

		case R.id.ocrList_check:// 全选/全不选
			// The click listener sees the already toggled state and copies it into checkMap for
			// every index from 0 to list.size() - 1.
			if (allCheck.isChecked()) {
				for (int i = 0; i < list.size(); i++) {
					adapter.checkMap.put(i, true);
				}
			} else {
				for (int i = 0; i < list.size(); i++) {
					adapter.checkMap.put(i, false);
				}
			}
			adapter.notifyDataSetChanged();
			break;

		case R.id.lay_group:
			// A tap on the panel's backdrop closes it with the hide animation and also hides the
			// keyboard.
			isVisibility(false);

			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					SoftInputManage.close(context, editText);
				}
			}
			break;

		case R.id.new_folder:// 创建文件夹
			AlertDialog.Builder alert_add_folder = new AlertDialog.Builder(
					context);
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.schedule_text, null);// 加载相应布局文件
			final EditText et = (EditText) view.findViewById(R.id.et);
			et.setHint("请输入新的文件夹名称");
			SoftInputManage.show(et, 200L);
			alert_add_folder.setView(view);
			alert_add_folder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String newfolderName = et.getText().toString()
									.trim();
							// An empty name only closes the keyboard; the default group's name is
							// refused because it is reserved for group id 0.
							if (!"".equals(newfolderName)) {
								if ("未分组".equals(newfolderName)) {
									SoftInputManage.close(context, et);
									Toast.makeText(context, "文件夹名称已存在!", Toast.LENGTH_SHORT)
											.show();
								} else {
									// The group's GUID is userId followed by a random UUID, the
									// same scheme initData uses for groups missing one.
									String i_groupId = userId + UUID.randomUUID().toString();
									OcrGroup ocrgroup = new OcrGroup();
									ocrgroup.setGroupId(i_groupId);
									ocrgroup.setUserId(userId + "");
									ocrgroup.setGroupTime(CalendarUtils.getDateTime());
									ocrgroup.setGroupName(newfolderName);

									SoftInputManage.close(context, et);

									try {
										int num = instance.addGroup(ocrgroup);
										// addGroup returning 0 is treated as a duplicate name; any
										// other value is taken as the new group's id and becomes
										// the current group.
										if (num == 0) {
											Toast.makeText(context, "文件夹名称已存在!", Toast.LENGTH_SHORT).show();
										} else {

											groupId = num;// 设置为当前的分组
											groupguid=i_groupId;
											groupName = newfolderName;
											// 跳转 加载列表
											getData();
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								SoftInputManage.close(context, et);
							}
						}
					});
			alert_add_folder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							SoftInputManage.close(context, et);
						}
					});
			alert_add_folder.create().show();
			break;

		default:
			break;
		}
	}

	/**
	 * Runs on the caller's thread: loads every group of the user, binds the adapter, shows the
	 * panel, marks it visible and plays the slide-down.
	 */
	private void orcFolderThread() {
		try {
			beans = instance.getOcrBeans(userId + "", "");
			adapter_group.setBeans(beans);
			listview_group.setAdapter(adapter_group);

			lay_group.setVisibility(View.VISIBLE);
			isVisibility = false;
			lay_groupshow.clearAnimation();
			lay_groupshow.startAnimation(animShow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 控制分组列表显示/隐藏
	 */
	private void isVisibility(boolean flag) {
		if (flag) {
			orcFolderThread();
		} else {
			lay_groupshow.clearAnimation();
			lay_groupshow.startAnimation(animHide);
			// The listener is replaced on each hide, so only the latest hide's end callback acts.
			animHide.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lay_group.setVisibility(View.GONE);
					isVisibility = true;
				}
			});
		}
	}

	/**
	 * 动画
	 */
	private void initAnim() {

		// animShow moves the panel from one full own height above its place down to it, and
		// animHide moves it from its place up by one height, each over 300 ms.
		animShow = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animShow.setDuration(300);
		animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		animHide.setDuration(300);
	}


	/**
	 * 选择某病案进行的操作
	 * @param itemNum
	 */
	private void moreOperation(int itemNum) {
		// Builds the selection by position, so it assumes checkMap holds a Boolean for every index
		// of list.
		List<Ocr> mlist = new ArrayList<Ocr>();

		for (int i = 0; i < list.size(); i++) {
			if (adapter.checkMap.get(i) == true) {
				mlist.add(list.get(i));
			}
		}

		if (mlist.size() > 0) {
			switch (itemNum) {
			case 0:
				reRecognition(mlist);
				break;
			case 1:
				manualcorrection(mlist);
				break;
			case 2:
				// A synthetic entry with id 0 and the default name is put first so records can
				// also be moved back to the ungrouped view; if loading fails, beans keeps its
				// previous contents.
				try {
					beans = instance.getOcrBeans(
							userId + "", "");
					OcrGroup group = new OcrGroup();
					group.setId(0);
					group.setGroupName("未分组");
					beans.add(0, group);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The current groupId is passed so choosing the group the records are already in
				// does nothing but leave edit mode.
				showDialogMoveGroup(mlist, groupId + "", beans);
				break;
			case 3:
				deleteDialog(mlist);
				break;
			default:
				// Only reachable for an itemNum outside 0 to 3, which just clears select-all.
				allCheck.setChecked(false);
				break;
			}
		} else {
			// Any action with nothing checked only shows a prompt.
			Toast.makeText(context, "如需操作，请选择所需文件!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview:// 照片列表

			OcrCasesAdapter.ViewHolder holder = (OcrCasesAdapter.ViewHolder) view
					.getTag();
			if (isChange) {// 正常显示状态

				Ocr ocr = list.get(position);

				// The detail screen opens only for records with a result that is non-null, not the
				// literal "null" and not empty; the record is marked read with 1 first.
				if (ocr.getOcrResult() != null && !"null".equals(ocr.getOcrResult()) && !"".equals(ocr.getOcrResult())) {
					try {
						instance.updateIsRead(ocr.getFileId(), 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(context, OcrDetailActivity.class);
					intent.putExtra("ocr", ocr);
					startActivity(intent);
				}

			} else {// 编辑状态
				// Toggles the row's checkbox, stores its state, then sets select-all only if every
				// position in checkMap is true.
				holder.checkBox.toggle();
				adapter.checkMap.put(position, holder.checkBox.isChecked());

				boolean allChecked = true;
				for (int i = 0; i < list.size(); i++) {
					if (!adapter.checkMap.get(i)) {
						allChecked = false;
					}
				}
				allCheck.setChecked(allChecked);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.listview_group:// 分组列表
			// position indexes beans as loaded by orcFolderThread; all three current-group fields
			// are updated before reloading.
			groupId = beans.get(position).getId();
			groupName = beans.get(position).getGroupName();
			groupguid = beans.get(position).getGroupId();
			getData();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only listview_group has a long-click listener; the index is kept because the result for
		// request 3 carries only a flag.
		this.position = position;
		Intent i_morefolder = new Intent(context, OcrCasesFolderMoreActivity.class);
		i_morefolder.putExtra("position", position);
		startActivityForResult(i_morefolder, 3);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled camera or picker, change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 拍照结果
				// Each photo gets a new record, so one still queued is not overwritten. The photo is
				// recompressed in place at quality 100 before upload starts, and the record is stored
				// after the upload is handed off.
				if (imgPath != null) {
					try {
						PictureDecode
								.compressToFile(imgPath, imgPath, 100);

						ocr = new Ocr();
						ocr.setUserId(userId + "");
						ocr.setGroupguid(groupguid);
						ocr.setGroupname(groupName);
						// The record's file id is the same UUID that named the captured file.
						ocr.setFileId(fileId);
						ocr.setFilePath(imgPath);
						ocr.setFileName("新建图片");
						ocr.setFileTime(CalendarUtils.getDateTime());
						ocr.setFileSize(FileSDcard.getFileLength(imgPath));

						ocr.setToken(token);
						ocr.setGroupId(groupId);
						mUploadManager.startUpload(ocr);

						instance.add(ocr);
						getData();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 2: // 照片选取结果
				ArrayList<String> paths = data
						.getStringArrayListExtra("selectedImgs");
				// Each selected path becomes its own record with a file id taken from its file
				// name; a failure on one path skips only that path, and the list reloads once
				// after the loop.
				for (String path : paths) {
					try {
						ocr = new Ocr();
						ocr.setUserId(userId + "");
						ocr.setGroupguid(groupguid);
						ocr.setGroupname(groupName);
						ocr.setFileId(FileSDcard.getFileName(path));
						ocr.setFilePath(path);
						ocr.setFileName("新建图片");
						ocr.setFileTime(CalendarUtils.getDateTime());
						ocr.setFileSize(FileSDcard.getFileLength(path));

						ocr.setToken(token);
						ocr.setGroupId(groupId);
						mUploadManager.startUpload(ocr);
						instance.add(ocr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				getData();
				break;

			case 3: // 分组长按事件
				// The flag chosen in OcrCasesFolderMoreActivity; 0, the default when absent, does
				// nothing.
				int flag = data.getIntExtra("flag", 0);
				switch (flag) {
				case 1:// 修改文件夹名称
					// Original name of the long-pressed group, used to spot an unchanged name and
					// prefilled into the edit field.
					final String namefolder = beans.get(position).getGroupName().trim();

					AlertDialog.Builder alert_add_folder = new AlertDialog.Builder(
							context);
					LayoutInflater inflater = LayoutInflater.from(context);
					View view = inflater.inflate(R.layout.schedule_text, null);// 加载相应布局文件
					final EditText et = (EditText) view.findViewById(R.id.et);
					et.setHint("请输入新的文件夹名称");
					et.setText(namefolder);
					SoftInputManage.show(et, 200L);
					alert_add_folder.setView(view);
					alert_add_folder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									final String newfolderName = et.getText().toString().trim();
									// Checks run in order: a space inside the trimmed name, the
									// unchanged name, the reserved default name, then an empty
									// name; only a name passing all four is saved, and the
									// keyboard closes in every case.
									if (newfolderName.contains(" ")) {
										Toast.makeText(context, "文件夹名称不能含有空格!", Toast.LENGTH_SHORT).show();
									}else {
										if (newfolderName.equals(namefolder)) {
											Toast.makeText(context, "与原文件夹名称相同!", Toast.LENGTH_SHORT).show();
										}else{
											if ("未分组".equals(newfolderName)) {
												Toast.makeText(context, "文件夹名称已存在!", Toast.LENGTH_SHORT).show();
											} else {
												if (newfolderName== null || newfolderName.length() <= 0) {
													Toast.makeText(context,"内容为空，原文件夹名称未能修改!", Toast.LENGTH_SHORT).show();
												}else{
													// Reads this.position at click time, which is still
													// the long-pressed index.
													uapdateFolderName(newfolderName,
															beans.get(OcrCasesActivity.this.position).getId(),
															beans.get(OcrCasesActivity.this.position).getGroupId());
												}
											}
										}
									}
									SoftInputManage.close(context, et);
								}
							});
					alert_add_folder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									SoftInputManage.close(context, et);
								}
							});
					alert_add_folder.create().show();
					break;
				case 2:// 移动分组
					// Counts the records in group "0" so the move dialog opens for the default
					// group only when it has records; other groups use their stored file count.
					int num = 0;
					try {
						num = instance.getOcrBeansbygroupId(userId + "", "0").size();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if ("未分组".equals(beans.get(position).getGroupName().trim())) {
						if (num > 0) {
							showDialogMoveGroup("0", beans);
						}
					} else {

						if (beans.get(position).getGroupFileCount() > 0) {
							String groupID = beans.get(position).getId() + "";
							showDialogMoveGroup(groupID, beans);
						}
					}
					break;
				case 3:// 删除文件夹
					// Uses the row's numeric id, as a string, for the delete calls.
					String s_groupId = beans.get(position).getId() + "";// 分组ID
					showDialog(s_groupId);
					break;
				default:
					break;
				}
				break;
			}
		}
	}


	/**
	 * 删除弹出框
	 */
	private void showDialog(final String groupId) {
		// Choice 0 deletes the folder's records and the folder; choice 1 moves its records to
		// group "0" and then deletes the folder.
		final String[] items = { "删除文件夹及所属图片", "删除文件夹" };
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i) {
						case 0: // 删除文件夹及其所属图片
							deleteFolderByid(groupId, 0);
							break;
						case 1: // 删除文件夹
							deleteFolderByid(groupId, 1);
							break;
						default:
							break;
						}
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * 删除文件夹：num为0时连同所属图片删除，否则图片移到未分组
	 */
	private void deleteFolderByid(final String s_groupId, final int num) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// num 0 removes records before their group; otherwise records are reassigned
					// to group "0" before the group row goes.
					if (num == 0) {
						instance.deleteFolderOcrs(userId + "", s_groupId);
						instance.deleteFolderOcrsGroup(userId + "", s_groupId);
					} else {
						instance.updateOcrs(userId + "", "0", s_groupId);
						instance.deleteFolderOcrsGroup(userId + "", s_groupId);
					}

					// Parses the id back so that, if the deleted folder is the one on screen, the
					// view falls back to the default group and reloads.
					int groupId_g = Integer.valueOf(s_groupId);// 文件夹id

					if (groupId_g == groupId) {
						groupId = 0;// 设置为当前的分组
						groupguid = "0";
						groupName = "未分组";

						getData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * 文件夹->移动分组弹出框
	 * @param s_groupId
	 * @param beans
	 */
	private void showDialogMoveGroup(final String s_groupId,
			final ArrayList<OcrGroup> beans) {
		String[] items = new String[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			items[i] = beans.get(i).getGroupName();
		}
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						int moveGroupId = beans.get(i).getId();

						try {
							instance.updateOcrs(userId + "", moveGroupId + "",
									s_groupId);
							groupId = moveGroupId;// 设置为当前的分组
							groupguid = beans.get(i).getGroupId();
							groupName = beans.get(i).getGroupName();
							getData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("取消", null).create();
		alertDialog.show();
	}

	/**
	 * 修改文件夹名称--分组重命名
	 */
	private void uapdateFolderName(final String newName,
			final int s_groupId, final String s_groupguid) {
		// Runs the rename on a worker thread; updateOcrsGroup returning 0 is treated as a name
		// clash and reported on the main thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					int num = instance.updateOcrsGroup(userId + "", newName, s_groupId + "");
					if (num == 0) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(context, "文件夹名称已存在!", Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						// On success the renamed group becomes the current group, so the title
						// picks up the new name after getData.
						groupId = s_groupId;// 设置为当前的分组
						groupguid = s_groupguid;
						groupName = newName;
						getData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * 设置底部显示
	 */
	private void setVisibility(boolean flag) {
		// true shows the edit-mode action bar; false restores the normal bar.
		if (flag) {// 编辑
			firstLayBottom.setVisibility(View.GONE);
			moreLayBottom.setVisibility(View.VISIBLE);
		} else {// 取消
			firstLayBottom.setVisibility(View.VISIBLE);
			moreLayBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * 默认复选框显示
	 *
	 * @param b
	 */
	private void chechBoxDefault(boolean b) {
		// Switches checkbox visibility in the adapter; leaving edit mode also unchecks select-all,
		// which leaves checkMap entries untouched because onCheckedChanged is empty.
		adapter.setShow(b);
		adapter.notifyDataSetChanged();

		if (!b) {
			allCheck.setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
	}

	/**
	 * 文件移动分组
	 *
	 * @param mlist
	 * @param groupId
	 * @param beans
	 */
	private void showDialogMoveGroup(final List<Ocr> mlist, final String groupId,
			final ArrayList<OcrGroup> beans) {
		// Not cancellable except through its negative button; choosing the current group sends
		// message 1, which only leaves edit mode and redisplays the list.
		String[] items = new String[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			items[i] = beans.get(i).getGroupName();
		}
		AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						String moveGroupId = beans.get(i).getId() + "";

						if (groupId.equals(moveGroupId)) {
							handler.sendEmptyMessage(1);
						} else {
							moveGroup(mlist, moveGroupId);
						}
					}
				}).setNegativeButton("取消", null).create();
		alertDialog.show();
	}

	/**
	 * 文件删除
	 *
	 * @param mlist
	 */
	private void deleteDialog(final List<Ocr> mlist) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		String message;
		// Selecting as many records as the list holds asks to delete all; any smaller selection
		// asks to delete the selected files.
		if (mlist.size() == list.size()) {
			message = "确定全部删除？";
		} else {
			message = "确定删除选中文件？";
		}
		alert.setMessage(message);
		alert.setCancelable(false);
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				delete(mlist);
			}
		});
		alert.setNegativeButton("取消", null);
		alert.create().show();
	}

	/**
	 * 重新识别
	 *
	 * @param mlist
	 */
	private void reRecognition(final List<Ocr> mlist) {
		// The progress dialog blocks input while the worker sends a request per record and sets
		// its state to 3.
		dialog = new DefineProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("重新识别文件");
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// An exception stops the loop, so later records are neither requested nor
					// updated.
					for (Ocr ocr : mlist) {
						instance.identifyagain(userId + "", token, ocr.getFileId());
						instance.updateState(ocr.getFileId(), 3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Message 0 is sent whether or not the loop finished, showing the estimate
					// toast and reloading the list.
					dialog.dismiss();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * 人工校对
	 *
	 * @param mlist
	 */
	private void manualcorrection(final List<Ocr> mlist) {
		// 查看用户是否有权限
		// 根据当前的userId 查询User表判断是否是VIP用户
		try {
			// A user with isvip 0 gets the upgrade prompt and the method returns; a null user or a
			// failed lookup falls through to the request path below.
			User user = UserBusinessImpl.getInstance(context).getUser(userName);
			if (user != null) {
				if (user.getIsvip() == 0) {
					// 不是VIP用户
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("成为医库VIP会员即可享受人工识别服务");
					builder.setPositiveButton("开通VIP",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// 跳转到VIPactivity
									 Intent i_v = new Intent(context,
									 VipMainActivity.class);
									 i_v.putExtra("nickname",user.getName());
									 i_v.putExtra("userimg",user.getUserImg());
									 startActivity(i_v);

								}
							});
					builder.setNegativeButton("我知道了", null);
					builder.create().show();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 是VIP用户

		dialog = new DefineProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("人工校对文件");
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Sends a manual-check request per record and sets its state to 5; message 0
					// then reloads the list.
					for (Ocr ocr : mlist) {
						instance.picusercheck(userId + "", token, ocr.getFileId());
						instance.updateState(ocr.getFileId(), 5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendEmptyMessage(0);
					dialog.dismiss();
				}
			}
		}).start();

	}

	/**
	 * 文件移动分组
	 *
	 * @param mlist
	 * @param moveGroupId
	 */
	private void moveGroup(final List<Ocr> mlist, final String moveGroupId) {
		dialog = new DefineProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("移动分组文件");
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Each record is reassigned from its own groupId to the target, then removed
					// from the in-memory list so the display updates without a new query.
					for (Ocr ocr : mlist) {
						instance.updateOnlyOcrs(userId + "", moveGroupId,
								ocr.getGroupId() + "", ocr.getFileId());
						list.remove(ocr);
					}
					// Sets the static flag on OcrCasesFolderActivity after a move, the same signal
					// delete sets.
					OcrCasesFolderActivity.isNo = true;// 更新
					if (list.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dialog.dismiss();
				}
			}
		}).start();
	}

	/**
	 * 文件删除
	 */
	private void delete(final List<Ocr> mlist) {
		dialog = new DefineProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("删除文件");
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Deletes through the business layer, then removes the same object from list;
					// the remaining size decides between message 1 and -1.
					for (Ocr ocr : mlist) {
						instance.delete(ocr);
						list.remove(ocr);
					}

					 OcrCasesFolderActivity.isNo=true;// 更新
					if (list.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dialog.dismiss();
				}
			}
		}).start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the service started in onCreate.
		stopService(new Intent(context, OcrResultService.class));// 取消结果获取

	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// On a press, hides the keyboard tied to editText when some view has focus and a window;
		// returning false lets the touch carry on.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					SoftInputManage.close(context, editText);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Same keyboard hiding for touches no view consumed, then the default handling.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					SoftInputManage.close(context, editText);
				}
			}
		}
		return super.onTouchEvent(ev);
	}

}
