/*
 * Shows the activities forum screen: a pull-to-refresh essay list under a horizontal strip of
 * section tabs, loaded page by page from ForumBusinessImpl. Loads run on new background threads
 * and hand their ForumOfferBean back through the handler to processHandlerMessage, which rebuilds
 * the shown list on the UI thread. Each getdata call takes a new requestId, so only the newest
 * response is applied and older ones are dropped. Essays from successive pages pile up in essays1
 * and essays2, and essays is rebuilt from one of them each time. Tapping an essay opens its detail
 * screen, and that screen's result removes or replaces the essay in place.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumActivitiesItemAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumEssays_2_HeaderAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumOfferBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/**
 * Listens to the title buttons, the essay list (pull callbacks and item clicks) and the section
 * strip; the pull and strip callbacks set page or sectionId before calling getdata.
 */
public class ForumActivitiesMainActivty extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, AdapterView.OnItemClickListener,
        BaseRecyclerViewAdapter.OnRecyclerViewClickListener {

    private YListView listView;
    private MyRecyclerView recyclerView;
    private View view;
    private ProgressBar progressBar;
    /**
     * Latest applied server response; it starts as a default-constructed bean so initInstance has
     * lists to hand the adapters, and it is replaced whole by initData or by each accepted getdata
     * result.
     */
    private ForumOfferBean bean = new ForumOfferBean();

    /**
     * The list the item adapter shows; it is cleared and refilled from essays1 or essays2 on every
     * applied response, and edited in place by onActivityResult.
     */
    private ArrayList<Essay> essays = new ArrayList<>();
    /**
     * Essays accumulated across pages from the first list of each response; cleared only when a
     * page-1 response is applied.
     */
    private ArrayList<Essay> essays1 = new ArrayList<>();
    /**
     * Same as essays1, for the second list of each response.
     */
    private ArrayList<Essay> essays2 = new ArrayList<>();

    private ForumActivitiesItemAdapter itemAdapter;
    private ForumEssays_2_HeaderAdapter headerAdapter;

    /**
     * Set once any load returns a non-null bean; after that initData returns at once, so it
     * fetches only until the first success.
     */
    private boolean flag = false;

    /**
     * Page to request; onRefresh and onRecyclerClick reset it to 1 and onLoadMore adds 1.
     * processHandlerMessage reads its value when a response is applied to decide whether to clear
     * the accumulated lists.
     */
    private int page = 1;

    /**
     * Counts getdata calls; processHandlerMessage ignores a response whose count is no longer the
     * latest.
     */
    private int requestId = 0;

    /**
     * Section sent to the server; it stays 0 until a tab in the strip is tapped.
     */
    private int sectionId = 0;
    /**
     * Chooses the list to show: 1 selects essays1, any other value essays2. Nothing in this class
     * reassigns it.
     */
    private int type = 1;

    /**
     * Index into essays of the essay opened by onItemClick, read back in onActivityResult.
     */
    private int position;


    /**
     * Worker threads send their results through this handler; processHandlerMessage expects what
     * 1, with obj and arg1 as set by initData and getdata.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initInstance creates the adapters that initWidget attaches, and initData
        // starts a load only after the views it updates exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activities_main_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Both adapters start from the default bean's lists; processHandlerMessage later swaps in
        // real data through setList and setmData.
        itemAdapter = new ForumActivitiesItemAdapter(context,ForumBusinessImpl.getInstance(context), userId, token,
                (ArrayList<Essay>) bean.getEssays1());
        headerAdapter = new ForumEssays_2_HeaderAdapter(R.layout.forum_activities_header_item, bean.getbBSSections());
        headerAdapter.setOnRecyclerViewClickListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.title_lay);
        layout.setBackgroundColor(0xffffffff);

        ImageView btn1Iv = (ImageView) this.findViewById(R.id.btn1_iv);
        btn1Iv.setImageResource(R.drawable.icon_back);
        btn1Iv.setVisibility(View.VISIBLE);
        ImageView btn2Iv = (ImageView) this.findViewById(R.id.btn2_iv);
        btn2Iv.setImageResource(R.drawable.ic_circle_review_activity);
        btn2Iv.setVisibility(View.VISIBLE);
        TextView titleTv = (TextView) this.findViewById(R.id.title);
        titleTv.setTextColor(0xff313131);
        titleTv.setText("活动");
        titleTv.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        listView = (YListView) this.findViewById(R.id.listview);
        // Inflated against listView for its layout parameters but not attached, because
        // addHeaderView below adds it as a list header.
        view = LayoutInflater.from(context).inflate(R.layout.forum_activities_header, listView, false);
        recyclerView = (MyRecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager llm = new LinearLayoutManager(context);

        // Horizontal, so the section tabs scroll sideways inside the header.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.addItemDecoration(new SpacesItemDecoration(13));
        recyclerView.setLayoutManager(llm);

        recyclerView.setAdapter(headerAdapter);
        // Load-more stays off until processHandlerMessage shows a non-empty page.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.addHeaderView(view);

        listView.setAdapter(itemAdapter);

    }

    /**
     * Spaces the section tabs. It is an inner class because it reads the activity's current bean
     * to find the last position.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = space;
            } else {
                if (parent.getChildPosition(view) == bean.getbBSSections().size() - 1) {
                    outRect.right = 0;
                    outRect.left = space;
                } else {
                    outRect.right = space;
                    outRect.left = space;
                }
            }
        }
    }

    @Override
    protected void initData() {
        // After a successful load, later calls do nothing.
        if (flag)
            return;
        final int note = NetworkDetector.note_Intent(context);
        // With no network no request is made, and the progress bar is left as it is.
        if (note == 0) {

            return;
        }
        Thread thread = new Thread(() -> {
            try {
                // The field is assigned from this thread. The message below carries only a String,
                // so processHandlerMessage skips the requestId check and reads this field.
                bean = ForumBusinessImpl.getInstance(context).getForumOfferBean(userId, token, sectionId,
                        page);
                if (bean != null) {
                    flag = true;
                    Message msg = new Message();
                    msg.obj = "initData";
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure, so the progress bar is hidden either way while
                // the activity is still alive.
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                } catch (Exception ignored) {
                }
            }

        });
        thread.start();
    }

    private void getdata() {
        // Page, section and request number are copied now, so taps or pulls made while this
        // request runs change neither what it fetches nor how its answer is matched. Example: tap
        // section A (request 3), then section B (request 4); if A's answer arrives last, its arg1
        // of 3 no longer equals requestId 4, and processHandlerMessage drops it.
        final int request = ++requestId;
        final int requestPage = page;
        final int requestSection = sectionId;
        Thread thread = new Thread(() -> {
            boolean sent = false;
            try {
                ForumOfferBean result = ForumBusinessImpl.getInstance(context).getForumOfferBean(userId, token,
                        requestSection, requestPage);
                if (result != null) {
                    flag = true;
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 1;
                    msg.arg1 = request;
                    handler.sendMessage(msg);
                    sent = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        // When no message was sent (null result or exception),
                        // processHandlerMessage never runs, so the pull indicators are stopped
                        // here. Only the latest request does this, so a stale failure cannot end a
                        // newer request's indicator.
                        final boolean failed = !sent;
						runOnUiThread(() -> {
                            progressBar.setVisibility(View.GONE);
                            if (failed && request == requestId) {
                                listView.stopRefresh();
                                listView.stopLoadMore();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        thread.start();
    }

    @Override
    public void onRefresh() {
        int note = NetworkDetector.note_Intent(context);
        if (note == 0) {
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // A refresh restarts at page 1, which makes processHandlerMessage clear the
            // accumulated lists.
            page = 1;
            getdata();
        }

    }

    @Override
    public void onLoadMore() {
        int note = NetworkDetector.note_Intent(context);
        if (note == 0) {
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // The page is advanced before the request, and its response is appended to the
            // accumulated lists.
            page += 1;
            getdata();
        }
    }

    @Override
    public boolean onRecyclerLongClick(int postion) {
        return false;
    }

    @Override
    public void onRecyclerClick(int position) {
        // The progress bar stays visible until getdata's finally block hides it. The new section
        // restarts at page 1 so the old section's essays are cleared, and position indexes the
        // section list of the bean currently shown.
        progressBar.setVisibility(View.VISIBLE);
        page = 1;
        sectionId = bean.getbBSSections().get(position).getId();
        getdata();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            // Only getdata results carry a bean and a request number. The initData message carries
            // a String and relies on the bean field that its thread already set.
            if (msg.obj instanceof ForumOfferBean) {
                if (msg.arg1 != requestId) {
                    return;
                }
                bean = (ForumOfferBean) msg.obj;
            }
            // The section strip is refreshed before the empty check, so it updates even when the
            // response has no essays.
            headerAdapter.setmData(bean.getbBSSections());
            listView.setVisibility(View.VISIBLE);
            listView.stopRefresh();
            listView.stopLoadMore();
            // When both lists in the response are empty, only the toast appears and the shown list
            // stays as it was, so an empty load-more page changes nothing.
            if (bean.getEssays1().size() <= 0 && bean.getEssays2().size() <= 0) {
                try {
                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            essays.clear();
            // Page 1 means a refresh or section switch, so the lists start over; any other page is
            // appended. Example: page 1 brings 10 essays and page 2 brings 10 more, so essays1
            // holds 20 and essays shows all 20.
            if (page == 1) {
                essays1.clear();
                essays2.clear();
            }
            essays1.addAll((ArrayList<Essay>) bean.getEssays1());
            essays2.addAll((ArrayList<Essay>) bean.getEssays2());
            if (type == 1) {
                essays.addAll(essays1);
            } else {
                essays.addAll(essays2);
            }
            // The list can still be empty when only the list not selected by type had items.
            if (essays.size() <= 0) {
                try {
                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Load-more is enabled from the first non-empty result on.
                listView.setPullLoadEnable(true, true);
                itemAdapter.setList(essays);
                itemAdapter.notifyDataSetChanged();
                listView.setRefreshTime(CalendarUtils.getTime());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                Intent intent = new Intent(context, ForumActivitiesReviewActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        // A stored isTourist value of 2 sends the user to registration instead of the detail
        // screen.
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristRegister(context, 0);
            return;
        }
        // the list has two header rows before the first essay
        position = itemPosition - 2;
        // Example: itemPosition 2 is essays index 0; taps on the header rows give a negative index
        // and are ignored.
        if (position < 0 || essays.size() < 1)
            return;
        Intent intent = new Intent(context, ForumEssayDetialActivity.class);
        intent.putExtra("essay", essays.get(position));
        intent.putExtra("essayType", 1);
        // Request code 1 is the code onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 4 drops the opened essay from the shown list and from the accumulated
            // list it came from, so the next rebuild does not bring it back.
            if (resultCode == 4) {
                Essay essay = essays.get(position);
                essays.remove(essay);
                (type == 1 ? essays1 : essays2).remove(essay);
                itemAdapter.setList(essays);
                itemAdapter.notifyDataSetChanged();
            } else {
                // Any other result that carries an essay extra replaces the opened essay.
                if (data != null) {
                    Essay essay = null;
                    if (data != null) {
                        essay = data.getParcelableExtra("essay");
                    }
                    if (essay != null) {
                        Essay old = essays.set(position, essay);
                        ArrayList<Essay> source = type == 1 ? essays1 : essays2;
                        // The replaced essay is found in the accumulated list by equals, so the
                        // edited copy survives the next rebuild; if it is not found, only the
                        // shown list changes.
                        int index = source.indexOf(old);
                        if (index >= 0) {
                            source.set(index, essay);
                        }
                        itemAdapter.setList(essays);
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


}
