/*
 * Hosts three fragments in one container and switches between them as the tab buttons are tapped,
 * adding each fragment only the first time it is selected and hiding the one before it. The third
 * fragment is handed this activity's handler and posts its score link and share details to it. The
 * handler stores those strings and sets a flag, and d3 is shown only when the third tab is current
 * and that flag is set, whichever of the two happens first. onClick routes the back, score and
 * share buttons, and the last two use the stored strings.
 */
package com.solvezo.zhenlipai.activity.home.daily;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class DailyActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    /**
     * Shown only on the third tab once data has arrived; the first two tabs make it invisible
     * again.
     */
    private LinearLayout d3;
    Bundle bundle;
    private ImageView back;
    private DailyFragment1 fragment1;
    private DailyFragment2 fragment2;
    private DailyFragment3 fragment3;
    private Fragment[] fragments;
    private Button[] mTabs;
    private int index;
    private int currentTabIndex;
    /**
     * Set when the third fragment's message arrives and never cleared, so later visits to the
     * third tab show d3 at once.
     */
    private boolean flag;
    /**
     * These stay null until the handler fills them, so a score or share tap before then passes
     * nulls on.
     */
    private String scoremsg,shareurl,s_title,s_content,s_shareimg;
    /**
     * Built with the activity on the main thread, so its messages are handled there and may touch
     * views.
     */
    mHander mh=new mHander();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onetest_activity);

        initWidget();
    }

    @Override
    protected void initWidget() {
        d3 = (LinearLayout) findViewById(R.id.d3);
        title=(TextView) findViewById(R.id.title);
        title.setText("每日一测");
        title.setVisibility(View.VISIBLE);

        fragment1 = new DailyFragment1();
        fragment2 = new DailyFragment2();

        // Receives the handler so it can report its ranking page's share data back here.
        fragment3 = new DailyFragment3(mh);

        // Array positions match the tab buttons and the index values 0 to 2 set in onTabClicked.
        fragments = new Fragment[] { fragment1, fragment2, fragment3};

        // Only the first fragment is added now; setFragment adds the others when each is first
        // chosen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment1).show(fragment1)
                .commit();
        mTabs = new Button[3];
        mTabs[0] = (Button) findViewById(R.id.btn_lay1);
        mTabs[1] = (Button) findViewById(R.id.btn_lay2);
        mTabs[2] = (Button) findViewById(R.id.btn_lay3);
        mTabs[0].setSelected(true);
        back=(ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv1:
                Intent intent=new Intent(context, X5WebViewActivity.class);
                intent.putExtra("url",scoremsg);
                startActivity(intent);
                break;
            case R.id.btn2_iv2:
                ShareDialog dialog=new ShareDialog(context);
                dialog.setTitle(s_title);
                dialog.setMessage(s_content);
                dialog.setUrl(shareurl);
                dialog.setImageUrl(s_shareimg);
                dialog.show();
                break;
            default:
                break;
        }
    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_lay1:
                index = 0;
                d3.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_lay2:
                index = 1;
                d3.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_lay3:
                index = 2;
                // If the data came first, d3 appears here; otherwise the handler shows it when the
                // data arrives.
                if(flag){
                    d3.setVisibility(View.VISIBLE);
                }

                break;

        }
        setFragment();
    }
    private void setFragment() {
        // Re-tapping the current tab makes no transaction. Example: going from tab 0 to the third
        // tab hides fragments[0], then adds fragments[2] if it is new and shows it.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Runs even when index is unchanged, which leaves that button selected.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }
    class mHander extends  Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Covers the case where the third tab was opened before the data came.
            if (currentTabIndex == 2) {
                d3.setVisibility(View.VISIBLE);
            }
            // Each message replaces all five strings, so data from a later page overwrites the
            // earlier values.
            bundle=msg.getData();
            scoremsg=bundle.getString("scoremsg");
            shareurl=bundle.getString("shareurl");
            s_title = bundle.getString("title");
            s_content = bundle.getString("content");
            s_shareimg = bundle.getString("shareimg");

            flag=true;

        }
    }

}
