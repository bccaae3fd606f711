/*
 * Lists document catalogs fetched from the medical-guide business layer and lets the user search
 * downloads. Network work runs on plain threads that only post a result code to the handler, which
 * updates the views on the main thread: 1 and 0 for catalog load success or failure, 2 and -2 for
 * search hits or no hits. Tourists query with a fixed user id and token; other users use the
 * inherited userId and token. Tapping a catalog opens DownloadsActivity with that catalog, and
 * search hits open the same screen with the downloads list.
 */
package com.solvezo.zhenlipai.activity.home.medicalguide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExcellentCatalogAdapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AdministrativeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private EditText search_message;
	private Button search_btn;
	private DefineProgressDialog progressDialog;
	private TextView none;
	private ProgressBar progress;
	private ListView listView;
	private TextView letterDialog;
	private SideBar side;
	private ExcellentCatalogAdapter adapter;
	private MedicalGuideBusiness business;
	
	/**
	 * Replaced wholesale by the background load; the adapter gets the new list in handler case 1,
	 * and onItemClick reads positions from this field.
	 */
	private ArrayList<ExcellentCatalog>catalogs=new ArrayList<ExcellentCatalog>();
	/**
	 * Holds the last search result; handler case 2 passes it on to DownloadsActivity.
	 */
	private ArrayList<MedicalGuideDownload>downloads=new ArrayList<MedicalGuideDownload>();
	
	private final String TOAST_FAILD="请求失败，请检查网络设置。";
	private final String MESSAGE_NONE="请输入搜索内容";
	private final String LOADING="正在搜索...";
	private final String SEARCH_NONE="没有搜索到相关内容";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicalguide_administrative);
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		business=MedicalGuideBusinessImpl.getInstance(context);
		adapter=new ExcellentCatalogAdapter(context,catalogs);
	}
		
	@Override
	protected void initWidget() {
		super.initWidget();
		search_message=(EditText) findViewById(R.id.medicalguide_search_message);
		search_btn=(Button) findViewById(R.id.medicalguide_search_btn);
		search_btn.setOnClickListener(this);
		
		// Can be cancelled with back but not by touching outside. It is shown only for searches,
		// yet every handler message dismisses it.
		progressDialog=new DefineProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(LOADING);
		
		none=(TextView) findViewById(R.id.medicalguide_administrative_none);
		progress=(ProgressBar) findViewById(R.id.medicalguide_administrative_progressBar);
		listView=(ListView) findViewById(R.id.medicalguide_administrative_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		side=(SideBar)findViewById(R.id.medicalguide_administrative_sideBar);	    
	    letterDialog=(TextView)findViewById(R.id.medicalguide_administrative_dialogTx);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	

	@Override
	protected void initData() {
		super.initData();
		// A result of 0 from note_Intent is treated as no network: the load is skipped and the
		// empty view and failure toast are shown at once.
		int netWork=NetworkDetector.note_Intent(context);
		if(netWork!=0){
			Thread thread=new Thread(new Runnable() {			
				@Override
				public void run() {
					try {
						// tourists use the shared guest account
						if(spu.loadIntPrefer("isTourist")==2){
							catalogs=business.getCatalogs(Integer.parseInt("1093"),"GUEST_TOKEN_PLACEHOLDER");
						}else{
							catalogs=business.getCatalogs(userId,token);
						}
						
						// Null, empty and thrown results all post 0, so the user sees one failure
						// state for all three.
						if(catalogs!=null&&catalogs.size()>0){
							handler.sendEmptyMessage(1);
						}else{
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
					
				}
			});
			thread.start();
		}else{
			progress.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			Toast.makeText(context,TOAST_FAILD, Toast.LENGTH_SHORT).show();
		}
	}
			
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int netWork=NetworkDetector.note_Intent(context);
		// The network is checked again at tap time, and offline taps only show the failure toast.
		if(netWork!=0){
			Intent intent=new Intent(context, DownloadsActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("catalog", catalogs.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			Toast.makeText(context,TOAST_FAILD, Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, success or not, hides the progress bar and dismisses the dialog,
			// whichever of the two was showing.
			progress.setVisibility(View.GONE);
			progressDialog.dismiss();
			switch (msg.what) {
			case 0:
				none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				adapter.setCatalogs(catalogs);
				adapter.notifyDataSetChanged();
				none.setVisibility(View.GONE);
			    listView.setVisibility(View.VISIBLE);
			    // The side bar is wired to the list and letter view only after catalogs have
			    // arrived.
			    side.setListView(listView);
			    side.setTextView(letterDialog);
				break;
			// -2 covers both no hits and a failed search; the catalog list is left as it was.
			case -2:
				Toast.makeText(context, SEARCH_NONE, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Intent intent=new Intent(context,DownloadsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("downloads", downloads);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}

		}
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.medicalguide_back:
			finish();
			break;
		case R.id.medicalguide_downloads:
			Intent intent=new Intent(context,ArticlesActivity.class);
			startActivity(intent);
			break;
		case R.id.medicalguide_search_btn:
			String message=search_message.getText().toString().trim();
			// trim never returns null, so an empty or all-whitespace query gets the prompt toast
			// and no search.
			if(message!=null&&!"".equals(message)){
				search(message);
			}else{
				Toast.makeText(context, MESSAGE_NONE, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void search(final String message) {
		int netWork=NetworkDetector.note_Intent(context);
		// Offline, the dialog is never shown, so no handler message is needed to dismiss it.
		if(netWork!=0){
			progressDialog.show();
			Thread thread=new Thread(new Runnable() {				
				@Override
				public void run() {
					try {
						if(spu.loadIntPrefer("isTourist")==2){
							downloads=business.searchDownloads(Integer.parseInt("1093"),"GUEST_TOKEN_PLACEHOLDER",message);
						}else{
							downloads=business.searchDownloads(userId,token,message);
						}
						
						if(downloads!=null&&downloads.size()>0){
							handler.sendEmptyMessage(2);
						}else{
							handler.sendEmptyMessage(-2);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-2);
						e.printStackTrace();
					}
					
				}
			});
			thread.start();
		}else{
			Toast.makeText(context,TOAST_FAILD, Toast.LENGTH_SHORT).show();
		}
	}
	
}
