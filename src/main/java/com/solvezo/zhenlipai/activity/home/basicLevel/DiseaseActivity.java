/*
 * Shows one disease as five switchable tab fragments under a horizontally scrolling tab strip, and
 * lets the user share it and toggle it as a collected item. onCreate runs getIntentData,
 * initInstance and initWidget in that order, because the fragments and the title read the disease
 * parcel loaded first. AtlasFragment sends back share link, image, title and description through
 * the ShareListener callbacks, and the share button later reads these. The collect toggle sends
 * its request on a worker thread and updates the icon, the flag and an optional local broadcast on
 * the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BasicLvDisGVAdapter;
import com.solvezo.zhenlipai.business.MyCollectionBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MyCollectionBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:基础-疾病-activity
 */
public class DiseaseActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, AtlasFragment.ShareListener
{
    /**
     * Tab fragments, in the same order as the grid's labels, so onItemClick uses the tapped grid
     * position directly as an index into this list.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    
    private ImageView share_iv, collect_iv;
	private BasicLvDisGVAdapter adapter;
	private GridView gridView;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Tab labels copied from the basic_dis_gv string array; their count sets both the grid's
	 * column count and its total pixel width.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Screen width in pixels, used by onItemClick to scroll the tapped tab to the middle of the
	 * screen.
	 */
	private int screenWitdth;
	private int itemWidth;
	private boolean arg;
	private TextView title;
	/**
	 * Index of the fragment now shown; it starts at 0, which matches the fragment that
	 * initInstance adds and shows first.
	 */
	private int mCurTabId;
	private Disease disease;
	/**
	 * Optional broadcast action supplied by the caller, sent through LocalBroadcastManager only
	 * after a successful uncollect.
	 */
	private String receiveFlag;
	/**
	 * Null until AtlasFragment reports a usable link through shareUrl(String); the share dialog
	 * uses whatever value it holds when tapped.
	 */
	private String shareUrl;
	private MyCollectionBusiness myCollectionBusiness;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basiclevel_disease);
        getIntentData();
        initInstance();
        initWidget();
    }
    
    @Override
    protected void getIntentData()
    {
        super.getIntentData();
        // The fragments' arguments, the title and the initial collect icon all come from this
        // "disease" parcel.
        disease = getIntent().getParcelableExtra("disease");
        
        receiveFlag=getIntent().getStringExtra("receiveFlag");
    }

    @Override
    protected void initInstance()
    {
        super.initInstance();
        
        String[] item = getResources().getStringArray(R.array.basic_dis_gv);
        for (int i = 0; i < item.length; i++) {
            items.add(item[i]);
        }
        adapter = new BasicLvDisGVAdapter(context, items, 0);
        
        AtlasFragment af = new AtlasFragment();
        // Only the atlas fragment gets the share listener, so every share value comes from it.
        af.setShareListener(DiseaseActivity.this);
        // This one Bundle object becomes the arguments of the atlas, guide, cases and lectures
        // fragments; each later putParcelable just rewrites the same "disease" entry in it.
        Bundle bundle=new Bundle();
        bundle.putParcelable("disease", disease);
        af.setArguments(bundle);
        fragmentList.add(af);
        
        GuideFragment gf = new GuideFragment();
        bundle.putParcelable("disease", disease);
        gf.setArguments(bundle);
        fragmentList.add(gf);
        
        MediTestFragment mdf = new MediTestFragment();
        // The medical-test fragment gets its own bundle holding only the disease name under
        // "DiseaseName", not the whole parcel.
        Bundle diseaseNameBundle=new Bundle();
        diseaseNameBundle.putString("DiseaseName",disease.getDiseaseName());
        mdf.setArguments(diseaseNameBundle);
        fragmentList.add(mdf);
        
        CasesFragment cf = new CasesFragment();
        bundle.putParcelable("disease", disease);
        cf.setArguments(bundle);
        fragmentList.add(cf);
        
        DisLecturesFragment dlf = new DisLecturesFragment();
        bundle.putParcelable("disease", disease);
        dlf.setArguments(bundle);
        fragmentList.add(dlf);
        
        // Only the first fragment is added at start; each other fragment is added the first time
        // its tab is tapped in onItemClick.
        getSupportFragmentManager().beginTransaction().add(R.id.basic_dis_fm, fragmentList.get(0)).show(fragmentList.get(0)).commit();
        myCollectionBusiness=MyCollectionBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        title = (TextView) findViewById(R.id.basic_dis_title);
        // 显示疾病名称
        title.setText(disease.getDiseaseName());
        
        share_iv = (ImageView) findViewById(R.id.basic_share);
        collect_iv = (ImageView) findViewById(R.id.basic_dis_collect);
        collect_iv.setOnClickListener(this);
        // An isCollect of 0 shows the uncollected icon, any other value shows the collected icon,
        // and a null disease hides the button.
        if (disease != null && disease.getIsCollect() == 0)
        {
            collect_iv.setImageResource(R.drawable.mediency_top_collection);
        }else if(disease != null && disease.getIsCollect() != 0)
        {
            collect_iv.setImageResource(R.drawable.mediency_top_collection_s);
        }
        else{
            collect_iv.setVisibility(View.GONE);
        }
        
        gridView = (GridView) findViewById(R.id.basic_dis_gv);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        
        // 调整grideview布局参数
        int size = items.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWitdth = dm.widthPixels;
        float density = dm.density;
        // Each tab is 120 dp converted to pixels; for example, at density 2.0 a tab is 240 px, and
        // five labels make a 1200 px grid, wider than most screens, which the enclosing
        // HorizontalScrollView scrolls.
        itemWidth = (int) (120 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth * items.size(), LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(10);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per label keeps every tab in a single row, and NO_STRETCH keeps each column
        // at exactly itemWidth.
        gridView.setNumColumns(size);
        
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case R.id.basic_dis_back:
                finish();
                break;
            case R.id.basic_share:
               // The dialog takes title, description and image from the disease fields filled by
               // the ShareListener callbacks, and its link from shareUrl.
               ShareDialog shareDialog = new ShareDialog(context);
               shareDialog.setTitle(disease.getSharetitle());
               shareDialog.setMessage(disease.getSharedesc());
               shareDialog.setUrl(shareUrl);
               shareDialog.setImageUrl(disease.getShareimg());
               shareDialog.show();
                
                break;
            case R.id.basic_dis_collect:
                final DefineProgressDialog progress = new DefineProgressDialog(context);
                progress.setCanceledOnTouchOutside(false);
                progress.setCancelable(true);
                progress.show();
                // The icon stays disabled until the UI-thread result block re-enables it, so a
                // second tap cannot start an overlapping request.
                collect_iv.setEnabled(false);
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        boolean ok = false;
                        try
                        {
                            // The current flag picks the request: 0 inserts the disease id as a
                            // collection, any other value deletes it by id; both calls count a
                            // return of 0 as success and pass 3 as their last argument.
                            if (disease.getIsCollect() == 0)
                            {
                              ok = myCollectionBusiness.insertMyCollectionToWeb(userId, token, disease.getDiseaseId(),3) == 0;
                            } else
                            {
                                List<String> idList = new ArrayList<String>();
                                idList.add(String.valueOf(disease.getDiseaseId()));
                                ok = myCollectionBusiness.deleteMyCollectionToWeb(userId, token, idList,3) == 0;
                            }
                        } catch (Exception e)
                        {
                            // An exception leaves ok false, which the UI block below reports as a
                            // failure toast.
                            e.printStackTrace();
                        } finally
                        {
                            // Because this runs in finally, the progress dialog is dismissed and
                            // the icon re-enabled whether the request succeeded, failed or threw.
                            progress.dismiss();
                            // ok is copied into a final local so the inner Runnable can capture
                            // it.
                            final boolean done = ok;
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The local isCollect flag and the icon are flipped here, on
                                    // the UI thread, after a successful request.
                                    collect_iv.setEnabled(true);
                                    if (!done)
                                    {
                                        VdsAgent.showToast(Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT));
                                        return;
                                    }
                                    if (disease.getIsCollect() == 0)
                                    {
                                        disease.setIsCollect(1);
                                        collect_iv.setImageResource(R.drawable.mediency_top_collection_s);
                                        VdsAgent.showToast(Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT));
                                    } else
                                    {
                                        disease.setIsCollect(0);
                                        collect_iv.setImageResource(R.drawable.mediency_top_collection);
                                        VdsAgent.showToast(Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT));
                                        
                                        // Only uncollecting sends the caller-supplied action, so
                                        // the screen that opened this one can drop the item;
                                        // collecting broadcasts nothing.
                                        if (receiveFlag!=null)
                                        {
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(receiveFlag));
                                        }
                                    }
                                }
                            });
                            
                        }
                    }
                } ).start();
                break;
            default:
                break;
        }
    }
    
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The highlight is updated even when the tab already selected is tapped again.
        adapter.setSelectIndex(position);
        adapter.notifyDataSetChanged();
        // Tapping the tab already shown skips the transaction entirely.
        if (mCurTabId != position) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // Hiding and showing instead of replacing keeps each fragment's views and loaded data
            // alive; the isAdded check stops a fragment from being added to the container twice.
            trx.hide(fragmentList.get(mCurTabId));
            if (!fragmentList.get(position).isAdded()) {
                trx.add(R.id.basic_dis_fm, fragmentList.get(position));
            }
            trx.show(fragmentList.get(position)).commit();
        }
        mCurTabId = position;
        
        // 当点击的Item完全显示
        View currentView = gridView.getChildAt(position);
        // 计算Item的左侧坐标值
        int left = currentView.getLeft();
        // 计算item的宽度
        int width = currentView.getMeasuredWidth();
        // 计算HorizontalScrollView应当横向移动的距离
        int toX = left + width / 2 - screenWitdth / 2;
        // Worked example: left 480, width 240 and a 1080 px screen give 480 + 120 − 540 = 60;
        // smoothScrollTo clamps negative or too-large targets to the scroll view's range.
        horizontalScrollView.smoothScrollTo(toX, 0);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.solvezo.zhenlipai.activity.home.basicLevel.AtlasFragment.ShareListener#shareUrl(java.lang.String)
     */
    @Override
    public void shareUrl(String url)
    {
        // A null link, or one of four characters or fewer, is ignored and leaves both shareUrl and
        // the share icon unchanged.
        if(null!=url&&url.length()>4){
            share_iv.setVisibility(View.VISIBLE);
            shareUrl=url+"&userid="+userId;
            if (!shareUrl.contains("http://") && !shareUrl.contains("https://")) {
                shareUrl="http://"+shareUrl;
            }
        }
    }
    
    @Override
    public void shareImg(String img)
    {
        // Stored on the disease so the share dialog built in onClick picks it up; the title and
        // description callbacks below work the same way.
        disease.setShareimg(img);
    }

    @Override
    public void shareTit(String title)
    {
        disease.setSharetitle(title);
    }

    @Override
    public void shareDes(String des)
    {
        disease.setSharedesc(des);
    }
    
}
