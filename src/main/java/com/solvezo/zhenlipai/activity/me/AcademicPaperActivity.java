/*
 * Lists academic papers taken from the serializable list passed in under "edu", lets the user
 * delete one by long press or add one through AddAcademicPaperActivity, and returns the edited
 * list on back. Two lists are kept in step: papersList feeds the adapter, while nfourInfoList is
 * the full record list in which only entries with data type "2" are papers. The nth paper matches
 * the nth type "2" entry, because both lists are filled, trimmed and appended in the same order.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.AcademicPaperAdapter;
import com.solvezo.zhenlipai.common.entites.AcademicPaperInfo;
import com.solvezo.zhenlipai.common.entites.NfourInfo;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 学术论文
public class AcademicPaperActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView btn1_tv;//返回按钮
    private TextView btn2_tv;//添加按钮
    private ExpandFullListView lv_paper;
    private TextView tv_add;
    private final List<AcademicPaperInfo> papersList = new ArrayList<>();
    private AcademicPaperAdapter paperAdapter;
    private List<NfourInfo> nfourInfoList = new ArrayList<>();
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.academic_paper_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The caller must supply this extra; a null list would fail on the size() call below.
        nfourInfoList = (List<NfourInfo>) getIntent().getSerializableExtra("edu");

        for (int i = 0; i < nfourInfoList.size(); i++) {
            if (nfourInfoList.get(i).getDataType().equals("2")) {

                String userMajor = nfourInfoList.get(i).getUserMajor();
                // 论文名称;期刊名称;期刊期数
                String[] splitArray = userMajor.split(";");
                AcademicPaperInfo academicPaperInfo1 = new AcademicPaperInfo();
                academicPaperInfo1.setPaperName(splitArray[0]);
                academicPaperInfo1.setPeriodicalName(splitArray[1]);
                academicPaperInfo1.setPeriodicalNumber(splitArray[2]);
                papersList.add(academicPaperInfo1);
            }
        }

        paperAdapter = new AcademicPaperAdapter(context, papersList, handler);
        paperAdapter.setmList(papersList);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_tv = (TextView) findViewById(R.id.btn1_tv);
        btn1_tv.setVisibility(View.VISIBLE);
        btn1_tv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("学术论文");

        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setText("添加");
        btn2_tv.setOnClickListener(this);

        lv_paper = (ExpandFullListView) findViewById(R.id.lv_paper);
        lv_paper.setAdapter(paperAdapter);
        lv_paper.setOnItemLongClickListener((parent, view, position, id1) -> {
            // 长按删除论文
            papersList.remove(position);
            // Finds the position-th type "2" entry: paperIndex only advances on paper entries
            // because && skips the increment otherwise. With types [1,2,1,2] and position 1, it
            // reaches 0 at index 1 and 1 at index 3, so index 3 is removed.
            int paperIndex = -1;
            for (int i = 0; i < nfourInfoList.size(); i++) {
                if (nfourInfoList.get(i).getDataType().equals("2") && ++paperIndex == position) {
                    nfourInfoList.remove(i);
                    break;
                }
            }
            paperAdapter.notifyDataSetChanged();
            return false;
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                //点击返回按钮
                Intent intent = new Intent();
                // Hands back the full record list, with deletions and additions included, as the
                // activity result.
                intent.putExtra("nfourInfoList", (Serializable) nfourInfoList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn2_tv:
                Intent intent1 = new Intent(AcademicPaperActivity.this, AddAcademicPaperActivity.class);
                startActivityForResult(intent1, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen puts a "paper" extra in its result; any returned data for request 2 is
        // treated as a new paper.
        if (requestCode == 2 && data != null) {
            AcademicPaperInfo academicPaperInfo = (AcademicPaperInfo) data.getSerializableExtra("paper");
            papersList.add(academicPaperInfo);
            paperAdapter.setmList(papersList);

            NfourInfo nfourInfo = new NfourInfo();
            // New records get an empty ID and "0" for the fields that papers do not use.
            nfourInfo.setID("");
            nfourInfo.setSchoolID("0");
            // Joins the fields with ";" in the same order initInstance splits them, so the entry
            // parses back into the same paper.
            nfourInfo.setUserMajor(academicPaperInfo.getPaperName() + ";" + academicPaperInfo.getPeriodicalName() + ";" + academicPaperInfo.getPeriodicalNumber());
            nfourInfo.setGraduateTime("0");
            nfourInfo.setEducation("0");
            nfourInfo.setDataType("2");

            nfourInfoList.add(nfourInfo);
        }
    }
}
