/*
 * Shows the past-activities list: a pull-to-refresh essay list loaded page by page from
 * ForumBusinessImpl on background threads. Results come back through the handler to
 * processHandlerMessage, which drops any getdata answer older than the latest requestId,
 * accumulates pages in essays1 and essays2, and shows the second list. Before display, each
 * essay's big image is set to the first entry of its comma-separated chartlet whose extension is
 * jpg, png or jpeg. A failed request stops the pull indicators and shows a toast.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumActivitiesReviewAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumOfferBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the back button, the list's pull callbacks and a section click callback; the pull and
 * section callbacks set page or sectionId before calling getdata.
 */
public class ForumActivitiesReviewActivity extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, BaseRecyclerViewAdapter.OnRecyclerViewClickListener {

    private YListView listView;

    private ProgressBar progressBar;
    /**
     * Latest applied response, replaced whole by initData or by each accepted getdata result;
     * onRecyclerClick reads its section list.
     */
    private ForumOfferBean bean = new ForumOfferBean();

    /**
     * The list handed to the adapter at construction and again through setMlist; it is rebuilt
     * from essays2 on each applied response.
     */
    private ArrayList<Essay> essays = new ArrayList<>();
    /**
     * Essays accumulated across pages from each response's first list; cleared only when a page-1
     * response is applied.
     */
    private ArrayList<Essay> essays1 = new ArrayList<>();
    /**
     * Essays accumulated across pages from each response's second list, which is the one shown
     * here.
     */
    private ArrayList<Essay> essays2 = new ArrayList<>();

    private ForumActivitiesReviewAdapter itemAdapter;

    /**
     * Becomes true after any non-null load, after which initData returns at once.
     */
    private boolean flag = false;

    /**
     * Page to request; refresh and section clicks reset it to 1, load-more adds 1, and a value of
     * 1 when a response is applied clears the accumulated lists.
     */
    private int page = 1;

    /**
     * Counts getdata calls; processHandlerMessage ignores a response whose count is no longer the
     * latest.
     */
    private int requestId = 0;

    private int sectionId = 0;
    /**
     * Set to 2 and not reassigned here, so the shown list is always built from essays2.
     */
    private int type = 2;

    /**
     * Index into essays that onActivityResult removes or replaces.
     */
    private int position;

