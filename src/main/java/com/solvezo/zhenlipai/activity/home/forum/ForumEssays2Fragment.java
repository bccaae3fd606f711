/*
 * Shows forum essays for one section under a horizontal strip of sections, with two tabs that
 * switch between two essay lists from the same response. initData and getdata fetch a
 * ForumOfferBean for sectionId and page on a new thread. On success they post message 1 with the
 * origin in arg1 and the page in arg2; when getdata fails it posts message 2 with the page in
 * arg1. processHandlerMessage merges the reply into essays1 and essays2, rebuilds essays from the
 * tab chosen by type, and saves the newest essay time under keys built from userId. A section
 * click, refresh or load-more resets or advances page before calling getdata, and onActivityResult
 * edits the essay picked by the last list click.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ForumEssayAdapter;
import com.solvezo.zhenlipai.adapter.ForumEssays_2_HeaderAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumOfferBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ForumEssays2Fragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener, BaseRecyclerViewAdapter.OnRecyclerViewClickListener {

	private final String TAG = "ForumEssays2Fragment";
	private ProgressBar progressBar;
	private YListView listView;
	private ForumEssayAdapter essayAdapter;
	private View view;
	private ForumOfferBean bean=new ForumOfferBean();
	private ArrayList<Essay> essays=new ArrayList<Essay>();
	/**
	 * essays1 and essays2 collect every loaded page for tab 1 and tab 2; essays is the list
	 * actually shown, rebuilt from one of them.
	 */
	private ArrayList<Essay> essays1=new ArrayList<Essay>();
	private ArrayList<Essay> essays2=new ArrayList<Essay>();
	private boolean flag=false;
	/**
	 * sectionId 0 is sent until a section is clicked; type 1 or 2 is the selected tab and decides
	 * which list fills essays.
	 */
	private int page=1,sectionId=0,type=1;
	private MyRecyclerView recyclerView;
	private ForumEssays_2_HeaderAdapter adapter;
	private TextView tv1,tv2;
	/**
	 * Index into essays from the last list click, used by onActivityResult.
	 */
	private int position;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_essays_2_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		// Both adapters start on the lists of an empty ForumOfferBean; processHandlerMessage later
		// gives them new data.
		essayAdapter=new ForumEssayAdapter(getActivity(), ForumBusinessImpl.getInstance(context), userId, token, (ArrayList<Essay>) bean.getEssays1());
		adapter=new ForumEssays_2_HeaderAdapter(R.layout.forum_essays_2_header_item, bean.getbBSSections());
		adapter.setOnRecyclerViewClickListener(this);
	}

	@Override
	protected void initWidget() {
		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
		listView = (YListView) getView().findViewById(R.id.listview);
		view=LayoutInflater.from(context).inflate(R.layout.forum_essays_2_header, listView, false);
		recyclerView=(MyRecyclerView) view.findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
		// The horizontal layout lets the section strip scroll sideways inside the list header.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
		
		tv1=(TextView) view.findViewById(R.id.tv1);
		tv1.setOnClickListener(this);
		tv2=(TextView) view.findViewById(R.id.tv2);
		tv2.setOnClickListener(this);
		
		
		
		
		
		// Load-more stays off until a reply with essays arrives.
		listView.setPullLoadEnable(false, true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.addHeaderView(view);
		listView.setAdapter(essayAdapter);
	}

	@Override
	protected void initData() {
		// Once any fetch has succeeded, initData does nothing, so later reloads go through
		// getdata.
		if (flag) {
			return;
		}
		if (NetworkDetector.note_Intent(context)==0) {
			return;
		}
		new Thread(()->{
			try {
				// arg1 tags where the load came from and obj carries the fetched bean.
				// processHandlerMessage uses arg1 to decide which latest-time keys to save and whether
				// to call listener.
				ForumOfferBean result=ForumBusinessImpl.getInstance(context).getForumOfferBean(userId, token, sectionId, page);
				if (result!=null) {
					flag=true;
					Message message=new Message();
					message.obj=result;
					message.arg1=1;
					message.arg2=page;
					message.what=1;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// The progress bar is hidden on the UI thread whether or not the fetch worked;
				// this is skipped once the activity is gone or finishing, and any error here is
				// ignored.
				try {
					FragmentActivity activity = getActivity();
					if (activity!=null&&!activity.isFinishing()) {
						activity.runOnUiThread(()->progressBar.setVisibility(View.GONE));
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
	
	private void getdata() {
		// The page is copied so that arg2 and the failure message name the page this thread asked
		// for, even if page changes before the reply.
		int requestPage=page;
		new Thread(()->{
			try {
				ForumOfferBean result=ForumBusinessImpl.getInstance(context).getForumOfferBean(userId, token, sectionId, requestPage);
				if (result!=null) {
					flag=true;
					Message message=new Message();
					message.obj=result;
					message.arg1=2;
					message.arg2=requestPage;
					message.what=1;
					handler.sendMessage(message);
				}else {
					// A null result and a thrown exception both post message 2 with the requested
					// page in arg1.
					handler.obtainMessage(2, requestPage, 0).sendToTarget();
				}
			} catch (Exception e) {
				handler.obtainMessage(2, requestPage, 0).sendToTarget();
				e.printStackTrace();
			}finally {
				try {
					FragmentActivity activity = getActivity();
					if (activity!=null&&!activity.isFinishing()) {
						activity.runOnUiThread(()->progressBar.setVisibility(View.GONE));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// Refresh restarts at page 1, which makes processHandlerMessage clear essays1 and
			// essays2 before adding the new essays.
			page=1;
			getdata();
		}
	}
	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// page moves forward first; message 2 lowers it again if this page fails.
			page++;
			getdata();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg, long id) {
		// A stored isTourist value of 2 sends the user to registration and leaves position as it
		// was.
		if (spu.loadIntPrefer("isTourist")==2) {
			touristRegister(getActivity(), 0);
			return ;
		}
		// The click index is 2 higher than the essays index; for example, index 4 selects
		// essays[2].
		position=arg-2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1:
			// The chosen tab is colored and the other greyed, and essays is rebuilt at once from
			// the cached list without a fetch.
			tv1.setTextColor(Color.parseColor("#29b8ee"));
			tv2.setTextColor(Color.parseColor("#b2b2b2"));
			type=1;
			essays.clear();
			essays.addAll(essays1);
			essayAdapter.setList(essays);
			essayAdapter.notifyDataSetChanged();
			break;
			
		case R.id.tv2:
			tv1.setTextColor(Color.parseColor("#b2b2b2"));
			tv2.setTextColor(Color.parseColor("#29b8ee"));
			type=2;
			essays.clear();
			essays.addAll(essays2);
			essayAdapter.setList(essays);
			essayAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRecyclerClick(int position) {
		progressBar.setVisibility(View.VISIBLE);
		page=1;
		// Switching section reloads page 1 of that section, which replaces both tab lists.
		sectionId=bean.getbBSSections().get(position).getId();
		getdata();
	}
	
	@Override
	public boolean onRecyclerLongClick(int position) {
		// Long clicks are not consumed.
		return false;
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			bean=(ForumOfferBean) msg.obj;
			// The section strip takes the sections of every reply, empty or not.
			adapter.setmData(bean.getbBSSections());
			listView.setVisibility(View.VISIBLE);
			listView.stopRefresh();
			listView.stopLoadMore();
			// For example, page 1 returns 5 and 3 essays: essays1 and essays2 are cleared and
			// refilled, and tab 1 shows 5; a later page 2 appends to both lists.
			if (bean.getEssays1().size()>0||bean.getEssays2().size()>0) {
				essays.clear();
				if (msg.arg2==1) {
					essays1.clear();
					essays2.clear();
				}
				essays1.addAll((ArrayList<Essay>)bean.getEssays1());
				essays2.addAll((ArrayList<Essay>)bean.getEssays2());
				
				if (type==1) {
					essays.addAll(essays1);
				}else {
					essays.addAll(essays2);
				}
				
				if (essays.size()>0) {
					listView.setPullLoadEnable(true, true);
					essayAdapter.setList(essays);
					essayAdapter.notifyDataSetChanged();
					listView.setRefreshTime(CalendarUtils.getTime());
					
					try {
						// The newest time is taken from the first shown essay; both origins save
						// it under "latest" plus userId, initData then calls listener.getTimeData,
						// and getdata also saves it under "latestTemp" plus userId.
						String str=msg.arg1==1?"initData":"getdata";
						String latests=essays.get(0).getTime();
						if (latests!=null&&!latests.equals("")) {
							if (TextUtils.equals("initData", str)) {
								spu.save("latest"+userId, latests);
								listener.getTimeData();
							}else if (TextUtils.equals("getdata", str)) {
								spu.save("latest"+userId, latests);
								spu.save("latestTemp"+userId, latests);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}else {
					// A reply with essays only for the tab not shown ends here: both lists grow,
					// but the shown list stays empty.
					try {
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else {
				// With both lists empty, load-more is turned off; only a page-1 reply also clears
				// what is shown, so an empty later page keeps the earlier essays.
				listView.setPullLoadEnable(false, true);
				if (msg.arg2==1) {
					essays.clear();
					essays1.clear();
					essays2.clear();
					essayAdapter.setList(essays);
					essayAdapter.notifyDataSetChanged();
				}
				try {
					Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
		case 2:
			// A failed fetch stops the spinners, and a failed later page is asked for again.
			listView.stopRefresh();
			listView.stopLoadMore();
			// For example, load-more moves page from 3 to 4 and page 4 fails, so page returns to
			// 3; a reply for a page that is no longer current leaves page unchanged.
			if (page==msg.arg1 && page>1) {
				page--;
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("mDiscoveryFragment", "f2-onActivityResult requestCode" + requestCode);
		Log.i("mDiscoveryFragment", "f2-onActivityResult requestCode" + resultCode);
		// A deleted essay is also dropped from essays1 and essays2, since the next tab switch or
		// load rebuilds essays from them.
		if (requestCode==2) {
			if (resultCode==4) {
				Essay essay = essays.get(position);
				essays.remove(essay);
				essays1.remove(essay);
				essays2.remove(essay);
				essayAdapter.setList(essays);
				essayAdapter.notifyDataSetChanged();
			}else {
				// Any other result replaces the shown essay with the essay extra; only essays is
				// updated here.
				Essay essay = null;
				if (data!=null) {
					essay=data.getParcelableExtra("essay");
				}
				if (essay!=null) {
					essays.set(position, essay);
					essayAdapter.setList(essays);
					essayAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	
	
	
	/**
	 * Worker threads post to this handler, and processHandlerMessage handles the messages it
	 * receives.
	 */
	private Handler handler = new WeakHandler(this);

	/**
	 * 更新时间的自定义回调函数
	 */
	public interface MyTestListener00 {
		/**
		 * Called only after an initData reply, once its newest essay time has been saved under
		 * "latest" plus userId.
		 */
		public void getTimeData();
	}
	/**
	 * Set through setMytestListener00; processHandlerMessage calls it after the first load.
	 */
	private MyTestListener00 listener;
	
	public void setMytestListener00(MyTestListener00 myTestListener00){
		this.listener = myTestListener00;
	}
}
