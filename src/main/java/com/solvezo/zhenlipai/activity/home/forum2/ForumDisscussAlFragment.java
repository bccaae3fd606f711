/*
 * A fragment that shows one forum section's essays as a paged, pull-to-refresh list. A worker
 * thread posts the section id, user id, token and page number to the section URL, and turns the
 * "postlst" array of the JSON reply into Essay objects. The result goes back through the handler,
 * where page 1 replaces the list and later pages are appended. Tapping a row opens the detail
 * screen for a result. On return, the essay at the remembered row is dropped or swapped for the
 * returned one.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.dao.daoImpl.ForumDaoImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDisscussAlFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SmartListView.OnListViewLoadLinstener {
    private SmartListView listview;
    private MSwipeRefreshLayout refreshLayout;
    /**
     * One-based page sent as "cpage". Refresh resets it to 1 and load-more adds one before the
     * request goes out.
     */
    private int page = 1;
    /**
     * The list object handed to the adapter. It is changed only on the main thread, in
     * processHandlerMessage and onActivityResult.
     */
    private ArrayList<Essay> ties = new ArrayList<Essay>();
    /**
     * Static, so every instance of this class shares it. It holds the last tapped row so
     * onActivityResult knows which essay to drop or replace.
     */
    static int position;
    private ForumCircleEssay2Adapter essayAdapter;
    /**
     * Read from the "sectionid" argument. It is sent with every request and passed on to the
     * detail screen.
     */
    private int sectionid;

    /**
     * The worker thread in getdata posts what=1 (or what=2 on failure) here, and
     * processHandlerMessage applies it to the list and views.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.disscuss_all_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing key reads as 0.
        sectionid = getArguments().getInt("sectionid");
        // The order matters: the adapter must exist before initWidget attaches it, and the views
        // must exist before a reply reaches processHandlerMessage.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter gets the same ties object, and setList is still called after each change.
        essayAdapter = new ForumCircleEssay2Adapter(getActivity(),
                ForumBusinessImpl.getInstance(context), userId, token, ties);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listview = getView().findViewById(R.id.listview);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        listview.setAdapter(essayAdapter);
        // Enables load-more, so scrolling to the end calls onListViewLoad.
        listview.setLoadAbale(true);
        listview.setOnListViewLoadLinstener(this);
        listview.setOnItemClickListener((parent, view, position, id) -> {
        // A stored "isTourist" value of 2 shows the register prompt instead of opening the essay.
        if (spu.loadIntPrefer("isTourist") == 2) {
        touristRegister(getActivity(), 0);
        } else {
        // The lambda parameter shadows the static field, so the class name is needed to write the
        // field.
        ForumDisscussAlFragment.position = position;
        if (position < 0) return;
    Intent intent = new Intent();
    intent.putExtra("essay", ties.get(ForumDisscussAlFragment.position));
    intent.putExtra("sectionid", sectionid);
    // Top posts (getTopPost() == 1) also carry essayType 1 to the detail screen.
    if (ties.get(ForumDisscussAlFragment.position).getTopPost() == 1) {
        intent.putExtra("essayType", 1);
    }
    // Request code 1 is the one onActivityResult checks.
    FeatureRouter.getInstance().startComponentForResult(this, "/forum/v2/circle/detail", 1, intent.getExtras());
}
});
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Log.i("mDiscoveryFragment", "f1-onActivityResult requestCode" + requestCode);
    Log.i("mDiscoveryFragment", "f1-onActivityResult requestCode" + resultCode);
    // Result code 4 removes the essay at the stored row. Any other result whose intent carries an
    // "essay" extra replaces it in place: with row 3 tapped, the returned essay becomes ties[3].
    if (requestCode == 1) {
        if (resultCode == 4) {
            Essay essay = ties.get(position);
            ties.remove(essay);
            essayAdapter.setList(ties);
            essayAdapter.notifyDataSetChanged();
        } else if (intent != null) {
            Essay essay = null;
            if (intent != null) {
                essay = intent.getParcelableExtra("essay");
            }
            if (essay != null) {
                ties.set(position, essay);
                essayAdapter.setList(ties);
                essayAdapter.notifyDataSetChanged();
            }
        }
    }
}

@Override
protected void initData() {
    super.initData();
    // When note_Intent returns 0, no request is made and the list stays empty until a refresh or
    // load-more.
    if (NetworkDetector.note_Intent(context) == 0) {
        Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        return;
    }
    getdata(true);
}

private void getdata(boolean b) {
    // The request runs off the main thread. Only the handler message touches the list and views.
    final int cpage = page;
    new Thread(() -> {
        try {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("userid", String.valueOf(userId));
            maps.put("usertoken", token);
            maps.put("cpage", String.valueOf(cpage));
            maps.put("sectionid", "" + sectionid);
            String result =HttpDataUtil.getJSONData(UrlConstant.getEssayBySection_url, maps);
            Log.i("result", "getEssaysAll:" + result);
            // Any exception thrown while parsing, such as a reply that is not JSON, falls into the
            // catch below and becomes what=2.
            ArrayList<Essay> list = parseEssays(result, 0);

            // The message is posted even when no essays are found, so the indicators are cleared.
            handler.obtainMessage(1, cpage, 0, list).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }).start();
}

private ArrayList<Essay> parseEssays(String result, int left)
        throws Exception {
    ArrayList<Essay> essays = new ArrayList<Essay>();
    // Only a non-empty reply with "status" 0 yields essays. A null or empty reply, or any other
    // status, gives an empty list.
    if (result != null && !"".equals(result) && new JSONObject(result).getInt("status") == 0) {
        JSONArray postlst = null;
        try {
            // A missing "postlst" is logged and leaves the result empty rather than failing the
            // request.
            postlst = new JSONObject(result).getJSONArray("postlst");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (postlst != null && postlst.length() > 0) {
            for (int i = 0; i < postlst.length(); i++) {
                try {
                    Log.i("result", "parseEssays:" + postlst.get(i).toString());
                    JSONObject jsonObject = (JSONObject) postlst.get(i);
                    try {
                        // "payuserlst" is only logged; when it is absent, the essay is still
                        // parsed.
                        Log.i("result", "payuserlst:" + jsonObject.getJSONArray("payuserlst").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    essays.add(ForumDaoImpl.parseEssay(
                            (JSONObject) postlst.get(i), left));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    return essays;
}

@Override
public void processHandlerMessage(Message msg) {
    switch (msg.what) {
        case 1:
            // arg1 is the requested page. Page 1 replaces the rows, and any later page is appended
            // after them.
            if (msg.arg1 == 1)
                ties.clear();
            ties.addAll((ArrayList<Essay>) msg.obj);
            if (refreshLayout.isRefreshing())
                // 关闭刷新状态
                refreshLayout.setRefreshing(false);
            if (listview.isLoading())
                listview.setLoading(false);
            listview.setVisibility(View.VISIBLE);
            essayAdapter.setList(ties);
            essayAdapter.notifyDataSetChanged();
            break;
        case 2:
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            if (listview.isLoading())
                listview.setLoading(false);
            // Failure clears both indicators but leaves the current rows in place.
            Toast.makeText(context, "加载失败，请稍后重试。", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
    }
}

@Override
public void onRefresh() {
    if (NetworkDetector.note_Intent(context) == 0) {
        Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        refreshLayout.setRefreshing(false);
    } else {
        // Resetting the page before getdata makes the reply carry arg1 = 1, so the old rows are
        // replaced.
        page = 1;
        getdata(true);
    }

}

@Override
public void onListViewLoad() {
    if (NetworkDetector.note_Intent(context) == 0) {
        Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        listview.setLoading(false);
    } else {
        // With page 2 shown, this requests page 3 and appends its essays to the list.
        page++;
        getdata(false);
    }


}

}
