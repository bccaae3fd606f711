/*
 * Runs one exam screen that loads a set of questions of three kinds, "A", "B" and "C", on
 * background threads and shows them one at a time, checking answers as it goes. It has two modes.
 * A level or mock exam (examFlag 0) resumes from a stored progress string and submits the score
 * when the ANSWER_OVER message arrives. A wrong-question review walks the A, B and C lists in
 * order from the start. Worker threads set the shared fields mExam, s, iProgress and iExam, then
 * post message 1 to MyHandler, which calls showExam on the main thread. The adapters get the same
 * handler.
 */
package com.solvezo.zhenlipai.activity.home.yikao.exam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMainActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.yikao.home.CountDownActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExamAQuestionAdapter;
import com.solvezo.zhenlipai.adapter.ExamBQuestionAdapter;
import com.solvezo.zhenlipai.adapter.ExamBTitleAdapter;
import com.solvezo.zhenlipai.adapter.ExamCQuestionAdapter;
import com.solvezo.zhenlipai.adapter.ExamParseAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamA;
import com.solvezo.zhenlipai.common.entites.ExamB;
import com.solvezo.zhenlipai.common.entites.ExamC;
import com.solvezo.zhenlipai.common.entites.ExamProgress;
import com.solvezo.zhenlipai.common.entites.ExamS;
import com.solvezo.zhenlipai.common.entites.UserParse;
import com.solvezo.zhenlipai.common.utils.common.MyExecutorService;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.ScrollviewEdit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExamQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView title, textview, exam_progress , tv_question_rightTxt, txt_question_ansys;
	private ImageView img1, img2, iv_next_over,img_question_option_flag,img;
	private ScrollviewEdit mScrollview;
	private LinearLayout submit, next, nextOrOver, lay ,a_parse, bottom;
	private MyListView listView, listview_b;
	private TextView typename , tv_question_title;

	private ExamAQuestionAdapter adapterA;
	private ExamBQuestionAdapter adapterB;
	private ExamCQuestionAdapter adapterC;
	private ExamBTitleAdapter mExamBTitleAdapter;

	/**
	 * num holds the level number as text and is parsed with Integer.valueOf wherever it is
	 * compared, so a non-numeric value throws NumberFormatException.
	 */
	private String typeid, num; 
	private int rounds; // 关卡总数
	/**
	 * Progress is held as a kind letter, a dash and a 1-based index within that kind, for example
	 * "B-2".
	 */
	private String sProgress = ""; // 序号
	private String typename_s;

	private Exam mExam;
	private ExamProgress mExamProgress;
	private ExamA examA;
	private ExamB examB;
	private ExamC examC;

	/**
	 * 1-based position across all questions, with A first, then B, then C. With 5 A and 3 B
	 * questions, position 7 is the second B question.
	 */
	private int iProgress = 1;
	/**
	 * Total question count, A plus B plus C, shown as the denominator of the progress text.
	 */
	private int iExam = 0;
	private String aAnswers = "";
	private String questionText = "";
	/**
	 * Kind of the current question, "A", "B" or "C". An empty string means no question has been
	 * picked yet, so the review starts from the beginning.
	 */
	private String s = "";
	private int examFlag;// 练习标志，0为关卡考试，其他为错题练习
	/**
	 * Sum of the arg1 values carried by ANSWER_SUBMIT messages, reported by showAgainOrOver.
	 */
	private int errorNum;

	/**
	 * While false, initData shows the loading dialog. Each load sets it to true when it dismisses
	 * the dialog, so later "next question" loads skip the dialog. It is set back to false before a
	 * new level or a new review round.
	 */
	private boolean dialogShow = false;
	private String dialogMessage = "";
	private String questionTitle;
	private String questionId = "";

	 private MyHandler mHandler = new MyHandler();
	/**
	 * The question adapters receive mHandler, and these two codes are handled in MyHandler.
	 */
	public static final int ANSWER_SUBMIT = 111001;
	public static final int ANSWER_OVER = 100010;
	private ProgressDialog dialog;

	/**
	 * Sixty minutes in milliseconds: 60 * 60 * 1000 = 3,600,000.
	 */
	static final long TOTAL_TIME = 60 * 60 * 1000;
	private long millisInFuture = TOTAL_TIME;
	public boolean isAnswer = false;
	
	
	//显示用户解析
	private ExamParseAdapter examParseAdapter;
	
	private MyListView listview_parse;
	private LinearLayout userparse_lay; //用户解析
	/**
	 * The parse adapter is built over this list, which starts empty. showUser_parse later replaces
	 * the field and pushes the new list with replaceData.
	 */
	private List<UserParse> userParseList = new ArrayList<UserParse>();
	
	
	/**
	 * Formats a millisecond count with the pattern mm:ss, so only minutes and seconds appear and
	 * any hours are dropped.
	 */
	String convert(long l) {
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		return formatter.format(l);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_question);

		// getIntentData must run before initWidget because the title reads num and rounds.
		// initWidget must run before initData because initData uses a_parse and dialog.
		getIntentData();
		initWidget();
		initData();
		
		ShareSDK.initSDK(context);
		// The adapter is created only after initWidget, because listview_parse is assigned there.
		examParseAdapter = new ExamParseAdapter(R.layout.exam_parse_item, userParseList, context, userId + "");
		listview_parse.setAdapter(examParseAdapter);
	}

	@Override
	protected void initWidget() {

		title = (TextView) findViewById(R.id.title);
		// A level number greater than the level count marks the mock exam. With rounds 10, num
		// "11" shows the mock-exam title and num "3" shows level 3.
		if (Integer.valueOf(num) > rounds) {
			title.setText("模拟考");
		} else {
			title.setText("第" + num + "关");
		}
		lay = (LinearLayout) this.findViewById(R.id.lay);
		typename = (TextView) this.findViewById(R.id.typename);
		textview = (TextView) this.findViewById(R.id.textview);
		exam_progress = (TextView) this.findViewById(R.id.exam_progress);
		mScrollview = (ScrollviewEdit) findViewById(R.id.mScrollview);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		iv_next_over = (ImageView) findViewById(R.id.iv_next_over);
		img_question_option_flag = (ImageView) findViewById(R.id.img_question_option_flag);
		listView = (MyListView) findViewById(R.id.listview);
		listview_b = (MyListView) findViewById(R.id.listview_b);
		a_parse = (LinearLayout) findViewById(R.id.a_parse);
		a_parse.setVisibility(View.GONE);
		
		tv_question_title = (TextView) findViewById(R.id.tv_question_title);
		tv_question_rightTxt = (TextView) findViewById(R.id.tv_question_rightTxt);
		txt_question_ansys = (TextView) findViewById(R.id.txt_question_ansys);
		img = (ImageView) findViewById(R.id.img);
		
		bottom = (LinearLayout) findViewById(R.id.bottom);
		// INVISIBLE keeps the bar's space but hides its buttons until showExam has a question to
		// act on.
		bottom.setVisibility(View.INVISIBLE);

		submit = (LinearLayout) findViewById(R.id.tab04);
		next = (LinearLayout) findViewById(R.id.tab05);
		nextOrOver = (LinearLayout) findViewById(R.id.tab06);

		dialog = new ProgressDialog(context);
		// Outside taps cannot dismiss the loading dialog while a worker thread is still running.
		dialog.setCanceledOnTouchOutside(false);
		


		userparse_lay = (LinearLayout) findViewById(R.id.user_parse);
		userparse_lay.setVisibility(View.GONE);
		
		listview_parse = (MyListView) findViewById(R.id.listview_parse);

	}

	@Override
	protected void getIntentData() {
		typeid = getIntent().getStringExtra("typeid");
		num = getIntent().getStringExtra("num");
		// Both default to 0 when the extras are absent, and an examFlag of 0 selects the level
		// exam.
		rounds = getIntent().getIntExtra("rounds", 0);
		examFlag = getIntent().getIntExtra("examFlag", 0);
	}

	@Override
	protected void initData() {
		// Hides the previous A question's answer panel before the next question loads.
		a_parse.setVisibility(View.GONE);
		if (!dialogShow) {
			dialog.setMessage("正在加载题目...");
			dialog.show();
		}

		if (examFlag == 0) {
			defaultExam();
		} else {
			// 错题练习
			practiceExam();
		}

	}

	private void defaultExam() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The mock exam syncs first. A failed sync only shows a toast, and loading
					// goes on.
					if (Integer.valueOf(num) > rounds) {
						// 模拟考先同步
						boolean isSyn = ExamBusinessImpl.getInstance(context)
								.examSyn(userId + "", userName, typeid, Integer.valueOf(num), rounds);
						if (!isSyn) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "同步失败，请检查网络重试！",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
					// 获取题目
					mExamProgress = ExamBusinessImpl.getInstance(context)
							.getExamProgress(userId + "", typeid, Integer.valueOf(num), rounds);
					sProgress = mExamProgress.getProgress();

					// A null progress leaves s empty, which the branch below treats as starting
					// from the first question.
					if (sProgress == null) {
						s = "";
					} else {
						s = sProgress.split("-")[0];
					}
					mExam = ExamBusinessImpl.getInstance(context).getExam(
							userId + "", typeid, Integer.valueOf(num), rounds);
					if (mExam.getSize() > 0) {

						// When starting fresh, the kind comes from the first question in the list
						// and the local progress object is set to "<kind>-1".
						if (s.equals("")) {
							// 从头开始
							if (mExam.getExams().get(0) instanceof ExamA) {
								s = "A";
							}
							if (mExam.getExams().get(0) instanceof ExamB) {
								s = "B";
							}
							if (mExam.getExams().get(0) instanceof ExamC) {
								s = "C";
							}
							iProgress = 1;
							mExamProgress.setProgress(s + "-1");
						} else if (s.equals("A")) {
							iProgress = Integer.valueOf(sProgress.split("-")[1]);
						} else if (s.equals("B")) {
							// B indexes come after all A questions. With 5 A questions, "B-2"
							// gives iProgress 2 + 5 = 7.
							iProgress = Integer.valueOf(sProgress.split("-")[1])
									+ mExam.getEas().size();
						} else {
							// C indexes come after A and B. With 5 A and 3 B questions, "C-1"
							// gives 1 + 5 + 3 = 9.
							iProgress = Integer.valueOf(sProgress.split("-")[1])
									+ mExam.getEas().size()
									+ mExam.getEbs().size();
						}
						iExam = mExam.getEas().size() + mExam.getEbs().size()
								+ mExam.getEcs().size();
						// Message 1 is posted only when questions exist. An empty set only shows a
						// toast and leaves the screen as it was.
						mHandler.sendEmptyMessage(1);
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "数据加载失败，请稍后重试",
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					// Any failure lands here, including network errors and a malformed progress
					// string, and shows a generic load-failure toast.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "数据加载失败，请检查网络重试",
									Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					// The dialog is dismissed on the UI thread on every path, and dialogShow is
					// set so later loads in this level skip it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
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

	/**
	 * 错题复习
	 */
	private void practiceExam() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The wrong-question set is fetched once per review round. The "again" button
					// clears mExam and s so the next initData fetches it again.
					if (mExam == null) {
						// 加载错题
						mExam = ExamBusinessImpl.getInstance(context)
								.getExamsForService(userId + "", typeid, num,
										examFlag);
						iExam = mExam.getEas().size() + mExam.getEbs().size()
								+ mExam.getEcs().size();
					}

					// When nothing has been shown yet, the review starts at the first non-empty
					// list in A, B, C order.
					if ("".equals(s)) {
						// 从头开始
						if (mExam.getEas().size() > 0) {
							s = "A";
							iProgress = 1;
							mHandler.sendEmptyMessage(1);
						} else if (mExam.getEbs().size() > 0) {
							s = "B";
							iProgress = 1;
							mHandler.sendEmptyMessage(1);
						} else if (mExam.getEcs().size() > 0) {
							s = "C";
							iProgress = 1;
							mHandler.sendEmptyMessage(1);
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "没有错题需要复习",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					} else {
						// 取下一个题
						iProgress += 1;
						// When iProgress runs past the A list, the kind switches without resetting
						// iProgress. With 2 A questions, iProgress 3 becomes the first B question,
						// because showExam subtracts the A count.
						if (s.equals("A")) {
							if (iProgress > mExam.getEas().size()) {
								if (mExam.getEbs().size() > 0) {
									s = "B";
									mHandler.sendEmptyMessage(1);
								} else if (mExam.getEcs().size() > 0) {
									s = "C";
									mHandler.sendEmptyMessage(1);
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(context, "没有错题需要复习",
													Toast.LENGTH_SHORT).show();
										}
									});
								}
							} else {
								s = "A";
								mHandler.sendEmptyMessage(1);
							}
						} else if (s.equals("B")) {
							// Subtracting the A count gives the position within B. With 2 A and 1
							// B question, iProgress 4 is past B and moves to C.
							if (iProgress - mExam.getEas().size() > mExam
									.getEbs().size()) {
								if (mExam.getEcs().size() > 0) {
									s = "C";
									mHandler.sendEmptyMessage(1);
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(context, "没有错题需要复习",
													Toast.LENGTH_SHORT).show();
										}
									});
								}
							} else {
								s = "B";
								mHandler.sendEmptyMessage(1);
							}

						} else {
							// Past the end of C no message is posted, so the current question
							// stays on screen and only a toast appears.
							if (iProgress - mExam.getEas().size()
									- mExam.getEbs().size() > mExam.getEcs()
									.size()) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, "没有错题需要复习",
												Toast.LENGTH_SHORT).show();
									}
								});
							} else {
								s = "C";
								mHandler.sendEmptyMessage(1);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "数据加载失败，请检查网络重试",
									Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					try {
						// Skips UI work when the activity is already closing.
						if (!isFinishing()) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (dialog.isShowing()) {
										dialog.dismiss();
										dialogShow = true;
									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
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

		// 收藏
		case R.id.tab01:
			// In favorites mode (examFlag 3) the same button removes the question, sending cancel
			// flag 1 and a matching toast. Otherwise it sends 0. A failed request only prints the
			// stack trace.
			int i = 0;
			if (examFlag == 3) {
				i = 1;
			}
			final int cancelFlag = i;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ExamBusinessImpl.getInstance(context).collection(
								userId + "", typeid, num, questionId, s,
								cancelFlag);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (examFlag == 3) {
									Toast.makeText(context, "取消收藏",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case R.id.tab02:
			// A user whose stored isTourist value is 2 is sent to the registration dialog instead
			// of chat.
			if (spu.loadIntPrefer("isTourist") == 2) {
				Intent dialog = new Intent(context,
						RegisterDialogActivity.class);
				dialog.putExtra("intentTo", 0);
				startActivity(dialog);
			} else {
				// Opens a chat with a fixed recipient and prefills a report text built from the
				// current question.
				Intent intent = new Intent(context, ChatMainActivity.class);
				intent.putExtra("imUserImage","");
				intent.putExtra("imUserId", "28355");
				intent.putExtra("imNickname", "YK001");
				intent.putExtra("queueName", "yikao");
				intent.putExtra("editTextContent", editTextContent());
				startActivity(intent);
			}
			break;
		// 分享
		case R.id.tab03:
			int netWork = NetworkDetector.note_Intent(context);
			// A value of 0 from the detector means no network, so no thread is started.
			if (netWork == 0) {
				Toast.makeText(context, R.string.network_unavailable,
						Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// 获取分享用的文件
							final String sharePath = ExamBusinessImpl
									.getInstance(context).getSharePath(
											userId + "", questionId, s);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (sharePath != null) {
										CountDownActivity.shareToFriends(context,
												userId+"", token, userName, spu, sharePath);
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
								}
							});
						}
					}
				}).start();
			}
			break;
		// 提交
		case R.id.tab04:
			if (s.equals("A")) {
				// isAnswer returns -1 when the answer is incomplete, 0 when it is right and any
				// other value when it is wrong. The result picks the right or wrong mark and the
				// value passed to updateProgress.
				int answer = adapterA.isAnswer();
				if (answer == -1) {
					Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
				} else {
					if(answer == 0){
						img_question_option_flag.setVisibility(View.VISIBLE);
						img_question_option_flag.setImageResource(R.drawable.ic_image_right);
						adapterA.updateProgress(0);
					}else{
						img_question_option_flag.setVisibility(View.VISIBLE);
						img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
						adapterA.updateProgress(1);
					}
					showA_parse();
					
					
					//显示用户解析
					showUser_parse();
					
					submit.setVisibility(View.GONE);
					nextOrOver.setVisibility(View.GONE);
					next.setVisibility(View.VISIBLE);
				}
			} else if (s.equals("B")) {
				// For B and C questions, isShow() reports that the answers are complete.
				// setShow(true) then reveals the answers, and isAnswer unlocks the Next button.
				if (adapterB.isShow()) {
					adapterB.setShow(true);
					adapterB.notifyDataSetChanged();
					submit.setVisibility(View.GONE);
					nextOrOver.setVisibility(View.GONE);
					next.setVisibility(View.VISIBLE);
					isAnswer = true;
					
					//显示用户解析
					showUser_parse();
					
				} else {
					Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (adapterC.isShow()) {
					adapterC.setShow(true);
					adapterC.notifyDataSetChanged();
					submit.setVisibility(View.GONE);
					nextOrOver.setVisibility(View.GONE);
					next.setVisibility(View.VISIBLE);
					isAnswer = true;
					
					//显示用户解析
					showUser_parse();
					
				} else {
					Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		// 下一题
		case R.id.tab05:
			// Next works only after an answer. initData then loads the next question, either by
			// advancing iProgress in review mode or by re-reading the stored progress in exam
			// mode.
			if (isAnswer) {
				//下一题隐藏用户解析
				userparse_lay.setVisibility(View.GONE);
				initData();
			} else {
				Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
			}
			break;

		// 下一关
		case R.id.tab06:
			// A review returns RESULT_CANCELED. An exam advances the level while num is below
			// rounds, so with rounds 10 num "9" becomes "10", and at the last level the screen
			// closes.
			if (examFlag != 0) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				if (Integer.valueOf(num) < rounds) {
					num = (Integer.valueOf(num) + 1) + "";
					title.setText("第" + num + "关");
					dialogShow = false;
					initData();
				} else {
					setResult(RESULT_CANCELED);
					finish();
				}
			}
			break;
			
		case R.id.parse_1:
		case R.id.parse_2:
			// Uses request code 0, which onActivityResult checks in order to refresh the user
			// analyses.
			Intent intent = new Intent(context, ExamParseActivity.class);
			intent.putExtra("eid", questionId);
			intent.putExtra("type", s);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	private String editTextContent() {
		// Lines are separated by CRLF and carry the kind, the question id and the stem captured by
		// showExam.
		return "我发现了一个问题\r\n题目类型：" + s + "\r\n题目编号：" + questionId + "\r\n题干："
				+ questionTitle + "\r\n请改正";
	}

	
	/**
	 * Must run on the main thread, which it does when reached through message 1. It resets the
	 * scroll, the answered flag and the right/wrong mark before drawing the question at iProgress.
	 */
	private void showExam() {
		mScrollview.scrollTo(0, 0);
		isAnswer = false;
		nextOrOver.setVisibility(View.GONE);
		bottom.setVisibility(View.VISIBLE);
		mScrollview.setVisibility(View.VISIBLE);
		//说明图片隐藏
		img_question_option_flag.setVisibility(View.INVISIBLE);
		// With iProgress 7 and iExam 12 this shows "进度7/12".
		exam_progress.setText("进度" + iProgress + "/" + iExam);

		if (s.equals("A")) {
			lay.setVisibility(View.VISIBLE);
			listview_b.setVisibility(View.GONE);
			examA = mExam.getEas().get(iProgress - 1);
			questionId = examA.getQuestionId();
			typename_s = examA.getTypename();
			
			if(typename_s != null && !"".equals(typename_s)){
				typename.setVisibility(View.VISIBLE);
				typename.setText(typename_s);
			}else{
				typename.setVisibility(View.GONE);
			}
			adapterA = new ExamAQuestionAdapter(context, mExam, examA,
					mExamProgress, mHandler, examFlag);
			listView.setAdapter(adapterA);

			aAnswers = examA.getAnswers();
			questionText = examA.getQuestionText();
			questionTitle = questionText;
			// A single correct answer means a single-choice question, shown with Next instead of
			// Submit. More than one answer adds a multi-choice marker and shows Submit.
			if (adapterA.parseAnswers(aAnswers).length == 1) {
				textview.setText(Html.fromHtml( questionText));
				submit.setVisibility(View.GONE);
				next.setVisibility(View.VISIBLE);
			} else {
				questionText = "<font color='#29b8ee'>(多选)</font>" + questionText;
				textview.setText(Html.fromHtml(questionText));
				submit.setVisibility(View.VISIBLE);
				next.setVisibility(View.GONE);
			}

			// An image is shown only for a non-empty path. Tapping it opens the picture viewer
			// with a one-item list.
			if (examA.getImg1() != null
					&& !"".equals(examA.getImg1())) {
				img1.setVisibility(View.VISIBLE);
				GlideUtils.display(context, img1, examA.getImg1());
				img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ForumPicDetailActivity.class);
						ArrayList<String> al = new ArrayList<String>();
						al.add(examA.getImg1());
						intent.putStringArrayListExtra("fourmPicPath", al);
						context.startActivity(intent);
					}
				});
			} else {
				img1.setVisibility(View.GONE);
			}
			if (examA.getImg2() != null
					&& !"".equals(examA.getImg2())) {
				img2.setVisibility(View.VISIBLE);
				GlideUtils.display(context, img2, examA.getImg2());
				img2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ForumPicDetailActivity.class);
						ArrayList<String> al = new ArrayList<String>();
						al.add(examA.getImg2());
						intent.putStringArrayListExtra("fourmPicPath", al);
						context.startActivity(intent);
					}
				});

			} else {
				img2.setVisibility(View.GONE);
			}

		} else if (s.equals("B")) {
			submit.setVisibility(View.VISIBLE);
			next.setVisibility(View.GONE);

			lay.setVisibility(View.GONE);
			listview_b.setVisibility(View.VISIBLE);

			// Index within B is iProgress minus the A count minus 1. With 5 A questions, iProgress
			// 7 gives index 1.
			examB = mExam.getEbs().get(iProgress - mExam.getEas().size() - 1);
			questionId = examB.getQuestionId();
			typename_s = examB.getTypename();
			
			if(typename_s != null && !"".equals(typename_s)){
				typename.setVisibility(View.VISIBLE);
				typename.setText(typename_s);
			}else{
				typename.setVisibility(View.GONE);
			}
			
			
			
			// B questions show their shared stems in listview_b and the sub-questions in listView,
			// while lay, the single-stem area, is hidden.
			mExamBTitleAdapter = new ExamBTitleAdapter(context, examB);
			listview_b.setAdapter(mExamBTitleAdapter);
			adapterB = new ExamBQuestionAdapter(context, mExam, examB,
					mExamProgress, mHandler, examFlag);
			listView.setAdapter(adapterB);

			// The report text for B joins every sub-question title, each followed by CRLF.
			questionTitle = "";
			for (ExamS es : examB.getEss()) {
				questionTitle += es.getTitle() + "\r\n";
			}
		} else {
			submit.setVisibility(View.VISIBLE);
			next.setVisibility(View.GONE);

			lay.setVisibility(View.VISIBLE);
			listview_b.setVisibility(View.GONE);

			// Index within C is iProgress minus the A and B counts minus 1. With 5 A and 3 B
			// questions, iProgress 9 gives index 0.
			examC = mExam.getEcs().get(
					iProgress - mExam.getEas().size() - mExam.getEbs().size()
							- 1);
			questionId = examC.getQuestionId();
			typename_s = examC.getTypename();
			
			if(typename_s != null && !"".equals(typename_s)){
				typename.setVisibility(View.VISIBLE);
				typename.setText(typename_s);
			}else{
				typename.setVisibility(View.GONE);
			}
			
			
			questionText = examC.getCases();
			
			textview.setText(Html.fromHtml(questionText));

			if (examC.getImg1() != null
					&& !"".equals(examC.getImg1())) {
				img1.setVisibility(View.VISIBLE);
				GlideUtils.display(context, img1, examC.getImg1());
				img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ForumPicDetailActivity.class);
						ArrayList<String> al = new ArrayList<String>();
						al.add(examC.getImg1());
						intent.putStringArrayListExtra("fourmPicPath", al);
						context.startActivity(intent);
					}
				});
			} else {
				img1.setVisibility(View.GONE);
			}
			if (examC.getImg2() != null
					&& !"".equals(examC.getImg2())) {
				img2.setVisibility(View.VISIBLE);
				GlideUtils.display(context, img2, examC.getImg2());
				img2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ForumPicDetailActivity.class);
						ArrayList<String> al = new ArrayList<String>();
						al.add(examC.getImg2());
						intent.putStringArrayListExtra("fourmPicPath", al);
						context.startActivity(intent);
					}
				});
			} else {
				img2.setVisibility(View.GONE);
			}
			adapterC = new ExamCQuestionAdapter(context, mExam, examC,
					mExamProgress, mHandler, examFlag);
			listView.setAdapter(adapterC);
			questionTitle = questionText;
		}
	}

	/**
	 * A status of 0 means more levels follow and 1 means the last one. The result message is
	 * fetched before the score is submitted. A false result or an exception closes the screen with
	 * RESULT_CANCELED, and the progress dialog is dismissed on every path.
	 */
	private void submitExam(final int status) {
		dialog.setMessage("正在提交分数...");
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					dialogMessage = ExamBusinessImpl.getInstance(context)
							.getMessageExam(userId + "", typeid,
									Integer.valueOf(num), rounds);
					boolean flag = ExamBusinessImpl.getInstance(context)
							.submitExam(userId + "", userName, typeid,
									Integer.valueOf(num), rounds);
					if (flag) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showNextOrOver(status);
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "分数提交失败，请检查网络重试！",
										Toast.LENGTH_SHORT).show();
								setResult(RESULT_CANCELED);
								finish();
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "分数提交失败，请检查网络重试！",
									Toast.LENGTH_SHORT).show();
							setResult(RESULT_CANCELED);
							finish();
						}
					});
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					});
				}

			}
		}).start();
	}

	private void showNextOrOver(final int status) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		if (Integer.valueOf(num) > rounds) {
			dialog.setTitle("模拟考");
		} else {
			dialog.setTitle("第" + num + "关");
		}
		dialog.setMessage(dialogMessage);
		// Only status 0 offers "next level", which increments num, resets dialogShow and reloads.
		// Cancel only closes the dialog.
		if (status == 0) {
			dialog.setPositiveButton("进入下一关",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							num = (Integer.valueOf(num) + 1) + "";
							title.setText("第" + num + "关");
							dialogShow = false;
							initData();
						}
					});
		}
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		dialog.create().show();
	}

	/**
	 * 重新开始进行练习
	 */
	private void showAgainOrOver() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		if (Integer.valueOf(num) > rounds) {
			dialog.setTitle("模拟考");
		} else {
			dialog.setTitle("第" + num + "关");
		}
		// With no errors left, only a congratulation and Cancel are shown. Otherwise "again"
		// clears the error count, the loaded set and the current kind, so initData fetches the
		// wrong questions again.
		if (errorNum == 0) {
			dialogMessage = "恭喜你，完成了所有错题复习";
		} else {
			dialogMessage = "还有" + errorNum + "个题目需要复习";
			dialog.setPositiveButton("再来一次",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							errorNum = 0;
							mExam = null;
							s = "";
							dialogShow = false;
							initData();
						}
					});
		}

		dialog.setMessage(dialogMessage);
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		dialog.create().show();
	}
	

	/**
	 * Shows the correct letters, the analysis text and the analysis image for the current A
	 * question. It relies on examA and aAnswers having been set by showExam.
	 */
	public void showA_parse(){
		a_parse.setVisibility(View.VISIBLE);
		
		String qt = "";
			for(int i = 0;i < adapterA.parseAnswers(aAnswers).length;i++){
				// Turns 1-based option numbers into letters by adding 64, the value just below
				// ASCII 'A', so answers "1" and "3" give "A C ".
				qt = qt + (char)((Integer.parseInt(adapterA.parseAnswers(aAnswers)[i])-1) + 65) + " ";
			}
		tv_question_rightTxt.setText(qt);
		
		// A null or blank analysis hides both the heading and the text.
		String qa = examA.getAnalysis() == null ? null : examA.getAnalysis().trim();
		if(qa != null && !"".equals(qa)){
			tv_question_title.setVisibility(View.VISIBLE);
			txt_question_ansys.setVisibility(View.VISIBLE);
			txt_question_ansys.setText(Html.fromHtml(qa));
		}else{
			tv_question_title.setVisibility(View.GONE);
			txt_question_ansys.setVisibility(View.GONE);
		}
		if(examA.getAnalysisimg() != null && !"".equals(examA.getAnalysisimg()) ){
			img.setVisibility(View.VISIBLE);
			GlideUtils.display(context, img, examA.getAnalysisimg());
		}else{
			img.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 点击提交按钮后，显示用户解析
	 */
	public void showUser_parse(){
		
		// Clearing first keeps the previous question's analyses off screen while the new list
		// loads.
		examParseAdapter.clear();
		
		userparse_lay.setVisibility(View.VISIBLE);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					userParseList = ExamBusinessImpl.getInstance(context).analysislist(userId + "", questionId, s);
					
					 // A null or empty result leaves the adapter cleared.
					 if (userParseList != null && userParseList.size() > 0) {
						 runOnUiThread(new Runnable() {
							@Override
							public void run() {
								examParseAdapter.replaceData(userParseList);
							}
						});
					}
				} catch (Exception e) {
					 e.printStackTrace();
				}
			}
		}).start();
		
	}
	

	/**
	 * Created as a field during activity construction, so it uses the looper of the thread that
	 * built the activity. Activities are constructed on the main thread.
	 */
	public class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showExam();
				break;
			// The level number picks the button image and the submitExam status. With num below
			// rounds it is "next level" and status 0, otherwise "over" and status 1.
			case ANSWER_OVER:
				submit.setVisibility(View.GONE);
				nextOrOver.setVisibility(View.VISIBLE);
				next.setVisibility(View.GONE);

				if (Integer.valueOf(num) < rounds) {
					iv_next_over.setImageResource(R.drawable.btn_exam_next_gate);
					submitExam(0);
				} else {
					iv_next_over.setImageResource(R.drawable.btn_exam_over);
					submitExam(1);
				}
				break;
			case ANSWER_SUBMIT:
				// The arg1 value is added to the error count and sent to the server on the
				// executor. When the last question has been reached, the over button and the
				// review summary appear.
				errorNum = errorNum + msg.arg1;
				MyExecutorService.getInstance().start(
						new SubmitError(msg.arg1));
				if (iProgress >= iExam) {
					submit.setVisibility(View.GONE);
					next.setVisibility(View.GONE);
					nextOrOver.setVisibility(View.VISIBLE);

					iv_next_over.setImageResource(R.drawable.btn_exam_over);
					showAgainOrOver();
				}
				break;
			}
		}

	}

	/**
	 * Stores arg1 at construction, but reads questionId, s and num only when the task runs on the
	 * executor.
	 */
	class SubmitError implements Runnable {

		int arg1;

		SubmitError(int arg1) {
			this.arg1 = arg1;
		}

		@Override
		public void run() {
			try {
				ExamBusinessImpl.getInstance(context).subError(userId + "",
						typeid, questionId, s, num + "", arg1 + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code must match the one used to open the parse screen, and RESULT_OK
		// triggers a reload of the user analyses.
		if(requestCode == 0 && resultCode == RESULT_OK){
			showUser_parse();
		}
	}
	
	
}
