/*
 * Shows the WAV files returned by FileUtils.getWavFiles in an ExpandFullListView through a
 * FileAdapter.
 */
package com.solvezo.zhenlipai.common.audioRecord;

import android.os.Bundle;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.io.File;
import java.util.List;

public class TextFileListActivity extends BaseActivity {

    private List<File> files;

    private FileAdapter adapter;
    ExpandFullListView mMylistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_flie_list_activity);
        // Views are looked up first, because initWidget hands the adapter to mMylistview and would
        // otherwise dereference null.
        _initViews();
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        files = FileUtils.getWavFiles();
        // The adapter gets the list fetched just above, together with the context field this class
        // inherits.
        adapter = new FileAdapter(files, context);
        mMylistview.setAdapter(adapter);
    }

    private void _initViews() {
        mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
    }
}
