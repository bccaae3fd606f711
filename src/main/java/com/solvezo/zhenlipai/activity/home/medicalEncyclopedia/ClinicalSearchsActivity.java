/*
 * Lets the user type a keyword and search the clinical entries for the section passed in the
 * launching intent, then shows the matches in a list. Typing switches the action button between
 * search and cancel through the action flag. onClick reads that flag to decide whether to start a
 * search or to close the screen with RESULT_OK. search checks the network, queries on a background
 * thread and posts what 1 for results, or 0 for none or failure, to the weak handler.
 * processHandlerMessage then hides the spinner, closes the keyboard and shows either the list or
 * the empty view.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ClinicalDownloadAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ClinicalSearchsActivity extends BaseActivity implements View.OnClickListener{
	
	private ClinicBusiness clinicBusiness;
	
	private EditText search_message;
	private TextView search_btn,none; 
	private YListView clinicalListView;
	private ProgressBar progress;
	private ImageView clinical_search_clean;
	
	/**
	 * True only while the trimmed input is non-empty and no search has started since the last
	 * edit; it decides whether the action button searches or closes the screen.
	 */
	private boolean action;
	/**
	 * Replaced by the search result on the worker thread; the adapter only receives the new list
	 * through setDownloads when message 1 arrives.
	 */
	private ArrayList<ClinicDownload> clinicals = new ArrayList<ClinicDownload>();

	private ClinicalDownloadAdapter clinicaladapter; 
	
	private final Handler handler = new WeakHandler(this);//消息
	private int sectionId;
	private String sectionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinical_search);
		
		getIntentData();
		// initInstance must run before initWidget, which attaches the adapter created there to the
		// list.
		initInstance();
		initWidget();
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
	protected void getIntentData() 
	{
		super.getIntentData();
		sectionId = getIntent().getIntExtra("sectionId",0);
		sectionName = getIntent().getStringExtra("sectionName");
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		clinicBusiness = ClinicBusinessImpl.getInstance(context);
		clinicaladapter = new ClinicalDownloadAdapter(this,userId,token,clinicals,clinicBusiness,false);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		clinical_search_clean = (ImageView) findViewById(R.id.clinical_search_clean);
		search_message = (EditText) findViewById(R.id.clinical_search_message);
		
		search_message.setHint("关键字");
		search_message.addTextChangedListener(new TextWatcher() {
	        @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
	        	// Example: input of only spaces trims to length 0, so the clear icon is hidden and
	        	// the button is set back to cancel.
	        	if(search_message.getText().toString().trim().length()>0)
	        	{
	        		clinical_search_clean.setVisibility(View.VISIBLE);
	        		search_btn.setText("搜索");
	        		action = true;
	        		
	        	}else
	        	{
	        		clinical_search_clean.setVisibility(View.GONE);
	        		search_btn.setText("取消");
	        		action = false;
	        	}
	        }
	        @Override
			public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	        }
	        
	        @Override
			public void afterTextChanged(Editable s) {
	        	
	        }
	    });
		
		search_btn = (TextView) findViewById(R.id.clinical_search_btn);
		clinicalListView = (YListView) findViewById(R.id.clinical_search_list_clinicals);
		clinicalListView.setAdapter(clinicaladapter);
		clinicalListView.setPullLoadEnable(false, true);
		clinicalListView.setPullRefreshEnable(false);
		// Paging and pull refresh are turned off and no listener is set, so the list shows exactly
		// one result set per search.
		clinicalListView.setXListViewListener(null);
		
		progress = (ProgressBar) findViewById(R.id.clinical_search_progress);
		none = (TextView) findViewById(R.id.clinical_search_none);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.clinical_search_btn:
				if(action){
					String messages = search_message.getText().toString();
					// action is only true after an edit that left non-blank text, so
					// whitespace-only input does not reach this check.
					if(messages!=null && !"".equals(messages))
					{
						search_btn.setText("取消");
						progress.setVisibility(View.VISIBLE);
						none.setVisibility(View.GONE);
						clinicalListView.setVisibility(View.GONE);
						// Clearing action means a second tap, during or after the search, closes
						// the screen until the text changes again.
						action = false;
						search(messages);
					}else
					{
						Toast.makeText(context, "没有搜索内容", Toast.LENGTH_SHORT).show();
					}
					
				}else
				{	
					setResult(RESULT_OK);	
					this.finish();
				}
				
				break;
			case R.id.clinical_search_clean:
				SoftInputManage.show(search_message,200L);
				// Setting empty text also fires onTextChanged, which hides the clear icon and
				// applies the same cancel state as the next two lines.
				search_message.setText("");
				search_btn.setText("取消");
				action = false;
				
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with RESULT_OK, MENU is left unhandled, and every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			setResult(RESULT_OK);	
			this.finish();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		// Both outcomes hide the spinner and close the keyboard before either the empty view or
		// the list is shown.
		progress.setVisibility(View.GONE);
		SoftInputManage.close(context,search_message);
		switch (msg.what) 
		{
			case 0:
				{
					none.setVisibility(View.VISIBLE);
					clinicalListView.setVisibility(View.GONE);
				}
				break;
			case 1:
				{
					none.setVisibility(View.GONE);
					clinicalListView.setVisibility(View.VISIBLE);
					// The adapter was built with the original empty list and the worker thread has
					// since replaced clinicals, so the new list must be passed in before
					// notifying.
					clinicaladapter.setDownloads(clinicals);
					
					clinicaladapter.setListView(clinicalListView);
					clinicaladapter.notifyDataSetChanged();
				}
				break;
		}
	}
	
	private void search(final String message)
	{
    	Log.i("AAAA","message sectionId sectionName="+message+","+sectionId+","+sectionName);
		// A note_Intent result of 0 counts as no connection; the 0 message then shows the empty
		// view without starting a thread.
		if(NetworkDetector.note_Intent(context)!=0)
		{
			new Thread(() -> {
				try 
				{
					// When the isTourist preference is 2, the query uses a fixed id and token
					// literal instead of the signed-in userId and token.
					if(spu.loadIntPrefer("isTourist")==2){
				    	clinicals = clinicBusiness.searchClinicals(Integer.parseInt("1093"),"TOURIST_TOKEN",message,sectionId,sectionName);
					}else{
						clinicals = clinicBusiness.searchClinicals(userId,token,message,sectionId,sectionName);
					}
					// A null result, an empty result and any exception all send 0, so every
					// failure ends on the empty view.
					if(clinicals!=null && clinicals.size()>0)
					{
						handler.sendEmptyMessage(1);
					}else
					{
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}).start();
		}else
		{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(0);
		}
	}



}
