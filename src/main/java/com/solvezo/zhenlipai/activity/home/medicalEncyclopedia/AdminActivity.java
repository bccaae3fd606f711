/*
 * Lets the user review and remove two kinds of saved items, collected drug entries and saved
 * information articles, shown in two tabs chosen by position_ (0 for drugs, 3 for information).
 * initData loads both lists from the business layer, and dataShow renders whichever tab is
 * current; loading, tab switches, search misses and deletions all end in dataShow. The search
 * button queries the current tab's saved items and shows only their names or titles in a separate
 * result list, whose row indexes map back into searchDrugList or searchZixun. The edit button
 * works in two presses: the first shows checkboxes, the second asks for confirmation, then deletes
 * the checked items through the business layer and from the in-memory list.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncycloAdminSearchAdapter;
import com.solvezo.zhenlipai.adapter.MediencycloAdminDrugAdapter;
import com.solvezo.zhenlipai.adapter.MediencycloAdminZixunAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.SideBarNew;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 医药查询--管理
 *
 */
public class AdminActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn1_iv;
    private TextView title, edit, text_userDrug, medi_encyclo_admin_textzixun, none;
    private EditText searchEt;
    private ClinicBusiness clinicBusiness;
    private ImageView deleteSearchStrIv,
            line_userDrug,
            medi_encyclo_admin_linezixun;
    private TextView searchBtnTv, tv_paixu_zixun;
    private RelativeLayout searchLayout;
    private LinearLayout ll_zixun;
    private ListView drguListview, zixun_list_sections, searchlistview;
    private MediencycloAdminDrugAdapter drugAdapter;
    private MediEncycloAdminSearchAdapter searchAdapter;
    private MediencycloAdminZixunAdapter zixunAdapter;
    private SideBarNew zixun_list_sections_sideBar;
    private TextView zixun_list_sections_dialogTx;

    /**
     * Used for loading, searching and deleting; each call through it sits in a try block whose
     * failure is only printed.
     */
    private MediEncycloBusiness mediEncycloBusiness;
    /**
     * Current tab; the tab handlers only ever set it to 0 (drugs) or 3 (information).
     */
    private int position_ = 0;
    /**
     * True while the current tab shows checkboxes and the edit button reads "删除"; editButtonShow,
     * and dataShow for a non-empty tab, reset it to false together with the label.
     */
    private boolean editDelete = false;
    /**
     * Replaced by a new list on each initData, so the adapter built in initInstance must be handed
     * the new reference again, which dataShow does through setDrugList.
     */
    private List<CommonNameDrug> drugList = new ArrayList<>();
    /**
     * Declared as ArrayList because initData casts the query result to that type; like drugList it
     * is replaced on each load and handed to the adapter again by setArticles.
     */
    private ArrayList<MediEycyZixun> zixun = new ArrayList<>();
    /**
     * Row texts of the result list, rebuilt on each successful search in the same order as the
     * matching result list, so a clicked row index selects the right item.
     */
    private List<String> searchList = new ArrayList<>();
    /**
     * Last information search results; while the information tab is active, row i of the result
     * list is searchZixun.get(i).
     */
    private List<MediEycyZixun> searchZixun = new ArrayList<>();
    /**
     * Last drug search results; while the drug tab is active, row i of the result list is
     * searchDrugList.get(i).
     */
    private List<CommonNameDrug> searchDrugList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Widgets are looked up before initData because dataShow writes to them; onResume then
        // runs initData a second time on the first start as well.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mediencyclo_admin);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides earlier search results before reloading, since their row indexes point into search
        // lists that the reload does not refresh.
        searchlistview.setVisibility(View.GONE);
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        mediEncycloBusiness = MediEncycloBusinessImpl.getInstance(context);
        // The adapters start on the empty initial lists; initData later swaps in the loaded lists.
        drugAdapter = new MediencycloAdminDrugAdapter(context, drugList);
        zixunAdapter = new MediencycloAdminZixunAdapter(context, zixun);
        searchAdapter = new MediEncycloAdminSearchAdapter(R.layout.medi_encyclo_admin_search_item, searchList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("管理");
        edit = findViewById(R.id.btn2_tv);
        edit.setOnClickListener(this);
        /*选项卡用药*/
        text_userDrug = findViewById(R.id.medi_encyclo_admin_textyongyao);
        text_userDrug.setOnClickListener(this);
        line_userDrug = findViewById(R.id.medi_encyclo_admin_lineyongyao);
        /*选项卡咨询*/
        medi_encyclo_admin_linezixun = findViewById(R.id.medi_encyclo_admin_linezixun);
        medi_encyclo_admin_textzixun = findViewById(R.id.medi_encyclo_admin_textzixun);
        medi_encyclo_admin_textzixun.setOnClickListener(this);

        drguListview = findViewById(R.id.medi_encyclo_admindruglistview);
        drguListview.setAdapter(drugAdapter);
        /*暂无内容提示*/
        none = findViewById(R.id.clinical_main_none);
        /*咨询*/
        ll_zixun = findViewById(R.id.ll_zixun);
        zixun_list_sections = findViewById(R.id.zixun_list_sections);
        zixun_list_sections.setAdapter(zixunAdapter);
        tv_paixu_zixun = findViewById(R.id.tv_paixu_zixun);
        tv_paixu_zixun.setOnClickListener(this);
        zixun_list_sections_sideBar = findViewById(R.id.zixun_list_sections_sideBar);
        zixun_list_sections_dialogTx = findViewById(R.id.zixun_list_sections_dialogTx);
        // The letter side bar starts hidden and is shown only when the information tab is switched
        // to first-letter ordering.
        zixun_list_sections_sideBar.setVisibility(View.GONE);
        zixun_list_sections_sideBar.setTextColor(0xff666666);

        searchLayout = findViewById(R.id.rl_searchlay01);
        // 搜索内容清空时恢复当前选项卡的列表
        searchEt = findViewById(R.id.et_search);
        // deleteSearchStrIv and searchlistview are assigned further below; this listener relies on
        // no text change reaching it before initWidget finishes.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The text is trimmed here, so whitespace-only input counts as empty and restores
                // the tab's list, while the search button would still search with it.
                String s1 = searchEt.getText().toString().trim();
                if (s1 == null || s1.equals("")) {
                    deleteSearchStrIv.setVisibility(View.GONE);
                    searchlistview.setVisibility(View.GONE);
                    // Only the current tab's list view is made visible again; its contents are not
                    // reloaded here.
                    switch (position_){
                        case 0:
                            drguListview.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            ll_zixun.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    deleteSearchStrIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deleteSearchStrIv = findViewById(R.id.iv_search_delete);
        deleteSearchStrIv.setOnClickListener(this);
        /*搜索按钮*/
        searchBtnTv = findViewById(R.id.search_tv);
        searchBtnTv.setOnClickListener(this);
        searchlistview = findViewById(R.id.medi_encyclo_admin_searchlistview);
        searchlistview.setAdapter(searchAdapter);
        // position indexes the rows built by searchAction, which follow searchDrugList or
        // searchZixun one-to-one; for example, after two drug matches, row 1 opens
        // searchDrugList.get(1).
        searchlistview.setOnItemClickListener((parent, view, position, id) -> {
            switch (position_) {
                case 0:
                    // The Intent only gathers the bundle; the router receives its extras together
                    // with a new-task flag.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commonNameDrug", searchDrugList.get(position));
                    intent.putExtras(bundle);
                    FeatureRouter.getInstance().startFeatureComponent(context,"/mediEncyclo/instruction",intent.getExtras(),null,Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 3:// 资讯
                    // Information items open the detail screen directly, passing the article under
                    // the key "MediEycyZixun".
                    intent = new Intent(context, MediEncyZixunDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("MediEycyZixun", searchZixun.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // Both queries share one try: if the second query or the ArrayList cast fails,
            // drugList has already been replaced, but dataShow is skipped and the screen keeps its
            // previous state.
            drugList = mediEncycloBusiness.getCollectionDrug();// 收藏药品
            zixun = (ArrayList<MediEycyZixun>) mediEncycloBusiness.queryMeiEncyZixunSave(userId);// 咨询收藏
            Log.d("drugList", "drugList " + drugList.size());
            Log.d("zixun", "zixun " + zixun.size());
            // Rendering here is also what points the adapters at the newly created lists.
            dataShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:// 返回
                finish();
                break;
            case R.id.btn2_tv:// 编辑
                // The same button enters delete mode on the first press and confirms deletion on
                // the second, for the current tab.
                switch (position_) {
                    case 0:
                        editOrdeleteDrug();
                        break;
                    case 3:// 资讯编辑删除
                        editOrdeleteZixun();
                        break;
                }
                break;
            case R.id.medi_encyclo_admin_textyongyao:// 用药
                // position_ is set before the text is cleared, so the text watcher, if triggered,
                // restores the new tab's list; dataShow then repaints the tab colours and content,
                // and leaves delete mode if the new tab has items.
                position_ = 0;
                searchEt.setText("");
                dataShow();
                break;
            case R.id.medi_encyclo_admin_textzixun:// 资讯
                position_ = 3;
                searchEt.setText("");
                dataShow();
                break;
            case R.id.iv_search_delete:// 清空搜索内容
                searchEt.setText("");
                break;
            case R.id.search_tv:// 搜索
                // The untrimmed text is checked only against the empty string; for empty input no
                // search runs and the display stays as it is.
                String searchText = searchEt.getText().toString();
                if (!searchText.equals("")) {
                    searchAction(searchText);
                }
                break;
            case R.id.tv_paixu_zixun:// 排序
                String text = tv_paixu_zixun.getText().toString();
                // The label names the order currently in use, so a press switches to the other
                // order: from time to first-letter with the side bar shown, or back with it
                // hidden.
                if (text.equals("按时间排序")) {
                    tv_paixu_zixun.setText("按首字母排序");
                    zixun_list_sections_sideBar.setVisibility(View.VISIBLE);
                    // This mirrors dataShow's information case, but forces the chosen order
                    // instead of reading it from the label, and it also leaves delete mode.
                    if (zixun.size() > 0) {
                        none.setVisibility(View.GONE);
                        edit.setText("编辑");
                        editDelete = false;
                        edit.setVisibility(View.VISIBLE);
                        drguListview.setVisibility(View.GONE);
                        ll_zixun.setVisibility(View.VISIBLE);
                        sortDataByPinyinZixun();// 排序zixun
                        zixunAdapter.setArticles(zixun);
                        zixunAdapter.setShow(editDelete);
                        zixunAdapter.notifyDataSetChanged();
                        zixun_list_sections_sideBar
                                .setListView(zixun_list_sections);
                        zixun_list_sections_sideBar
                                .setTextView(zixun_list_sections_dialogTx);
                    } else {
                        edit.setVisibility(View.GONE);
                        none.setText("没有内容哦，快去下载吧~");
                        none.setVisibility(View.VISIBLE);
                        drguListview.setVisibility(View.GONE);
                        ll_zixun.setVisibility(View.GONE);
                    }
                } else {
                    tv_paixu_zixun.setText("按时间排序");
                    zixun_list_sections_sideBar.setVisibility(View.GONE);
                    if (zixun.size() > 0) {
                        none.setVisibility(View.GONE);
                        edit.setText("编辑");
                        editDelete = false;
                        edit.setVisibility(View.VISIBLE);
                        drguListview.setVisibility(View.GONE);
                        ll_zixun.setVisibility(View.VISIBLE);
                        sortDataByTimeZixun();// 排序zixun
                        zixunAdapter.setArticles(zixun);
                        zixunAdapter.setShow(editDelete);
                        zixunAdapter.notifyDataSetChanged();
                        zixun_list_sections_sideBar
                                .setListView(zixun_list_sections);
                        zixun_list_sections_sideBar
                                .setTextView(zixun_list_sections_dialogTx);
                    } else {
                        edit.setVisibility(View.GONE);
                        none.setText("没有内容哦，快去下载吧~");
                        none.setVisibility(View.VISIBLE);
                        drguListview.setVisibility(View.GONE);
                        ll_zixun.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides both tab lists; used when search results take over the screen.
     */
    private void setOtherListViewGone() {
        drguListview.setVisibility(View.GONE);
        ll_zixun.setVisibility(View.GONE);
    }

    /**
     * Searches only the saved items of the current tab. A hit replaces searchList and the
     * adapter's data, shows the result list and hides both tab lists; no match hides the result
     * list and lets dataShow restore the tab. An exception leaves every view as it was.
     */
    private void searchAction(String searchText) {
        switch (position_) {
            case 0:// 用药
                try {
                    searchDrugList = mediEncycloBusiness.searchCollectionDrug(searchText);
                    // An empty result hides the result list and brings back the tab list.
                    if (searchDrugList.size() > 0) {
                        List<String> searchList_ = new ArrayList<>();
                        for (int i = 0; i < searchDrugList.size(); i++) {
                            searchList_.add(searchDrugList.get(i).getCommonName());
                        }
                        // searchList and the adapter get the same new list, kept in the same order
                        // as searchDrugList.
                        searchList = searchList_;
                        searchAdapter.replaceData(searchList_);
                        searchlistview.setVisibility(View.VISIBLE);
                        setOtherListViewGone();
                    } else {
                        searchlistview.setVisibility(View.GONE);
                        dataShow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:// 资讯
                try {
                    searchZixun = mediEncycloBusiness.searchMeiEncyZixunSave(userId, searchText);
                    if (searchZixun.size() > 0) {
                        List<String> searchList_ = new ArrayList<>();
                        for (int i = 0; i < searchZixun.size(); i++) {
                            searchList_.add(searchZixun.get(i).getInfoTitle());
                        }
                        searchList = searchList_;
                        searchAdapter.replaceData(searchList_);
                        searchlistview.setVisibility(View.VISIBLE);
                        setOtherListViewGone();
                    } else {
                        searchlistview.setVisibility(View.GONE);
                        dataShow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // 按标题首字母拼音升序排序
    private void sortDataByPinyinZixun() {
        // Sorts zixun in place by the first-spell strings of the titles, compared with a Chinese
        // collator; for example, keys "BX" and "GM" put the "BX" title first. Items with equal
        // keys keep their relative order because Collections.sort is stable.
        Collections.sort(zixun, (lhs, rhs) -> {
            String a = PingYinUtil.converterToFirstSpell(lhs.getInfoTitle());
            String b = PingYinUtil.converterToFirstSpell(rhs.getInfoTitle());
            // A new collator is obtained for each comparison.
            Comparator<Object> cmp = Collator.getInstance(java.util.Locale.CHINESE);
            return cmp.compare(a, b);
        });
    }

    // 按发布时间升序排序
    private void sortDataByTimeZixun() {
        // Publish times are compared as strings, not parsed, so the order is chronological only
        // when all values share one zero-padded format; for example, "9:05" would sort after
        // "10:00".
        Collections.sort(zixun, (lhs, rhs) -> {
            String a = lhs.getInfoPublishTime();
            String b = rhs.getInfoPublishTime();
            Comparator<Object> cmp = Collator.getInstance(java.util.Locale.CHINESE);
            return cmp.compare(a, b);
        });
    }

    /**
     * 按当前选项卡显示数据
     */
    private void dataShow() {
        // Repaints the current tab: tab text and underline colours, the empty-state message or the
        // list, and the edit button. A non-empty tab leaves delete mode and hides the checkboxes;
        // an empty tab hides the edit button instead.
        switch (position_) {
            case 0://用药
                // The active tab gets blue text and a blue underline; the other tab gets grey text
                // and a white underline.
                text_userDrug.setTextColor(0xff29b8ee);
                line_userDrug.setBackgroundColor(0xff29b8ee);
                medi_encyclo_admin_textzixun.setTextColor(0xff818181);
                medi_encyclo_admin_linezixun
                        .setBackgroundColor(0xffffffff);
                if (drugList.size() > 0) {
                    none.setVisibility(View.GONE);
                    edit.setText("编辑");
                    editDelete = false;
                    edit.setVisibility(View.VISIBLE);
                    drguListview.setVisibility(View.VISIBLE);
                    drugAdapter.setDrugList(drugList);
                    drugAdapter.setisDelete(editDelete);
                    drugAdapter.notifyDataSetChanged();
                    ll_zixun.setVisibility(View.GONE);
                } else {
                    edit.setVisibility(View.GONE);
                    none.setText("没有内容哦，快去收藏吧~");
                    none.setVisibility(View.VISIBLE);
                    drguListview.setVisibility(View.GONE);
                    ll_zixun.setVisibility(View.GONE);
                }
                break;
            case 3://咨询
                text_userDrug.setTextColor(0xff818181);
                line_userDrug.setBackgroundColor(0xffffffff);
                medi_encyclo_admin_textzixun.setTextColor(0xff29b8ee);
                medi_encyclo_admin_linezixun
                        .setBackgroundColor(0xff29b8ee);
                if (zixun.size() > 0) {
                    none.setVisibility(View.GONE);
                    edit.setText("编辑");
                    editDelete = false;
                    edit.setVisibility(View.VISIBLE);
                    drguListview.setVisibility(View.GONE);
                    ll_zixun.setVisibility(View.VISIBLE);
                    // Each display of the information tab sorts in the order the sort label
                    // currently says.
                    if (tv_paixu_zixun.getText().toString().equals("按时间排序")) {
                        sortDataByTimeZixun();
                    } else {
                        sortDataByPinyinZixun();// 排序zixun
                    }
                    zixunAdapter.setArticles(zixun);
                    zixunAdapter.setShow(editDelete);
                    zixunAdapter.notifyDataSetChanged();
                    zixun_list_sections_sideBar
                            .setListView(zixun_list_sections);
                    zixun_list_sections_sideBar
                            .setTextView(zixun_list_sections_dialogTx);
                } else {
                    edit.setVisibility(View.GONE);
                    none.setText("没有内容哦，快去下载吧~");
                    none.setVisibility(View.VISIBLE);
                    drguListview.setVisibility(View.GONE);
                    ll_zixun.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 判断选中
     */
    private boolean isHaveSelected() {
        // Starts as true, so a tab value other than 0 or 3 reports a selection.
        boolean isHaveChecked = true;
        switch (position_) {
            case 0:
                int n = 0;
                // Counts unchecked rows by reading the adapter's map at every index from 0 to
                // size-1; if all rows are unchecked there is no selection. With three drugs and
                // only index 1 checked, n is 2, not 3, so the result is true. An empty list gives
                // n = 0 = size, so false.
                for (int i = 0; i < drugList.size(); i++) {
                    if (!drugAdapter.selectedMap.get(i)) {
                        n++;
                    }
                }
                if (n == drugList.size()) {
                    Log.i(getClass().getSimpleName(), "用药n = " + n);
                    isHaveChecked = false;
                }
                break;
            case 3:
                int m = 0;
                for (int i = 0; i < zixun.size(); i++) {
                    if (!zixunAdapter.checkMap.get(i)) {
                        m++;
                    }
                }
                if (m == zixun.size()) {
                    Log.i(getClass().getSimpleName(), "临资讯n = " + m);
                    isHaveChecked = false;
                }
                break;
            default:
                break;
        }
        return isHaveChecked;
    }

    /**
     * 取消按钮结束后返回
     */
    private void editButtonShow() {
        // Leaves delete mode for the current tab without deleting anything; used by the dialog's
        // cancel button and when nothing is checked.
        edit.setText("编辑");
        editDelete = false;
        switch (position_) {
            case 0:
                drugAdapter.setisDelete(editDelete);
                drugAdapter.notifyDataSetChanged();
                break;
            case 3:
                zixunAdapter.setShow(editDelete);
                zixunAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 咨询编辑
     */
    private void editOrdeleteZixun() {
        // First press: put the adapter into checkbox mode and relabel the button as delete.
        if (!editDelete) {
            edit.setText("删除");
            editDelete = true;
            zixunAdapter.setShow(editDelete);
            zixunAdapter.notifyDataSetChanged();
        } else {
            if (isHaveSelected()) {
                // The positive slot carries the cancel label, and the negative slot performs the
                // deletion.
                new AlertDialog.Builder(context)
                        .setTitle("是否删除所选内容？")
                        .setPositiveButton("取消",
                                (dialog, which) -> editButtonShow())
                        .setNegativeButton("删除", (dialog, which) -> {
                            edit.setText("编辑");
                            editDelete = false;
                            // Checked articles are gathered before anything is removed, because
                            // removing from zixun while walking it would shift indexes away from
                            // the adapter's checkMap.
                            ArrayList<MediEycyZixun> sicteZixun = new ArrayList<>();
                            for (int i = 0; i < zixun.size(); i++) {
                                if (zixunAdapter.checkMap
                                        .get(i)) {
                                    sicteZixun.add(zixun.get(i));
                                }
                            }
                            deleteZixun(sicteZixun);
                        }).show();
            } else {
                editButtonShow();
            }
        }
    }

    /**
     * 用药(包括收藏)编辑
     */
    private void editOrdeleteDrug() {
        // Same two-press cycle as for information articles, using the drug adapter's selectedMap.
        if (!editDelete) {
            edit.setText("删除");
            editDelete = true;
            drugAdapter.setisDelete(editDelete);
            drugAdapter.notifyDataSetChanged();
        } else {
            if (isHaveSelected()) {
                new AlertDialog.Builder(context)
                        .setTitle("是否删除所选内容？")
                        .setPositiveButton("取消",
                                (dialog, which) -> editButtonShow())
                        .setNegativeButton("删除", (dialog, which) -> {
                            edit.setText("编辑");
                            editDelete = false;
                            // Items are collected first for the same reason as with articles:
                            // removal would shift the indexes that selectedMap is keyed by.
                            ArrayList<CommonNameDrug> sicteDrugs = new ArrayList<>();
                            for (int i = 0; i < drugList.size(); i++) {
                                if (drugAdapter.selectedMap.get(i)) {
                                    // 选中的item
                                    sicteDrugs.add(drugList.get(i));
                                }
                            }
                            deleteDrug(sicteDrugs);
                        }).show();
            } else {
                editButtonShow();
            }
        }
    }

    /**
     * 删除药
     */
    private void deleteDrug(final ArrayList<CommonNameDrug> sicteDrugs) {
        try {
            for (CommonNameDrug commonNameDrug : sicteDrugs) {
                // Each item is deleted in storage by instruction ID, then removed from drugList by
                // equals; if a delete throws, earlier items stay deleted, later ones remain, and
                // dataShow is skipped.
                mediEncycloBusiness.deleteDrug(commonNameDrug.getInstructionID());
                drugList.remove(commonNameDrug);
            }
            // Repaints the tab, which also leaves delete mode, or shows the empty message once the
            // last item is gone.
            dataShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除咨询
     */
    private void deleteZixun(final ArrayList<MediEycyZixun> sicteZixun) {
        try {
            for (MediEycyZixun mediEycyZixun : sicteZixun) {
                // Deletion is keyed by the user and the article's info ID.
                mediEncycloBusiness.deleteMeiEncyZixunSave(userId, mediEycyZixun.getInfoID());
                // Same partial-failure behaviour as deleteDrug: a throw stops the loop and skips
                // dataShow.
                zixun.remove(mediEycyZixun);
            }
            dataShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
