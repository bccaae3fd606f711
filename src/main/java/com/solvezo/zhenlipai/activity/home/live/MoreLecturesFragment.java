/*
 * Lists the lectures for a catalog and a department in a grid and drives sign-up for lectures the
 * user has not joined. The host must call setCatalogId and setDepId before the fragment's activity
 * is created. At that point onActivityCreated builds the helpers, wires the views from the
 * inflated layout and starts a background load that reads both values. Tapping a joined lecture
 * opens LecturesPlayActivity, while any other lecture starts SignUp.join() on a worker thread.
 * SignUp answers through the SignUpListener methods, which use the click flag to block overlapping
 * joins and arg to trigger a refresh broadcast on leaving.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solvezo.zhenlipai.activity.init.BaseFragment;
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

/**
 * 更多讲座
 */
public class MoreLecturesFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, SignUpListener {
	private String catalogId;
	private String depName;
	private int depId;
	private UserBusiness userBusiness;
	private LiveBusiness liveBusiness;
	private User user;
	/**
	 * Set to the host activity in initInstance. The callbacks cast it to Activity to post work to
	 * the UI thread, so nothing may use it before onActivityCreated.
	 */
	private Context context;
	private SignUp signUp;
	/**
	 * Empty until initData swaps in the fetched list; onItemClick reads items from it by grid
	 * position.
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
	 * Guards against overlapping join requests: cleared when a join or payment starts, and
	 * restored by the callback that closes that step.
	 */
	private boolean click = true;
	/**
	 * The last tapped lecture, read by every callback that needs its cost, id, title or portrait,
	 * and broadcast by release().
	 */
	private BasicLvDemand lectures;
	/**
	 * Set only after a join returns status 0 or 3, and it makes release() send the refresh
	 * broadcast.
	 */
	private boolean arg;
	
	/**
	 * Must hold a numeric string before initData runs. Otherwise Integer.parseInt throws inside
	 * the loader and the empty-state text is shown.
	 */
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	
	/**
	 * Sent as the department argument of the lecture request in initData, and stays 0 if this
	 * setter is never called.
	 */
	public void setDepId(int depId) {
		this.depId = depId;
	}
	
	public void setDepName(String depName) {
		this.depName = depName;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_more_lectures_fragment, container, false);
	}
	

	/**
	 * Setup waits until here because initWidget finds views through getView(), which returns the
	 * layout only after onCreateView has inflated it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		context = getActivity();
		userBusiness = UserBusinessImpl.getInstance(context);
		liveBusiness = LiveBusinessImpl.getInstance(context);
		// A failed user lookup is only logged, and SignUp is still built with whatever user value
		// resulted.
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
		gridView = (GridView) getView().findViewById(R.id.lm_gv);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The back icon is bound to onClick here, which routes it through release().
		getView().findViewById(R.id.btn1_iv).setOnClickListener(this);

		loading_pg = (ProgressBar) getView().findViewById(R.id.loading_pb);
		loading_tv = (TextView) getView().findViewById(R.id.loading_tv);
	}

	@Override
	protected void initData() {
		super.initData();
		// The fetch with fixed paging values 0 and 30 runs off the UI thread. The finally block
		// always posts the UI update, so the spinner disappears whether the request succeeds,
		// fails, or catalogId cannot be parsed.
		new Thread(new Runnable() {
			public void run() {
				try {
					videos = liveBusiness.getLectures2Http(Integer
							.parseInt(catalogId), 0, 30,
							depId, 0);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							loading_pg.setVisibility(View.GONE);

							// A failed fetch leaves videos at its earlier value, which on the
							// first load is empty, so the no-data text appears.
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
		// Only a stored isTourist of 1 lets the tap continue. Every other value triggers the toast
		// and the registration flow.
		if (tourist == 1) {
			lectures = videos.get(position);
			// 已报名
			if (lectures.getSignUpStatus() == 1) {
				lectures.setSignUpStatus(1);
				Intent intent = new Intent(context, LecturesPlayActivity.class);
				intent.putExtra("lectures", lectures);
				context.startActivity(intent);
			} else {// 未报名
				// While a join is pending, click is false and further taps on unjoined lectures do
				// nothing.
				if (click) {
					click = false;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								// Packs the lecture's integral cost, converted to a string, and
								// its id as tid into the join request.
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
	 * The callback can come from a worker thread, so the dialog is posted to the UI thread. The
	 * attempt is finished here, which makes the lecture tappable again.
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
	 * With 50 available against a cost of 30, marking() runs on a background thread and click
	 * stays false. With only 20 available, taps are re-enabled and dialog2 asks the user to act.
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
	 * The share link uses 0 for the live id and the tapped lecture's id for the video id, with the
	 * lecture title as the message and its portrait as the image.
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
	 * Only status 0 continues to signUp.signUp(), keeping click false for the next callback to
	 * reset. Other statuses end the attempt and unlock taps.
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
	 * On status 0 or 3, the lecture is flagged as joined locally, so the next tap on it skips
	 * sign-up, arg is set and playback opens. Other statuses show a failure toast.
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
	 * Leaving finishes the whole host activity, not just this fragment, after broadcasting the
	 * last tapped lecture if a join succeeded here.
	 */
	private void release() {
		if (arg) {
			Intent intent = new Intent();
			intent.setAction("refreshLectures");
			intent.putExtra("lectures", lectures);
			context.sendBroadcast(intent);
		}
		
		getActivity().finish();
	}

}
