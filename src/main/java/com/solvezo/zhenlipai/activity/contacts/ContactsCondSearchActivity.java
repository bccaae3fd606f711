/*
 * Lists friends in the department chosen from a spinner, 20 per page, with pull-to-refresh and
 * load-more. Choosing a department resets to page 1 and calls searchContacts, while refresh and
 * load-more go through getData. The worker threads store each page in page_contacts and post
 * message 1, and updateList merges it into contacts: page 1 replaces the list and later pages are
 * appended. Message 2 hides the list. cpage is shared state that endLoad steps back when a
 * load-more request fails or returns nothing.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsAddContactsAdapter;
import com.solvezo.zhenlipai.adapter.RegisterSpinnerAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ContactsCondSearchActivity extends BaseActivity  implements
View.OnClickListener,YListView.IXListViewListener{
	private TextView title,backTx;
	private ContactBusiness cb;
	private YListView ylistview;
	private final String TOAST_REFRESH="刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE="加载失败，请检查网络设置。";
	private List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * page_contacts holds only the latest page from a worker, while contacts accumulates every
	 * page shown.
	 */
	private List<Contact> page_contacts = new ArrayList<Contact>();
	private ContactsAddContactsAdapter adapter;

	private Spinner spinner;
	/**
	 * 1-based number of the most recently requested page.
	 */
	private int cpage=1;
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_cond_search);
		initInstance();
		initWidget();
	}
	@Override
	protected void initInstance() {
		 cb = ContactBusinessImpl.getInstance(context);
		 adapter = new ContactsAddContactsAdapter(context, userId+"", token);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		backTx = (TextView)findViewById(R.id.btn1_tv);
		backTx.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("条件查询");
		
		spinner = (Spinner)findViewById(R.id.spinner_department);	
		RegisterSpinnerAdapter adapter_g = new RegisterSpinnerAdapter(context,android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.branch));
		spinner.setAdapter(adapter_g);
		setStyle(spinner);
		
		ylistview = (YListView)findViewById(R.id.con_listview);
		ylistview.setXListViewListener(this);
		ylistview.setAdapter(adapter);
		backTx.setOnClickListener(this);
		
	}
	private void setStyle(final Spinner spinner){ 
		  // Any real department restarts paging at page 1; the '选择科室' prompt entry hides the list
		  // instead.
		  spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
		  @Override 
		   public void onItemSelected(AdapterView<?> parent,View view,int position, long id) { 
			  // The cast relies on the spinner adapter producing TextView rows.
			  TextView tv = (TextView)view;
			  tv.setTextColor(getResources().getColor(R.color.register));
			  tv.setTextSize(17.0f);
			  tv.setGravity(Gravity.LEFT);
			  String item_s = spinner.getSelectedItem().toString();
			  
			   if(!"选择科室".equals(item_s)){
				   cpage = 1;
				   searchContacts(item_s);
			   }else{
				   handler.sendEmptyMessage(2);
			   }
		   } 
		   @Override 
		   public void onNothingSelected(AdapterView<?> parent) { 
		  } 

		}); 
	}
	private void searchContacts(final String department) {
		final ProgressDialog pd = ProgressDialog.show(context, "", "正在查找好友...", true, true);
		new Thread(() -> {
            try {
				// Reads cpage when the thread runs; the spinner path has already set it to 1.
				page_contacts = cb.getConditionsFriends(userId, token, department, cpage);         
				if (page_contacts.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {             
					// An empty department hides the list and shows a toast.
					handler.sendEmptyMessage(2);
					if(!isFinishing()&&!isDestroyed()){    
						runOnUiThread(() -> Toast.makeText(context, "此科室不存在好友", Toast.LENGTH_SHORT).show());
					}
				}
			} catch (Exception e) {             
				if(!isFinishing()&&!isDestroyed()){    
					// 运行在UI线程    
					runOnUiThread(() -> Toast.makeText(context, "网络连接失败，稍后重试",
							Toast.LENGTH_SHORT).show());
				}
			} finally {
                pd.dismiss();
            }
        }).start();
        
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void processHandlerMessage(Message msg) {
		// Message 1 merges the latest page; message 2 hides the list; other values are ignored.
		switch (msg.what) {
		case 1:
			updateList();
			break;
		case 2:
			ylistview.setVisibility(View.GONE);
			break;
		}
	}
	private void updateList(){
		ylistview.setVisibility(View.VISIBLE);
		// Page 1 clears the old rows and ends the refresh; later pages append and end the
		// load-more.
		if(cpage==1){
			contacts.clear();
			ylistview.setRefreshTime(timeFormat());
			ylistview.stopRefresh();
		}else{
			ylistview.stopLoadMore();
		}
		
		// A page of 15 rows disables load-more. A full page of 20 keeps it on even if nothing
		// follows, and the later empty page is handled by endLoad.
		if(page_contacts.size()<20){
			ylistview.setPullLoadEnable(false, true);
		}else{
			ylistview.setPullLoadEnable(true, true);
		}
		contacts.addAll(page_contacts);
		
		adapter.setContacts(contacts);
		adapter.setFinish(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onRefresh() {
		// When note_Intent returns 0 the refresh stops at once and no request is sent.
		if(NetworkDetector.note_Intent(context) == 0 ){
			ylistview.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		}else{	
			cpage=1;
			String item_s = spinner.getSelectedItem().toString();
			 if(!"选择科室".equals(item_s)){
				 getData(item_s);
			 }else{
				 handler.sendEmptyMessage(2);
			 }
		}		
	}
	@Override
	public void onLoadMore() {
		if(NetworkDetector.note_Intent(context) == 0 ){
			ylistview.stopLoadMore();
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		}else{
			// cpage is advanced before the request and stepped back if it fails or returns nothing.
			cpage++;
			String item_s = spinner.getSelectedItem().toString();
			 if(!"选择科室".equals(item_s)){
				 getData(item_s);
			 }else{
				 handler.sendEmptyMessage(2);
			 }
		}		
	}
	private void getData(final String item_s){
		// Captures the page number so endLoad knows which request finished, even if cpage has
		// moved since.
		final int page = cpage;
		new Thread(() -> {
            try {
				page_contacts = cb.getConditionsFriends(userId, token, item_s, page);
				if (page_contacts.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					endLoad(page, true);
				}
			} catch (Exception e) {
				endLoad(page, false);
				if (!isFinishing()&&!isDestroyed()){
					// 运行在UI线程    
					runOnUiThread(() -> Toast.makeText(context, "网络连接失败，稍后重试",
							Toast.LENGTH_SHORT).show());
				}
			}
        }).start();

	}
	private void endLoad(final int page, final boolean empty){
		// Runs on the UI thread because it touches the list view and cpage.
		runOnUiThread(() -> {
			if(page==1){
				ylistview.stopRefresh();
			}else{
				ylistview.stopLoadMore();
				// Steps back only if no newer request has moved cpage. For example, cpage 3 with
				// an empty page 3 drops to 2, so the next load-more asks for page 3 again. A
				// refresh that reset cpage to 1 in the meantime is left alone.
				if(cpage==page){
					cpage--;
				}
			}
			// Only an empty page turns load-more off; after a failure it stays on so the user can
			// retry.
			if(empty){
				ylistview.setPullLoadEnable(false, true);
			}
		});
	}
	private String timeFormat(){
		 // java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it; the pattern comes
		 // from the dataformat string resource.
		 SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		 return format.format(new Date(System.currentTimeMillis()));
	}
}
