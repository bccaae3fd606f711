/*
 * Shows one stage's wrong answers one question at a time and lets the user move between them, jump
 * to a number, or save the current question. onCreate reads the intent extras first, because the
 * header bar and the background load both need the stage info and subject id. A worker thread
 * fills questionsMap with three typed lists and their counts, then hands control back to the UI
 * thread to show the first question. A single flat index runs across the A, B and C lists in that
 * order and decides which fragment is put into the shared container.
 */
package com.solvezo.zhenlipai.activity.home.yikao.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.ErrorSetInfo;
import com.solvezo.zhenlipai.common.entites.Question;
import com.solvezo.zhenlipai.common.utils.widget.PickerView;
import com.solvezo.zhenlipai.dao.daoImpl.ErrorQuestionDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ErrorSetDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImg;// 后退
	private ImageView sreachImg;// sreach
	private TextView leftTxt;// 左侧正确率
	private TextView rightTxt;// 右侧错误率
	private TextView titleTxt;// 标题
	private TextView rightNumTxt;// 做对次数
	private TextView wrongNumTxt;// 做错次数
	private TextView tishiTxt;// 当前题号提示
	private Button gateBtn;// 关卡id
	private ImageView collectbtn;// 收藏右侧按钮
	private ProgressBar errorProgress;// 进度条
	private LinearLayout numLayout;// 做对做错次数
	private RelativeLayout progressLayout;// 做题情况进度条
	private ScrollView sv;
	private ProgressBar progressbar;
	/**
	 * Static, so every instance of this screen shares it; initInstance resets it to 0 on each
	 * create so a new screen starts at the first question.
	 */
	private static int index = 0;// 当前题号-1
	/**
	 * Stays false until the loader thread has stored the map and counts; navigation and saving are
	 * ignored while it is false.
	 */
	private boolean isHttpCompleted = false;// 数据是否完成
	private String Cid;//错题集合id（学科id）
	private AquestionFragment afragment;// A1型题Fragment类
	private BquestionFragment bfragment;// B型题Fragment类
	private CquestionFragment cfragment;// C型题Fragment类
	private ErrorSetInfo errorInfo;// 关卡试题信息集合

	private Map<String, Object> questionsMap;// 出题Map;
	/**
	 * The three counts are null until the load finishes, and every sum of them unboxes all three,
	 * so they must be set before any navigation arithmetic runs.
	 */
	private Integer anum = null;
	private Integer bnum = null;
	private Integer cnum = null;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: extras first, then state reset, then view lookup (which draws the
		// header from errorInfo), then the load that needs Cid and the stage id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_errorset_detail);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	/**
	 * 初始化状态
	 */
	@Override
	protected void initInstance() {
		super.initInstance();
		isHttpCompleted = false;
		index = 0;

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		gateBtn = (Button) findViewById(R.id.btn_errquestion_list);
		errorProgress = (ProgressBar) findViewById(R.id.progressbar_errquestion_list);
		titleTxt = (TextView) findViewById(R.id.title);
		backImg = (ImageView) findViewById(R.id.btn1_iv);
		sreachImg = (ImageView) findViewById(R.id.btn2_iv);
		tishiTxt = (TextView) findViewById(R.id.btn2_tv);
		leftTxt = (TextView) findViewById(R.id.tv_right_percent_errquestion_list);
		rightTxt = (TextView) findViewById(R.id.tv_error_percent_errquestion_list);
		numLayout = (LinearLayout) findViewById(R.id.layout_error_num);
		progressLayout = (RelativeLayout) findViewById(R.id.layout_error_progress);
		rightNumTxt = (TextView) findViewById(R.id.tv_errorquestion_rightnum);
		wrongNumTxt = (TextView) findViewById(R.id.tv_errorquestion_wrongnum);

		// 顶部操作区域
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(getString(R.string.error_question));
		backImg.setVisibility(View.VISIBLE);
		sreachImg.setImageResource(R.drawable.ic_title_sreach);

		progressbar = (ProgressBar) findViewById(R.id.rank_nodata_progressBar);
		sv = (ScrollView) findViewById(R.id.sv_question_fragment);

		collectbtn = (ImageView) findViewById(R.id.img_collect_normal);

		reviewProgress();
	}

	/**
	 * Fills the header bar from the stage info: the bar maximum is the total, its progress is the
	 * correct count, and the two labels show the percentages.
	 */
	private void reviewProgress() {
		if (errorInfo != null) {
			gateBtn.setText(errorInfo.getGateId() + "");
			errorProgress.setMax(errorInfo.getTotalnum());
			errorProgress.setProgress(errorInfo.getTotalnum()
					- errorInfo.getErrornum());
			int errornum = errorInfo.getErrornum();
			int totalnum = errorInfo.getTotalnum();
			// Integer division truncates; for example 3 errors out of 20 gives 15, so the right
			// label reads 15% and the left one 85%.
			int temp = (errornum * 100) / (totalnum);
			if (temp >= 0 && temp <= 100) {// 正常情况
				// At 10% or less the error label would overlap the correct label, so it is hidden.
				if (temp <= 10) {// 与10%重叠
					rightTxt.setVisibility(View.INVISIBLE);
				} else {
					rightTxt.setText(temp + "%");
					rightTxt.setVisibility(View.VISIBLE);
				}
				if (temp >= 90) {// 与左侧90%重叠
					leftTxt.setVisibility(View.INVISIBLE);
				} else {
					leftTxt.setText((100 - temp) + "%");
					leftTxt.setVisibility(View.VISIBLE);
				}
			} else if (temp > 100) {
				leftTxt.setVisibility(View.INVISIBLE);
				rightTxt.setText("100%");
				rightTxt.setVisibility(View.VISIBLE);
			} else if (temp < 0) {
				rightTxt.setVisibility(View.INVISIBLE);
				leftTxt.setText("100%");
				leftTxt.setVisibility(View.VISIBLE);
			}

		}

	}

	// 做题情况进度条
	public void reviewProgresstoNum(Question bean) {
		// A question switches the header from the stage bar to that question's counts; correct
		// answers are attempts minus wrong ones, so 5 attempts with 2 wrong reads 3 correct.
		if (bean != null) {
			rightNumTxt.setText("答对" + (bean.getPrcnum() - bean.getWrongnum())
					+ "次");
			wrongNumTxt.setText("答错" + bean.getWrongnum() + "次");
			numLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
		} else {
			// With no question the stage bar is redrawn and shown again.
			reviewProgress();
			progressLayout.setVisibility(View.VISIBLE);
			numLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the stage bar each time the screen comes back to the front.
		reviewProgress();
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void initData() {
		super.initData();
		// The query runs off the main thread; views are touched only inside the runOnUiThread
		// block.
		new Thread(new Runnable() {
			@Override
			public void run() {
				setQuestionsMap(ErrorQuestionDaoImpl.getInstance(context)
						.getErrorQuestions(Cid, userId + "",
								errorInfo.getGateId()));
				anum = (Integer) questionsMap.get("numA");
				bnum = (Integer) questionsMap.get("numB");
				cnum = (Integer) questionsMap.get("numC");
				// The map must hold numA, numB and numC, or unboxing them here throws.
				final int totalerrors = anum + bnum + cnum;
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With zero errors a toast is shown instead of the position hint, but
						// currentQuestion still runs and finds no question to show.
						progressbar.setVisibility(View.GONE);
						if (totalerrors == 0) {
							Toast.makeText(context, "恭喜你，这一关没有错题",
									Toast.LENGTH_SHORT).show();
						} else {
							tishiTxt.setVisibility(View.VISIBLE);
						}
						currentQuestion();
					}
				});

				Log.i("cuoti", "装载了" + totalerrors + "个错题");

				// Set after the UI work is posted, so a tap can still be ignored in the short gap
				// before the flag turns true.
				isHttpCompleted = true;
			}
		}).start();

	}

	/**
	 * 获得Activity传值
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Reads the stage info and subject id that the load query and header bar depend on.
		errorInfo = (ErrorSetInfo) getIntent().getSerializableExtra(
				"errorSetBean");
		Cid = getIntent().getStringExtra("Cid");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 收藏
		case R.id.tab01:
			collect();
			break;
		// 分享
		case R.id.tab02:
			share();
			break;
		// 上一题
		case R.id.tab05:
			// Previous stays at index 0 and shows a toast there instead of going below zero.
			if (questionsMap != null && isHttpCompleted) {
				if (index > 0) {
					index--;
					currentQuestion();
				} else if (index == 0) {
					Toast.makeText(context, "已经是第一题", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 下一题
		case R.id.tab06:
			if (questionsMap != null && isHttpCompleted) {
				// Next stops at total minus one; with 6 questions the last index is 5.
				if (index < anum + bnum + cnum - 1) {
					index++;
					currentQuestion();
				} else if (index == anum + bnum + cnum - 1) {
					Toast.makeText(context, "已经是最后一题", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		// 返回
		case R.id.btn1_iv:
			finish();
			break;
		// 题号提示按钮
		case R.id.btn2_tv:
			showchangeIndexDialog();
			break;

		default:
			break;
		}
	}

	// 试卷分享
	private void share() {

	}

	// 试题收藏
	private void collect() {
		// Before the load finishes no question is looked up and nothing happens.
		final Question bean = isHttpCompleted ? getcurrentBean() : null;
		if (bean != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final int tempcode = ErrorQuestionDaoImpl.getInstance(
							context).collectQuestion(userId + "", bean);
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String message = "";
							// The DAO result means -1 failure or timeout, 0 already saved and 1
							// saved; only 1 marks the question object as saved in memory.
							switch (tempcode) {
							case -1:
								message = "收藏失败或超时";
								break;
							case 0:
								message = "已收藏";
								break;
							case 1:
								message = "收藏成功";
								bean.setSavaflag(1);
								break;
							default:
								break;
							}
							Toast.makeText(context, message, Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}).start();
		}

	}

	/**
	 * Picks the selected or normal save icon from the question's saved flag.
	 */
	private void reviewCollectbtn(Question bean) {
		if (bean.getSavaflag() == 1) {
			collectbtn.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_collect_selected));
		} else {
			collectbtn.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_errorset_collect));
		}
	}

	// 跳转到指定题号
	private void showchangeIndexDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		final PickerView pv = new PickerView(context);
		final List<String> datalist = new ArrayList<String>();
		// Builds the choices "1" to total, so the picker shows numbers starting at one while index
		// starts at zero.
		for (int i = 1; i <= anum + bnum + cnum; i++) {
			datalist.add(i + "");
		}
		// The current index sets the picker's starting position.
		pv.setData(datalist, index);
		dialogBuilder.setView(pv);
		dialogBuilder.setTitle("跳转到第几题？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							int number = Integer.valueOf(pv.getSelected().trim());
							// Picking the question already shown does nothing; other numbers are
							// checked against 1..total and turned back into a zero-based index.
							if (number != (index+1)) {
								if (number > 0
										&& number <= (anum + bnum + cnum)) {
									index = number-1;
									currentQuestion();
								} else {
									Toast.makeText(context, "请输入正确的题号！",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(context, "请输入正确的题号！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		dialogBuilder.setNegativeButton("取消", null);
		AlertDialog alertdialog = dialogBuilder.create();
		alertdialog.show();
	}

	/**
	 * 装载当前显示
	 * 
	 * @param fragment
	 */
	private void setFragment(Fragment fragment, Question question) {
		FragmentManager fragManager = getSupportFragmentManager();// 获取Fragment管理对象
		FragmentTransaction transaction = fragManager.beginTransaction();// 获取管理对象fragManager的开启事务的方法，加以引用
		// A fresh Bundle each time carries the chosen question to the new fragment under the key
		// "bean".
		bundle = new Bundle();
		bundle.putSerializable("bean", question);
		fragment.setArguments(bundle);
		transaction.replace(R.id.mErrorFragment, fragment);// 获取管理器得到对象后，调用它的replace，即根据id替换fragment
		// Scrolls back to the top so a new question does not open at the old scroll position.
		sv.smoothScrollTo(0, 0);// 到顶部
		
		/**
		 * 与commit()相比它可能会在 activity的生命周期丢失之后发生，
		 * commitAllowingStateLoss()是把事务的提交加入到主线程的消息队列
		 * 中，因此它仍旧有可能在activity的状态已经保存之后 执行这个操作，此时，
		 * 如果activity在之后被恢复，会丢失当前的这个修改
		 */
		if (!isFinishing()) {
			transaction.commitAllowingStateLoss();
		}
	}

	// 根据index得到题目Question类
	private void currentQuestion() {
		// Maps the flat index onto the three lists: with 2 A, 3 B and 1 C questions, index 4 is B
		// list position 2 and index 5 is C list position 0.
		Question bean = null;
		if (index < anum && index >= 0) {
			bean = ((List<Question>) questionsMap.get("ExamAlist")).get(index);
		} else if (index >= anum && index < anum + bnum) {
			bean = ((List<Question>) questionsMap.get("ExamBlist"))
					.get(index - anum);
		} else if (index >= anum + bnum && index < anum + bnum + cnum) {
			bean = ((List<Question>) questionsMap.get("ExamClist"))
					.get(index - (anum + bnum));
		} else if (index == anum + bnum + cnum - 1) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "已经是最后一题", Toast.LENGTH_SHORT)
							.show();
				}
			});
		} else {
			Log.i("questionsMap……………………", "数据异常！");
		}
		// Only a found question updates the position text and header counts and replaces the
		// fragment.
		if (bean != null) {
			final Question item = bean;
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Shows the position as one-based, for example index 0 of 6 reads 当前1/6题.
					tishiTxt.setText("当前" + (index + 1) + "/" + (anum + bnum + cnum)
							+ "题");
					reviewProgresstoNum(item);
				}
			});

			// Question type 1, 2 or 3 chooses the A, B or C fragment; any other type leaves the
			// old fragment in place.
			switch (bean.getQuestionType()) {
			case 1:
				afragment = new AquestionFragment();
				setFragment(afragment, bean);
				break;
			case 2:
				bfragment = new BquestionFragment();
				setFragment(bfragment, bean);
				break;
			case 3:
				cfragment = new CquestionFragment();
				setFragment(cfragment, bean);
				break;
			default:
				break;
			}
		}
	}

	// 根据index得到题目Question类
	private Question getcurrentBean() {
		// Uses the same index mapping as currentQuestion but with no UI work; returns null when
		// the index is outside every list, as with an empty set.
		Question bean = null;
		if (index < anum && index >= 0) {
			bean = ((List<Question>) questionsMap.get("ExamAlist")).get(index);
		} else if (index >= anum && index < anum + bnum) {
			bean = ((List<Question>) questionsMap.get("ExamBlist"))
					.get(index - anum);
		} else if (index >= anum + bnum && index < anum + bnum + cnum) {
			bean = ((List<Question>) questionsMap.get("ExamClist"))
					.get(index - (anum + bnum));
		}
		return bean;
	}

	/**
	 * Returns the map from the last load, or null before it finishes.
	 */
	public Map<String, Object> getQuestionsMap() {
		return questionsMap;
	}

	private void setQuestionsMap(Map<String, Object> questionsMap) {
		this.questionsMap = questionsMap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
