/*
 * Shows one recognition record passed in by intent: its image goes into a zoomable PhotoView and
 * its stored recognition text into a scrollable TextView. onCreate has to read the record before
 * it builds the widgets. A two-item popup menu sends either a re-recognition request or a
 * user-check request for the record's file id on a new thread. Both threads report back through
 * the main-thread handler, which turns the result code into a toast.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OcrBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Ocr;

import uk.co.senab.photoview.PhotoView;

public class OcrPicViewActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	
	private PhotoView mPhotoView;
	private OcrBusiness ob;
	private TextView back;
	private ImageView more;
	private SlidingDrawer mSlidingDrawer;
	private Ocr ocr;
	private PopupWindow popWin;
	//识别结果
	private TextView ocrResult;
	/** 用户校验 */
	private TextView picusercheck;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ocrpicview);
		// Order matters: ocr is read first because initWidget dereferences it, and ob is set
		// before any menu choice can use it.
		getIntentData();
		initInstance();
		initWidget();
	}
	 
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initInstance() {
		ob=OcrBusinessImpl.getInstance(context);
	}

	@Override
	protected void getIntentData() {
		ocr=(Ocr)getIntent().getSerializableExtra("ocr");
	}

	@Override
	protected void initWidget() {
		back=(TextView)findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		more=(ImageView)findViewById(R.id.btn2_iv);
		more.setImageResource(R.drawable.top_more_icon);
		more.setVisibility(View.GONE);
		mSlidingDrawer=(SlidingDrawer)findViewById(R.id.slidingDrawer);
		// The drawer is made visible only when the file state equals 2; for any other state its
		// visibility stays as the layout defines it.
		if (ocr.getFileState()==2) {
			mSlidingDrawer.setVisibility(View.VISIBLE);
		}
		mPhotoView=(PhotoView)findViewById(R.id.mPhotoView);
		GlideUtils.display(context, mPhotoView, ocr.getFilePath());
		ocrResult=(TextView)findViewById(R.id.ocrResult);
		// The scrolling movement method lets long recognition text scroll inside the TextView
		// itself.
		ocrResult.setMovementMethod(ScrollingMovementMethod.getInstance());
		ocrResult.setText(ocr.getOcrResult());
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	@Instrumented
	public void onClick(View view){
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn2_iv:
			menuPopupWindow();
			break;
		}
	}
	
	private void menuPopupWindow() {
		// Item order fixes the positions that onItemClick switches on: index 0 is re-recognition
		// and index 1 is user check.
		String[] items={"重新识别", "人工校对"};
		ListView mListView = new ListView(this.context);
		mListView.setCacheColorHint(0);
		mListView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.patient_popupwidow_item, R.id.text, items));
		mListView.setOnItemClickListener(this);
		// The width is half the screen width minus 85 pixels; on a display 1080 pixels wide that
		// is 540 - 85 = 455.
		popWin = new PopupWindow(mListView,
				getWindowManager().getDefaultDisplay().getWidth() / 2-85,
				LayoutParams.WRAP_CONTENT, true);
		popWin.setOutsideTouchable(true);
		popWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.more_popu_bg));
		// The x offset is the screen width minus the popup width, 1080 - 455 = 625 in the example
		// above, which shifts the dropdown right relative to the more icon.
		VdsAgent.showAsDropDown(
				popWin,
				more,
				getWindowManager().getDefaultDisplay().getWidth()
						- popWin.getWidth(), 0);
	}
	
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		switch (position) {
		case 0:
			//重新识别
			new Thread(
					new Runnable() {
						@Override
						public void run() {
							try {
								// This runs on a worker thread so the request stays off the UI
								// thread. If it throws, a failure message is sent instead.
								ob.identifyagain(userId + "", token,ocr.getFileId());
								// A what of 0 marks a finished request, and the handler shows the
								// non-failure toast for it.
								handler.sendEmptyMessage(0);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(1);
							}
						}
					}).start();
			break;
		case 1:
			//用户校验
			new Thread(
					new Runnable() {
						@Override
						public void run() {
							try {
								// Follows the same pattern as the re-recognition branch, but calls
								// picusercheck for the same file id.
								ob.picusercheck(userId + "", token,ocr.getFileId());
								handler.sendEmptyMessage(0);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(1);
							}
						}
					}).start();
			break;
		}
		// The popup closes at once without waiting for either thread, so the toast can appear
		// after the popup is gone.
		popWin.dismiss();
	}	
	

	/**
	 * Created with no Looper during activity construction, so it is bound to the main thread and
	 * may show a Toast. Both actions produce the same toast; msg.what 1 shows a failure toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VdsAgent.showToast(Toast.makeText(context, msg.what == 1 ? "请求失败" : "等待返回", 1000));
		};
	};
}
