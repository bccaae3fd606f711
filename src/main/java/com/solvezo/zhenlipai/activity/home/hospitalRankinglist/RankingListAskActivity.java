/*
 * Shows a paged list of questions for the given datatype. Each page is fetched on a worker thread
 * and handed to MyHandler as message 1 on success or message 2 on failure. cpage drives paging:
 * page 1 clears the accumulated asks_all, and each load-more raises it and appends. When the total
 * count is zero and the server sends a default list, that list is shown in place of the normal
 * one. Screens opened for result either reload from page 1 or patch one item's answer count in
 * place.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.AskDefaultAdapter;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankingListAskListAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskMainBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院排行榜_问答列表
 */
public class RankingListAskActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener{
	private ImageView back_iv,btn2_iv;
	private TextView title_tv, search_tv;
	private RelativeLayout hasdata_layout;
	private LinearLayout defaultdata_layout;
	private RankingListAskListAdapter askListAdapter;
	private SmartListView smartlistview;
	private MyListView myListView;
	private ProgressBar load_pg;
	/**
	 * Set to null when a fetch throws, which is how the finally block tells failure from success.
	 */
	private AskMainBean askMainBeen = new AskMainBean();
	/**
	 * Holds only the latest fetched page, while asks_all accumulates every page and is the list
	 * the adapter shows.
	 */
	private List<AskListBean> asks_page = new ArrayList<AskListBean>();
	private List<AskListBean> asks_all = new ArrayList<AskListBean>();
	private List<String> defaultList = new ArrayList<String>();
	/**
	 * One-based page number, raised by onListViewLoad before a fetch and lowered again when that
	 * fetch cannot happen or fails.
	 */
	private int cpage = 1;

	private int itemPos;		//点击回复的item位置，用于回调时更新数据

	private int onItemPos;	//点击ListView的item的位置，用于回调再返回该位置更新数据

	/**
	 * Sent to the server with every fetch and forwarded to every screen this one opens.
	 */
	private int datatype;

	private int commenttype;

	private int askCount;	//问答总数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_ask_list_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		datatype = getIntent().getIntExtra("datatype",0);
		commenttype = getIntent().getIntExtra("commenttype",0);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// The adapter gets the handler; message 0 below expects the tapped row position in arg1
		// and its AskListBean in obj.
		askListAdapter = new RankingListAskListAdapter(0, handler, userId, token, context, asks_all);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		//返回按钮
		back_iv = (ImageView)findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		//标题
		title_tv = (TextView)findViewById(R.id.title);
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("问答");
		
		btn2_iv = (ImageView)findViewById(R.id.btn2_iv);
		btn2_iv.setImageResource(R.drawable.hosranklist_ask_mine);
		btn2_iv.setVisibility(View.VISIBLE);
		
