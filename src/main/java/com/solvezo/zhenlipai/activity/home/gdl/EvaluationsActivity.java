/*
 * Shows the evaluations attached to the GDL record passed under the "doctor" extra, and lets the
 * user add and delete them. Pages are fetched on worker threads and merged on the UI thread into
 * one list that the adapter shares. Adding goes through EvaluationAddActivity with request code 1,
 * and deleting starts from a long press. Both set the static evaluationRefresh flag and change the
 * record's count, so finish_ can return the updated record to the caller.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLEvaluationAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class EvaluationsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, YListView.IXListViewListener {
	
	/**
	 * Static, so every instance shares it. A delete or add sets it, finish_ reads it to decide
	 * whether to return a result, and onDestroy clears it.
	 */
	public static boolean evaluationRefresh = false;
	
	private LinearLayout top_ll;
	private ImageView back_iv, add_iv;
	private ProgressBar load_pg;
	private TextView load_tv, title_tv;
	private YListView evaluations_lv;
	
	private DefineProgressDialog progressDialog;
	
	private GDL gdl;
	/**
	 * When true, the screen opens the add screen at once instead of loading the list, and it
	 * closes as soon as that screen returns.
	 */
	private boolean information;
	
	private UserBusiness userBusiness;
	private GDLBusiness gdlBusiness;
	
	private GDLEvaluationAdapter evaluationAdapter;
	/**
	 * Written on a worker thread and read afterwards in the UI-thread Runnable, which holds the
	 * last page fetched, or null if the fetch failed.
	 */
	private List<GDLEvaluation> evaluations_page = new ArrayList<GDLEvaluation>();
	/**
	 * The adapter gets this same list instance, so every change to it goes through the UI thread
	 * and is followed by notifyDataSetChanged.
	 */
	private final List<GDLEvaluation> evaluations_all = new ArrayList<GDLEvaluation>();
	/**
	 * One-based page number. onRefresh resets it to 1 and onLoadMore raises it before each fetch.
	 */
	private int  page = 1;
	/**
	 * Result of the delete call. It stays -1 if the call throws, and only 0 counts as success.
	 */
	private int status = -1;
	
	/**
	 * The order matters: gdl must be read before the title is set, and the adapter must be built
	 * before initWidget attaches it to the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_evaluations);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		evaluationRefresh = false;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		gdl = getIntent().getParcelableExtra("doctor");
		information = getIntent().getBooleanExtra("information", false);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		gdlBusiness = GDLBusinessImpl.getInstance(context);
		
		// If the lookup throws or finds nothing, a blank User is used. Either way it gets the
		// current id and token for the adapter's own calls.
		User user = null;
		try {
			user = userBusiness.getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user == null) {
			user = new User();
		}
		user.setUserID(userId);
		user.setUsertoken(token);
		
		evaluationAdapter = new GDLEvaluationAdapter(context, evaluations_all, gdlBusiness, user);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll = (LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText("获得的评价(" + gdl.getEvaluationNum() + ")");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		
		add_iv = (ImageView) findViewById(R.id.btn2_iv);
		add_iv.setImageResource(R.drawable.gdl_skill_add);
		add_iv.setVisibility(View.VISIBLE);
		
		evaluations_lv = (YListView) findViewById(R.id.evaluations_lv);
		evaluations_lv.setOnItemLongClickListener(this);
		evaluations_lv.setXListViewListener(this);
		evaluations_lv.setAdapter(evaluationAdapter);
		
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);
		
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在删除");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}

	@Override
	protected void initData() {
		super.initData();
		
		if (information) {
			Intent intent = new Intent(context, EvaluationAddActivity.class);
			intent.putExtra("doctor", gdl);
			intent.putExtra("information", information);
			startActivityForResult(intent, 1);
		} else {
			getEvaluations();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_iv) {
			finish_();
		} else if (id == R.id.btn2_iv) {
			Intent intent = new Intent(context, EvaluationAddActivity.class);
			intent.putExtra("doctor", gdl);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// the list view has a header row, hence the offset
		final GDLEvaluation evaluation = evaluations_all.get(position - 1);
		// Deletion is offered only when userId matches the record's claim status or the
		// evaluation's author. Otherwise the long press does nothing.
		if (userId == gdl.getClaimStatus() || userId == evaluation.getUserID()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("确定删除这条评论？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					progressDialog.show();
					new Thread(new Runnable() {
						public void run() {
							status = -1;
							try {
								status = gdlBusiness.deleteEvaluation(userId, token, evaluation.getId());
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Running in finally means the dialog is dismissed on success, on
								// a failure code and on an exception alike. The window check skips
								// any UI work once the activity is closing.
								if (status == 0) {
									evaluationRefresh = true;
									gdl.setEvaluationNum(gdl.getEvaluationNum() - 1);
									if (!isFinishing() && !isDestroyed()) {
										runOnUiThread(new Runnable() {
											public void run() {
												// Removes by the index captured at press time, minus
												// the header row.
												evaluations_all.remove(position - 1);
												title_tv.setText("获得的评价(" + gdl.getEvaluationNum() + ")");
												progressDialog.dismiss();
												evaluationAdapter.setEvaluations(evaluations_all);
												evaluationAdapter.notifyDataSetChanged();
												// If the last row was just deleted, page 1 is
												// fetched again. An empty result then shows the
												// no-evaluations text.
												if (evaluations_all.size() == 0) {
													onRefresh();
												}
											}

										});
									}
								} else if (!isFinishing() && !isDestroyed()) {
									runOnUiThread(new Runnable() {
										public void run() {
											progressDialog.dismiss();
											Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						}
					}).start();
				}
			});
			
			builder.setNegativeButton("取消", null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onRefresh() {
		// A return value of 0 from note_Intent is treated as having no connection. The pull
		// animation is stopped so the list does not stay in its loading state.
		if (NetworkDetector.note_Intent(context) == 0) {
			evaluations_lv.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			page = 1;
			getEvaluations();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			evaluations_lv.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			page++;
			getEvaluations();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In information mode the add screen was the whole purpose, so cancelling it closes this
		// screen too.
		if (resultCode != RESULT_OK) {
			if (information && requestCode == 1) {
				finish();
			}
			return;
		}
		switch (requestCode) {
			case 1:
				if (data != null) {
					evaluationRefresh = true;
					gdl.setEvaluationNum(gdl.getEvaluationNum() + 1);
					GDLEvaluation evaluation = data.getParcelableExtra("evaluation");
					// The new evaluation is put first, so finish_ reports it as the newest entry.
					evaluations_all.add(0, evaluation);
					if (information) {
						finish_();
					} else {
						title_tv.setText("获得的评价(" + gdl.getEvaluationNum() + ")");
						evaluationAdapter.setEvaluations(evaluations_all);
						evaluationAdapter.notifyDataSetChanged();
					}
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back goes through finish_ so that a changed record is still returned to the
				// caller.
				finish_();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getEvaluations() {
		new Thread(new Runnable() {
			public void run() {
				try {
					evaluations_page = gdlBusiness.getEvaluations2Http(userId, token, gdl.getId(), page);
				} catch (Exception e) {
					evaluations_page = null;
					e.printStackTrace();
				} finally {
					// Reached even when the fetch throws, because evaluations_page is set to null
					// in that case.
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(new Runnable() {
							public void run() {
								load_pg.setVisibility(View.GONE);
								if (evaluations_page != null && evaluations_page.size() > 0) {
									load_tv.setVisibility(View.GONE);
									evaluations_lv.setVisibility(View.VISIBLE);
									// Page 1 replaces the list and any later page is appended. For
									// example, a refresh that returns 10 items clears the old 25
									// and leaves 10.
									if (page == 1) {
										evaluations_all.clear();
										evaluations_lv.stopRefresh();
									} else {
										evaluations_lv.stopLoadMore();
									}
									evaluations_all.addAll(evaluations_page);
									evaluationAdapter.setEvaluations(evaluations_all);
									evaluationAdapter.notifyDataSetChanged();
									// Loading more is allowed only once the list holds at least 10
									// items. A first page of 7 turns it off, while 10 or more
									// turns it on.
									if (evaluations_all.size() < 10) {
										evaluations_lv.setPullLoadEnable(false, false);
									} else {
										evaluations_lv.setPullLoadEnable(true, true);
									}
								} else {
									evaluations_lv.stopLoadMore();
									evaluations_lv.setPullLoadEnable(false, false);
									// An empty later page keeps the rows already shown. Only an
									// empty first page hides the list and shows the no-evaluations
									// text.
									if (page == 1) {
										evaluations_lv.setVisibility(View.GONE);
										load_tv.setVisibility(View.VISIBLE);
										load_tv.setText("暂无评价");
									}
								}
							}
						});
					}
				}
			}
		}).start();
	}
	
	private void finish_() {
		// Without a delete or add, no result is set and the caller gets RESULT_CANCELED.
		if (evaluationRefresh) {
			List<GDLEvaluation> evaluations = new ArrayList<GDLEvaluation>();
			// The record returns with at most one evaluation, the first in the list. For example,
			// a list of 3 gives a one-element list, and an empty list gives an empty one.
			if (evaluations_all.size() > 0) {
				evaluations.add(evaluations_all.get(0));
			}
			gdl.setEvaluations(evaluations);
			Intent intent = new Intent();
			intent.putExtra("doctor", gdl);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

}
