/*
 * Lets the user append a supplement to an existing question: a description, a type chosen by radio
 * buttons, inserted links and up to eight pictures. The paths list backs the picture grid and
 * normally ends with an empty placeholder that opens the picker, and most changes to it rebuild
 * the adapter. Sending strips the placeholder and uploads any pictures. It then calls the server
 * on a background thread with the uploaded URLs as a JSON array. Results and dialog input come
 * back as numbered messages to the shared handler on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.IdRes;
import android.text.Editable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.AddPictureAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

public class SupplementActivity extends BaseActivity implements View.OnClickListener,
		UploadPicToAliyunUtil.OnUploadResultListner {

	private LinearLayout ll_back;
	private MyGridView img_grid;
	private LinearLayout ll_send;
	private RadioGroup radiogroup;

	private EditText edt_description;
	private AddPictureAdapter adapter;
	/**
	 * Target file for a camera capture, set just before the camera intent starts.
	 */
	private String imgPath;
	/**
	 * Snapshot of the description taken at send time; the background thread reads this rather than
	 * the EditText.
	 */
	private String describe_f = "";
	/**
	 * 0 to 3 from the checked radio button; stays 0 if the selection never changes.
	 */
	private int type = 0;
	/**
	 * JSON array text of picurllist; "[]" when it is null or empty.
	 */
	private String pics = "";
	private ArrayList<String> paths = new ArrayList<>();
	/**
	 * Uploaded picture URLs; set to null when there are no pictures to send.
	 */
	private List<String> picurllist = new ArrayList<>();

	/**
	 * Must hold a decimal integer, since it is parsed with Integer.parseInt when sending.
	 */
	private String questionID;
	/**
	 * Server result; 0 is treated as success, anything else as failure.
	 */
	private int status;
	private TextView input_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplement_activity);
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Registered in the shared list so delete() can finish this screen with the others after a
		// successful send.
		StringConstant.activityList.add(this);
		questionID = getIntent().getStringExtra("questionID");

		// An empty entry stands for the "add picture" cell at the end of the grid
		paths.add("");
		adapter = new AddPictureAdapter(context, paths, handler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		ll_send = (LinearLayout) findViewById(R.id.ll_send);
		ll_send.setOnClickListener(this);
		edt_description = (EditText) findViewById(R.id.edt_description);
		input_url = (TextView) findViewById(R.id.input_url);

		input_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		input_url.setOnClickListener(this);

		img_grid = (MyGridView) findViewById(R.id.img_grid);
		img_grid.setAdapter(adapter);
		img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Only the trailing empty entry opens the picker. With [a, b, ""], a tap at 2
				// opens the picker, while a tap at 0 or 1 opens the preview.
				if ((paths.get(position)).equals("") && position == (paths.size() - 1)) {

					Intent intent = new Intent(context, PicFolderActivity.class);
					intent.putExtra("amount_num", 8);
					intent.putExtra("compress_size", 2000);
					// Count already chosen, not counting the placeholder; 3 with [a, b, c, ""],
					// against a limit of 8.
					intent.putExtra("selected_num", paths.size() - 1);
					startActivityForResult(intent, 1);

				} else {
					// The preview can report removed pictures, which request code 2 in
					// onActivityResult handles.
					Intent picIntent = new Intent(context, ForumPicDetailActivity.class);
					picIntent.putStringArrayListExtra("fourmPicPath", paths);
					picIntent.putExtra("fromflag", "publish");
					picIntent.putExtra("position", position);
					startActivityForResult(picIntent, 2);
				}
			}
		});
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				VdsAgent.onCheckedChanged(this, group, checkedId);

				switch (checkedId) {
				case R.id.radio1:
					type = 0;
					break;
				case R.id.radio2:
					type = 1;
					break;
				case R.id.radio3:
					type = 2;
					break;
				case R.id.radio4:
					type = 3;
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.input_url:
			InsertLinkDialog d = new InsertLinkDialog(context, handler);
			d.show();
			break;
		case R.id.ll_send:
			// Read now, before the asynchronous upload, so later edits do not change what is sent.
			describe_f = edt_description.getText().toString();
			// Drop the "add picture" placeholder before uploading
			if (paths.size() > 0 && "".equals(paths.get(paths.size() - 1))) {
				// If sending fails, handler case 5 puts the placeholder back.
				paths.remove(paths.size() - 1);
			}
			// With no pictures left the upload is skipped, and fromArrayToJsonStr turns the null
			// list into "[]".
			if (paths != null && paths.size() > 0) {
				UploadPicToAliyunUtil uploadPicToAliyunUtil = UploadPicToAliyunUtil.getInstance(getApplicationContext());
				// The result arrives through onPicUploadSuccessFul or onPicUploadFail on this
				// activity.
				uploadPicToAliyunUtil.startUpload(paths, this);
			} else {
				picurllist = null;
				appendQusetion();
			}
			break;
		default:
			break;
		}
	}

	private void appendQusetion() {
		// Computed before the worker starts, so the worker reads a fixed string.
		pics = fromArrayToJsonStr(picurllist);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network call runs off the main thread and reports only by messages, 6 on
				// status 0 and 5 otherwise, because views must be touched on the main thread.
				status = CasesConnection.appendQusetion(type, StringConstant.wechatid, Integer.parseInt(questionID),
						describe_f, pics);
				if (status == 0) {
					handler.sendEmptyMessage(6);
				} else {
					handler.sendEmptyMessage(5);
				}

			}
		}).start();
	}

	private void showAddImgPopWindow() {
		PopupWindowBottom pop = new PopupWindowBottom();
		List<String> list_s = new ArrayList<String>();
		list_s.add("相机拍摄");
		list_s.add("手机相册");
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int windowHeight = display.getHeight();
		pop.showPopupWindowFourmPublishSectionPop(context, list_s, windowHeight);

		final ArrayList<String> paths = this.paths;

		pop.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {

			@Override
			public void onClick(int position) {
				switch (position) {
				case 0:
					if (FileSDcard.isexistSDcard()) {
						Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						String imgName = UUID.randomUUID().toString() + ".jpg";
						imgPath = FileSDcard.path(StringConstant.FORUMPIC("" + userId), imgName);
						camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
						camera_intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
						startActivityForResult(camera_intent, 1);
					} else {
						VdsAgent.showToast(Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT));
					}
					break;
				case 1:
					Intent intent2 = new Intent(context, PicFolderActivity.class);
					intent2.putExtra("amount_num", 8);
					intent2.putExtra("compress_size", 2000);
					intent2.putExtra("selected_num", paths.size() - 1);
					startActivityForResult(intent2, 2);
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored; both branches rebuild the adapter so the grid shows the
		// new paths.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1:
				ArrayList<String> lists = data.getStringArrayListExtra("selectedImgs");
				if (lists != null) {
					for (int i = 0; i < lists.size(); i++) {
						// Each selection goes in at index 0, so the placeholder stays last and the
						// selections end up reversed: [a, ""] plus [x, y] gives [y, x, a, ""].
						paths.add(0, lists.get(i));
					}
				}
				// Eight pictures plus the placeholder make nine entries; the placeholder is
				// dropped so no add cell is shown.
				if (paths.size() > 8) {
					if ("".equals(paths.get(paths.size() - 1))) {
						paths.remove(paths.size() - 1);
					}
				}
				adapter = new AddPictureAdapter(context, paths, handler);
				img_grid.setAdapter(adapter);
				break;

			case 2:
				ArrayList<String> list_delete = data.getStringArrayListExtra("removedimgs");
				if (list_delete != null && list_delete.size() > 0) {
					// removeAll drops every matching entry, duplicates included.
					paths.removeAll(list_delete);
				}
				// Below eight pictures the placeholder is appended again if it is missing.
				if (paths.size() < 8) {
					if (!paths.contains("")) {
						paths.add("");
					}
				}
				adapter = new AddPictureAdapter(context, paths, handler);
				img_grid.setAdapter(adapter);
				break;
			}

		}
	}

	/**
	 * Uses JSONArray, which escapes each string; ["a", "b"] becomes ["a","b"], and null or empty
	 * gives "[]".
	 */
	String fromArrayToJsonStr(List<String> list) {
		String jsonStr = "";
		if (list == null || list.size() == 0) {
			jsonStr = "[]";
		} else {
			JSONArray array = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				array.put(list.get(i));
			}
			jsonStr = array.toString();
		}
		return jsonStr;
	}

	@Override
	public void onPicUploadSuccessFul(List<String> list) {
		// Stored before appendQusetion, which serializes it into pics.
		picurllist = list;
		for (int i = 0; i < list.size(); i++) {
			Log.e("picurllist", "picurllist " + i + "=" + list.get(i));
		}
		appendQusetion();
	}

	@Override
	public void onPicUploadFail() {
		// Reuses the failure message, so the toast shows and the placeholder returns.
		handler.sendEmptyMessage(5);
	}

	/**
	 * Created with the activity on the main thread, so its messages run on the main looper; it is
	 * shared with the adapter and InsertLinkDialog.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Pushes the current paths into the existing adapter without rebuilding it.
				adapter.setPaths(paths);
				break;
			case 3:
				// Insert the link from InsertLinkDialog at the cursor, wrapped in "##"
				String link = (String) msg.obj;
				int index = edt_description.getSelectionStart();
				Editable edit = edt_description.getText();
				edit.insert(index, "##" + link + "##");
				break;
			case 5:
				VdsAgent.showToast(Toast.makeText(getApplicationContext(), "补充发布失败！", Toast.LENGTH_SHORT));
				// Restores the placeholder removed on send, unless eight pictures are present.
				if (paths.size() < 8 && !paths.contains("")) {
					paths.add("");
					adapter = new AddPictureAdapter(context, paths, handler);
					img_grid.setAdapter(adapter);
				}
				break;
			case 6:
				VdsAgent.showToast(Toast.makeText(getApplicationContext(), "补充发布成功！", Toast.LENGTH_SHORT));
				// Also finishes this screen, since initInstance added it to the list.
				SupplementActivity.this.delete();
				break;
			case 7:
				// arg1 is an index into paths; the placeholder returns afterwards when fewer than
				// eight entries remain.
				paths.remove(msg.arg1);
				if (paths.size() < 8) {
					if (!paths.contains("")) {
						paths.add("");
					}
				}
				adapter = new AddPictureAdapter(context, paths, handler);
				img_grid.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Finishes every activity in the shared list, then empties the list so it no longer holds
	 * finished activities.
	 */
	public void delete() {
		for (Activity activity : StringConstant.activityList) {
			activity.finish();
		}
		if (StringConstant.activityList.size() > 0) {
			StringConstant.activityList.clear();
		}
	}
}
