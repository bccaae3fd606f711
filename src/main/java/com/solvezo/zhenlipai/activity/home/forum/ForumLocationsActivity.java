/*
 * Lists nearby places for the user to pick from. initInstance takes coordinates from the saved
 * "latitude"/"longitude" preferences. If either is missing or empty, it starts a location fix, and
 * that fix's listener saves the coordinates back. initData then starts a thread that runs six
 * keyword nearby searches, one at a time, gated by the action flag. onGetPoiResult appends each
 * batch to the shared locations list. After the callback for the last keyword it sorts the list
 * and posts to handler, which shows the list (1), a nothing-found text (0) or a no-network text
 * (-1).
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumLocationAdapter;
import com.solvezo.zhenlipai.common.entites.ForumLocation;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user pick a nearby place. The choice goes back through setResult(RESULT_OK, ...) under
 * the extra "location", and a null value there means no location. Coordinates come from saved
 * preferences, or from a location fix when none are saved.
 */
public abstract class ForumLocationsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {

    private TextView title;

    private TextView back;

    /**
     * Row meaning "no location"; clicking it returns a null location to the caller.
     */
    private RelativeLayout location_gone;

    /**
     * Shown by handler case 1 when no current location came in, so the "no location" row looks
     * selected.
     */
    private ImageView forum_locations_gone_image;

    private LinearLayout location_loading;

    private ProgressBar progressBar;

    /**
     * Loading text, replaced by handler cases 0 and -1 with the failure message.
     */
    private TextView textView;

    private ListView listView;

    /**
     * Current choice from the "location" intent extra, possibly null; also handed to the adapter.
     */
    private ForumLocation location;

    private ForumLocationAdapter adapter;

    /**
     * Centre of every nearby search; set before poi is created in both paths that start initData.
     */
    private LatLng latLng;

    /**
     * Read by the search thread and cleared by onDestroy on the main thread; once null, the thread
     * stops waiting and skips the remaining searches.
     */
    private volatile PoiSearch poi;

    /**
     * Accumulates results from all six searches and is the same list the adapter was built with.
     */
    private ArrayList<ForumLocation> locations = new ArrayList<ForumLocation>();

    /**
     * Gate between the search thread and onGetPoiResult. The thread waits until this is true,
     * clears it and then starts a search. The callback sets it true again, so only one nearby search
     * is in flight at a time.
     */
    private volatile boolean action = true;

