/*
 * Forum search screen: a text box drives a three-page pager of result fragments (posts,
 * activities, users). Each search first saves the typed key to the per-user history through
 * ForumBusiness, then sends it to the fragment on the selected page. A history panel and the
 * results panel swap visibility, tracked by history_flag. The history panel opens when the root
 * layout shrinks by more than a third of the screen height, which is taken as the keyboard coming
 * up. Hot keywords are fetched on a background thread and posted back as message codes, which
 * processHandlerMessage turns into fragment updates, history picks and history deletions.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumSearchHistoryAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ForumSearchHotKeyListsBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ForumSerarchActivity extends BaseActivity implements OnClickListener,OnLayoutChangeListener{
	private EditText et_search;
	private TextView tv_clear_all_history;
	private TextView esssay_tv,activity_tv,user_tv;
	private ViewPager content_vp;
	private LinearLayout ll_history,ll_content;
	private TextView search_tv;
	private ImageView iv_search_key_delete;
	private View activityRootView;
	private InputMethodManager inputManager;
	private int screenHeight = 0; // 屏幕初始高度
	private int keyHeight = 0; // 键盘弹起判定阈值
	/**
	 * True while the history panel is showing; search_tv and the back key use it to close the
	 * panel first, and finish the activity only when it is false.
	 */
	private boolean history_flag=false;
	private FragmentStatePagerAdapter viewPagerAdapter;
	/**
	 * Tab labels in pager order; changeTitle recolors them by index, so they must line up with
	 * mFranments.
	 */
	private List<TextView>mTitleView=new ArrayList<TextView>();
	private int currentNum=0;//当前选中内容下标
	private ForumSearch1Fragment forumSearch1Fragment;
	private ForumSearch2Fragment forumSearch2Fragment;
	private ForumSearchUsersFragment forumSearchUsersFragment;
	/**
	 * Pages in the order posts, activities, users; the same index 0–2 is used by the pager, the
	 * title views and every switch on position.
	 */
	private List<Fragment> mFranments = new ArrayList<Fragment>();
	private List<String>mNames=new ArrayList<String>();
	private ExpandFullListView listView;
	/**
	 * Written by the hot-keyword thread before it posts message 11, and read only when that
	 * message is handled.
	 */
	ForumSearchHotKeyListsBean bean;
	/**
	 * Replaced wholesale by showHistory and shrunk by message 110; messages 100 and 110 index into
	 * it with arg1, so each change is pushed to the adapter with setMlist to keep rows and indexes
	 * matched.
	 */
	private List<String>serachHistoryList=new ArrayList<String>();
	private ForumSearchHistoryAdapter adapter;
	private ForumBusiness fbus;
	/**
	 * Handed to the history adapter at creation and used by the hot-keyword thread to post its
	 * result codes.
	 */
	Handler handler = new WeakHandler(this);
  @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_forum_search);
	// initInstance must run first because it builds the history adapter that initWidget attaches
	// to the list, and initWidget must precede initData, which collects the tab views and sets the
	// pager adapter on views found there.
	initInstance();
	initWidget();
	initData();
	getHotSearchList();
}
  
  @Override
