/*
 * Lists recently updated drugs page by page, with pull-to-refresh and load-more at the bottom of
 * the list. initData fetches the current page on a background thread and applies it on the UI
 * thread. Page 1 replaces the list and later pages are appended. page only advances after a
 * non-empty reply for the page that is still expected. A tapped row opens either the
 * drug-interaction screen or the instruction route, depending on the typenum extra.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.MediEncycloInterActionActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.adapter.LastUpdateDrugItemAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新的药品
 */
public class LastUpdateDrugActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener , View.OnClickListener
,SmartListView.OnListViewLoadLinstener {

    private MSwipeRefreshLayout refreshLayout;//下拉刷新
    private ImageView btn1_iv;
    private TextView title;
    /**
     * Set by the caller and 0 when the extra is missing. A value of 2 sends taps to the
     * interaction screen; any other value sends them to the instruction route.
     */
    private int typenum=0;
    private MediEncycloBusiness mediEncycloBusiness;
    private SmartListView lv_rm;
    private LastUpdateDrugItemAdapter drugAdapter;
    private List<InstructionDrug> all_drugs = new ArrayList<>();

    /**
     * The next page to request, starting at 1. onRefresh resets it, and only a successful reply
     * moves it forward.
     */
    private int page = 1;//页码

    private ProgressBar progressbar;
    private TextView nodata_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediency_activity_last_update_drug);
        getIntentData();
        // initInstance must run before initWidget, because it creates drugAdapter, which
        // initWidget attaches to the list.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
         typenum = intent.getIntExtra("typenum", 0);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        drugAdapter = new LastUpdateDrugItemAdapter(context,all_drugs);
        mediEncycloBusiness = MediEncycloBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("常用药物");
        nodata_tv = (TextView)findViewById(R.id.nodata_tv);
        refreshLayout=findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        progressbar=findViewById(R.id.progressbar);

        lv_rm = (SmartListView) findViewById(R.id.lv_rm);

        lv_rm.setAdapter(drugAdapter);
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
        lv_rm.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores a tap whose position is past the rows loaded so far.
            if (all_drugs != null && all_drugs.size() != 0 && all_drugs.size() > position) {
                InstructionDrug infoBean = all_drugs.get(position);
                if (typenum == 2){
                    Intent intent = new Intent(context, MediEncycloInterActionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("InstructionDrug", infoBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The instruction route gets a CommonNameDrug built from the row's common id
                    // and data type, together with the row itself.
                    CommonNameDrug commonNameDrug = new CommonNameDrug();
                    commonNameDrug.setCommonNameId(infoBean.getCommonId());
                    commonNameDrug.setDatatype(infoBean.getDataType());
                    bundle.putSerializable("commonNameDrug", commonNameDrug);
                    bundle.putSerializable("InstructionDrug", infoBean);
                    intent.putExtras(bundle);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent.getExtras());
                }
            }
        });




    }


    @Override
    protected void initData() {
        // The page is captured before the thread starts so the reply can be compared with page
        // later. For example, if page is 3 and a refresh sets it to 1, the late page-3 reply has
        // reqPage 3 and is discarded.
        final int reqPage = page;
        new Thread(()->{
            List<InstructionDrug> result = null;
            try{
                result = mediEncycloBusiness.getNewDrugListFromHttp(userId+"",token,reqPage);
                // Returning here still runs the finally block, which checks the activity state
                // again before touching views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                final List<InstructionDrug> fetched = result;
                runOnUiThread(()->{
                    // A reply for a page other than the one now expected (a load-more overtaken by
                    // a refresh, or a second request for the same page) is dropped.
                    if (fetched!=null&&fetched.size()>0&&reqPage==page){
                        if (reqPage==1){
                            // For page 1 the fetched list object itself becomes all_drugs, and
                            // later pages are appended into it.
                            all_drugs = fetched;
                            drugAdapter.setMlist(all_drugs);
                        }else {
                            all_drugs.addAll(fetched);
                            drugAdapter.setMlist(all_drugs);
                        }
                        //下次加载下一页
                        page = reqPage + 1;

                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // This runnable is posted after the one above, so on the UI thread the list is
                // updated before the indicators are cleared.
                final List<InstructionDrug> loaded = result;
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        // The no-data text is shown only if the requested page was the first one
                        // and it came back empty or failed.
                        runOnUiThread(() -> {
                            progressbar.setVisibility(View.GONE);
                            if (reqPage == 1) {
                                if (loaded == null|| loaded.size() == 0) {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                } else {
                                    nodata_tv.setVisibility(View.GONE);
                                }
                            } else {
                                nodata_tv.setVisibility(View.GONE);
                            }

                            // Both indicators are cleared whichever gesture started the request,
                            // because refresh and load-more share this method.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (lv_rm.isLoading()) {
                                lv_rm.setLoading(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 下拉刷新调用
     */
    @Override
    public void onRefresh() {
        // page is reset before fetching so the reply is treated as page 1 and replaces the list.
        // Any load-more still in flight then becomes stale and is discarded.
        page = 1;
        initData();

    }

    /**
     * 滑动到底部时加载下一页
     */
    @Override
    public void onListViewLoad() {
        // Requests the current page, which is the one after the last page that came back
        // non-empty.
        initData();
    }



    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn1_iv) {
            finish();
        }
    }
}
