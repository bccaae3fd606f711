/*
 * Runs the simple search tab: an input box with live hints, a list of saved searches, and a
 * results list with load-more. Non-empty text starts a background hint lookup, and empty text
 * reloads saved history. The search button or a tapped history entry sets s_search and calls
 * searchfromImd, which checks the network and tourist state, records the keyword on a worker
 * thread, and opens a result screen through FeatureRouter with a MedlineRequirement. Load-more
 * fetches the next page on a worker thread and reports through handler message codes that
 * processHandlerMessage handles. The style and s_search fields are shared between the UI code and
 * these worker threads.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MedlineAdapter;
import com.solvezo.zhenlipai.adapter.MedlineHintAdapter;
import com.solvezo.zhenlipai.business.MedlineBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.MedlineRequirement;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedlineSearchFragmentA extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, YListView.IXListViewListener, MedlineHintAdapter.OnHistoryListener{
	
	private View view;
	
	private RelativeLayout history_none;
	private ListView history;
	private TextView search_btn;
	private EditText search;
	private ImageView search_delete;
	
	/**
	 * Trimmed query of the last submitted search; checkHistory and searchfromImdMore read it from
	 * worker threads.
	 */
	private String s_search = "";
	
	/**
	 * The same list instance is given to MedlineAdapter, and later pages are appended to it.
	 */
	private final List<MedlineImd> medlines = new ArrayList<MedlineImd>();
	/**
	 * Holds the latest fetched page until message 1 appends it to medlines.
	 */
	private List<MedlineImd> mmedlines = new ArrayList<MedlineImd>();

	private MedlineHintAdapter hisAdapter;
	/**
	 * Replaced, not changed in place, by searchHistory and by hint results, and then passed to
	 * hisAdapter.refresh.
	 */
	private List<MedlineHistory> medlineHistory = new ArrayList<MedlineHistory>();
	
	private YListView listview;
	private MedlineAdapter adapter;
	
	private MedlineBusiness medlineBusiness;
	
	/**
	 * Either "cn" or "en"; used as the language for hints, new history entries and searches.
	 */
	private String style = "cn";
	
	/**
	 * Page number for load-more; it is raised before each fetch and lowered on failure, so a retry
	 * asks for the same page.
	 */
	private int page = 1;

	private boolean isHidden;

	ProgressDialog dialog;

	Handler handler = new WeakHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		context = getActivity();
		
		view = inflater.inflate(R.layout.medline_search_a, container, false);
		
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initWidget();
		initInstance();
		searchHistory();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		
		search_btn = (TextView) view.findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		
		search = (EditText) view.findViewById(R.id.search);
	   	search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Trimming makes whitespace-only input count as empty, so saved history is shown
				// instead of hints.
				String update= arg0.toString().trim();
				if (update.length() > 0){
					search_delete.setVisibility(View.VISIBLE);
					getHintMedline(update);
				}else{
					searchHistory();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		search_delete = (ImageView) view.findViewById(R.id.search_delete);
		search_delete.setOnClickListener(this);

		
		listview = (YListView) view.findViewById(R.id.listView);
		listview.setOnTouchListener(this);
		listview.setOnItemClickListener(this);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false, false);
		listview.setXListViewListener(this);
		
		history = (ListView) view.findViewById(R.id.history);
		history.setOnTouchListener(this);
		history_none = (RelativeLayout) view.findViewById(R.id.history_none);	
	}

	/**
	 * The lookup runs off the main thread. On the main thread the result is kept in the
	 * medlineHistory field only if the box text and style still match, and message 2's handling
	 * in processHandlerMessage shows it with mode 1.
	 */
	private void getHintMedline(final String search){
		// Capturing the style at call time lets the result be dropped if setStyle changes it
		// before the lookup finishes.
		final String hintStyle = style;
		Thread t1 = new Thread(() -> {
            try {
                final List<MedlineHistory> hints = medlineBusiness.getHistoryLike2(hintStyle, search);
                handler.post(() -> {
                    // For example, if the user types "ab" and then "abc", a late result for "ab"
                    // no longer matches the box and is dropped.
                    if (search.equals(MedlineSearchFragmentA.this.search.getText().toString().trim())
                            && hintStyle.equals(style)) {
                        medlineHistory = hints;
                        // dispatchMessage handles the message immediately on the current thread
                        // instead of queuing it.
                        handler.dispatchMessage(handler.obtainMessage(2));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
		t1.start();
	}
	
	@Override
	protected void initInstance() {
		
		medlineBusiness = MedlineBusinessImpl.getInstance(getActivity());
		adapter = new MedlineAdapter(getActivity(), medlines);
		listview.setAdapter(adapter);
		
		// The adapter starts with the initial empty list; later refresh calls supply new lists.
		hisAdapter = new MedlineHintAdapter(getActivity(), medlineHistory,userId+"");
		hisAdapter.setListener( this);
		history.setAdapter(hisAdapter);
		// After the adapter clears history, the empty placeholder replaces the list.
		hisAdapter.setOnClearHistoryListener(() -> {
            history_none.setVisibility(View.VISIBLE);
            history.setVisibility(View.GONE);
        });
	}
	
	/**
	 * Loads saved history on the calling thread; on an exception it prints the error and leaves
	 * the views unchanged.
	 */
	private void searchHistory(){
				try {
					medlineHistory = medlineBusiness.getHistory(userId+"");

					// An empty result only shows the placeholder and does not hide the history
					// list.
					if (medlineHistory.size() > 0) {
						history_none.setVisibility(View.GONE);
						history.setVisibility(View.VISIBLE);
						hisAdapter.refresh(medlineHistory,0);
					}else{
						history_none.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	private void searchfromImd(String style){

		SoftInputManage.close(context, search);
		// Order matters: a missing network stops everything, then a tourist flag of 2 asks for
		// registration, and only otherwise is history saved and the result screen opened.
		if ( NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "搜索失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else if(spu.loadIntPrefer("isTourist")==2){
			Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
			touristRegister(context,0);
		}
		else {

		// The history write runs on its own thread and is not awaited before the result screen
		// opens.
		checkHistory();

		MedlineRequirement medlineRequirement = new MedlineRequirement();
		medlineRequirement.setLanguage(style);
		ArrayList<Map<String, String>> fields = new ArrayList<Map<String, String>>();
		Map<String, String> fieldmap = new HashMap<String, String>();
		// Only item3 carries the query; item1 and item2 are sent as empty strings.
		fieldmap.put("item1", "");
		fieldmap.put("item2", "");
		fieldmap.put("item3", s_search);
		fields.add(fieldmap);
		medlineRequirement.setFields(fields);

		Intent intent = new Intent();
		intent.putExtra("advanced", false);
		intent.putExtra("medlineRequirement", medlineRequirement);
		FeatureRouter.getInstance().startFeatureComponent(context, "/medline/search/result/b", intent.getExtras());

		}
	}

	private void checkHistory(){
		Thread t1 = new Thread(() -> {
            try {
                // A keyword this user has already saved is not added again.
                if (!medlineBusiness.historyExist(userId, s_search)){
                    medlineBusiness.addHistory(s_search, style, userId + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
		t1.start();
	}

	private void searchfromImdMore(){
		Thread t1 = new Thread(() -> {
            try {
                mmedlines = medlineBusiness.searchresult(s_search,style, page);
                // Success posts message 1 and failure posts -1, so exactly one of the two is sent
                // per fetch.
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                // Undoes the increment from onLoadMore, so the next attempt requests the same
                // page.
                page--;
                handler.sendEmptyMessage(-1);
            }
			finally {
                // The finally block always tries to stop the load-more indicator, but only on the
                // UI thread and only while the activity exists and is not finishing.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> listview.stopLoadMore());
                }
            }
        });
		t1.start();
	}

	/**
	 * handler 处理
	 */
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case -1:
			// 网络差
			Toast.makeText(context, "网络异常，请稍候重试！", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// Pages are appended, so results from page 1, 2 and later build up in one list.
			medlines.addAll(mmedlines);
			adapter.setMedlines(medlines);
			adapter.notifyDataSetChanged();
			break;
		case 2:
			history.setVisibility(View.VISIBLE);
			history_none.setVisibility(View.GONE);
			// Mode 1 marks hint results, while searchHistory refreshes saved history with mode 0.
			hisAdapter.refresh(medlineHistory,1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.search_btn:
			// Input that is empty after trimming shows a prompt, and no search is made.
			s_search = search.getText().toString().trim();
			if ("".equals(s_search)) {
				Toast.makeText(context, "请输入搜索条件", Toast.LENGTH_SHORT).show();
				return;
			}
			searchfromImd(style);
			break;
		case R.id.search_delete:
			search.setText("");
			searchHistory();
			break;
		}
	}


	public void setStyle(int style){
		// 0 maps to "cn" and any other value to "en"; hints are then reloaded for non-empty text
		// so they match the new language.
		this.style = style==0?"cn":"en";
		String update= search.getText().toString().trim();
		if(!TextUtils.isEmpty(update)) {
			getHintMedline(update);
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// A touch-down on either list closes the keyboard when some view has focus; returning
		// false lets the list still scroll and handle clicks.
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			if (getActivity().getCurrentFocus() != null
					&& getActivity().getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(context,search);
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent i = new Intent(context,MyMedlineDetailActivity.class);
		// The list position is reduced by one before indexing medlines, so position 1 opens the
		// first result.
		MedlineImd medlineImd = medlines.get(arg2-1);
		// The journal data is copied into the other field before the item is passed to the detail
		// screen.
		medlineImd.setOther(medlineImd.getJournalDataetc());
		i.putExtra("medline",medlineImd);
		startActivity(i);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listview.stopLoadMore();
			Toast.makeText(context, "检索失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			// The page is raised before the fetch, and searchfromImdMore lowers it again if the
			// fetch fails.
			++page;
			searchfromImdMore();
		}
	}

	@Override
	public void onHistory(MedlineHistory medlineHistory, int platform) {
		s_search = medlineHistory.getKeywords();
		// Platform 0 searches in the language stored with the history entry; any other value uses
		// the current style.
		searchfromImd(platform==0 ? medlineHistory.getType():style);
	}
}
