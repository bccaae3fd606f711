/*
 * Shows a detail screen for one bone disease, identified by the diseaseId and name extras passed
 * in the launching Intent. onCreate runs a fixed sequence: build the business objects and
 * adapters, read the extras, bind views, then start two background threads. One thread loads the
 * disease record and the other searches guides by the disease name. Each thread stores its result
 * in a field and posts a code to the main-thread handler, which then fills in the disease sections
 * or the guide section. Click handlers read those same fields to open web pages, literature lists
 * and guide searches.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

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
import com.solvezo.zhenlipai.activity.home.skin.RelativeLiteratureListActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DiseaseRelatedExamAdapter;
import com.solvezo.zhenlipai.adapter.DiseaseRelatedLiteratureAdapter;
import com.solvezo.zhenlipai.adapter.ForumDetailGridVAdapter;
import com.solvezo.zhenlipai.adapter.GuideV2Adapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OrthopedicsBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedExam;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header and section rows, and as the item listener for the
 * literature, guide and exam lists; both switch on view ids.
 */
public class BoneDiseaseRelatedActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Identifies the disease fetched from the server and is read from the Intent extras; it stays
     * null if the extra is absent.
     */
    private String diseaseId;

    private TextView title;
    private ImageView btn1_iv;
    private ImageView btn2_iv;

    private RelativeLayout disease_knowlege_rl;
    private TextView disease_knowlege_tv;
    private ImageView disease_knowlege_more_iv;
    private TextView disease_desc_title_tv;
    private TextView disease_desc_detail_tv;

    /**
     * Disease name from the Intent, used as the initial title, as the guide search keyword and as
     * the key for the guide list screen.
     */
    private String name;

    private LinearLayout disease_images_ll;
    private GridView disease_images_grid;
    private LinearLayout other_images_ll;
    private GridView other_images_grid;

    private LinearLayout related_literature_ll;
    private RelativeLayout related_literature_rl;
    private ImageView related_literature_more_iv;
    private LinearLayout related_guide_ll;
    private ImageView related_guide_more_iv;
    private RelativeLayout related_guide_rl;
    private LinearLayout related_test_ll;
    private CustomListView listview_l;
    private CustomListView listview_g;
    private CustomListView listview_e;


    private LinearLayout top_lay;
    /**
     * Stays null until the background fetch in getData succeeds, so every click that depends on it
     * checks it for null first.
     */
    DiseaseRelativeBean diseaseRelativeBean = null;
    /**
     * Starts empty so the adapters in initInstance have a list; setWidget later repoints these
     * fields at the lists held by the fetched bean.
     */
    ArrayList<String> clinicImages = new ArrayList<String>();
    ArrayList<String> othersImages = new ArrayList<String>();
    ArrayList<DiseaseRelatedLiterature> list_l = new ArrayList<DiseaseRelatedLiterature>();
    ArrayList<DiseaseRelatedExam> list_e = new ArrayList<DiseaseRelatedExam>();

    ForumDetailGridVAdapter adapter_c;
    ForumDetailGridVAdapter adapter_o;
    private DiseaseRelatedLiteratureAdapter adapter_l;
    private DiseaseRelatedExamAdapter adapter_e;

    /**
     * Obtained through the getInstance factories in initInstance, which must run before initData
     * starts the threads that call these objects.
     */
    private OrthopedicsBusiness ssb;

    private MedicalGuideBusiness mgb;
    private GuideV2Adapter guideV2Adapter;
    /**
     * The background thread in getMeidcalGuideList replaces this whole list; setGuideWidget reads
     * it only after message 11 arrives.
     */
    private List<GuideV2> guidList = new ArrayList<GuideV2>();

    /**
     * Created during field initialisation on the main thread, so messages posted by the worker
     * threads are handled there, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 means the disease record loaded; codes -1 and -11 (failures) reach the
                // default branch and leave the screen as it is.
                case 1:
                    // Errors while filling views are logged and swallowed, so one missing or
                    // malformed section does not end the activity.
                    try {
                        setWidget();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.i("setWidget", "Exception" + ex.toString());
                    }
                    break;
                // Code 11 means the guide search returned a non-null list.
                case 11:
                {
                    try {
                        setGuideWidget();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.i("setWidget", "Exception" + ex.toString());
                    }
                }
                    break;
                default:
                    break;
            }
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orthopedics_disease_related);
        // The order matters: adapters must exist before initWidget attaches them, name must be
        // read before initWidget sets the title, and initData comes last because its threads post
        // back to a handler that updates the bound views.
        try{
            initInstance();
            getIntentData();
            initWidget();
            initData();
        }catch(Exception ex){
            ex.printStackTrace();
            Log.i("onCreate","Exception="+ex.toString());
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent it = getIntent();
        // Both the Intent and its extras bundle are checked, so a bare launch leaves diseaseId and
        // name null rather than throwing.
        if(it!=null){
            Bundle bd = it.getExtras();
            if(bd!=null){
                diseaseId = bd.getString("diseaseId");
                name = bd.getString("name");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the disease fetch and the guide search as two independent threads, so their
        // results may arrive in either order.
        getData();
        getMeidcalGuideList();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        ssb = OrthopedicsBusinessImpl.getInstance(context);
        adapter_c = new ForumDetailGridVAdapter(context, clinicImages);
        adapter_o = new ForumDetailGridVAdapter(context, othersImages);
        adapter_l = new DiseaseRelatedLiteratureAdapter(context, list_l);
        adapter_e = new DiseaseRelatedExamAdapter(context, list_e);
        mgb = MedicalGuideBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = (TextView) findViewById(R.id.title);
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

        disease_images_ll=(LinearLayout) findViewById(R.id.disease_images_ll);
        disease_images_grid=(GridView) findViewById(R.id.disease_images_grid);
        other_images_ll=(LinearLayout) findViewById(R.id.other_images_ll);
        other_images_grid=(GridView) findViewById(R.id.other_images_grid);
        related_literature_ll=(LinearLayout) findViewById(R.id.related_literature_ll);
        related_literature_rl=(RelativeLayout) findViewById(R.id.related_literature_rl);
        related_literature_rl.setOnClickListener(this);
        listview_l=(CustomListView) findViewById(R.id.listview_l);
        listview_l.setAdapter(adapter_l);
        listview_l.setOnItemClickListener(this);
        related_literature_more_iv=(ImageView) findViewById(R.id.related_literature_more_iv);
        related_guide_more_iv=(ImageView) findViewById(R.id.related_guide_more_iv);
        related_guide_ll=(LinearLayout) findViewById(R.id.related_guide_ll);
        related_guide_rl=(RelativeLayout) findViewById(R.id.related_guide_rl);
        related_guide_rl.setOnClickListener(this);
        listview_g=(CustomListView) findViewById(R.id.listview_g);
        // The guide adapter is given this list view, the guide business object and the inherited
        // userId and token, which is why it is built here and not in initInstance.
        guideV2Adapter = new GuideV2Adapter(this, guidList, mgb, userId, token, listview_g, true);
        listview_g.setAdapter(guideV2Adapter);
        listview_g.setOnItemClickListener(this);
        listview_e=(CustomListView) findViewById(R.id.listview_e);
        // The exam list has its item listener set before its adapter, unlike the literature and
        // guide lists; both orders work the same.
        listview_e.setOnItemClickListener(this);
        listview_e.setAdapter(adapter_e);
        related_test_ll=(LinearLayout) findViewById(R.id.related_test_ll);


    }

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
        VdsAgent.onClick(this, v);
        // For each toast in this class the instanceof test holds for any non-null Toast, so the
        // else branch runs and VdsAgent.showToast displays it.
        Toast toast;
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                // Shows a short "clicked share" message; btn2_iv is hidden in initWidget, so this
                // branch runs only if that view is made visible.
                toast=    Toast.makeText(context, "点击了分享", Toast.LENGTH_SHORT) ;
                if(!(toast instanceof  Toast)){
                    toast.show();
                }else{
                    VdsAgent.showToast(toast);
                }

                break;
            case R.id.disease_knowlege_rl:
                // Opens the disease knowledge page in the in-app web view, appending the disease
                // id from the fetched bean to the query string.
                if (diseaseRelativeBean != null
                        && diseaseRelativeBean.getId() != null) {
                    Intent intent = new Intent(context,
                            X5WebViewActivity.class);
                    intent.putExtra("url", "http://www.orthoportal.example/jb.aspx?jbid="
                            + diseaseRelativeBean.getId());
                    if (diseaseRelativeBean.getName() != null) {
                        intent.putExtra("name", diseaseRelativeBean.getName());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.related_literature_rl:

                if (diseaseRelativeBean != null
                        && diseaseRelativeBean.getId() != null) {
                    // The full literature list opens only when at least two articles exist, which
                    // matches when setWidget shows the "more" arrow.
                    if (diseaseRelativeBean.getListLiterature() != null
                            && diseaseRelativeBean.getListLiterature().size() >= 2) {
                        Intent intent = new Intent(context,
                                RelativeLiteratureListActivity.class);
                        intent.putExtra("from", "骨科学堂");
                        intent.putExtra("diseaseId", diseaseRelativeBean.getId());
                        if (diseaseRelativeBean.getName() != null) {
                            intent.putExtra("diseaseName",
                                    diseaseRelativeBean.getName());
                        }else{
                            intent.putExtra("diseaseName",
                            "疾病相关文献");
                        }
                        startActivity(intent);
                    }
                }
                break;
            case R.id.related_guide_rl:
                // Execution falls into default after the search call, which only breaks.
                searchByKeys(name);
            default:
                break;
        }
    }

    /**
     * Opens the guide list screen with a search-type GuideInfo built from the key, the key also
     * serving as the screen title; an empty or null key does nothing.
     */
    private void searchByKeys(String key) {
        if (!TextUtils.isEmpty(key)) {
            Intent intent = new Intent(this, AppointGuideListActivity.class);
            GuideInfo searchGuides = new GuideInfo(0, key, GuideInfo.QueryType.SEARCH_HTTP);
            intent.putExtra("GuideInfo", searchGuides);
            intent.putExtra("titleName", key);
            startActivity(intent);
        }
    }

    /**初始化加载数据**/
    private void getData() {
        // A result of 0 is treated as having no connection and only shows a "please check the
        // network connection" toast, with no handler message sent.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Runs off the main thread, so the field is written here and read by
                        // setWidget only after message 1 has been handled on the main thread.
                        diseaseRelativeBean = ssb.getDiseaseRelativeBeanFromhttp(diseaseId);
                        if (diseaseRelativeBean != null) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (Exception ex) {
                        handler.sendEmptyMessage(-1);
                        ex.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Toast toast=    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT) ;
            if(!(toast instanceof  Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * diseaseRelativeBean 渲染ui
     */
    void setWidget() {
        // Each section is shown only when its list is non-null and non-empty and is hidden
        // otherwise, so a bean with no images hides both image rows.
        if (diseaseRelativeBean != null) {
            if (diseaseRelativeBean.getName() != null) {
                title.setText(diseaseRelativeBean.getName());
            }
            if (diseaseRelativeBean.getGaishu() != null) {
                // The overview text is rendered as HTML, so tags in it become formatted text
                // instead of literal markup.
                disease_desc_detail_tv.setText(Html.fromHtml(diseaseRelativeBean.getGaishu()));
            }
            // 常见临床图像
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int allwidth;
            // Each thumbnail column is a third of the screen width less 20 px; on a 1080 px wide
            // screen that gives 340 px.
            int GridViewItemWidth = (width / 3) - 20;
            clinicImages = diseaseRelativeBean.getListClinicImgurl();
            if (clinicImages != null && clinicImages.size() > 0) {
                disease_images_ll.setVisibility(View.VISIBLE);
                int size_c = clinicImages.size();
                // The grid width is set to fit one column per image laid out in a single row; with
                // 4 images on 1080 px this is 4*1080/3+20 = 1460 px, and multiplying before
                // dividing keeps the integer rounding small.
                allwidth = size_c * width / 3 + 20;
                LinearLayout.LayoutParams params_c = new LinearLayout.LayoutParams(
                        allwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                disease_images_grid.setLayoutParams(params_c);
                disease_images_grid.setColumnWidth(GridViewItemWidth);
                disease_images_grid.setHorizontalSpacing(20);
                disease_images_grid.setStretchMode(GridView.NO_STRETCH);
                // The column count equals the image count, so all images share one row and never
                // wrap onto a second one.
                disease_images_grid.setNumColumns(size_c);
                disease_images_grid.setPadding(20, 20, 0, 20);
                disease_images_grid.setAdapter(adapter_c);
                // The adapter gets the new list through setBeans because the field now points at
                // the bean's list, not at the one the adapter was built with.
                adapter_c.setBeans(clinicImages);
                adapter_c.notifyDataSetChanged();
            } else {
                disease_images_ll.setVisibility(View.GONE);
            }
            // 其他相关图像
            othersImages = diseaseRelativeBean.getListOtherImgurl();
            if (othersImages != null && othersImages.size() > 0) {
                other_images_ll.setVisibility(View.VISIBLE);
                int size_o = othersImages.size();
                allwidth = size_o * width / 3 + 20;
                LinearLayout.LayoutParams params_o = new LinearLayout.LayoutParams(
                        allwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                other_images_grid.setLayoutParams(params_o);
                other_images_grid.setColumnWidth(GridViewItemWidth);
                other_images_grid.setHorizontalSpacing(20);
                other_images_grid.setStretchMode(GridView.NO_STRETCH);
                other_images_grid.setNumColumns(size_o);
                other_images_grid.setPadding(20, 20, 0, 20);
                other_images_grid.setAdapter(adapter_o);
                adapter_o.setBeans(othersImages);
                adapter_o.notifyDataSetChanged();
            } else {
                other_images_ll.setVisibility(View.GONE);
            }
            // 相关文献
            list_l = diseaseRelativeBean
                    .getListLiterature();
            if (list_l != null && list_l.size() > 0) {
                related_literature_ll.setVisibility(View.VISIBLE);
                // The literature and exam lists are also reassigned from the bean, and onItemClick
                // indexes these same fields, so clicks resolve against what the adapters display.
                adapter_l.setList(list_l);
                adapter_l.notifyDataSetChanged();
                // The "more" arrow appears at two or more articles, the same threshold the
                // related_literature_rl click uses before opening the full list.
                if(list_l.size()>=2){
                    related_literature_more_iv.setVisibility(View.VISIBLE);
                }else{
                    related_literature_more_iv.setVisibility(View.GONE);
                }
            } else {
                related_literature_ll.setVisibility(View.GONE);
            }
            // 相关检查
            list_e = diseaseRelativeBean
                    .getListExam();
            if (list_e != null && list_e.size() > 0) {
                related_test_ll.setVisibility(View.VISIBLE);
                adapter_e.setList(list_e);
                adapter_e.notifyDataSetChanged();
            } else {
                related_test_ll.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 添加相关指南数据到ListView
     * */
    void setGuideWidget() {
        // Only the first two guides are shown inline; with 5 results the loop copies indexes 0 and
        // 1, and with 1 result it copies index 0 and then breaks.
        if (guidList != null && guidList.size() > 0) {
            ArrayList<GuideV2> list=new ArrayList<GuideV2>();
            for (int i = 0; i < 2; i++) {
                if(guidList.size()>i){
                    list.add(guidList.get(i));
                }else{
                    break;
                }
            }
            related_guide_ll.setVisibility(View.VISIBLE);
            guideV2Adapter.setmGuideV2s(list);
            guideV2Adapter.notifyDataSetChanged();
            // The "more" arrow appears at two or more guides; tapping the guide header then
            // searches by name rather than paging this list.
            if(guidList.size()>=2){
                related_guide_more_iv.setVisibility(View.VISIBLE);
            }else{
                related_guide_more_iv.setVisibility(View.GONE);
            }
        } else {
            related_guide_ll.setVisibility(View.GONE);
        }
    }




    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapter, View itemView, int position,
                            long id) {
        VdsAgent.onItemClick(this, adapter, itemView, position, id);
        // Dispatches on the list's view id; taps on listview_g fall to default and get no handling
        // here.
        switch (adapter.getId()) {
            case R.id.listview_l:
                // Bounds-checks the position against the current list, because the list field may
                // have been replaced since the row was drawn.
                if (list_l != null && list_l.size() > position) {
                    DiseaseRelatedLiterature diseaseRelatedLiterature = list_l.get(position);
                    Intent intent = new Intent(context, OrthopedicsLiteratureDetailActivity.class);
                    intent.putExtra("DiseaseRelatedLiterature", diseaseRelatedLiterature);
                    startActivity(intent);
                }
                break;
            case R.id.listview_e:
                if (list_e != null && list_e.size() > position) {
                    // Opens the exam page in the web view, keyed by the exam's id, with its title
                    // as the page name.
                    DiseaseRelatedExam diseaseRelatedLiterature = list_e.get(position);
                    String url="http://www.orthoportal.example/exam.aspx?Id=";
                    Intent intent = new Intent(context, X5WebViewActivity.class);
                    intent.putExtra("url", url + diseaseRelatedLiterature.getId());
                    intent.putExtra("name",
                            diseaseRelatedLiterature.getTitle());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }

    }
/*********************************相关指南 start *************************************************/
    /**
     * 获取相关指南的列表
     */
    private void getMeidcalGuideList() {
        // Unlike getData, the offline branch also posts -11, which the handler ignores, before
        // showing the same toast.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Searches guides with the inherited userId and token, using the disease
                        // name as the keyword and 1 as the last argument; a null result leaves
                        // guidList null, and -11 is sent so setGuideWidget is not run.
                        guidList = mgb.searchGuideV2s(userId, token, name, 1);
                        if (guidList != null) {
                            handler.sendEmptyMessage(11);
                        } else {
                            handler.sendEmptyMessage(-11);
                        }
                    } catch (Exception ex) {
                        handler.sendEmptyMessage(-11);
                        ex.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            handler.sendEmptyMessage(-11);
            Toast toast=    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT) ;
            if(!(toast instanceof  Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }
        }
    }
    /*********************************相关指南 end *************************************************/
}
