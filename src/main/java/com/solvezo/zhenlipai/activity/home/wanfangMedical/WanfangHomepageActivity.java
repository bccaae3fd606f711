/*
 * Hosts three bottom tabs in one container: the search home and two list fragments (argument 1 for
 * downloads, 0 for saved items). Pages are tagged "tab0" to "tab2" so that a recreated activity
 * reuses the restored ones. Only the first page is added at start; the others are added on first
 * visit, and switching hides and shows pages so each keeps its state. Tourists are sent to
 * registration instead of the two list tabs. Scroll callbacks from the search page hide or show
 * the bottom menu through the handler, and a tips dialog appears until the user confirms it once.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class WanfangHomepageActivity extends BaseActivity implements View.OnClickListener , WanfangSearchFragment.OnScrollStateChangedListener{

    /**
     * Index into fragments of the page on screen; it starts at 0, matching setupFragment, which
     * shows the first page.
     */
    public int mCurTabId;
    private int index;
    private LinearLayout ll_menu02;

    private TextView text01, text02, text03;
    private ImageView iv01, iv02, iv03;

    private Fragment f1, f2, f3;
    private Fragment[] fragments;

    private User user;
    /**
     * Stays 0 unless the user record loads; the value 1 selects the VIP message in popTips.
     */
    private int IsVip = 0;
    private final Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The platform needs requestWindowFeature to be called before setContentView, or it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanfanghomepage);

        // prepareFragment must run before setupFragment, which reads fragments and f1; initData
        // runs last, so the tips message is sent after the screen is built.
        initWidget();
        prepareFragment();
        prepareView();
        setupFragment();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // A failed lookup is only logged; user stays null and IsVip stays 0, which leads to the
        // non-VIP message.
        try {
            user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user != null) {
            IsVip = user.getIsvip();
        }
        try {
            // A non-zero value under this per-user key means the dialog was already confirmed. If
            // reading the preference throws, the dialog is still scheduled.
            if (spu.loadIntPrefer("wanfangu" + userId) != 0) {
                return;
            }
        } catch (Exception e) {
            Log.i("eException","Exception"+e.toString());
        }
        handler.sendEmptyMessage(10);
    }

    @Override
    protected void initWidget() {
        ll_menu02 = (LinearLayout) findViewById(R.id.ll_menu02);
    }

    private void prepareFragment() {
        f1 = new WanfangHomeFragment();
        f2 = new WanfangCollectionFragment();
        Bundle bundle = new Bundle();
        // Position 1 (the second bottom tab) is the download list and position 2 is the saved
        // list, matching the icons set in onClick.
        bundle.putInt("collectionornot", 1);
        f2.setArguments(bundle);
        f3 = new WanfangCollectionFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("collectionornot", 0);
        f3.setArguments(bundle0);
        fragments = new Fragment[]{f1, f2, f3};
        // After recreation the fragment manager has already restored the pages, so reuse them.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // The tags match the "tab" + index tags used when pages are added, so a restored page
            // replaces the fresh instance built above.
            Fragment restored = manager.findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // f1 is re-pointed because setupFragment adds and shows it directly; without this, a
        // second copy of a restored first page would be added.
        f1 = fragments[0];
    }

    private void prepareView() {
        text01 = (TextView) findViewById(R.id.textView1);
        text02 = (TextView) findViewById(R.id.textView2);
        text03 = (TextView) findViewById(R.id.textView3);
        iv01 = (ImageView) findViewById(R.id.img01);
        iv02 = (ImageView) findViewById(R.id.img02);
        iv03 = (ImageView) findViewById(R.id.img03);
        findViewById(R.id.channel1).setOnClickListener(this);
        findViewById(R.id.channel2).setOnClickListener(this);
        findViewById(R.id.channel3).setOnClickListener(this);
    }

    private void setupFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Only the search page is added at start, unless it was restored. The other two are added
        // on their first visit in onClick. Restored ones are hidden, so the search page shows.
        FragmentTransaction ft = manager.beginTransaction();
        // Starts at 1 so that only the restored list pages are hidden; the first page is shown
        // below whether it was restored or not.
        for (int i = 1; i < fragments.length; i++) {
            if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        if (!f1.isAdded()) {
            ft.add(R.id.fragment_container, f1, "tab0");
        }
        ft.show(f1).commit();
    }

    private void reviewBottom() {
        //点击后将所有图片置为灰置图片
        iv01.setImageResource(R.drawable.wanfang_search);
        iv02.setImageResource(R.drawable.wanfang_download);
        iv03.setImageResource(R.drawable.wanfang_collection);

        text01.setTextColor(0xff89929d);
        text02.setTextColor(0xff89929d);
        text03.setTextColor(0xff89929d);
    }
    /**
     * 点击底部Tab时切换内容
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tourist status (preference value 2) blocks the two list tabs: nothing is re-highlighted,
        // no page changes and mCurTabId is kept.
        if ((id == R.id.channel2 || id == R.id.channel3) && spu.loadIntPrefer("isTourist") == 2) {
                touristRegister(context, 0 );
        } else {
            reviewBottom();
            switch (id) {
                case R.id.channel1:
                    index = 0;
                    iv01.setImageResource(R.drawable.wanfang_search_s);
                    text01.setTextColor(0xff29b8ee);
                    break;
                case R.id.channel2:
                    index = 1;
                    iv02.setImageResource(R.drawable.wanfang_download_s);
                    text02.setTextColor(0xff29b8ee);
                    break;
                case R.id.channel3:
                    index = 2;
                    iv03.setImageResource(R.drawable.wanfang_collection_s);
                    text03.setTextColor(0xff29b8ee);
                    break;
            }
            // Tapping the current tab only re-highlights it. Example: from the start state,
            // tapping channel3 gives index 2; the transaction hides fragments[0], adds
            // fragments[2] with tag "tab2" on this first visit, and shows it.
            if (mCurTabId != index) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(fragments[mCurTabId]);
                if (!fragments[index].isAdded()) {
                    ft.add(R.id.fragment_container, fragments[index], "tab" + index);
                }
                ft.show(fragments[index]).commit();
            }
            mCurTabId = index;
        }
    }
    @Override
    public void onArticleSelected(int flag) {
        switch (flag) {
            case 0:
                Log.i("XXVV","XXVV flag:"+flag);
                handler.sendEmptyMessage(0);
                break;
            case 1:
                Log.i("XXVV","XXVV flag:"+flag);
                handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // What 10 comes from initData and opens the tips dialog; 0 and 1 come from the scroll
        // callback.
        switch (msg.what) {
            case 0:
                ll_menu02.setVisibility(View.GONE);
                break;
            case 1:
                ll_menu02.setVisibility(View.VISIBLE);
                break;
            case 10:
                popTips();
                break;
        }
    }

    /**
     * Only the confirm button stores 1 under the per-user key. Closing the dialog any other way,
     * such as with the back key, leaves the key at 0, so the dialog appears again on the next
     * launch.
     */
    private void popTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        if (IsVip == 1) {
            builder.setMessage("您是vip用户，可以免费下载文献。");
        } else {
            builder.setMessage("注册用户免费获取10篇，认证用户免费获取20篇，超出部分消耗12积分/篇，去排行榜参与南方周末TOP医院排行榜榜单提名，即可免费获得一年文献VIP权限！");
        }
        builder.setPositiveButton("确定", (dialog, which) -> {
            spu.save("wanfangu"+userId,1);
            dialog.dismiss();
        });
        builder.create().show();
    }

}
