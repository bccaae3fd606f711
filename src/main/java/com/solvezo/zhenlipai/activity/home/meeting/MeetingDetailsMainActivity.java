/*
 * Shows one meeting's details as six tabs inside a pull-to-refresh scroll view: three tabs load a
 * web page for the meeting's info, schedule or map, two list news or topic items, and one lists
 * attendee exchanges with a bottom bar for posting text and up to three pictures. onCreate reads
 * the Meeting from the intent and builds helpers and views, then initData fetches a
 * MeetdetailListBean on a worker thread and posts code 0 or 1 to handler. processHandlerMessage
 * then updates the tab highlight and, for the info and exchange tabs, their content. Camera,
 * picker and preview results edit the shared paths list and post code 2 so the grid and the
 * free-slot count maxlen are rebuilt. Posts go through MeetingInterflowSubmit, whose success
 * callback resets the form and reloads on result 0.
 */
package com.solvezo.zhenlipai.activity.home.meeting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MeetDetailsAdapter;
import com.solvezo.zhenlipai.adapter.MeetInterflowAdapter;
import com.solvezo.zhenlipai.adapter.MeetingDetailsAdapter;
import com.solvezo.zhenlipai.business.MeetingBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeetingBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MeetInterflow;
import com.solvezo.zhenlipai.common.entites.Meetdetail;
import com.solvezo.zhenlipai.common.entites.MeetdetailListBean;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MeetingInterflowSubmit;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.PullScrollView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情
 * @类型: MeetingDetailsMainActivity
 */
