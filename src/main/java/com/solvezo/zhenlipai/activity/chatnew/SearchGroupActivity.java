/*
 * Paged group search: the "operationType" extra 1 (the default) searches the user's joined groups,
 * and any other value searches hot groups. Each new search or load-more request captures its page
 * number and a fresh sequence number in a Message, and processHandlerMessage applies only the
 * reply that carries the latest sequence. Page 1 replaces grouplist_all and later pages append to
 * it; the adapter shows grouplist_all and item clicks index it.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.GroupAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.IMSearchMainBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends BaseActivity implements OnItemClickListener,OnClickListener,SmartListView.OnListViewLoadLinstener{
	private EditText search_et;
	private TextView cancle;
	private RelativeLayout searchTips_rl;
	private SmartListView smartListView;
	private ProgressBar load_pg;
	private List<ContactGroup> grouplist_page = new ArrayList<>(); // 当前页群列表
	private List<ContactGroup> grouplist_all = new ArrayList<>(); // 全部群列表
	private int operationType; //搜索入口   1 我的群    2热门群
	private IMSearchMainBean searchMainBean;
	private GroupAdapter groupAdapter; // 群列表适配器
	/**
	 * 1-based page of the most recent request: reset to 1 by a new search, raised by load-more,
	 * and rolled back when a later page fails.
	 */
	private int cpage = 1;
	/**
	 * Raised on the UI thread by every request; replies carrying any older value are ignored.
	 */
	private int requestSeq = 0; // 最近一次请求的序号
	private String searchKey; // 当前搜索的关键字
	private WeakHandler handler=new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imnew_search_group_activity); 
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		operationType=getIntent().getIntExtra("operationType", 1);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// The adapter wraps grouplist_all itself, and the handler changes that same list in place
		// with clear and addAll.
		groupAdapter = new GroupAdapter(grouplist_all, context, userId+"", token); // 群列表适配器
	}

	@Override
	protected void initWidget() {
		search_et=(EditText) this.findViewById(R.id.search);
		search_et.setOnEditorActionListener(new OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //是搜索键才做此动作
					try{
						InputMethodManager imm = (InputMethodManager)search_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						View view = getCurrentFocus();
						if (view != null) {
							imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}catch (Exception e){}
					String searchStr=search_et.getText().toString().trim();
					if(!searchStr.equals("")){	
						// cpage must be reset before searchData, because searchData copies it into
						// the request.
						cpage=1;
						searchKey=searchStr;
						searchData(searchStr);
					}
					else Toast.makeText(context, "关键字不能为空！", Toast.LENGTH_SHORT).show();
					return true;  
				}else return false;
			}
		});
		cancle=(TextView) this.findViewById(R.id.cancle); // 取消按钮 
		cancle.setOnClickListener(view -> finish());
		searchTips_rl=(RelativeLayout)this.findViewById(R.id.search_tip_rl); // 列表为空的提示
		load_pg=(ProgressBar)this.findViewById(R.id.load_pg); // 进度条
		smartListView=(SmartListView)this.findViewById(R.id.smartlistview);
		smartListView.setAdapter(groupAdapter);
		smartListView.setLoadAbale(true); // 设置可加载更多
		smartListView.setOnListViewLoadLinstener(this); // 加载更多回调
		smartListView.setOnItemClickListener(this); // 设置item监听。
		if(operationType==1){
			search_et.setHint("查找我的群");
		}else{
			search_et.setHint("查找聊天群");
		}
	}
	
	private void searchData(String searchStr){
		// The full-screen spinner is shown only for page 1; load-more relies on the list view's
		// own loading state.
		if(cpage == 1) load_pg.setVisibility(View.VISIBLE);
		final int page = cpage;
		// Example: a search gets seq 1, load-more gets seq 2, and a new search gets seq 3, so late
		// replies tagged 1 or 2 are dropped.
		final int seq = ++requestSeq;
		new Thread(() -> {
			Message message = Message.obtain();
			message.arg1 = page;
			message.arg2 = seq;
			try {
				// The page number is captured when searchData is called.
				message.obj = IMV2Conn.getMyGroupListFromHttp(context, userId+"",token,searchStr,operationType,page+"");
				message.what = 1;
			} catch(Exception e) {
				e.printStackTrace();
				message.what = 2;
			}
			// A message is sent on both success (what 1) and failure (what 2), so the spinner and
			// loading state are always reset.
			handler.sendMessage(message);
		}).start();
	}
	
	@Override
	public void onListViewLoad() {
		// Load-more requests the next page using the keyword of the current search.
		cpage=cpage+1;
		// searchKey is null only before any search from the editor; then the current trimmed box
		// text is used.
		searchData(searchKey != null ? searchKey : search_et.getText().toString().trim());
	}

	@Override
	public void processHandlerMessage(Message msg) {
        // On failure, a page beyond 1 is rolled back. Example: load-more asks for page 3, which
        // fails (arg1 3), so cpage becomes 2 and the next load-more asks for page 3 again.
        if (msg.what == 2 && msg.arg2 == requestSeq) {
            load_pg.setVisibility(View.GONE);
            if (smartListView.isLoading()) {
                smartListView.setLoading(false);
            }
            if (msg.arg1 > 1) cpage = msg.arg1 - 1;
        }
        if (msg.what == 1 && msg.arg2 == requestSeq) {
            searchMainBean = (IMSearchMainBean) msg.obj;
            load_pg.setVisibility(View.GONE);
            if (smartListView.isLoading()) {
                smartListView.setLoading(false);
            }
            if (searchMainBean != null) {
                if (operationType == 1) {
                    grouplist_page = searchMainBean.getJoingroup();
                    // In joined-group mode, setShowAdd(false, true) is chosen only when
                    // getGroupNum() is above 0.
                    if (searchMainBean.getGroupNum() > 0) { // 真正有群
                        groupAdapter.setShowAdd(false, true);
                    } else
                        groupAdapter.setShowAdd(false, false);
                } else {
                    grouplist_page = searchMainBean.getHotgroup();
                    groupAdapter.setShowAdd(true, false);
                }
				// Since the sequence matched, cpage still equals this reply's page, so only a
				// page-1 reply clears earlier results.
				if (cpage == 1) grouplist_all.clear();
				if (grouplist_page != null && grouplist_page.size() > 0) grouplist_all.addAll(grouplist_page);
            	// An empty page after earlier pages keeps the accumulated rows on screen; only an
            	// empty total shows the tip.
            	if (grouplist_all.size() > 0) {
					smartListView.setVisibility(View.VISIBLE);
					searchTips_rl.setVisibility(View.GONE);
					groupAdapter.setList(grouplist_all);
					groupAdapter.setKeywords(search_et.getText().toString());
					groupAdapter.notifyDataSetChanged();
				} else {
            		smartListView.setVisibility(View.GONE);
            		searchTips_rl.setVisibility(View.VISIBLE);
				}
            } else {
                // A null reply shows the tip but leaves grouplist_all unchanged.
                smartListView.setVisibility(View.GONE);
                searchTips_rl.setVisibility(View.VISIBLE);
            }
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_iv: //清空关键字
			search_et.setText("");
			break;
		case R.id.cancle: //退出
			finish();
			break;
		case R.id.search_tip_rl: //无结果时创建聊天群
			Intent intent=new Intent(context,LaunchGroupChatMainActivity.class);
			intent.putExtra("isHomeEnter", BuildConfig.SHOW_HOT_GROUP);
			intent.putExtra("datatype", 1); // 创建聊天群
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Joined-group rows always open the chat; hot-group rows open it only when getIsFriend()
		// is 1.
		if (operationType == 1
				|| (operationType == 2 && grouplist_all.get(position)
				.getIsFriend() == 1)) {
			Intent intent=new Intent();
			intent.putExtra("chatType", 2);
			intent.putExtra("imUserId", grouplist_all.get(position).getGroupId());
			intent.putExtra("imNickname", grouplist_all.get(position).getGroupName());
			FeatureRouter.getInstance().startFeatureComponent(this,"/chat/main",intent.getExtras());
		}
	}
}
