/*
 * Shows a paged list of clinic policies in a fragment and opens a detail screen for a tapped item.
 * Credentials are read from shared preferences when the view is created, then each page is fetched
 * on a worker thread. The result is posted as a numbered message to a main-thread handler, which
 * updates the pull-to-refresh list. The page counter is shared by the refresh and load-more
 * callbacks, the worker thread and the handler.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.ClinicPolicyAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PolicyFragment extends Fragment implements AdapterView.OnItemClickListener,YListView.IXListViewListener{
    
	/**
	 * The host activity, taken in onCreateView and used as the context for preferences, toasts and
	 * intents.
	 */
	private FragmentActivity context;
    private SharedPreferenceUtil spu;
    private int userId;
    private String userToken;
    private ClinicBusiness clinicBusiness;
    private int page = 1;
    /**
     * Every policy shown so far, backing the adapter. A page-1 result replaces it and later pages
     * are appended.
     */
    private ArrayList<ClinicPolicy> policys_all = new ArrayList<ClinicPolicy>();
    /**
     * Rows of the latest request, written by the worker thread and read by the handler.
     */
    private ArrayList<ClinicPolicy> policys_page = new ArrayList<ClinicPolicy>();
    private final String TOAST_FAILD  = "请求失败，请检查网络设置。";
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    
    private ClinicPolicyAdapter adapter;
    private YListView listView;
    private TextView none;
    private ProgressBar progress;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.clinic_policy, container, false);
        context = getActivity();
        // initInstance must come first because it creates the adapter that initWidget attaches.
        // initData then needs both the widgets and clinicBusiness.
        initInstance();
        initWidget();
        initData();
        return view;
    }
    
    private void initInstance() {
        spu = SharedPreferenceUtil.getInstance(context);
        // The user id and token are read once, when the view is created, and reused for every page
        // request.
        userId = spu.loadIntPrefer("userId");
		userToken = spu.loadStrPrefer("token");
        
        clinicBusiness = ClinicBusinessImpl.getInstance(context);
        adapter = new ClinicPolicyAdapter(context, policys_all);
    }
    
    private void initWidget(){
        none = (TextView)view.findViewById(R.id.policy_none);
        progress = (ProgressBar)view.findViewById(R.id.policy_progressBar);
        listView = (YListView)view.findViewById(R.id.policy_list);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        
    }
    
    private void initData(){
        int netWork = NetworkDetector.note_Intent(context);
        // A network state of 0 means no connection; the progress bar is hidden and the empty view
        // shown without a request.
        if(netWork != 0){
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // tourists load with a shared guest account
                        if(spu.loadIntPrefer("isTourist") == 2){
							policys_page = clinicBusiness.getPolicys(Integer.parseInt("1093"),"YOUR_TOURIST_TOKEN", page);
						}else{
							policys_page = clinicBusiness.getPolicys(userId, userToken, page);
						}
                        // A null or empty page sends -2, and a page with rows sends 1.
                        if(policys_page != null && policys_page.size() >0){
                            handler.sendEmptyMessage(1);
                        }else{
                            handler.sendEmptyMessage(-2);
                        }
                    } catch (Exception e) {
                    	// Any exception is turned into -1 or 0 depending on whether rows are
                    	// already shown.
                    	noneData();
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }else{
            progress.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Toast.makeText(context, TOAST_FAILD,Toast.LENGTH_SHORT).show();
        }
    }
    
	/**
	 * Code -1 keeps the existing rows and only ends the gesture, while 0 shows the empty view
	 * because nothing is on screen.
	 */
	private void noneData(){
		if(policys_all != null && policys_all.size() > 0){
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
                	
                	// A first-page result clears the list and stamps the refresh time, while later
                	// pages only end the load-more gesture.
                	if(page == 1){
                		policys_all.clear();
                		listView.setRefreshTime(timeFormat());
                    	listView.stopRefresh();
                	}else{
                		listView.stopLoadMore();
                	}
                	
                	// Fewer than 10 rows ends paging. For example, page 2 returning 4 rows is
                	// appended and load-more is disabled.
                	if(policys_page.size() < 10){
                		listView.setPullLoadEnable(false,true);
                	}else{
                		listView.setPullLoadEnable(true,true);
                	}
                	
                	policys_all.addAll(policys_page);
                    adapter.setPolicys(policys_all);
                    adapter.notifyDataSetChanged();
                    break;
                case -1:
                	if(page == 1){
                		listView.stopRefresh();
                		Toast.makeText(context, TOAST_REFRESH,Toast.LENGTH_SHORT).show();
                	}else{
                		// Reverses the increment from onLoadMore, so retrying asks for the same
                		// page. For example, page goes from 3 to 4, the request fails, and page is
                		// back to 3.
                		page--;
                		listView.stopLoadMore();
                		Toast.makeText(context, TOAST_LOADMORE,Toast.LENGTH_SHORT).show();
                	}
                	break;
                case -2:
                	// An empty first page leaves the list visible but empty rather than showing
                	// the empty view. Load-more is disabled in both branches.
                	if(page == 1){
                		policys_all.clear();
                		adapter.setPolicys(policys_all);
                		adapter.notifyDataSetChanged();
                		listView.stopRefresh();
                	}else{
                		listView.stopLoadMore();
                	}
                	listView.setPullLoadEnable(false,true);
                    break;
                default:
                    break;
            }
        };
    };
    
    @SuppressLint("SimpleDateFormat")
	private String timeFormat(){
        // Formats the current time with the dataformat string resource for the last-refresh label.
        SimpleDateFormat    formatter    =    new SimpleDateFormat(context.getResources().getString(R.string.dataformat));       
        Date curDate    =    new    Date(System.currentTimeMillis());
		return formatter.format(curDate);
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
        int netWork = NetworkDetector.note_Intent(context);
        if(netWork != 0){
            Intent intent = new Intent(context,PolicyDetailActivity.class);
            Bundle bundle = new Bundle();
            // The clicked position is one ahead of the policys_all index, so position 1 opens
            // policys_all.get(0). The whole ClinicPolicy is passed as a serializable extra under
            // the key policy.
            bundle.putSerializable("policy", policys_all.get(index -1));
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            Toast.makeText(context, TOAST_FAILD,Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		// With no network, the refresh gesture is ended at once with a toast; otherwise page
		// resets to 1 and the list reloads.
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
			// The page is advanced before the request, and the handler's -1 case undoes this if
			// the request throws.
			page ++;
			initData();
		}
	}
}
