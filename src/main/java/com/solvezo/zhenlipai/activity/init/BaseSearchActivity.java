/*
 * Search screen base with a text box, a suggestion list and a row of history tags kept in
 * preferences under HISTORY_FLAG as a comma-joined list. Every edit or search key runs
 * searchByKeys, which calls the subclass's getSearchDatas on a new thread to fill searchNames and
 * then posts message 1 so the main thread redraws the list. Tapping a history tag searches the
 * same way but posts message 0 with each matching index, which calls clickItem. HISTORY_FLAG must
 * be set before initWidget runs, because initWidget reads the history at once.
 */
package com.solvezo.zhenlipai.activity.init;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>标题:基础搜索Activity抽取</p>
 **/
public abstract class BaseSearchActivity extends BaseActivity implements View.OnClickListener {
    protected SearchView input_sv;
    protected String HISTORY_FLAG;
    /**
     * getSearchDatas fills this on a worker thread, and the main thread reads it once the handler
     * message arrives. Positions passed to clickItem index into it.
     */
    protected List<String> searchNames = new ArrayList<>();
    private ArrayAdapter<String> searchAdapter;
    private ListView search_lv;
    private FlowLayout history_fl;
    private ImageView back_iv;
    private EditText content_et;
    private LinearLayout main_layout;
    private ImageView delete_iv;
    private List<String> historyNames = new ArrayList<>();
    private ImageView clear_history_iv;
    private String currentSearchStr = "";
    /**
     * Created with this screen as its message processor. Worker threads post their results through
     * it.
     */
    private Handler myHandler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search);
        // Order matters. Intent data comes first so a subclass can set HISTORY_FLAG there, then
        // the widgets, which load the history, then the data.
        getIntentData();
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        main_layout = ((LinearLayout) findViewById(R.id.main_layout));
        back_iv = ((ImageView) findViewById(R.id.back_iv));
        back_iv.setOnClickListener(this);
        content_et = (EditText) findViewById(R.id.content_et);
        content_et = (EditText) findViewById(R.id.content_et);
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                currentSearchStr = content_et.getText().toString().trim();
                // Each keystroke starts a new search thread. Clearing the box empties and hides
                // the list without starting a thread.
                if (!TextUtils.isEmpty(currentSearchStr)) {
                    searchByKeys(currentSearchStr, false);
                } else {
                    searchNames.clear();
                    refreshBySearch();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        content_et.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // UNSPECIFIED together with a key event is a hardware Enter, and SEARCH is the
            // keyboard's search key. Both are consumed by returning true, and other actions fall
            // through.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (keyEvent != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentSearchStr = content_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(currentSearchStr)) {
                        searchByKeys(currentSearchStr, false);
                    } else {
                        searchNames.clear();
                        refreshBySearch();
                    }
                    return true;
                }
            }
            return false;
        });
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);
        input_sv = (SearchView) findViewById(R.id.input_sv);
        search_lv = (ListView) findViewById(R.id.search_lv);
        history_fl = (FlowLayout) findViewById(R.id.history_fl);
        clear_history_iv = (ImageView) findViewById(R.id.clear_history_iv);
        clear_history_iv.setOnClickListener(this);
        loadAcupointFromSp();
    }

    protected void setHintText(String name) {
        // Makes the root layout focusable and moves focus to it.
        main_layout.setFocusable(true);
        main_layout.requestFocus();
    }

    private void searchByKeys(String keys, boolean isHistory) {
        new Thread(() -> {
            try {
                //获取数据源
                getSearchDatas(keys);
                if (isHistory) {
                    int i = 0;
                    // Example: with searchNames ["a","b","a"] and keys "a", two messages are sent,
                    // with arg1 0 and 2, so clickItem runs twice.
                    while (i < searchNames.size()) {
                        if (!TextUtils.isEmpty(searchNames.get(i))) {
                            if (searchNames.get(i).equals(keys)) {
                                Message msg = myHandler.obtainMessage();
                                msg.arg1 = i;
                                msg.what = 0;
                                myHandler.sendMessage(msg);
                            }
                        }
                        i++;
                    }
                } else {
                    myHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Called on a worker thread. It must fill searchNames for the given keys and may throw.
     */
    protected abstract void getSearchDatas(String keys) throws Exception;

    @Override
    public void processHandlerMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 0: {
                clickItem(msg.arg1);
            }
            break;
            case 1: {
                refreshBySearch();
            }
            break;
        }
    }

    /**
     * Called on the main thread with an index into searchNames.
     */
    protected abstract void clickItem(int position);

    private void refreshBySearch() {
        if (null == searchNames || searchNames.size() == 0) {
            search_lv.setVisibility(View.GONE);
            return;
        }
        search_lv.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = search_lv.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: 5 results fix the list at 180 dp so it scrolls, while 4 or fewer wrap to their
        // content.
        if (searchNames.size() > 4) {
            layoutParams.height = ConverterUtils.dip2px(BaseSearchActivity.this, 180);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        search_lv.setLayoutParams(layoutParams);
        // A new adapter and click listener are set on each refresh, bound to the current
        // searchNames.
        searchAdapter = new ArrayAdapter<>(context, R.layout.excellent_disease_search_item, R.id.item_tv, searchNames);
        search_lv.setAdapter(searchAdapter);
        search_lv.setOnItemClickListener((adapterView, view, i, l) -> {
            final String item = searchNames.get(i);
            // The history tags are rebuilt only when checkSplicingContain returns true for the
            // tapped name.
            if (spu.checkSplicingContain(HISTORY_FLAG, historyNames, item, ",")) {
                buildFlowLayout();
            }
            clickItem(i);
            // Clears the SearchView query and submits the empty text.
            input_sv.setQuery("", true);
        });
    }

    private void loadAcupointFromSp() {
        // Reads the stored comma-separated history saved under HISTORY_FLAG.
        historyNames = spu.getSplicingList(HISTORY_FLAG, ",");
        buildFlowLayout();
    }

    private void buildFlowLayout() {
        // Tag clicks index this snapshot array, so a later change to historyNames does not shift
        // the positions of tags already built.
        String[] names = historyNames.toArray(new String[historyNames.size()]);
        history_fl.buildLayout(LayoutInflater.from(this), R.layout.tag_gray_textview, names);
        history_fl.setmOnClickTextListener(position -> searchByKeys(names[position], true));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.delete_iv) {
            content_et.setText("");
            search_lv.setVisibility(View.GONE);
        } else if (id == R.id.clear_history_iv) {
            // The stored history under HISTORY_FLAG is removed, then the tag row is rebuilt from
            // historyNames.
            spu.removeSplicingStr(HISTORY_FLAG, historyNames);
            buildFlowLayout();
        }
    }
}
