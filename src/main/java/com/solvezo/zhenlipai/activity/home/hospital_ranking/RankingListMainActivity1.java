/*
 * Shows a ranking screen: a background thread loads the ranking groups, then a handler message
 * fills a main list, a title list and a rotating strip of news tips on the UI side. Two handlers
 * share processHandlerMessage and are told apart by message target: handler carries the load
 * result, and mHandler carries the marquee ticks that the upDateSeekBar runnable keeps
 * rescheduling between onResume and onPause. Titles, tips, dwell times and tip views are rebuilt
 * on every load, and viewPosition is the shared cursor between the tick code and the runnable. A
 * horizontal scroll slides a title panel into view to jump to a group.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankingListMainFatherAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.NewsBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean1;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.AlwaysMarqueetextView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLDynamicTitleAdapter;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class RankingListMainActivity1 extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener {

	private MSwipeRefreshLayout refreshLayout;
	private ListView titleListview;
	private ListView listView;
	private ProgressBar progressBar;
	private TextView noData;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private LockableHorizontalScrollView horizontalScrollView;
	private ImageView cover;
	private LinearLayout toptipslay_ll;
	private GDLHospitalBusiness hospitalBusiness;

	private RankingListMainFatherAdapter fatherAdapter;
	private GDLDynamicTitleAdapter titleAdapter;
	private List<RanklistMainBean1> mainBean1List = new ArrayList<RanklistMainBean1>();
	
	private int screenWidth;
	/**
	 * True while the title panel is scrolled into view; the back-and-forth toggle in onClick
	 * depends on it.
	 */
	private boolean section;

	private upDateSeekBar update;
	/**
	 * One inflated tip row per non-null tip text, in tip order; only one of them is visible at a
	 * time.
	 */
	private final ArrayList<View> views = new ArrayList<View>();

	/**
	 * Dwell time in milliseconds for each entry of newsBeanList, at the same index as topTips.
	 */
	private final List<Integer> newsTimes = new ArrayList<Integer> ();
	
	/**
	 * Starts at 1 because a load shows view 0 directly, so the first tick moves on to the second
	 * tip.
	 */
	private int viewPosition = 1;

	private final List<String> topTips = new ArrayList<String>();
	private List<NewsBean> newsBeanList = new ArrayList<NewsBean>();

	/**
	 * Drives the news marquee: each run posts one tick to mHandler, then reschedules itself using
	 * the dwell time of the tip at viewPosition (the first tip after a wrap), or 25000 ms when there
	 * are no times.
	 */
	class upDateSeekBar implements Runnable{//咨询循环播放跑马灯
		@Override
		public void run() {
			mHandler.sendMessage(Message.obtain());
            if(newsTimes.size() > 0) {
                // The tick just queued has not run yet, so viewPosition still points at the tip it
                // is about to show, and this delay is that tip's dwell time.
                int length = newsTimes.get(viewPosition < newsTimes.size() ? viewPosition : 0);
                mHandler.postDelayed(update,length);
            } else {
                mHandler.postDelayed(update, 25000L);
            }
            if (topTips.size() > 0 && viewPosition < topTips.size() && topTips.get(viewPosition) != null) {
                Log.i("定时str-----",topTips.get(viewPosition));
                Log.i("定时strlength-----",""+topTips.get(viewPosition).length());
                // The logged value uses the same formula as the dwell time in
                // processHandlerMessage, before the 8000 ms floor.
                Log.i("定时strtime-----",""+(topTips.get(viewPosition).length() - 23) * 650);
            }
		}
	}
	
	
	Handler mHandler = new WeakHandler(this);

	Handler handler = new WeakHandler(this);

	@Override
	public void processHandlerMessage(Message msg) {
		Handler target = msg.getTarget();
		if (mHandler == target) {

			if (views != null && views.size() > 0) {
				// Wraps the cursor after the last news item. With 3 items and viewPosition 2, view
				// 2 is shown and the cursor becomes 3; the next tick resets it to 0.
				if (viewPosition >= newsBeanList.size()) {
					viewPosition = 0;
				}
				for (int i = 0; i < views.size(); i++) {
					View view = views.get(i);
					// The modulo keeps the index inside views, which can be shorter than
					// newsBeanList when some tip texts are null.
					if (i == viewPosition % views.size()) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.GONE);
					}
				}
				viewPosition++;
			}
		}else{
			// Any message not sent by mHandler is treated as a load result, so the spinner is
			// hidden even if the load failed.
			progressBar.setVisibility(View.GONE);
			
			if(msg.what == 1){
				if(refreshLayout.isRefreshing()){
					refreshLayout.setRefreshing(false);
				}
				
				// mainBean1List is null when the business call returns null; if the call throws,
				// the previous list is kept.
				if(mainBean1List != null && mainBean1List.size() > 0){
					noData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					
					fatherAdapter.setItems(mainBean1List);
					fatherAdapter.notifyDataSetChanged();;
					
					// One title per group in list order, so a title's position is also the row
					// position of its group in listView, which onItemClick relies on.
					List<String> titles = new ArrayList<String>();
					for(RanklistMainBean1 main1 : mainBean1List){
						titles.add(main1.getTitle());
					}
					
					titleAdapter.setItems(titles);
					titleAdapter.notifyDataSetChanged();
					// Only the first group's news feeds the tip strip.
					newsBeanList = mainBean1List.get(0).getNewsBeanList();
					toptipslay_ll.setVisibility(View.VISIBLE);
				}else{
					noData.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					toptipslay_ll.setVisibility(View.GONE);
				}
				horizontalScrollView.smoothScrollTo(0, 0);
				
				
				// Clearing all three lists and the container before rebuilding keeps them
				// index-aligned with the new newsBeanList.
				views.clear();
				topTips.clear();
				newsTimes.clear();
				toptipslay_ll.removeAllViews();
				for (int i = 0; i < newsBeanList.size(); i++) {
					topTips.add(newsBeanList.get(i).getDatamsg());
					// Longer text gets more time: 650 ms per character beyond 23. A 40-character
					// tip gives (40 - 23) * 650 = 11050 ms; a 30-character tip gives 4550 ms and
					// is raised to the 8000 ms floor, as is a null text.
					int consumetime = newsBeanList.get(i).getDatamsg() == null ? 0 : (newsBeanList.get(i).getDatamsg().length() - 23) * 650;
					if(consumetime < 8000) {
						newsTimes.add(8000);
					} else {
						newsTimes.add(consumetime);
					}
				}

				if (topTips != null && topTips.size() > 0) {
					for (int z = 0; z < topTips.size(); z++) {
						String temp = topTips.get(z);
						if (temp != null) {
							LinearLayout layout = buildLayoutTips(temp, newsBeanList.get(z));
							views.add(layout);
							toptipslay_ll.addView(layout);
							layout.setVisibility(View.GONE);
						}
					}
					// With one tip or none there is nothing to rotate, so pending ticks are
					// dropped, until onResume posts the runnable again.
					if (topTips.size() <= 1) {
						mHandler.removeCallbacks(update);
					}
				} else {
					mHandler.removeCallbacks(update);
				}

				if (views != null && views.size() > 0) {
					views.get(0).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_main_activity1);
		
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
		titleAdapter = new GDLDynamicTitleAdapter(context);
		// The adapter is given the initial, empty mainBean1List; later data reaches it through
		// setItems in processHandlerMessage.
		fatherAdapter = new RankingListMainFatherAdapter(userId,token,context,mainBean1List);
		update = new upDateSeekBar();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(this);
		
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_lay);
		topLayout.setBackgroundColor(Color.WHITE);
		
		
		// header
		ImageView btn_back = (ImageView) findViewById(R.id.btn1_iv);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setImageResource(R.drawable.gdl_blue_back);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("排行榜");
		title.setTextColor(0xFF313131);
		
		ImageView btn_section = (ImageView) findViewById(R.id.btn2_iv);
		btn_section.setVisibility(View.VISIBLE);
		btn_section.setImageResource(R.drawable.rankinglist_main_section);
		// body
		horizontalScrollView = (LockableHorizontalScrollView) findViewById(R.id.horizontalScrollView);
		leftLayout  = (RelativeLayout) findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
		titleListview = (ListView) findViewById(R.id.title_listview);
		titleListview.setAdapter(titleAdapter);
		titleListview.setOnItemClickListener(this);
		
		toptipslay_ll = (LinearLayout) findViewById(R.id.toptipslay_ll);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(fatherAdapter);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noData = (TextView) findViewById(R.id.none);
		
		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		screenWidth = metrics.widthPixels; 
		LinearLayout.LayoutParams params;
		params = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
		// The title panel is two fifths of the screen wide and the content is full width, so the
		// scroll view can move by at most that panel width. On a 1080 px screen this is 432 px,
		// the offset that showSections scrolls to.
		params.width = 2 * screenWidth / 5;
		rightLayout.setLayoutParams(params);
		params = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
		params.width = screenWidth;
		leftLayout.setLayoutParams(params);
		params = (LinearLayout.LayoutParams) horizontalScrollView.getLayoutParams();
		params.width = screenWidth;
		
		// The screen opens with the title panel scrolled out of view.
		hideSections();
	}
	
	@Override
	protected void initData() {
		super.initData();
		getData();
	}
	
	private void getData(){
		// The network call runs off the UI thread. The finally block sends message 1 even on an
		// exception, so the spinner and the pull-to-refresh indicator are always cleared.
		new Thread(() -> {
            try {
                // The field is replaced from this worker thread and read later in
                // processHandlerMessage after message 1 arrives.
                mainBean1List = hospitalBusiness.getRankingListMainDataFromHttp1(userId,token);
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                handler.sendEmptyMessage(1);
            }
        }).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			// The same button toggles the panel, with the section flag recording which way to go.
			if (!section) {
				showSections();
			} else {
				hideSections();
			}
			break;
		}
	}
	
	private void showSections() {
		horizontalScrollView.smoothScrollTo(2 * screenWidth / 5, 0);
		section = true;
	}
	
	private void hideSections() {
		horizontalScrollView.smoothScrollTo(0, 0);
		section = false;
	}
	
	
	//头条方法
	private LinearLayout buildLayoutTips(String str,final NewsBean newsBean){
		LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.hosranking_main_toptip, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.arrow_iv);

        // The arrow is shown for any item with a nonzero id, or for an id of 0 with datatype 0, 1
        // or 2, which are the cases newsClickAction handles. When newsBean is null the visibility
        // set in the layout is kept.
        if(newsBean != null && newsBean.getDataid() != 0) {
            iv.setVisibility(View.VISIBLE);
        } else if(newsBean != null && newsBean.getDataid() == 0){
            if(newsBean.getDatatype() == 0 || newsBean.getDatatype() == 1 || newsBean.getDatatype() == 2) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
		
		// The arrow and the text run the same action, so a tap on either row part behaves the
		// same.
		iv.setOnClickListener(view -> newsClickAction(newsBean));
		AlwaysMarqueetextView tv = (AlwaysMarqueetextView) layout.findViewById(R.id.content_tv);

		tv.setText(str);
		tv.setOnClickListener(v -> newsClickAction(newsBean));
		return layout;
	}

    private void newsClickAction(NewsBean newsBean){
        // A nonzero id opens a detail screen for that hospital; the id is sent as a string inside
        // a PracHospital extra. Request codes 1, 2 and 3 match datatypes 0, 1 and 2, and
        // onActivityResult reloads after any of them returns RESULT_OK.
        if(newsBean != null && newsBean.getDataid() != 0){
            switch (newsBean.getDatatype()) {
                case 0:
                    PracHospital hospital = new PracHospital();
                    hospital.setMediId(String.valueOf(newsBean.getDataid()));
                    Intent intent = new Intent(context,RankHospitalDetial1Activity.class);
                    intent.putExtra("hospital",hospital );
                    startActivityForResult(intent, 1);
                    break;
                case 1:
                    PracHospital hospital1 = new PracHospital();
                    hospital1.setMediId(String.valueOf(newsBean.getDataid()));
                    Intent intent1 = new Intent(context, PracHospitalDetialActivity.class);
                    intent1.putExtra("hospital",hospital1 );
                    startActivityForResult(intent1, 2);
                    break;
                case 2:
                    PracHospital hospital2 = new PracHospital();
                    hospital2.setMediId(String.valueOf(newsBean.getDataid()));
                    Intent intent2 = new Intent(context,RankHospitalDetial3Activity.class);
                    intent2.putExtra("hospital",hospital2 );
                    startActivityForResult(intent2, 3);
                    break;
                default:
                    break;
            }
        } else if(newsBean != null && newsBean.getDataid() == 0){
            switch (newsBean.getDatatype()) {
                case 0:
                    Intent intent = new Intent(context, RankHospitallist1Activity.class);
                    intent.putExtra("isNominatedSuccess",true);
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent1 = new Intent(context, RankHospitallist2Activity.class);
                    intent1.putExtra("isNominatedSuccess",true);
                    startActivity(intent1);
                    break;
                case 2:
                    startActivity(new Intent(context, RankHospitallist3Activity.class));
                    break;
                default:
                    break;
            }
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts the marquee at once each time the screen returns; the runnable then reschedules
		// itself.
		mHandler.post(update);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending runnable stops the rotation while the screen is paused; a tick
		// message already queued may still be handled.
		mHandler.removeCallbacks(update);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
		case R.id.title_listview:
			// Scrolls the main list to the group matching the tapped title, then slides the title
			// panel away.
			listView.setSelection(position);
			hideSections();
			break;
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from one of the detail screens triggers a reload; a canceled return
        // leaves the data as it is.
        if (resultCode == RESULT_OK) {
        	getData();
        }
    }

	@Override
	public void onRefresh() {
		// A pull-to-refresh runs the same load; processHandlerMessage clears the refreshing
		// indicator when the result arrives.
		getData();
	}
}
