/*
 * Shows magazine categories in an expandable list. onCreateView wires the widgets and loads the
 * data. loadMagTypeData fetches the category list and posts a status code to the handler, and
 * processHandlerMessage switches the progress bar, no-data text and list on that code, building
 * the adapter only on success. A local broadcast for magazine updates is received only between
 * onResume and onPause and triggers a reload; the isResume flag, set from outside, forces one
 * reload on the next resume.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.AllMagazineAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.MagazineDao;
import com.solvezo.zhenlipai.dao.daoImpl.MagazineDaoImpl;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class AllMagazineFragment extends Fragment implements View.OnClickListener, WeakHandler.MessageProcessor{
	private ExpandableListView	listview;
	private LayoutInflater			mInflater;
	private View				view;
	private TextView				back;
	private TextView				title;
	private TextView				tishiTx;
	private ProgressBar			progressBar;
	private TextView				noDateTv;
	private Context				context;
	private SharedPreferenceUtil preferences;
	private User				user;
	private MagazineBussiness	magazineBusiness;
    private MagazineDao			 magazineDao;
	private AllMagazineAdapter			expadapter;
	/**
	 * Menu icon shared statically so other classes can swap it; onDestroy clears it only while it
	 * is still this view's icon.
	 */
	public static ImageView		wanchengTx;
	private ArrayList<Magazine>	mlist	= new ArrayList<Magazine>();
	/**
	 * Latest created instance; onDestroy clears it only if no newer instance has replaced it.
	 */
	public static AllMagazineFragment instancer;
	/**
	 * When set to true, the next onResume reloads the list once and then resets the flag.
	 */
	public boolean isResume = false;
   private LocalBroadcastManager mBroadcastManager;
    /**
     * Reloads the categories on the magazine-update action; any other action is ignored.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.solvezo.zhenlipai.magazineupdate".equals(action)) {//更新杂志
                loadMagTypeData();
            }
        }
    };
    //全局处理Handler
    Handler handler = new WeakHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view =  inflater.inflate(R.layout.magazine_all, container,false);
		
		context = getActivity();
		// instancer is set before loading so other classes can reach this fragment; initInstance
		// must run before loadMagTypeData because the load uses magazineBusiness.
		instancer = this;
		initInstance();
		initWidget();
		loadMagTypeData();
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips reloading unless isResume was set, since onCreateView has already
        // loaded.
        if(isResume){
            loadMagTypeData();
            isResume = false;
        }
        //注册杂志更新广播
        registerOcrReceiver();
    }

    @Override
    public void onPause() {
        // mBroadcastManager is set by the registration in onResume, which the lifecycle runs
        // before onPause.
        mBroadcastManager.unregisterReceiver(br);
        super.onPause();
    }
    private void registerOcrReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.solvezo.zhenlipai.magazineupdate");

        mBroadcastManager =  LocalBroadcastManager.getInstance(requireContext());
        mBroadcastManager.registerReceiver(br, mFilter);
    }

	/**
	 * Builds the user from the stored userId and token preferences; the user and preferences are
	 * later handed to the adapter.
	 */
	protected void initInstance() {
        preferences = SharedPreferenceUtil.getInstance(context);
		user = new User();
		user.setUserID(preferences.loadIntPrefer("userId"));
		user.setUsertoken(preferences.loadStrPrefer("token"));
		magazineBusiness = MagazineBussinessImpl.getinstance(context);
        magazineDao = new MagazineDaoImpl(context);
	}

	protected void initWidget() {
		// The inflater is fetched only once; later calls keep the first one.
		if (mInflater == null) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		back = (TextView) view.findViewById(R.id.btn1_tv);
		back.setText("返回");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		title = (TextView) view.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("媒体");
		tishiTx = (TextView) view.findViewById(R.id.tishiTx);
		wanchengTx = (ImageView) view.findViewById(R.id.btn2_iv);
		wanchengTx.setImageDrawable(context.getResources().getDrawable(R.drawable.menu));
		wanchengTx.setVisibility(View.VISIBLE);
		wanchengTx.setOnClickListener(this);
		noDateTv = (TextView) view.findViewById(R.id.noDateTv);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		listview = (ExpandableListView) view.findViewById(R.id.explistview);
		// Removes the default expand and collapse arrow from the groups.
		listview.setGroupIndicator(null);
		
	}

	/**
	 * Posts 1 when the fetch returns a non-empty list, 0 when it returns null or an empty list,
	 * and -1 when it throws. mlist is replaced by the returned list, so after a null result it
	 * stays null.
	 */
	private void loadMagTypeData() {
		try {
			if (mlist != null) {
				mlist.clear();
			}
            mlist = magazineBusiness.getMagazineTyes();
			if (mlist != null && mlist.size() > 0) {
				handler.sendEmptyMessage(1);
				return;
			} 
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	}
    @Override
    public void processHandlerMessage(Message msg) {
        // Every branch hides the progress bar; failure and empty both show the no-data text, and
        // failure also shows a toast.
        switch (msg.what) {
            case -1:
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                noDateTv.setVisibility(View.VISIBLE);
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                progressBar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                noDateTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                noDateTv.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful load, over the list that was just
                // fetched.
                expadapter = new AllMagazineAdapter(context, user, magazineBusiness, magazineDao, mlist, preferences);
                listview.setAdapter(expadapter);
                listview.setCacheColorHint(0);
                // Opens the first three groups by index.
                listview.expandGroup(0);
                listview.expandGroup(1);
                listview.expandGroup(2);
                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Messages count as processable only while the host activity exists and is neither
        // finishing nor destroyed, so views are not touched after teardown.
        FragmentActivity activity = getActivity();
        // If the activity is finishing, returns false
        return activity != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    @Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Back button: resets the host activity's numBtn and isBack, then has it replace the shown
		// fragment with its Fragments value.
		case R.id.btn1_tv:
			if (MagazineActivity.instancer != null) {
				MagazineActivity.instancer.numBtn = 0;
				MagazineActivity.instancer.isBack = false;
				MagazineActivity.instancer.replaceFragment(MagazineActivity.instancer.Fragments);
			} 
			break;
		// The icon is picked from isOpen as it reads now, before the posted runnable runs on the
		// host's handler.
		case R.id.btn2_iv:
			if (MagazineActivity.instancer != null) {
				if(MagazineActivity.instancer.isOpen){
					wanchengTx.setImageDrawable(getResources().getDrawable(R.drawable.menu));
				}else{
					wanchengTx.setImageDrawable(getResources().getDrawable(R.drawable.menu_shu));
				}
				MagazineActivity.instancer.mHandlers.post(MagazineActivity.instancer.mScrollToButton);
			} 
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static handles so they do not point to a destroyed fragment or its view.
		if (instancer == this) {
			instancer = null;
		}
		// Compares against this view's icon so a static icon that belongs to a newer fragment is
		// left alone.
		if (view != null && wanchengTx == view.findViewById(R.id.btn2_iv)) {
			wanchengTx = null;
		}
		
	}
}
