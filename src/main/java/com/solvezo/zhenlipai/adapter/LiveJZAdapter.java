/*
 * Shows one row per lecture catalog, each with a title, a grid of that catalog's lecture videos
 * and, when there are enough, a link to the full catalog list. Rows come from catalog maps keyed
 * by "name" and "id", and the videos given to setVideos are matched to a row by cateId. A
 * logged-in tap on a video opens the player if already signed up, or otherwise starts a sign-up
 * through a SignUp helper on a worker thread. The helper reports back through the SignUpListener
 * methods here, which show dialogs, check integral, share or open the player. The click flag and
 * the lectures field carry the sign-up in progress across those callbacks.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.live.LecturesPlayActivity;
import com.solvezo.zhenlipai.activity.home.live.MoreLecturesNewActivity;
import com.solvezo.zhenlipai.activity.home.live.SignUpListener;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SignUp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveJZAdapter extends BaseAdapter implements SignUpListener {
	private Context context;
	private LayoutInflater inflater;
	private SharedPreferenceUtil spu;
	/**
	 * Every map must hold an "id", since getView calls equals on it.
	 */
	private List<Map<String, String>> catalogs = new ArrayList<Map<String, String>>();
	/**
	 * The lecture currently being signed up; it is set before the sign-up thread starts because
	 * the callbacks read it.
	 */
	private BasicLvDemand lectures;
	/**
	 * Performs the sign-up steps and calls back into this adapter, which the constructor registers
	 * as its listener.
	 */
	private SignUp signUp;
	/**
	 * Set false when a sign-up starts and back to true when a callback finishes or the attempt
	 * throws, so a second sign-up cannot start meanwhile.
	 */
	private boolean click = true;
	/**
	 * Videos from all catalogs, filtered per row in getView; when null or empty, every grid stays
	 * hidden.
	 */
	private List<BasicLvDemand> videos = new ArrayList<BasicLvDemand>();

	public LiveJZAdapter(Context context, SharedPreferenceUtil spu, User user, UserBusiness userBusiness,
			LiveBusiness liveBusiness, List<Map<String, String>> catalogs) {
		this.context = context;
		this.spu = spu;
		inflater = LayoutInflater.from(context);
		this.catalogs = catalogs;
		signUp = new SignUp(context, user, userBusiness, liveBusiness);
		signUp.setSignUpListener(this);
	}

	public void setCatalogs(List<Map<String, String>> catalogs) {
		this.catalogs = catalogs;
	}

	public void setVideos(List<BasicLvDemand> videos) {
		this.videos = videos;
	}

	public int getCount() {

		return catalogs.size();
	}

	public Object getItem(int position) {

		return catalogs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.live_jz_item, null);
			viewHolder.more = (TextView) convertView.findViewById(R.id.lzi_more);
			viewHolder.title = (TextView) convertView.findViewById(R.id.lzi_title);
			viewHolder.gridView = (GridView) convertView.findViewById(R.id.lzi_gv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Map<String, String> map = catalogs.get(position);
		viewHolder.title.setText(map.get("name"));
		// Both start hidden so a recycled row does not keep the previous catalog's grid or link.
		viewHolder.more.setVisibility(View.GONE);
		viewHolder.gridView.setVisibility(View.GONE);
		if (videos != null && videos.size() > 0) {
			final ArrayList<BasicLvDemand> list = new ArrayList<BasicLvDemand>();
			for (BasicLvDemand video : videos) {
				// Matches a video to this row by string equality of the catalog id and the video's
				// cateId.
				if (map.get("id").equals(video.getCateId())) {
					list.add(video);
				}
			}
			// With three or more matches, the element at index 2 is dropped and the more link is
			// shown; three matches leave two in the grid, five leave four.
			if (list.size() > 2) {
				list.remove(2);
				viewHolder.more.setVisibility(View.VISIBLE);
				viewHolder.more.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// Opens the full list for this catalog, passing its id and name.
						Intent intent = new Intent(context, MoreLecturesNewActivity.class);
						intent.putExtra("catalogId", map.get("id"));
						intent.putExtra("catalogName", map.get("name"));
						context.startActivity(intent);
					}
				});
			}
			if (list.size() > 0) {
				viewHolder.gridView.setVisibility(View.VISIBLE);
				// A new LecturesAdapter is built on every bind over the filtered list, so grid
				// positions index that list.
				LecturesAdapter adapter = new LecturesAdapter(context, list);
				viewHolder.gridView.setAdapter(adapter);
				viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					@Instrumented
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						VdsAgent.onItemClick(this, parent, view, position, id);
						if (spu.loadIntPrefer("isTourist") == 1) {
							// 已登录，点击跳入直播（如未报名则先报名，报名后跳入直播页面）
							final BasicLvDemand item = list.get(position);
							// The position used above is the grid cell's index into the filtered
							// list, not the row position.
							if (item.getSignUpStatus() == 1) {
								// 已报名
								item.setSignUpStatus(1);
								Intent intent = new Intent(context, LecturesPlayActivity.class);
								intent.putExtra("lectures", item);
								context.startActivity(intent);
							} else {
								// Taps are ignored while an earlier sign-up is still pending.
								if (click) {
									click = false;
									lectures = item;
									// 未报名
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												// Builds the sign-up request from the tapped
												// lecture's required integral and id; if this
												// throws, taps are enabled again.
												BasicLvOnline online = new BasicLvOnline();
												online.setIs_score(String.valueOf(lectures.getIntegral()));
												online.setTid(lectures.getId());
												signUp.setBasicLvOnline(online);
												signUp.join();
											} catch (Exception e) {
												e.printStackTrace();
												click = true;
											}
										}
									}).start();
								}
							}
						} else {
							// 游客提示后跳转注册页面
							VdsAgent.showToast(Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT));
							Intent intent = new Intent(context, RegisterDialogActivity.class);
							intent.putExtra("intentTo", 0);
							context.startActivity(intent);
						}
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Re-enables taps and shows the helper's first dialog on the UI thread.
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
		// Unlike the callbacks that post to the UI thread, this one re-enables taps and opens the
		// attestation screen on the calling thread.
		click = true;
		context.startActivity(new Intent(context, AttestationActivity.class));
	}

	/**
	 * Shows the earned-integral dialog for the given amount on the UI thread and re-enables taps.
	 */
	@Override
	public void getIntergal(int integral) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				click = true;
				signUp.dialog1(integral);// 获得积分
			}
		});
	}

	/**
	 * Compares the user's available integral with the lecture's cost: 50 against 30 goes on to
	 * marking on a new thread with taps still blocked, while 20 against 30 re-enables taps and
	 * shows the shortage dialog.
	 */
	@Override
	public void pay(int integral) {
		// 报名付费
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
			signUp.dialog2();// 可用积分不足
		}
	}

	/**
	 * Re-enables taps, then hands the helper a fixed title, the lecture title as message, a share
	 * link ending in the lecture id, and the lecture portrait.
	 */
	@Override
	public void share() {
		click = true;
		// 分享
		String title = " 医库讲座分享\n";
		String message = lectures.getTitle();
		String url = "http://lectures.example/share/livevideoshare?livevideoid=0&videoid=" + lectures.getId();
		String smeta = lectures.getPortrait();
		signUp.share(title, message, url, smeta);
	}

	/**
	 * On the UI thread, status 0 goes on to the helper's signUp call on a worker thread with taps
	 * still blocked; any other status re-enables taps.
	 */
	@Override
	public void success(int status) {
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
	 * Re-enables taps; status 0 marks the lecture as signed up and opens it in the player, and any
	 * other status shows a request-failed toast.
	 */
	@Override
	public void join(int status) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				click = true;
				if (status == 0) {
					// 已报名
					lectures.setSignUpStatus(1);
					Intent intent = new Intent(context, LecturesPlayActivity.class);
					intent.putExtra("lectures", lectures);
					context.startActivity(intent);
				} else {
					VdsAgent.showToast(Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT));
				}
			}
		});
	}

	/**
	 * Caches one catalog row's child views and is stored as that row's tag.
	 */
	private final class ViewHolder {
		private TextView more, title;
		private GridView gridView;
	}
}