    /**
     * Index of the keyword whose search was started last; onGetPoiResult treats 5 as the final
     * one.
     */
    private volatile int num;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (location == null) {
                        forum_locations_gone_image.setVisibility(View.VISIBLE);
                    } else {
                        forum_locations_gone_image.setVisibility(View.INVISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                    location_loading.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Hands the list to the adapter again before the refresh.
                    adapter.setLocations(locations);
                    adapter.notifyDataSetChanged();
                    break;
                case 0:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("无法搜索到附近的位置");
                    break;
                case -1:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("检查网络！");
                    break;
            }
        }
    };
    /**
     * Created only when no coordinates are saved; stopped in onDestroy.
     */
    LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK before initInstance creates PoiSearch.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.forum_location);
        // getIntentData must run first because initInstance passes location to the adapter.
        // initInstance must precede initWidget, which binds that adapter. A -1 message sent from
        // inside initInstance is handled only after onCreate returns, when the widgets exist.
        getIntentData();
        initInstance();
        initWidget();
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
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the search also ends the thread's polling loop, since it checks poi for null.
        if (poi != null) {
            poi.destroy();
            poi = null;
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        location = (ForumLocation) getIntent().getSerializableExtra("location");
    }

    @Override
    protected void initData() {
        super.initData();
        Log.i("initData", "initData 1");
        // A result of 0 means no network and shows the -1 text instead of searching.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Six keywords, so the last index is 5, the value onGetPoiResult waits for.
                    String[] keyword = {"餐饮","学校","银行","医院","超市","停车场"};
                    Log.i("initData", "initData 1 2");
                    for (int i = 0; i < keyword.length; i++) {
                        Log.i("initData", "initData 1 3" + i);
                        try {
                            // Polls once a second until the previous search's callback reopens the
                            // gate, or until the search has been released.
                            while (!action && poi != null) {
                                Log.i("initData", "initData 1 4" + i);
                                Thread.sleep(1000);
                            }
                            if (poi != null) {
                                Log.i("initData", "initData 1 5" + i);
                                PoiNearbySearchOption option = new PoiNearbySearchOption();
                                option.keyword(keyword[i]);
                                option.location(latLng);
                                // Each search asks for one page of at most 5 results within radius
                                // 2000. That gives at most 30 places over the six keywords.
                                option.radius(2000);
                                option.pageCapacity(5);
                                // Closed before searchNearby, and num set before it, so a fast
                                // callback that reopens the gate and reads num cannot be overtaken
                                // by these writes.
                                action = false;
                                num = i;
                                poi.searchNearby(option);
                            } else {
                                action = false;
                                num = i;
                                Log.i("initData", "initData 1 7" + i);
                            }
                        } catch (InterruptedException e) {
                            Log.i("initData", "initData 1 6" + i);
                            action = true;
                            num = i;
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread.start();
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter shares the locations list, so later appends show after notifyDataSetChanged.
        adapter = new ForumLocationAdapter(context, locations, location);
        String latitude = spu.loadStrPrefer("latitude");
        String longitude = spu.loadStrPrefer("longitude");
        if (latitude == null || "".equals(latitude) || longitude == null || "".equals(longitude)) {
            Log.i("initData", "initInstance null 1 2");
            locationClient = new LocationClient(context);
            getPointjingwei(locationClient);
        }else{
            // Both values were checked non-empty above; a non-numeric saved string makes
            // parseDouble throw NumberFormatException.
            double lat = Double.parseDouble(spu.loadStrPrefer("latitude"));
            double lon = Double.parseDouble(spu.loadStrPrefer("longitude"));
            latLng = new LatLng(lat, lon);
            if (poi == null) {
                poi = PoiSearch.newInstance();
            }
            // The listener must be registered before initData starts searches, or results would
            // not reach onGetPoiResult.
            poi.setOnGetPoiSearchResultListener(this);
            initData();
        }
    }

    /**
     * Configures a GPS-enabled, network-first fix in bd09ll coordinates and starts it. The
     * listener then stores the coordinates and begins the searches. A null argument gets a new
     * client that exists only for this call.
     */
    public void getPointjingwei(LocationClient locationClient) {
        if (null == locationClient) {
            locationClient = new LocationClient(context);
        }

        LocationClientOption optio = new LocationClientOption();
        optio.setOpenGps(true);
        optio.setCoorType("bd09ll"); // 设置坐标类型
        optio.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
        locationClient.setLocOption(optio);

        locationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation arg0) {
                // With no fix, initData still runs without setting latLng here.
                if (null == arg0) {
                    initData();
                } else {
                    // Saved as strings so the next visit parses them in initInstance and skips the
                    // fix.
                    spu.save("latitude", arg0.getLatitude() + "");
                    spu.save("longitude", arg0.getLongitude() + "");
                    latLng = new LatLng(arg0.getLatitude(), arg0.getLongitude());
                    if (poi == null) {
                        poi = PoiSearch.newInstance();
                    }
                    poi.setOnGetPoiSearchResultListener(ForumLocationsActivity.this);
                    initData();
                }
            }

            @Override
            public void onConnectHotSpotMessage(String arg0, int arg1) {
            }
        });
        locationClient.start();

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("所在位置");
        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        location_gone = (RelativeLayout) findViewById(R.id.forum_locations_gone);
        location_gone.setOnClickListener(this);
        forum_locations_gone_image = (ImageView) findViewById(R.id.forum_locations_gone_image);
        location_loading = (LinearLayout) findViewById(R.id.forum_locations_loading);
        progressBar = (ProgressBar) findViewById(R.id.forum_locations_loading_progress);
        textView = (TextView) findViewById(R.id.forum_locations_loading_text);
        listView = (ListView) findViewById(R.id.forum_locations);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Back finishes without setting a result.
            case R.id.btn1_tv:
                finish();
                break;
            // Puts an explicit null "location" extra with RESULT_OK, so the caller can tell
            // "cleared" apart from a cancelled pick.
            case R.id.forum_locations_gone:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("location", null);
                intent.putExtras(bundle);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes locations directly, the same list the adapter displays.
        bundle.putSerializable("location", locations.get(position));
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Null or empty when a keyword finds nothing; the gate still reopens below so the next
        // keyword runs.
        List<PoiInfo> list = result.getAllPoi();
        if (list != null && list.size() > 0) {
            for (PoiInfo bean : list) {
                ForumLocation location = new ForumLocation();
                location.setName(bean.name);
                location.setAddress(bean.address);
                locations.add(location);
            }
        }
        // Lets the search thread start the next keyword.
        action = true;
        // Only the callback for index 5 publishes. For example, callbacks 0–4 just append, and
        // callback 5 sorts and sends 1 if any place was found in total, otherwise 0.
        if (num == 5) {
            if (locations.size() > 0) {
                filtrate();
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Sorts locations in place by the first-letter spelling of each name, compared with a
     * Chinese-locale Collator fetched on each comparison.
     */
    private void filtrate() {
        Collections.sort(locations, new Comparator<ForumLocation>() {
            @Override
            public int compare(ForumLocation object1, ForumLocation object2) {
                String first_letter_o1 = PingYinUtil.converterToFirstSpell(object1.getName());
                String first_letter_o2 = PingYinUtil.converterToFirstSpell(object2.getName());
                return Collator.getInstance(Locale.CHINESE).compare(first_letter_o1, first_letter_o2);
            }
        });
    }
}
