/*
 * Runs a literature search from the type and text passed in its arguments and lists the results
 * page by page. getIntentData builds a MedlineRequirement with language, a fixed year range and
 * one AND field; initInstance collects the non-empty keywords and sort labels; initWidget wires
 * the views and keyword labels; initData fetches one page on a background thread. The worker
 * reports through handler: code 1 for new rows, 0 for nothing on page 1, and 2 for nothing more or
 * an error. processHandlerMessage then appends rows to medlines_all, the list the adapter shows.
 * Picking a sort resets to page 1, and loading more advances page; both call initData again.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medline.MedlineFragmentActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.adapter.MedlineNewAdapter;
import com.solvezo.zhenlipai.business.MedlineBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.MedlineRequirement;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.solvezo.zhenlipai.common.utils.connection.RuiyiJsonUtils;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediLineFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, YListView.IXListViewListener {

    private RelativeLayout paixu_lay;
    private TextView paixu;
    private ProgressBar progress;
    private YListView listView;
    private LinearLayout none;
    private MedlineNewAdapter adapter;
    private TextView mingzhong_num_tv, time_tv, sort_type_tv ;
    private LinearLayout keywords_lay;

    private boolean advanced;                                    //是否是高级检索

    /**
     * Sort code sent with the advanced request; onItemClick maps popup positions to 1, 3 or 5.
     */
    private int sort = 1;
    /**
     * One-based page number; 1 means a fresh result list, larger values append to the rows already
     * shown.
     */
    private int page = 1;

    private ArrayList<String> sorts = new ArrayList<String>();
    private ArrayList<String> keywords = new ArrayList<String>();
    /**
     * medlines_page holds only the latest fetched page, while medlines_all accumulates every page
     * and is the list the adapter displays.
     */
    private List<MedlineImd2> medlines_page = new ArrayList<MedlineImd2>();
    private List<MedlineImd2> medlines_all = new ArrayList<MedlineImd2>();

    private final String NOINTENT = "请检查网络连接";
    private MedlineRequirement medlineRequirement;
    /**
     * Hit count from the server, overwritten by advanceSearch and simpleSearch on each parsed
     * response.
     */
    private int total = 0;
    private String serachtype = "全部", searchKey = "";


    /**
     * Sort popup; null whenever it is not showing, since dismissing it clears this field.
     */
    private PopupWindow pouWindow;

    private MedlineBusiness medlineBusiness;
    /**
     * Used to post result codes from the worker thread in initData to processHandlerMessage.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mediency_medline_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Bundle bundle = getArguments();

        serachtype = bundle.getString("serachtype");          //获取选中的搜索类型
        searchKey = bundle.getString("searchKey");            //获取输入的内容
        medlineRequirement = null;

        medlineRequirement = new MedlineRequirement();//不靠意图传参
        // languageIndex 0 selects "cn" and any other value selects "en".
        medlineRequirement.setLanguage(MedlineFragmentActivity.languageIndex == 0 ? "cn" : "en");//检索期刊时，根据上一个activity中的全局变量来设置搜索语言

        advanced = true;                                      //先不靠传参

        // Must run after medlineRequirement is created, since getSearchData writes into it.
        getSearchData();                                      //获取搜索数据
    }

    //获取搜索数据
    private void getSearchData(){

        //检索时间范围
        medlineRequirement.setStart("2014");//起始时间
        medlineRequirement.setEnd("2017");//结束时间

        //添加检索字段
        ArrayList<Map<String, String>> fields = new ArrayList<Map<String, String>>();
        // A single field map: item1 is the joining operator, item2 the search type, item3 the
        // typed text, which initInstance later reads back as the keyword.
        Map<String, String> field = new HashMap<String, String>();
        field.put("item1", "AND");
        field.put("item2", serachtype);
        field.put("item3", searchKey);
        fields.add(field);
        medlineRequirement.setFields(fields);

        /** 是否是核心期刊 **/
        medlineRequirement.setHexin("N");

    }

    @Override
    protected void initInstance() {
        super.initInstance();

        medlineBusiness = MedlineBusinessImpl.getInstance(context);

        ArrayList<Map<String, String>> fields = medlineRequirement.getFields();
        for (int i = 0; i < fields.size(); i++) {
            String key = fields.get(i).get("item3");
            // Blank keys are skipped, so an empty search yields no keyword labels in addTextView.
            if (key != null && !"".equals(key)) {//关键字非空
                keywords.add(key);
            }
        }

        // The order of this array matches the popup positions that onItemClick turns into sort
        // codes.
        String[] sss = getResources().getStringArray(R.array.medline_sort);
        for (int i = 0; i < sss.length; i++) {
            sorts.add(sss[i]);
        }

        // The adapter is given medlines_all itself, so rows appended there appear after
        // notifyDataSetChanged.
        adapter = new MedlineNewAdapter(context, medlines_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        paixu_lay = getView().findViewById(R.id.med_b_result_sort_lay);
        paixu = getView().findViewById(R.id.med_b_result_sort);
        paixu.setOnClickListener(this);
        getView().findViewById(R.id.med_b_result_back).setOnClickListener(this);
        if (advanced) {//高级检索
            paixu_lay.setVisibility(View.GONE);
        } else {
            paixu_lay.setVisibility(View.GONE);
        }
        none = (LinearLayout) getView().findViewById(R.id.med_b_result_none);
        listView = (YListView) getView().findViewById(R.id.med_b_result_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh stays off; loading more is switched on only by processHandlerMessage
        // once the server reports more hits than are shown.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false, false);
        listView.setXListViewListener(this);
        progress = (ProgressBar) getView().findViewById(R.id.med_b_result_progress);

        mingzhong_num_tv = getView().findViewById(R.id.mingzhong_num_tv);
        time_tv = getView().findViewById(R.id.time_tv);
        sort_type_tv = getView().findViewById(R.id.sort_type_tv);
        time_tv.setText(medlineRequirement.getStart() + "至" + medlineRequirement.getEnd());
        time_tv.setOnClickListener(this);
        sort_type_tv.setOnClickListener(this);
        addTextView();//动态添加文本
    }

    private void addTextView(){

        keywords_lay = getView().findViewById(R.id.med_b_res_keywords);
        for (int i = 0; i < keywords.size(); i++) {
            TextView textView = new TextView(getActivity());
            textView.setText(keywords.get(i));
            // The first label gets 60 px of left padding and every later one 30 px, so the row
            // starts indented and labels are spaced apart.
            switch (i) {
                case 0:
                    textView.setPadding(60, 0, 0, 0);
                    break;

                default:
                    textView.setPadding(30, 0, 0, 0);
                    break;
            }

            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.keyword));
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            keywords_lay.addView(textView);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // With no connection the fetch is skipped and only a toast is shown.
        if (NetworkDetector.note_Intent(context)==0){
            Toast.makeText(context, NOINTENT, Toast.LENGTH_SHORT).show();
            return;
        }

        // The network request runs off the UI thread; all view changes wait for the handler
        // message.
        new Thread(() -> {
            try {
                medlines_page.clear();
                if (advanced) {//高级检索
                    // Sort and page are copied into the request just before it is serialised, so a
                    // new sort or a page++ from onLoadMore takes effect on this call.
                    medlineRequirement.setSort(sort);
                    medlineRequirement.setPageNum(page);
                    medlines_page = advanceSearch(RuiyiJsonUtils.jsonGet(medlineRequirement));
                } else {
                    String key = medlineRequirement.getFields().get(0).get("item3");
                    String language = medlineRequirement
                            .getLanguage();
                    // Maps the stored language code to the simple-search name; any unrecognised
                    // value falls back to Chinese.
                    if ("cn".equals(language)) {
                        language = "CHINESE";
                    } else if ("en".equals(language)) {
                        language = "ENGLISH";
                    } else {
                        language = "CHINESE";
                    }
                    medlines_page = simpleSearch(key, language, page);
                }
                // A null list from a failed request and an empty list are treated alike: on page 1
                // code 0 shows the empty view, on later pages code 2 only stops loading more.
                if (medlines_page != null && medlines_page.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    if (page == 1) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any failure reports code 2, which ends the load-more state without clearing rows
                // already shown.
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    // 请求失败时返回null，响应为空或解析失败时返回空列表
    private ArrayList<MedlineImd2> advanceSearch(String j) {
        ArrayList<MedlineImd2> list = new ArrayList<MedlineImd2>();
        String reslut;
        try {
            reslut = ImdConnection.advancedSearch(j);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(reslut)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(reslut).getJSONObject("data");
                // total is set before the results array is parsed, so it can change even when
                // parsing the array then fails and an empty list is returned.
                total = jsonObject.getInt("total");
                list = (ArrayList<MedlineImd2>) RuiyiJsonUtils
                        .parseJsonarray(jsonObject.getJSONArray("results"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private ArrayList<MedlineImd2> simpleSearch(String keyword, String language, int page) {
        ArrayList<MedlineImd2> list = new ArrayList<MedlineImd2>();
        String reslut;
        try {
            // Simple search always asks for 20 rows per page.
            reslut = ImdConnection.simpleSearch(keyword, language, page, 20); // 默认每页显示20条
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(reslut)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(reslut).getJSONObject("data");
                total = jsonObject.getInt("total");
                list = (ArrayList<MedlineImd2>) RuiyiJsonUtils
                        .parseJsonarray(jsonObject.getJSONArray("results"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.med_b_result_back:
                getActivity().finish();
                break;
            case R.id.med_b_result_sort:
                // The popup drops down under the sort label, and its item clicks come back to
                // onItemClick.
                popupWindow(paixu, sorts);
                break;
            case R.id.sort_type_tv:
                Toast.makeText(context, "弹出排序选择框。。设定排序类型？", Toast.LENGTH_SHORT).show();
                break;
            case R.id.time_tv:
                Toast.makeText(context, "弹出时间选择框。。设定起止时间？", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // Both the popup's list and the result list use this listener, so the clicked list's id
        // decides which case runs.
        switch (arg0.getId()) {
            case R.id.cc_menu_listView:
            progress.setVisibility(View.VISIBLE);
            none.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            pouWindow.dismiss();
            pouWindow = null;

            paixu.setText(sorts.get(position));

            // Position 1 gives sort 1, position 2 gives sort 3, and position 0 or any later one
            // gives sort 5; picking the third entry, position 2, sends sort 3.
            if (position == 1) {
                sort = 1;
            } else if (position == 2) {
                sort = 3;
            } else {
                sort = 5;
            }
            // Clearing the rows and resetting page to 1 makes the re-sorted fetch replace the list
            // instead of appending to it.
            medlines_all.clear();
            page = 1;
            initData();
            break;
            case R.id.med_b_result_listView:
                // Positions are offset by one for the list header, so clicking position 1 opens
                // medlines_all.get(0).
                MedlineImd2 medline = medlines_all.get(position - 1);
                /**
                 *  解决listiew头部的问题
                 */

                /***
                 *
                 * 传递医期刊id，去查询期刊详情
                 */
                Intent intent1 = new Intent();
                intent1.putExtra("id", medline.getId());

                // Only the record id is passed on, and the detail screen is opened by its route
                // path.
                FeatureRouter.getInstance().startFeatureComponent(context, "/literature/old/detail", intent1.getExtras());

                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context)==0){
            listView.stopLoadMore();
            Toast.makeText(context, NOINTENT, Toast.LENGTH_SHORT).show();
        } else {
            // The page number advances before fetching; code 1 then appends that page, while code
            // 2 ends loading.
            page++;
            initData();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // The spinner is hidden for every message code, including unknown ones.
        progress.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                none.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                mingzhong_num_tv.setText("命中0篇");
                break;
            case 1:

                listView.stopLoadMore();
                medlines_all.addAll(medlines_page);
                adapter.setMedlines(medlines_all);
                adapter.notifyDataSetChanged();

                // More pages are offered while hits exceed shown rows: with total 45, after the
                // first 20 rows 25 remain and loading stays on; after the third page all 45 are
                // shown and it turns off.
                if (total - medlines_all.size() > 0) {
                    listView.setPullLoadEnable(true, true);
                } else {
                    listView.setPullLoadEnable(false, false);
                }
                // Only a first page scrolls back to the top, so appended pages keep the current
                // scroll position.
                if (page == 1) {
                    listView.setSelection(0);
                }
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
                mingzhong_num_tv.setText("命中"+total+"篇");
                break;
            case 2:
                listView.stopLoadMore();
                // Code 2 also turns loading off, so paging stops until a later code 1 turns it
                // back on.
                listView.setPullLoadEnable(false, false);
                break;
            default:
                break;
        }
    }

    private void popupWindow(View view,ArrayList<String> items) {
        View contentview = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1, null);
        ListView listView = (ListView) contentview.findViewById(R.id.cc_menu_listView);
        listView.setBackgroundResource(R.drawable.medline_menu);
        listView.setAdapter(new ListViewCenterAdapter(context, items, -1));
        listView.setOnItemClickListener(this);
        // An existing popup is reused; the dismiss listener below nulls the field, so the next
        // call builds a fresh one.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(contentview, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setAnimationStyle(R.style.popupwindow_animation_top);
        pouWindow.setOnDismissListener(() -> pouWindow = null);
        // The popup is 50 px wider than its anchor and is shown 80 px left of and 25 px above the
        // anchor's lower-left corner.
        pouWindow.setWidth(view.getWidth() + 50);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        pouWindow.showAsDropDown(view, -80, -25);
    }
}
