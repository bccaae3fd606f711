/*
 * Tag selection screen: on start it fetches the user's tag groups on a background thread and shows
 * them in a list. On confirm it gathers every selected tag across the groups the adapter reports
 * as checked. At least three selected tags are needed; with fewer a toast asks for three. With
 * enough, the ids are saved on a background thread, and the screen finishes with RESULT_OK only
 * when the save call returns true.
 */
package com.solvezo.yitu.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.adapter.YituTagAdapter;
import com.solvezo.yitu.bean.TagBean;
import com.solvezo.yitu.bean.TagBeans;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：标签选择界面
 */
public class YituTagActivity extends BaseActivity implements View.OnClickListener {

    private TextView select_cancel_tv;
    private TextView my_interest_intro_tv;
    private ScrollView scrollView;
    private YituTagAdapter adapter;
    private MyListView myListView;
    /**
     * True when the caller passes the "isFrom" extra; it shows the cancel button, otherwise the
     * button stays hidden but keeps its space in the layout.
     */
    private boolean isFrom = false;

    /**
     * The adapter is built on this list; initData then replaces the reference with the fetched
     * list and adds its items to the adapter with addAll.
     */
    private List<TagBeans> tagBeansList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yitu_tag_activity);
        isFrom = getIntent().getBooleanExtra("isFrom",false);
        initWidget();
        initData();
    }
    @Override
    protected void initWidget() {
        select_cancel_tv = (TextView)findViewById(R.id.select_cancel_tv);
        if(isFrom){
            select_cancel_tv.setVisibility(View.VISIBLE);
        }else{
            select_cancel_tv.setVisibility(View.INVISIBLE);
        }
        // The scroll view's id comes from the library module's R class, not this app's.
        scrollView = (ScrollView)findViewById(com.solvezo.library.R.id.scroll);
        my_interest_intro_tv = (TextView)findViewById(R.id.my_interest_intro_tv);
        myListView = (MyListView)findViewById(R.id.my_interest_lv);
        adapter = new YituTagAdapter(R.layout.yitu_tag_item,tagBeansList);
        myListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        // The network call runs off the UI thread and view updates are posted back with
        // runOnUiThread; a null or empty result leaves the intro text and the list as they were.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tagBeansList = YituConnection.getTag(userId+"");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tagBeansList != null && tagBeansList.size()>0) {
                            my_interest_intro_tv.setVisibility(View.VISIBLE);
                            adapter.addAll(tagBeansList);
                            // Scrolls back to the top after the list grows, so the screen opens on
                            // the first group.
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }

                    }
                });

            }
        }).start();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.select_cancel_tv:
                finish();
                break;
            case R.id.my_interest_confirm_tv:
                // Groups come from the adapter's checked data, and inside each only tags with
                // isSelected true are kept; names go to a log line joined by "--", and ids become
                // strings for the request.
                boolean canComit = false;
                List<TagBeans> tagBeanVOs = new ArrayList<TagBeans>();
                tagBeanVOs.addAll(adapter.getCheckedData());
                final List<String> stringList = new ArrayList<String>();
                StringBuilder stringBuilder = new StringBuilder();
                for (TagBeans categoryVO : tagBeanVOs) {
                    for (TagBean tagBeanVO : categoryVO.getTagBeanList()) {
                        if (tagBeanVO.isSelected()) {
                            stringBuilder.append(tagBeanVO.getTagName() + "--");
                            stringList.add(tagBeanVO.getTagId() + "");
                        }
                    }
                }
                // Two selected tags, for example, leave canComit false, so the toast shows and
                // nothing is saved.
                if (stringList.size() >= 3) {
                    canComit = true;
                }
                final String[] tagIds = stringList.toArray(new String[stringList.size()]);
                Log.e("tagname:------", stringBuilder.toString());
                if (canComit) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // When setTag returns false the screen stays open and the user is
                            // shown nothing.
                            if (YituConnection.setTag(userId + "", tagIds)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                            // RESULT_OK lets the caller refresh its pages with the
                                            // new tags.
                                            setResult(RESULT_OK);
                                            finish();
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    Toast toast = Toast.makeText(this, "请至少选择三个标签", Toast.LENGTH_LONG);
                    VdsAgent.showToast(toast);
                }
                break;
        }
    }
}
