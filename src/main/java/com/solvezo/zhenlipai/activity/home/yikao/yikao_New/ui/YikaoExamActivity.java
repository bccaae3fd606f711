/*
 * Shows a question set for one course (cid) and topic (tid) one question per ViewPager page, with
 * questions of kind A, B or C. onCreate restores the last viewed page from preferences, builds the
 * pager, then initData(true) fetches on a background thread and swaps the loaded Exam into the
 * adapter on the UI thread. Reaching the last page records the last loaded id of each kind in
 * eidlist and fetches again. initQ keeps questionId, s, questionTitle and isCollect in step with
 * the shown page, and the bookmark toggle, share and report actions read those fields. onPause
 * submits the answers the adapter has collected.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMainActivity;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter.YikaoExamMainAdapter;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoAnswer;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.utils.YikaoConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamA;
import com.solvezo.zhenlipai.common.entites.ExamB;
import com.solvezo.zhenlipai.common.entites.ExamC;
import com.solvezo.zhenlipai.common.entites.ExamS;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医考
 */

public class YikaoExamActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back,c;
	private TextView title, pro,t1,t2;
	/**
	 * questionId, s, questionTitle and isCollect describe the question on the current page; initQ
	 * sets them, and onClick, share and editTextContent read them.
	 */
	private String tid, cid, name, ctype,questionId,s,isCollect,questionTitle;
	/**
	 * Starts empty so the adapter can be built before any load; each successful load replaces it
	 * whole.
	 */
	private Exam mExam = new Exam();
	private ViewPager viewPager;
	private YikaoExamMainAdapter adapter;
	private ProgressDialog dialog;
	/**
	 * Becomes true once the loading dialog has been dismissed, after which initData never shows it
	 * again.
	 */
	private boolean dialogShow;
	/**
	 * Index of the current page; it is clamped to the loaded size and saved on every page change.
	 */
	private int nowid = 0;
	private DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();
	private LinearLayout top_lay;
	/**
	 * Used as the denominator of the progress text only when ctype is "1".
	 */
	private String num = "";// 做题数
	// 各题型已加载的最后一题编号
	private String eidlist = "0,0,0";
	/**
	 * Each id stays "0" until its kind has loaded a question, and it keeps its last value when
	 * that kind's list is empty.
	 */
	private String eidlistA = "0";
	private String eidlistB = "0";
	private String eidlistC = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yikao_exam_activity);
		cid = getIntent().getStringExtra("Cid");
		tid = getIntent().getStringExtra("Tid");
		name = getIntent().getStringExtra("Name");
		ctype = getIntent().getStringExtra("ctype");
		num = getIntent().getStringExtra("num");
		// The key joins cid, tid and ctype with underscores, for example "5_9_1". onPageSelected
		// writes the same key, so reopening the screen returns to the last viewed page.
		nowid = spu.loadIntPrefer(cid + "_" + tid + "_" + ctype);
		initWidget();
		initData(true);
	}

	@Override
	protected void initWidget() {
		top_lay = (LinearLayout) findViewById(R.id.top);
		title = (TextView) findViewById(R.id.title);
		title.setText(name);
		title.setVisibility(View.VISIBLE);
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setImageResource(R.drawable.icon_back);
		back.setVisibility(View.VISIBLE);
		ImageView btn_iv2 = (ImageView) findViewById(R.id.btn2_iv);
		btn_iv2.setImageResource(R.drawable.ic_circle_detial_more);
		btn_iv2.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) findViewById(R.id.exam_pager);
		// The adapter gets the initial empty Exam here; later loads go through setExam.
		adapter = new YikaoExamMainAdapter(context, mExam);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Progress is shown only once questions exist, for example page index 2 of 20
				// loaded questions reads "3/20" when ctype is not "1".
				if(mExam.getSize()>0){
					if (ctype.equals("1")) {
						pro.setText((position + 1) + "/" + num);
					} else {
						pro.setText((position + 1) + "/" + mExam.getSize());
					}
					
					// 刷新
					if (position == adapter.getCount() - 1) {
						if (mExam.getEas().size() > 0)
							eidlistA = mExam.getEas()
									.get(mExam.getEas().size() - 1)
									.getQuestionId();
						if (mExam.getEbs().size() > 0)
							eidlistB = mExam.getEbs()
									.get(mExam.getEbs().size() - 1)
									.getQuestionId();
						if (mExam.getEcs().size() > 0)
							eidlistC = mExam.getEcs()
									.get(mExam.getEcs().size() - 1)
									.getQuestionId();
						// For example, if the last A question is "12" and no B or C questions have
						// loaded, eidlist becomes "12,0,0".
						eidlist = eidlistA + "," + eidlistB + "," + eidlistC;
						initData(false);
					}
				}
				// The position is saved before initQ, so a revisit restores this page even if
				// initQ fails.
				spu.save(cid + "_" + tid + "_" + ctype, position);
				nowid = position;
				initQ(mExam.getExams().get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pro = (TextView) findViewById(R.id.pro);
		dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		
		c=(ImageView)findViewById(R.id.c);		
		t1=(TextView)findViewById(R.id.t1);
		t2=(TextView)findViewById(R.id.t2);
	}
	
	/**
	 * A question uses its question text as the title, and B joins its sub-question titles. Any
	 * object that is neither A nor B is cast to ExamC and uses its case text. With ctype "4" the
	 * bookmark icon is hidden; otherwise isCollect "0" shows yikao_icon_c2 and any other value
	 * shows yikao_icon_c.
	 */
	private void initQ(Object o){
		if(o instanceof ExamA){
			questionId=((ExamA)o).getQuestionId();
			s="A";
			questionTitle=((ExamA)o).getQuestionText();
			isCollect=((ExamA)o).getIsCollect();
		}else if(o instanceof ExamB){
			questionId=((ExamB)o).getQuestionId();
			s="B";
			questionTitle="";
			// Each title ends with CRLF, so titles "X" and "Y" give "X\r\nY\r\n".
			for (ExamS es : ((ExamB)o).getEss()) {
				questionTitle+=es.getTitle()+"\r\n";
			}
			isCollect=((ExamB)o).getIsCollect();
		}else{
			questionId=((ExamC)o).getQuestionId();
			s="C";
			questionTitle=((ExamC)o).getCases();	
			isCollect=((ExamC)o).getIsCollect();
		}
		if(!ctype.equals("4")){
			if(isCollect.equals("0"))
				c.setImageResource(R.drawable.yikao_icon_c2);
			else
				c.setImageResource(R.drawable.yikao_icon_c);
		}else{
			c.setVisibility(View.INVISIBLE);
		}
	}

	private void initData(final boolean flag) {
		// The dialog appears only for flag true and only before the first dismissal.
		if (!dialogShow && flag) {
			dialog.setMessage("正在加载题目...");
			dialog.show();
		}

		new Thread(new Runnable() {
			public void run() {
				try {

					final Exam loaded;
					// ctype "2" and "3" call GetECList with a last argument of "1" and "2"
					// respectively; "1" and every other value call GetExamList with eidlist.
					if (ctype.equals("1")) {
						loaded = YikaoConnection.GetExamList(context, userId
								+ "", cid, tid, eidlist);
					} else if (ctype.equals("2")) {
						loaded = YikaoConnection.GetECList(userId + "", cid,
								tid, "", "1");
					} else if (ctype.equals("3")) {
						loaded = YikaoConnection.GetECList(userId + "", cid,
								tid, "", "2");
					} else {
						loaded = YikaoConnection.GetExamList(context, userId
								+ "", cid, tid, eidlist);
					}
					// The result is applied on the UI thread because it changes the adapter, the
					// pager and the views.
					runOnUiThread(new Runnable() {
						public void run() {
							// A null or empty result leaves the adapter showing its previous
							// questions; null is a failed load.
							if (loaded == null) {
								Toast.makeText(context, "题目加载失败",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (loaded.getSize() <= 0
									|| loaded.getExams().size() <= 0)
								return;
							// Field and adapter share the same Exam, so the page listener and the
							// pages read the same data.
							mExam = loaded;
							adapter.setExam(mExam);
							adapter.notifyDataSetChanged();
							// A saved index past the end is pulled back, for example nowid 30 with
							// 20 questions becomes 19.
							if (nowid >= mExam.getExams().size())
								nowid = mExam.getExams().size() - 1;
							viewPager.setCurrentItem(nowid);
							if (ctype.equals("1")) {
								pro.setText((nowid + 1) + "/" + num);
							} else {
								pro.setText((nowid + 1) + "/" + mExam.getSize());
							}
							initQ(mExam.getExams().get(nowid));
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "题目加载失败",
									Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					runOnUiThread(new Runnable() {
						public void run() {
							// dialogShow is set only when a dialog was actually dismissed, which
							// ties it to the first visible load.
							if (dialog.isShowing()) {
								dialog.dismiss();
								dialogShow = true;
							}
						}
					});

				}

			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			showPopupWindow();
			break;
		// The icon and flag are flipped locally first, and the new state is written into the
		// question object so initQ shows it when the page is revisited. The request is then sent
		// on a background thread.
		case R.id.c:
			if(isCollect.equals("0")){
				c.setImageResource(R.drawable.yikao_icon_c);
				isCollect="1";
			}else{
				c.setImageResource(R.drawable.yikao_icon_c2);
				isCollect="0";
			}
			Object o=mExam.getExams().get(viewPager.getCurrentItem());
			if(o instanceof ExamA){
				((ExamA)o).setIsCollect(isCollect);
			}else if(o instanceof ExamB){
				((ExamB)o).setIsCollect(isCollect);
			}else{
				((ExamC)o).setIsCollect(isCollect);
			}
	
			new Thread(new Runnable() {
				public void run() {
					YikaoConnection.Collection(userId+"", cid, tid, mExam.getExams().get(viewPager.getCurrentItem()));
				}
			}).start();
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Answers gathered by the adapter are copied and cleared each time the screen pauses, so
		// they are not sent twice; the copy is then submitted in the background.
		final ArrayList<YikaoAnswer> answers = new ArrayList<YikaoAnswer>(adapter.yikaoAnswers);
		adapter.yikaoAnswers.clear();
		new Thread(new Runnable() {
			public void run() {
				YikaoConnection.SubmitError(userId+"", cid, tid,
						answers);
			}
		}).start();
	}

	private void showPopupWindow() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Both offsets come from the screen width and go to showCirclePopupWindow; for example,
		// 1080 px gives w 440 and x 1070.
		int w = width / 2 - 100;
		int x = width - 10;
		List<ChatMoreBean> listData = getPopupWindowData();
		downPopupwindow.showCirclePopupWindow(context, listData, top_lay, w, x);
		downPopupwindow
				.setPopupWindowItemOnclick(new DropDownPopupwindow.PopupWindowClickListener() {

					@Override
					public void onClick(int index) {
						switch (index) {
						// Indices follow the item order in getPopupWindowData: 0 is 分享 and 1 is
						// 纠错.
						case 0:
							// 分享
							int netWork = NetworkDetector.note_Intent(context);
							// A result of 0 shows the network-unavailable toast and skips the
							// share request.
							if (netWork == 0) {
								Toast.makeText(context,
										R.string.network_unavailable, Toast.LENGTH_SHORT).show();
							} else {

								new Thread(new Runnable() {
									public void run() {
										
										try {
											// The share path is fetched off the main thread, and
											// the share dialog opens only when it is non-null.
											final String p = ExamBusinessImpl
													.getInstance(context)
													.getSharePath(userId + "",
															questionId, s);
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													if (p != null) {
														share(context, p);
													}
												}
											});

										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											runOnUiThread(new Runnable() {
												public void run() {
													
												}
											});
										}
									
									}
								}).start();
							}
							break;
						case 1:
							// 纠错
							Intent i = new Intent(context,
									ChatMainActivity.class);
							// 客服
							i.putExtra("imUserImage", "");
							i.putExtra("imUserId", "28355");
							i.putExtra("imNickname", "YK001");
							i.putExtra("queueName", "yikao");
							i.putExtra("editTextContent", editTextContent());
							startActivity(i);
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * Builds the report text with type letter, question id and question text each on its own CRLF
	 * line, then 请改正.
	 */
	private String editTextContent() {
		return "我发现了一个问题" + "\r\n" + "题目类型：" + s + "\r\n" + "题目编号："
				+ questionId + "\r\n" + "题干：" + questionTitle + "\r\n" + "请改正";
	}

	/**
	 * 赋值菜单内容，这里的图像还有文字
	 * 
	 */
	public List<ChatMoreBean> getPopupWindowData() {
		// The array order sets the index each item reports to the popup click handler.
		String[] item = { "分享", "纠错" };
		List<ChatMoreBean> listData = new ArrayList<ChatMoreBean>();
		for (int i = 0; i < item.length; i++) {
			ChatMoreBean chatMoreBean = new ChatMoreBean();
			String listStr = item[i];
			chatMoreBean.setImageUrl(-1);
			chatMoreBean.setTextName(listStr);
			// 添加到list中
			listData.add(chatMoreBean);
		}
		return listData;
	}

	/**
	 * The title embeds the screen's name, the message is the current questionTitle, and the link
	 * is the path fetched from the server.
	 */
	private void share(Context context, String url) {
		String title = "这道"
				+ name
				+ "题该如何做？求高手解答！";
		String content = questionTitle;
		ShareDialog mShareDialog = new ShareDialog(context);
		mShareDialog.setTitle(title);
		mShareDialog.setMessage(content);
		mShareDialog.setUrl(url);
		mShareDialog
				.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
		mShareDialog.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {

			}

			@Override
			public void onComplete(final Platform platform, int action,
					HashMap<String, Object> result) {
				// On completion only the platform id is read, on a background thread with any
				// exception printed.
				new Thread(new Runnable() {
					public void run() {
						try {
							if (platform != null) {
								platform.getId();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();

			}

			@Override
			public void onCancel(Platform platform, int action) {

			}
		});
		mShareDialog.show();
	}
}
