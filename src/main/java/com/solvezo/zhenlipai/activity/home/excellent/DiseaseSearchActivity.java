/*
 * Lets the user build a list of at most five disease names and returns it to the caller. Names
 * come from keyword search results or are typed in directly. The list arrives in the
 * "selectedDiseases" intent extra, is shown through SelectDiseaseAdapter and is edited in place.
 * Each search runs on a background thread and posts message 0, so refreshBySearch rebuilds the
 * result list on the handler's thread. The back key, back icon and confirm button all call sure(),
 * which returns the list with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.excellent.adapter.SelectDiseaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class DiseaseSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced wholesale by each background search and read on the UI side by refreshBySearch and
     * the result click listener; null makes refreshBySearch hide the result list.
     */
    private List<String> searchDiseases = new ArrayList<>();
    /**
     * Replaced by the caller's list in getIntentData; buildSelectLv keeps it free of duplicates
     * and caps new additions at five.
     */
    private List<String> selectedDiseases = new ArrayList<>();
    private TextView add_disease_tv;
    private SearchView disease_sv;
    private ListView search_lv;
    private ListView selected_disease_lv;
    private SelectDiseaseAdapter selectDiseaseAdapter;
    private TextView disease_num_tv;
    private ImageView btn1_iv;
    private TextView title;
    private TextView btn2_tv;
    /**
     * Last submitted or typed query, kept for the text of the message 1 toast.
     */
    private String currentSearchStr = "";
    private ExcellentCasesBusiness excellentCasesBusiness;
    /**
     * Codes 0, 1 and 2 sent here match the cases in processHandlerMessage.
     */
    private Handler myHandle = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_search);
        // Must run before initWidget, which reads selectedDiseases for the counter and the
        // adapter.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        selectedDiseases = getIntent().getStringArrayListExtra("selectedDiseases");
        super.getIntentData();
    }

    @Override
    protected void initInstance() {
        excellentCasesBusiness = ExcellentCasesBusinessImpl.getInstance(this);
    }

    @Override
    protected void initWidget() {
        btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("疾病");
        btn2_tv = findViewById(R.id.btn2_tv);
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setText("确定");
        btn2_tv.setOnClickListener(this);
        add_disease_tv = (TextView) findViewById(R.id.add_disease_tv);
        add_disease_tv.setOnClickListener(this);
        disease_sv = (SearchView) findViewById(R.id.disease_sv);
        disease_sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                currentSearchStr = query;
                // An empty submit shows the code 2 toast instead of searching.
                if (!TextUtils.isEmpty(query)) {
                    searchByKeys(query);
                } else {
                    myHandle.sendEmptyMessage(2);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                currentSearchStr = newText;
                // Unlike submit, every text change searches, including an empty string.
                searchByKeys(newText);
                return true;
            }
        });
        disease_num_tv = (TextView) findViewById(R.id.disease_num_tv);
        disease_num_tv.setText(selectedDiseases.size() + "/5");
        selected_disease_lv = (ListView) findViewById(R.id.selected_disease_lv);
        selectDiseaseAdapter = new SelectDiseaseAdapter(this, selectedDiseases, disease_num_tv);
        selected_disease_lv.setAdapter(selectDiseaseAdapter);
        search_lv = (ListView) findViewById(R.id.search_lv);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Each call starts its own thread and nothing cancels earlier ones. A failed call only prints
     * the stack trace, so the previous results stay on screen.
     */
    private void searchByKeys(final String keys) {
        new Thread(()-> {
            try {
                searchDiseases = excellentCasesBusiness.searchDiseareByKeys(userId, token, keys);
                // UI updates are left to the handler rather than done on this worker thread.
                myHandle.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                refreshBySearch();
                break;
            case 1:
                Toast.makeText(this, "未找到含有关键字'" + currentSearchStr + "'的疾病,请重新输入", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "搜索关键子不能为空", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void refreshBySearch() {
        if (searchDiseases != null) {
            search_lv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = search_lv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // More than four results get a fixed 180dp height and scroll inside it. For example, 6
            // results fill 180dp, while 3 results wrap to their own height.
            if (searchDiseases.size() > 4) {
                layoutParams.height = DensityUtil.dip2px(this, 180);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            search_lv.setLayoutParams(layoutParams);
        } else {
            search_lv.setVisibility(View.GONE);
        }
        ArrayAdapter diseaseAdapter = new ArrayAdapter(context, R.layout.excellent_disease_search_item, R.id.item_tv, searchDiseases);
        search_lv.setAdapter(diseaseAdapter);
        search_lv.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // Clears the search box before the picked name is added.
            disease_sv.setQuery("", true);
            buildSelectLv(searchDiseases.get(position));
        });
    }

    /**
     * Returns true only when the name was added. An exact equal name is rejected, and so is any
     * addition once five are held. For example, with 5 entries a new name only shows the
     * "最多添加5个疾病" toast and returns false. On success the adapter and the "n/5" counter are
     * refreshed together.
     */
    private boolean buildSelectLv(String disease) {
        if (selectedDiseases.contains(disease)) {
            Toast.makeText(this, "已添加过名称为'" + disease + "'疾病", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (selectedDiseases.size() < 5) {
                selectedDiseases.add(disease);
                selectDiseaseAdapter.notifyDataSetChanged();
                disease_num_tv.setText(selectedDiseases.size() + "/5");
                return true;
            } else {
                Toast.makeText(this, "最多添加5个疾病", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here: the back icon falls through to the confirm case, so leaving also
            // saves the current list.
            case R.id.btn1_iv://返回按钮
            case R.id.btn2_tv://确定按钮
                sure();
                break;
            case R.id.add_disease_tv:
                // Trimmed typed text is added as is, without going through the search results.
                String s = disease_sv.getQuery().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    // The keyboard and query are cleared only on success, so rejected text stays
                    // in the box for editing.
                    if (buildSelectLv(s)) {
                        SoftInputManage.close(this, add_disease_tv);
                        disease_sv.setQuery("", true);
                    }
                } else {
                    Toast.makeText(this, "添加疾病名称不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void sure() {
        // Closes the soft keyboard before the activity finishes.
        if (add_disease_tv != null) {
            SoftInputManage.close(this, add_disease_tv);
        }
        Intent intent = new Intent();
        // The cast matches the ArrayList type that putStringArrayListExtra requires.
        intent.putStringArrayListExtra("selectedDiseases", (ArrayList<String>) selectedDiseases);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the list as a confirmed result rather than cancelling, and returning true
        // consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sure();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
