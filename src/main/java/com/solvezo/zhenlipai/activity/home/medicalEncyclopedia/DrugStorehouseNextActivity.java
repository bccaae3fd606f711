/*
 * Lists the sub-categories one level below a drug category passed in the starting Intent, so the
 * user can step down the category tree. The layout, view states and handler flow match the drug
 * list screen: a background request sends message 1 or 0, and processHandlerMessage switches views
 * on the main thread. Tapping a row starts either another instance of this screen or
 * DrugStorehouseLastActivity. Each gets the tapped item under the same extra key that
 * getIntentData reads, so the chain can run any number of levels deep.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncycloDrugNextAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class DrugStorehouseNextActivity extends BaseActivity implements View.OnClickListener ,YListView.IXListViewListener, AdapterView.OnItemClickListener{
	private ImageView iv_back;
	private TextView tv_lefttitle;
	/**
	 * When the extra is missing, no title is set and no request is made, and the screen ends in
	 * the empty state.
	 */
	private MediEncycloDrugTypeItem mediEncycloDrugTypeItem;
	MediEncycloBusiness mediEncycloBusiness;
	private RelativeLayout rl_drugstore_next_noData;
	private TextView tv_drugstore_next_noData;
	private ProgressBar drugstore_next_progressBar;
	private YListView listView;  
	/**
	 * Starts empty so that size checks work before loading; the loading thread and message 1
	 * replace it rather than fill it.
	 */
	ArrayList<MediEncycloDrugTypeItem> drugtypelist = new ArrayList<MediEncycloDrugTypeItem>(); 
	private MediEncycloDrugNextAdapter adapter;
	Handler handler = new WeakHandler(this);	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mediencyclo_drugstore_nextlist);		
	
		// Order matters: initWidget needs the item from getIntentData and the adapter from
		// initInstance, and initData's setState02 needs the views.
		Log.i("getIntentData", "getIntentData");
		getIntentData();
		Log.i("initInstance", "initInstance");
		initInstance();
		Log.i("initWidget", "initWidget");
		initWidget();
		Log.i("initData", "initData");
		initData();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	protected void getIntentData() {		
		super.getIntentData();
		Intent intent= getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mediEncycloDrugTypeItem = (MediEncycloDrugTypeItem) bundle
						.getSerializable("mediEncycloDrugTypeItem");
			}
		}
	}

	protected void initInstance() {
		super.initInstance();
		mediEncycloBusiness = MediEncycloBusinessImpl.getInstance(context);	
		// The adapter shares the initial empty list; later data reaches it through setMlist.
		adapter = new  MediEncycloDrugNextAdapter(context,drugtypelist);
	}

	protected void initWidget() {
		super.initWidget();
		iv_back = (ImageView) findViewById(R.id.btn1_iv);	
		iv_back.setOnClickListener(this);
		iv_back.setVisibility(View.VISIBLE);
		tv_lefttitle = (TextView) findViewById(R.id.btn1_tv);	
		tv_lefttitle.setVisibility(View.VISIBLE);	
		if(mediEncycloDrugTypeItem !=null){		
			tv_lefttitle.setText((Html.fromHtml(mediEncycloDrugTypeItem.getDrugTypeName())));
		}
		rl_drugstore_next_noData= (RelativeLayout) findViewById(R.id.rl_drugstore_next_noData);
		rl_drugstore_next_noData.setVisibility(View.VISIBLE);
		tv_drugstore_next_noData= (TextView) findViewById(R.id.tv_drugstore_next_noData);
		tv_drugstore_next_noData.setVisibility(View.GONE);
		drugstore_next_progressBar= (ProgressBar) findViewById(R.id.drugstore_next_progressBar);
		drugstore_next_progressBar.setVisibility(View.VISIBLE);
		listView = (YListView) findViewById(R.id.drugtype_next_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		
		
	}

	protected void initData() {
		super.initData();
		setState02();
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				try {
					
					Log.i("drugtypelist", "drugtypelist 服务器");
					if(mediEncycloDrugTypeItem!=null){					
						// Asks for the level below: an item whose stepNum is 2 passes 3. The
						// result goes straight into the field, so message 1 carries no object.
						drugtypelist = mediEncycloBusiness.getMediEncycloDrugTypeItemFromHttp(userId + "", token,
								mediEncycloDrugTypeItem.getTypenum(), mediEncycloDrugTypeItem.getDrugID(),
								mediEncycloDrugTypeItem.getStepNum()+1,mediEncycloDrugTypeItem.getGroupId());
					}						
			
				} catch (Exception e) {
					// On an exception the field keeps the initial empty list, so the check below
					// sends 0 and the empty state shows.
					Log.i(getClass().getSimpleName(), "数据出错");
					e.printStackTrace();
				}
				if (drugtypelist != null && drugtypelist.size() >0 ) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}
				
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1_iv) {
			finish();
		}
	}
	
	@Override
	public void onRefresh() {
		int isExist = NetworkDetector.note_Intent(context);
		// A result of 0 from the network check stops the spinner and makes no request.
		if(isExist==0){	
			listView.stopRefresh();						
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// The fallback is read from the field when the worker starts; with no
						// category, a non-empty current list is sent again as message 1.
						ArrayList<MediEncycloDrugTypeItem> list = drugtypelist;
						if(mediEncycloDrugTypeItem !=null){
							Log.i("onRefresh............", "onRefresh");
							list = mediEncycloBusiness.getMediEncycloDrugTypeItemFromHttp(
									userId+"", token, mediEncycloDrugTypeItem.getTypenum(),mediEncycloDrugTypeItem.getDrugID(),mediEncycloDrugTypeItem.getStepNum()+1,mediEncycloDrugTypeItem.getGroupId());
						}
						if (list != null && list.size() >0) {
							Log.i("onRefresh............", "YYYY"+list.size());
							// The new list travels in the message, and case 1 stores it in the
							// field on the main thread.
							handler.sendMessage(handler.obtainMessage(1, list));
						} else {
							Log.i("onRefresh............", "ZZZZ");
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						// Unlike initData, an exception here always sends message 0; earlier data,
						// if still held, stays shown.
						handler.sendEmptyMessage(0);
						Log.i(getClass().getSimpleName(), "数据出错");
						e.printStackTrace();
					}
					
				}
			}).start();
		}
	}
	
	
	@Override
	public void onLoadMore() {
		// All rows come from one request, so load-more only closes its footer and disables paging.
		listView.stopLoadMore();
		listView.setPullLoadEnable(false, false);
			
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int size = drugtypelist.size();
		// position is offset by one for the list header
		if (position > 0 && size > (position-1)) {
			MediEncycloDrugTypeItem item = drugtypelist.get(position-1);
			int nextFlag= item.getHasNextTag();
			Log.i("nextFlag", "nextFlag="+nextFlag);
			// 0 means the item has further sub-levels
			if(nextFlag ==0){
				// The child screen reuses this class and reads the same extra key, so each tap
				// goes one level deeper.
				Intent intent = new Intent(context, DrugStorehouseNextActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mediEncycloDrugTypeItem", item);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				// Any other flag value ends the descent: DrugStorehouseLastActivity loads the
				// drugs for this item.
				Intent intent = new Intent(context, DrugStorehouseLastActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mediEncycloDrugTypeItem", item);
				intent.putExtras(bundle);
				startActivity(intent);
			}		
		}		
	}
	
	private void setState01(){
		rl_drugstore_next_noData.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Loading: the list is hidden and the panel shows the progress bar without the message.
	 */
	private void setState02(){
		listView.setVisibility(View.GONE);
		rl_drugstore_next_noData.setVisibility(View.VISIBLE);
		tv_drugstore_next_noData.setVisibility(View.GONE);
		drugstore_next_progressBar.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Empty: the panel shows its message, and the progress bar and list are hidden.
	 */
	private void setState03(){
		rl_drugstore_next_noData.setVisibility(View.VISIBLE);
		tv_drugstore_next_noData.setVisibility(View.VISIBLE);
		drugstore_next_progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	@Override
	public void processHandlerMessage(Message msg) {		
		switch (msg.what) {
		// msg.obj is null after the first load, whose thread already set the field, and holds the
		// new list after a refresh; only a non-empty list reaches the adapter.
		case 1:
			if (msg.obj != null) {
				drugtypelist = (ArrayList<MediEncycloDrugTypeItem>) msg.obj;
			}
			setState01();
			if(drugtypelist!=null && drugtypelist.size()>0){
				listView.setVisibility(View.VISIBLE);
				adapter.setMlist(drugtypelist);
				adapter.notifyDataSetChanged();
			}else{
				listView.setVisibility(View.GONE);
			}
			// Each successful load also closes both spinners and keeps paging disabled.
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setPullLoadEnable(false, false);
			break;
		// Ends the refresh; earlier rows stay visible if any are held, otherwise the no-data
		// message shows.
		case 0:
			listView.stopRefresh();
			if (drugtypelist != null && drugtypelist.size() > 0) {
				setState01();
			} else {
				setState03();
			}
			break;
		}
	}
}