		hasdata_layout = (RelativeLayout) findViewById(R.id.hasdata_layout);
		search_tv = (TextView) findViewById(R.id.search_tv);
		search_tv.setOnClickListener(this);
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		smartlistview = (SmartListView) findViewById(R.id.smartlistview);
		smartlistview.setAdapter(askListAdapter);
		// Enables load-more, which calls onListViewLoad.
		smartlistview.setLoadAbale(true);
		smartlistview.setOnListViewLoadLinstener(this);
		smartlistview.setOnItemClickListener(this);
		defaultdata_layout = (LinearLayout) findViewById(R.id.default_ll);
		myListView = (MyListView) findViewById(R.id.mylistview);
	}

	@Override
	protected void initData() {
		super.initData();
		//检查网络状态
		if (NetworkDetector.note_Intent(context)==0) {//没有网络
			Toast toast = Toast.makeText(context, "当前网络不可用，请检查网络连接！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
			if (cpage > 1) {	//上拉加载时退回页码并结束加载
				cpage--;
				smartlistview.setLoading(false);
			}
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						// All values go out as strings; for example, cpage 3 is sent as "3".
						askMainBeen = RankhosConn.getAskListFromHttp(userId+"",token,datatype+"",cpage+"");
					}catch(Exception e){
						askMainBeen = null;
						e.printStackTrace();
					}finally{
						// A bean goes to message 1. A failed fetch sends message 2, which ends the
						// load.
						if(askMainBeen !=null){
							asks_page = askMainBeen.getAsklist();
							// The total is taken from the first page only, so later pages never
							// change the count shown in the title.
							if(cpage == 1){
								askCount = askMainBeen.getDatacount();
							}
							defaultList = askMainBeen.getAskDefaultList();
							handler.sendEmptyMessage(1);   //加载list数据
						}else{
							handler.sendEmptyMessage(2);   //加载失败
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	private MyHandler handler = new MyHandler();
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				itemPos = msg.arg1;
				AskListBean bean = (AskListBean) msg.obj;
				Intent in = new Intent(context, PublishAskActivity.class);
				in.putExtra("askbean", bean);//点击回复，把点击的这条数据传到下个页面的数据
				in.putExtra("type", commenttype);
				// Request code 2 is handled in onActivityResult by adding one to this item's
				// answer count.
				startActivityForResult(in, 2);
				break;
			case 1:
				if(smartlistview.isLoading()){
					smartlistview.setLoading(false);
				}
				load_pg.setVisibility(View.GONE);
				
				// Page 1 replaces everything shown before, while any later page is appended.
				if (cpage == 1) {
					asks_all.clear();
					askListAdapter.notifyDataSetChanged();
					title_tv.setText("问答");
				}
				// The fallback applies only when the total is zero and default entries exist; in
				// that branch asks_page is not appended.
				if (askCount == 0 && defaultList != null && defaultList.size() >0) {
					hasdata_layout.setVisibility(View.GONE);
					defaultdata_layout.setVisibility(View.VISIBLE);
					myListView.setAdapter(new AskDefaultAdapter(context, defaultList));
				}else {
					if (asks_page != null && asks_page.size() > 0) {
						asks_all.addAll(asks_page);
						title_tv.setText("问答（"+askCount+"）");
					}
				}
				// If nothing has accumulated, for example an empty first page with no defaults,
				// both layouts keep their current visibility.
				if (asks_all.size() > 0) {
					defaultdata_layout.setVisibility(View.GONE);
					hasdata_layout.setVisibility(View.VISIBLE);
					askListAdapter.setItems(asks_all);
					askListAdapter.notifyDataSetChanged();
				}

				break;
			case 2:
				// 加载失败：结束加载，失败的页下次重新请求
				if(smartlistview.isLoading()){
					smartlistview.setLoading(false);
				}
				load_pg.setVisibility(View.GONE);
				// For example, if loading page 2 fails, cpage returns to 1 and the next scroll
				// asks for page 2 again.
				if (cpage > 1) {
					cpage--;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
    @Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The tapped position is used directly as an index into asks_all.
        if (asks_all != null && asks_all.size() > 0) {
			onItemPos = position;
			Intent intent = new Intent(context, RankingListAskDetialActivity.class);
			intent.putExtra("askbean", asks_all.get(position));	//点击每一个Item，把问答提问数据的bean传过去
			intent.putExtra("datatype",datatype);
			intent.putExtra("commenttype",commenttype);	//把当前点击的页面的类型传过去
			// Request code 4 expects the detail screen to return the current answer count as
			// "answerNum".
			startActivityForResult(intent, 4);	//传递值给问答详情页面，然后传递回来的值进行处理
		}
	}

	@Override
    @Instrumented
	public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			Intent intent = new Intent(context, RankingListMyAskActivity.class);
			intent.putExtra("datatype",datatype);
			intent.putExtra("commenttype",commenttype);

			// Request code 3 makes the list reload from page 1 when this screen returns with
			// RESULT_OK.
			startActivityForResult(intent, 3);
			break;
		case R.id.search_tv:
			Intent searchIntent = new Intent(context, AskSearchActivity.class);
			searchIntent.putExtra("datatype",datatype);
			searchIntent.putExtra("commenttype",commenttype);	//把当前点击的页面的类型传过去
			startActivity(searchIntent);
			break;
			
		case R.id.comment_layout:
			Intent in = new Intent(context, PublishAskActivity.class);
			in.putExtra("type", commenttype);//问答提问进来
			startActivityForResult(in, 1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onListViewLoad() {
		// The page is raised before fetching; initData or message 2 lowers it again if the fetch
		// cannot complete.
		cpage++;
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results leave the list untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				cpage = 1;	//刷新列表时,置1,要从第一页开始刷新起
				initData();
			}else if(requestCode == 2){	//回复接口回调，然后刷新当前Item的界面
				// The count is updated locally without a refetch; for example, an item showing 3
				// answers becomes 4.
				asks_all.get(itemPos).setAnswerNum((asks_all.get(itemPos).getAnswerNum()+1));
				askListAdapter.setItems(asks_all);
				askListAdapter.notifyDataSetChanged();
			}else if (requestCode == 3) {
				cpage = 1;	//刷新列表时,置1,要从第一页开始刷新起
				initData();
			}else if (requestCode == 4) {
				if (data != null) {
					int anserNum = data.getIntExtra("answerNum", 0);
					// A missing extra defaults to 0, and any count that is not positive leaves the
					// item unchanged.
					if (anserNum > 0) {
						asks_all.get(onItemPos).setAnswerNum(anserNum);
						askListAdapter.setItems(asks_all);
						askListAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
