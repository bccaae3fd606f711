/*
 * Shows a paged list of the users who tipped a post or a reply. The post id, data type and tip
 * count come from the launching intent. getData runs each request on a background thread and hands
 * the outcome back to processHandlerMessage through handler messages tagged with the page asked
 * for. A pull-to-refresh restarts at page 1 and a load-more asks for the next page. A failed or
 * empty later page moves the page counter back. Rows build up in all_articles, the list the
 * adapter is bound to.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumShangUsersAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * App打赏论坛列表
 */
public class ForumShangListActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {
	private TextView none,title;
	private YListView listView;
	private ProgressBar loading_pb;

	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
	
	public static int position = 0;
	/**
	 * Current page number, starting at 1. onRefresh resets it to 1, onLoadMore raises it, and a
	 * DATA_OVER or NET_ERROR reply for a later page lowers it again.
	 */
	private int page = 1;

	/**
	 * Every row shown so far. initInstance hands this same list to the adapter, and it is cleared
	 * only when a page 1 reply arrives.
	 */
	private ArrayList<DashangUserBean> all_articles = new ArrayList<DashangUserBean>();
	/**
	 * Holds only the most recent page. The handler replaces it with the page a reply carries, and
	 * updateList appends it to all_articles.
	 */
	private ArrayList<DashangUserBean> page_articles = new ArrayList<DashangUserBean>();
	private ForumShangUsersAdapter adapter;

	private ForumBusiness ssb;
	private String getJifenUser;
	
	private int postId,dashangnum;
	
	private int datatype;//0,帖子打赏；1，回复打赏

	private Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initWidget writes dashangnum into the title, so the intent must be
		// read first. initInstance sets the adapter on listView, so the widgets must exist.
		// initData may start a request that uses ssb. Any exception in these steps is only logged.
		try {
			setContentView(R.layout.activity_kayanfuwu_bofuweixinlist);
			getIntentData();
			initWidget();
			initInstance();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("eee", "eee="+e.toString());
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// The intent is expected to carry extras. A missing int key reads as 0 and a missing
		// getJifenUser reads as null.
		Bundle bundle = getIntent().getExtras();
		postId = bundle.getInt("postId");
		datatype = bundle.getInt("datatype");
		getJifenUser = bundle.getString("getJifenUser");
		dashangnum = bundle.getInt("dashangnum");
	}

