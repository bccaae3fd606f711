/*
 * Shows the drugs in one drug category passed in the starting Intent, and opens a drug's detail
 * screen when a row is tapped. onCreate reads the category, builds the business object and
 * adapter, binds the views, then starts a background request. The request reports back as message
 * 1 (rows found) or 0 (none), and processHandlerMessage switches between three view states on the
 * main thread. The drugtypelist field is shared by the loading thread, the handler and the click
 * handler. Pull-to-refresh repeats the request, and paging stays off.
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
import com.solvezo.zhenlipai.adapter.MediEncycloDrugTypeLastAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class DrugStorehouseLastActivity extends BaseActivity implements View.OnClickListener ,YListView.IXListViewListener, AdapterView.OnItemClickListener{
	private ImageView iv_back;
	private TextView tv_lefttitle;
	/**
	 * Read from the "mediEncycloDrugTypeItem" extra; when it is absent, no title is set and no
	 * request is made, so the screen ends in the empty state.
	 */
	private MediEncycloDrugTypeItem mediEncycloDrugTypeItem;
	MediEncycloBusiness mediEncycloBusiness;
	private RelativeLayout rl_drugstore_next_noData;
	private TextView tv_drugstore_next_noData;
	private ProgressBar drugstore_next_progressBar;
	private YListView listView;  
	/**
	 * Starts as an empty list so that size checks work before any load; the loading thread and
	 * message 1 replace it rather than fill it.
	 */
	ArrayList<CommonNameDrug> drugtypelist = new ArrayList<CommonNameDrug>(); 
	private MediEncycloDrugTypeLastAdapter adapter;
	Handler handler = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mediencyclo_drugstore_nextlist);		
	
		// Order matters: initWidget needs the category from getIntentData and the adapter from
		// initInstance, and initData's setState02 needs the views initWidget finds.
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
		// The adapter starts with the same empty list object as the field; later data reaches it
		// through setMlist in processHandlerMessage.
		adapter = new  MediEncycloDrugTypeLastAdapter(context,drugtypelist);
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
		// Starts in the loading look, as in setState02: the panel and progress bar are shown and
		// the no-data message is hidden.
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
		// The worker writes the result straight into drugtypelist, so message 1 carries no object.
		// If the request throws, the field keeps the initial empty list and message 0 is sent.
		new Thread(() ->{
				try {					
			
					if(mediEncycloDrugTypeItem!=null){					
						drugtypelist = mediEncycloBusiness.getDrugListByTypeFromHttp(userId + "", token,
								mediEncycloDrugTypeItem.getDrugID(), mediEncycloDrugTypeItem.getTypenum(),mediEncycloDrugTypeItem.getGroupId());
						Log.i("drugtypelist", "drugtypelist 本地");
					}						
			
				} catch (Exception e) {
					
				}
				if (drugtypelist != null && drugtypelist.size() >0 ) {
					Log.i("drugtypelist", "size  "+drugtypelist.size());
					handler.sendEmptyMessage(1);
				} else {
					Log.i("drugtypelist", "null <=0  ");
					handler.sendEmptyMessage(0);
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
		// A result of 0 from the network check ends the refresh spinner and makes no request.
		int isExist = NetworkDetector.note_Intent(context);
		if(isExist==0){	
			listView.stopRefresh();						
		}else{
			// The current list is captured on the main thread, so the worker's fallback does not
			// depend on the field, which processHandlerMessage may replace meanwhile.
			final ArrayList<CommonNameDrug> previous = drugtypelist;
			new Thread(() -> {
					ArrayList<CommonNameDrug> result = previous;
					try {
						if(mediEncycloDrugTypeItem !=null){
							// If this request throws, the earlier result is kept, so a
							// failed refresh after a good load still sends message 1 and shows the
							// old data again.
							result = mediEncycloBusiness.getDrugListByTypeFromHttp(
									userId+"", token, mediEncycloDrugTypeItem.getDrugID(),mediEncycloDrugTypeItem.getTypenum(),mediEncycloDrugTypeItem.getGroupId());
							Log.i("drugtypelist", "drugtypelist  ");
						}					
					} catch (Exception e) {
						
					}
					if (result != null && result.size() >0) {
						Log.i("drugtypelist", "size  "+result.size());
						// The new list travels in the message, and case 1 stores it in
						// drugtypelist on the main thread.
						handler.obtainMessage(1, result).sendToTarget();
					} else {
						Log.i("drugtypelist", "null <=0  ");
						handler.sendEmptyMessage(0);
					}
			}).start();
		}
	}
	
	
	@Override
	public void onLoadMore() {
		// All rows come from one request, so load-more only closes its footer and turns paging
		// off.
		listView.stopLoadMore();
		listView.setPullLoadEnable(false, false);
			
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int size = drugtypelist.size();
		// position is offset by one for the list header
		if (position >= 1 && size > (position-1)) {
			CommonNameDrug drug = drugtypelist.get(position-1);
			// Types 1 and 2 open the drug-list route and any other type opens the instruction
			// route; both pass the tapped drug under "commonNameDrug".
			if((drug.getDatatype()==1) || (drug.getDatatype()==2)){
				Log.i("getCommonNameId", "if d.getDatatype()="+drug.getDatatype());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("commonNameDrug", drug);
				intent.putExtras(bundle);
				FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/drug/list", intent.getExtras());

			}else{	
				Log.i("getCommonNameId", "else d.getDatatype()="+drug.getDatatype());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("commonNameDrug", drug);
				intent.putExtras(bundle);
				FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent.getExtras());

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
		// Sent when no rows came back; earlier rows stay visible if any are held, otherwise the
		// no-data message shows.
		case 0:
			listView.stopRefresh();
			if (drugtypelist != null && drugtypelist.size() > 0) {
				setState01();
			} else {
				setState03();
			}
			break;
		// msg.obj is null after the first load, whose thread already set the field, and holds the
		// new list after a refresh.
		case 1:
			if (msg.obj != null) {
				drugtypelist = (ArrayList<CommonNameDrug>) msg.obj;
			}
			setState01();
			// setState01 already showed the list; this check hides it again for an empty list, and
			// only a non-empty list reaches the adapter.
			if(drugtypelist!=null && drugtypelist.size()>0){
				listView.setVisibility(View.VISIBLE);
				adapter.setMlist(drugtypelist);
				adapter.notifyDataSetChanged();
			}else{
				listView.setVisibility(View.GONE);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setPullLoadEnable(false, false);
			break;
		}
	}
}
