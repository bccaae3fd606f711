/*
 * Lists the files carried by a case passed in as "newCase" in a grid and leads to the next step.
 * In add mode, the next-step button hands the case straight back as an edit. Otherwise it opens
 * AddNewPatientActivity with request code 1, forwarding the case and its group info, and finishes
 * with isComplete true once that returns OK. Back, by button or key, returns the case with
 * isComplete false. A request-111 result replaces the case's files with the returned "curFiles".
 * An emptied list then either returns at once in add mode or shows the empty state and disables
 * the next step.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.FileGvAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;

/**
 * 拍摄页面
 */
public class ShootFilesActivity extends BaseActivity {
    /**
     * Copy of the case's files taken once at start, backing the grid adapter. Later file changes
     * go to the adapter and the case, not into this list.
     */
    private ArrayList<NewCaseFile> files = new ArrayList<>();
    private ArrayList<NewCaseFile> deletefiles = new ArrayList<>();
    /**
     * Files returned under request 111. This replaces the case's file list when non-empty.
     */
    private ArrayList<NewCaseFile> viewedfiles = new ArrayList<>();
    private NewCase intent_NewCase;
    private boolean isAdd;
    private FileGvAdapter fileGvAdapter;
    private int gid;
    private String gname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot_files);
        // initViews must come first, because initInstance sets the grid's adapter and initWidget
        // writes to the title views.
        initViews();
        initInstance();
        initWidget();
    }

    private boolean isCaseAcFrg;

    @Override
    protected void initInstance() {
        super.initInstance();
        intent_NewCase = getIntent().getParcelableExtra("newCase");
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
        // Without the extra, gid keeps its field default of 0.
        gid = getIntent().getIntExtra("gid",gid);
        gname = getIntent().getStringExtra("gname");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        // Requires the caller to pass a "newCase" extra; otherwise this line fails.
        files.addAll(intent_NewCase.getNewCaseFiles());
        fileGvAdapter = new FileGvAdapter(context, files, true);
        gvImg.setAdapter(fileGvAdapter);
    }

    LinearLayout llBack, llNodata;
    TextView tvTitle, tvNextep;
    RelativeLayout relTitle;
    MyGridView gvImg;

    @Override
    protected void initWidget() {
        super.initWidget();
        // Add mode relabels the button to save and clears the title. Otherwise it reads as the
        // upload step.
        if (isAdd) {
            tvTitle.setText("");
            tvNextep.setText("保存");
        } else {
            tvTitle.setText("待上传");
            tvNextep.setText("下一步");
        }
        // This runs after initViews attached the click listener. setOnClickListener makes a view
        // clickable, so the disable only holds because it comes later.
        if (files.size() > 0) {
            tvNextep.setClickable(true);
            tvNextep.setTextColor(Color.parseColor("#2280ff"));
        } else {
            tvNextep.setClickable(false);
            tvNextep.setTextColor(Color.parseColor("#999999"));
        }
        gvImg.setOnItemClickListener((adapterView, view, i, l) -> {

        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish_();
                break;
            case R.id.tv_nextep:
                // Add mode ends here, returning the case with isEdit true.
                if (isAdd) {
                    Intent intent = new Intent();
                    intent.putExtra("newCase", intent_NewCase);
                    intent.putExtra("isEdit", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(ShootFilesActivity.this, AddNewPatientActivity.class).
                            putExtra("newCase", intent_NewCase).
                            putExtra("isCaseAcFrg",isCaseAcFrg).
                            putExtra("gid",gid).
                            putExtra("gname",gname);
                    // Request code 1 is matched in onActivityResult, which completes this screen
                    // too.
                    startActivityForResult(intent,1);
                }
                break;
        }
    }

    private void finish_() {
        Intent intent = new Intent();
        intent.putExtra("newCase", intent_NewCase);
        // Marks the flow as not finished; the case goes back with whatever files it holds.
        intent.putExtra("isComplete", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This mirrors finish_(). Only back is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("newCase", intent_NewCase);
            intent.putExtra("isComplete", false);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancel, is dropped and leaves the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The follow-up step completed, so the result carries only flags and no case.
                Intent intent = new Intent();
                intent.putExtra("isComplete", true);
                intent.putExtra("isEdit", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 111:
                // Under request 111 the returned list becomes the case's file list when it has
                // entries.
                viewedfiles = data.getParcelableArrayListExtra("curFiles");
                if (viewedfiles.size() > 0) {
                    intent_NewCase.setNewCaseFiles(viewedfiles);
                    fileGvAdapter.setList(viewedfiles);
                } else {
                    // With no files left, add mode returns the emptied case as an edit at once.
                    if (isAdd) {
                        viewedfiles.clear();
                        intent_NewCase.setNewCaseFiles(viewedfiles);
                        Intent intent1 = new Intent();
                        intent1.putExtra("newCase", intent_NewCase);
                        intent1.putExtra("isEdit", true);
                        setResult(RESULT_OK, intent1);
                        finish();
                    } else {
                        // Outside add mode, the screen stays open empty and the next step is
                        // turned off, mirroring initWidget's empty case.
                        intent_NewCase.setNewCaseFiles(viewedfiles);
                        llNodata.setVisibility(View.VISIBLE);
                        gvImg.setVisibility(View.GONE);
                        tvNextep.setClickable(false);
                        tvNextep.setTextColor(Color.parseColor("#999999"));
                    }
                }
                break;
        }
    }

    private void initViews() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        tvNextep = (TextView) findViewById(R.id.tv_nextep);
        if (tvNextep != null) {
            tvNextep.setOnClickListener(this::onClick);
        }
        gvImg = (MyGridView) findViewById(R.id.gv_img);
    }
}
