/*
 * Shows a paged list of frequently used drugs with pull-to-refresh and load-on-scroll, and opens a
 * drug's instruction screen on tap. Every load goes through initData, which captures the current
 * page and loadGen, fetches on a worker thread, and applies the result on the UI thread only if
 * neither value has changed in the meantime. onRefresh bumps loadGen and resets page to 1, while
 * onListViewLoad just requests the current page. page advances only after a non-empty page is
 * applied.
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
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncyTop30Adapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class CommonlyUsedDrugsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private MSwipeRefreshLayout refreshLayout;
    private SmartListView lv_rm;
    private TextView nodata_tv;
    private ProgressBar progressbar;
    private MediEncycloBusiness mediEncycloBusiness;
    private MediEncyTop30Adapter adapter;
    private List<InstructionDrug> all_drugs =new ArrayList<>();
    /**
     * Last applied response; the finally block reads it to decide whether to show the no-data
     * text.
     */
    private List<InstructionDrug> page_drugs =new ArrayList<>();
    private int page=1;
    /**
     * Generation counter bumped by each refresh, so responses from earlier loads can be recognised
     * and dropped.
     */
    private int loadGen=0;
    private ImageView btn1_iv;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediency_activity_commonly_used_drugs);
        initInstance();
        initWidget();
        initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        adapter=new MediEncyTop30Adapter(this);
        mediEncycloBusiness= MediEncycloBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View. VISIBLE);
        title.setText("常用药物");
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        lv_rm = findViewById(R.id.lv_rm);
        lv_rm.setAdapter(adapter);
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
        lv_rm.setOnItemClickListener((parent,view, position, id) -> {
            // Positions index all_drugs directly, and the size check rejects a position past the
            // loaded items.
            if(all_drugs!=null && all_drugs.size()>position){
                InstructionDrug clickDrug =all_drugs.get(position);
                if(clickDrug!=null){
                    CommonNameDrug entity =new CommonNameDrug();
                    entity.setCommonNameId(clickDrug.getCommonId());
                    entity.setCommonName(clickDrug.getProduceName());
                    entity.setInstructionID(clickDrug.getDrugID());
                    entity.setDatatype(clickDrug.getDataType());
                    entity.setCommonFlag(1);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commonNameDrug", entity);
                    bundle.putSerializable("InstructionDrug", clickDrug);
                    intent.putExtras(bundle);
                    // Both the built CommonNameDrug and the tapped InstructionDrug travel as
                    // extras to the component routed at the instruction path.
                    FeatureRouter.getInstance().startFeatureComponent(context,"/mediEncyclo/instruction",intent.getExtras());
                }
            }
        });
    }

    @Override
    protected void initData() {
        final int reqPage = page;
        final int reqGen = loadGen;
        new Thread(() -> {
            try {
                final List<InstructionDrug> resp = mediEncycloBusiness.getHotSerachDrugsFromHttp(userId+"",token,reqPage);
                if(!CommonlyUsedDrugsActivity.this.isFinishing() && !CommonlyUsedDrugsActivity.this.isDestroyed()){
                    CommonlyUsedDrugsActivity.this.runOnUiThread(() -> {
                        // Drops stale results. After a refresh, loadGen no longer matches. When
                        // two load-more requests for the same page overlap, the first to arrive
                        // moves page on (for example from 2 to 3), so the second fails reqPage !=
                        // page.
                        if(reqGen!=loadGen || reqPage!=page){
                            return;
                        }
                        page_drugs=resp;
                        if(page_drugs!=null && page_drugs.size()>0){
                            if(page==1){
                                // Page 1 replaces the whole list by reusing the response list
                                // itself as all_drugs, so later pages are appended into that same
                                // list.
                                all_drugs= page_drugs;
                                adapter.setItems(all_drugs);
                            }else{
                                all_drugs.addAll(page_drugs);
                                adapter.addItems(page_drugs);
                            }
                            // Because page advances only on a non-empty page, an empty or failed
                            // load retries the same page next time.
                            page ++;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Runs after success or failure. Both runnables are posted from this thread in
                // order, so the main thread runs this one after the result runnable, and page has
                // already advanced when it is read here.
                try {
                    if(!CommonlyUsedDrugsActivity.this.isFinishing() && !CommonlyUsedDrugsActivity.this.isDestroyed()){
                        CommonlyUsedDrugsActivity.this.runOnUiThread(() -> {
                            progressbar.setVisibility(View.GONE);
                            //显示或者隐藏暂无信息
                            if(page==1){
                                // page still being 1 means nothing was applied on a first load, so
                                // an empty or absent last response shows the no-data text; for
                                // example, an empty first page leaves page at 1 and shows it,
                                // while a 5-item first page moves page to 2 and hides it.
                                if(page_drugs==null || page_drugs.size() ==0 ){
                                    nodata_tv.setVisibility(View.VISIBLE);
                                }else{
                                    nodata_tv.setVisibility(View.GONE);
                                }
                            }else{
                                nodata_tv.setVisibility(View.GONE);
                            }
                            // Both indicators are cleared for stale responses too, since this
                            // block does not check the generation.
                            if(refreshLayout.isRefreshing()){
                                refreshLayout.setRefreshing(false);//结束刷新
                            }
                            if(lv_rm.isLoading()){
                                lv_rm.setLoading(false);//结束加载
                            }
                        });
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        loadGen++;
        page=1;
        initData();
    }

    @Override
    public void onListViewLoad() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
