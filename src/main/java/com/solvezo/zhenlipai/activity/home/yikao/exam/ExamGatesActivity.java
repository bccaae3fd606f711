/*
 * Shows the gates of one question set as a grid and opens a gate when it is tapped. onCreate reads
 * the question set and ranking from the intent, creates the exam business object and binds the
 * views. initData then syncs on a worker thread behind a progress dialog that only code can close:
 * examSyn runs, the per-gate error counts and the user's rank are reloaded, and the grid adapter
 * is built on the UI thread. The rank's userNum, compared with the tapped grid position, chooses
 * between a locked gate, the next new gate and a wrong-answer review. A result code of 0 from the
 * question screen closes this screen.
 */
package com.solvezo.zhenlipai.activity.home.yikao.exam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GatesGridViewAdapter;
import com.solvezo.zhenlipai.business.ExamBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.QuestionGateInfo;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.entites.RankingInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.dao.daoImpl.GradeRankingDaoImp;

import java.util.HashMap;
import java.util.List;

/**
 * 闯关view
 *
 * @ClassName: ExamGatesActivity
 */
public class ExamGatesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView title_back_img;
    private TextView title_txt;
    private GridView mygridView;
    private ProgressDialog dialog;
    private QuestionSetInfo questionSetInfo;
    private RankingInfo rankingInfo;
    private GatesGridViewAdapter adapter;
    private ExamBusiness eb;
    /**
     * 用来记录各关是否有错题
     */
    private HashMap<Integer, Integer> hashMap;
    private List<QuestionGateInfo> gateInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_exam_gates);
        // Must run first: initWidget reads the question set's name, and initData reads both
        // extras.
        this.getIntentData();
        this.initInstance();
        this.initWidget();
        this.initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        questionSetInfo = (QuestionSetInfo) intent.getSerializableExtra("questionSetBean");
        rankingInfo = (RankingInfo) intent.getSerializableExtra("rankingInfo");
    }

    @Override
    protected void initData() {
        // setCancelable(false) below overrides the cancelable flag passed to show, so back presses
        // and outside touches cannot close the dialog; only dismiss does.
        dialog = ProgressDialog.show(this, "", "正在同步数据...", true, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            Toast toast = Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            dialog.dismiss();
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // userNum is held as a string and parsed here; a non-numeric value throws
                        // NumberFormatException, caught below, and then the error map, rank and
                        // adapter are left unset.
                        boolean isSyn = eb.examSyn("" + userId, userName, questionSetInfo.getTypeId(), Integer.valueOf(rankingInfo.getUserNum()),
                                questionSetInfo.getRounds());
                        // A failed sync only shows a toast; the error map and rank are still read
                        // afterwards.
                        if (!isSyn) {
                            showSyncError();
                        }
                        hashMap = ExamBusinessImpl.getInstance(context).getErrorlistw("" + userId, questionSetInfo.getTypeId());
                        // Replaces the rank received in the intent, so later taps compare
                        // positions against the rank read after the sync.
                        rankingInfo = GradeRankingDaoImp.getInstance().getMyRank(questionSetInfo.getTypeId(), "" + userId, userName);
                        // The adapter is created and attached on the UI thread because the grid
                        // may only be changed there.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                adapter = new GatesGridViewAdapter(context, questionSetInfo, rankingInfo, hashMap);
                                mygridView.setAdapter(adapter);
                            }
                        });
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showSyncError();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSyncError();
                    } finally {
                        try {
                            // The finally block runs after success and after each caught failure;
                            // the isFinishing check skips the dismiss once the activity is
                            // closing.
                            if (!isFinishing()) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    protected void initInstance() {
        // Must run before initData, whose worker thread calls examSyn on eb.
        eb = ExamBusinessImpl.getInstance(context);
    }

    /**
     * Posts the toast to the UI thread because it is called from the sync thread.
     */
    private void showSyncError() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(context, "同步失败，请检查网络重试！", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        });
    }

    @Override
    protected void initWidget() {
        title_back_img = (ImageView) this.findViewById(R.id.btn1_iv);
        title_back_img.setVisibility(View.VISIBLE);
        title_txt = (TextView) this.findViewById(R.id.title);
        title_txt.setVisibility(View.VISIBLE);
        title_txt.setText(questionSetInfo.getName());
        mygridView = (GridView) findViewById(R.id.gridview_test_gates);
        mygridView.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Example with userNum "2": position 3 shows the locked toast; position 2 opens gate 3
        // (num = 2 + 1) without examFlag; position 0 opens gate 1 with examFlag 1 only if the map
        // holds a count above 0 for key 1.
        if (Integer.valueOf(rankingInfo.getUserNum()) < position) {
            Toast toast = Toast.makeText(context, "未解锁", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        } else if (Integer.valueOf(rankingInfo.getUserNum()) == position) {
            Intent intent = new Intent(context, ExamQuestionActivity.class);
            intent.putExtra("num", "" + (Integer.valueOf(rankingInfo.getUserNum()) + 1));
            intent.putExtra("typeid", questionSetInfo.getTypeId());
            intent.putExtra("rounds", questionSetInfo.getRounds());
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            // A gate with no entry in the map is treated the same as a gate with 0 wrong answers.
            if (hashMap.get(position + 1) != null && hashMap.get(position + 1) > 0) {
                Intent intent = new Intent(context, ExamQuestionActivity.class);
                intent.putExtra("num", "" + (position + 1));
                intent.putExtra("typeid", questionSetInfo.getTypeId());
                intent.putExtra("rounds", questionSetInfo.getRounds());
                intent.putExtra("examFlag", 1);
                startActivityForResult(intent, 1);
            } else {
                Toast toast = Toast.makeText(context, "恭喜您，没有错题需要练习", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    // 0 is RESULT_CANCELED, which an activity also returns when it finishes
                    // without setting a result, so leaving the question screen that way closes
                    // this screen too.
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
