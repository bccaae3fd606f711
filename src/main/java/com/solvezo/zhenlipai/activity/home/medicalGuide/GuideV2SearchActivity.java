/*
 * Keyword search screen for clinical guides, with a saved search history. A search from the
 * keyboard or a tap on a history tag goes through searchByKeys, which records the keyword and
 * opens AppointGuideListActivity with a search-type GuideInfo. The history is kept through spu
 * under HISTORY_GUIDE as a comma-separated string. It is loaded into historyGuideNames at startup
 * and drawn as tags in the FlowLayout by buildFlowLayout, and the clear link removes it and
 * redraws the tags.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideV2SearchActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The preference key under which the comma-separated search history is stored.
	 */
	public static final String HISTORY_GUIDE = "historyGuide";
	
	private EditText search;
	private FlowLayout cm_flow_layout;
	/**
	 * An in-memory copy of the history. loadGuideFromSp replaces it, and checkText and the clear
	 * action pass it to spu before buildFlowLayout redraws the tags from it.
	 */
	private List<String> historyGuideNames = new ArrayList<>();
    private ImageView back_iv;
    private TextView clear_history_tv, tv_history;
    private LinearLayout search_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidev2_search);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.guide_search_back_iv);

        if (back_iv != null) {
            back_iv.setOnClickListener((v) -> finish());
        }
        tv_history = (TextView) findViewById(R.id.tv_history);
        search_layout = (LinearLayout) findViewById(R.id.search_layout);
		search = (EditText) findViewById(R.id.search);
		search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a query and is consumed. Other actions return
            // false and fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByKeys(v.getText().toString().trim());
                return true;
            }
            return false;
        });
		cm_flow_layout = (FlowLayout) findViewById(R.id.cm_flow_layout);
		clear_history_tv = (TextView) findViewById(R.id.clear_history_tv);
		clear_history_tv.setOnClickListener(this);
        // History loads at the end of initWidget, after the views it toggles have been bound.
        loadGuideFromSp();
	}

	private void searchByKeys(final String key) {
		// The key arrives trimmed, so TextUtils.isEmpty rejects both empty and blank input with a
		// toast.
		if (!TextUtils.isEmpty(key)) {
			// The keyword is recorded before the list screen opens, so its tag is already present
			// when the user returns.
			checkText(key);
			Intent intent = new Intent(this,AppointGuideListActivity.class);
			// Id 0 with SEARCH_HTTP carries the keyword, and the same keyword becomes the list
			// screen's title.
			GuideInfo guideInfo = new GuideInfo(0, key, GuideInfo.QueryType.SEARCH_HTTP);
			intent.putExtra("GuideInfo", guideInfo);
			intent.putExtra("titleName", key);
			startActivity(intent);
		} else {
			Toast.makeText(this, "关键字不得为空", Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * 从SharedPreferences读取搜索历史
     */
	private void loadGuideFromSp() {
		historyGuideNames = spu.getSplicingList(HISTORY_GUIDE, ",");
		if (historyGuideNames.size() > 0) {
			tv_history.setVisibility(View.VISIBLE);
			cm_flow_layout.setVisibility(View.VISIBLE);
			clear_history_tv.setVisibility(View.VISIBLE);
			buildFlowLayout();
		} else {
			tv_history.setVisibility(View.GONE);
			cm_flow_layout.setVisibility(View.GONE);
			clear_history_tv.setVisibility(View.GONE);
		}
	}

	private void checkText(String key) {
		// The tags are rebuilt only when checkSplicingContain returns true; a false result leaves
		// the current tags as they are.
		if (spu.checkSplicingContain(HISTORY_GUIDE, historyGuideNames, key, ",")) {
			buildFlowLayout();
		}
	}
	
	private void buildFlowLayout() {
		// buildLayout takes an array, and it is built in list order so that a tag's index matches
		// historyGuideNames.
		String[] guideNamesArray = historyGuideNames.toArray(new String[historyGuideNames.size()]);
		if (guideNamesArray.length > 0) {
			tv_history.setVisibility(View.VISIBLE);
			cm_flow_layout.setVisibility(View.VISIBLE);
			clear_history_tv.setVisibility(View.VISIBLE);
			cm_flow_layout.buildLayout(LayoutInflater.from(this), R.layout.tag_gray_textview, guideNamesArray);
			// The tapped index is looked up in historyGuideNames, and searching again from a tag
			// also passes that keyword through checkText.
			cm_flow_layout.setmOnClickTextListener((index) -> {
                String historyGuideName = historyGuideNames.get(index);
                searchByKeys(historyGuideName);
            });
		} else {
			tv_history.setVisibility(View.GONE);
			cm_flow_layout.setVisibility(View.GONE);
			clear_history_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_history_tv:
			// After spu removes the stored history, buildFlowLayout hides the history views if the
			// list is empty, or redraws the tags if it is not.
			spu.removeSplicingStr(HISTORY_GUIDE, historyGuideNames);
			buildFlowLayout();
			break;

            case R.id.back_iv:
                finish();
                break;
		default:
			break;
		}
	}
}
