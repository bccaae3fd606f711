/*
 * Hosts the tabbed pages of one case activity. It reads activityid, gname and gid from a
 * '#'-separated "args" extra. It then chains two background requests: initTitle fetches the tab
 * titles, and its finally block starts initData, which fetches the homepage info. Back on the UI
 * thread, if the activity is still alive and the info arrived, it shows the banner, saves its URL
 * and calls initWidget to build the tabs and fragments. The share button uses the same homepage
 * info, so it does nothing until that request succeeds.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.adapter.MyFragmentPagerAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.CaseLsTitleBean;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.utils.ShareUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;

@AndroidEntryPoint
public class CaseAcMain extends Hilt_CaseAcMain {

    private TabLayout tableLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    private final ArrayList<Fragment> frgs = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private ImageView banner;
    private CaseActivtyBusiness business;
    private CaseAcHomePageInfo data;
    private TextView back, share_img;
    /**
     * Holds the raw "args" extra, which has the form activityid#gname#gid.
     */
    private String args = "";
    private int activityid = 0;
    private int gid = 0;
    private String gname;
    private CaseLsTitleBean titleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_caseac_main);

        //解析跳转参数，格式为 activityid#gname#gid
        args = getIntent().getStringExtra("args");
        // Worked examples: "12#Heart#34" gives activityid 12, gname "Heart" and gid 34. "12" alone
        // leaves gname null and gid 0. "abc#x" keeps activityid at 0, because the
        // NumberFormatException is swallowed. An empty or blank segment is skipped and keeps its
        // default.
        if (args != null && !"".equals(args)) {
            String[] argstemp = args.split("#");
            if (argstemp.length > 0) {
                String argstempstr = argstemp[0].trim();
                if (!argstempstr.isEmpty()) {
                    try {
                        activityid = Integer.parseInt(argstempstr);
                    }
                    catch (NumberFormatException nfe) {}
                }

                if (argstemp.length > 1) {
                    gname = argstemp[1].trim();

                    if (argstemp.length > 2) {
                        argstempstr = argstemp[2].trim();
                        if (!argstempstr.isEmpty()) {
                            try {
                                gid = Integer.parseInt(argstempstr);
                            }
                            catch (NumberFormatException nfe) {}
                        }
                    }
                }
            }
        }


        tableLayout = (TabLayout) findViewById(R.id.caseac_tabs);
        viewPager = (ViewPager) findViewById(R.id.my_fragments);
        banner = (ImageView) findViewById(R.id.caseac_banner);
        back = (TextView) findViewById(R.id.caseactivity_back);
        // The back control closes the activity.
        back.setOnClickListener(v -> finish());

        share_img = (TextView) findViewById(R.id.share_img);
        // shareAction returns at once while data is still null, so tapping share before the
        // homepage request has succeeded does nothing.
        share_img.setOnClickListener(v -> shareAction());

        // This must run before initTitle, because the title thread calls business, which
        // initInstance assigns.
        initInstance();
        //需放在initData子线程之前
        initTitle();
    }

    //请求相关类型Fragment布局的名称和隐藏显示
    private void initTitle() {
        // initData is started from finally, so the homepage request runs even when the title
        // request throws; titleBean then stays null. Because initData runs only after the title
        // request has finished, initWidget sees its result.
        new Thread(() -> {
            try {
                // Here activityid is sent as a String, while the homepage request below takes it
                // as an int.
                titleBean = this.business.getHomepagTitlehttp(this.userId,this.token,this.activityid+"");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                initData();
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                data = business.getHomepagInfo2httpV2(userId, token, activityid);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The request may come back after the user has left, so UI work is skipped once
                // the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // When the homepage request fails, data stays null, so neither the banner
                        // nor any tab is set up.
                        if (data != null) {
                            //设置banner
                            GlideUtils.display(context, banner, data.getZqbanner());
                            //保存图片路径到共享首选项
                            spu.save("bannerurl",data.getZqbanner());
                            //设置fragment
                            initWidget();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        this.business = CaseActivityBusinessImpl.getInstance(context);
    }

    /**
     * Runs only from the data != null branch of initData, so data can be read without a null check
     * here.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        // With no titleBean, both titles and frgs stay empty, and the pager gets an adapter with
        // no pages.
        if(titleBean != null) {
            // The number of tab titles follows the server's title list, while three fragments are
            // always added below whenever titleBean exists.
            for (int i = 0; i < titleBean.getTitleList().size(); i++) {
                titles.add(titleBean.getTitleList().get(i).getName());
            }

            Fragment f1 = new CaseAcFrg_1();
            Bundle bundle = new Bundle();
            bundle.putInt("activityid", activityid);
            bundle.putInt("gid", gid);
            bundle.putString("gname", gname);
            f1.setArguments(bundle);
            frgs.add(f1);

            Fragment f2 = new CaseAcFrg_2();
            Bundle bd = new Bundle();
            bd.putInt("activityid", activityid);
            bd.putInt("gid", gid);
            // This fragment receives the whole title bean as a Serializable under "title", next to
            // the ids.
            bd.putSerializable("title",titleBean);
            f2.setArguments(bd);
            frgs.add(f2);

            // The third page depends on articletype: 0 adds CaseAcFrg_4, and any other value adds
            // CaseAcFrg_5.
            if (data.getArticletype() == 0) {
                Fragment f4 = new CaseAcFrg_4();
                Bundle b4 = new Bundle();
                b4.putInt("activityid", activityid);
                f4.setArguments(b4);
                frgs.add(f4);
            } else {
                Fragment f5 = new CaseAcFrg_5();
                Bundle b5 = new Bundle();
                b5.putInt("activityid", activityid);
                f5.setArguments(b5);
                frgs.add(f5);
            }
        }

        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        for(int i = 0; i < titles.size(); i ++) {
            tableLayout.addTab(tableLayout.newTab().setText(titles.get(i)));
        }

        TablayoutAdapter t = new TablayoutAdapter(frgs,titles,getSupportFragmentManager());
        viewPager.setAdapter(t);
        viewPager.setCurrentItem(0);
        // A limit equal to the number of titles keeps every page alive once it has been created;
        // ViewPager raises values below 1 to 1.
        viewPager.setOffscreenPageLimit(titles.size());
        // setupWithViewPager builds the tab strip from the adapter's page titles and links tab
        // selection to page swipes.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabsFromPagerAdapter(t);
    }


    /**
     * Opens the share dialog, filled from the homepage info. A successful share is reported back
     * through CommonConnectionImpl on a new thread; errors and cancels are ignored.
     */
    private void share() {
        TipShareDialog shareDialog = new TipShareDialog(context);
        shareDialog.setTitle(data.getSharetitle());
        shareDialog.setMessage(data.getSharedesc());
        shareDialog.setUrl(data.getShareurl());
        shareDialog.setImageUrl(data.getShareimg());
        shareDialog.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The report runs off the UI-thread callback on its own thread, because it makes a
                // network call.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        shareDialog.show();
        shareDialog.isShowYiku(true);
    }

    private void shareAction() {
        if (data == null) {
            return;
        }
        // A null share description becomes an empty string, and the share URL is passed in two
        // argument positions.
        Bundle bundle = ShareUtil.createShareArguments(data.getSharedesc() != null ? data.getSharedesc() : "", data.getSharetitle(), data.getShareurl(), data.getShareurl(), data.getShareimg(), "", "", "", "", "" , false);
        bundle.putString("desribe","");

        ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback());
    }

}
