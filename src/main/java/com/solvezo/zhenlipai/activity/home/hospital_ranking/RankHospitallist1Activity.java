/*
 * Shows a paged, pull-to-refresh ranking of hospitals filtered by one city and one department,
 * each picked from a two-level popup. Every filter change, refresh, load-more or OK result from a
 * child screen sets cpage and calls getHospitals. getHospitals fetches on a worker thread and
 * applies the result on the UI thread only if no newer request has started since. The
 * province-city and department trees load lazily on their own threads. The popup lists parent
 * names on one side and the highlighted parent's children on the other, with arg telling which
 * tree is open, and the selection indexes and confirmed ids are shared fields read by onItemClick,
 * popupWindow_ and the re-sort button.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitallistAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class RankHospitallist1Activity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,YListView.IXListViewListener {
	
	private TextView et_search;
	private ImageView rule_iv;
	private LinearLayout area_ll;
	private LinearLayout department_ll;
	
	private TextView area_tv;
	private TextView department_tv;
	private ImageView line_iv;
	
	private ProgressBar load_pg;
	private TextView load_tv;
	
	private YListView yListView;
	private RankHospitallistAdapter adapter;
	/**
	 * Area popup state: 0 before any pick, 1 after a parent row was tapped without choosing a
	 * child, 2 after a child city was chosen; a value of 1 makes the next opening drop back to the
	 * confirmed parent.
	 */
	private int clickPNum=0;
	/**
	 * Same three states as clickPNum, for the department popup.
	 */
	private int clickDNum=0;
	
	/** 获取城市数据**/
	private GDLBusiness gdlBusiness;
	/**
	 * Replaced wholesale by getProvinces; if the request throws it keeps its previous value, and
	 * callers check for null and size before use.
	 */
	private ArrayList<ProvinceCity> provinceCities=new ArrayList<ProvinceCity>();
	private List<City> provinceCitieChilds=new ArrayList<>();
	private List<Department> departments=new ArrayList<>();
	private List<Department> departmentChilds=new ArrayList<>();
	private GDLLVFatherAdapter pouPAdapter;
	private GDLLVChildAdapter pouPChildAdapter;
	private GDLLVFatherAdapter pouDAdapter;
	private GDLLVChildAdapter pouDChildAdapter;
	private PopupWindow pouWindow;
	private ListView pou_lv;
	private ListView pou_lv_child;
	
	/**
	 * hospital_page holds only the latest response, while hospital_all accumulates every page
	 * shown and is the same list the adapter was built on.
	 */
	private List<PracHospital> hospital_page=new ArrayList<>();
	private List<PracHospital> hospital_all=new ArrayList<>();
	/**
	 * 1-based page number; page 1 means the response replaces the list instead of appending.
	 */
	private int cpage=1;
	
	private GDLHospitalBusiness hospitalBusiness;
	private PracHospitalMain pracHospitalMain;
	private int hospitalRequest;// 最近一次医院列表请求的序号
	
	private LinearLayout button3_ll;
	private Sharemsg sharemsg;
	
	/**
	 * Confirmed department id sent with every hospital request; 0 means none picked, which the
	 * re-sort button refuses.
	 */
	private int departmentId;
	/**
	 * Holds the id of the confirmed city, or of a parent entry chosen directly, and is sent as
	 * cityId.
	 */
	private int provinceId;
	/**
	 * Which tree the popup shows: 1 for areas, 2 for departments; onItemClick and popupWindow_
	 * branch on it.
	 */
	private int arg;
	/**
	 * departmentFId and provinceFId are list indexes, not ids: the parent row that holds the
	 * confirmed selection, used to restore the highlight and scroll position when the popup
	 * reopens.
	 */
	private int departmentFId;
	private int provinceFId;
	/**
	 * These indexes follow the rows currently highlighted in the popup, which can differ from the
	 * confirmed ones until a child is tapped.
	 */
	private int departmentIndex;
	private int departmentChildIndex;
	private int provinceIndex;
	private int provinceChildIndex;
	
	/**
	 * Each is taken from the first hospital response that supplies it and kept afterwards.
	 */
	private String shareUrl,ruleUrl;
	
	private TextView button4_tv;
	
	private RelativeLayout tipsLayout;
	
	private String proviceName="",cityName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hoslist1_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	private boolean isNominatedSuccess;
	private String depName,departmentName;
	private String ranklist_title,tips_url;
	
	/**
	 * After a successful nomination the caller preselects a department by id, name and popup
	 * indexes; otherwise these fields keep their defaults and the saved location drives the first
	 * request.
	 */
	protected void getIntentData() {
		super.getIntentData();
		isNominatedSuccess=getIntent().getBooleanExtra("isNominatedSuccess", false);
		
		ranklist_title=getIntent().getStringExtra("ranklist_title");
		tips_url=getIntent().getStringExtra("tipsUrl");
		
		if(isNominatedSuccess){
			departmentName=getIntent().getStringExtra("depName");
			departmentId=getIntent().getIntExtra("depId", 0);
			departmentIndex=getIntent().getIntExtra("depIndex", 0);
			departmentChildIndex=getIntent().getIntExtra("depChildIndex", 0);
			
			// A missing, empty or literal "null" name falls back to the all-departments label.
			if(departmentName==null||departmentName.equals("")||departmentName.equals("null")){
				departmentName="全部科室";
			}
		}
	}

	protected void initInstance() {
		super.initInstance();
		hospitalBusiness=GDLHospitalBusinessImpl.getInstance(context);
		gdlBusiness=GDLBusinessImpl.getInstance(context);
		
		pouPAdapter=new GDLLVFatherAdapter(context);
		pouPChildAdapter=new GDLLVChildAdapter(context);
		pouDAdapter=new GDLLVFatherAdapter(context);
		pouDChildAdapter=new GDLLVChildAdapter(context);
		
		
		/** <-------------------------- 防游客判断 ---------------------------->
		 * 游客方式使用固定的游客账号 **/
		if(spu.loadIntPrefer("isTourist")==2){
			userId=Integer.parseInt("1093");
			token="GUEST_TOKEN_PLACEHOLDER";
		}

		// The adapter wraps hospital_all itself, so rows added to that list are what the adapter
		// shows after notifyDataSetChanged.
		adapter=new RankHospitallistAdapter(1, false,context, hospital_all);
	}
	
	private TextView title_tv;
	
	protected void initWidget() {
		super.initWidget();
		View hosrank_hos_back_iv=findViewById(R.id.hosrank_hoslist_1_back_iv);
		// The back view is looked up with a null check, so a layout without it still works.
		if(hosrank_hos_back_iv!=null){
			hosrank_hos_back_iv.setOnClickListener((v)->{
				finish();
			});
		}
		
		title_tv=(TextView)findViewById(R.id.title_tv);
		
		// A title passed in the intent is used unless it is missing, empty or the literal text
		// null; otherwise a default title is shown.
		if(ranklist_title!=null&&!ranklist_title.equals("")&&!ranklist_title.equals("null")){
			title_tv.setText(ranklist_title);
		}else{
			title_tv.setText("南方周末Top医院排行榜");
		}
		
		et_search=(TextView)findViewById(R.id.et_search);
		et_search.setOnClickListener(this);
		
		rule_iv=(ImageView)findViewById(R.id.rule_iv);
		rule_iv.setOnClickListener(this);
		
		area_ll=(LinearLayout)findViewById(R.id.area_ll);
		area_ll.setOnClickListener(this);
		area_tv=(TextView)findViewById(R.id.area_tv);
		
		department_ll=(LinearLayout)findViewById(R.id.department_ll);
		department_ll.setOnClickListener(this);
		department_tv=(TextView)findViewById(R.id.department_tv);
		
		line_iv=(ImageView)findViewById(R.id.line_iv);
		
		load_pg=(ProgressBar)findViewById(R.id.load_pg);
		load_tv=(TextView)findViewById(R.id.load_tv);
		
		yListView=(YListView)findViewById(R.id.ylistview);
		yListView.setAdapter(adapter);
		yListView.setXListViewListener(this);
		yListView.setOnItemClickListener(this);
		
		
		button1_ll=(LinearLayout)findViewById(R.id.button1_ll);
		button1_ll.setOnClickListener(this);
		button2_ll=(LinearLayout)findViewById(R.id.button2_ll);
		button2_ll.setOnClickListener(this);
		button3_ll=(LinearLayout)findViewById(R.id.button3_ll);
		button3_ll.setOnClickListener(this);
		button4_tv=(TextView)findViewById(R.id.button4_tv);
		button4_tv.setOnClickListener(this);
		button4_tv.setVisibility(View.VISIBLE);
		
		button4_tv.setText("重新排列");
		
		tipsLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		// The tips overlay is shown only while the stored flag is still 0; the tip_layout case in
		// onClick stores 1.
		int isfirst = spu.loadIntPrefer("rankinglist_tips1_isfirst");
		if(isfirst==0){
			tipsLayout.setVisibility(View.VISIBLE);
		}else{
			tipsLayout.setVisibility(View.GONE);
		}
		
		ImageView tipsImage=(ImageView)findViewById(R.id.tips3);
		// Only an http(s) address replaces the overlay image, with the bundled drawable passed as
		// fallback.
		if(tips_url!=null&&tips_url.startsWith("http")){
			GlideUtils.display(context,tipsImage, tips_url, R.drawable.rankinglist_tips_3_1);
		}
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The saved location must be loaded before getHospitals so the first request already
		// carries the stored city id.
		if(!isNominatedSuccess){
			getLoactioinSaveData();
		}
		
		getHospitals();
		
		// The normal path preloads the province tree without opening the popup (false) and
		// restores the saved highlight; the nominated path shows nationwide with the first rows
		// highlighted.
		if(!isNominatedSuccess){
			getProvinces(false);
			pouPAdapter.setClickedPos(provinceIndex);//当前省下标
			pouPChildAdapter.setChildClickedPos(provinceChildIndex);//当前市下标
		}else{
			area_tv.setText("全国");
			pouPAdapter.setClickedPos(0);//当前省下标
			pouPChildAdapter.setChildClickedPos(0);//当前市下标
			
			department_tv.setText(departmentName);
		}
		
		// Refreshing the user is best effort; any exception is only printed.
		try {
			UserBusinessImpl.getInstance(context).getUserById(userId);//刷新用户信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**获取已经设置的定位信息并改地址**/
	private void getLoactioinSaveData(){
		// Restores the city id, popup indexes and display name stored by an earlier location pick;
		// the saved parent index also becomes provinceFId so the popup reopens on that row.
		provinceId=spu.loadIntPrefer("gdl_location_cityid");
		
		provinceIndex=spu.loadIntPrefer("gdl_location_provinceIndex");
		provinceChildIndex=spu.loadIntPrefer("gdl_location_provinceChildIndex");
		provinceFId=provinceIndex;
		
		String cityName=spu.loadStrPrefer("gdl_location_cityname");
		
		// A missing, empty or literal null name is displayed as nationwide.
		if(cityName==null||cityName.equals("null")||cityName.equals("")){
			area_tv.setText("全国");
		}else{
			area_tv.setText(cityName);
		}
	}
	
	
	/**设置定位**/
	private void setDingweiData(){
		
		// Walks the province tree for a province named proviceName holding a city named cityName,
		// and on the first match makes that city the confirmed selection.
		if(provinceCities==null) return;
		
		for(int i=0;i<provinceCities.size();i++){
			ProvinceCity pc=provinceCities.get(i);
			if(pc.getProvince().getName().equals(proviceName)){
				for(int j=0;j<pc.getCities().size();j++){
					City c=pc.getCities().get(j);
					if(c.getName().equals(cityName)){
						
						provinceId=c.getId();
						provinceChildIndex=j;
						
						area_tv.setText(c.getName());
						
						provinceIndex=i;
						provinceFId=i;
						pouPAdapter.setClickedPos(provinceIndex);//当前省下标
						pouPChildAdapter.setChildClickedPos(provinceChildIndex);//当前市下标
						
						// The four location keys are rewritten and page 1 reloaded only when the
						// city id differs from the stored one, so a repeated match costs no
						// request.
						if(provinceId!=spu.loadIntPrefer("gdl_location_cityid")){
							spu.save("gdl_location_cityid", provinceId);
							spu.save("gdl_location_provinceIndex", provinceIndex);
							spu.save("gdl_location_provinceChildIndex", provinceChildIndex);
							spu.save("gdl_location_cityname",c.getName());
							cpage=1;
							getHospitals();
						}
						
						Log.e("良医榜定位城市==", c.getName());
						
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Removes one trailing province or city suffix character, e.g. a name ending in 省 is returned
	 * without it; other endings are returned unchanged. The input needs at least one character,
	 * since the last one is read unconditionally.
	 */
	private String getCityName(String aMapCityName){
		StringBuffer sb=new StringBuffer();
		sb.append(aMapCityName);
		String des="";
		des=des+sb.charAt(sb.length()-1);
		if(des.equals("省")||des.equals("市")){
			sb.deleteCharAt(sb.length()-1);
		}		
		return sb.toString();
	}
	
	private void initDingwei(){
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch(v.getId()){
			case R.id.et_search:
				intent=new Intent(context,RankingListSearchActivity.class);
				intent.putExtra("opertype", 1);
				startActivity(intent);
				break;
			case R.id.rule_iv:
				if(ruleUrl!=null&&!ruleUrl.equals("")&&!ruleUrl.equals("null")){
					intent=new Intent(context,RuleActivity.class);
					intent.putExtra("url", ruleUrl);
					startActivity(intent);
				}
				break;
			case R.id.area_ll:
				arg=1;
				// Reopening after a parent was tapped but no child chosen discards that tentative
				// parent and returns to the confirmed one.
				if(clickPNum==1){
					pouPAdapter.setClickedPos(provinceFId);
					provinceIndex=provinceFId;
				}
				// With the tree already loaded the popup opens at once; otherwise
				// getProvinces(true) fetches it and opens the popup when done.
				if(provinceCities!=null&&provinceCities.size()>0){
					setPopupwindowCity();
				}else{
					getProvinces(true);
				}
				break;
			case R.id.department_ll:
				arg=2;
				if(clickDNum==1){
					pouDAdapter.setClickedPos(departmentFId);
					departmentIndex=departmentFId;
				}
				
				if(departments!=null&&departments.size()>0){
					
					List<String> items=new ArrayList<>();
					for(Department d:departments){
						items.add(d.getDepartmentName());
					}
					// Children shown are those under departmentIndex, the confirmed or last
					// highlighted parent.
					departmentChilds=departments.get(departmentIndex).getChildList();
					List<String> itemChilds=new ArrayList<>();
					for(Department dc:departmentChilds){
						itemChilds.add(dc.getDepartmentName());
					}
					popupWindow_(items, itemChilds);
				}else{
					getDepartments();
				}
				break;
			case R.id.button1_ll:
				intent=new Intent(context,RankingListCommentActivity.class);
				intent.putExtra("comment_datatype", 40);
				intent.putExtra("comment_dataid", -1);
				startActivity(intent);
				break;
			case R.id.button2_ll:
				intent=new Intent(context,RankingListAskActivity.class);
				intent.putExtra("datatype", 0);
				intent.putExtra("commenttype", 50);
				startActivity(intent);
				break;
			case R.id.button3_ll:
				if(sharemsg!=null){
					shareAction();
				}
				break;
			case R.id.button4_tv:
				// Re-sorting needs a chosen department; departmentId 0 stops here with a toast.
				if(departmentId==0){
					Toast.makeText(context, "请先选择科室！", Toast.LENGTH_SHORT).show();
					break;
				}
				intent=new Intent(context,RankSortActivity.class);
				
				Province p=null;
				// If the tree is null or provinceIndex is outside it, the exception is caught and
				// p stays null, so the else branch sends the current fields.
				try {
					p=provinceCities.get(provinceIndex).getProvince();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// For a province whose name starts with one of the four listed municipalities, the
				// province itself is sent as the city, with child index 0 and the province id.
				if(p!=null&&(p.getName().startsWith("北京")||p.getName().startsWith("天津")||p.getName().startsWith("重庆")||p.getName().startsWith("上海"))){
					intent.putExtra("provinceIndex", provinceIndex);
					intent.putExtra("provinceChildIndex", 0);
					intent.putExtra("cityid", provinceCities.get(provinceIndex).getProvince().getId());
					intent.putExtra("cityName", p.getName());
				}else{
					intent.putExtra("provinceIndex", provinceIndex);
					intent.putExtra("provinceChildIndex", provinceChildIndex);
					intent.putExtra("cityid", provinceId);
					intent.putExtra("cityName", area_tv.getText().toString());
				}
				
				intent.putExtra("depid", departmentId);
				intent.putExtra("depName", department_tv.getText().toString());
				intent.putExtra("datatype", 0);
				
				// Request code 2 makes onActivityResult reload page 1 when the sort screen returns
				// OK.
				startActivityForResult(intent, 2);
				break;
			case R.id.tip_layout:
				tipsLayout.setVisibility(View.GONE);
				// Storing 1 keeps the overlay hidden on later visits, per the check in initWidget.
				spu.save("rankinglist_tips1_isfirst", 1);
				break;
		}
	}
	
	/**
	 * Only reached when sharemsg is set. The link appends department, city and a fixed datatype of
	 * 2 to shareUrl; e.g. departmentId 5 and provinceId 12 give
	 * shareUrl?depart=5&cityid=12&datatype=2.
	 */
	private void shareAction(){
		TipShareDialog shareDialog = new TipShareDialog(context);
		shareDialog.setTitle(sharemsg.getSharetitle());
		shareDialog.setMessage(sharemsg.getSharedesc());
		shareDialog.setUrl(shareUrl+"?depart="+departmentId+"&cityid="+provinceId+"&datatype="+2);
		shareDialog.setImageUrl(sharemsg.getShareimg());
		shareDialog.show();
	}
	
	/**
	 * Parent rows list every province name and child rows come from the province at provinceIndex,
	 * so provinceIndex must be a valid index into provinceCities.
	 */
	private void setPopupwindowCity(){
		
		/**pou父**/
		List<String> items=new ArrayList<>();
		for(ProvinceCity pc:provinceCities){
			items.add(pc.getProvince().getName());
		}
		
		/**pou子**/
		provinceCitieChilds=provinceCities.get(provinceIndex).getCities();
		List<String> itemChilds=new ArrayList<>();
		for(City c:provinceCitieChilds){
			itemChilds.add(c.getName());
		}
		
		popupWindow_(items, itemChilds);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(parent.getId()){
			case R.id.ylistview:
				// Position 0 is never opened and rows are offset by one, so tapping position 3
				// opens hospital_all.get(2); request code 1 reloads page 1 on an OK result.
				if(position-1>=0){
					if(hospital_all.size()>0){
						Intent intent=new Intent(context,RankHospitalDetial1Activity.class);
						intent.putExtra("hospital", hospital_all.get(position-1));
						startActivityForResult(intent, 1);
					}
				}
				break;
			case R.id.pou_lv:
				// A parent with cities is only highlighted and its children listed; nothing is
				// confirmed until a child is tapped. The child highlight is cleared to -1 unless
				// this parent already holds the confirmed child.
				if(arg==1){
					provinceIndex=position;
					provinceCitieChilds=provinceCities.get(position).getCities();
					if(provinceCitieChilds.size()>0){
						/**pou子**/
						List<String> itemChilds=new ArrayList<>();
						for(City c:provinceCitieChilds){
							itemChilds.add(c.getName());
						}
						pouPAdapter.setClickedPos(position);
						clickPNum=1;
						pouPChildAdapter.setList(itemChilds);
						if(provinceIndex!=provinceFId){
							pouPChildAdapter.setChildClickedPos(-1);
						}else{
							pouPChildAdapter.setChildClickedPos(provinceChildIndex);
						}
					}else{
						// A parent without cities is accepted only as the first entry named
						// nationwide; it confirms at once, reloads page 1 if its id differs from
						// the current one, and closes the popup.
						if(position==0&&provinceCities.get(position).getProvince().getName().equals("全国")){
							provinceChildIndex=0;
							List<String> itemChilds=new ArrayList<>();
							pouPChildAdapter.setList(itemChilds);
							pouPAdapter.setClickedPos(position);
							if(provinceId!=provinceCities.get(position).getProvince().getId()){
								area_tv.setText(provinceCities.get(position).getProvince().getName());
								provinceId=provinceCities.get(position).getProvince().getId();
								provinceFId=provinceIndex;
								
								gotoLoading();
								cpage=1;
								getHospitals();
							}
							
							pouWindow.dismiss();
						}
					}
				}else if(arg==2){
					departmentIndex=position;
					departmentChilds=departments.get(position).getChildList();
					
					if(departmentChilds.size()>0){
						/**pou子**/
						List<String> itemChilds=new ArrayList<>();
						for(Department dc:departmentChilds){
							itemChilds.add(dc.getDepartmentName());
						}
						pouDAdapter.setClickedPos(position);
						clickDNum=1;
						pouDChildAdapter.setList(itemChilds);
						if(departmentIndex!=departmentFId){
							pouDChildAdapter.setChildClickedPos(-1);
						}else{
							pouDChildAdapter.setChildClickedPos(departmentChildIndex);
						}
					}else{
						// A department without children confirms at once, reloading page 1 only
						// when its id differs, then closes the popup.
						departmentChildIndex=0;
						List<String> itemChilds=new ArrayList<>();
						pouDChildAdapter.setList(itemChilds);
						pouDAdapter.setClickedPos(position);
						
						if(departmentId!=departments.get(position).getDepartmentId()){
							department_tv.setText(departments.get(position).getDepartmentName());
							departmentId=departments.get(position).getDepartmentId();
							departmentFId=departmentIndex;
							
							gotoLoading();
							cpage=1;
							getHospitals();
						}
						pouWindow.dismiss();
					}
				}
				// Returns the child list to its first row after the parent changes.
				pou_lv_child.setSelection(0);
				break;
				case R.id.pou_lv_child:
					// A child tap always closes the popup, then confirms the child under the
					// highlighted parent; a reload happens only when the id changes, so tapping
					// the current choice does nothing more.
					pouWindow.dismiss();
					
					if(arg==1){
						provinceChildIndex=position;
						pouPChildAdapter.setChildClickedPos(position);
						clickPNum=2;
						
						City city=provinceCities.get(provinceIndex).getCities().get(position);
						
						if(provinceId!=city.getId()){
							area_tv.setText(city.getName());
							provinceId=city.getId();
							provinceFId=provinceIndex;
							
							gotoLoading();
							cpage=1;
							getHospitals();
						}
					}else if(arg==2){
						departmentChildIndex=position;
						pouDChildAdapter.setChildClickedPos(position);
						clickDNum=2;
						
						Department d=departments.get(departmentIndex).getChildList().get(position);
						
						if(departmentId!=d.getDepartmentId()){
							department_tv.setText(d.getDepartmentName());
							departmentId=d.getDepartmentId();
							
							depName=d.getDepartmentName();
							
							// departmentFId records the parent of the confirmed child so the popup
							// reopens on it.
							departmentFId=departmentIndex;
									
							gotoLoading();
							cpage=1;
							getHospitals();
						}
					}
					break;
		}
		
	}
	
	/**
	 * Swaps the list for the spinner and text; the UI step of getHospitals restores them when its
	 * response is applied.
	 */
	private void gotoLoading(){
		load_pg.setVisibility(View.VISIBLE);
		load_tv.setVisibility(View.VISIBLE);
		yListView.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored; detail (1) and sort (2) both reload from page 1, and code 10
		// forwards OK to this screen's caller and closes it.
		if(resultCode!=RESULT_OK){
			return;
		}
		switch(requestCode){
			case 1:
				cpage=1;
				getHospitals();
				break;
			case 2:
				cpage=1;
				getHospitals();
				break;
			case 10:
				setResult(RESULT_OK);
				finish();
				break;
		}
	}
	
	/**
	 * Disables area_ll during the fetch so no second fetch can start; finally re-enables it on the
	 * UI thread whether the request succeeded or threw, unless the activity is finishing or
	 * destroyed.
	 */
	private void getProvinces(final boolean isChioceCity){
		/**查询所有城市**/
		area_ll.setClickable(false);
		new Thread(()->{
				try {
					provinceCities=gdlBusiness.getProvinceCitys2http(userId, token);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					
					if(!isFinishing()&&!isDestroyed()){
						runOnUiThread((Runnable)()->{
							area_ll.setClickable(true);
							// false is the silent preload from initData; true opens the popup if
							// the tree has entries, else shows a network toast.
							if(!isChioceCity){
								initDingwei();
							}else{
								if(provinceCities!=null&&provinceCities.size()>0){
									setPopupwindowCity();
								}else{
									Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
					
				}
		}).start();
	}
	
	private void getDepartments(){
		/**排行榜科室**/
		department_ll.setClickable(false);
		new Thread(()->{
			try {
				departments=gdlBusiness.getGradeDepartments2Http(userId, token, 1);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				
				if(!isFinishing()&&!isDestroyed()){
					runOnUiThread((Runnable)()->{
						department_ll.setClickable(true);
						if(departments!=null&&departments.size()>0){
							List<String> items=new ArrayList<>();
							List<String> itemChilds=new ArrayList<>();
							for(int i=0;i<departments.size();i++){
								Department d=departments.get(i);
								items.add(d.getDepartmentName());
								// Only one parent's children are listed: departmentIndex on the
								// nominated path, otherwise the first parent, matching the
								// highlights set below.
								if(i==(isNominatedSuccess?departmentIndex:0)){
									for(int j=0;j<d.getChildList().size();j++){
										itemChilds.add(d.getChildList().get(j).getDepartmentName());
									}
								}
							}
							
							if(isNominatedSuccess){
								pouDAdapter.setClickedPos(departmentIndex);
								pouDChildAdapter.setChildClickedPos(departmentChildIndex);
							}else{
								pouDAdapter.setClickedPos(0);
								pouDChildAdapter.setChildClickedPos(0);
							}
							
							popupWindow_(items, itemChilds);
						}
					});
				}
			}
		}).start();
	}
	
	private void getHospitals(){
		// Each call takes a new sequence number and snapshots city id, department id and page, so
		// field changes made later do not alter this request.
		final int request=++hospitalRequest;
		final int cityId=provinceId,depId=departmentId,page=cpage;
		new Thread(()->{
			PracHospitalMain main=null;
			try {
				main=hospitalBusiness.getRankHospitalListDataFromHttp(userId, token, cityId, depId, page);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				final PracHospitalMain result=main;
				if(!isFinishing()&&!isDestroyed()){
					runOnUiThread((Runnable)()->{
						// Only the latest request updates the list.
						if(request!=hospitalRequest){
							// A superseded response still stops the spinner its own page started,
							// then is dropped.
							if(page==1){
								yListView.stopRefresh();
							}else{
								yListView.stopLoadMore();
							}
							return;
						}
						pracHospitalMain=result;
						// A failed request leaves result null, which falls into the same branch as
						// an empty page.
						hospital_page=result!=null?result.getHospitals():null;
						if(pracHospitalMain!=null){
							if(ruleUrl==null||ruleUrl.equals("")||ruleUrl.equals("null")){
								ruleUrl=pracHospitalMain.getRuleUrl();
							}
						}
						if(pracHospitalMain!=null){
							if(shareUrl==null||shareUrl.equals("")||shareUrl.equals("null")){
								shareUrl=pracHospitalMain.getShareUrl();
							}
						}
						if(pracHospitalMain!=null){
							sharemsg=pracHospitalMain.getShareBean();
						}
						load_pg.setVisibility(View.GONE);
						if(hospital_page!=null&&hospital_page.size()>0){
							
							yListView.setVisibility(View.VISIBLE);
							load_tv.setVisibility(View.GONE);
							
							// Page 1 replaces the accumulated rows; later pages append to them.
							if(cpage==1){
								yListView.stopRefresh();
								hospital_all.clear();
							}else{
								yListView.stopLoadMore();
							}
							hospital_all.addAll(hospital_page);
							
							adapter.setItems(hospital_all);
							adapter.notifyDataSetChanged();
							if(hospital_all.size()<1){
								yListView.setPullLoadEnable(false,false);
							}else{
								yListView.setPullLoadEnable(true,true);
							}
						}else{
							// An empty or failed page disables load-more; only on page 1 is the
							// list replaced by the no-data text.
							yListView.stopLoadMore();
							yListView.setPullLoadEnable(false,false);
							if(cpage==1){
								yListView.setVisibility(View.GONE);
								load_tv.setVisibility(View.VISIBLE);
								load_tv.setText("暂无数据");
							}
						}

					});
				}
			}
		}).start();
	}
	

	@Override
	public void onRefresh() {
		// A note_Intent result of 0 is handled as offline: the spinner stops and no request is
		// made.
		if(NetworkDetector.note_Intent(context)==0){
			yListView.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else{
			cpage=1;
			getHospitals();
		}
	}

	@Override
	public void onLoadMore() {
		if(NetworkDetector.note_Intent(context)==0){
			yListView.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else{
			// Advances to the next page before fetching, so the response is appended instead of
			// replacing the list.
			cpage=cpage+1;
			getHospitals();
		}
	}
	
	private LinearLayout button1_ll,button2_ll;
	
	/**pop**/
	private void popupWindow_(List<String> items,List<String> itemChilds){
		View menu_pou_v = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);
		View cover=menu_pou_v.findViewById(R.id.cover);
		pou_lv=(ListView) menu_pou_v.findViewById(R.id.pou_lv);
		pou_lv_child=(ListView) menu_pou_v.findViewById(R.id.pou_lv_child);
		
		if(arg==1){
				pouPAdapter.setList(items);
				pouPChildAdapter.setList(itemChilds);
				if(clickPNum==1){
					pouPChildAdapter.setChildClickedPos(provinceChildIndex);
				}
				pou_lv.setAdapter(pouPAdapter);
				pou_lv.setSelection(provinceFId);
				
				pou_lv_child.setAdapter(pouPChildAdapter);
				pou_lv_child.setSelection(provinceChildIndex);
		}else{
				pouDAdapter.setList(items);
				pouDChildAdapter.setList(itemChilds);
				if(clickDNum==1){
					pouDChildAdapter.setChildClickedPos(departmentChildIndex);
				}
				pou_lv.setAdapter(pouDAdapter);
				pou_lv.setSelection(departmentFId);
				
				pou_lv_child.setAdapter(pouDChildAdapter);
				pou_lv_child.setSelection(departmentChildIndex);
		}
		pou_lv.setOnItemClickListener(this);
		pou_lv_child.setOnItemClickListener(this);

		// A new window is created only when pouWindow is null; the dismiss listener and the cover
		// tap both clear it.
		if(pouWindow==null){
			pouWindow = new PopupWindow(menu_pou_v,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		}
		// Giving the focusable window a background drawable lets outside touches and the back key
		// dismiss it.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(()->{
			pouWindow=null;
		});
		
		cover.setOnClickListener((v)->{
				pouWindow.dismiss();
				pouWindow=null;
			});
		
		// Anchored below line_iv, so the popup drops down under that view.
		pouWindow.showAsDropDown(line_iv);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
