/*
 * Shows the members of one forum section in a pull-to-refresh, paged list, with the section's
 * moderators in a nested list inside its header, and lets the user follow or unfollow any of them.
 * Each page load runs on a new thread that posts the section id and page number and parses the
 * JSON reply. It then hands the new entries to the main thread, where page 1 replaces both lists
 * and later pages append members only. Follow requests arrive as handler messages carrying a list
 * position and are sent on their own threads. They come back as result codes that flip the entry's
 * status and refresh its adapter. The page counter cpage is shared by refresh, load-more and the
 * failure path, which rolls it back.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.AreaBanZhuAdapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.AreaMemberAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.MemberInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDisscussMemberFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		SmartListView.OnListViewLoadLinstener {
	/**
	 * Message codes for follow results: 0x1b (27) for a moderator entry, 0x1c (28) for a member
	 * entry, and -0x1b (-27) for a failed request from either list. They must stay distinct from
	 * the codes 1, 2, 131, 132, 1023 and 1024 handled in processHandlerMessage.
	 */
	public static final int WHAT_FOCUS_ADMIN_OPERATE_SUCCESS = 0x1b;
	public static final int WHAT_FOCUS_OPERATE_SUCCESS = 0x1c;
	public static final int WHAT_FOCUS_OPERATE_FAIL = -0x1b;
	private ForumBusiness fbus;

	private SmartListView lv_members;
	private ExpandFullListView lv_banzhu;
	private List<MemberInfo> banzhuList = new ArrayList<>();
	private List<MemberInfo> memberList = new ArrayList<>();
	private AreaBanZhuAdapter mAdapter1;
	private AreaMemberAdapter mAdapter2;
	/**
	 * One-based page to request next. Refresh sets it to 1, load-more increments it before the
	 * request, and loadFailed may decrement it again.
	 */
	private int cpage = 0x1;
	private boolean isshuaxin = false;
	private MSwipeRefreshLayout refreshLayout;

	private int sectionid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.discuss_member_fragment, container, false);
	}

	/**
	 * Passed to both adapters and used by every background thread here to send or post work back
	 * to the main thread.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = getArguments();
		// getArguments() must be non-null here; a missing sectionid key yields 0 from getInt.
		sectionid = bundle.getInt("sectionid");

		fbus = ForumBusinessImpl.getInstance(context);
		initWidget();
		initData();

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		lv_members = (SmartListView) getView().findViewById(R.id.lv_members);
		refreshLayout = (MSwipeRefreshLayout) getView().findViewById(R.id.refreshLayout);
		refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3,
				R.color.color_scheme4);

		refreshLayout.setOnRefreshListener(this);

		View headview = LayoutInflater.from(context).inflate(R.layout.forum_members_head, null);
		// The header, which holds the moderator list, is added before setAdapter, an order that
		// older ListView versions require.
		lv_members.addHeaderView(headview);

		lv_banzhu = (ExpandFullListView) headview.findViewById(R.id.lv_banzhu);

		// This adapter is attached to lv_banzhu only when message 1 is handled after a load.
		mAdapter1 = new AreaBanZhuAdapter(context, banzhuList, handler);

		mAdapter2 = new AreaMemberAdapter(context, memberList, handler);

		lv_members.setAdapter(mAdapter2);
		lv_members.setLoadAbale(true);
		lv_members.setOnListViewLoadLinstener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		getMemberData();
	}

	private void getMemberData() {
		// Copied into a local so the request, the first-page check and the rollback check all use
		// the page asked for, even if refresh or load-more changes cpage while the thread runs.
		int page = cpage;
		new Thread(() -> {
			try {
				HashMap<String, String> map = new HashMap<>();
				map.put("userid", String.valueOf(userId));
				map.put("usertoken", token);
				map.put("sectionid", String.valueOf(sectionid));
				map.put("cpage", String.valueOf(page));
				String jsondata = HttpDataUtil.getJSONData(UrlConstant.getMemberById_url, map);
				JSONObject json = new JSONObject(jsondata);
				// Status 0 is success. Any other status goes to loadFailed without a toast, while
				// a parse error also shows one.
				if (json.getInt("status") == 0) {
					if (refreshLayout.isRefreshing()) {
						// Spinners are stopped as soon as a success status arrives, before
						// parsing. If parsing then throws, loadFailed stops them again.
						handler.sendEmptyMessage(131);
					}
					if (lv_members.isLoading()) {
						handler.sendEmptyMessage(132);
					}
					List<MemberInfo> banzhus = new ArrayList<>(), members = new ArrayList<>();
					// Only page 1 reads the banzhu array, so later pages leave the moderators as
					// they are.
					boolean first = page == 1;
					if (first) {
						JSONArray jsonArray1 = json.getJSONArray("banzhu");
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject temp = jsonArray1.getJSONObject(i);
							MemberInfo mi = new MemberInfo();
							// getString/getInt throw JSONException on a missing key. That ends
							// parsing of this response, and the lists stay as they were.
							mi.setImg_url(temp.getString("UserImage"));
							mi.setUserName(temp.getString("NickName"));

							mi.setStation(temp.getString("DoctorTitle"));
							mi.setHospitalName(temp.getString("HospitalName"));
							mi.setDepartment(temp.getString("PartmentName"));

							mi.setStatus(temp.getInt("isfocus"));
							mi.setUserId(temp.getString("UserID"));
							mi.setGradeNum(temp.getString("GradeNum"));

							banzhus.add(mi);
						}
						JSONArray jsonArray2 = json.getJSONArray("data");
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject temp = jsonArray2.getJSONObject(i);
							MemberInfo mi = new MemberInfo();
							mi.setImg_url(temp.getString("UserImage"));
							mi.setUserName(temp.getString("NickName"));

							mi.setStation(temp.getString("DoctorTitle"));
							mi.setHospitalName(temp.getString("HospitalName"));
							mi.setDepartment(temp.getString("PartmentName"));

							mi.setStatus(temp.getInt("isfocus"));
							mi.setUserId(temp.getString("UserID"));
							mi.setGradeNum(temp.getString("GradeNum"));
							members.add(mi);
						}
					} else {
						JSONArray jsonArray2 = json.getJSONArray("data");
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject temp = jsonArray2.getJSONObject(i);
							MemberInfo mi = new MemberInfo();
							mi.setImg_url(temp.getString("UserImage"));
							mi.setUserName(temp.getString("NickName"));

							mi.setStation(temp.getString("DoctorTitle"));
							mi.setHospitalName(temp.getString("HospitalName"));
							mi.setDepartment(temp.getString("PartmentName"));

							mi.setStatus(temp.getInt("isfocus"));
							mi.setUserId(temp.getString("UserID"));
							mi.setGradeNum(temp.getString("GradeNum"));
							members.add(mi);
						}

					}
					// the shown lists change on the main thread together with their adapters' notice (1, 2),
					// so no layout of the list comes between the change and the notice
					handler.post(() -> {
						if (first) {
							banzhuList.clear();
							memberList.clear();
						}
						banzhuList.addAll(banzhus);
						memberList.addAll(members);
						// On later pages banzhus is empty, yet message 1 still runs whenever
						// moderators exist, attaching the same adapter to lv_banzhu again.
						if (first || banzhuList.size() > 0 && banzhuList != null) {
							processHandlerMessage(handler.obtainMessage(1));
						}
						if (first || memberList.size() > 0 && memberList != null) {
							processHandlerMessage(handler.obtainMessage(2));
							Log.i("wwb", "memberlist size = " + memberList.size());
						}
					});

				} else {
					loadFailed(page);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				loadFailed(page);
				handler.post(() -> Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show());
			}
		}).start();

	}

	/**
	 * Runs on the main thread. Example: load-more raises cpage from 2 to 3 and page 3 fails; cpage
	 * still equals 3, so it drops back to 2 and the next load-more asks for page 3 again. If a
	 * refresh reset cpage to 1 meanwhile, the values differ and nothing changes. Page 1 is never
	 * rolled back.
	 */
	private void loadFailed(int page) {
		handler.post(() -> {
			refreshLayout.setRefreshing(false);
			lv_members.setLoading(false);
			if (page > 1 && cpage == page) {
				cpage--;
			}
		});
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			lv_banzhu.setAdapter(mAdapter1);
			break;
		case 2:
			// The adapter receives the same list instance that the loader fills on the main thread.
			mAdapter2.setList((ArrayList<MemberInfo>) memberList);
			break;
		case 131:
			refreshLayout.setRefreshing(false);
			break;
		case 132:
			lv_members.setLoading(false);
			break;
		case WHAT_FOCUS_ADMIN_OPERATE_SUCCESS:
			String str1 = "取消关注成功";
			// arg2 is the follow state the request was sent with: 0 becomes 1, 1 becomes 0, and
			// any other value only changes the toast. msg.obj is the list position boxed by
			// guanZhuBZ.
			int status1 = msg.arg2;
			switch (status1) {
			default:
				str1 = "操作成功！";
				break;
			case 0:
				banzhuList.get((Integer) msg.obj).setStatus(1);
				str1 = "关注成功";
				break;
			case 1:
				str1 = "取消关注成功";
				banzhuList.get((Integer) msg.obj).setStatus(0);
				break;
			}
			Toast.makeText(context, str1, Toast.LENGTH_SHORT).show();
			mAdapter1.notifyDataSetChanged();
			break;
		case WHAT_FOCUS_OPERATE_SUCCESS:
			String str2 = "取消关注成功";
			// Same flip as the moderator case, applied to memberList at the position boxed by
			// guanZhuCY.
			int status = msg.arg2;
			switch (status) {
			default:
				str2 = "操作成功！";
				break;
			case 0:
				memberList.get((Integer) msg.obj).setStatus(1);
				str2 = "关注成功";
                break;
			case 1:
				memberList.get((Integer) msg.obj).setStatus(0);
				str2 = "取消关注成功";
				break;
			}
			Toast.makeText(context, str2, Toast.LENGTH_SHORT).show();
			mAdapter2.notifyDataSetChanged();
			break;
		// Carries no position, so no entry changes. Exceptions in the request threads send no
		// message at all, so they show no toast.
		case WHAT_FOCUS_OPERATE_FAIL:
            Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();
            break;
			// follow/unfollow request from the member list adapter (arg1 = position, arg2 = current focus state)
			case 1024:
				positoin = msg.arg1;
				isfouce = msg.arg2;
				// The current state is passed on as focus, with any nonzero value sent as 1. type
				// is always 1 here, and the success case flips the stored state.
				if(isfouce == 0){
					guanZhuCY(1,0);
				}else {
					guanZhuCY(1,1);
				}
				break;
			// follow/unfollow request from the moderator list adapter (arg1 = position, arg2 = current focus state)
			case 1023:
				positoin = msg.arg1;
				isfouce = msg.arg2;
				if(isfouce == 0){
					guanZhuBZ(1,0);
				}else {
					guanZhuBZ(1,1);
				}
				break;
			
		}
	}
	/**
	 * Position and state of the latest follow request. Cases 1023 and 1024 write them, and
	 * guanZhuBZ or guanZhuCY reads them right after.
	 */
	private int positoin;
	private int isfouce;
	private void guanZhuBZ(int type, int focus) {
		// A zero result from note_Intent is treated as no network and only shows a toast.
		if (NetworkDetector.note_Intent(context) != 0) {
		// Read into pos before the thread starts, so a later request that overwrites positoin does
		// not change which entry this one targets or which position the result message reports.
		int pos = positoin;
		new Thread(() -> {
			try {
				// UserID is parsed as an int. A non-numeric id or a position no longer in the list
				// lands in the catch and sends nothing.
				int b = fbus.focusUserOrBBSSection(userId, token, Integer.parseInt(banzhuList.get(pos).getUserId()), type, focus);
				if (b == 0) {
					handler.obtainMessage(WHAT_FOCUS_ADMIN_OPERATE_SUCCESS, type, focus, pos).sendToTarget();
				} else {
					handler.obtainMessage(WHAT_FOCUS_OPERATE_FAIL, type, focus).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		} else {
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		}
	}

	private void guanZhuCY(int type, int focus) {
		if (NetworkDetector.note_Intent(context) != 0) {
		int pos = positoin;
		new Thread(() -> {
			try {
				// Same flow as guanZhuBZ but on memberList. It answers with
				// WHAT_FOCUS_OPERATE_SUCCESS so the member adapter is refreshed.
				int b = fbus.focusUserOrBBSSection(userId, token, Integer.parseInt(memberList.get(pos).getUserId()), type, focus);
				if (b == 0) {
					handler.obtainMessage(WHAT_FOCUS_OPERATE_SUCCESS, type, focus, pos).sendToTarget();
				} else {
					handler.obtainMessage(WHAT_FOCUS_OPERATE_FAIL, type, focus).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		} else {
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) != 0) {
			// Resetting to page 1 makes the loader clear both lists before adding the reply.
			cpage = 1;
			getMemberData();
		} else {
			refreshLayout.setRefreshing(false);
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onListViewLoad() {
		if (NetworkDetector.note_Intent(context) != 0) {
			// Incremented before the request; loadFailed undoes this if that page fails while
			// cpage is unchanged.
			cpage++;
			getMemberData();
		} else {
			lv_members.setLoading(false);
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

}
