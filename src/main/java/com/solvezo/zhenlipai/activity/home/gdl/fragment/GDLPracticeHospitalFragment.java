/*
 * Shows a paged list of practice hospitals that can be filtered by a city and by one of two
 * category options. It also offers popup pickers and entry points to sharing, rules, nomination,
 * search and sorting screens. The host calls the setters before the view is created; onViewCreated
 * then builds adapters, binds views and runs initData, which restores the saved city and starts
 * the first page load. Each network fetch runs on a new Thread and hands its result back through
 * runOnUiThread, but only while the host activity exists and is not finishing. provinceId,
 * strIndex and cpage form the filter state that getHospitals reads; pickers, pull-to-refresh,
 * load-more and returning screens change that state and then call getHospitals again.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.NominationHospitalActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHosSearchActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.PracHospitalAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListAskActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListCommentActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click, list-item and pull listener, so onClick and onItemClick tell
 * their sources apart by view id rather than through separate listener objects.
 */
public class GDLPracticeHospitalFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
    private PopupWindow pouWindow;
    private TextView area_tv,department_tv;
    private RelativeLayout mainLayout;
    private LinearLayout area_ll,department_ll,button1_ll,button2_ll,button3_ll;
    private GDLLVFatherAdapter pouPAdapter;
    private GDLLVChildAdapter pouPChildAdapter;
    private GDLLVAdapter pouAdapter;
    private ListView pou_lv;
    private ListView pou_lv_child;
    private ImageView line_iv ;
    /**
     * Category labels; a label's position is the value stored in strIndex and sent to the server
     * as the category filter, so index 0 is the default list and index 1 is the second option.
     */
    private List<String> strItem = new ArrayList<>();
    //0，默认；1，规培基地；
    private int strIndex;
    /**
     * Read once in onViewCreated, so setGuipei only has an effect if it is called before the view
     * is created.
     */
    private boolean isGuipei;
    /**
     * Replaced as a whole by getProvinces on a worker thread; provinceIndex is a position in this
     * list, and entry 0 may be a province without cities that stands for the whole country.
     */
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    private List<City> provinceCitieChilds = new ArrayList<>();

    private GDLHospitalBusiness hospitalBusiness;

    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the list shows after notifyDataSetChanged.
     */
    private List<PracHospital> hospital_all = new ArrayList<>(); //所有

    private TextView load_tv,button4_tv,nomination_other_tv;
    private ProgressBar load_pg;
    /**
     * Page number for the next getHospitals call; 1 means a fresh load that replaces the rows,
     * larger values append.
     */
    private int cpage = 1;
    private PracHospitalAdapter adapter;
    private YListView yListView;
    private TextView title_tv;
    private String ranklist_title;
    private RelativeLayout tipsLayout;
    private String tips_url;
    private ImageView rule_iv;
    private TextView et_search;

    private String ruleUrl;
    private String shareUrl;
    private Sharemsg sharemsg;
    private GDLBusiness  gdlBusiness;

    /**
     * Id of the city currently applied as the filter, or the province id when the whole-country
     * entry is chosen; it is sent as cityid with every list and share request.
     */
    private int provinceId;
    /**
     * Province position whose city is currently applied, as opposed to provinceIndex, which
     * follows the province highlighted in the open picker.
     */
    private int provinceFId;
    //城市：选择、默认
    private int clickPNum = 0 ;
    /**
     * Which popup is open: 1 for the area picker, 2 for the category picker; onItemClick reads it
     * because both popups use a list with the same id.
     */
    private int arg;
    /**
     * Positions of the highlighted province and city in the area picker; they are also passed to
     * the sort screen.
     */
    private int provinceIndex, provinceChildIndex;
    private String proviceName;
    private String cityName;
    /**
     * When set before creation, the saved location is ignored and the area starts at the
     * whole-country row.
     */
    private boolean isNominatedSuccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept as mainLayout because every later findViewById in initWidget
        // goes through it.
        return mainLayout = (RelativeLayout) inflater.inflate(R.layout.gdl_prachospital_home_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance must run first because the adapter it creates is attached to the list in
        // initWidget; the category override comes after initWidget so department_tv exists, and
        // before initData so the first request already uses category 1.
        initInstance();
        initWidget();
        if(isGuipei){
            strIndex = 1;
            department_tv.setText("规培基地");
        }
        initData();
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);

        pouPAdapter = new GDLLVFatherAdapter(context);
        pouPChildAdapter = new GDLLVChildAdapter(context);
        strItem.add(0, "默认");
        strItem.add(1, "规培基地");
        pouAdapter = new GDLLVAdapter(context,strItem);
        // When the stored isTourist value is 2, fixed guest credentials replace userId and token
        // for every later request made by this fragment.
        if(spu.loadIntPrefer("isTourist") == 2){
            userId = Integer.parseInt("1093");
            token = "<TOURIST_TOKEN>";
        }
        // The adapter wraps hospital_all directly, so later changes to that list show up once the
        // adapter is notified.
        adapter = new PracHospitalAdapter(false,context, hospital_all);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        title_tv = (TextView)mainLayout.findViewById(R.id.title_tv);
        // The default title stays unless the host supplied a non-empty value other than the
        // literal text "null".
        if(ranklist_title!= null && !ranklist_title.equals("") && !ranklist_title.equals("null")) title_tv.setText(ranklist_title);

        et_search = mainLayout.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        View mBackView = mainLayout.findViewById(R.id.gdl_prahospital_home_back_iv);
        if (mBackView != null) {
            // The back view is optional in the layout; when it is present, tapping it finishes the
            // whole host activity.
            mBackView.setOnClickListener(v -> {
                requireActivity().finish();
            });
        }
        rule_iv = (ImageView)mainLayout.findViewById(R.id.rule_iv);
        rule_iv.setOnClickListener(this);

        nomination_other_tv = mainLayout.findViewById(R.id.nomination_other_tv);
        nomination_other_tv.setOnClickListener(this);

        area_ll = (LinearLayout)mainLayout.findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        area_tv = (TextView)mainLayout.findViewById(R.id.area_tv);
        department_ll = (LinearLayout)mainLayout.findViewById(R.id.department_ll);
        department_ll.setOnClickListener(this);
        department_tv = (TextView)mainLayout.findViewById(R.id.department_tv);
        line_iv = (ImageView)mainLayout.findViewById(R.id.line_iv);

        load_pg = (ProgressBar)mainLayout.findViewById(R.id.load_pg);
        load_tv = (TextView)mainLayout.findViewById(R.id.load_tv);
        yListView = (YListView)mainLayout.findViewById(R.id.ylistview);
        yListView.setAdapter(adapter);
        yListView.setXListViewListener(this);
        yListView.setOnItemClickListener(this);

        button1_ll = (LinearLayout)mainLayout.findViewById(R.id.button1_ll);
        button1_ll.setOnClickListener(this);
        button2_ll = (LinearLayout)mainLayout.findViewById(R.id.button2_ll);
        button2_ll.setOnClickListener(this);
        button3_ll = (LinearLayout)mainLayout.findViewById(R.id.button3_ll);
        button3_ll.setOnClickListener(this);
        button4_tv=(TextView)mainLayout.findViewById(R.id.button4_tv);
        button4_tv.setVisibility(View.VISIBLE);
        button4_tv.setOnClickListener(this);
        button4_tv.setText("重新排列");

        tipsLayout = (RelativeLayout)mainLayout.findViewById(R.id.tip_layout) ;
        tipsLayout.setOnClickListener(this);
        // The tip overlay appears until the user taps it once, which stores 1 under the same key
        // in the tip_layout click branch.
        if(spu.loadIntPrefer("rankinglist_tips2_isfirst") == 0){
            tipsLayout.setVisibility(View.VISIBLE);
        }else {
            tipsLayout.setVisibility(View.GONE);
        }

        ImageView tips3 = (ImageView)mainLayout.findViewById(R.id.tips3);
        // A remote tip image is loaded only for values starting with "http"; otherwise the image
        // from the layout is kept.
        if(tips_url!= null && tips_url.startsWith("http") ){
            GlideUtils.display(context,tips3,tips_url,R.drawable.rankinglist_tips_3_2);
        }
    }
    @Override
    protected void initData() {
        super.initData();
        // Restoring the saved location is skipped after a successful nomination, so the filter is
        // not moved to a stored city.
        if(!isNominatedSuccess){
            getLoactioinSaveData();
        }

        // The hospital request does not wait for the province list; it needs only provinceId,
        // strIndex and cpage, which are already set at this point.
        getHospitals();
        if(!isNominatedSuccess){
            // Prefetches provinces without opening the picker, so the first tap on the area row
            // can show the popup straight away.
            getProvinces(false); //预取 默认
            pouPAdapter.setClickedPos(provinceIndex);
            pouPChildAdapter.setChildClickedPos(provinceChildIndex);
        }else {
            // After a nomination the label shows the whole-country text and row 0 is highlighted,
            // while provinceId keeps whatever value it already holds.
            area_tv.setText("全国");
            pouPAdapter.setClickedPos(0);
            pouPChildAdapter.setChildClickedPos(0);
        }
    }
    //读取保存的定位信息
    private void getLoactioinSaveData(){
        // Restores the last stored location; provinceFId starts equal to provinceIndex because the
        // stored city is the one being applied.
        provinceId = spu.loadIntPrefer("gdl_location_cityid");
        provinceIndex = spu.loadIntPrefer("gdl_location_provinceIndex");
        provinceChildIndex = spu.loadIntPrefer("gdl_location_provinceChildIndex");
        provinceFId = provinceIndex;

        String gps_citName = spu.loadStrPrefer("gdl_location_cityname");
        // Falls back to the whole-country label when no usable city name was stored (null, empty
        // or the literal "null").
        if(gps_citName != null && !gps_citName.equals("null") && !gps_citName.equals("")) area_tv.setText(gps_citName);
        else area_tv.setText("全国");

    }

    private void setDingweiData(){
        if(provinceCities !=null ){
            for(int i=0;i<provinceCities.size();i++){
                ProvinceCity provinceCity = provinceCities.get(i);
                Province province = provinceCity.getProvince();
                if(province.getName().equals(proviceName)){
                    for(int j=0;j<provinceCity.getCities().size();j++){
                        City city = provinceCity.getCities().get(j);
                        if(city.getName().equals(cityName)){
                            provinceId = city.getId();
                            provinceChildIndex = j;
                            area_tv.setText(city.getName());
                            provinceIndex = i;
                            provinceFId = provinceIndex;
                            pouPAdapter.setClickedPos(provinceIndex);
                            pouPChildAdapter.setChildClickedPos(provinceChildIndex);

                            if (provinceId != spu.loadIntPrefer("gdl_location_cityid")) {
                                spu.save("gdl_location_cityid", provinceId);
                                spu.save("gdl_location_provinceIndex", provinceIndex);
                                spu.save("gdl_location_provinceChildIndex", provinceChildIndex);
                                spu.save("gdl_location_cityname", city.getName());

                                getHospitals();
                            }
                            Log.e("良医榜定位城市==",city.getName());
                            return;
                        }
                    }
                }
            }
        }
    }

    private String getCityName(String cityName){
        StringBuffer cityNameBf = new StringBuffer();
        cityNameBf.append(cityName);
        String str = "";
        str += cityNameBf.charAt(cityNameBf.length() - 1);
        if (str.equals("省") || str.equals("市")) {
            int start = cityNameBf.length() - 1;
            cityNameBf.deleteCharAt(start);
        }

        return cityNameBf.toString();
    }

    private void initDingwei() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Hides the tip and records it as seen, so initWidget keeps it hidden on later visits.
            case R.id.tip_layout:
                tipsLayout.setVisibility(View.GONE);
                spu.save("rankinglist_tips2_isfirst", 1);
                break;

            case R.id.nomination_other_tv:
                // Only an isTourist value of 1 may open the nomination screen; any other value
                // shows a toast and starts registration.
                if(spu.loadIntPrefer("isTourist") == 1){
                    Intent nominIntent = new Intent(context, NominationHospitalActivity.class);
                    startActivity(nominIntent);
                }else {
                    Toast.makeText(context,"游客请先注册",Toast.LENGTH_SHORT).show();
                    touristRegister(context,0);
                }
                break;

            case R.id.et_search:
                Intent searchIntent = new Intent(context, PracHosSearchActivity.class);
                startActivity(searchIntent);
                break;

            case R.id.rule_iv:
                // The rule page can only open after a list response has supplied ruleUrl; before
                // that, a tap does nothing.
                if(ruleUrl!= null && !ruleUrl.equals("") && !ruleUrl.equals("null")){
                    Intent ruleIntent = new Intent(context,RuleActivity.class);
                    ruleIntent.putExtra("url",ruleUrl);
                    startActivity(ruleIntent);
                }
                break;

            case R.id.area_ll : //选择城市
                arg = 1;
                // If a province was tapped but no city was confirmed (clickPNum 1), the highlight
                // and provinceIndex go back to the applied province. For example, with city row 3
                // applied, tapping row 5 and closing the picker means it reopens on row 3.
                if(clickPNum == 1) {
                    pouPAdapter.setClickedPos(provinceFId);
                    provinceIndex = provinceFId;
                }
                // Uses the cached province list when there is one; otherwise it fetches the list
                // and getProvinces(true) opens the popup once the data arrives.
                if(provinceCities!=null && provinceCities.size() > 0) {
                    setPopupwindowCity();
                }else{
                    getProvinces(true);
                }
                break;
            case R.id.department_ll:
                arg = 2;
                popupWindow(strItem);
                break;
            case R.id.button1_ll:
                Intent intentComment = new Intent(context, RankingListCommentActivity.class);
                // The comment screen gets a fixed data type and the id -1, so it is not tied to a
                // single hospital.
                intentComment.putExtra("comment_datatype", 45);
                intentComment.putExtra("comment_dataid", -1);
                startActivity(intentComment);
                break;
            case R.id.button2_ll:
                Intent intentAsk = new Intent(context, RankingListAskActivity.class);
                intentAsk.putExtra("datatype", 1);
                intentAsk.putExtra("commenttype", 51);
                startActivity(intentAsk);
                break;
            case R.id.button3_ll:
                shareAction();
                break;

            case R.id.button4_tv:
                Intent intentSort= new Intent(context, RankSortActivity.class);
                Province c;
                // The lookup is guarded because the province list may still be empty, or
                // provinceIndex may be out of range, before getProvinces finishes; c is then null
                // and the else branch sends the stored city instead.
                try{
                    c = provinceCities.get(provinceIndex).getProvince();
                }catch (Exception e){
                    c = null;
                    e.printStackTrace();
                }
                // For these four names the province is itself the city, so the province id is sent
                // as cityid and the child index is forced to 0.
                if(c!= null && (c.getName().equals("北京") || c.getName().equals("天津") || c.getName().equals("重庆") || c.getName().equals("上海"))){
                    intentSort.putExtra("provinceIndex", provinceIndex);
                    intentSort.putExtra("provinceChildIndex", 0);
                    intentSort.putExtra("cityid", provinceCities.get(provinceIndex).getProvince().getId());
                    intentSort.putExtra("cityName", c.getName());
                }else{
                    intentSort.putExtra("provinceIndex", provinceIndex);
                    intentSort.putExtra("provinceChildIndex", provinceChildIndex);
                    intentSort.putExtra("cityid", provinceId);
                    intentSort.putExtra("cityName", area_tv.getText().toString());
                }
                intentSort.putExtra("datatype", 1);
                // Request code 2 makes onActivityResult reload page 1 when the sort screen returns
                // RESULT_OK.
                startActivityForResult(intentSort,2);

                break;

        }

    }

    private void shareAction() {
        // Needs a share bean from an earlier list response; before one arrives, the share button
        // does nothing.
        if(sharemsg!=null) {
            TipShareDialog dialog = new TipShareDialog(context);
            dialog.setTitle(sharemsg.getSharetitle());
            dialog.setMessage(sharemsg.getSharedesc());
            // The link carries the current filters; for example, category 1 with city id 12 gives
            // shareUrl followed by "?isbase=1&cityid=12".
            dialog.setUrl(shareUrl + "?isbase="+strIndex+"&cityid="+provinceId);
            dialog.setImageUrl(sharemsg.getShareimg());
            dialog.show();
        }
    }

    private void setPopupwindowCity(){
        // Builds province names for the left list and the city names of the province at
        // provinceIndex for the right list; callers only come here with a non-empty
        // provinceCities.
        List<String> strings = new ArrayList<>();
        for(ProvinceCity pCity: provinceCities){
            strings.add(pCity.getProvince().getName());
        }
        provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
        List<String> strc = new ArrayList<>();
        for(City ci : provinceCitieChilds){
            strc.add(ci.getName());
        }
        popupWindow_(strings, strc);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.pou_lv:
                // Tapping a province that has cities only changes the highlight and fills the city
                // list; the filter itself changes only when a city is tapped.
                if(arg == 1){
                    provinceIndex = position;
                    provinceCitieChilds = provinceCities.get(position).getCities();
                    if(provinceCitieChilds.size() > 0) {
                        List<String> strc = new ArrayList<>();
                        for (City ci : provinceCitieChilds) {
                            strc.add(ci.getName());
                        }
                        pouPAdapter.setClickedPos(position);
                        // Marks that a province was picked without a confirmed city, which the
                        // area click and popupWindow_ later use to restore or keep highlights.
                        clickPNum = 1;
                        pouPChildAdapter.setList(strc);
                        // The city highlight is shown only when the tapped province is the one
                        // already applied; any other province starts with no city highlighted
                        // (-1).
                        if(provinceIndex != provinceFId) pouPChildAdapter.setChildClickedPos(-1); //默认
                        else pouPChildAdapter.setChildClickedPos(provinceChildIndex);
                        pou_lv_child.setSelection(0);
                    }else{
                        // A province without cities is applied directly only when it is the first
                        // row and carries the whole-country name; any other city-less province is
                        // ignored.
                        if( position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")){
                            provinceChildIndex = 0;
                            List<String> strc = new ArrayList<>(); //清空
                            pouPChildAdapter.setList(strc);
                            pouPAdapter.setClickedPos(position);
                            // Reloading is skipped when the whole-country id is already the
                            // filter, but the popup still closes.
                            if(provinceId != provinceCities.get(position).getProvince().getId()){
                                area_tv.setText(provinceCities.get(position).getProvince().getName());
                                provinceId = provinceCities.get(position).getProvince().getId();
                                provinceFId = provinceIndex;
                                gotoLoading();
                                cpage = 1;
                                getHospitals();
                            }
                            pouWindow.dismiss();
                        }
                    }
                }else if(arg == 2){
                    // The category is reloaded only if the tapped label differs from the one
                    // shown, so tapping the current option just closes the popup.
                    strIndex = position;
                    if(!department_tv.getText().equals(strItem.get(position))){
                        department_tv.setText(strItem.get(position));
                        gotoLoading();
                        cpage = 1;
                        getHospitals();
                    }
                    pouWindow.dismiss();
                }
                break;
            case R.id.pou_lv_child:
                // The popup is dismissed before the city is applied; the dismiss listener clears
                // pouWindow.
                pouWindow.dismiss();
                if(arg == 1){
                    provinceChildIndex = position;
                    pouPChildAdapter.setChildClickedPos(position);

                    clickPNum = 2;
                    // The city comes from the province highlighted in this picker session, so
                    // tapping province row 2 and then city row 4 applies city 4 of province 2 and
                    // records row 2 as provinceFId.
                    City c = provinceCities.get(provinceIndex).getCities().get(position);
                    // Choosing the city already applied does not trigger a new request.
                    if(provinceId != c.getId()){
                        area_tv.setText(c.getName());
                        provinceId = c.getId();
                        provinceFId = provinceIndex;
                        gotoLoading();
                        cpage = 1;

                        getHospitals();
                    }

                }
                break;
            case R.id.ylistview:
                // The list's first row is not a hospital, so row 1 maps to hospital_all index 0,
                // and row 0 is ignored.
                int p = position -1;
                if(p >= 0 &&hospital_all.size() > 0){
                    PracHospital phos = hospital_all.get(p);
                    Intent hosIntent = new Intent(context, PracHospitalDetialActivity.class);
                    hosIntent.putExtra("hospital", phos);
                    // Request code 1 makes a RESULT_OK return from the detail screen reload page
                    // 1.
                    startActivityForResult(hosIntent,1);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Hides the list until the getHospitals callback either shows the new rows or shows the
     * no-data text.
     */
    private void gotoLoading(){
        load_pg.setVisibility(View.VISIBLE);
        load_tv.setVisibility(View.VISIBLE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list and the host untouched.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Returning from the detail screen (1) or the sort screen (2) reloads from page 1,
            // which replaces the current rows.
            case 1:
            case 2:
                //更新进去刷新数据
                cpage = 1;
                getHospitals();
                break;
            case 10:
                // Request code 10 passes RESULT_OK on to the host activity's caller and closes the
                // host.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 城市
     * @param isChioceCity 是否在加载后弹出城市选择
     */
    private void getProvinces(final boolean isChioceCity){
        // The area row is disabled while the request runs, so taps cannot start overlapping
        // fetches; it is enabled again in the UI callback on both success and failure.
        area_ll.setClickable(false);
        new Thread(){
            @Override
            public void run() {
                try {
                    // If the call throws, provinceCities keeps its previous contents, and the UI
                    // step below then decides from whatever list is present.
                    provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the UI is updated after a failure too; nothing is
                    // posted when the activity is gone or finishing.
                    FragmentActivity mFA = getActivity();
                    if (mFA != null && !mFA.isFinishing()) {
                        mFA.runOnUiThread(() -> {
                            area_ll.setClickable(true);
                            // A prefetch (false) opens nothing, while a fetch started from the
                            // area row opens the picker or shows a network toast if the list is
                            // still empty.
                            if (!isChioceCity) {
                                initDingwei();
                            } else {
                                if(provinceCities!=null && provinceCities.size() > 0) {
                                    setPopupwindowCity();
                                }else{
                                    Toast.makeText(context,"请检查网络连接！",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    private void getHospitals(){
        // The page is captured when the request starts, so later changes to cpage do not change
        // how this result is merged.
        final int page = cpage;
        new Thread(){
            @Override
            public void run() {
                PracHospitalMain main = null;
                List<PracHospital> pageList = null;
                try {
                    main = hospitalBusiness.getPracHospitalListDataFromHttp(userId,token,provinceId,strIndex,page);
                    if(main != null ){
                        pageList = main.getHospitals();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final PracHospitalMain resMain = main;
                    final List<PracHospital> resPage = pageList;
                    FragmentActivity mFA = getActivity();
                    if(mFA != null && !mFA.isFinishing()) {
                        mFA.runOnUiThread(() -> {
                            // ruleUrl and shareUrl are taken only from the first response that
                            // supplies them and are not overwritten by later pages.
                            if(resMain != null && (ruleUrl == null || ruleUrl.equals("") || ruleUrl.equals("null"))) {
                                ruleUrl = resMain.getRuleUrl();
                            }
                            if(resMain != null && (shareUrl == null || shareUrl.equals("") || shareUrl.equals("null"))) {
                                shareUrl = resMain.getShareUrl();
                            }
                            // The share bean, unlike the two URLs, is replaced by every non-null
                            // response.
                            if(resMain != null) sharemsg = resMain.getShareBean();

                            load_pg.setVisibility(View.GONE);
                            // When the page has rows: page 1 ends the refresh indicator and
                            // replaces the list, later pages end the load-more indicator and
                            // append. For example, page 2 with 10 rows after 10 existing ones
                            // leaves 20.
                            if(resPage !=null && resPage.size() > 0){
                                yListView.setVisibility(View.VISIBLE);
                                load_tv.setVisibility(View.GONE);

                                // The requested page decides whether this result came from a
                                // pull-to-refresh or a load-more, so only the matching YListView
                                // indicator is stopped.
                                if (page == 1) {
                                    yListView.stopRefresh();
                                    hospital_all.clear();
                                } else {
                                    yListView.stopLoadMore();
                                }
                                hospital_all.addAll(resPage);
                                adapter.setItems(hospital_all);
                                adapter.notifyDataSetChanged();

                                // Load-more is enabled whenever rows are present; since rows have
                                // just been added, the disabled branch is not reached here.
                                if (hospital_all.size() < 1) {
                                    yListView.setPullLoadEnable(false, false);
                                } else {
                                    yListView.setPullLoadEnable(true, true);
                                }
                            }else{
                                // An empty or failed response turns off load-more; on page 1 the
                                // list is also hidden behind the no-data text, while on later
                                // pages the rows already loaded stay visible.
                                yListView.stopLoadMore();
                                yListView.setPullLoadEnable(false, false);
                                if (page == 1) {
                                    yListView.stopRefresh();
                                    yListView.setVisibility(View.GONE);
                                    load_tv.setVisibility(View.VISIBLE);
                                    load_tv.setText("暂无数据");
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    @Override
    public void onRefresh() {
        // A detector result of 0 is treated as no connection: the refresh indicator is stopped
        // right away and no request is sent.
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
            return;
        }
        cpage = 1;
        getHospitals();
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
            return;
        }
        // The page is incremented before the request, so after page 1 the next call asks for page
        // 2.
        cpage++;
        getHospitals();
    }

    /**
     * Builds the two-column area picker: provinces on the left and cities of the highlighted
     * province on the right.
     */
    private void popupWindow_(List<String> strings,List<String> strings1) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.gdl_main_pw_, null);
        View coverView = contentView.findViewById(R.id.cover);
        pou_lv = (ListView)contentView.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView)contentView.findViewById(R.id.pou_lv_child);
        //切换子列出来全部
        if(arg == 1){
            pouPAdapter.setList(strings);
            pouPChildAdapter.setList(strings1);
            // After a province-only pick, the remembered city highlight is restored on the city
            // list.
            if(clickPNum == 1) //当选择父type的时候
                pouPChildAdapter.setChildClickedPos(provinceChildIndex);

            pou_lv.setAdapter(pouPAdapter);
            pou_lv.setSelection(provinceFId);
            pou_lv_child.setAdapter(pouPChildAdapter);
            pou_lv_child.setSelection(provinceChildIndex);
        }

        // Both lists route taps to onItemClick, which tells them apart by their view ids.
        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);

        // A popup still held in pouWindow is reused; its content view was set when it was created,
        // so the view inflated here is only used once pouWindow has been cleared.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
        }
        // This ARGB value has an alpha of 0, so the popup background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        pouWindow.setBackgroundDrawable(dw);
        // Clearing the field on dismiss makes the next open build a new popup around freshly
        // inflated content.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });

        // 点击遮罩关闭popWindow
        coverView.setOnClickListener(v -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
        // The popup drops down below line_iv and fills the rest of the screen, so the cover view
        // catches taps outside the lists.
        pouWindow.showAsDropDown(line_iv);
    }
    private void popupWindow(List<String> strings) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.gdl_main_new_pw, null);
        View coverView = contentView.findViewById(R.id.cover);
        pou_lv = (ListView)contentView.findViewById(R.id.pou_lv);
        pou_lv.setAdapter(pouAdapter);
        // Highlights the category that is currently applied before the popup is shown.
        pouAdapter.setClickedPos(strIndex);
        pou_lv.setOnItemClickListener(this);

        if (pouWindow == null) {
            pouWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
        }
        ColorDrawable dw = new ColorDrawable(0xffffff);
        pouWindow.setBackgroundDrawable(dw);
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });
        // Shown before the cover listener is set; both orders are fine because taps are only
        // handled after this method returns.
        pouWindow.showAsDropDown(line_iv);
        // 点击遮罩关闭popWindow
        coverView.setOnClickListener(v -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes effect only if called before onViewCreated, which applies category 1 and its label.
     */
    public void setGuipei(boolean isGuipei) {
        this.isGuipei = isGuipei;
    }

    /**
     * Must be called before onViewCreated, because initData reads this flag only once.
     */
    public void setNominatedSuccess(boolean nominatedSuccess) {
        isNominatedSuccess = nominatedSuccess;
    }

    /**
     * Applied in initWidget, so it must be set before the view is created.
     */
    public void setRanklistTitle(String title) {
        this.ranklist_title = title;
    }

    /**
     * Read in initWidget to load the tip image, so it must be set before the view is created.
     */
    public void setTipsUrl(String tips_url) {
        this.tips_url = tips_url;
    }
}
