/*
 * Shows the drugs that interact with one drug, which arrives in the intent as either an
 * InstructionDrug or a CommonNameDrug. initData starts a background thread that fetches the list
 * over HTTP through MediEncycloBusiness. The thread posts 1 to the handler when rows came back,
 * and 0 when none came back or an exception was thrown. processHandlerMessage then switches
 * between the loading, no-data and list states and hands the new list to the adapter. Tapping a
 * row opens MediEncycloInterActionDetailActivity with that row's MediEncycloInteraction.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncycloInterActionAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class MediEncycloInterActionActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private TextView title_;
    private ImageView back;
    private TextView tv_mediencyclo_interaction;
    private RelativeLayout rl_mediencyclo_interaction_noData;
    private TextView tv_mediencyclo_interaction_noData;
    private ProgressBar mediencyclo_interaction_progressBar;
    private CommonNameDrug commonNameDrug;
    private InstructionDrug instructionDrug;
    private MediEncycloInterActionAdapter adapter;
    /**
     * The worker thread reassigns this field rather than filling the list the adapter was built
     * with. That is why processHandlerMessage passes the new list with setMlist. The row click
     * handler also reads this field.
     */
    ArrayList<MediEncycloInteraction> interactionList = new ArrayList<>();
    MediEncycloBusiness mediEncycloBusiness;
    /**
     * Created on the thread that builds the activity. The worker thread posts its 0/1 result here
     * instead of touching views directly.
     */
    Handler handler = new WeakHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediencyclo_interaction);
        // The call order matters. Intent data is read first because the heading depends on the
        // drug. initInstance creates the adapter before initWidget attaches it. initData runs last
        // because setState02 needs the views that initWidget binds.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                commonNameDrug = (CommonNameDrug) bundle.getSerializable("commonNameDrug");
                instructionDrug = (InstructionDrug) bundle.getSerializable("InstructionDrug");
            }
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        mediEncycloBusiness = MediEncycloBusinessImpl.getInstance(context);
        adapter = new MediEncycloInterActionAdapter(context, interactionList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_ = (TextView) findViewById(R.id.title);
        title_.setText("相互作用");
        title_.setVisibility(View.VISIBLE);

        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        tv_mediencyclo_interaction = (TextView) findViewById(R.id.tv_mediencyclo_interaction);
        // An InstructionDrug wins when both drugs are present. A dataType of 3 selects the "相互配伍"
        // wording instead of "相互作用".
        if (instructionDrug != null) {
            if (instructionDrug.getDataType() == 3) {
                tv_mediencyclo_interaction.setText("与“" + Html.fromHtml(instructionDrug.getProduceName()) + "”相互配伍的药品");
            } else {
                tv_mediencyclo_interaction.setText("与“" + Html.fromHtml(instructionDrug.getProduceName()) + "”相互作用的药品");
            }
        } else if (commonNameDrug != null) {
            if (commonNameDrug.getDatatype() == 3) {
                tv_mediencyclo_interaction.setText("与“" + Html.fromHtml(commonNameDrug.getCommonName()) + "”相互配伍的药品");
            } else {
                // For a common-name drug the component is shown when present. A null component, an
                // empty string or the literal text "null" falls back to the common name.
                if (commonNameDrug.getComponent() == null || commonNameDrug.getComponent().equals("") || commonNameDrug.getComponent().equals("null")) {
                    tv_mediencyclo_interaction.setText("与“" + Html.fromHtml(commonNameDrug.getCommonName()) + "”相互作用的药品");
                } else {
                    tv_mediencyclo_interaction.setText("与“" + Html.fromHtml(commonNameDrug.getComponent()) + "”相互作用的药品");
                }
            }
        }

        rl_mediencyclo_interaction_noData = (RelativeLayout) findViewById(R.id.rl_mediencyclo_interaction_noData);
        tv_mediencyclo_interaction_noData = (TextView) findViewById(R.id.tv_mediencyclo_interaction_noData);
        mediencyclo_interaction_progressBar = (ProgressBar) findViewById(R.id.mediencyclo_interaction_progressBar);
        listView = (ListView) findViewById(R.id.listView);
        // Stays hidden until processHandlerMessage receives message 1.
        listView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterview, view, position, id) -> {
            MediEncycloInteraction mediEncycloInteraction = null;
            // A position at or beyond the current list size gives a null item, so no screen is
            // opened.
            if (interactionList != null && interactionList.size() > position) {
                mediEncycloInteraction = interactionList.get(position);
            }
            if (mediEncycloInteraction != null) {
                String toast = mediEncycloInteraction.getElements();
                Log.i("onItemClick" + position, "" + toast);
                Intent intent = new Intent(context, MediEncycloInterActionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MediEncycloInteraction", mediEncycloInteraction);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
    }


    @Override
    protected void initData() {
        super.initData();
        // The loading state is shown before the thread starts, so the spinner is visible during
        // the fetch.
        setState02();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // If neither drug was passed, interactionList keeps its initial empty list and
                    // message 0 is sent.
                    if (instructionDrug != null)
                        interactionList = mediEncycloBusiness.getInteractionListByDrugIdFromHttp(userId + "", token, instructionDrug);
                    else if (commonNameDrug != null)
                        interactionList = mediEncycloBusiness.getInteractionListByCndIdFromHttp(userId + "", token, commonNameDrug);

                    // A null or empty result counts as no data; only a non-empty list shows the
                    // list view.
                    if (interactionList != null && interactionList.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    // Any exception, including one thrown by the business call, ends in the same
                    // no-data state as an empty result.
                    handler.sendEmptyMessage(0);
                    Log.i(this.getClass().getSimpleName(), "获取相互作用数据出错");
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * List state: the placeholder container is hidden and the list is shown.
     */
    private void setState01() {
        rl_mediencyclo_interaction_noData.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state: the placeholder container shows only the progress bar, and its text is
     * hidden.
     */
    private void setState02() {
        listView.setVisibility(View.GONE);
        rl_mediencyclo_interaction_noData.setVisibility(View.VISIBLE);
        tv_mediencyclo_interaction_noData.setVisibility(View.GONE);
        mediencyclo_interaction_progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * No-data state: the placeholder shows its text, the spinner is hidden, and the list is
     * hidden.
     */
    private void setState03() {
        rl_mediencyclo_interaction_noData.setVisibility(View.VISIBLE);
        tv_mediencyclo_interaction_noData.setVisibility(View.VISIBLE);
        mediencyclo_interaction_progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

    }

    @Override
    public void processHandlerMessage(Message msg) {

        switch (msg.what) {
            case 0:
                setState03();
                break;
            case 1:
                setState01();
                // The adapter gets the list reference the thread assigned, then redraws.
                adapter.setMlist(interactionList);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn1_iv:
                this.finish();
                break;
        }

    }
}