public class MeetingDetailsMainActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CreatWebView.WebViewCallback,View.OnTouchListener,
		MeetingInterflowSubmit.SubmitListener {

	private TextView titleTx, dayTx, monthTx, nothingTx, backTx;
	private EditText bottomEdit;
	private LinearLayout layout01, layout02, layout03, bootomLay, layout04,
			layout05,layout06,webProBarLayout;
	private ImageView img01, img02, img03, img04, img05,img06, img07;
	private TextView tx01, tx02, tx03, tx04, tx05,tx06, tx07;
	private ProgressBar progress;
	/**
	 * Exchange entries for tab 5; replaced from the bean in meetInterflow and handed to
	 * meetInterflowAdapter in setdata2ListView.
	 */
	private List<MeetInterflow> meetInterflows = new ArrayList<MeetInterflow>();
	private MeetingBusiness mb = null;
	/**
	 * Last loaded meeting details; written by the worker thread in initData and read once a
	 * handler message arrives. While null, tab clicks show the empty text instead of content.
	 */
	private MeetdetailListBean bean = null;
	private Meeting meeting = null;
	/**
	 * Items for tab 4 or 6, whichever was opened last; onItemClick indexes it for rows in those
	 * tabs.
	 */
	private List<Meetdetail> list = new ArrayList<Meetdetail>();
	private PullScrollView mPullScrollView;
	private MeetDetailsAdapter adapter;
	private MeetInterflowAdapter meetInterflowAdapter;
	private ExpandFullListView mlistview;
	private CreatWebView cwv;
	/**
	 * month and day come from the meeting start string; maxlen is how many more pictures may be
	 * picked out of a limit of 3, recomputed by handler message 2.
	 */
	private int month, day,maxlen = 3;
	private WebView webview;
	private String imgPath;
	/**
	 * Exchange entry being replied to, or null; a non-null value prefixes the posted text and is
	 * cleared by onTouch and after a successful post.
	 */
	private MeetInterflow comment;

	private Button submitBtn;
	private DefineProgressDialog dialog;
	private MeetingInterflowSubmit meetingInterflowSubmit;

	private GridView gridview;
	private  MeetingDetailsAdapter gridAdapter;
	/**
	 * Picture paths for the post. An empty string at index 0 is the grid's add cell; message 2
	 * keeps it in front whenever fewer than three real pictures are held, and it is removed before
	 * submitting.
	 */
	private final ArrayList<String> paths = new ArrayList<String>();
	private PopupWindowBottom popupWindowBottom;
	/**
	 * Selected tab, 1 to 6, matching the cases in changeBackgrond; starts on the meeting info tab.
	 */
	private int position = 1;
	/**
	 * Receives the what codes handled in processHandlerMessage: 0 load failed, 1 load succeeded, 2
	 * picture list changed.
	 */
	private final Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meet_details_main);
		// Order matters: the meeting must be read before views show its name and date, adapters
		// must exist before initWidget attaches them, and initData needs mPullScrollView.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		// The meeting extra is required; every later step dereferences it.
		meeting = (Meeting) intent.getSerializableExtra("meeting");
		Log.i("meeting -- start", String.valueOf(meeting.getMeetingStart()));
		// The start string is split on '-', so part 1 is the month and part 2 the day; missing or
		// non-numeric parts give 0.
		month = getMonthDay(meeting.getMeetingStart(), 1);
		day = getMonthDay(meeting.getMeetingStart(), 2);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		mb = MeetingBusinessImpl.getInstance();
		meetingInterflowSubmit = MeetingInterflowSubmit.getInstance(context);
		meetingInterflowSubmit.setListener(this);
		adapter = new MeetDetailsAdapter(context);

		// Seed the add-cell entry before the grid adapter is built so the grid opens showing only
		// the plus cell.
		paths.add("");
		gridAdapter = new MeetingDetailsAdapter(context, paths);

		meetInterflowAdapter = new MeetInterflowAdapter(context, mb,
				userId, token, meetInterflows);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		/**** 下拉刷新控件 ****/
		mPullScrollView = findViewById(R.id.mPullScrollView);
		mPullScrollView.setOnTouchListener(this);
		// Content is inflated separately and added as child 1 of the pull view, so its widgets are
		// looked up on layout rather than on the activity.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.meet_details_main_content, null);
		mPullScrollView.addChild(layout, 1);
		// Pulling down reloads the whole bean through initData.
		mPullScrollView.setonRefreshListener(() -> initData());

		/**** 顶部按钮设置 ****/
		backTx = findViewById(R.id.btn1_tv);
		backTx.setVisibility(View.VISIBLE);
		titleTx = findViewById(R.id.title);
		titleTx.setText(meeting.getMeetingName());
		titleTx.setVisibility(View.VISIBLE);
		/**** 会议时间显示设置 ****/

		dayTx = layout.findViewById(R.id.dayTx);
		dayTx.setText(day + " 日");
		monthTx = layout.findViewById(R.id.monthTx);
		monthTx.setText(setYMText(month));
		webProBarLayout =layout.findViewById(R.id.webProBarLayout);
		/**** 每个模块（会议信息，学术日程，现场报道等等）设置 ****/
		layout01 = layout.findViewById(R.id.btn_dhxx);
		layout02 = layout.findViewById(R.id.btn_xsrc);
		layout03 = layout.findViewById(R.id.btn_jtdt);
		layout04 = layout.findViewById(R.id.btn_xcbd);
		layout05 = layout.findViewById(R.id.btn_zjsd);
		layout06 = layout.findViewById(R.id.btn_ztzz);
		bootomLay = findViewById(R.id.bootomLay);

		img01 = layout.findViewById(R.id.img01);
		img02 = layout.findViewById(R.id.img02);
		img03 = layout.findViewById(R.id.img03);
		img04 = layout.findViewById(R.id.img04);
		img05 = layout.findViewById(R.id.img05);
		img06 = layout.findViewById(R.id.img06);
		img07 = layout.findViewById(R.id.img07);

		tx01 = layout.findViewById(R.id.tx01);
		tx02 = layout.findViewById(R.id.tx02);
		tx03 = layout.findViewById(R.id.tx03);
		tx04 = layout.findViewById(R.id.tx04);
		tx05 = layout.findViewById(R.id.tx5);
		tx06 = layout.findViewById(R.id.tx6);
		tx07 = layout.findViewById(R.id.tx07);

		bottomEdit = findViewById(R.id.bottomEdit);
		submitBtn = findViewById(R.id.bottomBtn);

		/**** WebView初始化 ****/
		webview = layout.findViewById(R.id.mapTx);
		// The URL starts empty; each web tab sets its own URL and then calls onWebViewDefault.
		cwv = new CreatWebView(context, webview, "");
		cwv.setWebViewCallback(this);

		nothingTx = layout.findViewById(R.id.nothingTx);

		/**** ListView控件初始化 ****/
		mlistview = layout.findViewById(R.id.meet_listview);

		gridview = findViewById(R.id.gridview);
		gridview.setAdapter(gridAdapter);

		/**** 加载滚动进度条控件初始化 ****/
		progress = layout.findViewById(R.id.meet_detail_progress);
		// One progress dialog is shown while a post is in flight; success dismisses it.
		dialog = new DefineProgressDialog(context);
		dialog.setMessage("正在提交");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		/**** 设置监听 ****/
		layout01.setOnClickListener(this);
		layout02.setOnClickListener(this);
		layout03.setOnClickListener(this);
		layout04.setOnClickListener(this);
		layout05.setOnClickListener(this);
		layout06.setOnClickListener(this);
		mlistview.setOnItemClickListener(this);
		gridview.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// 网络判断
		if (NetworkDetector.note_Intent(context) == 0) {
			// With no connection the refresh is ended and the empty text shown without starting
			// the worker thread.
			mPullScrollView.onRefreshComplete();
			setNothingNodata();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			return;
		}

		new Thread(() -> {
			try {
				// The medical ID is the numeric meeting key; a null, blank or non-numeric value
				// skips the request and leaves bean as it was.
				String medicalIdStr = meeting.getMedicalID();
				if (medicalIdStr != null) {
					medicalIdStr = medicalIdStr.trim();
					if (!medicalIdStr.isEmpty()) {
						try {
							int id = Integer.parseInt(medicalIdStr);
							// An isTourist value of 2 marks a guest; guests query with a fixed
							// account and token instead of the signed-in user's.
							if (spu.loadIntPrefer("isTourist") == 2) {// 游客
								bean = mb.getMeetDetailsBean("1093", "<tourist-token>", id);
							} else {
								bean = mb.getMeetDetailsBean("" + userId, token, id);
							}
						} catch (Exception e) {
							// 避免子线程崩溃
						}
					}
				}

				// 是否网络数据正常
				if (bean != null) {
					// Only the result code crosses threads; processHandlerMessage reads bean
					// itself.
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Every click first clears the empty text and closes the keyboard, so each branch below
		// starts from a blank message area.
		nothingTx.setVisibility(View.GONE);
		SoftInputManage.close(context, bottomEdit);
		switch (v.getId()) {
			case R.id.btn1_tv:
				finish();
				break;
			case R.id.btn2_iv:
				startActivity(new Intent(MeetingDetailsMainActivity.this,
						MeetingDetailsActivity.class));
				break;
			case R.id.bottomBtn:
				// Guests cannot post; they are sent to registration instead.
				if (spu.loadIntPrefer("isTourist") == 2) {
					touristRegister(context, 0);
					break;
				}

				// 仅剩占位项时视为没有图片
				if ("".equals(bottomEdit.getText().toString())
						&& (paths.size() == 0 || (paths.size() == 1 && "".equals(paths.get(0))))) {
					Toast.makeText(context, "不能提交空白内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					// A reply is prefixed with the target's nickname, so replying to a user named
					// A posts 回复给A : followed by the typed text.
					String messageStr = "";
					if (comment != null) {
						messageStr = "回复给" + comment.getNickname() + " : "
								+ bottomEdit.getText().toString();
					} else {
						messageStr = bottomEdit.getText().toString();
					}

					/****** 发布交流内容 *******/
					SoftInputManage.close(context, bottomEdit);
					// The button is greyed and made unclickable until success restores it, so a
					// second tap cannot send the same post twice.
					submitBtn.setBackgroundResource(R.drawable.cases_delete_cancel);
					submitBtn.setClickable(false);
					dialog.show();

					MeetInterflow interflow = new MeetInterflow();
					interflow.setMeetId(Integer.parseInt(meeting.getMedicalID()));
					interflow.setMessage(messageStr);
					// Drop the add-cell entry so only real picture paths are uploaded; after a
					// failed post, message 2 puts it back.
					if (!paths.isEmpty() && "".equals(paths.get(0))) {
						paths.remove(0);
					}
					meetingInterflowSubmit.start(userId, token, interflow, paths);
				}
				break;
			case R.id.btn_dhxx:
				// Tabs 1 to 3 share one pattern: hide the list and bottom bar, then load the web
				// page for the matching section's meet ID, or show the empty text when that
				// section is absent.
				position = 1;
				bootomLay.setVisibility(View.GONE);
				mlistview.setVisibility(View.GONE);
				changeBackgrond(1);
				if (bean != null) {
					if (bean.getMeetmsg() != null) {
						webview.setVisibility(View.VISIBLE);
						cwv.setUrl("https://meetings.example/Preview/meetingmsg?msgid=" +bean.getMeetmsg().getMeetId());
						cwv.onWebViewDefault();
					} else {
						webview.setVisibility(View.GONE);
						setNothingNodata();
					}
				}
				break;
			case R.id.btn_xsrc:
				position = 2;
				bootomLay.setVisibility(View.GONE);
				mlistview.setVisibility(View.GONE);
				changeBackgrond(2);
				if (bean != null) {
					if (bean.getMeetRC() != null) {
						webview.setVisibility(View.VISIBLE);
						cwv.setUrl("https://meetings.example/Preview/meetingmsg?msgid=" +bean.getMeetRC().getMeetId());
						cwv.onWebViewDefault();

					} else {
						webview.setVisibility(View.GONE);
						setNothingNodata();
					}
				}
				break;
			case R.id.btn_jtdt:
				position = 3;
				bootomLay.setVisibility(View.GONE);
				mlistview.setVisibility(View.GONE);
				changeBackgrond(3);
				if (bean != null) {
					if (bean.getMeetMap() != null) {
						webview.setVisibility(View.VISIBLE);
						cwv.setUrl("https://meetings.example/Preview/meetingmsg?msgid=" + bean.getMeetMap().getMeetId());
						cwv.onWebViewDefault();
					} else {
						webview.setVisibility(View.GONE);
						setNothingNodata();
					}
				}
				break;
			case R.id.btn_xcbd:
				// Tabs 4 and 6 both reuse list and MeetDetailsAdapter; the argument passed to
				// setdata2ListView only matters when it is 5.
				position = 4;
				webview.setVisibility(View.GONE);
				bootomLay.setVisibility(View.GONE);
				changeBackgrond(4);
				if (bean != null) {
					list = bean.getNewsList();
					setdata2ListView(0);
				} else {
					mlistview.setVisibility(View.GONE);
					setNothingNodata();
				}
				break;
			case R.id.btn_zjsd:
				meetInterflow();
				break;
			case R.id.btn_ztzz:
				position = 6;
				webview.setVisibility(View.GONE);
				bootomLay.setVisibility(View.GONE);
				changeBackgrond(6);
				if (bean != null) {
					list = bean.getSubjectList();
					setdata2ListView(2);
				} else {
					mlistview.setVisibility(View.GONE);
					setNothingNodata();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the exchange tab, and is also called from processHandlerMessage so a reload after
	 * posting refreshes the shown entries. Unlike the other tabs it shows the bottom input bar.
	 */
	private void meetInterflow() {
		position = 5;
		bootomLay.setVisibility(View.VISIBLE);
		webview.setVisibility(View.GONE);
		changeBackgrond(position);
		if (bean != null) {
			meetInterflows = bean.getMeetInterflows();
			setdata2ListView(position);
		} else {
			mlistview.setVisibility(View.GONE);
			setNothingNodata();
		}
	}

	/**
	 * Binds either the exchange list or the detail list to the shared ListView, setting the
	 * adapter on each call; an empty list hides the view and shows the empty text.
	 */
	private void setdata2ListView(int position) {
		if (position != 5) {
			if (list.size() > 0) {
				mlistview.setVisibility(View.VISIBLE);
				adapter.setMeetdetail(list);
				mlistview.setAdapter(adapter);
			} else {
				mlistview.setVisibility(View.GONE);
				setNothingNodata();
			}
		} else {// 参会交流
			if (meetInterflows.size() > 0) {
				mlistview.setVisibility(View.VISIBLE);
				meetInterflowAdapter.setList(meetInterflows);
				mlistview.setAdapter(meetInterflowAdapter);
			} else {
				mlistview.setVisibility(View.GONE);
				setNothingNodata();
			}
		}
	}

	/**
	 * Also hides the loading spinner, so the empty text never shows alongside it.
	 */
	private void setNothingNodata() {
		progress.setVisibility(View.GONE);
		nothingTx.setText("暂无数据");
		nothingTx.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs for every code posted to handler; the spinner is hidden whatever the code.
	 */
	@Override
	public void processHandlerMessage(Message msg) {
		progress.setVisibility(View.GONE);
		switch (msg.what) {
			case 0:
				mPullScrollView.onRefreshComplete();
				webview.setVisibility(View.GONE);
				mlistview.setVisibility(View.GONE);
				webProBarLayout.setVisibility(View.GONE);
				setNothingNodata();
				Toast.makeText(context, "网络有问题,请检查网络!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				mPullScrollView.onRefreshComplete();
				// The highlight follows the selected tab, so a refresh keeps the user where they
				// were; tab 1 reloads its page and tab 5 rebinds through meetInterflow.
				changeBackgrond(position);
				switch (position) {
					case 1:
						if (bean.getMeetmsg() != null) {
							webview.setVisibility(View.VISIBLE);
							cwv.setUrl("https://meetings.example/Preview/meetingmsg?msgid=" + bean.getMeetmsg().getMeetId());
							cwv.onWebViewDefault();
						} else {
							webview.setVisibility(View.GONE);
							setNothingNodata();
						}
						break;
					case 2:
						if (bean.getMeetRC() != null) {
						}
						break;
					case 3:
						if (bean.getMeetMap() != null) {
						}
						break;
					case 5:
						meetInterflow();
						break;
				}
				break;

			case 2:
				//刷新UI数据的更新
				if (paths.size() > 3) {
					// More than three entries means a third real picture arrived while the add
					// cell was still in front, so the cell is dropped: ["", a, b] plus c gives
					// ["", a, b, c], then [a, b, c] with maxlen 0.
					if ("".equals(paths.get(0))) {
						paths.remove(0);
						maxlen = 3 - paths.size();
					}
				}
				// Example: after submit or preview removal leaves [a], the placeholder is
				// reinserted to give ["", a], and maxlen = 3 - 2 + 1 = 2 more pictures. maxlen
				// is then recomputed from the number of real pictures.
				if (paths.size() < 3) {
					if (paths.isEmpty() || !"".equals(paths.get(0))) {
						paths.add(0, "");
						maxlen = 3 - paths.size() + 1;
					}
				}
				// The block above guarantees paths is not empty here. With the add cell present
				// maxlen is 4 minus size, otherwise 3 minus size: ["", a, b] gives 1 and [a, b, c]
				// gives 0.
				maxlen = "".equals(paths.get(0)) ? 3 - paths.size() + 1 : 3 - paths.size();
				gridAdapter.setPaths(paths);
				gridAdapter.notifyDataSetChanged();
				break;
		}

	}

	/**
	 * Resets all six tab icons to their normal art and grey text and the header icon and text
	 * colour, then highlights the given tab and writes its title into the header; a value outside
	 * 1 to 6 leaves every tab unhighlighted.
	 */
	private void changeBackgrond(int position) {

		/**** 背景设置 ****/
		img01.setImageDrawable(context.getResources().getDrawable(
				R.drawable.bg_zlp_meet_msg));
		tx01.setTextColor(Color.parseColor("#3a3a3a"));
		img02.setImageDrawable(context.getResources().getDrawable(
				R.drawable.bg_zlp_meet_rc));
		tx02.setTextColor(Color.parseColor("#3a3a3a"));
		img03.setImageDrawable(context.getResources().getDrawable(
				R.drawable.bg_zlp_meet_map));
		tx03.setTextColor(Color.parseColor("#3a3a3a"));
		img04.setImageDrawable(context.getResources().getDrawable(
				R.drawable.bg_zlp_meet_news));
		tx04.setTextColor(Color.parseColor("#3a3a3a"));
		img05.setImageDrawable(context.getResources().getDrawable(
				R.drawable.bg_zlp_meet_zj));
		tx05.setTextColor(Color.parseColor("#3a3a3a"));
		img06.setImageDrawable(context.getResources().getDrawable(
				R.drawable.bg_zlp_meet_title));
		tx06.setTextColor(Color.parseColor("#3a3a3a"));
		img07.setImageDrawable(context.getResources().getDrawable(
				R.drawable.bg_zlp_meet_msg_w));
		tx07.setTextColor(Color.parseColor("#fffcfc"));

		switch (position) {
			case 1:
				img01.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_msg_press));
				tx01.setTextColor(Color.parseColor("#2caDDE"));
				img07.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_msg_w));
				tx07.setText("大会信息");
				break;
			case 2:
				img02.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_rc_press));
				tx02.setTextColor(Color.parseColor("#2caDDE"));
				img07.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_rc_w));
				tx07.setText("学术日程");
				break;
			case 3:
				img03.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_map_press));
				tx03.setTextColor(Color.parseColor("#2caDDE"));
				img07.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_map_w));
				tx07.setText("地图交通");
				break;
			case 4:
				img04.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_news_press));
				tx04.setTextColor(Color.parseColor("#2caDDE"));
				img07.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_news_w));
				tx07.setText("现场报道");
				break;
			case 5:
				img05.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_zj_press));
				tx05.setTextColor(Color.parseColor("#2caDDE"));
				img07.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_zj_w));
				tx07.setText("参会交流");
				break;
			case 6:
				img06.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_title_press));
				tx06.setTextColor(Color.parseColor("#2caDDE"));
				img07.setImageDrawable(context.getResources().getDrawable(
						R.drawable.bg_zlp_meet_title_w));
				tx07.setText("专题制作");
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The position parameter is the clicked row or cell; the selected tab is read as
		// this.position.
		switch (parent.getId()) {
			case R.id.meet_listview:
				if (this.position == 5) {
					MeetInterflow interflow = meetInterflows.get(position);

					//游客登录，或者自己的评论隐藏回复功能
					if((spu.loadIntPrefer("isTourist") != 2)&&(userId!=interflow.getUserId())){
						// The chosen entry becomes the reply target used by the next submit.
						comment = interflow;
						bottomEdit.setHint("回复给" + interflow.getNickname() + " : ");
					}
				} else {
					Intent intent = new Intent(MeetingDetailsMainActivity.this, MeetingDetailsActivity.class);
					Bundle bundle = new Bundle();
					// Rows map one to one onto list, the items last loaded for tab 4 or 6.
					bundle.putSerializable("meetDetail", list.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.gridview:
				// Index 0 holding the empty entry is the add cell, which opens the source chooser
				// instead of the preview.
				if (position == 0 && "".equals(paths.get(position))) {
					/****** 加号提示 *******/
					ToastPopupWindow();
				} else {
					ArrayList<String> imgList = new ArrayList<String>();
					for (int i = 0; i < paths.size(); i++) {
						if (!paths.get(i).equals("")) {
							imgList.add(paths.get(i));
						}
					}
					Intent intent = new Intent(context, ForumPicDetailActivity.class);
					intent.putStringArrayListExtra("fourmPicPath", imgList);
					intent.putExtra("fromflag", "publish");
					// When the add cell is in front, grid index i is picture i - 1 in imgList; for
					// ["", a, b], tapping index 2 opens b at position 1.
					if (imgList.size() == paths.size()){
						intent.putExtra("position", position);
						}else{
						intent.putExtra("position", position-1);
					}

					// Request 3 returns the pictures removed in the preview.
					startActivityForResult(intent, 3);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave paths untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		String fileName = null;
		switch (requestCode){
			//拍照
			case 1:
				// Request 1 comes from the camera started in showDialog and 66 from the popup;
				// both read the saved path from the same extra and append it.
				imgPath = null;
				if(data != null && data.hasExtra("imgcap.cap.result.path")){
					imgPath = data.getStringExtra("imgcap.cap.result.path");
				}
				if (imgPath != null) {
					// The photo is compressed in place, written back over its own path.
					PictureDecode.compressToFile(imgPath, imgPath, 150);
					//拍照，追加至结尾
					paths.add(imgPath);
					handler.sendEmptyMessage(2);
				}
				break;
			//拍照
			case 66:
				if (data != null) {
					if (data != null && data.hasExtra("imgcap.cap.result.path")) {
						String result = data.getStringExtra("imgcap.cap.result.path");
						if (!TextUtils.isEmpty(result)) {
							fileName = result;
						}
					}
					if (fileName != null) {
						//拍照，追加至结尾
						paths.add(fileName);
						handler.sendEmptyMessage(2);
					}
				}
				break;
			//选择图片
			case 2:
				// Request 2 is the gallery reached through FeatureRouter and 88 is
				// PhotoPickerActivity; both return paths under selectedImgs and append them.
				ArrayList<String> list = data.getStringArrayListExtra("selectedImgs");
				paths.addAll(list);
				handler.sendEmptyMessage(2);
				break;
			//手机相册选择图片
			case 88:
				ArrayList<String> selectedImgs = data.getStringArrayListExtra(
						"selectedImgs");
				if (selectedImgs.size() > 0) {
					paths.addAll(selectedImgs);
					handler.sendEmptyMessage(2);
				}
				break;
			case 3:
				//预览中删除的图片
				ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
				if (removedimgs != null && removedimgs.size() > 0) {
					paths.removeAll(removedimgs);
				}
				// Message 2 is sent even when nothing was removed, so the add cell and maxlen are
				// rechecked.
				handler.sendEmptyMessage(2);
				break;
		}
	}

	/**
	 * Returns part position of start split on '-' as an int, or 0 when start is null or blank, the
	 * index is out of range, or the part is not a number; for parts X, 05 and 17, position 1 gives
	 * 5 and position 2 gives 17.
	 */
	private int getMonthDay(String start, int position) {
		if(start != null){
			start = start.trim();
			if(!start.isEmpty()){
				String[] str = start.split("-");
				if(position >= 0 && position < str.length){
					try {
						return Integer.parseInt(str[position]);
					}catch(NumberFormatException e){
						//避免崩溃
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Type 1 hides the web loading bar; other types are ignored.
	 */
	@Override
	public void setWebViewCallback(int type) {
		if (type == 1) {
			webProBarLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webview.goBack();
		webview.destroy();
		finish();
	}

	/**
	 * On each touch-down in the scroll view while a view has focus, the reply target and typed
	 * text are discarded and the keyboard is closed. Returning false lets the scroll view still
	 * handle the touch.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					bottomEdit.setHint("");
					bottomEdit.setText("");
					comment = null;
					SoftInputManage.close(context, bottomEdit);
				}
				break;
		}
		return false;
	}

	// 弹框提示
	private void showDialog() {
		// Camera or gallery chooser. The gallery branch first checks the image-read permission; if
		// it is missing, it requests it with code 2 and shows an explanation dialog that
		// onRequestPermissionsResult later dismisses.
		String[] imageStrings = {"相机拍摄", "手机相册"};
		android.app.AlertDialog.Builder imageAlertDialog = new android.app.AlertDialog.Builder(
				MeetingDetailsMainActivity.this);
		imageAlertDialog.setItems(imageStrings,
				(dialog, which) -> {
					switch (which) {
						case 0:// 拍照
							//相机
							CaptureActivity.startTakePhoto(MeetingDetailsMainActivity.this, 3, 1);
							break;
						case 1:// 手机相册
							String permission = PermissionManager.getReadImagesPermission();
							if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
								AlertDialog.Builder builder = new AlertDialog.Builder(MeetingDetailsMainActivity.this);
								builder.setTitle("提示")
										.setMessage("使用相册上传功能需要访问“相册/存储”权限，是否允许?")
										.setPositiveButton("允许", (dialog1, which1) -> {
											dialog1.dismiss();
											ActivityCompat.requestPermissions((Activity) context,
													new String[]{permission}, 2);
											PermissionDesDialogHelper.newInstance().showDialog(context, 2);
										})
										.setNegativeButton("拒绝", (dialog12, which12)
												-> dialog12.dismiss());
								builder.show();
							}else{
								Intent intent = new Intent();
								intent.putExtra("amount_num", 3);
								// selected_num leaves out the add-cell entry, so ["", a] reports 1
								// picture already chosen out of amount_num 3.
								intent.putExtra("selected_num", paths.size() - 1);
								FeatureRouter.getInstance().
										startComponentForResult(MeetingDetailsMainActivity.this, "/common/pic/folder",
												2, intent.getExtras());
							}
							break;
					}

				});
		imageAlertDialog.create().show();
	}

	/**
	 * The explanation dialog is always removed; if any permission was denied, a single
	 * ApplyPermissionDialog is shown for that request code.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//移除权限说明框
		PermissionDesDialogHelper.newInstance().dismissDialog();
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				new ApplyPermissionDialog(context, requestCode).show();
				break;
			}
		}
	}

	/**
	 * Called by MeetingInterflowSubmit when a post finishes and skipped if the activity is
	 * closing; UI work goes through runOnUiThread. On failure, message 2 restores the add cell
	 * removed before submitting and keeps the chosen pictures.
	 */
	@Override
	public void success(final int result) {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		runOnUiThread(() -> {
			// 发布结果 0:成功,其他:失败。
			submitBtn.setBackgroundResource(R.drawable.bg_zlp_lt_posting);
			submitBtn.setClickable(true);
			dialog.dismiss();
			if (result == 0) {
				paths.clear();
				paths.add("");
				gridAdapter.setPaths(paths);
				gridAdapter.notifyDataSetChanged();
				bottomEdit.setText("");
				bottomEdit.setHint("");
				comment = null;
				// Reloads the bean so the new entry appears; processHandlerMessage then reopens
				// tab 5 if it is still selected.
				initData();
			} else {
				handler.sendEmptyMessage(2);
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Maps a month number 1 to 12 to its English abbreviation; any other value, including the 0
	 * from a failed parse, gives an empty string.
	 */
	private String setYMText(int m) {
		String result = "";
		switch (m) {
			case 1:
				result = "Jan";
				break;
			case 2:
				result = "Feb";
				break;
			case 3:
				result = "Mar";
				break;
			case 4:
				result = "Apr";
				break;
			case 5:
				result = "May";
				break;
			case 6:
				result = "Jun";
				break;
			case 7:
				result = "Jul";
				break;
			case 8:
				result = "Aug";
				break;
			case 9:
				result = "Sept";
				break;
			case 10:
				result = "Oct";
				break;
			case 11:
				result = "Nov";
				break;
			case 12:
				result = "Dec";
				break;
		}
		return result;
	}

	/**
	 * 底部弹窗选择图片来源（拍照或相册）。
	 */
	private void ToastPopupWindow() {
		final int height = getWindowManager().getDefaultDisplay().getHeight();
		List<String> list = new ArrayList<String>();
		list.add("相机拍摄");
		list.add("手机相册");

		popupWindowBottom = new PopupWindowBottom();
		popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list,height);
		popupWindowBottom.setPopupWindowItemOnclick((position) -> {
			switch (position) {
				case 0:
					// The camera result returns under request 66; the picker returns under 88.
					CaptureActivity.startTakePhoto(MeetingDetailsMainActivity.this, 3, 66);
					break;
				//手机相册
				case 1:
					/***** 手机相册 *******/
					Intent ia = new Intent(context, PhotoPickerActivity.class);
					ia.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(context, userId, null));
					ia.putExtra("isJump",false);
					ia.putExtra("isCaseAcFrg",false);
					ia.putExtra("gid",0);
					ia.putExtra("gname","");
					// MaxSize is maxlen, the number of picture slots still free.
					ia.putExtra("MaxSize",maxlen);
					startActivityForResult(ia, 88);
					break;
			}
		});
	}
}
