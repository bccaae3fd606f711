/*
 * Shows one drug interaction, received as a serialized MediEncycloInteraction from the interaction
 * list screen. The title reads "drug VS elements" and the description sits below it, with both
 * strings parsed as HTML. getIntentData must run before initWidget, which reads the object it
 * sets.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;

public class MediEncycloInterActionDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_mediencyclo_interaction_02;

    private TextView title_;
    private ImageView back;

    private TextView tv_mediencyclo_interaction_result_02;

    private MediEncycloInteraction mediEncycloInteraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediencyclo_interaction_detail);
        getIntentData();
        initWidget();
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
        Bundle bundle = intent.getExtras();
        // Uses the same "MediEncycloInteraction" key the list screen writes.
        mediEncycloInteraction = (MediEncycloInteraction) bundle.getSerializable("MediEncycloInteraction");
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

        tv_mediencyclo_interaction_02 = (TextView) findViewById(R.id.tv_mediencyclo_interaction_02);
        tv_mediencyclo_interaction_result_02 = (TextView) findViewById(R.id.tv_mediencyclo_interaction_result_02);
        // If no interaction arrived, both text views keep their layout contents.
        if (mediEncycloInteraction != null) {
            tv_mediencyclo_interaction_02.setText(Html.fromHtml(mediEncycloInteraction.getDrugName() + " VS " + mediEncycloInteraction.getElements()));
            tv_mediencyclo_interaction_result_02.setText(Html.fromHtml(mediEncycloInteraction.getDescription()));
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
