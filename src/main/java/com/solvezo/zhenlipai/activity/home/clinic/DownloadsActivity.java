/*
 * Shows a list of clinic downloads in one of two modes, chosen by the intent. When a catalog extra
 * is present, pages of downloads for that catalog are fetched on a worker thread, and the results
 * come back as numbered handler messages that update the pull-to-refresh list. When there is no
 * catalog, a list passed in the intent is shown as it is, with refresh and load-more turned off.
 * The page field is shared by the refresh and load-more callbacks, the worker thread and the
 * handler.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ClinicDownloadAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DownloadsActivity extends BaseActivity implements View.OnClickListener,YListView.IXListViewListener{

    private ClinicBusiness clinicBusiness;
    /**
     * Holds every row shown so far. The adapter is built around this list, and each fetched page
     * is appended to it on the main thread.
     */
    private ArrayList<ClinicDownload> downloads_all = new ArrayList<ClinicDownload>();
    /**
     * Holds the rows of the latest request. The worker thread writes it and the handler reads it
     * after the message arrives.
     */
    private ArrayList<ClinicDownload> downloads_page = new ArrayList<ClinicDownload>();
    /**
     * One-based page number sent with each request. onRefresh resets it to 1, onLoadMore adds one,
     * and a failed load-more takes it back.
     */
    private int page = 1;
    private final String TOAST_FAILD  = "请求失败，请检查网络设置。";
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    
    private ClinicDownloadAdapter adapter;
    private YListView listView;
    private TextView none;
    private ProgressBar progress;
    
    private ExcellentCatalog catalog;
    
    private TextView title,back;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.clinic_downloads);
        
        // getIntentData must run before initInstance. The adapter is constructed around
        // downloads_all, and in search-result mode that list is replaced by the intent extra.
        getIntentData();
        initInstance();
        initWidget();
        
        // Only catalog mode fetches from the network; in the other mode the intent rows are
        // already in place.
        if(catalog != null){
        	initData();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        catalog = (ExcellentCatalog) getIntent().getSerializableExtra("catalog");
        if(catalog == null){
        	// Without a catalog, all rows arrive at once in the downloads extra.
        	downloads_all =(ArrayList<ClinicDownload>) getIntent().getSerializableExtra("downloads");
        }
    }
    
    @Override
    protected void initData() {
    	super.initData();
    	
    	int netWork = NetworkDetector.note_Intent(context);
    	// A network state of 0 means no connection, so the empty view is shown instead of starting
    	// a request.
    	if(netWork != 0){
    		// The request runs off the main thread, and its results reach the views only through
    		// handler messages.
    		Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// tourists load with a shared guest account
						if(spu.loadIntPrefer("isTourist") == 2){
							downloads_page = clinicBusiness.getDownloads(Integer.parseInt("1093"),"YOUR_TOURIST_TOKEN",catalog.getId(), "", page);
						}else{
							downloads_page = clinicBusiness.getDownloads(userId, token,catalog.getId(), "", page);
						}
	                	// A null or empty page sends -2, and a page with rows sends 1.
	                	if(downloads_page != null && downloads_page.size() >0){
	                		handler.sendEmptyMessage(1);
	                	}else{
	                		handler.sendEmptyMessage(-2);
	                	}
					} catch (Exception e) {
						// Any exception, including one from the request, is turned into a failure
						// message by noneData.
						noneData();
						e.printStackTrace();
					}
				}
    		});
    		thread.start();
    	}else{
    		none.setVisibility(View.VISIBLE);
    		listView.setVisibility(View.GONE);
    		Toast.makeText(context,TOAST_FAILD,Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * Picks the failure code by whether rows are already on screen. Code -1 keeps the current list
     * and only ends the gesture, while 0 switches to the empty view.
     */
    private void noneData(){
    	if(downloads_all != null && downloads_all.size() > 0){
			handler.sendEmptyMessage(-1);
		}else{
			handler.sendEmptyMessage(0);
		}
    }
    
    @SuppressLint("HandlerLeak") 
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            progress.setVisibility(View.GONE);
            
            switch (msg.what) {
                case 0:
                	none.setVisibility(View.VISIBLE);
                	listView.setVisibility(View.GONE);
                    Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                	none.setVisibility(View.GONE);
                	listView.setVisibility(View.VISIBLE);
                	// A page-1 result replaces the list rather than extending it, so a refresh
                	// starts from an empty downloads_all.
                	if(page == 1){
                		downloads_all.clear();
                		listView.setRefreshTime(timeFormat());
                    	listView.stopRefresh();
                	}else{
                		listView.stopLoadMore();
                	}
                	
                	// Pages are taken to hold 10 rows, and a shorter page ends paging. For
                	// example, page 3 returning 7 rows is appended and load-more is turned off,
                	// while 10 rows keep it on.
                	if(downloads_page.size() < 10){
                		listView.setPullLoadEnable(false,true);
                	}else{
                		listView.setPullLoadEnable(true,true);
                	}
                	
                	downloads_all.addAll(downloads_page);
                    adapter.setDownloads(downloads_all);
                    adapter.setListView(listView);
                    adapter.notifyDataSetChanged();
                    break;
                case -1:
                	if(page == 1){
                		listView.stopRefresh();
                		Toast.makeText(context, TOAST_REFRESH,Toast.LENGTH_SHORT).show();
                	}else{
                		// Undoes the increment made in onLoadMore, so the next load-more asks for
                		// the same page again. For example, page goes from 2 to 3, the request
                		// fails, and page is back to 2.
                		page--;
                		listView.stopLoadMore();
                		Toast.makeText(context, TOAST_LOADMORE,Toast.LENGTH_SHORT).show();
                	}
                	break;
                case -2:
                	// An empty first page clears the list and shows the empty view. In every case,
                	// load-more is stopped and disabled.
                	if(page == 1){
                		downloads_all.clear();
                		adapter.notifyDataSetChanged();
                		listView.stopRefresh();
                		none.setVisibility(View.VISIBLE);
                		listView.setVisibility(View.GONE);
                	}
                	listView.stopLoadMore();
                	listView.setPullLoadEnable(false,true);
                    break;
                default:
                    break;
            }
        };
    };
    
    @SuppressLint("SimpleDateFormat")
	private String timeFormat(){
        // Formats the current time with the pattern from the dataformat string resource, for the
        // list's last-refresh label.
        SimpleDateFormat    formatter    =    new SimpleDateFormat(context.getResources().getString(R.string.dataformat));       
        Date curDate    =    new    Date(System.currentTimeMillis());
		return formatter.format(curDate);
    }
    
    @Override
    protected void initInstance() {
        super.initInstance();
        
        clinicBusiness = ClinicBusinessImpl.getInstance(context);
        adapter = new ClinicDownloadAdapter(context, downloads_all,clinicBusiness);
    }
    
    @Override
    protected void initWidget() {
        super.initWidget();
        
        back = (TextView)findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        
        title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        if(catalog == null){
        	title.setText("搜索结果");
        }else{
        	title.setText(catalog.getName());
        }
        
        none = (TextView)findViewById(R.id.clinic_downloads_none);
        progress = (ProgressBar)findViewById(R.id.clinic_downloads_progress);
        listView = (YListView)findViewById(R.id.clinic_downloads_listview);
        
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        
        // In search-result mode, the intent rows are shown at once. Pull-to-refresh and load-more
        // are disabled and the list listener is removed, so no request is made.
        if(catalog == null){
        	progress.setVisibility(View.GONE);
        	adapter.setListView(listView);
        	listView.setVisibility(View.VISIBLE);
        	listView.setPullLoadEnable(false,true);
        	listView.setPullRefreshEnable(false);
        	listView.setXListViewListener(null);
        }
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Umeng analytics session tracking is paired across onPause and onResume.
    	MobclickAgent.onPause(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view) {
		// Only the btn1_tv view is handled, and it closes the activity.
		switch (view.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		// With no network, the refresh gesture is ended at once with a toast; otherwise the list
		// reloads from page 1.
		if(netWork == 0){
			listView.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH,Toast.LENGTH_SHORT).show();
		}else{
			page = 1;
			initData();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork == 0){
			listView.stopLoadMore();
			Toast.makeText(context, TOAST_LOADMORE,Toast.LENGTH_SHORT).show();
		}else{
			// The page is advanced before the request so the worker asks for the next page, and
			// the handler's -1 case reverses it on failure.
			page ++;
			initData();
		}
	}
}
