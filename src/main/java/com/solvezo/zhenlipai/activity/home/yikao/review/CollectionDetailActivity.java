/*
 * Shows a user's collected questions for one round, one at a time. Intent extras supply the set
 * and an id. initData loads a map on a background thread that holds three question lists and their
 * counts, then shows the first question on the main thread. A single static index runs across the
 * three lists in order. The previous/next taps and the jump dialog move that index, and
 * currentQuestion maps it to a list entry and swaps in the fragment that matches the question's
 * type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.QuesSaveInfo;
import com.solvezo.zhenlipai.common.entites.Question;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.widget.PickerView;
import com.solvezo.zhenlipai.dao.daoImpl.QuesCollectDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionDetailActivity extends BaseActivity implements View.OnClickListener {
	private Bundle bundle;
	private QuesSaveInfo collectSetBean;
	private Map<String, Object> questionsMap;
	private ImageView backImg;
	private ScrollView sv;
	private ImageView sreachImg;
	private TextView tishiTxt;
	private TextView titleTxt;
	private ACquestionFragment afragment;
	private BCquestionFragment bfragment;
	private CCquestionFragment cfragment;
	private boolean isHttpCompleted;
	/**
	 * Sizes of the A, B and C lists. They stay null until the load sets them, and their sum is the
	 * total that the index ranges over.
	 */
	private Integer anum = null;
	private Integer bnum = null;
	private Integer cnum = null;
	private String Cid;
	private LinearLayout titleLayout;
	private ProgressBar progressbar;
	/**
	 * Static, so every instance of this screen shares it. initInstance resets it to 0 and
	 * onDestroy sets it to -2.
	 */
	private static int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_detail);
		// getIntentData must run before initData because the loading thread reads Cid and
		// collectSetBean. initWidget must also come first because the thread's main-thread
		// callback touches the progress bar and the counter.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		isHttpCompleted = false;
		CollectionDetailActivity.index = 0;

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		this.titleTxt = (TextView) this.findViewById(R.id.title);
		this.backImg = (ImageView) this.findViewById(R.id.btn1_iv);
		this.sreachImg = (ImageView) this.findViewById(R.id.btn2_iv);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(this.getString(R.string.collection_question));
		backImg.setVisibility(View.VISIBLE);
		tishiTxt = (TextView) findViewById(R.id.btn2_tv);
		sreachImg.setImageResource(R.drawable.ic_title_sreach);
		progressbar = (ProgressBar) this.findViewById(R.id.rank_nodata_progressBar);
		titleLayout = (LinearLayout) this.findViewById(R.id.layout_collect_title);
		titleLayout.setVisibility(View.GONE);
		sv = (ScrollView) findViewById(R.id.sv_question_fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		super.initData();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The returned map holds the counts under numA/numB/numC and the lists under
				// ExamAlist/ExamBlist/ExamClist. The round is the set's rounds string parsed as an
				// int.
				setQuestionsMap(QuesCollectDaoImpl.getInstance(context).getCollectQuestions(Cid, userId + "",
						Integer.parseInt(collectSetBean.getRounds())));
				anum = (Integer) questionsMap.get("numA");
				bnum = (Integer) questionsMap.get("numB");
				cnum = (Integer) questionsMap.get("numC");
				final int totalerrors = anum + bnum + cnum;
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// With no questions, only a toast appears. Otherwise the question counter
						// is made visible.
						progressbar.setVisibility(View.GONE);
						if (totalerrors == 0) {
							Toast.makeText(context, "您在这一关没有收藏题", Toast.LENGTH_SHORT).show();
						} else {
							tishiTxt.setVisibility(View.VISIBLE);
						}
						// This is set before currentQuestion so that navigation works from the
						// first question on. With zero questions, currentQuestion matches no range
						// and only logs.
						isHttpCompleted = true;
						currentQuestion();
					}
				});
				Log.i("cuoti", "装载了" + totalerrors + "个收藏题");
			}
		}).start();

	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		collectSetBean = (QuesSaveInfo) this.getIntent().getSerializableExtra("collectSetBean");
		Cid = this.getIntent().getStringExtra("Cid");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 上一题
		case R.id.tab05:
			// Taps are ignored until the load has finished. At index 0 a toast says this is
			// already the first question.
			if (CollectionDetailActivity.this.questionsMap != null && isHttpCompleted) {
				if (CollectionDetailActivity.index > 0) {
					CollectionDetailActivity.index--;
					CollectionDetailActivity.this.currentQuestion();
				} else if (CollectionDetailActivity.index == 0) {
					Toast.makeText(context, "已经是第一题", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		// 下一题
		case R.id.tab06:
			if (CollectionDetailActivity.this.questionsMap != null && isHttpCompleted) {
				// The last valid index is the total minus one. With counts 2, 3 and 1, index 5 is
				// last, so a further tap only shows the last-question toast.
				if (CollectionDetailActivity.index < (this.anum + this.bnum + this.cnum - 1)) {
					CollectionDetailActivity.index++;
					CollectionDetailActivity.this.currentQuestion();
				} else if (CollectionDetailActivity.index == (this.anum + this.bnum + this.cnum - 1)) {
					Toast.makeText(context, "已经是最后一题", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:
			showchangeIndexDialog();
			break;
		default:
			break;

		}

	}

	/**
	 * Offers a picker with the numbers 1 to total, preselected at the current index. Confirming
	 * converts the choice back to a 0-based index, so picking 4 sets index 3. Picking the current
	 * number does nothing. An out-of-range or unparsable choice shows a toast asking for a correct
	 * number.
	 */
	private void showchangeIndexDialog() {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		final PickerView pv = new PickerView(context);
		List<String> datalist = new ArrayList<String>();
		for (int i = 1; i <= anum + bnum + cnum; i++) {
			datalist.add(i + "");
		}

		pv.setData(datalist, index);

		dialogBuilder.setView(pv);
		dialogBuilder.setTitle("跳转到第几题？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					int number = Integer.valueOf(pv.getSelected().trim());
					if (number != CollectionDetailActivity.index + 1) {
						if (number <= 0 || number > anum + bnum + cnum) {
							Toast.makeText(context, "请输入正确的题号！", Toast.LENGTH_SHORT).show();
						} else {

							CollectionDetailActivity.index = number - 1;
							CollectionDetailActivity.this.currentQuestion();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "请输入正确的题号！", Toast.LENGTH_SHORT).show();
				}

			}
		});

		dialogBuilder.setNegativeButton("取消", null);
		AlertDialog ad = dialogBuilder.create();
		ad.show();
	}

	/**
	 * Hands the question to the fragment as its "bean" argument, replaces the container's content
	 * and scrolls back to the top. No commit happens while the index is negative or the activity
	 * is finishing. commitAllowingStateLoss lets the commit go through even after state has been
	 * saved.
	 */
	private void setFragment(Fragment fragment, Question question) {
		FragmentManager fragManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragManager.beginTransaction();
		bundle = new Bundle();
		bundle.putSerializable("bean", question);
		fragment.setArguments(bundle);
		transaction.replace(R.id.mErrorFragment, fragment);
		sv.smoothScrollTo(0, 0);

		if (CollectionDetailActivity.index >= 0) {
			if (!CollectionDetailActivity.this.isFinishing()) {
				transaction.commitAllowingStateLoss();
			}
		}

	}

	/**
	 * Maps the index onto the lists in order. [0, anum) reads the A list, [anum, anum+bnum) reads
	 * the B list at index-anum, and the rest reads the C list at index-anum-bnum. With counts 2, 3
	 * and 1, index 4 is B entry 2 and index 5 is C entry 0.
	 */
	private void currentQuestion() {
		Question bean = null;
		if (CollectionDetailActivity.index < anum && CollectionDetailActivity.index >= 0) {
			bean = ((List<Question>) questionsMap.get("ExamAlist")).get(CollectionDetailActivity.index);

		} else if (CollectionDetailActivity.index >= anum && CollectionDetailActivity.index < anum + bnum) {
			bean = ((List<Question>) questionsMap.get("ExamBlist")).get(CollectionDetailActivity.index - anum);

		} else if (CollectionDetailActivity.index >= anum + bnum && CollectionDetailActivity.index < anum + bnum + cnum) {
			bean = ((List<Question>) questionsMap.get("ExamClist"))
					.get(CollectionDetailActivity.index - (anum + bnum));

		} else if (CollectionDetailActivity.index == (anum + bnum + cnum - 1)) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, "已经是最后一题", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Log.i("questionsMap……………………", "数据异常！");
		}
		if (bean != null) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The counter is 1-based, so index 4 of 6 shows as 5/6.
					tishiTxt.setText("当前" + (1 + CollectionDetailActivity.index) + "/" + (anum + bnum + cnum) + "题");

				}
			});
			Log.i("", JSONUtil.getGSONInstance().toJson(bean));
			// The fragment is chosen by the question's own type field, not by the list it came
			// from. Any other type leaves the current fragment in place.
			switch (bean.getQuestionType()) {
			case 1:
				afragment = new ACquestionFragment();
				setFragment(afragment, bean);
				break;
			case 2:
				bfragment = new BCquestionFragment();
				setFragment(bfragment, bean);
				break;
			case 3:
				cfragment = new CCquestionFragment();
				setFragment(cfragment, bean);

				break;
			default:
				break;
			}
		}
	}

	public Map<String, Object> getQuestionsMap() {
		return questionsMap;
	}

	private void setQuestionsMap(Map<String, Object> questionsMap) {
		this.questionsMap = questionsMap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// -2 lies outside every range currentQuestion accepts, so a late call loads no fragment.
		CollectionDetailActivity.index = -2;
	}

}
