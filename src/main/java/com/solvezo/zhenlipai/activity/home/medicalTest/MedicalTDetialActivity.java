/*
 * Shows the detail entries for one medical-test item that arrives in the launching intent.
 * onCreate reads the intent, gets the business and DAO singletons, binds the widgets and then
 * starts a background load. The worker thread, and the later collection request, report back to
 * the UI only through the Handler's message codes. Text scale is driven by one SeekBar progress
 * value that both the slider and the two touch buttons change. Share, collect and error-report
 * actions hang off toolbar icons; sharing uses the first loaded entry, so it needs the load to
 * have finished.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalTDetialAdapter;
import com.solvezo.zhenlipai.business.MedicalTestBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalTestBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicalDetailItem;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.dao.daoImpl.MedicalTestDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Silences the lint warning for the anonymous Handler below, which holds an implicit reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class MedicalTDetialActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private MedicalTestBusiness medicalTestBusiness;
    private MeMyCollectionDao collectionDao;
	/**
	 * Starts empty so the adapter built in initWidget has a list. The load thread replaces this
	 * reference rather than filling it, so the adapter sees the loaded data only after setData in
	 * message 1.
	 */
	private List<MedicalDetailItem> detialItem = new ArrayList<MedicalDetailItem>();
	private MedicalTDetialAdapter detailAdapter;
	private ProgressBar progressBar;
	private TextView noneData;
	private ListView detailListView;
	private LinearLayout mainLayout;
	private RelativeLayout back_lay;
	private ImageView top_Share, top_Collection,top_textSize,top_errorRecovery;
	
	private TextView tv_testName;
	private TextView tv_testEnglishName;
	private MediCheckClassify bean;
	/**
	 * These static copies are shared by every instance, and each new instance overwrites them;
	 * beanTitle becomes the share title.
	 */
	private static int beanId;
	private static int beanDatatype;
	private static String beanTitle;
	
	private int integral;
	
	/**
	 * True means the text-size panel is hidden; each tap on the text-size icon flips it and swaps
	 * the icon.
	 */
	private boolean changeFlag = true;//为了判断字体设置是否打开
	private LinearLayout rlChangeTextSize;
	private SeekBar textSizeChange;
	private TextView a_reduce,a_add;
	/**
	 * Mirrors the SeekBar progress, kept in step by the change listener so onTouch can step from
	 * the current value.
	 */
	private int progress_;
	private float textScale;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    // Order matters: getIntentData must run before initWidget and initData, because both
	    // dereference bean.
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.medicaltest_detail_activity);
	    ShareSDK.initSDK(context);
	    getIntentData();
	    initInstance();
	    initWidget();
	    initData();
	}
    @Override
    protected void getIntentData() {
    	super.getIntentData();
    	Intent intent = getIntent();
    	// The launcher must put a MediCheckClassify under this key; later steps use bean without a
    	// null check.
    	bean = (MediCheckClassify)intent.getExtras().getSerializable("medicheckClassify");
    	if(bean != null){
    		beanTitle = bean.getTypeName();
    		beanId  = bean.getInspectionId();
    		beanDatatype = bean.getDataType();
    	}
    }
    
    @Override
    protected void initInstance() {
        super.initInstance();
        medicalTestBusiness = MedicalTestBusinessImpl.getInstance(context);
        collectionDao = MeMyCollectionDaoImpl.getInstance(context);
    }
    
	@Override
	protected void initWidget() {
        super.initWidget();
        mainLayout = (LinearLayout)findViewById(R.id.main_layout);
        mainLayout.setOnClickListener(this);
        back_lay = (RelativeLayout) findViewById(R.id.back_lay);
        back_lay.setOnClickListener(this);
        top_Collection = (ImageView) findViewById(R.id.top_save);
        top_Collection.setOnClickListener(this);
        top_textSize = (ImageView)findViewById(R.id.top_textSize);
        top_textSize.setOnClickListener(this);
        top_Share = (ImageView) findViewById(R.id.top_share);
        top_Share.setOnClickListener(this);
        top_errorRecovery = (ImageView) findViewById(R.id.top_errorRecovery);
        top_errorRecovery.setOnClickListener(this);
        tv_testName = (TextView) findViewById(R.id.tv_testName);
        // The title may contain HTML markup; a null or empty name leaves the layout's default
        // text.
        if(bean.getTypeName()!=null&&!bean.getTypeName().equals("")){
		   tv_testName.setText(Html.fromHtml(bean.getTypeName()));
        }
        tv_testEnglishName = (TextView) findViewById(R.id.tv_testEnglishName);
        
        progressBar = (ProgressBar) findViewById(R.id.medicaltest_progressBar);
        noneData = (TextView) findViewById(R.id.medicaltest_noData);
        noneData.setVisibility(View.GONE);
        // The spinner stays visible until the handler receives message 0 or 1.
        progressBar.setVisibility(View.VISIBLE);
        detailListView = (ListView) findViewById(R.id.test_contentListview);
        detailAdapter = new MedicalTDetialAdapter(this, detialItem);
		detailListView.setAdapter(detailAdapter);
		
		
		rlChangeTextSize = (LinearLayout) findViewById(R.id.rl_change_textSize);
		a_reduce = (TextView) findViewById(R.id.a_reduce);//文字大小
		a_reduce.setOnTouchListener(this);
		a_add = (TextView) findViewById(R.id.a_add);
		a_add.setOnTouchListener(this);
		textSizeChange = (SeekBar) findViewById(R.id.textSize_change);
		// The range is 0 to 50, starting at 25, which gives a scale of 1.0.
		textSizeChange.setMax(50);
		textSizeChange.setProgress(25);
		progress_ = 25;
		textSizeChange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
				progress_ = progress;
				// Maps progress to a scale from 0.5 to 1.5, e.g. 0 gives 25/50 = 0.5, 25 gives 1.0
				// and 50 gives 75/50 = 1.5.
				textScale=(float)(progress+25)/50;
				detailAdapter.setTextSize(textScale);
				detailAdapter.notifyDataSetChanged();
			}
		});
	}

    @Override
	protected void initData() {
		super.initData();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// Runs off the UI thread and assigns the field directly. A non-empty result
					// sends 1; an empty or null result, or any exception, sends 0, so the spinner
					// is hidden either way.
					detialItem = medicalTestBusiness.getMedicalDetailData(userId, token, bean.getDataType(), bean.getInspectionId());
					if(detialItem != null && detialItem.size() > 0){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
				}catch(Exception e){
					handler.sendEmptyMessage(0);
					Log.i(getClass().getSimpleName(), "====获取说明书数据出错！！");
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
	switch(v.getId()){
		case R.id.back_lay:
			this.finish();
			break;
		case R.id.top_share:
			//分享
			showShare();
			break;
		case R.id.top_textSize:
			// Shows or hides the slider panel and swaps the icon to match the new state.
			if(changeFlag){
				rlChangeTextSize.setVisibility(View.VISIBLE);
				top_textSize.setImageResource(R.drawable.icon_textsize_after);
				changeFlag = false;
			}else{
				rlChangeTextSize.setVisibility(View.GONE);
				top_textSize.setImageResource(R.drawable.icon_textsize_before);
				changeFlag = true;
			}
			break;
		case R.id.top_save:
			//判断是否是游客，如果是游客就提示注册后才能使用
			if(spu.loadIntPrefer("isTourist") == 2){
				Intent intent = new Intent(context, RegisterDialogActivity.class);
				intent.putExtra("intentTo", 0);
				startActivity(intent);
			}else{
			     collectionAction();
			}
			break;
		case R.id.top_errorRecovery:
			//报错
			Intent in=new Intent(this,MedicalErrorCommitctivity.class);
			// Passes the title as displayed, which is the HTML-rendered type name.
			in.putExtra("errorName", tv_testName.getText().toString());
			startActivity(in);
			break;
        }
	}
	
	
	private void showShare() {
		// nothing to share until the detail data has been loaded
		if(detialItem == null || detialItem.isEmpty()){
			return;
		}
		String title = beanTitle;
		// The link, description and image all come from the first entry only.
		String url = detialItem.get(0).getShareurl();
		String message = detialItem.get(0).getSharedesc();
		String imgurl = detialItem.get(0).getShareimg();
		ShareDialog shareDialog = new ShareDialog(context);
		shareDialog.setTitle(title);
		shareDialog.setMessage(message);
		shareDialog.setUrl(url);
		shareDialog.setImageUrl(imgurl);
		shareDialog.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
			}
			
			@Override
			public void onComplete(final Platform platform, int arg1, HashMap<String, Object> arg2) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Reset to 0 first so that another platform, or a failed request,
							// leaves no points to show.
							integral = 0;
							if(platform != null && platform.getId() == 5){
								integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 9);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// The toast must run on the UI thread; finally posts it even when the
							// request throws.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(integral > 0){
					    				Toast.makeText(context, "本次分享获得"+integral+"积分", Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					}
				}).start();
				
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});
		shareDialog.show();
	}
	/**
	 * Written by the worker thread and then read to choose the handler message; -1 marks failure.
	 */
	private int result = -1;
	private void collectionAction(){
		// A value of 0 is treated as no connection, and no request is started.
		int net = NetworkDetector.note_Intent(context);
		if(net == 0){
	    	Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
	    }else{
	    	new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Only a return of 0 counts as success (message 2). Any other value,
						// including -1 from an exception, sends -2.
						result = collectionDao.insertMyCollectionToWeb(userId, token, bean.getInspectionId(), 2);
					} catch (Exception e) {
						result = -1;
						e.printStackTrace();
					} 
					if(result == 0){
						handler.sendEmptyMessage(2);
					}else{
						handler.sendEmptyMessage(-2);
					}
				}
			}).start();
	    }
	}
	
	/**
	 * Created on the UI thread when the activity is constructed, so every message is handled
	 * there. The codes are 0 for no data, 1 for data loaded, 2 for a saved collection and -2 for a
	 * failed one.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 0:
					progressBar.setVisibility(View.GONE);
					noneData.setVisibility(View.VISIBLE);
					break;
				case 1:
					progressBar.setVisibility(View.GONE);
					noneData.setVisibility(View.GONE);
					// Hands the replaced list to the adapter, since its original list reference is
					// still the empty one.
					detailAdapter.setData(detialItem);
					detailListView.setAdapter(detailAdapter);
					detailListView.setVisibility(View.VISIBLE);
					detailAdapter.notifyDataSetChanged();
					// The English name is read from a static field on MedicalTestDaoImpl that the
					// load is expected to fill. The literal string "null" is treated the same as
					// empty.
					if(MedicalTestDaoImpl.EnglishName != null && !MedicalTestDaoImpl.EnglishName.equals("") && !MedicalTestDaoImpl.EnglishName.equals("null")){
						tv_testEnglishName.setText(Html.fromHtml(MedicalTestDaoImpl.EnglishName));
					}else{
						tv_testEnglishName.setText("");
					}
					break;
				case 2:
					Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
					break;
				case -2:
			    	Toast.makeText(context, "收藏失败，请检查网络链接", Toast.LENGTH_SHORT).show();
			    	break;
        }
	  }
   };

   @Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
	     case R.id.a_reduce:
	     // The buttons keep progress within 0 to 50. setProgress fires onProgressChanged, which
	     // stores progress_ again and rescales the text.
	     if(progress_>0)
	     {
	   	  progress_--;
	   	 textSizeChange.setProgress(progress_);
	     }
	   	 break;
	     case R.id.a_add:
	     if(progress_<50)
	     {
	   	  progress_++;
	   	 textSizeChange.setProgress(progress_);
	     }
	   	 break;
         }
	    // Returning false leaves the touch event unconsumed.
	    return false;
}
    
}
