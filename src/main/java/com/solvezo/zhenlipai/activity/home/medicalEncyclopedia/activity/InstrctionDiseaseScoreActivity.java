/*
 * Shows a list of disease score rows passed in by the caller and submits the user's rating for one
 * of them. The rows arrive in the launching Intent's extras and go to FiveScoreAdapter along with
 * the shared handler. A what-200 message carries the rating JSON and the row position. Submission
 * runs on a background thread. On success it either writes the new score straight into that row or
 * refetches the whole score list. A refetch comes back as a what-1 message, which rebinds the
 * adapter.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.adapter.FiveScoreAdapter;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.ScoredataBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstruction;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstrctionDiseaseScoreActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_lefttitle;

    private int articleId;//说明书id
    private int articleType;//说明书类型
    /**
     * drugType and identifyCode are used only to refetch the instruction's score list after a
     * successful submission, while articleId and articleType go into both calls.
     */
    private int drugType;
    private int identifyCode;
    /**
     * The rows shown by the list. This field is replaced by the caller's extras and again by each
     * refetch, so the adapter has to be handed the current reference before it redraws.
     */
    ArrayList<ScoredataBean> scoredataBeens = new  ArrayList<ScoredataBean>();


    private RelativeLayout rl_drugstore_next_noData;
    private TextView tv_drugstore_next_noData;
    private ProgressBar drugstore_next_progressBar;
    private ListView listView;

    private FiveScoreAdapter adapter_pf;

    private LinearLayout main_ll;
    /**
     * Given to the adapter and used by getInstructions to post its result codes (1 for new data, 0
     * for none or an error).
     */
    private Handler handler = new WeakHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mediencyclo_disease_score_list);
        // Extras must be read before initWidget, because the adapter is built from scoredataBeens
        // there.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                scoredataBeens = bundle.getParcelableArrayList("scoredataBeens");
                articleId = bundle.getInt("articleId");
                articleType = bundle.getInt("articleType");
                identifyCode = bundle.getInt("identifyCode");
                drugType = bundle.getInt("drugType");
                Log.w("scoredataBeens", "scoredataBeens size="+scoredataBeens.size());
            }
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        main_ll=findViewById(R.id.main_ll);
        iv_back = (ImageView) findViewById(R.id.btn1_iv);
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);

        tv_lefttitle = (TextView) findViewById(R.id.btn1_tv);
        tv_lefttitle.setVisibility(View.VISIBLE);

        rl_drugstore_next_noData = (RelativeLayout) findViewById(R.id.rl_drugstore_next_noData);
        tv_drugstore_next_noData = (TextView) findViewById(R.id.tv_drugstore_next_noData);
        tv_drugstore_next_noData.setVisibility(View.GONE);
        drugstore_next_progressBar = (ProgressBar) findViewById(R.id.drugstore_next_progressBar);
        drugstore_next_progressBar.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.drugtype_next_list);
        // The adapter receives the same list reference as this activity, the handler for posting
        // messages back, and the root layout.
        adapter_pf = new FiveScoreAdapter(context,scoredataBeens,handler,main_ll);
        listView.setAdapter(adapter_pf);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn1_iv:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what){
            // obj holds the rating JSON and arg1 the row it belongs to. A null obj is ignored and
            // nothing is sent.
            case 200://提交评分
                String jsonstr = (String) msg.obj;
                if(jsonstr != null){
                    int position = msg.arg1;
                    Log.w("josnstr", "josnstr = " + (jsonstr == null ? "null" : jsonstr));
                    // Only a score is submitted from here, so the comment text is always empty.
                    sendCommentAndPinfen(position,"",jsonstr);

                }
                break;
            case 1:
                // getInstructions may have swapped the list for a new object, so the adapter is
                // given the field again before it redraws.
                adapter_pf.setScoredataBeans(scoredataBeens);
                adapter_pf.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }



    /*
     * 提交评论和评分到服务器
     */
    private void sendCommentAndPinfen(final int position,final String comment, final String jsonstr) {
        if (NetworkDetector.note_Intent(context) != 0) {//已连接网络
            new Thread(() -> {
                boolean isExecuteSuccess = false;
                try {
                    // A return value of 0 from the business call counts as success. An exception
                    // leaves the flag false and is reported as a failed rating.
                    isExecuteSuccess = CommonBusinnessImpl.getInstance().commentAndPingfenToHttp(articleId + "", comment, userId, token, 0, articleType, jsonstr, 0, context) == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isExecuteSuccess) {//提交成功
                    // Skips the toast and any list change once the activity is going away, since
                    // the request may finish after the screen closes.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        Toast.makeText(context, "评分成功！", Toast.LENGTH_SHORT).show();
                        // Lets the launching screen know that a score was submitted.
                        setResult(RESULT_OK);
                        //刷新分数
                        if(scoredataBeens != null && scoredataBeens.size() > position && scoredataBeens.get(position).getDisScore() == 0){
                            try {
                                JSONArray jsonarry = new JSONArray(jsonstr);
                                JSONObject jb = jsonarry.optJSONObject(0);
                                float defaults = new Float(jb.getString("score").trim());
                                scoredataBeens.get(position).setDisScore(defaults);
                                adapter_pf.setScoredataBeans(scoredataBeens);
                                adapter_pf.notifyDataSetChanged();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            getInstructions();
                        }
                    });
                } else {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    runOnUiThread(() -> Toast.makeText(context, "评分失败！", Toast.LENGTH_SHORT).show());
                }
            }).start();
        } else {
            Toast.makeText(this, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 获取说明书信息
     */
    private void getInstructions() {
        // Fetches the instruction again on a background thread. If the result has a score list,
        // that list replaces scoredataBeens and what 1 is posted so the adapter rebinds. A null
        // result or an exception posts what 0, and a result with no score list posts nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //网络获取说明书信息
                    MediEncycloInstruction infoResult = MediEncycloBusinessImpl.getInstance(context).getInstructionByCommonidIdFromHttp(userId + "", token, articleId, drugType + "", identifyCode);
                    if (infoResult != null) {
                        ArrayList<ScoredataBean> all = infoResult.getScoredataList();
                        if (all != null) {
                            scoredataBeens.clear();
                            scoredataBeens = all;
                            Log.e(this.getClass().getSimpleName(),"===========数据不为空");
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        Log.e(this.getClass().getSimpleName(),"===========数据为空");
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    Log.i(this.getClass().getSimpleName(), "====获取说明书数据出错！！");
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
