/*
 * Lets the user filter a bank list supplied by the caller and return one bank name. onCreate binds
 * the views, reads the full list from the "bankslist" extra, builds the adapter over keylist, and
 * then wires up the list and the search box. That order matters because initWidget needs both the
 * bound views and the adapter. Each text change refilters the full list into keylist and updates
 * the count and the empty view. Tapping a row returns that bank's name as a RESULT_OK result.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BankBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.BankSearchAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的简介  搜索银行
 */

public class BankResearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private BankSearchAdapter bankSearchAdapter;
    /**
     * Full bank list; initInstance replaces this with the intent extra, and every search scans it.
     */
    private List<BankBean> lists=new ArrayList<>();

    /**
     * Current matches. The adapter is built on this same list, so row positions in onItemClick
     * index into it.
     */
    private List<BankBean> keylist=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bank_research_activity);
        _initViews_gen();
        initInstance();
        initWidget();
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        lists = (List<BankBean>) getIntent().getSerializableExtra("bankslist");
        bankSearchAdapter=new BankSearchAdapter(context,keylist);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        smartlistview.setOnItemClickListener(this);
        smartlistview.setAdapter(bankSearchAdapter);
        /**
         * 搜索监听事件
         */
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads and trims the box's own text, so a key made only of spaces counts as empty
                // and just hides the clear icon.
                String key = searchEt.getText().toString().trim();
                if (!key.equals("")){
                    deleteIv.setVisibility(View.VISIBLE);
                    loadData(key);
                }else{
                    deleteIv.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadData(String searchStr) {

        // Matches are rebuilt from scratch on each call, so they reflect only the latest key.
        keylist.clear();
        for (int i = 0; i < lists.size(); i++) {
            // Uses plain String.contains, so matching is case-sensitive and can hit anywhere in
            // the name: the key "建设" matches every name that contains it.
            if (lists.get(i).getBankname().contains(searchStr)) {
                keylist.add(lists.get(i));
            }
        }

        // The list shows only when something matched; otherwise the no-data image takes its place.
        if (keylist.size()>0){
            llData.setVisibility(View.VISIBLE);
            imgNodata.setVisibility(View.GONE);
        }else{
            llData.setVisibility(View.GONE);
            imgNodata.setVisibility(View.VISIBLE);
        }
        // For example, two matches display "2个结果".
        tvNumber.setText(keylist.size()+"个结果");
        bankSearchAdapter.setMlist(keylist,searchStr);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent=new Intent();
        // Position i maps into keylist because the adapter displays that list; the caller receives
        // the name under "bankname".
        intent.putExtra("bankname",keylist.get(i).getBankname());
        setResult(RESULT_OK,intent);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.delete_iv:
                // Setting empty text also fires onTextChanged with an empty key, which hides this
                // icon. The lines below then reset the count, the matches and both views, so
                // neither the list nor the no-data image shows.
                searchEt.setText("");
                tvNumber.setText("");
                keylist.clear();
                llData.setVisibility(View.GONE);
                imgNodata.setVisibility(View.GONE);
                bankSearchAdapter.setMlist(keylist,"");
                break;
        }
    }

    private void _initViews_gen() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this::onViewClicked);
        }
        tvNumber = (TextView) findViewById(R.id.tv_number);
        deleteIv = (ImageView) findViewById(R.id.delete_iv);
        if (deleteIv != null) {
            deleteIv.setOnClickListener(this::onViewClicked);
        }
        layout = (RelativeLayout) findViewById(R.id.layout);
        searchEt = (EditText) findViewById(R.id.search_et);
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        searchLayout_ = (LinearLayout) findViewById(R.id.search_layout_);
        imgNodata = (ImageView) findViewById(R.id.img_nodata);
        btn1Iv = (ImageView) findViewById(R.id.btn1_iv);
    }

    TextView tvCancel;

    EditText searchEt;
    TextView tvNumber;
    ImageView deleteIv;
    ImageView btn1Iv;
    RelativeLayout searchLayout;
    RelativeLayout layout;
    SmartListView smartlistview;
    LinearLayout llData;
    ImageView imgNodata;
    LinearLayout searchLayout_;
}
