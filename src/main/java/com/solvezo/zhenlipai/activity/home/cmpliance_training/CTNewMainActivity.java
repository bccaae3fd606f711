/*
 * Hosts the compliance training main screen, a fragment container above a bottom bar with two
 * channels. The fragments array holds only the home fragment; channel01 selects it and colours its
 * tab blue, while channel02 opens a forum circle through FeatureRouter with section name 规培 and
 * section id 18 and leaves the current tab as it is. onCreate must load the credentials, then
 * build the fragment array, then add the home fragment, and only then look up the bottom-bar views
 * and attach click listeners, because onClick relies on all of them.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.fragment.CTHomeFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class CTNewMainActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = "CTNewMainActivity";
    private Context context;
    private TextView text01, text02;
    private ImageView iv01, iv02;
    private CTHomeFragment mHomeFragment;
    /**
     * Indexed by index and mCurTabId; only position 0, the home fragment, exists.
     */
    private Fragment[] fragments;

    /**
     * 当前所在分页
     */
    public int mCurTabId;
    /**
     * 记录主界面功能当前显示的小页面
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_main_activity);

        initInstance();
        prepareFragment();
        setupFragment();
        prepareView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later calls to getIntent return the newest one rather
        // than the one that first created the activity.
        setIntent(intent);
    }

    /**
     * Does not call the base implementation; it loads the user id and token from shared
     * preferences itself.
     */
    @Override
    protected void initInstance() {
        context = this;
        spu = SharedPreferenceUtil.getInstance(this);
        userId = spu.loadIntPrefer("userId");
        token = spu.loadStrPrefer("token");

    }

    private void prepareFragment() {
        mHomeFragment = new CTHomeFragment();
        fragments = new Fragment[]{mHomeFragment};
    }

    private void prepareView() {
        text01 = (TextView) findViewById(R.id.tv01);
        text02 = (TextView) findViewById(R.id.tv02);
        iv01 = (ImageView) findViewById(R.id.img01);
        iv02 = (ImageView) findViewById(R.id.img02);
        findViewById(R.id.channel01).setOnClickListener(this);
        findViewById(R.id.channel02).setOnClickListener(this);
    }

    private void setupFragment() { // 打开app首页时加载首页
        // Adds the home fragment at start-up; mCurTabId starts at 0, which matches this fragment's
        // position in the array.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mHomeFragment).show(mHomeFragment).commit();
    }

    /**
     * Turns both tabs grey so that only the tab chosen next is highlighted.
     */
    private void reviewBottom() {
        iv01.setImageResource(R.drawable.ct_main_home_grey);
        iv02.setImageResource(R.drawable.ct_main_communication_grey);

        text01.setTextColor(0xffa5acb5);
        text02.setTextColor(0xffa5acb5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.channel01:
                reviewBottom();
                index = 0;
                iv01.setImageResource(R.drawable.ct_main_home_blue);

                text01.setTextColor(0xff2280ff);
                break;
            case R.id.channel02:
                // This branch leaves index unchanged, so the fragment switch below is skipped and
                // the bottom bar keeps its current colours.
                Intent intent = new Intent();
                intent.putExtra("SectionName", "规培");
                intent.putExtra("sectionid", 18);
                FeatureRouter.getInstance().startFeatureComponent(this, "/forum/v2/circle/concentration", intent.getExtras());
                break;
            default:
                break;
        }

        // The fragment switch runs only when the selected tab changes: it hides the current
        // fragment, adds the target if it has not been added yet, and shows it, all in one
        // transaction.
        if (mCurTabId != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[mCurTabId]);
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.fragment_container, fragments[index]);
            }
            transaction.show(fragments[index]).commit();
        }
        mCurTabId = index;
    }
}
