/*
 * Loads the catalog list once, on creation. If a network is present, a worker thread fetches the
 * catalogs with the user's id and token, or with the shared tourist account, and posts 1 or 0 to
 * the WeakHandler. processHandlerMessage then fills the adapter, or shows the empty view with a
 * failure toast. Tapping a row opens ExcellentCasesActivity with the chosen catalog in the
 * "catalog" extra.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExcellentCatalogAdapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ExcellentCatalogActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView back;
    private TextView title, none, letterDialog,collection;
    private ListView listView;
    private ProgressBar progress;
    private SideBar side;
    private ExcellentCatalogAdapter adapter;
    /**
     * Starts empty so the adapter has a list before loading. The worker thread replaces this
     * reference, and message 1 passes the new one to the adapter.
     */
    private ArrayList<ExcellentCatalog> catalogs = new ArrayList<ExcellentCatalog>();
    private final String TITLE = "优秀病例";
    private final String TOAST_FAILD = "请求失败，请检查网络设置。";
    private ExcellentCasesBusiness excellentBusiness;

    private Handler handler = new WeakHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excellentcatalogs);
        // initInstance runs before initWidget here because initWidget attaches the adapter that
        // initInstance creates.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        adapter = new ExcellentCatalogAdapter(context, catalogs);
        excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(TITLE);

        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        progress = (ProgressBar) findViewById(R.id.excellentcatalog_progressBar);
        none = (TextView) findViewById(R.id.excellentcatalog_none);
        listView = (ListView) findViewById(R.id.excellentcatalog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        side = (SideBar) findViewById(R.id.excellentcatalog_sideBar);
        letterDialog = (TextView) findViewById(R.id.excellentcatalog_dialogTx);
    }

    @Override
    protected void initData() {
        super.initData();
        // 0 means no network connection
        if (NetworkDetector.note_Intent(context) != 0) {
            Thread thread = new Thread(() -> {
                try {
                    // tourists load the catalogs with the shared tourist account
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        catalogs = excellentBusiness.getCatalogs(Integer.parseInt("1093"),
                                "TOURIST_TOKEN_PLACEHOLDER");
            }else{
                catalogs = excellentBusiness.getCatalogs(userId,token);
            }
            // A null or empty result counts as a failure: message 0 shows the same empty view and
            // toast as a network error.
            if (catalogs != null && catalogs.size() > 0)
                handler.sendEmptyMessage(1);
            else
                handler.sendEmptyMessage(0);
          } catch (Exception e) {
              // Any exception during the fetch also ends in message 0, so the progress bar is
              // always hidden.
              handler.sendEmptyMessage(0);
              e.printStackTrace();
          }
      });
            thread.start();
        } else {
            // With no network, no thread is started; the empty view and toast are shown at once on
            // the main thread.
            progress.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(context, ExcellentCasesActivity.class);
        Bundle bundle = new Bundle();
        // position indexes catalogs directly, with no header offset, unlike the collection screen.
        bundle.putSerializable("catalog", catalogs.get(position));
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Any message ends the load, so the progress bar is hidden first.
        progress.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                none.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                adapter.setCatalogs(catalogs);
                adapter.notifyDataSetChanged();
                none.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The side bar is linked to the list and the letter dialog only after catalogs
                // have arrived.
                side.setListView(listView);
                side.setTextView(letterDialog);
                break;
            default:
                break;
        }
    }

}
