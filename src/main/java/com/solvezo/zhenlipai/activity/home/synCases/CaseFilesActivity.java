/*
 * Shows the files of one case, named by the caseId intent extra, in eight grids, each backed by
 * its own CaseFilesAdapter stored under keys 0 to 7 in adapterMap to match the group order of
 * caseFiles. initData loads the groups on a worker thread and posts message 3, whose handler
 * rebinds every adapter and fills the remark text of each grid. The top menu either opens
 * PatientActivity for the case or toggles a selection mode in which grid taps tick checkboxes
 * instead of opening files. Confirming the selection deletes the ticked files from the database
 * and storage on another thread, then posts message 1 so the list is loaded again. Every handler
 * message first leaves selection mode.
 */
package com.solvezo.zhenlipai.activity.home.synCases;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.createCases.CreateCaseActivity;
import com.solvezo.zhenlipai.activity.home.patient.PatientActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseFilesAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.CaseFiles;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病历文件
 * 
 */
public class CaseFilesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView xbs_remark, hzxx_remark, lcbx_remark, fzjc_remark, tsjc_remark, zd_remark, zl_remark, ss_remark;// 备注
	private LinearLayout bottom;
	private Button ok_, cancel_;
	private MyGridView hzxx, xbs, lcbx, fzjc, tsjc, zd, zl, ss;
	private CaseFilesAdapter adHzxx, adXbs, adLcbx, adFzjc, adTsjc, adZd, adZl, adSs;
	/**
	 * Keys 0 to 7 are group indexes: the same index selects the group in caseFiles and, plus one,
	 * the category number passed to queryMessage. The loops over size() rely on the keys being
	 * exactly 0 to size() - 1.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, CaseFilesAdapter> adapterMap = new HashMap<Integer, CaseFilesAdapter>();

	private ImageView bt02;
	private TextView title;
	private TextView return_;
	private DefineProgressDialog progress;
	private PopupWindow popWin;
	private CheckBox check;

	private String caseId;// 病例ID
	/**
	 * Set to true at the start of each grid tap and cleared once some file in any group is found
	 * unticked; its final value is copied to the select-all checkbox.
	 */
	private boolean flag = true;
	/**
	 * Replaced by a new list on each load in initData, so the adapters only see fresh data after
	 * setCaseFiles is called from message 3.
	 */
	private ArrayList<CaseFiles> caseFiles = new ArrayList<CaseFiles>();
	private User user;

	private boolean show;// 显示复选框
	private CasesBusiness cdbBusniess = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message ends selection mode first, so after a load, a deletion or an empty
			// selection the grids return to normal viewing with the bottom bar hidden and the
			// select-all box cleared.
			show = false;
			progress.cancel();
			check.setChecked(false);
			bottom.setVisibility(View.GONE);
			for (int i = 0; i < adapterMap.size(); i++) {
				adapterMap.get(i).setShow(show);
				adapterMap.get(i).notifyDataSetChanged();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "没有选择文件", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Reloads after a deletion; this load posts message 3 in turn, which redraws the
				// grids without the deleted files.
				initData();
				break;
			case 3:
				for (int i = 0; i < adapterMap.size(); i++) {
					// Hands the newly loaded list to adapter i, which shows group i of it.
					adapterMap.get(i).setCaseFiles(caseFiles, i);
					adapterMap.get(i).setShow(show);
					adapterMap.get(i).notifyDataSetChanged();
					try {
						// Group i is stored as category i + 1, so grid 0 reads category 1 and so
						// on up to grid 7 reading category 8.
						Files bean = cdbBusniess.queryMessage(caseId, i + 1);
						if (bean != null) {
							String remark = "";
							// A non-empty stored message is shown as is; an empty one is read from
							// the remark file on storage and written back to the database, so
							// later loads take the first branch.
							if (!"".equals(bean.getMessage())) {
								remark = bean.getMessage();
							} else {
								File file = new File(FileSDcard.filePath(userId, bean));
								remark = FileSDcard.readFile(file);
								bean.setMessage(remark);
								cdbBusniess.update_message(bean);
							}
							// Category numbers 1 to 8 map to the remark views in the same order as
							// the adapters in initInstance: hzxx, xbs, lcbx, fzjc, tsjc, zd, zl,
							// ss.
							switch (i + 1) {
							case 1:
								hzxx_remark.setVisibility(View.VISIBLE);
								hzxx_remark.setText(remark);
								break;
							case 2:
								xbs_remark.setVisibility(View.VISIBLE);
								xbs_remark.setText(remark);
								break;
							case 3:
								lcbx_remark.setVisibility(View.VISIBLE);
								lcbx_remark.setText(remark);
								break;
							case 4:
								fzjc_remark.setVisibility(View.VISIBLE);
								fzjc_remark.setText(remark);
								break;
							case 5:
								tsjc_remark.setVisibility(View.VISIBLE);
								tsjc_remark.setText(remark);
								break;
							case 6:
								zd_remark.setVisibility(View.VISIBLE);
								zd_remark.setText(remark);
								break;
							case 7:
								zl_remark.setVisibility(View.VISIBLE);
								zl_remark.setText(remark);
								break;
							case 8:
								ss_remark.setVisibility(View.VISIBLE);
								ss_remark.setText(remark);
								break;
							default:
								break;
							}
						} else {
							// Without a stored remark row the remark view of that category is
							// hidden.
							switch (i + 1) {
							case 1:
								hzxx_remark.setVisibility(View.GONE);
								break;
							case 2:
								xbs_remark.setVisibility(View.GONE);
								break;
							case 3:
								lcbx_remark.setVisibility(View.GONE);
								break;
							case 4:
								fzjc_remark.setVisibility(View.GONE);
								break;
							case 5:
								tsjc_remark.setVisibility(View.GONE);
								break;
							case 6:
								zd_remark.setVisibility(View.GONE);
								break;
							case 7:
								zl_remark.setVisibility(View.GONE);
								break;
							case 8:
								ss_remark.setVisibility(View.GONE);
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						// A failure for one category is printed and the loop goes on with the next
						// group.
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casefiles);
		// The order matters: the adapters built in initInstance must exist before initWidget
		// attaches them to the grids, and caseId must be set before onResume starts the first
		// load.
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads each time the screen comes back to the front, so changes made in the screens
		// opened from here are shown on return.
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs for all eight adapters built in initInstance.
		adHzxx.fb.clearCache();
		adXbs.fb.clearCache();
		adLcbx.fb.clearCache();
		adFzjc.fb.clearCache();
		adTsjc.fb.clearCache();
		adZd.fb.clearCache();
		adZl.fb.clearCache();
		adSs.fb.clearCache();
	}

	@Override
	protected void initData() {
		super.initData();
		// The database read runs off the main thread and only message 3 touches the views. If the
		// read throws, no message is sent and the grids keep their previous content.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					caseFiles = cdbBusniess.getCaseFiles(caseId);
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		cdbBusniess = CasesBusinessImpl.getInstance(context);
		user = new User();
		user.setUserID(userId);
		user.setUserName(userName);
		user.setUsertoken(token);

		// Each adapter starts with the same empty list object and a group index 0 to 7 that it
		// shows from that list; the map entry under the same index is how the rest of the class
		// reaches it.
		adHzxx = new CaseFilesAdapter(context, userId, caseFiles, 0);
		adapterMap.put(0, adHzxx);
		adXbs = new CaseFilesAdapter(context, userId, caseFiles, 1);
		adapterMap.put(1, adXbs);
		adLcbx = new CaseFilesAdapter(context, userId, caseFiles, 2);
		adapterMap.put(2, adLcbx);
		adFzjc = new CaseFilesAdapter(context, userId, caseFiles, 3);
		adapterMap.put(3, adFzjc);
		adTsjc = new CaseFilesAdapter(context, userId, caseFiles, 4);
		adapterMap.put(4, adTsjc);
		adZd = new CaseFilesAdapter(context, userId, caseFiles, 5);
		adapterMap.put(5, adZd);
		adZl = new CaseFilesAdapter(context, userId, caseFiles, 6);
		adapterMap.put(6, adZl);
		adSs = new CaseFilesAdapter(context, userId, caseFiles, 7);
		adapterMap.put(7, adSs);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		return_ = (TextView) findViewById(R.id.btn1_tv);
		return_.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("病历文件");
		bt02 = (ImageView) findViewById(R.id.btn2_iv);
		bt02.setImageResource(R.drawable.top_more_icon);
		bt02.setVisibility(View.VISIBLE);
		ok_ = (Button) findViewById(R.id.select_ok);
		ok_.setOnClickListener(this);
		cancel_ = (Button) findViewById(R.id.select_cancel);
		cancel_.setOnClickListener(this);

		// remark
		hzxx_remark = (TextView) findViewById(R.id.hzxx_remark);
		xbs_remark = (TextView) findViewById(R.id.xbs_remark);
		lcbx_remark = (TextView) findViewById(R.id.lcbx_remark);
		fzjc_remark = (TextView) findViewById(R.id.fzjc_remark);
		tsjc_remark = (TextView) findViewById(R.id.tsjc_remark);
		zd_remark = (TextView) findViewById(R.id.zd_remark);
		zl_remark = (TextView) findViewById(R.id.zl_remark);
		ss_remark = (TextView) findViewById(R.id.ss_remark);

		// grideview
		hzxx = (MyGridView) findViewById(R.id.gv_hzxx);
		hzxx.setAdapter(adHzxx);
		hzxx.setOnItemClickListener(CaseFilesActivity.this);
		xbs = (MyGridView) findViewById(R.id.gv_xbs);
		xbs.setAdapter(adXbs);
		xbs.setOnItemClickListener(CaseFilesActivity.this);
		lcbx = (MyGridView) findViewById(R.id.gv_lcbx);
		lcbx.setAdapter(adLcbx);
		lcbx.setOnItemClickListener(CaseFilesActivity.this);
		fzjc = (MyGridView) findViewById(R.id.gv_fzjc);
		fzjc.setAdapter(adFzjc);
		fzjc.setOnItemClickListener(CaseFilesActivity.this);
		tsjc = (MyGridView) findViewById(R.id.gv_tsjc);
		tsjc.setAdapter(adTsjc);
		tsjc.setOnItemClickListener(CaseFilesActivity.this);
		zd = (MyGridView) findViewById(R.id.gv_zd);
		zd.setAdapter(adZd);
		zd.setOnItemClickListener(CaseFilesActivity.this);
		zl = (MyGridView) findViewById(R.id.gv_zl);
		zl.setAdapter(adZl);
		zl.setOnItemClickListener(CaseFilesActivity.this);
		ss = (MyGridView) findViewById(R.id.gv_ss);
		ss.setAdapter(adSs);
		ss.setOnItemClickListener(CaseFilesActivity.this);
		bottom = (LinearLayout) findViewById(R.id.case_files_bottom);
		check = (CheckBox) findViewById(R.id.select_check);
		check.setOnClickListener(this);
		check.setOnCheckedChangeListener(this);

		progress = new DefineProgressDialog(context);
		progress.setCanceledOnTouchOutside(false);// 点击屏幕进度条不会消失
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn2_iv:
			menuPopupWindow();
			break;
		case R.id.hzxx_add:
			intent(0);
			break;
		case R.id.xbs_add:
			intent(1);
			break;
		case R.id.lcbx_add:
			intent(2);
			break;
		case R.id.fzjc_add:
			intent(3);
			break;
		case R.id.tsjc_add:
			intent(4);
			break;
		case R.id.zd_add:
			intent(5);
			break;
		case R.id.zl_add:
			intent(6);
			break;
		case R.id.ss_add:
			intent(7);
			break;
		case R.id.select_cancel:
			// Leaves selection mode the same way the handler does.
			show = false;
			for (int i = 0; i < adapterMap.size(); i++) {
				adapterMap.get(i).setShow(show);
				adapterMap.get(i).notifyDataSetChanged();
			}
			check.setChecked(false);
			bottom.setVisibility(View.GONE);
			break;
		case R.id.select_ok:
			del_recog_action();
			break;
		case R.id.select_check:
			// By the time the click arrives the CheckBox has already toggled, so isChecked is the
			// new state; every file of every group with a non-null list gets that state in its
			// adapter's checkMap, keyed by its position within the group.
			for (int i = 0; i < caseFiles.size(); i++) {
				if (caseFiles.get(i).getFiles() != null) {
					for (int j = 0; j < caseFiles.get(i).getFiles().size(); j++) {
						if (check.isChecked()) {
							adapterMap.get(i).checkMap.put(j, true);
						} else {
							adapterMap.get(i).checkMap.put(j, false);
						}
					}
				}
			}
			for (int i = 0; i < adapterMap.size(); i++) {
				adapterMap.get(i).notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes all files are ticked until the scan below finds one that is not.
		flag = true;
		int itemId = 0;
		// Maps the tapped grid to its group index; an unknown id falls back to 0.
		switch (parent.getId()) {
		case R.id.gv_hzxx:
			itemId = 0;
			break;
		case R.id.gv_xbs:
			itemId = 1;
			break;
		case R.id.gv_lcbx:
			itemId = 2;
			break;

		case R.id.gv_fzjc:
			itemId = 3;
			break;
		case R.id.gv_tsjc:
			itemId = 4;
			break;

		case R.id.gv_zd:
			itemId = 5;
			break;
		case R.id.gv_zl:
			itemId = 6;
			break;

		case R.id.gv_ss:
			itemId = 7;
			break;
		default:
			break;
		}
		// The tapped cell's holder comes from the view tag set by CaseFilesAdapter.
		CaseFilesAdapter.ViewHolder holder = (CaseFilesAdapter.ViewHolder) view.getTag();
		if (show) {// 显示选择框
			holder.checkBox.toggle();
			// The tick is stored by position within the tapped group, the same key
			// del_recog_action reads.
			adapterMap.get(itemId).checkMap.put(position, holder.checkBox.isChecked());

			// Select-all ends up ticked only if every file of every group is ticked. Example: with
			// groups of 2 and 3 files, all ticked except the second file of group 1, the scan
			// reaches that entry, unchecks the box and returns.
			for (int i = 0; i < adapterMap.size(); i++) {
				if (caseFiles.get(i).getFiles() != null) {
					for (int j = 0; j < caseFiles.get(i).getFiles().size(); j++) {
						if (!adapterMap.get(i).checkMap.get(j)) {
							flag = false;
							check.setChecked(flag);
							return;
						}
					}
				}
			}
			check.setChecked(flag);
		} else {// 点击查看文件
			// Outside selection mode a tap opens the file.
			view(itemId, position);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Read before initData runs in onResume, which loads the files of this case.
		caseId = getIntent().getStringExtra("caseId");
	}

	/**
	 * 是否有文件
	 * 
	 * @return
	 */
	private boolean isNull() {
		// Returns true only when every group has a null file list; a group with an empty but
		// non-null list counts as having files, and no groups at all also gives true.
		boolean isNull = true;
		for (int i = 0; i < caseFiles.size(); i++) {
			if (caseFiles.get(i).getFiles() != null) {
				isNull = false;
			}
		}
		return isNull;
	}

	/**
	 * 删除文件
	 */
	private void del_recog_action() {
		// The dialog stays up until the handler receives message 0 or 1.
		progress.setMessage("删除文件");
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Files> files = new ArrayList<Files>();
				// Gathers the ticked files by pairing group i of caseFiles with adapter i and file
				// j with checkMap key j.
				for (int i = 0; i < caseFiles.size(); i++) {
					if (caseFiles.get(i).getFiles() != null) {
						for (int j = 0; j < caseFiles.get(i).getFiles().size(); j++) {
							if (adapterMap.get(i).checkMap.get(j)) {
								files.add(caseFiles.get(i).getFiles().get(j));
							}
						}
					}
				}
				// Message 1 reloads the list after deleting; message 0 shows a toast when nothing
				// was ticked.
				if (files.size() > 0) {
					deleteAction(files);
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}

			}
		}).start();
	}

	/**
	 * 删除文件
	 * 
	 * @param files
	 *            文件
	 */
	private void deleteAction(List<Files> files) {
		// The try surrounds the whole loop, so an exception on one file stops the remaining files
		// from being processed while the caller still posts message 1.
		try {
			for (Files file : files) {
				// 从数据库删除文件
				cdbBusniess.deleteFile(file.getName());
				// 删除sdcard上文件路径
				String path = FileSDcard.SDPATH + StringConstant.CASE(String.valueOf(userId), caseId) + "/" + file.getName();
				// The path joins the storage root, the case folder built from userId and caseId, a
				// slash and the stored file name.
				FileSDcard.DeleteFolder(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查看病历
	 * 
	 * @param groupPosition
	 * @param position
	 */
	private void view(int groupPosition, int position) {
		// groupPosition is the grid index from onItemClick and position the cell index within that
		// group.
		String name = caseFiles.get(groupPosition).getFiles().get(position).getName();
		// The location joins the storage root, the case folder for the signed-in user and the file
		// name; it is passed to MediaActivity for video and voice files.
		String uri = FileSDcard.SDPATH + StringConstant.CASE(String.valueOf(user.getUserID()), caseId) + name;
		// Type 0 opens the gallery, 1 and 2 open MediaActivity with isMediOrAudio 1 or 2, and
		// other types do nothing.
		switch (caseFiles.get(groupPosition).getFiles().get(position).getType()) {
		case 0:// 图片
			int Position = 0;
			// 遍历病历图片加入临时数组
			ArrayList<Files> files = caseFiles.get(groupPosition).getFiles();
			ArrayList<Files> pics = new ArrayList<Files>();
			for (Files bean : files) {
				if (bean.getType() == 0) {
					pics.add(bean);
				}
			}
			// 启动图片一览activity
			Intent intent = new Intent(context, GalleryPic.class);
			// The gallery receives only the image files, so it is given the tapped file's index
			// among them.
			Position = pics.indexOf(files.get(position));
			// Example: files of types 0, 1, 0 with the third one tapped gives pics of two images
			// and Position 1.
			intent.putExtra("position", Position);
			intent.putParcelableArrayListExtra("caseFiles", pics);
			context.startActivity(intent);
			break;
		case 1:// 视频
			Intent intent1 = new Intent(context, MediaActivity.class);
			intent1.putExtra("Uri", uri);
			intent1.putExtra("isMediOrAudio", 1);
			context.startActivity(intent1);
			break;
		case 2:// 语音
			Intent intent2 = new Intent(context, MediaActivity.class);
			intent2.putExtra("Uri", uri);
			intent2.putExtra("isMediOrAudio", 2);
			context.startActivity(intent2);
			break;
		default:
			break;
		}

	}

	/**
	 * 弹出菜单
	 */
	private void menuPopupWindow() {
		// The array order fixes the positions 0 and 1 that the click listener below switches on.
		String[] buttons = { "关联患者", "删除文件" };

		ListView mListView = new ListView(context);
		mListView.setCacheColorHint(0);// 设置默认背景的投影效果.
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, R.layout.patient_popupwidow_item, R.id.text, buttons);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				switch (arg2) {
				case 0:// 关联患者
					Intent intent = new Intent(context, PatientActivity.class);
					intent.putExtra("caseId", caseId);
					context.startActivity(intent);
					break;
				case 1:// 删除文件
					// Selection mode can only be toggled when StringConstant.uploading is 0 and
					// some group has a file list; otherwise the tap just closes the menu.
					if (StringConstant.uploading == 0) {// 上传中不能删除文件
						if (!isNull()) {// 文件夹不为空
							if (!show) {// 显示复选框
								show = true;
								for (int i = 0; i < adapterMap.size(); i++) {
									adapterMap.get(i).setShow(show);
									adapterMap.get(i).notifyDataSetChanged();
								}
								bottom.setVisibility(View.VISIBLE);
							} else {// 隐藏复选框
								show = false;
								for (int i = 0; i < adapterMap.size(); i++) {
									adapterMap.get(i).setShow(show);
									adapterMap.get(i).notifyDataSetChanged();
								}
								bottom.setVisibility(View.GONE);
								check.setChecked(false);
							}
						}
					}
					break;
				default:
					break;
				}
				// The menu closes after either item.
				popWin.dismiss();
			}
		});

		// The width is half the screen width minus 85 pixels, e.g. 455 on a 1080-pixel screen, and
		// the window is then shown below bt02 shifted right by the screen width minus that width,
		// 625 in the same example.
		popWin = new PopupWindow(mListView, getWindowManager().getDefaultDisplay().getWidth() / 2 - 85, // 宽度
				ViewGroup.LayoutParams.WRAP_CONTENT, // 高度
				true);// 设置焦点

		popWin.setOutsideTouchable(true);// 设置某个点击弹窗外围，弹窗隐藏
		popWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_popu_bg));// 设置边框
		// 显示
		popWin.showAsDropDown(bt02, getWindowManager().getDefaultDisplay().getWidth() - popWin.getWidth(), 0);
	}

	/**
	 * 切换
	 * 
	 * @param itemId
	 */
	private void intent(int itemId) {
		// Opens CreateCaseActivity on this existing case with newCase false and itemId naming the
		// group 0 to 7, the same index the grids use.
		Intent intent = new Intent(context, CreateCaseActivity.class);
		intent.putExtra("caseId", caseId);
		intent.putExtra("itemId", itemId);
		intent.putExtra("newCase", false);
		startActivity(intent);
	}

}
