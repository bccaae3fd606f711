/*
 * Lets the doctor enter a primary diagnosis for a patient, offers earlier diagnoses as tappable
 * tags, then hands the text on to the medicine suggestion list. Network calls through Conn run on
 * plain worker threads and report back by posting integer codes to myHandler, whose handMsg runs
 * on the main thread and updates the views. On creation the history is fetched. Tapping next saves
 * the diagnosis and opens the list with request code 111, and a 333 result from that list closes
 * this screen with 444. Deleting the history goes through a confirmation dialog that is given the
 * same handler.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.home.medicalTest.MyFlowLayout;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.DeleteHistoryDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 初步诊断
 *
 */
public class PrimaryDiagnosisActivity extends BaseActivity implements View.OnClickListener {
    private ImageView live_main_back;
    private LinearLayout ll_history,ll_delete;
    private MyFlowLayout flowlayout;
    private EditText edittext;
    private TextView nextstep;

    // 创建Handler对象
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Replaced wholesale by the background fetch in initData; its contents become the tags built
     * in initChildViews.
     */
    private List<String> historyLists = new ArrayList<>();
    /**
     * Set in initInstance from the imUserId extra minus its first four characters, and passed on
     * as the patid extra.
     */
    private String patid = "";
    private String notice = "确定删除全部历史诊断？", cancel = "取消", affirm = "确定";

    /**
     * Holds the activity only weakly, so a message still pending from a worker thread does not
     * keep a finished activity alive; messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PrimaryDiagnosisActivity> mActivity;

        public MyHandler(PrimaryDiagnosisActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrimaryDiagnosisActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_diagnosis_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        StringConstant.activityList.add(this);
        // Requires the imUserId extra to be present and at least four characters long; a null
        // value or a shorter string makes the next line throw and creation fail.
        patid = getIntent().getStringExtra("imUserId");
        patid = patid.substring(4, patid.length());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        live_main_back = (ImageView) findViewById(R.id.live_main_back);
        live_main_back.setOnClickListener(this);
        nextstep = (TextView) findViewById(R.id.nextstep);
        nextstep.setOnClickListener(this);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);

        flowlayout = (MyFlowLayout) findViewById(R.id.flowlayout);
        edittext = (EditText) findViewById(R.id.edittext);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end after every change, so text put in by tapping a
                // history tag leaves the caret after its last character.
                edittext.setSelection(s.toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the history on a worker thread; code 1 shows the history block with its tags,
        // and code 2 hides it when the result is null or empty.
        new Thread(() -> {
            historyLists = Conn.getHistoryDiagnose(userId, token, "0", "1");
            if (historyLists != null && historyLists.size() > 0) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.live_main_back:
                finish();
                break;
            case R.id.nextstep:
                // Only an exactly empty field is rejected; text made only of spaces still goes to
                // saveInfo.
                if (edittext.getText().toString().equals("")) {
                    Toast.makeText(context, "诊断信息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    saveInfo();
                }
                break;
            case R.id.ll_delete:
                // The dialog receives myHandler; code 100, handled in handMsg, is what starts the
                // deletion, and nothing in this class sends that code itself.
                new DeleteHistoryDialog(context, notice, cancel, affirm, -1, myHandler).show();
                break;
            default:
                break;
        }
    }

    private void saveInfo() {
        new Thread(() -> {
            // A return of 0 is posted as code 3 and any other value as code 4.
            int i = Conn.saveDiagnose(userId, token,
                    edittext.getText().toString(), "", "1");
            if (i == 0) {
                myHandler.sendEmptyMessage(3);
            } else {
                myHandler.sendEmptyMessage(4);
            }
        }).start();
    }

    public void handMsg(Message msg) {
        switch (msg.what) {
            case 1:
                ll_history.setVisibility(View.VISIBLE);
                initChildViews();
                break;
            case 2:
                ll_history.setVisibility(View.GONE);
                break;
            // Codes 3 and 4 share one branch, so the suggestion list opens whether or not the save
            // returned 0. The untrimmed text goes out as text and the trimmed one as diagnose.
            case 3:
            case 4:
                Intent intent = new Intent(PrimaryDiagnosisActivity.this,
                        MedicineSuggestedListActivity.class);
                intent.putExtra("text", edittext.getText().toString());
                intent.putExtra("patid", patid);
                intent.putExtra("diagnose", edittext.getText().toString().trim());
                // Request code 111 is what onActivityResult checks before passing a 333 result
                // back as 444.
                startActivityForResult(intent, 111);
                break;
            // On a successful delete the local list is emptied and the block hidden; the tag views
            // already in flowlayout are not removed.
            case 5:
                Toast.makeText(context, "删除历史诊断记录成功", Toast.LENGTH_SHORT).show();
                historyLists.clear();
                ll_history.setVisibility(View.GONE);
                break;
            case 6:
                Toast.makeText(context, "删除历史诊断记录失败", Toast.LENGTH_SHORT).show();
                break;
            case 100:
                deletHistory();
                break;
            default:
                break;
        }
    }

    private void deletHistory() {
        new Thread(() -> {
            int i = Conn.deleteDiagnose(userId, token, "1");
            if (i == 0) {
                myHandler.sendEmptyMessage(5);
            } else {
                myHandler.sendEmptyMessage(6);
            }
        }).start();
    }

    /**
     * 动态创建标签
     */
    private void initChildViews() {
        // One params object with 15 pixel margins on all four sides is shared by every tag added
        // below.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 15;
        lp.rightMargin = 15;
        lp.topMargin = 15;
        lp.bottomMargin = 15;

        // Adds one tag per history entry in list order; each is single-line, at most ten ems wide,
        // and cut in the middle with an ellipsis when longer.
        for (int i = 0; i < historyLists.size(); i++) {
            final String temp = historyLists.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setMaxEms(10);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView.setText(temp);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ms_diagnose_text));
            flowlayout.addView(textView, lp);

            // 添加点击事件
            textView.setOnClickListener(v -> edittext.setText(temp));

        }

    }

    /**
     * 用药建议列表返回结果 333 时关闭本页并回传 444
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 & resultCode == 333) {
            setResult(444, new Intent());
            finish();
        }
    }

}