	/********功能函数区*********/
	/**
	 * Description:初始化数据.
	 * @return: void
	 */
	@Override
	protected void initData() {
		super.initData();

		// A result of 0 from note_Intent is handled as offline: the empty view is shown and no
		// request starts.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			listView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		}
		else {
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
	}
	
	
	/**
	 * Description:初始化数据继承类.
	 * @return: void
	 */
	@Override
	protected void initInstance() {
		super.initInstance();
		ssb = ForumBusinessImpl.getInstance(context);
		
		adapter = new ForumShangUsersAdapter(context, spu, userId, token, all_articles);
		listView.setAdapter(adapter);
		
	}


	/**
	 * Description:初始化控件.
	 * @return: void
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		View back_iv =findViewById(R.id.bowuwx_back_iv);
		if (back_iv!=null) {
			back_iv.setOnClickListener(v -> finish());
		}

		title = (TextView) findViewById(R.id.title);
		title.setText(dashangnum + "人打赏");
		title.setVisibility(View.VISIBLE);
		
		none = (TextView)findViewById(R.id.none);
		listView = (YListView)findViewById(R.id.article_list);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			if (all_articles != null) {
				all_articles.size();
			}
		});

		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		}
		else {
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
	}
	
	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopLoadMore();
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		}
		else {
			// The page is raised before getData so the request captures the new number. If that
			// page fails or comes back empty, the handler lowers it again.
			page++;
			getData();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private static final int DATA_OVER = -2;
	private static final int NET_ERROR = -1;
	private static final int UPDATE_LIST = 1;
	
	@Override
	public void processHandlerMessage(Message msg) {
		// A reply for a page that a refresh has since replaced only ends its load-more.
		if (msg.arg1 != 0 && msg.arg1 != page) {
			listView.stopLoadMore();
			return;
		}
		// Example: during a load-more of page 3 the user refreshes and page becomes 1, so the late
		// reply with arg1 3 only stops the load-more above. Messages with arg1 0, sent by getData
		// when offline, always get past that check.
		loading_pb.setVisibility(View.GONE);
		switch (msg.what) {
		case DATA_OVER:
			if (page == 1) {
				listView.setVisibility(View.GONE);
				none.setVisibility(View.VISIBLE);
				listView.stopRefresh();
			} else {
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				// An empty later page is not kept as the current page. For example, an empty page
				// 3 puts the counter back to 2 and turns load-more off.
				page = page - 1;
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, true);
			}
			break;
		case UPDATE_LIST:
			// msg.obj is the non-empty result list built in getData's worker thread.
			page_articles = (ArrayList<DashangUserBean>) msg.obj;
			updateList();
			break;
		case NET_ERROR:
			if (page == 1) {
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				listView.stopRefresh();
				Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
			} else {
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				page = page - 1;
				listView.stopLoadMore();

				Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	private void updateList() {
		listView.setVisibility(View.VISIBLE);
		none.setVisibility(View.GONE);
		// A page 1 reply replaces everything shown so far and stamps the refresh time. A later
		// page is appended.
		if (page == 1) {
			all_articles.clear();

			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
		// A page with fewer than 10 rows is taken as the last one: 7 rows turns load-more off.
		// Exactly 10 rows keeps it on, and if the next page is empty, DATA_OVER turns it off.
		if (page_articles.size() < 10) {
			listView.setPullLoadEnable(false, true);
		} else {
			listView.setPullLoadEnable(true, true);
		}
		all_articles.addAll(page_articles);
		
		adapter.setCases(all_articles);
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * Description:刷新时显示时间.
	 * @return: String
	 */
	private String timeFormat() {
		// The pattern comes from the dataformat string resource. java.sql.Date is used here only
		// as a java.util.Date.
		SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		Date date = new Date(System.currentTimeMillis());
		return format.format(date);
	}
	
	private void getData() {
		if (NetworkDetector.note_Intent(context) != 0) {
			// Clearing is harmless even when this is the list from the previous reply, because
			// updateList has already copied its rows into all_articles with addAll.
			if (page_articles != null) {
				page_articles.clear();
			} else {
				page_articles = new ArrayList<DashangUserBean>();
			}
			// Captured so that later changes to page affect neither this request nor the arg1 tag
			// on its reply.
			final int reqPage = page;
			// The request runs off the main thread. Results reach the UI only through handler
			// messages, which carry the page asked for in arg1.
			new Thread(() -> {
                try {
                    ArrayList<DashangUserBean> result;
                    // When the isTourist preference is 2, a fixed id and token are sent instead of
                    // the session's userId and token.
                    if (spu.loadIntPrefer("isTourist") == 2) {
						//游客
						result = ssb.getShangUsersById2Http(Integer.parseInt("1093"), "TOURIST_TOKEN", postId, datatype, reqPage);
                    } else {
						result = ssb.getShangUsersById2Http(userId, token, postId, datatype, reqPage);
                    }

                    // A null list and an empty list become DATA_OVER. On page 1 that shows the
                    // empty view rather than a toast. An exception becomes NET_ERROR.
                    if (result != null) {
                        if(result.size() > 0 ){
                            handler.obtainMessage(UPDATE_LIST, reqPage, 0, result).sendToTarget();
                        } else {
                            handler.obtainMessage(DATA_OVER, reqPage, 0).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(DATA_OVER, reqPage, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.obtainMessage(NET_ERROR, reqPage, 0).sendToTarget();
                    e.printStackTrace();
                }
            }).start();
		} else {
			// This path and a failed request send NET_ERROR.
			handler.sendEmptyMessage(NET_ERROR);
		}
	}
	
}
