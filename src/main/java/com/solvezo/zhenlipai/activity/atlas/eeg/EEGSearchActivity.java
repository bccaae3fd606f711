/*
 * Runs EEG searches through the shared search screen. Each query fetches matching entries from the
 * atlas business and rebuilds the visible name list in the same order. A tapped row position is
 * then mapped back to the entry at that index, which opens the detail screen.
 */
package com.solvezo.zhenlipai.activity.atlas.eeg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvezo.zhenlipai.activity.atlas.bean.EEGEntry;
import com.solvezo.zhenlipai.activity.init.BaseSearchActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索脑电图数据
 */
public class EEGSearchActivity extends BaseSearchActivity implements View.OnClickListener {
    private List<EEGEntry> eegEntryList = new ArrayList<>();
    private AtlasBusiness atlasBusiness;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so they already hold values during the base
        // class's onCreate.
        HISTORY_FLAG = "HISTORY_EEG";
        atlasBusiness = AtlasBusinessImpl.getInstance(this);
        super.onCreate(savedInstanceState);
        setHintText("请输入诊断名称");
    }

    @Override
    protected void getSearchDatas(String result) throws Exception {
        eegEntryList = atlasBusiness.searchEEG(userId, token, result);
        // The names are rebuilt in the same order as eegEntryList, so row i in the results matches
        // entry i in clickItem.
        searchNames.clear();
        for (EEGEntry eegEntry1 : eegEntryList) {
            searchNames.add(eegEntry1.getEcgName());
        }
    }

    @Override
    protected void clickItem(int resultPosition) {
        EEGEntry eegEntry1 = eegEntryList.get(resultPosition);
        Intent intent = new Intent(EEGSearchActivity.this, EEGDetailActivity.class);
        // The numeric id is turned into a String because EEGDetailActivity reads EcgID with
        // getStringExtra.
        intent.putExtra("EcgID", "" + eegEntry1.getId());
        intent.putExtra("EcgName", eegEntry1.getEcgName());
        intent.putExtra("InfoURL", eegEntry1.getInfoURL());
        startActivity(intent);
    }
}
