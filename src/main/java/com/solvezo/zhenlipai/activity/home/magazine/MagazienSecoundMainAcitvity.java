/*
 * Hosts four magazine sections in a view pager, with a tab row of four text labels that each have
 * an indicator image. onCreateView finds the widgets, fills the page, tab and indicator lists,
 * attaches the adapter and listeners, and registers a local receiver for the magazine-update
 * action, which onDestroy unregisters. The back button finishes the host activity, and the menu
 * icon is shared statically like the instance itself. onDetach clears the fragment's child manager
 * field by reflection.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.MyMagazineFragmentPagerAdapter;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.MyMagazineOnPageChangeListener;
import com.solvezo.zhenlipai.common.utils.widget.MyOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MagazienSecoundMainAcitvity extends Fragment implements View.OnClickListener {
    private Context context;
    private View view;
    private ImageView back;
    private TextView title, tishiTx;
    /**
     * Static so other classes can change the menu icon; onDestroy clears it only while it is still
     * this view's icon.
     */
    public static ImageView img02;
    private ProgressBar progressBar;
    /**
     * Most recently created instance; onDestroy clears it only if it is still this one.
     */
    public static MagazienSecoundMainAcitvity instancer;
    private ViewPager viewPager;
    public TextView magazineTv1, magazineTv2, magazineTv3, magazineTv4;
    private ImageView img03, img04, img05, img06;
    /**
     * Pages, indicator images and tab labels share index order, so position i in each list belongs
     * to tab i.
     */
    private ArrayList<Fragment> listViews = new ArrayList<Fragment>();
    private ArrayList<ImageView> lines = new ArrayList<ImageView>();
    private ArrayList<TextView> textviews = new ArrayList<TextView>();
    private SharedPreferenceUtil spu;
    private LocalBroadcastManager mBroadcastManager;

    //接收广播数据
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.solvezo.zhenlipai.magazineupdate".equals(action)) {//更新杂志
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.magazine_secound_main, container,false);
        context = getActivity();
        // Widgets must be found before the lists are filled and the pager is set up; the
        // registration calls requireContext, which throws if the fragment is not attached.
        instancer = this;
        initInstance();
        initWidget();
        initViewPager();
        registerOcrReceiver();
        return view;
    }

    private void initInstance() {
        spu = SharedPreferenceUtil.getInstance(context);
    }
    /**
     * Keeps the manager in mBroadcastManager, which onDestroy uses to unregister.
     */
    private void registerOcrReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.solvezo.zhenlipai.magazineupdate");

        mBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        mBroadcastManager.registerReceiver(br, mFilter);
    }
    private void initWidget() {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        back = (ImageView) view.findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.menu_dy);
        img02 = (ImageView) view.findViewById(R.id.btn2_iv);
        img02.setImageDrawable(getResources().getDrawable(R.drawable.menu));
        img02.setVisibility(View.VISIBLE);
        img02.setOnClickListener(this);
        tishiTx = (TextView) view.findViewById(R.id.tishiTx);
        magazineTv1 = (TextView) view.findViewById(R.id.magazine_tv1);
        magazineTv2 = (TextView) view.findViewById(R.id.magazine_tv2);
        magazineTv3 = (TextView) view.findViewById(R.id.magazine_tv3);
        magazineTv4 = (TextView) view.findViewById(R.id.magazine_tv4);
        img03 = (ImageView) view.findViewById(R.id.img03);
        img04 = (ImageView) view.findViewById(R.id.img04);
        img05 = (ImageView) view.findViewById(R.id.img05);
        img06 = (ImageView) view.findViewById(R.id.img06);
        viewPager = (ViewPager) view.findViewById(R.id.magazine_pagers);
    }

    /**
     * addViews runs first, so the listeners and the adapter receive filled lists.
     */
    private void initViewPager() {
        addViews();
        initListener();
        // Pages come from the four fragments in listViews, and the first one is shown at start.
        viewPager.setAdapter(new MyMagazineFragmentPagerAdapter(this,R.id.magazine_pagers, getFragmentManager(),listViews));
        viewPager.setCurrentItem(0);
        // The count 4 must match the number of tabs and indicators that addViews adds.
        viewPager.setOnPageChangeListener(new MyMagazineOnPageChangeListener(context, 4, lines, textviews));
        // A limit of 4 pages on each side covers all four pages, so no page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Each list is cleared before it is refilled, so calling this again does not duplicate
     * entries.
     */
    private void addViews() {
        textviews.clear();
        textviews.add(magazineTv1);
        textviews.add(magazineTv2);
        textviews.add(magazineTv3);
        textviews.add(magazineTv4);
        lines.clear();
        lines.add(img03);
        lines.add(img04);
        lines.add(img05);
        lines.add(img06);
        listViews.clear();
        listViews.add(new TouTiaoMagazineFragment());
        listViews.add(new ZiXXunMagazineFragment());
        listViews.add(new XueShuMagazineFragment());
        listViews.add(new ZiMeiTiMagazineFragment());
        // The pages are created here without waiting, so the progress bar is hidden at once.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each tab gets its own page index from 0 to 3, together with the shared lists and the tab
     * count 4.
     */
    private void initListener() {
        magazineTv1.setOnClickListener(new MyOnClickListener(context, 4, 0, viewPager, lines, false, textviews));
        magazineTv2.setOnClickListener(new MyOnClickListener(context, 4, 1, viewPager, lines, false, textviews));
        magazineTv3.setOnClickListener(new MyOnClickListener(context, 4, 2, viewPager, lines, false, textviews));
        magazineTv4.setOnClickListener(new MyOnClickListener(context, 4, 3, viewPager, lines, false, textviews));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Back closes the whole host activity rather than removing only this fragment.
            case R.id.btn1_iv:
                //返回
                getActivity().finish();
                break;
            case R.id.btn2_iv:
                // The icon is picked from isOpen before the posted runnable runs on the host's
                // handler.
                if (MagazineActivity.instancer != null) {
                    if(MagazineActivity.instancer.isOpen){
                        img02.setImageDrawable(getResources().getDrawable(R.drawable.menu));
                    }else{
                        img02.setImageDrawable(getResources().getDrawable(R.drawable.menu_shu));
                    }
                    MagazineActivity.instancer.mHandlers.post(MagazineActivity.instancer.mScrollToButton);
                }
                break;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Looks up Fragment's private mChildFragmentManager field and sets it to null on this
            // instance; any failure, such as the field being absent, is swallowed and detaching
            // goes on.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
        }
    }
    @Override
    public void onDestroy() {
        if (instancer == this) {
            instancer = null;
        }
        if (view != null && img02 == view.findViewById(R.id.btn2_iv)) {
            img02 = null;
        }
        // context is assigned in onCreateView just before registration, so this check skips
        // unregistering for an instance whose view was never created.
        if (context != null && br != null) {
            mBroadcastManager.unregisterReceiver(br);
        }
        super.onDestroy();
    }
}
