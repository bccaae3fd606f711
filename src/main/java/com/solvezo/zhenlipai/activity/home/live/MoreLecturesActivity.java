/*
 * Shows a grid of lectures for the catalog named in the launching intent and runs the sign-up flow
 * when the user taps a lecture they have not yet joined. onCreate reads the extras, builds the
 * business objects and a SignUp helper that reports back through the SignUpListener methods here,
 * wires the views, and then loads the list on a background thread. Tapping a joined lecture opens
 * LecturesPlayActivity directly. For any other lecture, SignUp.join() runs off the UI thread, and
 * its callbacks decide whether a dialog, payment, sign-up or playback follows. The click flag
 * blocks a second join while one is pending, and arg records a successful join so that leaving
 * sends a refresh broadcast.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.adapter.LecturesAdapter;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.LiveBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SignUp;

import java.util.ArrayList;
import java.util.List;

public class MoreLecturesActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,SignUpListener {
	private String catalogName;
	private String catalogId;
	private UserBusiness userBusiness;
	private LiveBusiness liveBusiness;
	private User user;
	private SignUp signUp;
	/**
	 * Starts as an empty list so the adapter has data before the load finishes. initData replaces
	 * this reference with the fetched list, and onItemClick indexes into it by grid position.
	 */
	private List<BasicLvDemand> videos = new ArrayList<BasicLvDemand>();
	private LecturesAdapter adapter;
	private TextView title;
	private ImageView back;
	private GridView gridView;
	private ProgressBar loading_pg;
	private TextView loading_tv;
	private LinearLayout top;
	/**
	 * Cleared when a join or payment starts and set back to true by the callbacks that end that
	 * step, so repeated taps on an unjoined lecture start at most one join at a time.
	 */
	private boolean click = true;
	/**
	 * The lecture tapped most recently. The SignUpListener callbacks read its cost, id, title and
	 * portrait, and release() broadcasts it.
	 */
	private BasicLvDemand lectures;
	/**
	 * Becomes true once join() reports status 0 or 3, which tells release() to send the refresh
	 * broadcast.
	 */
	private boolean arg;

	/**
	 * The order matters: getIntentData must fill catalogId and catalogName before initWidget sets
	 * the title and initData parses the id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lectures_more);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		catalogId = getIntent().getStringExtra("catalogId");
		catalogName = getIntent().getStringExtra("catalogName");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		liveBusiness = LiveBusinessImpl.getInstance(context);
		// A failure while loading the user is only logged, so the screen still opens and SignUp is
		// built with whatever user value was obtained.
		try {
			user = userBusiness.getUserById(userId);
			user.setUserID(userId);
			user.setToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		signUp = new SignUp(context, user, userBusiness, liveBusiness);
		signUp.setSignUpListener(this);
		adapter = new LecturesAdapter(context, videos);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		top = (LinearLayout) findViewById(R.id.top_lay);
		top.setBackgroundColor(Color.WHITE);
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setImageResource(R.drawable.icon_back);
		back.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		// With a null or empty catalog name, the title view keeps the visibility set in the
		// layout.
		if (catalogName != null && catalogName.length() > 0) {
			title.setText(catalogName);
			title.setTextColor(Color.parseColor("#313131"));
			title.setVisibility(View.VISIBLE);
		}

		gridView = (GridView) findViewById(R.id.lm_gv);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		loading_pg = (ProgressBar) findViewById(R.id.loading_pb);
		loading_tv = (TextView) findViewById(R.id.loading_tv);
	}

	@Override
	protected void initData() {
		super.initData();
		// The request runs on a worker thread with the fixed arguments 0, 30, 0, 0. The finally
		// block always posts back to the UI thread, so the spinner is hidden even when the request
		// or Integer.parseInt of catalogId throws.
		new Thread(new Runnable() {
			public void run() {
				try {
					videos = liveBusiness.getLectures2Http(Integer
							.parseInt(catalogId), 0, 30,
							0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						public void run() {
							loading_pg.setVisibility(View.GONE);

							// If the fetch threw before assigning, videos keeps its earlier value,
							// which on the first load is the empty list, so the empty-state text
							// is shown.
							if (videos != null && videos.size() > 0) {
								adapter.setLectures(videos);
								adapter.notifyDataSetChanged();

								gridView.setVisibility(View.VISIBLE);
								loading_tv.setVisibility(View.GONE);
							} else {
								loading_tv.setText("暂无更多");
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.btn1_iv:
			release();
			break;

		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// 游客无法点击
		int tourist = spu.loadIntPrefer("isTourist");
		// The tap proceeds only when the stored isTourist value is 1. Any other value shows a
		// toast and starts registration through touristRegister.
		if (tourist == 1) {
			lectures = videos.get(position);
			// 已报名
			if (lectures.getSignUpStatus() == 1) {
				lectures.setSignUpStatus(1);
				Intent intent = new Intent(context, LecturesPlayActivity.class);
				intent.putExtra("lectures", lectures);
				context.startActivity(intent);
			} else {// 未报名
				// Taps made while click is false are ignored until one of the listener callbacks
				// resets the flag.
				if (click) {
					click = false;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								// The join request carries the lecture's integral cost as a string
								// and the lecture id as tid.
								BasicLvOnline basicLvOnline = new BasicLvOnline();
								basicLvOnline.setIs_score(String
										.valueOf(lectures.getIntegral()));
								basicLvOnline.setTid(lectures.getId());
								signUp.setBasicLvOnline(basicLvOnline);
								signUp.join();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			}
		} else {
			Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
			touristRegister(context, 0);
		}
	}

	/**
	 * Back is consumed and routed through release(), so the refresh broadcast goes out before the
	 * activity finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			release();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * SignUpListener callbacks may arrive on SignUp's worker thread, so the dialog is posted to
	 * the UI thread. Taps are re-enabled because this step ends the pending join.
	 */
	@Override
	public void attestation() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				click = true;
				signUp.dialog0();
			}
		});
	}

	@Override
	public void toAttestation() {
		click = true;
		context.startActivity(new Intent(context, AttestationActivity.class));
	}

	@Override
	public void getIntergal(final int integral) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				click = true;
				signUp.dialog1(integral);
			}
		});
	}

	/**
	 * Compares the available integral with the lecture's cost. With 50 available and a cost of 30,
	 * marking() runs on a worker thread and click stays false. With 20 available, taps are
	 * re-enabled and dialog2 is shown.
	 */
	@Override
	public void pay(int integral) {
		if (integral >= lectures.getIntegral()) {
			click = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						signUp.marking();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			click = true;
			signUp.dialog2();
		}
	}

	/**
	 * Builds the share text from the tapped lecture, and the URL embeds 0 as the live id and the
	 * lecture id as the video id.
	 */
	@Override
	public void share() {
		click = true;
		String title = " 医库讲座分享\n";
		String message = lectures.getTitle();
		String url = "http://lectures.example/share/livevideoshare?livevideoid=" + 0
				+ "&videoid=" + lectures.getId();
		String smeta = lectures.getPortrait();
		signUp.share(title, message, url, smeta);
	}

	/**
	 * Status 0 moves on to signUp.signUp() on a worker thread and leaves click false, so a later
	 * callback must reset it. Any other status re-enables taps.
	 */
	@Override
	public void success(final int status) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (status == 0) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								signUp.signUp();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} else {
					click = true;
				}
			}
		});
	}

	/**
	 * Status 0 or 3 marks the lecture as joined, sets arg and opens playback. Because
	 * setSignUpStatus(1) is set locally, a later tap on the same item goes straight to playback.
	 * Any other status shows a failure toast.
	 */
	@Override
	public void join(final int status) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				click = true;
				if (status == 0 || status == 3) {
					lectures.setSignUpStatus(1);
					arg = true;
					Intent intent = new Intent(context,
							LecturesPlayActivity.class);
					intent.putExtra("lectures", lectures);
					context.startActivity(intent);
				} else {
					Toast toast = Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);
				}
			}
		});
	}
	
	/**
	 * Sends the refreshLectures broadcast only if a join succeeded on this screen, and it carries
	 * only the last tapped lecture. The activity then finishes either way.
	 */
	private void release() {
		if (arg) {
			Intent intent = new Intent();
			intent.setAction("refreshLectures");
			intent.putExtra("lectures", lectures);
			sendBroadcast(intent);
		}
		
		finish();
	}
}