protected void getIntentData() {
	super.getIntentData();
}
  @Override
  protected void initInstance() {
	  super.initInstance();
	  fbus= ForumBusinessImpl.getInstance(context);
	  inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	  adapter=new ForumSearchHistoryAdapter(context, serachHistoryList, handler);
  }
	
	@Override
	protected void initWidget() {
		activityRootView = findViewById(R.id.ll_forum_search_main);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
		keyHeight = screenHeight / 3;// 阀值设置为屏幕高度的1/3
		esssay_tv=(TextView) findViewById(R.id.esssay_tv);
		esssay_tv.setOnClickListener(this);
		activity_tv=(TextView) findViewById(R.id.activity_tv);
		activity_tv.setOnClickListener(this);
		user_tv=(TextView) findViewById(R.id.user_tv);
		user_tv.setOnClickListener(this);
		content_vp=(ViewPager) findViewById(R.id.content_vp);
		ll_history=(LinearLayout) findViewById(R.id.ll_history);
		ll_content=(LinearLayout) findViewById(R.id.ll_content);
		ll_history.setVisibility(View.GONE);
		ll_content.setVisibility(View.VISIBLE);
		listView=(ExpandFullListView)findViewById(R.id.listView);
		listView.setAdapter(adapter);
		tv_clear_all_history=(TextView) findViewById(R.id.tv_clear_all_history);
		tv_clear_all_history.setOnClickListener(this);
		search_tv = (TextView) findViewById(R.id.search_tv);
    	search_tv.setOnClickListener(this);
		iv_search_key_delete=(ImageView) findViewById(R.id.iv_search_key_delete);
    	iv_search_key_delete.setOnClickListener(this);
		et_search = (EditText)findViewById(R.id.et_search);
		et_search.setOnFocusChangeListener(new OnFocusChangeListenerImp());
		et_search.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence c, int start, int before, int count) {
					Log.i("onTextChanged", "onTextChanged");
				}
				
				public void beforeTextChanged(CharSequence c, int start, int count, int after) {
					Log.i("beforeTextChanged", "beforeTextChanged");
				}
				
				public void afterTextChanged(Editable c) {
					Log.i("afterTextChanged", "afterTextChanged");
				}
			});//搜索框内容监听
		// Only the keyboard's search action is consumed by returning true; any other action
		// returns false so default handling still runs.
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					hideKeyboard();
					doSearch();
					return true;
				}
				return false;
			}
         
		});
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		mNames.add("帖子");
		mNames.add("活动");
		mNames.add("用户");
		forumSearch1Fragment=ForumSearch1Fragment.newInstance();
		forumSearch2Fragment=ForumSearch2Fragment.newInstance();
		forumSearchUsersFragment= ForumSearchUsersFragment.newInstance();
		mFranments.add(forumSearch1Fragment);
		mFranments.add(forumSearch2Fragment);
		mFranments.add(forumSearchUsersFragment);
		mTitleView.add(esssay_tv);
		mTitleView.add(activity_tv);
		mTitleView.add(user_tv);
		//设置内容ViewPage
		viewPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFranments.get(position);
			}
			@Override
			public int getCount() {
				return mFranments.size();
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After a restore the pager hands back its saved fragments, so the fields track them.
				Fragment f = (Fragment) super.instantiateItem(container, position);
				mFranments.set(position, f);
				// The casts follow the add order in initData, so reordering mFranments requires
				// changing these cases too.
				switch(position){
				case 0:
					forumSearch1Fragment=(ForumSearch1Fragment) f;
					break;
				case 1:
					forumSearch2Fragment=(ForumSearch2Fragment) f;
					break;
				case 2:
					forumSearchUsersFragment=(ForumSearchUsersFragment) f;
					break;
				}
				return f;
			}
		};
		content_vp.setAdapter(viewPagerAdapter);
		// Swiping to a page saves the current key, recolors the tabs and reruns the same key on
		// the newly shown fragment, so a page's results follow the current text when it is shown.
		content_vp.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				String searchString=et_search.getText().toString();
    			insertKeyToDb();
    			changeTitle(position);
				switch(position){
				case 0:
					forumSearch1Fragment.searchKey(searchString);
					break;
				case 1:
					forumSearch2Fragment.searchKey(searchString);
					break;
				case 2:
					forumSearchUsersFragment.searchKey(searchString);
					break;
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// With three pages, a limit of 3 keeps every fragment alive, so the fields above stay
		// attached while the user is on any tab.
		content_vp.setOffscreenPageLimit(3);
	}
	
	 @Override
	 public void onResume() {
		super.onResume();
		//添加layout大小发生改变监听器
		activityRootView.addOnLayoutChangeListener(this);
	 }
	@SuppressWarnings("deprecation")
	private void changeTitle(int position){
		 // Returns early when the tab is already current; since currentNum starts at 0, a first
		 // call with 0 leaves the colors as laid out.
		 if(position==currentNum){
			 return;
		 }
		 // The selected tab gets white text on the blue-grey fill and the rest the inverse, so one
		 // tab is highlighted after each change.
		 for(int i=0;i<mTitleView.size();i++){
			 if(i==position){
				 mTitleView.get(i).setTextColor(0xffffffff);
				 mTitleView.get(i).setBackgroundColor(0xff4f7190);
			 }else{
				 mTitleView.get(i).setTextColor(0xff4f7190);
				 mTitleView.get(i).setBackgroundColor(0xffffffff);
				 
			 }
		 }
		 currentNum=position;
	}
	void insertKeyToDb(){
		String searchKey = et_search.getText().toString();
		// Blank or whitespace-only text is not stored, while non-blank text is passed on
		// untrimmed; storage failures are printed and ignored so the search still runs.
		if(!searchKey.trim().equals("")){
			try {
				fbus.insertSearchKey(searchKey, userId);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Removes every stored key for userId; the click handler follows with showHistory, which then
	 * finds an empty list and switches back to the results panel.
	 */
	void deleteAllSearchData(){
		try {
			fbus.deleteAllSearchKey(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Used by message 110 to drop one key from storage before the in-memory row is removed.
	 */
	void  deleteSearchData(String searchKey){
		try {
			fbus.deleteSearchKey(searchKey, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.esssay_tv:
			String searchString=et_search.getText().toString();
			insertKeyToDb();
			changeTitle(0);
			// changeTitle runs before setCurrentItem, so currentNum already equals the target when
			// onPageSelected fires and its own changeTitle call returns early.
			content_vp.setCurrentItem(0);
			forumSearch1Fragment.searchKey(searchString);
			break;
		case R.id.activity_tv:
			String searchString1=et_search.getText().toString();
			insertKeyToDb();
			changeTitle(1);
			content_vp.setCurrentItem(1);
			forumSearch2Fragment.searchKey(searchString1);
			break;
		case R.id.user_tv:
			String searchString2=et_search.getText().toString();
			insertKeyToDb();
			changeTitle(2);
			content_vp.setCurrentItem(2);
			forumSearchUsersFragment.searchKey(searchString2);
			break;
		case R.id.iv_search_key_delete:
			// Clearing only empties the box; no search or history change follows.
			et_search.setText("");
			break;
		case R.id.search_tv:
			// Same two-step exit as onBackPressed: the first press closes the history panel, the
			// second leaves the screen.
			if(history_flag){
				history_flag=false;
    			ll_history.setVisibility(View.GONE);
    			ll_content.setVisibility(View.VISIBLE);
			}else{
				finish();
			}
		    break;
		case R.id.tv_clear_all_history:
			// showHistory is wrapped so a failure while reading the list or updating views is
			// printed and the click is otherwise ignored.
			deleteAllSearchData();
			try {
				showHistory();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	private class OnFocusChangeListenerImp implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
		
	}
	
	@Override
	public void onBackPressed() {
		if(history_flag){
			history_flag=false;
			ll_history.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
		}else{
			finish();
		}
		
	}
	/**
	 * Always switches to the results panel first, then searches only the page the pager shows now;
	 * num matches one branch at most, so the key is saved once per call.
	 */
	void doSearch(){
		history_flag=false;
		ll_history.setVisibility(View.GONE);
		ll_content.setVisibility(View.VISIBLE);
		int num=content_vp.getCurrentItem();
		if(num==0){
			String searchString=et_search.getText().toString();
			insertKeyToDb();
		    forumSearch1Fragment.searchKey(searchString);
		}
		if(num==1){
			String searchString1=et_search.getText().toString();
			insertKeyToDb();
		    forumSearch2Fragment.searchKey(searchString1);
		}
        if(num==2){
        	String searchString2=et_search.getText().toString();
			insertKeyToDb();
		    forumSearchUsersFragment.searchKey(searchString2);
		}
	}
	
	void showHistory(){
    	try {
    		// If the query throws, the previous list stays in place and is shown again.
    		serachHistoryList=fbus.querySearchKeyList(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	int historyCount=serachHistoryList.size();
    	// Example: one stored key gives size 1, so the panel opens with history_flag true; zero
    	// keys close it instead.
    	if(serachHistoryList.size()>0){
    		adapter.setMlist(serachHistoryList);
    		adapter.notifyDataSetChanged();
    		history_flag=true;
    		ll_history.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
    	}else{
    		history_flag=false;
    		ll_history.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
    	}
	}
	
	private void hideKeyboard() {
		try {
			// Skips the call when the window's input mode is the hidden state, and needs a focused
			// view because the hide request uses that view's window token; any error is dropped.
			if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				View v = this.getCurrentFocus();
				if (v != null) {
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}} catch (Exception e) {
		}
	}



	@Override
	public void processHandlerMessage(Message msg) {
		switch(msg.what){
		// No hot keywords available (offline, null result or failure), so every page gets -22.
		case -11:
			forumSearch1Fragment.sendEmptyMessage(-22);
			forumSearch2Fragment.sendEmptyMessage(-22);
			forumSearchUsersFragment.sendEmptyMessage(-22);
			break;
		case 11:
			ArrayList<String> essayKeyList=bean.getEssayKeyList();
			ArrayList<String> activityKeyList=bean.getActivityKeyList();
			ArrayList<String> userKeyList=bean.getUserKeyList();
			//对热词数组进行排序，按字体长度排序
			for(int i=0;essayKeyList!=null&&i<essayKeyList.size();i++){
			     for(int j=essayKeyList.size()-1;j>i;j--){
			    	 if(essayKeyList.get(i).length()<essayKeyList.get(j).length()){
							String temp=essayKeyList.get(i);
							essayKeyList.set(i, essayKeyList.get(j));
							essayKeyList.set(j, temp);
					 }
			     }
			}
			for(int i=0;activityKeyList!=null&&i<activityKeyList.size();i++){
			     for(int j=activityKeyList.size()-1;j>i;j--){
			    	 if(activityKeyList.get(i).length()<activityKeyList.get(j).length()){
							String temp=activityKeyList.get(i);
							activityKeyList.set(i, activityKeyList.get(j));
							activityKeyList.set(j, temp);
					 }
			     }
			}
			for(int i=0;userKeyList!=null&&i<userKeyList.size();i++){
			     for(int j=userKeyList.size()-1;j>i;j--){
			    	 if(userKeyList.get(i).length()<userKeyList.get(j).length()){
							String temp=userKeyList.get(i);
							userKeyList.set(i, userKeyList.get(j));
							userKeyList.set(j, temp);
					 }
			     }
			}
			// A page gets its sorted list and 22 only when it has keys; a null or empty list sends
			// -22, as the offline case does.
			if(essayKeyList!=null&&essayKeyList.size()>0){
				forumSearch1Fragment.listHostSearch=essayKeyList;
				forumSearch1Fragment.sendEmptyMessage(22);
			}else{
				forumSearch1Fragment.sendEmptyMessage(-22);
			}
			
			if(activityKeyList!=null&&activityKeyList.size()>0){
				forumSearch2Fragment.listHostSearch=activityKeyList;
				forumSearch2Fragment.sendEmptyMessage(22);
			}else{
				forumSearch2Fragment.sendEmptyMessage(-22);
			}
			
			if(userKeyList!=null&&userKeyList.size()>0){
				forumSearchUsersFragment.listHostSearch=userKeyList;
				forumSearchUsersFragment.sendEmptyMessage(22);
			}else{
				forumSearchUsersFragment.sendEmptyMessage(-22);
			}
			break;
		case 100:
			 // arg1 is a row index into serachHistoryList; the key is put into the box, and
			 // doSearch stores it through insertKeyToDb and searches the current page.
			 int position3=msg.arg1;
             String data3=serachHistoryList.get(position3);
			 hideKeyboard();
			 et_search.setText(data3);
   			 history_flag=false;
   			 ll_history.setVisibility(View.GONE);
   			 ll_content.setVisibility(View.VISIBLE);
   			 doSearch();
			 break;
		case 110:
			int position2=msg.arg1;
			// The key is read and deleted from storage before remove(position2), which would
			// otherwise shift a different key into that index; when the last row goes, the results
			// panel returns.
			deleteSearchData(serachHistoryList.get(position2));
			serachHistoryList.remove(position2);
			adapter.setMlist(serachHistoryList);
			adapter.notifyDataSetChanged();
			if(serachHistoryList.size()==0){
				history_flag=false;
				ll_history.setVisibility(View.GONE);
				ll_content.setVisibility(View.VISIBLE);
			}
            break;
		case 112://选中搜索词，进行搜索
			// The selected key arrives as a String in msg.obj and replaces the box text before
			// doSearch runs.
			String data=(String) msg.obj;
			 hideKeyboard();
			 et_search.setText(data);
			insertKeyToDb();
   			 history_flag=false;
   			 ll_history.setVisibility(View.GONE);
   			 ll_content.setVisibility(View.VISIBLE);
   			 doSearch();
			break;
		}
		
	}
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		  // Zero bottoms come from first layouts and are skipped; e.g. on a 1920-pixel screen
		  // keyHeight is 640, so a bottom falling from 1800 to 1000 (a drop of 800) opens history,
		  // while a 300-pixel drop does not.
		  if( oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)){
		        	showHistory(); //键盘 弹起
		   }
		
	}
	
	private void getHotSearchList() {
		// Offline: -11 is posted right away and no thread starts.
		if (NetworkDetector.note_Intent(context) == 0) { // 不能执行网络任务
			handler.sendEmptyMessage(-11);
			return;
		}
		// bean is assigned before the message is posted, so case 11 reads the fresh result; any
		// exception maps to -11 as well.
		new Thread(() -> {
			try {
				bean = ForumBusinessImpl.getInstance(context).getForumSearchHotKeyListsBeanFromHttp(userId, token);
				if(bean != null) {
					handler.sendEmptyMessage(11);
				}else {
					handler.sendEmptyMessage(-11);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(-11);
				e.printStackTrace();
			}
		}).start();
	}
}
