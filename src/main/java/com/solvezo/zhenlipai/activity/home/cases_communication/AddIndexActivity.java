/*
 * Lets the user choose the department, disease and other tags to follow, then hands the three
 * lists back to the caller. The lists arrive as intent extras and are shown in three grids. Every
 * change goes through processHandlerMessage on the handler: the grid adapters are given codes 1–3
 * for removals, the history tag view posts 6, and the department popup posts 9. Disease and other
 * tags come back from DiseaseIndexActivity and OtherIndexActivity through onActivityResult, and
 * other tags picked that way are also kept in a saved history. Save returns all three lists with
 * RESULT_OK, while back finishes without setting a result.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.DepartmentsAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.IndexGridAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.ListDataSave;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关注
 */

public class AddIndexActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_back, ll_save, clear_index;
    private LinearLayout main;
    private ImageView img_depart, img_disease, img_other;
    private RelativeLayout rel_title;
    private MyGridView grid_disease_index, grid_keshi_index, grid_other_index;
    private TextView tv_show_keshi, tv_show_disease, tv_show_other;
    private IndexGridAdapter departAdapter, diseaseAdapter, otherAdapter;
    private DepartmentsAdapter adapter;
    private PopupWindow mPopWindow;
    private ListView lv_departments;
    private YituTagView tagview;
    /**
     * Other tags picked in earlier visits, reloaded from ListDataSave in initWidget; its positions
     * match the tags shown in tagview, which code 6 relies on.
     */
    private List<YituTagBean> historyList = new ArrayList<>();
    /**
     * Written by the background thread in getDepartmentList and read on the UI thread by the popup
     * and by code 9; it stays an empty list until that fetch finishes.
     */
    volatile List<Department> departList = new ArrayList<Department>();
    /**
     * The chosen department; code 9 adds only while this list is empty, so a popup pick never
     * makes it hold more than one.
     */
    private ArrayList<YituTagBean> departsList = new ArrayList<YituTagBean>();
    private ArrayList<YituTagBean> otherList = new ArrayList<YituTagBean>();
    private ArrayList<YituTagBean> diseasList = new ArrayList<YituTagBean>();
    private final int type = -1;
    /**
     * Key under which the history list is stored in the "historyIndex" store.
     */
    private final String listTag = "history";
    private ListDataSave dataSave;
    /**
     * Given to the three grid adapters, and used for the tag view and popup events, so that every
     * list edit runs in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_index_activity);
        // Order matters: initInstance builds the adapters that initWidget attaches to the grids,
        // and the department fetch starts only after the views exist.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The caller supplies the current selections under the same keys that the save button
        // writes back.
        departsList = (ArrayList<YituTagBean>) getIntent().getSerializableExtra("depart");
        diseasList = (ArrayList<YituTagBean>) getIntent().getSerializableExtra("disease");
        otherList = (ArrayList<YituTagBean>) getIntent().getSerializableExtra("other");
        adapter = new DepartmentsAdapter(departList, this);
        // The number 1, 2 or 3 given with the handler is the message code that
        // processHandlerMessage uses to pick the list an item is removed from.
        departAdapter = new IndexGridAdapter(departsList, this, 1, handler);
        diseaseAdapter = new IndexGridAdapter(diseasList, this, 2, handler);
        otherAdapter = new IndexGridAdapter(otherList, this, 3, handler);
    }

    @Override
    protected void initData() {
        super.initData();
        getDepartmentList();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        main = (LinearLayout) this.findViewById(R.id.main);
        rel_title = (RelativeLayout) this.findViewById(R.id.rel_title);
        ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_save = (LinearLayout) this.findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);
        img_depart = (ImageView) this.findViewById(R.id.img_depart);
        img_depart.setOnClickListener(this);
        img_disease = (ImageView) this.findViewById(R.id.img_disease);
        img_disease.setOnClickListener(this);
        img_other = (ImageView) this.findViewById(R.id.img_other);
        img_other.setOnClickListener(this);
        clear_index = (LinearLayout) this.findViewById(R.id.clear_index);
        clear_index.setOnClickListener(this);
        tv_show_keshi = (TextView) this.findViewById(R.id.tv_show_keshi);
        tv_show_disease = (TextView) this.findViewById(R.id.tv_show_disease);
        tv_show_other = (TextView) this.findViewById(R.id.tv_show_other);
        grid_keshi_index = (MyGridView) this.findViewById(R.id.grid_keshi_index);
        grid_disease_index = (MyGridView) this.findViewById(R.id.grid_disease_index);
        grid_other_index = (MyGridView) this.findViewById(R.id.grid_other_index);
        grid_keshi_index.setAdapter(departAdapter);
        grid_other_index.setAdapter(otherAdapter);
        grid_disease_index.setAdapter(diseaseAdapter);
        tagview = (YituTagView) this.findViewById(R.id.tagview);
        // The tag is unchecked at once, so history tags act as one-shot buttons; code 6 carries
        // the history bean at the tapped position.
        tagview.setOnTagCheckedListener((item, position, isCheck) -> {
            tagview.getChildItem(position).setChecked(false);
            Message msg = new Message();
            msg.what = 6;
            msg.obj = historyList.get(position);
            handler.sendMessage(msg);
        });

        // History is read back from storage, and the clear button is shown only when there is
        // something to clear.
        dataSave = new ListDataSave(context, "historyIndex");
        historyList = dataSave.getDataList(listTag);
        if (historyList.size() > 0) {
            tagview.setTagList(historyList);
            clear_index.setVisibility(View.VISIBLE);
        } else {
            clear_index.setVisibility(View.GONE);
        }
    }

    // 显示popWindow及实现popWindow操作
    private void showPopupWindow() {
        // A new popup and content view are built on every call.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.choose_department_populayout, null);
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup takes half the display height; for example, a display 1920 pixels tall gives
        // 960.
        mPopWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 2);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // An outside touch while the popup is not focusable dismisses it and drops the reference;
        // returning false still passes the event on to the popup.
        mPopWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mPopWindow.isFocusable()) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
            return false;
        });

        lv_departments = (ListView) contentView.findViewById(R.id.lv_departments);
        lv_departments.setAdapter(adapter);
        // The adapter is refilled only when the fetch has produced departments; otherwise the list
        // shows whatever the adapter already holds.
        if (departList != null && departList.size() > 0) {
            adapter.setmList(departList);
        }
        // The tapped position travels as arg1 to code 9, which reads departList at that same
        // index.
        lv_departments.setOnItemClickListener((parent, view, position, id) -> {
            Message msg = new Message();
            msg.what = 9;
            msg.arg1 = position;
            handler.sendMessage(msg);

            // PopupWindow消失
            mPopWindow.dismiss();
        });
        mPopWindow.showAtLocation(main, Gravity.BOTTOM, 0, 0);
        // The activity is dimmed to 0.7 while the popup is up; the dismiss listener below restores
        // full opacity on every kind of dismissal, including the item click.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // 设置PopupWindow退出
        mPopWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp13 = getWindow().getAttributes();
            lp13.alpha = 1f;
            getWindow().setAttributes(lp13);
        });
    }

    // 获取科室列表
    private void getDepartmentList() {
        // The result is only stored and no UI is refreshed here; the popup reads it when opened.
        // If the call fails, departList keeps its old value.
        new Thread(() -> {
            try {
                departList = CasesConnection.getDepartIndex();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                departsList.remove(msg.arg1);
                departAdapter.setmList(departsList);
                showHint();
                break;
            case 2:
                diseasList.remove(msg.arg1);
                diseaseAdapter.setmList(diseasList);
                showHint();
                break;
            case 3:
                otherList.remove(msg.arg1);
                otherAdapter.setmList(otherList);
                showHint();

                break;
            // Code 6 skips a history tag whose tagId is already in otherList, and returns silently
            // without the toast that onActivityResult shows.
            case 6:
                YituTagBean bean = (YituTagBean) msg.obj;
                for (int i = 0; i < otherList.size(); i++) {
                    if (otherList.get(i).getTagId() == bean.getTagId()) {
                        return;
                    }
                }
                otherList.add(bean);
                showHint();
                otherAdapter.setmList(otherList);
                break;
            // Only one department is allowed. When one is already chosen, the user gets a toast;
            // otherwise a tag is built from the name and id of the department at the popup
            // position.
            case 9:
                int index = msg.arg1;
                if (departsList.size() >= 1) {
                    Toast.makeText(context, "已选择科室", Toast.LENGTH_SHORT).show();
                    return;
                }
                YituTagBean bean1 = new YituTagBean();
                bean1.setTagName(departList.get(index).getDepartmentName());
                bean1.setTagId(departList.get(index).getDepartmentId());
                departsList.add(bean1);
                showHint();
                departAdapter.setmList(departsList);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            // The launching intent is reused as the result, with the lists under the keys
            // initInstance reads.
            case R.id.ll_save:
                intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("depart", departsList);
                bundle.putParcelableArrayList("disease", diseasList);
                bundle.putParcelableArrayList("other", otherList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Request code 2 is used for disease and 1 for other; onActivityResult maps them back
            // the same way.
            case R.id.img_disease:
                intent = new Intent(this, DiseaseIndexActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.img_other:
                intent = new Intent(this, OtherIndexActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_depart:
                showPopupWindow();
                break;
            // This clears the stored history and the one shown on screen; tags already in
            // otherList stay.
            case R.id.clear_index:
                dataSave.deleteAll();
                historyList.clear();
                tagview.setTagList(historyList);
                clear_index.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, not resultCode, so any result that carries data is used.
        // When the child closes without a result, data is null and nothing changes.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String string = data.getExtras().getString("tagName");
                    int id = data.getExtras().getInt("tagId");
                    YituTagBean bean = new YituTagBean();
                    bean.setTagName(string);
                    bean.setTagId(id);
                    // A tag id already in otherList is refused, as in code 6. A new pick is also
                    // appended to the history, unless the history holds its tag id, and saved.
                    for (int i = 0; i < otherList.size(); i++) {
                        if (otherList.get(i).getTagId() == id) {
                            Toast.makeText(this, "请勿重复选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    otherList.add(bean);
                    boolean inHistory = false;
                    for (int i = 0; i < historyList.size(); i++) {
                        if (historyList.get(i).getTagId() == id) {
                            inHistory = true;
                        }
                    }
                    if (!inHistory) {
                        historyList.add(bean);
                    }
                    // History is saved after each accepted pick, even when the tag was already in
                    // it.
                    dataSave.setDataList(listTag, historyList);
                    if (historyList.size() > 0) {
                        tagview.setTagList(historyList);
                        clear_index.setVisibility(View.VISIBLE);
                    } else {
                        clear_index.setVisibility(View.GONE);
                    }
                    showHint();
                    otherAdapter.setmList(otherList);
                }
                break;
            // DiseaseIndexActivity returns diseaseName and diseaseId; duplicates are detected by
            // name here, not by id.
            case 2:
                if (data == null) {
                    return;
                }
                String diseaseName = data.getExtras().getString("diseaseName");
                int id = data.getExtras().getInt("diseaseId");
                for (int i = 0; i < diseasList.size(); i++) {
                    if (diseaseName.equals(diseasList.get(i).getTagName())) {
                        Toast.makeText(this, "请勿重复选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                YituTagBean bean1 = new YituTagBean();
                bean1.setTagName(diseaseName);
                bean1.setTagId(id);
                diseasList.add(bean1);
                showHint();
                diseaseAdapter.setmList(diseasList);
                diseaseAdapter.notifyDataSetChanged();
                break;
        }
    }

    // 显示是否是默认关注
    private void showHint() {
        if (departsList.size() > 0) {
            tv_show_keshi.setVisibility(View.GONE);
        } else {
            tv_show_keshi.setVisibility(View.VISIBLE);
        }
        if (diseasList.size() > 0) {
            tv_show_disease.setVisibility(View.GONE);
        } else {
            tv_show_disease.setVisibility(View.VISIBLE);
        }
        if (otherList.size() > 0) {
            tv_show_other.setVisibility(View.GONE);
        } else {
            tv_show_other.setVisibility(View.VISIBLE);
        }
    }
}