    /**
     * Worker threads send their results through this handler as what 1, with obj and arg1 set by
     * initData and getdata.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter must exist before initWidget attaches it, and the list must exist before
        // initData's result is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activities_review_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // The adapter receives the same essays list that processHandlerMessage later refills.
        itemAdapter = new ForumActivitiesReviewAdapter(userId, token, context, essays);

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.title_lay);
        layout.setBackgroundColor(0xffffffff);

        ImageView btn1Iv = (ImageView) this.findViewById(R.id.btn1_iv);
        btn1Iv.setImageResource(R.drawable.icon_back);
        btn1Iv.setVisibility(View.VISIBLE);
        TextView titleTv = (TextView) this.findViewById(R.id.title);
        titleTv.setTextColor(0xff313131);
        titleTv.setText("往期活动");
        titleTv.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        listView = (YListView) this.findViewById(R.id.listview);
        // Load-more stays off until a non-empty page is shown.
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(itemAdapter);
        listView.setDividerHeight(16);


    }


    @Override
    protected void initData() {
        // Once a load has succeeded, later calls are no-ops.
        if (flag)
            return;
        final int note = NetworkDetector.note_Intent(context);
        // Offline: no request is made and the progress bar is not touched.
        if (note == 0) {

            return;
        }
        Thread thread = new Thread(() -> {
            try {
                // Writes the bean field directly; the String message makes processHandlerMessage
                // use this field without a requestId check.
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
                // Hides the progress bar after success or failure, as long as the activity is
                // still alive.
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
        // Copies the request number, page and section before starting, so later pulls or clicks
        // neither change this request nor let its answer pass as the newest.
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
                        // With no message sent, processHandlerMessage never runs, so the latest
                        // request stops the indicators itself and reports the failure; failures of
                        // stale requests only hide the progress bar.
                        final boolean failed = !sent;
						runOnUiThread(() -> {
                            progressBar.setVisibility(View.GONE);
                            if (failed && request == requestId) {
                                listView.stopRefresh();
                                listView.stopLoadMore();
                                Toast.makeText(context, "加载失败，请稍后重试。", Toast.LENGTH_SHORT).show();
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
            // Restarting at page 1 makes the applied response replace the accumulated lists.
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
            // The next page's essays are appended to the accumulated lists.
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
        // A new section starts at page 1, so its essays replace the old ones.
        progressBar.setVisibility(View.VISIBLE);
        page = 1;
        sectionId = bean.getbBSSections().get(position).getId();
        getdata();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            if (msg.obj instanceof ForumOfferBean) {
                // Drops a getdata answer when a newer request has been started since it was sent.
                if (msg.arg1 != requestId) {
                    return;
                }
                bean = (ForumOfferBean) msg.obj;
            }
            listView.setVisibility(View.VISIBLE);
            listView.stopRefresh();
            listView.stopLoadMore();
            // If both lists in the response are empty, the toast appears and the current list is
            // kept.
            if (bean.getEssays1().size() <= 0 && bean.getEssays2().size() <= 0) {
                try {
                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            essays.clear();
            // Page 1 starts over; later pages append. Example: two pages of 8 leave 16 essays in
            // essays2.
            if (page == 1) {
                essays1.clear();
                essays2.clear();
            }
            essays1.addAll((ArrayList<Essay>) bean.getEssays1());
            essays2.addAll((ArrayList<Essay>) bean.getEssays2());
            // With type 2, this copies essays2.
            if (type == 1) {
                essays.addAll(essays1);
            } else {
                essays.addAll(essays2);
            }
            if (essays.size() <= 0) {
                try {
                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Recomputed on every rebuild; essays holds the same objects as essays2, so those
                // objects get the URL too.
                for (int i = 0; i < essays.size(); i++) {
                    Essay essay = essays.get(i);
                    String bigImgUrl = getBigImgUrl(essay);
                    essays.get(i).setBigImgUrl(bigImgUrl);
                }
                // Load-more is enabled from the first non-empty page on.
                listView.setPullLoadEnable(true, true);
                itemAdapter.setMlist(essays);
                itemAdapter.notifyDataSetChanged();
                listView.setRefreshTime(CalendarUtils.getTime());
            }
        }
    }

    /**
     * Returns the first chartlet entry whose extension is exactly jpg, png or jpeg
     * (case-sensitive), or an empty string when chartlet is null, empty or has no such entry.
     * Example: "a/x.gif,b/y.png,c/z.jpg" gives "b/y.png", while "a/X.JPG" gives "".
     */
    private String getBigImgUrl(Essay essay) {
        String ret = "";
        if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
            // 取得图片列表
            List<String> list = convertStrToArray(essay.getChartlet());
            List<String> listbigImage = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String tempurl = list.get(i);
                // Only the last 10 characters are examined, so dots earlier in the URL do not
                // matter; an entry shorter than 10 characters is examined whole.
                tempurl = tempurl.substring(Math.max(0, tempurl.length() - 10), tempurl.length());
                // Takes the text after the last dot as the extension. An entry with no dot is
                // compared whole, and a trailing dot is ignored because split drops trailing empty
                // strings, so "x.png." yields "png".
                String tempFileFormat = tempurl.split("\\.")[tempurl.split("\\.").length - 1].toString();
                if ("jpg".equals(tempFileFormat) || "png".equals(tempFileFormat)
                        || "jpeg".equals(tempFileFormat)) {
                    // The full entry is kept, not the 10-character tail.
                    listbigImage.add(list.get(i));
                    continue;
                }
            }
            if (listbigImage.size() > 0) {
                ret = listbigImage.get(0);
            } else {
                ret = "";
            }
        }
        return ret;
    }

    /**
     * String.split drops trailing empty strings, so "a.jpg," yields one entry, while
     * "a.jpg,,b.png" keeps an empty middle entry.
     */
    private List<String> convertStrToArray(String str) {
        List<String> list = new ArrayList<String>();
        String[] strArray = str.split(","); // 拆分字符为"," ,然后把结果交给数组strArray
        for (int i = 0; i < strArray.length; i++) // 遍历数组里所有元素，并放入到列表中
        {
            list.add(strArray[i]);
        }
        return list;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 4 removes the essay at position from the shown list and refreshes the
            // adapter.
            if (resultCode == 4) {
                Essay essay = essays.get(position);
                essays.remove(essay);
                itemAdapter.setMlist(essays);
                itemAdapter.notifyDataSetChanged();
            } else {
                // Any other result that carries an essay extra replaces the essay at position in
                // the shown list.
                if (data != null) {
                    Essay essay = null;
                    if (data != null) {
                        essay = data.getParcelableExtra("essay");
                    }
                    if (essay != null) {
                        essays.set(position, essay);
                        itemAdapter.setMlist(essays);
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


}
