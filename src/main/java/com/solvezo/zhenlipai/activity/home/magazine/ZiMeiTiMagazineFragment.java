/*
 * Shows a paged list of category-3 magazine articles, fetching pages on a background thread and
 * applying results on the main thread through numeric handler codes. loadData places each page in
 * beanList; processHandlerMessage shows the progress bar, empty text, retry text or list, and
 * copies beanList into beanAllList, which the adapter displays. The isRun and isload flags stop
 * pull-to-refresh and load-more from starting while either one's fetch is pending. Message 3,
 * posted after every fetch, clears both flags. Row taps open MagazineInformationActivity with
 * request code 4, whose result updates a read count or reloads the list.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.MyMagazineAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 自媒体期刊
 */
@SuppressWarnings("deprecation")
public class ZiMeiTiMagazineFragment extends Fragment implements YListView.IXListViewListener, AdapterView.OnItemClickListener, WeakHandler.MessageProcessor{

	/**
	 * The host activity, set in onCreateView; used for preferences, the business layer, network
	 * checks and toasts.
	 */
	private Context context;
	public SharedPreferenceUtil spu;
	private TextView noThing;
	/**
	 * Set false by onRefresh and true by onLoad; both onRefresh and onLoadMore return early while
	 * it is false.
	 */
	public boolean isRun = true;
	public ProgressBar progressBar;
	private TextView refresh; 
	/**
	 * Page from the last fetch, assigned on the worker thread and consumed by
	 * processHandlerMessage on the main thread.
	 */
	private List<Magazine> beanList = new ArrayList<>();
	/**
	 * All displayed rows and the adapter's list; replaced by messages 5 and -1 and extended by
	 * message 1, so it is kept across view recreation.
	 */
	private List<Magazine> beanAllList = new ArrayList<>();
	private MyMagazineAdapter adapter;
	private MagazineBussiness magazineBussiness;
	private YListView listview;
	/**
	 * beanAllList index of the row last opened, read back in onActivityResult.
	 */
	private int position = 0;
	/**
	 * Last page asked for by load-more; raised in onLoadMore and reset to 1 by message 5.
	 */
	private int capage = 1;
	/**
	 * False from onLoadMore until onLoad, so a repeated load-more during a fetch is ignored.
	 */
	private boolean isload = true;
	/**
	 * Equal to its own key once the first refresh time has been stored.
	 */
	private String isFirstMeiTiRefresh;
	/**
	 * Receives this fragment as its MessageProcessor; codes sent here land in
	 * processHandlerMessage.
	 */
	Handler handler = new WeakHandler(this);
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.magazine_me, container, false);
		context = getActivity();
		initInstance();
		initWidget();
		// Rows kept from a previous view are shown again through message 6; an empty list triggers
		// a page-1 fetch.
		if(beanAllList.size()>0){
			handler.sendEmptyMessage(6);
		}else{
			loadData(true);
		}
		return view;
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {// 可见且需要刷新时重新加载
		super.setUserVisibleHint(isVisibleToUser);
		// The progressBar check skips the reload before the widgets exist. is04 is cleared first
		// so the reload happens once per flag setting.
		if (isVisibleToUser&&MagazineInformationActivity.is04&&progressBar!=null) {
			MagazineInformationActivity.is04 = false;
			progressBar.setVisibility(View.VISIBLE);
			noThing.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			loadData(true);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initInstance(){
		spu = SharedPreferenceUtil.getInstance(context);
		magazineBussiness = MagazineBussinessImpl.getinstance(context);
		isFirstMeiTiRefresh = spu.loadStrPrefer("isFirstMeiTiRefresh");
	}

	private void initWidget(){
		noThing = (TextView) view.findViewById(R.id.noThing);
		refresh = (TextView) view.findViewById(R.id.refresh);
		adapter = new MyMagazineAdapter(context, beanAllList);
		listview = (com.solvezo.zhenlipai.common.utils.widget.YListView) view.findViewById(R.id.dingyue_list);
		// Without the stored flag, the current time token and the flag are saved, so later views
		// reuse that time. The token is the second space-separated part of
		// CalendarUtils.getDateTime().
		if("isFirstMeiTiRefresh".equals(isFirstMeiTiRefresh)){
			listview.setRefreshTime(spu.loadStrPrefer("refreshMeiTiTime"));
		}else{
			listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("refreshMeiTiTime", CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("isFirstMeiTiRefresh", "isFirstMeiTiRefresh");
		}

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		// Clicking the retry text hides all views but the progress bar and fetches page 1 again.
		refresh.setOnClickListener(view -> {
			progressBar.setVisibility(View.VISIBLE);
			noThing.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			loadData(true);
		});
	}

	/**
	 * With true, fetches page 1 to replace the list; with false, fetches page capage to append.
	 * The category argument is 3. When isTourist is 2, page 1 is fetched with a fixed id and token
	 * and posted as -1.
	 */
	private void loadData(final boolean isRefAndLoa) {
		new Thread(() -> {
            try {
                // The network type code is forwarded to the request.
                int note_Intent = NetworkDetector.note_Intent(context);
                if (spu.loadIntPrefer("isTourist") == 2) {
                    // 游客

                    beanList = magazineBussiness.getarticlelst("1093", "TOURIST_TOKEN_PLACEHOLDER", 3, 1, note_Intent);

                    if (beanList.size() > 0)
                        handler.sendEmptyMessage(-1);
                    else
                        handler.sendEmptyMessage(0);
                } else {
                    if (isRefAndLoa) {

                        beanList = magazineBussiness.getarticlelst(String.valueOf(spu.loadIntPrefer("userId")), spu.loadStrPrefer("token"), 3, 1, note_Intent);
                        // An empty page 1 shows the empty view (0).
                        if (beanList.size() > 0)
                            handler.sendEmptyMessage(5);
                        else
                            handler.sendEmptyMessage(0);
                    } else {

                        beanList = magazineBussiness.getarticlelst(String.valueOf(spu.loadIntPrefer("userId")), spu.loadStrPrefer("token"), 3, capage, note_Intent);
                        // An empty result with capage 2 or more signals the end of the list (7);
                        // on page 1 it shows the empty view (0).
                        if (beanList.size() > 0)
                            handler.sendEmptyMessage(1);
                        else if (capage >= 2) {
                            handler.sendEmptyMessage(7);
                        } else
                            handler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {
                // The toast must run on the main thread and only while the activity is alive;
                // message 4 then shows the retry text.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {//在主线程中弹出
                    activity.runOnUiThread(() ->
                            Toast.makeText(context, "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show());
                }
                handler.sendEmptyMessage(4);
            }finally{
                // Always queued after the result message, so onLoad runs once that result is
                // applied, after success or failure.
                handler.sendEmptyMessage(3);
            }
        }).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// 0 empty, 1 append page, 3 finished, 4 error, 5 fresh page 1, 6 rebind kept rows, 7 no
		// further pages, -1 tourist list.
		switch (msg.what) {
		case 0: {
			progressBar.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			noThing.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			break;
		}
		case 1: {
			progressBar.setVisibility(View.GONE);
			noThing.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			// Adds to the existing rows and redraws with notifyDataSetChanged instead of setting
			// the adapter again.
			beanAllList.addAll(beanList);
			adapter.setList(beanAllList);
			adapter.notifyDataSetChanged();
			listview.mremoveFooterView(beanAllList, 10);
			listview.setPullLoadEnable(true, true);
			listview.setPullRefreshEnable(true);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		}
		case 3:
			onLoad();
			break;
		case 4: {
			refresh.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			noThing.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			break;
		}
		case 5: {
			progressBar.setVisibility(View.GONE);
			noThing.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			// The next load-more then requests page 2.
			capage = 1;
			beanAllList.clear();
			beanAllList.addAll(beanList);
			adapter.setList(beanAllList);
			listview.setAdapter(adapter);
			listview.mremoveFooterView(beanAllList, 10);
			listview.setPullLoadEnable(true, true);
			listview.setPullRefreshEnable(true);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		}
		case 6: {
			progressBar.setVisibility(View.GONE);
			noThing.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			adapter.setList(beanAllList);
			listview.setAdapter(adapter);
			listview.mremoveFooterView(beanAllList, 10);
			listview.setPullLoadEnable(true, true);
			listview.setPullRefreshEnable(true);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		}
		case 7: {
			progressBar.setVisibility(View.GONE);
			noThing.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			listview.mremoveFooterView(beanAllList, 10);
			// First argument false, unlike 1 and 5; no rows are added since the page was empty.
			listview.setPullLoadEnable(false, true);
			listview.setPullRefreshEnable(true);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		}
		case -1: {
			progressBar.setVisibility(View.GONE);
			noThing.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			beanAllList.clear();
			beanAllList.addAll(beanList);
			adapter.setList(beanAllList);
			listview.setAdapter(adapter);
			// For the tourist list both pull settings receive false.
			listview.setPullLoadEnable(false, true);
			listview.setPullRefreshEnable(false);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		FragmentActivity activity = getActivity();
		// Messages are processed only while the host activity exists and is neither finishing nor
		// destroyed.
		return (activity != null && !activity.isFinishing() && !activity.isDestroyed());
	}

	@Override
	public void onRefresh() {
		if (isRun && isload) {
			// Network code 0 just stops the refresh header; otherwise the time is saved and page 1
			// is refetched.
			if(NetworkDetector.note_Intent(context)!=0){
				spu.save("refreshMeiTiTime", CalendarUtils.getDateTime().split(" ")[1]);
				isRun = false;
				loadData(true);
			}else{
				listview.stopRefresh();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (isload && isRun) {
			// Offline, a toast shows and header and footer stop, leaving capage unchanged.
			if (NetworkDetector.note_Intent(context) == 0) {
				Toast.makeText(context, "加载失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
				listview.stopRefresh();
				listview.stopLoadMore();
			} else {
				isload = false;
				// Raised before loadData(false) reads it on the worker thread, for example 2
				// becomes 3.
				capage = capage + 1;
				loadData(false);
			}
		}
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Shows the last saved refresh time, then releases both gates.
		listview.setRefreshTime(spu.loadStrPrefer("refreshMeiTiTime"));
		isRun = true;
		isload = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		Intent intent = new Intent(context, MagazineInformationActivity.class);
		Bundle b = new Bundle();
		// Row positions are one above beanAllList indexes, so position 3 opens index 2. Code 4
		// identifies this tab.
		b.putSerializable("magazine", beanAllList.get(position - 1));
		b.putInt("fromAFrament", 4);
		intent.putExtras(b);
		startActivityForResult(intent, 4);
		this.position = position - 1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult(requestCode,resultCode,data);
		// A set is01 flag wins over the result code and reloads page 1.
		if(MagazineInformationActivity.is01){
			MagazineInformationActivity.is01 = false;
			resumeLoadData();//恢复刷新
		}else if(requestCode==4&&resultCode==2){//阅读量增加

			int readNum = 0;
			// The returned readCount is used when extras exist; otherwise the current count is
			// incremented, for example "9" becomes 10. A parse failure leaves readNum at 0, which
			// is stored as "0".
			Bundle extas = data.getExtras();
			Magazine magazine = beanAllList.get(position);
			try {
				if(extas!=null){
					String readNum2 = extas.getString("readCount");
					readNum = Integer.parseInt(readNum2);
				}else{
					readNum = Integer.parseInt(magazine.getReadCount())+1;
				}
			} catch (Exception e) {

			}
			magazine.setReadCount(readNum+"");
			adapter.setList(beanAllList);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Resets the view as the retry click does, then fetches page 1.
	 */
	private void resumeLoadData() {
		progressBar.setVisibility(View.VISIBLE);
		noThing.setVisibility(View.GONE);
		refresh.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		loadData(true);
	}
}
