/*
 * Shows one skin disease: its summary, two image strips, related literature, related exams and up
 * to two related guides. onCreate reads diseaseId and name from the launching Intent and builds
 * the views. It then starts two background threads: one fetches a DiseaseRelativeBean by
 * diseaseId, the other searches guides by name. Each thread stores its result in a shared field
 * and posts a code to handler (1 for the disease, 11 for guides). handler then fills the views on
 * the main thread through setWidget or setGuideWidget. Taps on headers and rows open web pages,
 * literature screens or a guide search.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.medicalGuide.AppointGuideListActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DiseaseRelatedExamAdapter;
import com.solvezo.zhenlipai.adapter.DiseaseRelatedLiteratureAdapter;
import com.solvezo.zhenlipai.adapter.ForumDetailGridVAdapter;
import com.solvezo.zhenlipai.adapter.GuideV2Adapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedExam;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class DiseaseRelatedActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_related);
        // Order matters here. Adapters are built in initInstance before initWidget attaches them.
        // name must be read before initWidget sets the title and before initData searches guides
        // by it. Any exception is only logged, which can leave the screen partly set up.
        try {
            initInstance();
            getIntentData();
            initWidget();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("onCreate", "Exception=" + e.toString());
        }

    }

    /**
     * Both come from Intent extras, and either stays null when the extras are missing.
     */
    private String diseaseId, name;
    private TextView title;
    private ImageView btn1_iv, btn2_iv;

    private RelativeLayout disease_knowlege_rl;
    private TextView disease_knowlege_tv;
    private ImageView disease_knowlege_more_iv;
    private TextView disease_desc_title_tv;
    private TextView disease_desc_detail_tv;

    private LinearLayout disease_images_ll;
    private GridView disease_images_grid;

    private LinearLayout other_images_ll;
    private GridView other_images_grid;

    private LinearLayout related_literature_ll;
    private RelativeLayout related_literature_rl;
    private ImageView related_literature_more_iv;

    private RelativeLayout related_guide_rl;
    private LinearLayout related_guide_ll;
    private ImageView related_guide_more_iv;

    private LinearLayout related_test_ll;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Read before initWidget and initData run, because both the title and the guide
                // search use these values.
                diseaseId = bundle.getString("diseaseId");
                name = bundle.getString("name");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both fetches start at once and finish in any order; each posts its own message code, so
        // neither section waits for the other.
        getData();

        getMeidcalGuideList();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapters start out around empty lists; setWidget later hands them the fetched lists
        // through setBeans or setList.
        ssb = SkinDiseaseBusinessImpl.getInstance(context);
        adapter_c = new ForumDetailGridVAdapter(context, clinicImages);
        adapter_o = new ForumDetailGridVAdapter(context, othersImages);

        adapter_l = new DiseaseRelatedLiteratureAdapter(context, list_l);

        adapter_e = new DiseaseRelatedExamAdapter(context, list_e);
        mgb = MedicalGuideBusinessImpl.getInstance(context);
    }

    private SkinDiseaseBusiness ssb;
    private MedicalGuideBusiness mgb;
    /**
     * Written by the fetch thread in getData and read on the main thread by setWidget and onClick.
     * It stays null until a fetch succeeds, so the knowledge and literature taps do nothing before
     * then.
     */
    DiseaseRelativeBean diseaseRelativeBean = null;
    ArrayList<String> clinicImages = new ArrayList<String>();
    ArrayList<String> othersImages = new ArrayList<String>();
    ForumDetailGridVAdapter adapter_c;
    ForumDetailGridVAdapter adapter_o;
    ArrayList<DiseaseRelatedLiterature> list_l = new ArrayList<DiseaseRelatedLiterature>();
    ArrayList<DiseaseRelatedExam> list_e = new ArrayList<DiseaseRelatedExam>();

    private DiseaseRelatedLiteratureAdapter adapter_l;

    private CustomListView listview_l;
    private CustomListView listview_g;

    private DiseaseRelatedExamAdapter adapter_e;

    private CustomListView listview_e;

    @Override
    protected void initWidget() {
        super.initWidget();

        title = (TextView) findViewById(R.id.title);
        // Shows the Intent name at once; setWidget replaces it with the fetched disease name if
        // one arrives.
        title.setText(name);
        title.setVisibility(View.VISIBLE);

        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
        btn2_iv.setVisibility(View.GONE);
        btn2_iv.setOnClickListener(this);

        disease_knowlege_rl = (RelativeLayout) findViewById(R.id.disease_knowlege_rl);
        disease_knowlege_rl.setOnClickListener(this);

        disease_knowlege_tv = (TextView) findViewById(R.id.disease_knowlege_tv);

        disease_knowlege_more_iv = (ImageView) findViewById(R.id.disease_knowlege_more_iv);

        disease_desc_title_tv = (TextView) findViewById(R.id.disease_desc_title_tv);

        disease_desc_detail_tv = (TextView) findViewById(R.id.disease_desc_detail_tv);

        disease_images_ll = (LinearLayout) findViewById(R.id.disease_images_ll);
        disease_images_grid = (GridView) findViewById(R.id.disease_images_grid);

        other_images_ll = (LinearLayout) findViewById(R.id.other_images_ll);
        other_images_grid = (GridView) findViewById(R.id.other_images_grid);

        related_literature_ll = (LinearLayout) findViewById(R.id.related_literature_ll);

        related_literature_rl = (RelativeLayout) findViewById(R.id.related_literature_rl);
        related_literature_rl.setOnClickListener(this);

        listview_l = (CustomListView) findViewById(R.id.listview_l);
        listview_l.setAdapter(adapter_l);
        listview_l.setOnItemClickListener(this);
        related_literature_more_iv = (ImageView) findViewById(R.id.related_literature_more_iv);

        related_guide_more_iv = (ImageView) findViewById(R.id.related_guide_more_iv);

        related_guide_ll = (LinearLayout) findViewById(R.id.related_guide_ll);

        related_guide_rl = (RelativeLayout) findViewById(R.id.related_guide_rl);
        related_guide_rl.setOnClickListener(this);

        listview_g = (CustomListView) findViewById(R.id.listview_g);
        guideV2Adapter = new GuideV2Adapter(this, guidList, mgb, userId, token, listview_g, true);
        listview_g.setAdapter(guideV2Adapter);
        listview_g.setOnItemClickListener(this);

        listview_e = (CustomListView) findViewById(R.id.listview_e);
        listview_e.setOnItemClickListener(this);
        listview_e.setAdapter(adapter_e);
        related_test_ll = (LinearLayout) findViewById(R.id.related_test_ll);
    }

    /**
     * Replaced as a whole by the guide search thread; the adapter only ever receives a copy of the
     * first two entries, made in setGuideWidget.
     */
    private List<GuideV2> guidList = new ArrayList<GuideV2>();
    private GuideV2Adapter guideV2Adapter;

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                Toast shareToast = Toast.makeText(context, "点击了分享", Toast.LENGTH_SHORT);
                if (!(shareToast instanceof Toast)) {
                    shareToast.show();
                } else {
                    VdsAgent.showToast(shareToast);
                }
                break;
            case R.id.disease_knowlege_rl:
                // The page is keyed by the fetched disease id, so nothing opens until getData has
                // succeeded.
                if (diseaseRelativeBean != null && diseaseRelativeBean.getId() != null) {
                    Intent intent = new Intent(context, X5WebViewActivity.class);
                    intent.putExtra("url", "http://www.clinic-site.example/jb.aspx?jbid=" + diseaseRelativeBean.getId());
                    if (diseaseRelativeBean.getName() != null) {
                        intent.putExtra("name", diseaseRelativeBean.getName());
                    }
                    startActivity(intent);

                }
                break;
            case R.id.related_literature_rl:
                // The full list opens only when there are at least two literature items, the same
                // threshold at which setWidget shows the more icon.
                if (diseaseRelativeBean != null && diseaseRelativeBean.getId() != null
                        && diseaseRelativeBean.getListLiterature() != null
                        && diseaseRelativeBean.getListLiterature().size() >= 2) {
                    Intent intent = new Intent(context, RelativeLiteratureListActivity.class);
                    intent.putExtra("diseaseId", diseaseRelativeBean.getId());
                    if (diseaseRelativeBean.getName() != null) {
                        intent.putExtra("diseaseName", diseaseRelativeBean.getName());
                    } else {
                        intent.putExtra("diseaseName", "疾病相关文献");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.related_guide_rl:
                // Searches guides by the name from the launching Intent, not by the fetched
                // disease name.
                searchByKeys(name);
                break;
        }
    }

    private void searchByKeys(String keyword) {
        // A null or empty keyword opens nothing.
        if (!TextUtils.isEmpty(keyword)) {
            Intent findDoctor = new Intent(this, AppointGuideListActivity.class);
            // The GuideInfo asks AppointGuideListActivity for an HTTP search on the keyword, and
            // titleName labels that screen.
            GuideInfo guideInfo = new GuideInfo(0, keyword, GuideInfo.QueryType.SEARCH_HTTP);
            findDoctor.putExtra("GuideInfo", guideInfo);
            findDoctor.putExtra("titleName", keyword);
            startActivity(findDoctor);
        }
    }

    private void getData() {
        // A result of 0 counts as no network: no thread starts, only a toast appears, and every
        // section keeps its layout default.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The network call runs off the main thread. A null result and an
                        // exception both post -1, which the handler ignores, so the sections stay
                        // as laid out.
                        diseaseRelativeBean = ssb.getDiseaseRelativeBeanFromhttp(diseaseId);
                        if (diseaseRelativeBean != null) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch views. Only
     * codes 1 and 11 do work; the failure codes -1 and -11 fall to default and are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        setWidget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("setWidget", "Exception" + e.toString());
                    }
                    break;
                case 11:
                    try {
                        setGuideWidget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("setWidget", "Exception" + e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each section is shown only when its list in the bean is non-null and non-empty, and hidden
     * otherwise, so a missing list and an empty one look the same.
     */
    void setWidget() {
        if (diseaseRelativeBean != null) {
            if (diseaseRelativeBean.getName() != null) {
                title.setText(diseaseRelativeBean.getName());
            }

            if (diseaseRelativeBean.getGaishu() != null) {
                // The summary is rendered as HTML, so tags in it become styled text.
                disease_desc_detail_tv.setText(Html.fromHtml(diseaseRelativeBean.getGaishu()));
            }

            // Each image column is a third of the screen width minus 20 px, and the grid gets one
            // column per image, giving a single row. On a 1080 px screen with 4 images, itemWidth
            // = 360 - 20 = 340 and the grid width = 4*1080/3 + 20 = 1460.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int space = 20;
            int itemWidth = width / 3 - space;
            LinearLayout.LayoutParams params_c;
            clinicImages = diseaseRelativeBean.getListClinicImgurl();
            if (clinicImages != null) {

                if (clinicImages.size() > 0) {
                    disease_images_ll.setVisibility(View.VISIBLE);
                    int size_c = clinicImages.size();
                    // The product comes before the integer division, so truncation happens only
                    // once: with 2 images on a 1081 px screen, 2*1081/3 = 720, plus 20 gives 740.
                    int gridviewWidth_c = size_c * width / 3 + space;
                    params_c = new LinearLayout.LayoutParams(gridviewWidth_c, LinearLayout.LayoutParams.WRAP_CONTENT);
                    disease_images_grid.setLayoutParams(params_c); // 设置GirdView布局参数,横向布局的关键
                    disease_images_grid.setColumnWidth(itemWidth); // 设置列表项宽
                    disease_images_grid.setHorizontalSpacing(20); // 设置列表项水平间距
                    disease_images_grid.setStretchMode(GridView.NO_STRETCH);
                    disease_images_grid.setNumColumns(size_c); // 设置列数量=列表集合数

                    disease_images_grid.setPadding(20, 20, 0, 20);

                    disease_images_grid.setAdapter(adapter_c);
                    // clinicImages now refers to the fetched list, not the list adapter_c was
                    // built with, so that list must be handed over explicitly.
                    adapter_c.setBeans(clinicImages);
                    adapter_c.notifyDataSetChanged();
                } else {
                    disease_images_ll.setVisibility(View.GONE);
                }

            } else {
                disease_images_ll.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params_o;
            // Uses the same single-row layout as the clinical images, sized by the count of other
            // images.
            othersImages = diseaseRelativeBean.getListOtherImgurl();
            if (othersImages != null) {

                if (othersImages.size() > 0) {
                    other_images_ll.setVisibility(View.VISIBLE);
                    int size_o = othersImages.size();
                    int gridviewWidth_o = size_o * width / 3 + space;
                    params_o = new LinearLayout.LayoutParams(gridviewWidth_o, LinearLayout.LayoutParams.WRAP_CONTENT);
                    other_images_grid.setLayoutParams(params_o); // 设置GirdView布局参数,横向布局的关键
                    other_images_grid.setColumnWidth(itemWidth); // 设置列表项宽
                    other_images_grid.setHorizontalSpacing(20); // 设置列表项水平间距
                    other_images_grid.setStretchMode(GridView.NO_STRETCH);
                    other_images_grid.setNumColumns(size_o); // 设置列数量=列表集合数

                    other_images_grid.setPadding(20, 20, 0, 20);

                    other_images_grid.setAdapter(adapter_o);
                    adapter_o.setBeans(othersImages);
                    adapter_o.notifyDataSetChanged();
                } else {
                    other_images_ll.setVisibility(View.GONE);
                }

            } else {
                other_images_ll.setVisibility(View.GONE);
            }
            // Reassigning list_l keeps the index lookups in onItemClick in step with what
            // adapter_l shows.
            list_l = diseaseRelativeBean.getListLiterature();
            if (list_l != null) {
                if (list_l.size() > 0) {
                    related_literature_ll.setVisibility(View.VISIBLE);
                    adapter_l.setList(list_l);
                    adapter_l.notifyDataSetChanged();
                    // The more icon appears at two or more items, matching the count that the
                    // related_literature_rl tap requires.
                    if (list_l.size() >= 2) {
                        related_literature_more_iv.setVisibility(View.VISIBLE);
                    } else {
                        related_literature_more_iv.setVisibility(View.GONE);
                    }
                } else {
                    related_literature_ll.setVisibility(View.GONE);
                }
            } else {
                related_literature_ll.setVisibility(View.GONE);
            }

            // list_e is swapped the same way, so a tap on an exam row maps to the item shown in
            // that row.
            list_e = diseaseRelativeBean.getListExam();
            if (list_e != null) {
                if (list_e.size() > 0) {
                    related_test_ll.setVisibility(View.VISIBLE);
                    adapter_e.setList(list_e);
                    adapter_e.notifyDataSetChanged();
                } else {
                    related_test_ll.setVisibility(View.GONE);
                }
            } else {
                related_test_ll.setVisibility(View.GONE);
            }
        }
    }

    void setGuideWidget() {
        // A null or empty result hides the whole guide section.
        if (guidList != null && guidList.size() > 0) {
            // 最多显示前两条指南
            ArrayList<GuideV2> list = new ArrayList<GuideV2>();
            // Copies at most the first two guides: five results give items 0 and 1, and one result
            // gives only item 0.
            for (int i = 0; i < 2; i++) {
                if (guidList.size() > i) {
                    list.add(guidList.get(i));
                }
            }
            related_guide_ll.setVisibility(View.VISIBLE);
            guideV2Adapter.setmGuideV2s(list);
            guideV2Adapter.notifyDataSetChanged();

            // The more icon shows from two results upward, even though at most two are listed.
            // Tapping related_guide_rl runs the full search.
            if (guidList.size() >= 2) {
                related_guide_more_iv.setVisibility(View.VISIBLE);
            } else {
                related_guide_more_iv.setVisibility(View.GONE);
            }
        } else {
            related_guide_ll.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Rows are told apart by the view id of their list. The bounds check guards against a
        // position past the current list, because setWidget can swap the list.
        switch (parent.getId()) {
            case R.id.listview_l:
                if (list_l != null && list_l.size() > position) {
                    DiseaseRelatedLiterature item = list_l.get(position);
                    Intent intent = new Intent(context, LiteratureDetailActivity.class);
                    intent.putExtra("DiseaseRelatedLiterature", item);
                    startActivity(intent);
                }
                break;
            case R.id.listview_e:
                if (list_e != null && list_e.size() > position) {
                    DiseaseRelatedExam item = list_e.get(position);
                    String url = "http://www.clinic-site.example/exam.aspx?Id=";
                    Intent intent = new Intent(context, X5WebViewActivity.class);
                    // The exam page URL is the fixed prefix plus the exam id, and the page is
                    // titled with the exam title.
                    intent.putExtra("url", url + item.getId());
                    intent.putExtra("name", item.getTitle());

                    startActivity(intent);
                }
                break;
        }
    }

    private void getMeidcalGuideList() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Searches guides by the Intent name; the result overwrites guidList,
                        // which setGuideWidget reads on the main thread after code 11 arrives.
                        guidList = mgb.searchGuideV2s(userId, token, name, 1);
                        if (guidList != null) {
                            handler.sendEmptyMessage(11);
                        } else {
                            handler.sendEmptyMessage(-11);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-11);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            // With no network, -11 is posted, which the handler ignores, so the guide section
            // keeps its layout default while the toast shows.
            handler.sendEmptyMessage(-11);
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
