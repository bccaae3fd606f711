/*
 * Shows the headline magazine article list in a pull-to-refresh YListView. onCreateView reads
 * preferences and sets up the widgets. It then either redisplays articles already held in beanList
 * or calls loadData. loadData fetches on a background thread, either as a tourist or as the stored
 * user, and posts -1, 1 or 0 for the content state, or 4 after a failure. It always posts 3 at the
 * end, which stops the refresh indicators and clears the isRun guard. A tap opens the detail
 * activity with request code 1, and its result updates that article's read count.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.MyMagazineAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoMagazineFragment extends Fragment implements YListView.IXListViewListener, AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {

    private View view;
    private YListView listview;
    private Context context;
    private TextView noThing;
    private TextView refresh;
    private MyMagazineAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Created in the constructor, so it outlives view recreation. loadData replaces it with the
     * fetched list.
     */
    private List<Magazine> beanList;
    /**
     * False while a pull-to-refresh load is running, which keeps a second pull from starting
     * another load. onLoad sets it back to true.
     */
    private boolean isRun = true;
    private MagazineBussiness magazineBusiness;
    private SharedPreferenceUtil sharedPreference;
    private String isToutTiaoFirstRefresh;
    /**
     * Index in beanList of the last tapped article, used by onActivityResult.
     */
    private int position = 0;
    Handler handler = new WeakHandler(this);

    public TouTiaoMagazineFragment() {
        beanList = new ArrayList<Magazine>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.magazine_me, container, false);
        context = getActivity();
	    initInstance();
        initWidget();
        // When the view is recreated and articles are already held, message 1 redisplays them
        // without a new fetch.
        if (beanList.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            loadData();//获取杂志数据
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initInstance() {
        sharedPreference = SharedPreferenceUtil.getInstance(context);
        isToutTiaoFirstRefresh = sharedPreference.loadStrPrefer("isToutTiaoFirstRefresh");
        magazineBusiness = MagazineBussinessImpl.getinstance(context);
    }

    private void initWidget() {
        noThing = view.findViewById(R.id.noThing);
        refresh = view.findViewById(R.id.refresh);
        adapter = new MyMagazineAdapter(context, beanList);
        listview = view.findViewById(R.id.dingyue_list);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(this);
        //改变刷新的时间1次
        if (("isToutTiaoFirstRefresh").equals(isToutTiaoFirstRefresh)) {
            listview.setRefreshTime(sharedPreference.loadStrPrefer("refreshTouTiaoTime"));
        } else {
            listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
            sharedPreference.save("refreshTouTiaoTime", CalendarUtils.getDateTime().split(" ")[1]);
            sharedPreference.save("isToutTiaoFirstRefresh", "isToutTiaoFirstRefresh");
        }
        progressBar = view.findViewById(R.id.progressBar);
        // The retry button hides everything except the progress bar, empties the list and fetches
        // again.
        refresh.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            noThing.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            beanList.clear();
            loadData();
        });
    }

    /**
     * 获取列表数据
     */
    private void loadData() {
        new Thread(() -> {
            try {
                // The network state from NetworkDetector is passed on to the fetch.
                int note_Intent = NetworkDetector.note_Intent(context);
                //游客状态
                if (sharedPreference.loadIntPrefer("isTourist") == 2) {
                    beanList = magazineBusiness.getarticlelst("1093", "TOURIST_TOKEN", 0, 1, note_Intent);
                    if (beanList.size() > 0) {
                        handler.sendEmptyMessage(-1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    beanList = magazineBusiness.getarticlelst(String.valueOf(sharedPreference.loadIntPrefer("userId")),
                            sharedPreference.loadStrPrefer("token"), 0, 1, note_Intent);


                    if (beanList.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {
                // getActivity may be null once the fragment is detached, so the toast is shown
                // only when an activity is still alive. It runs on the UI thread.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> Toast.makeText(context, "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show());
                }
                // Message 4 shows the retry button in place of the list.
                handler.sendEmptyMessage(4);
            } finally {
                // This runs after every path, success or failure, so onLoad always follows the
                // content message.
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Tourist case: the list is shown with pull-to-refresh turned off, and the listener
            // and click handler are set again.
            case -1:
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                adapter.setList(beanList);
                listview.setAdapter(adapter);
                listview.setPullLoadEnable(false, true);
                listview.setPullRefreshEnable(false);
                listview.setXListViewListener(this);
                listview.setOnItemClickListener(this);
                break;
            case 0:
                progressBar.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                noThing.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                adapter.setList(beanList);
                listview.setAdapter(adapter);
                // Signed-in users get pull-to-refresh, unlike the tourist case.
                listview.setPullRefreshEnable(true);
                listview.setPullLoadEnable(false, true);
                listview.mremoveFooterView(beanList, 10);
                break;
            case 3:
                onLoad();
                break;
            case 4:
                refresh.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noThing.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    @Override
    public void onRefresh() {
        // A pull while isRun is false is ignored. With no network, where note_Intent returns 0,
        // only the refresh indicator is stopped. Otherwise the time is saved before loading, so
        // onLoad can show it.
        if (isRun) {
            if (NetworkDetector.note_Intent(context) != 0) {
                sharedPreference.save("refreshTouTiaoTime", CalendarUtils.getDateTime().split(" ")[1]);
                isRun = false;
                loadData();
            } else {
                listview.stopRefresh();
            }
        }
    }

    private void onLoad() {
        // Clears both list indicators and shows the saved refresh time. Resetting isRun here lets
        // the next pull proceed.
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(sharedPreference.loadStrPrefer("refreshTouTiaoTime"));
        isRun = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(context, MagazineInformationActivity.class);
        Bundle bundle = new Bundle();
        // List positions here run one ahead of beanList indices, so tapping position 3 opens
        // beanList.get(2), and that index is stored in position.
        bundle.putSerializable("magazine", beanList.get(arg2 - 1));
        bundle.putInt("fromAFrament", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        position = arg2 - 1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1.
        if (requestCode == 1 && resultCode == 1) {
            Bundle extras = data.getExtras();
            int readCount = 0;
            Magazine magazine = beanList.get(position);
            try {
                if (extras != null) {
                    String count = extras.getString("readCount");
                    // A null count keeps readCount at 0. Without extras, the stored count plus one
                    // is used, for example "4" becomes 5. Any parse exception is swallowed,
                    // leaving readCount at 0 and writing "0" back.
                    if (count != null) {
                        readCount = Integer.parseInt(count);
                    }
                } else {
                    readCount = Integer.parseInt(magazine.getReadCount()) + 1;
                }
            } catch (Exception e) {
            }
            // The changed entry is written back as a string, and the adapter is told to redraw.
            magazine.setReadCount(readCount + "");
            adapter.setList(beanList);
            adapter.notifyDataSetChanged();
        }

    }


}
