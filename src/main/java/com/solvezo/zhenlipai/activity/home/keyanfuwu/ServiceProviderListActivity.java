/*
 * Shows a paged list of service providers with pull-to-refresh and load-more, and opens a
 * provider's company introduction when a row is tapped. onCreate finds the widgets before
 * initInstance attaches the adapter to the list, and then initData starts the first fetch. getData
 * runs the request on a worker thread and posts a message through the handler: what carries the
 * outcome and arg1 carries a request generation. processHandlerMessage then updates the list on
 * the main thread. The page field is shared by all of these steps: refresh sets it to 1, load-more
 * increments it, and a failed later page rolls it back.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.KeyanServiceProviderAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.KeyanServiceProvider;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ServiceProviderListActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {

    private YListView listView;
    private KeyanServiceProviderAdapter adapter;
    private ProgressBar loading_pb;
    private ScientificServiceBusiness scientificServiceBusiness;

    private TextView none;
    private TextView title;
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    public static int position;
    /**
     * Page currently shown or being requested; rows from every page up to this one are held in
     * all_articles.
     */
    private int page = 1;
    // Only messages from the latest getData call are handled.
    private int requestGeneration;
    /**
     * Accumulated rows; the adapter is built on this same list instance, so clearing or appending
     * here changes what the list shows.
     */
    private ArrayList<KeyanServiceProvider> all_articles = new ArrayList<KeyanServiceProvider>();
    private ArrayList<KeyanServiceProvider> page_articles= new ArrayList<KeyanServiceProvider>();
    /**
     * Created on the main thread at field initialisation, so worker threads post their results
     * through it rather than touching views directly.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayanfuwu_bofuweixinlist);
        getIntentData();
        initWidget ();
        initInstance ();
        initData ();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData ();
    }
    @Override
    protected void initData() {
        super.initData ();
        // A return of 0 is treated as no connection: nothing is fetched and the empty view
        // replaces the list.
        if (NetworkDetector.note_Intent (context) == 0) {
            Toast.makeText (context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            listView.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
        } else {
            page = 1;
            loading_pb.setVisibility (View.VISIBLE);
            getData();
        }

    }

    @Override
    protected void initInstance() {
        super.initInstance ();
        scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance (context);
        adapter = new KeyanServiceProviderAdapter(context, all_articles);
        listView.setAdapter (adapter);

    }

    @Override
    protected void initWidget() {
        super.initWidget ();
        View back= findViewById (R.id.bowuwx_back_iv);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        title= (TextView) findViewById(R.id.title);
        title.setText("服务方");
        title.setVisibility(View.VISIBLE);

        none = (TextView) findViewById(R.id.none);
        listView = (YListView) findViewById( R.id.article_list );
        listView.setXListViewListener( this );
        listView.setOnItemClickListener(( parent, view_same, position, id) -> {
            Log.i("position,,","position,"+position);
            // The tapped position is one ahead of the all_articles index, so position 1 maps to
            // the first provider.
            KeyanServiceProvider detail = all_articles.get(position-1);
            Intent intent=new Intent(context, CompanyIntroductionActivity.class);
            Bundle bundle =new Bundle();
            bundle.putInt("companyid",detail.getCompanyID());//服务方id
            intent.putExtras(bundle);
            startActivity(intent);
        });
        loading_pb = (ProgressBar)findViewById(R.id.loading_pb);
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent (context) == 0) {
            listView.stopRefresh();
            Toast.makeText( context, TOAST_REFRESH, Toast.LENGTH_SHORT ).show();
        } else {
            page = 1;
            // Cancels any load-more indicator, because the refresh replaces all rows with page 1.
            listView.stopLoadMore();
            loading_pb.setVisibility( View.VISIBLE );
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent (context) == 0) {
            listView.stopLoadMore();
            Toast.makeText( context, TOAST_LOADMORE, Toast.LENGTH_SHORT ).show();
        } else {
            // If this page fails, case -1 in processHandlerMessage decrements page again so the
            // same page is retried.
            page += 1;
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // A reply whose generation is older than requestGeneration is ignored, so a slow earlier
        // request cannot overwrite newer results or reset page.
        if (msg.arg1 != requestGeneration)
            return;
        loading_pb.setVisibility( View.GONE );
        switch (msg.what) {
            case 0:
                // An empty result on a later page means there are no more rows: load-more is
                // disabled and the existing rows stay. On page 1 everything is cleared and the
                // empty view is shown.
                if (page > 1) {
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                    break;
                }
                page = 1;
                all_articles.clear();
                page_articles.clear();
                adapter.setCases(all_articles);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The worker sends the non-empty result list as obj with what == 1.
                page_articles = (ArrayList<KeyanServiceProvider>) msg.obj;
                updateList();
                break;

            case -1:
                if (page == 1) {
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    // Undoes the increment from onLoadMore; for example, a failed page 3 sets page
                    // back to 2, so the next load-more asks for 3 again.
                    page -= 1;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;

            case -2:
                // A null result from the business layer only stops load-more and disables it; the
                // rows already shown are kept.
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, true);
                break;
        }
    }

    /**
     * 此处更新列表信息.
     */
    private void updateList() {
        listView.setVisibility(View.VISIBLE);
        none.setVisibility(View.GONE);
        // Page 1 replaces the whole list and stamps the refresh time; later pages are appended
        // below existing rows.
        if (page == 1) {
            all_articles.clear();
            listView.setRefreshTime( timeFormat() );
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // A page of fewer than 10 rows is taken as the last one; for example, 7 rows disables
        // load-more, while exactly 10 keeps it enabled.
        if (page_articles.size() < 10) {
            listView.setPullLoadEnable(false, true);
        } else {
            listView.setPullLoadEnable(true, true);
        }
        all_articles.addAll(page_articles);
        adapter.setCases( all_articles );
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats the current time with the pattern from the dataformat string resource; java.sql.Date
     * is a java.util.Date, so SimpleDateFormat accepts it.
     */
    private String timeFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                this.context.getResources().getString( R.string.dataformat ) );
        return dateFormat.format( new Date( System.currentTimeMillis() ) );
    }

    /**
     * 获取信息.
     */
    private void getData() {
        // The old page is emptied here, before the handler replaces page_articles with the worker
        // thread's result.
        final int generation = ++requestGeneration;
        if (page_articles != null) {
            page_articles.clear();
        } else {
            page_articles = new ArrayList<KeyanServiceProvider>();
        }
        // Captured so that a later change to page while the thread runs does not alter which page
        // this request fetches.
        final int requestPage = page;
        new Thread(() -> {
            try {
                ArrayList<KeyanServiceProvider> result;
                // When the isTourist preference is 2, the request uses a fixed user id and token
                // in place of the logged-in user's.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    result = scientificServiceBusiness.getKeyanServiceProviders(
                            Integer.parseInt ("1093"), "TOURIST_TOKEN_PLACEHOLDER", requestPage);
                } else {
                    result = scientificServiceBusiness.getKeyanServiceProviders(userId, token, requestPage);
                }
                // Maps the outcome to message codes: null → -2, empty → 0, non-empty → 1 with the
                // list attached.
                if (result != null) {
                    if (result.size() > 0) {
                        handler.obtainMessage(1, generation, 0, result).sendToTarget();
                    } else {
                        handler.obtainMessage(0, generation, 0).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(-2, generation, 0).sendToTarget();
                }
            } catch (Exception e) {
                // Any exception, including one from parseInt or the network call, is reported
                // through noneData with this request's generation, so the stale-reply check still
                // applies.
                noneData(generation);
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * 没有数据.
     */
    private void noneData(int generation) {
        // Chooses the failure code from what is already shown: with rows present it sends -1,
        // which keeps them and shows a toast; with none it sends 0, which shows the empty view on
        // page 1.
        if ( all_articles != null && all_articles.size() > 0 ) {
            handler.obtainMessage( -1, generation, 0 ).sendToTarget();
        } else {
            handler.obtainMessage( 0, generation, 0 ).sendToTarget();
        }
    }
}
