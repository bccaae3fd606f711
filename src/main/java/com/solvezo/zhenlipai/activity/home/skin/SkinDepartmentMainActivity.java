/*
 * Builds the skin department home screen from three remote sources: a live broadcast entry, a list
 * of magazine articles and two sampled cases. initData starts background threads that fetch each
 * source into fields and then post a numbered message to MHandler, which fills the views and
 * adapters on the thread that created the activity. Opening an article or live item records it
 * through SkinDiseaseBusiness as a seen item: type 3 for articles, type 2 for live. The red point
 * beside the live entry shows while its first item has no such record. Pull-to-refresh reruns the
 * same loading.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.basicLevel.OnlinePlayActivity;
import com.solvezo.zhenlipai.activity.home.caselib.CaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.activity.home.skin.adapter.HomeAcademicAdapter;
import com.solvezo.zhenlipai.activity.home.skin.adapter.HomeCaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * 皮肤科学堂的主界面
 */
public class SkinDepartmentMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Row of the last clicked magazine article; onActivityResult uses it to update that row's read
     * count, so it must still point at the same article when the detail screen returns.
     */
    private int clickPosition;
    private LinearLayout zhiboLayout;
    private TextView zhiboTitle;
    private ImageView zhiboImage;
    /**
     * Every live broadcast returned by the fetch; the worker thread replaces it wholesale, and
     * MHandler case 3 filters it into skin_zhiboList.
     */
    private ArrayList<BasicLvOnline> zhiboList = new ArrayList<>();
    /**
     * Live broadcasts whose department id is "1"; only index 0 is displayed, opened and checked
     * for the red point.
     */
    private ArrayList<BasicLvOnline> skin_zhiboList = new ArrayList<>();
    /**
     * Articles shown in mylistView; the worker thread replaces this reference, so academicAdapter
     * receives the new list through replaceData rather than keeping the list it was built with.
     */
    private ArrayList<Magazine> magazinelist = new ArrayList<>();
    /**
     * Magazine id used for the article fetch and passed to SkinMagazineListActivity.
     */
    private String magazineId = "18";//杂志id
    /**
     * Raw case fetch result; only two of its entries are copied to caseList for display.
     */
    private ArrayList<Excellent> cases = new ArrayList<>();
    /**
     * The cases actually shown in myGridView, which is why grid clicks index this list and not
     * cases.
     */
    private ArrayList<Excellent> caseList = new ArrayList<>();
    private HomeCaseAdapter caseAdapter;//病例
    private HomeAcademicAdapter academicAdapter;//学术
    private MyGridView myGridView;
    private MyListView mylistView;
    private ExcellentCasesBusiness casesBusiness;
    private MagazineBussiness magazineBusiness;
    private BasicLevelBusiness basicLevelBusiness;
    /**
     * Created with the activity through the no-argument Handler constructor, so its messages are
     * handled on the creating thread, where the views may be touched.
     */
    private MHandler mHandler = new MHandler();
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout lay1;
    private LinearLayout lay2;
    /**
     * Department passed to the case fetch; the live filter in MHandler compares against the string
     * "1", the same value.
     */
    private int depid = 1;//皮肤科
    private String depname = "皮肤性病科";
    private ImageView zhiboReadpoint;//直播已读的标志
    /**
     * Loaded from the "skinhome"+userId preference and set to 1 after the first magazine load, so
     * articles beyond the first two are marked as seen only once per user.
     */
    private int isFirstOrnot = 0;//0,第一次进入;1,非第一次进入
    private SkinDiseaseBusiness skinBusiness;

    /**
     * Reads the first-visit flag before loading so MHandler sees it; if the read throws, the flag
     * keeps its initial 0 and the visit counts as the first. The order initWidget, initInstance,
     * initData matters: the loaders need the business objects and adapters, and their results go
     * into views found in initWidget.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_main_activity);
        try {
            isFirstOrnot = spu.loadIntPrefer("skinhome" + userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWidget();
        initInstance();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Obtains the business objects through their getInstance factories and builds both adapters
     * over the still-empty lists; fetched data reaches them later through replaceData.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        skinBusiness = SkinDiseaseBusinessImpl.getInstance(context);
        casesBusiness = ExcellentCasesBusinessImpl.getInstance(context);
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        magazineBusiness = MagazineBussinessImpl.getinstance(context);
        academicAdapter = new HomeAcademicAdapter(context, R.layout.skin_item_home_academic, magazinelist);
        caseAdapter = new HomeCaseAdapter(context, R.layout.skin_item_home_case, cases);
    }

    /**
     * Finds the views and registers this activity as the click, item-click and refresh listener,
     * so onClick and onItemClick tell sources apart by view id.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("皮肤科学堂");
        title.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3, R.color.color_scheme4);//设置下拉刷新动画颜色
        refreshLayout.setOnRefreshListener(SkinDepartmentMainActivity.this);
        lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay1.setOnClickListener(this);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay2.setOnClickListener(this);
        zhiboLayout = (LinearLayout) findViewById(R.id.item_layout);
        zhiboLayout.setOnClickListener(this);
        zhiboImage = (ImageView) findViewById(R.id.zhibo_image);
        zhiboTitle = (TextView) findViewById(R.id.zhibo_title);
        zhiboReadpoint = (ImageView) findViewById(R.id.redpoint);
        findViewById(R.id.case_more_rl).setOnClickListener(this);
        findViewById(R.id.academic_more_rl).setOnClickListener(this);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        myGridView.setOnItemClickListener(this);
        mylistView = (MyListView) findViewById(R.id.mylistview);
        mylistView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        //直播
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests the live list with arguments 0 and 20; a non-empty result posts
                    // message 3, anything else posts -3, which hides the live entry.
                    zhiboList = basicLevelBusiness.getBroadcastLiveBeanList2http(0, 20);
                    if (zhiboList != null && zhiboList.size() > 0) {
                        mHandler.sendEmptyMessage(3);
                    } else {
                        mHandler.sendEmptyMessage(-3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //杂志
                try {
                    // note is the network state code, passed along with magazineId and 1 to the
                    // article fetch.
                    int note = NetworkDetector.note_Intent(context);
                    magazinelist = magazineBusiness.getAllArticleById(userId + "", token, magazineId, note, 1);
                    if (magazinelist != null && magazinelist.size() > 0) {
                        // Message 1 fills the article list; message 0 only shows a toast and
                        // leaves the previous list on screen.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Stopping the spinner in finally ends it even when the magazine fetch throws;
                    // runOnUiThread is needed because views may only change on the UI thread.
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (refreshLayout.isRefreshing())
                                    refreshLayout.setRefreshing(false);
                            }
                        });
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        //病例
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Loads cases for department depid, passing 1 as the last argument; a
                        // non-empty result posts message 2.
                        cases = casesBusiness.getCases(userId, token, depid, 1);
                        if (cases != null && cases.size() > 0) {
                            mHandler.sendEmptyMessage(2);
                        } else {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Opens the article for result with request code 6 so onActivityResult can update its
            // read count. It also remembers the row and records the article id, parsed from a
            // string to an int, as a seen item of type 3.
            case R.id.mylistview://杂志列表
                Intent intent = new Intent(context, MagazineInformationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("magazine", magazinelist.get(position));
                bundle.putInt("fromAFrament", 6);
                intent.putExtras(bundle);
                startActivityForResult(intent, 6);
                clickPosition = position;
                SkinhomeNewInfo newinfo = new SkinhomeNewInfo();
                newinfo.setInfoid(Integer.parseInt(magazinelist.get(position).getArcleId()));
                newinfo.setInfotype(3);
                newinfo.setInfotitle(magazinelist.get(position).getTitle());
                try {
                    skinBusiness.insertNewinfo(newinfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.myGridView:

                // Grid rows map to caseList, not cases; the shown case's headline, id, picture and
                // message are copied into a Casebean for the detail screen.
                Excellent excellent = caseList.get(position);
                Casebean c = new Casebean();
                c.setKeyWords(excellent.getHeadLine());
                c.setId(new Integer(excellent.getId()));
                c.setPicUrl(excellent.getChartlet());
                c.setRemark(excellent.getMessage());
                Intent intent1 = new Intent(context, CaseDetailActivity.class);
                intent1.putExtra("Casebean", c);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Request 6 with result 6 comes from the article detail. If extras exist, readCount is parsed
     * from their "readCount" string; otherwise the stored count plus one is used, so a stored "41"
     * becomes "42". Request code 0 adds one reader to the case at clickPosition, or stores the
     * returned "excellent" object with one more reader in its place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == 6) {
            Bundle b = data.getExtras();
            int readCount;
            if (b != null) {
                readCount = Integer.valueOf(b.getString("readCount"));
            } else {
                readCount = Integer.valueOf(magazinelist.get(clickPosition).getReadCount()) + 1;
            }
            magazinelist.get(clickPosition).setReadCount(readCount + "");
            academicAdapter.replaceData(magazinelist);
            academicAdapter.notifyDataSetChanged();
        } else if (requestCode == 0) {
            if (data == null) {
                caseList.get(clickPosition).setReaders(caseList.get(clickPosition).getReaders() + 1);
            } else {
                Excellent ex = (Excellent) data.getSerializableExtra("excellent");
                ex.setReaders(ex.getReaders() + 1);
                caseList.set(clickPosition, ex);
            }
            caseAdapter.replaceData(caseList);
            caseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * lay2 and academic_more_rl both open the magazine list for magazineId. The live entry opens
     * the first skin broadcast and records its tid as a seen item of type 2, which onResume then
     * finds, hiding the red point.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.lay1://皮肤病库
                Intent renweiIntent = new Intent(context, SkinDiseaseLibraryActivity.class);
                startActivity(renweiIntent);
                break;
            case R.id.lay2://杂志列表
                Intent intent = new Intent(context, SkinMagazineListActivity.class);
                intent.putExtra("magazineId", magazineId);
                startActivity(intent);
                break;
            case R.id.item_layout://直播详情界面
                Intent intent1 = new Intent(context, OnlinePlayActivity.class);
                intent1.putExtra("BasicLvOnline", skin_zhiboList.get(0));
                startActivity(intent1);
                SkinhomeNewInfo newinfo2 = new SkinhomeNewInfo();
                newinfo2.setInfoid(skin_zhiboList.get(0).getTid());
                newinfo2.setInfotype(2);
                newinfo2.setInfotitle(skin_zhiboList.get(0).getTitle());
                try {
                    skinBusiness.insertNewinfo(newinfo2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.case_more_rl://病例点击进入病例主界面
                Intent intent01 = new Intent(context, SkinDiseaseCaseMainActivity.class);
                startActivity(intent01);
                break;
            case R.id.academic_more_rl:
                Intent intent02 = new Intent(context, SkinMagazineListActivity.class);
                intent02.putExtra("magazineId", magazineId);
                startActivity(intent02);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads all three sources; the spinner started by the pull is stopped by the first worker's
     * finally block.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Re-checks the red point on return, e.g. after the live screen recorded its item. Before the
     * live list has loaded, skin_zhiboList is empty, get(0) throws, and the catch leaves the point
     * as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!skinBusiness.isExistNewinfo(skin_zhiboList.get(0).getTid(), 2)) {
                zhiboReadpoint.setVisibility(View.VISIBLE);
            } else {
                zhiboReadpoint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理直播、杂志和病例加载结果的Handler子类
     */
    private class MHandler extends Handler {
        /**
         * Message codes are -3 for no live data, 0 for an empty result, 1 for articles, 2 for
         * cases and 3 for the live list; each case reads the field the worker assigned before
         * posting.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -3:
                    zhiboLayout.setVisibility(View.GONE);
                    break;
                case 0:
                    Toast.makeText(context, "无数据，请检查网络链接", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    mylistView.setVisibility(View.VISIBLE);
                    // When live broadcasts exist, the last fetched article is dropped; 10 fetched
                    // articles and a non-empty live list leave 9 shown.
                    if (zhiboList != null && zhiboList.size() > 0) {
                        magazinelist.remove(magazinelist.size() - 1);//去掉最后一条
                    }
                    // On the first visit every article except indices 0 and 1 is recorded as seen
                    // with type 3, so at most the first two count as new. With 5 articles, indices
                    // 4, 3 and 2 are recorded. The flag is then saved so this runs once.
                    if (isFirstOrnot == 0) {
                        for (int i = magazinelist.size() - 1; i >= 0; i--) {
                            if (i != 0 && i != 1) {


                                Magazine magazine = magazinelist.get(i);
                                SkinhomeNewInfo newinfo = new SkinhomeNewInfo();
                                newinfo.setInfoid(Integer.parseInt(magazine.getArcleId()));
                                newinfo.setInfotype(3);
                                newinfo.setInfotitle(magazine.getTitle());
                                try {
                                    skinBusiness.insertNewinfo(newinfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        spu.save("skinhome" + userId, 1);
                        isFirstOrnot = 1;
                    }
                    academicAdapter.replaceData(magazinelist);
                    mylistView.setAdapter(academicAdapter);
                    break;
                case 2:
                    caseList.clear();
                    // Picks a random start num and shows cases num and (num + 1) wrapped around.
                    // With 5 cases and num 4 the loop adds index 0 and then 4, so display order
                    // follows the source list. With one case both indices are 0 and only one entry
                    // is added.
                    Random random = new Random();
                    int num = random.nextInt(cases.size());
                    Log.i("random", "num=" + num);
                    for (int i = 0; i < cases.size(); i++) {
                        if (i == num || i == ((num + 1) % cases.size())) {
                            Excellent bean = cases.get(i);
                            caseList.add(bean);
                            Log.i("random", "i=" + i);
                        }
                    }
                    myGridView.setVisibility(View.VISIBLE);
                    caseAdapter.replaceData(caseList);
                    myGridView.setAdapter(caseAdapter);
                    break;
                case 3:
                    // Keeps only broadcasts whose getDepId() equals "1"; the first fills the
                    // title, image and red point, and an empty result hides the entry.
                    skin_zhiboList.clear();
                    for (int i = 0; i < zhiboList.size(); i++) {

                        BasicLvOnline bean = zhiboList.get(i);
                        if (bean.getDepId().equals("1")) {
                            skin_zhiboList.add(bean);
                        }
                    }
                    if (skin_zhiboList.size() > 0) {
                        zhiboLayout.setVisibility(View.VISIBLE);
                        try {
                            if (!skinBusiness.isExistNewinfo(skin_zhiboList.get(0).getTid(), 2)) {
                                zhiboReadpoint.setVisibility(View.VISIBLE);
                            } else {
                                zhiboReadpoint.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        zhiboTitle.setText(skin_zhiboList.get(0).getTitle());
                        // A null smeta is passed as an empty string, together with
                        // R.drawable.default_zz_list.
                        GlideUtils.display(context, zhiboImage, skin_zhiboList.get(0).getSmeta() != null ? skin_zhiboList.get(0).getSmeta() : "", R.drawable.default_zz_list);
                    } else {
                        zhiboLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
