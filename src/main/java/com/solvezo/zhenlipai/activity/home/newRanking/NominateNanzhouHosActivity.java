/*
 * Lets the user choose a department and fill ten hospital slots, then submit them together as one
 * nomination. onCreate reads the rule URL from the intent, builds the adapters and progress
 * dialog, binds the views and loads the user. For a user whose attestation is 2 it then fetches
 * departments and preselects the user's own, and finally refreshes candidate hospital data at most
 * once per calendar day. Department choice uses a two-level popup whose state lives in index
 * fields shared by onClick, popupWindow_ and onItemClick. Submission runs on a worker thread and
 * comes back through handler message 2, which shows the result and an optional share popup.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.NominateHosAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 南周榜提名
 *
 */
public class NominateNanzhouHosActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView choiceDep_tv;
	private ExpandFullListView mExpandFullListView;
	private TextView commitTv;
	/**
	 * Built over mlist, so the adapter and the submit handler work on the same list object.
	 */
	private NominateHosAdapter adapter;
	private HosRankTipPopupWindow tipPopupWindow;
	private DefineProgressDialog progressDialog;
	private TextView title_tv;

	private User user;
	/**
	 * Set only after a successful submission; onResume and the share case rely on it being
	 * non-empty and not the literal "null".
	 */
	private String nominateResult_shareurl;
	private Sharemsg sharemsg;
	private PopupWindow pouWindow;
	private ListView pou_lv, pou_lv_child;
	private GDLLVFatherAdapter pouDAdapter;
	private GDLLVChildAdapter pouDChildAdapter;
	private List<String> mlist = new ArrayList<>();
	private int departmentId; //科室id
	/**
	 * Index of the parent department that holds the confirmed selection. It is used to restore the
	 * popup when the user browsed another parent without choosing a child.
	 */
	private int departmentFId; //父科室pos
	/**
	 * Index of the parent currently shown in the popup, which may differ from departmentFId while
	 * the user is browsing; child clicks resolve against this one.
	 */
	private int departmentIndex; //父科室pos
	private int departmentChildIndex;//子科室pos
	/**
	 * 0 before any popup click, 1 after a parent with children is clicked, 2 after a child is
	 * chosen; only the value 1 triggers restoring highlights on reopen.
	 */
	private int clickDNum = 0;
	private String departmentName;
	private boolean isShared;
	private String ruleUrl;
	private List<Department> departments = new ArrayList<>();
	private List<Department> departmentChilds = new ArrayList<>();
	private PraiseCommentEtBean resultBean;

	private int hosType = 0;

	private int actType = 0;

	/**
	 * Worker threads post result codes here so the UI updates run on the main thread; the codes
	 * are handled in processHandlerMessage.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newrank_nominatehos_activity);
		getIntentData();
		initInstance();
		initWidget();
		getUserData();
		if(user.getAttestation() == 2){
			// The true flag makes the fetched list preselect the user's own department instead of
			// opening the popup.
			getDepartments(true);
		}
		initData();
	}


	@Override
	protected void getIntentData() {
		super.getIntentData();
		ruleUrl = getIntent().getStringExtra("ruleurl");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		pouDAdapter = new GDLLVFatherAdapter(context);
		pouDChildAdapter = new GDLLVChildAdapter(context);
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		// Ten slots, each holding the literal string "null" until filled; submit treats any
		// remaining "null" as an unfilled slot, so the slot count is fixed here.
		for(int i = 0 ; i < 10 ; i ++){
			mlist.add("null");
		}
		adapter = new NominateHosAdapter(context, mlist);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView btn1_iv = findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.gdl_blue_back);
		btn1_iv.setVisibility(View.VISIBLE);
		TextView title = findViewById(R.id.title);
		title.setText("提名");
		title.setTextColor(Color.parseColor("#313131"));
		title.setVisibility(View.VISIBLE);
		commitTv = findViewById(R.id.btn2_tv);
		commitTv.setText("提交");
		commitTv.setTextColor(Color.parseColor("#2280ff"));
		commitTv.setVisibility(View.VISIBLE);
		title_tv = findViewById(R.id.title_tv);
		choiceDep_tv = findViewById(R.id.choice_dep_tv);
		mExpandFullListView = findViewById(R.id.mylistview);
		mExpandFullListView.setAdapter(adapter);
		title_tv.setText(Html.fromHtml("此榜单为全国基于<font color='#659de1'>学科</font>的医院排名，请按照<font color='#659de1'>你所在的科室</font>" +
				"排出你心目中认为<font color='#659de1'>该科室最出色的10家医院</font>"));
	}

	private void getUserData(){
		try{
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		//一天拉取一次数据
		try{
			// The stored date is compared with today's; an equal value skips the network call, so
			// the fetch runs at most once per day.
			if(!CalendarUtils.getDate().equals(spu.loadStrPrefer("getCandidateHospital_time"))){
				progressDialog.show();
				if (NetworkDetector.note_Intent(context) == 0) {
					progressDialog.dismiss();
					Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
				} else {
					new Thread(()->{
						try{
							List<All3LevelHospital> all3LevelHospitals = GDLHospitalBusinessImpl.getInstance(context)
									.getAll3LevelHospitalDataFromHttp(userId, token);
							// The date is saved only for a non-empty result, so a failed or empty
							// fetch is retried the next time the screen opens.
							if(all3LevelHospitals!=null && all3LevelHospitals.size()>0) {
								spu.save("getCandidateHospital_time", CalendarUtils.getDate());
							}
						}catch(Exception e){
							e.printStackTrace();
						}finally {
							// The dismiss is posted only while the activity is alive, which avoids
							// touching the dialog after the screen is gone.
							if(!isFinishing()&&!isDestroyed()){
								runOnUiThread( () -> progressDialog.dismiss());
							}
						}
					}).start();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1_iv://返回
				finish();
				break;
			case R.id.btn2_tv://提交
				StringBuilder _sb = new StringBuilder();
				for(String item : mlist){
					_sb.append(item).append("--");
				}
				Log.i("南周榜提名=======mlist=", _sb.toString());
				// Submission needs every one of the ten slots filled and a department chosen;
				// departmentId 0 means no department has been picked yet.
				if(!mlist.contains("null")){
					if(departmentId != 0){
						JSONArray array = new JSONArray();
						// Builds one object per slot that all share the same department. For
						// example, with departmentId 12 and a first slot of "305", the array
						// starts with {"DepID":12,"HosID":"305"} and holds ten objects in slot
						// order.
						for(int i = 0 ; i < mlist.size() ; i ++){
							JSONObject obj = new JSONObject();
							try{
								obj.put("DepID", departmentId );
								obj.put("HosID", mlist.get(i) );
								array.put(i, obj);
							}catch(JSONException e){
								e.printStackTrace();
							}
						}
						commitNominate(array.toString());
						Log.i("南周榜提名========", array.toString());
					}else{
						Toast.makeText(context, "请选择您所在的科室", Toast.LENGTH_LONG).show();
					}
				}else{//还有空项
					// Collects the indexes of empty slots as strings. For example, if slots 3 and
					// 7 still hold "null", the adapter receives ["3","7"].
					List<String> list = new ArrayList<>();
					for(int i = 0 ; i < mlist.size() ; i ++){
						if("null".equals(mlist.get(i))) list.add(""+i);
					}
					adapter.setNullPos(list);
					Toast.makeText(context, "请输入医院关键字后，从弹框中选择医院", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.choice_dep_tv://选择科室
				// The user last browsed a parent without picking a child, so the highlight and the
				// browsed index go back to the confirmed parent before the popup is rebuilt.
				if(clickDNum == 1){
					pouDAdapter.setClickedPos(departmentFId);
					departmentIndex = departmentFId;
				}
				if(departments!=null && departments.size()>0){
					List<String> list = new ArrayList<>();
					for(Department deps : departments){
						list.add(deps.getDepartmentName());
					}
					// Shows the children of the browsed parent, so the child column matches the
					// highlighted parent.
					departmentChilds = departments.get(departmentIndex).getChildList();
					List<String> childList = new ArrayList<>();
					for(Department department : departmentChilds){
						childList.add(department.getDepartmentName());
					}
					popupWindow_(list, childList);
				}else{
					// With no departments loaded yet, they are fetched again, and the popup opens
					// from the callback if the list comes back non-empty.
					getDepartments(false);
				}
				break;
			case R.id.rule_tv://详细规则
				// The rule page opens only for a URL that is non-null, non-empty and not the
				// literal "null"; otherwise the click does nothing.
				if(this.ruleUrl!=null&&!this.ruleUrl.equals("")&&!this.ruleUrl.equals("null")) {
					Intent it = new Intent(context, RuleActivity.class);
					it.putExtra("url", ruleUrl);
					startActivity(it);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 提交提名
	 * @param jsonstr
	 */
	private void commitNominate(final String jsonstr){
		progressDialog.setMessage("提交中...");
		progressDialog.show();
		// The submit button stays disabled until message 2 is handled, which blocks a second
		// submission while one is in flight.
		commitTv.setClickable(false);
		if (NetworkDetector.note_Intent(context) == 0) {
			progressDialog.dismiss();
			commitTv.setClickable(true);
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			// The previous result is cleared first so that a failed call cannot be mistaken for an
			// earlier success.
			resultBean = null;
			new Thread(() -> {
				try{
					resultBean = RankConn.nominationNanzhouHos(userId, token, jsonstr, context);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					// Sent from finally, so the dialog is dismissed and the button re-enabled even
					// when the request throws.
					handler.sendEmptyMessage(2);
				}
			}).start();
		}
	}
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what){
			case 2://提交结果
				progressDialog.dismiss();
				// A null resultBean covers both a thrown exception and a call that returned null.
				if(resultBean != null){//提交成功
					setResult(RESULT_OK);
					this.sharemsg = resultBean.getSharemsg();
					this.nominateResult_shareurl = resultBean.getShareUrl();
					if(this.nominateResult_shareurl!=null&&!this.nominateResult_shareurl.equals("")&&!this.nominateResult_shareurl.equals("null")){
						// The share popup gets this handler; cases 10 to 12 below act on the
						// messages posted to it, and no popup appears without a usable share URL.
						tipPopupWindow = new HosRankTipPopupWindow(NominateNanzhouHosActivity.this,handler,resultBean,actType);
						tipPopupWindow.showAtLocation((View) findViewById(R.id.top_lay),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}else {//提交失败
					Toast.makeText(context, "提名失败！", Toast.LENGTH_SHORT).show();
				}
				commitTv.setClickable(true);
				break;
			case 11://分享
				if(this.sharemsg != null) {
					String shareText = sharemsg.getSharedesc();
					String shareTitle = sharemsg.getSharetitle();
					// The result's share URL is passed for both URL arguments of the share bundle.
					Bundle mBundle = ShareUtil.createShareArguments(shareText, shareTitle, nominateResult_shareurl, nominateResult_shareurl, sharemsg.getShareimg(), "", "", "", "", "", false);
					mBundle.putString("desribe", "");
					ShareUtil.shareTo(this, mBundle, new ShareUtil.ShareCallback());
					// Marks that a share was started, so onResume closes the screen when the user
					// returns from it.
					isShared = true;
				}
				break;
			case 10://关闭
				finish();
				break;
			case 12://去投票
				// Passes the confirmed department selection (name, id, parent and child indexes)
				// so the voting screen can open on the same department.
				Intent it = new Intent(context, List1NanzhouHosActivity.class);
				it.putExtra("isNominatedSuccess", true);
				it.putExtra("depName", departmentName);
				it.putExtra("depId", departmentId);
				it.putExtra("depIndex", departmentIndex);
				it.putExtra("depChildIndex", departmentChildIndex);
				startActivity(it);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies only after a successful submission that produced a share URL; returning from a
		// share started in case 11 closes the activity.
		if(nominateResult_shareurl!=null&&!nominateResult_shareurl.equals("")&&!nominateResult_shareurl.equals("null")) {
			try{
				if(isShared) finish();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取科室
	 * @param isFirst
	 */
	private void getDepartments(final boolean isFirst){
		// The department view stays unclickable during the fetch so it cannot start a second fetch
		// at the same time.
		choiceDep_tv.setClickable(false);
		new Thread(()->{
			try{
				GDLBusinessImpl impl = GDLBusinessImpl.getInstance(context);
				// The list is replaced on the worker thread; if the call throws, the previous list
				// is kept, and a null return is handled by the null checks that follow.
				departments = impl.getGradeDepartments2Http(userId, token, 1);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(!isFinishing()&&!isDestroyed()){
					runOnUiThread( () -> {
						choiceDep_tv.setClickable(true);
						if(isFirst){
							setInitDepartment();
						}else{
							if(departments!=null && departments.size()>0){
								setPopupwindowDeps();
							}else{
								Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();
	}
	/**
	 * 设置默认科室、科室选择
	 *
	 * */
	private void setInitDepartment(){
		// Matching is by department name against the user's own department: parents are checked
		// first, then each parent's children, and the first match wins. For example, with parents
		// [A with children a1, a2; B] and user department "a2", the result is departmentIndex 0,
		// departmentChildIndex 1 and a2's id.
		if(departments!=null && user.getUserdep()!=null && !user.getUserdep().equals("") && !user.getUserdep().equals("null")){
			for(int i = 0 ; i < departments.size() ; i ++){
				Department department = departments.get(i);
				if(department.getDepartmentName().equals(user.getUserdep())){
					departmentId = department.getDepartmentId();
					// Choosing a parent directly resets the child highlight to 0.
					departmentChildIndex = 0;
					choiceDep_tv.setText(user.getUserdep());
					departmentName = user.getUserdep();
					this.departmentIndex = i;
					departmentFId = i;
					pouDAdapter.setClickedPos(i);
					pouDChildAdapter.setChildClickedPos(departmentChildIndex);
					return;
				}else{
					for(int m = 0 ; m < department.getChildList().size() ; m ++){
						Department departmentChild = department.getChildList().get(m);
						if(departmentChild.getDepartmentName().equals(user.getUserdep())){
							departmentId = departmentChild.getDepartmentId();
							departmentChildIndex = m;
							choiceDep_tv.setText(user.getUserdep());
							departmentName = user.getUserdep();
							this.departmentIndex = i;
							departmentFId = i;
							pouDAdapter.setClickedPos(i);
							pouDChildAdapter.setChildClickedPos(departmentChildIndex);
							return;
						}
					}
				}
			}
		}
	}
	/**
	 * 科室选择popupWindow
	 * */
	private void setPopupwindowDeps(){
		List<String> dlist = new ArrayList<>();
		List<String> dlistChild = new ArrayList<>();
		// Lists every parent name but only the first parent's children, matching the highlights
		// being reset to 0 below.
		for(int i = 0 ; i < departments.size() ; i ++){
			Department department = departments.get(i);
			dlist.add(department.getDepartmentName());
			if(i == 0){
				for(int m = 0 ; m < department.getChildList().size() ; m ++){
					dlistChild.add(department.getChildList().get(m).getDepartmentName());
				}
			}
		}
		pouDAdapter.setClickedPos(0);
		pouDChildAdapter.setChildClickedPos(0);
		popupWindow_(dlist, dlistChild);
	}
	/**
	 * 科室 popupWindow弹框
	 * */
	private void popupWindow_(List<String> list, List<String> list_child) {
		View view = LayoutInflater.from(context).inflate(R.layout.hosranking_dep_pw, null);
		View cover = view.findViewById(R.id.cover);
		pou_lv = view.findViewById(R.id.pou_lv);
		pou_lv_child = view.findViewById(R.id.pou_lv_child);
		pouDAdapter.setList(list);
		pouDChildAdapter.setList(list_child);
		// Restores the child highlight of the confirmed selection when the user had only browsed
		// another parent.
		if(clickDNum == 1){
			pouDChildAdapter.setChildClickedPos(departmentChildIndex);
		}
		pou_lv.setAdapter(pouDAdapter);
		// Scrolls each column to the confirmed parent and child positions so the current choice is
		// visible when the popup opens.
		pou_lv.setSelection(departmentFId);
		pou_lv_child.setAdapter(pouDChildAdapter);
		pou_lv_child.setSelection(departmentChildIndex);
		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);

		// The popup is reused only while it is still showing; the dismiss listener clears the
		// field, so the next call builds a new popup around the newly inflated view.
		if (pouWindow == null) {
			pouWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		}
		// The int 0xFFFFFF has an alpha of zero, so this background is fully transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
		pouWindow.setOnDismissListener(() -> pouWindow = null);
		cover.setOnClickListener(v -> {
			pouWindow.dismiss();
			pouWindow = null;
		} );
		pouWindow.showAtLocation(choiceDep_tv, Gravity.BOTTOM|Gravity.START,0 , 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()){
			case R.id.pou_lv:
				departmentIndex = position;
				departmentChilds = departments.get(position).getChildList();
				// A parent with children only updates the child column, and the selection is
				// confirmed later by a child click. A parent without children is selected at once
				// and the popup is closed.
				if(departmentChilds.size() > 0){
					List<String> list = new ArrayList<>();
					for(Department department : departmentChilds){
						list.add(department.getDepartmentName());
					}
					pouDAdapter.setClickedPos(position);
					clickDNum = 1;
					pouDChildAdapter.setList(list);
					// The child highlight is shown only while browsing the confirmed parent; -1
					// clears it for any other parent.
					if(departmentIndex != departmentFId){
						pouDChildAdapter.setChildClickedPos(-1);
					}else{
						pouDChildAdapter.setChildClickedPos(departmentChildIndex);
					}
					pou_lv_child.setSelection(0);
				}else{
					departmentChildIndex = 0;
					pouDChildAdapter.setList(new ArrayList<>());
					pouDAdapter.setClickedPos(position);
					// Fields change only when a different department is picked, so clicking the
					// current one leaves the state as it is.
					if(departmentId != departments.get(position).getDepartmentId()){
						choiceDep_tv.setText(departments.get(position).getDepartmentName());
						departmentName = departments.get(position).getDepartmentName();
						departmentId = departments.get(position).getDepartmentId();
						departmentFId = departmentIndex;
					}

					pouWindow.dismiss();
				}
				break;
			case R.id.pou_lv_child:
				pouWindow.dismiss();
				departmentChildIndex = position;
				pouDChildAdapter.setChildClickedPos(position);
				clickDNum = 2;
				// The child is looked up under the browsed parent (departmentIndex), and that
				// parent then becomes the confirmed departmentFId.
				Department department = departments.get(departmentIndex).getChildList().get(position);
				if(departmentId != department.getDepartmentId()){
					choiceDep_tv.setText(department.getDepartmentName());
					departmentName = department.getDepartmentName();
					departmentId = department.getDepartmentId();
					departmentName = department.getDepartmentName();
					departmentFId = departmentIndex;
				}
				break;
			default:break;
		}
	}
}
