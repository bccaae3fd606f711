/*
 * Hosts the medical encyclopedia's tabbed screen. Three fragments (home, drug library and news)
 * share one container and are swapped by the bottom channels. A fourth channel opens a forum
 * section through FeatureRouter instead of switching tabs. Only the home fragment is added at
 * start. The others are added the first time their tab is chosen and are hidden or shown after
 * that. Pressing the back key closes the database through DBUtils before the screen finishes.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment.DrugsLibFragment;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment.MediEncycloHomeFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class MediEncycloMainActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "MediEncycloMainActivity";

    /**
     * The array order fixes the tab index: 0 is home, 1 is the drug library and 2 is news. These
     * match the index values that onClick assigns.
     */
    private Fragment[] fragments;
    private ImageView iv01;
    private ImageView iv02;
    private ImageView iv022;
    private ImageView iv5;
    private ImageView btn1_iv;
    private TextView text01;
    private TextView text02;
    private TextView text022;
    private TextView text5;
    /**
     * The index into fragments of the tab now shown. It starts at 0, which matches the home
     * fragment that setupFragment adds.
     */
    public int mCurTabId;
    private MediEncycloHomeFragment mHomeFragment;
    private DrugsLibFragment mDrugStorehouseFragment;
    private ZixunParentFragment mZixunParentFragment;
    /**
     * The tab chosen by the latest click. The back button and channel5 leave it unchanged, so they
     * cause no fragment switch.
     */
    private int index;
    private TextView title;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medi_encyclo_main);

        getIntentData();
        initInstance();
        BaseActivity.addActivity(this);
        // prepareFragment must come before setupFragment, which adds mHomeFragment. prepareView
        // comes before any click can reach the tab views.
        prepareFragment();
        setupFragment();
        prepareView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getIntExtra("Jpushflag", -1);
        }
    }

    @Override
    protected void initInstance() {
        context = this;
        // Unlike the other screens, this does not call super.initInstance. It loads spu, userId
        // and token from SharedPreferenceUtil itself and also binds the title bar.
        spu = SharedPreferenceUtil.getInstance(this);
        userId = spu.loadIntPrefer("userId");
        token = spu.loadStrPrefer("token");

        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("医药百科");
    }


    private void prepareFragment() {
        mHomeFragment = new MediEncycloHomeFragment();
        mDrugStorehouseFragment = new DrugsLibFragment();
        mZixunParentFragment = new ZixunParentFragment();
        fragments = new Fragment[]{mHomeFragment, mDrugStorehouseFragment, mZixunParentFragment};
    }

    private void prepareView() {
        text01 = (TextView) findViewById(R.id.textView1);
        text02 = (TextView) findViewById(R.id.textView2);
        text022 = (TextView) findViewById(R.id.textView22);
        text5 = (TextView) findViewById(R.id.textView5);
        iv01 = (ImageView) findViewById(R.id.img01);
        iv02 = (ImageView) findViewById(R.id.img02);
        iv022 = (ImageView) findViewById(R.id.img022);
        iv5 = (ImageView) findViewById(R.id.img5);
        findViewById(R.id.channel1).setOnClickListener(this);
        findViewById(R.id.channel2).setOnClickListener(this);
        findViewById(R.id.channel22).setOnClickListener(this);
        findViewById(R.id.channel5).setOnClickListener(this);
    }

    private void setupFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mHomeFragment).show(mHomeFragment).commit();
    }


    /**
     * Resets the three tab icons and labels to the unselected look and gray text before the
     * clicked tab is highlighted in blue. iv5 and text5 are not touched here.
     */
    private void reviewBottom() {
        iv01.setImageResource(R.drawable.medi_encyclo_search);
        iv02.setImageResource(R.drawable.medi_encyclo_yaipinku);
        iv022.setImageResource(R.drawable.medi_encyclo_zixun);
        text01.setTextColor(0xFF5D5D5D);
        text02.setTextColor(0xFF5D5D5D);
        text022.setTextColor(0xFF5D5D5D);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.channel1:
                reviewBottom();
                index = 0;

                iv01.setImageResource(R.drawable.medi_encyclo_search_s);
                text01.setTextColor(0xFF2280FF);
                title.setText("医药百科");
                break;
            case R.id.channel2:
                reviewBottom();
                index = 1;
                iv02.setImageResource(R.drawable.medi_encyclo_yaipinku_s);
                title.setText("药品库");
                text02.setTextColor(0xFF2280FF);
                break;
            case R.id.channel22:
                reviewBottom();
                index = 2;
                iv022.setImageResource(R.drawable.medi_encyclo_zixun_s);
                title.setText("资讯");
                text022.setTextColor(0xFF2280FF);
                break;
            case R.id.channel5:
                Intent intent1 = new Intent();
                intent1.putExtra("SectionName", "用药交流");
                intent1.putExtra("sectionid", 26);
                Bundle mBundle = intent1.getExtras();
                FeatureRouter.getInstance().startFeatureComponent(this, "/forum/v2/circle/concentration", mBundle);
                break;

        }
        // Example: from home (mCurTabId 0), tapping channel2 sets index to 1. The transaction
        // hides fragments[0], adds fragments[1] on its first use, shows it and commits. Tapping
        // the current tab again skips the transaction.
        if (mCurTabId != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[mCurTabId]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        mCurTabId = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Closes the database before finishing. Returning true keeps the default back handling
        // from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DBUtils.getInstance(context).closeDatabase();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
