/*
 * Pages through case images passed in the intent, starting at the given position. Delete removes
 * the current file's record and folder on a worker thread. The handler then drops that entry from
 * the list shared with the adapter, or closes the screen when it was the last one. The iv button
 * swaps the pager for a text panel and back. A long press on the message text offers copying it to
 * the clipboard.
 */
package com.solvezo.zhenlipai.activity.home.synCases;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.MyEditText;
import com.solvezo.zhenlipai.common.utils.widget.MyGallery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoView;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;

public class GalleryPic extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemSelectedListener {
private HackyViewPager mViewPager;
private TextView bt01, bt02;
private ImageView iv;
private MyGallery mMyGallery;
private MyEditText et;
private LinearLayout textLay;
/**
 * This empty list is replaced by the intent list in initIntentData, which runs before initInstance
 * so that the adapter receives the intent list itself.
 */
private ArrayList<Files> caseFiles = new ArrayList<Files>();
private SamplePagerAdapter adapter;
private ClipboardManager cm;
private CasesBusiness cdb;
private int id;
private FinalBitmap fb;
/**
 * This is the page from the intent, defaulting to 0; switching back from the text panel also
 * returns the pager to it.
 */
private int positionId = 0;
private int screenWidth;
/**
 * flag is true while the text panel replaces the pager.
 */
private boolean flag = false;
private boolean g_flag = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.pic_gallery);

	screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
	cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	
	initIntentData();
	
	initInstance();
	initWidget();
}

@Override
public void onResume(){
	super.onResume();
	MobclickAgent.onResume(this);
}
@Override
public void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
}
@Override
protected void initInstance() {
	// Images that fail to load show the default bitmap; onDestroy clears this loader's cache.
	fb = FinalBitmap.create(context);
	Bitmap bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_zz_title);
	fb.configLoadfailImage(bitmap);

	cdb = CasesBusinessImpl.getInstance(context);
	adapter = new SamplePagerAdapter(context, caseFiles);
}

@Override
protected void initWidget() {
	bt01 = (TextView) findViewById(R.id.btn1_tv);
	bt01.setVisibility(View.VISIBLE);
	bt02 = (TextView) findViewById(R.id.btn2_tv);
	bt02.setText("删除");
	bt02.setVisibility(View.VISIBLE);
	iv = (ImageView) findViewById(R.id.iv);
	
	et = (MyEditText) findViewById(R.id.message);
	et.setOnLongClickListener(messageLongclick);
	
	et.setMovementMethod(ScrollingMovementMethod.getInstance());
	mViewPager = (HackyViewPager) findViewById(R.id.viewPager);
	
	mViewPager.setAdapter(adapter);
	mViewPager.setCurrentItem(positionId);
	textLay = (LinearLayout) findViewById(R.id.textLay);
}

private void initIntentData() {
	Intent i = getIntent();

	caseFiles = i.getParcelableArrayListExtra("caseFiles");
	positionId = i.getIntExtra("position", 0);
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn1_tv:
		finish();
		break;
	case R.id.btn2_tv:
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("删除？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The index is kept in the field because the handler reads id again after the
				// removal to choose the page.
				id = mViewPager.getCurrentItem();
				delete(id);
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.create().show();

		break;
	case R.id.iv:
		if (!flag) {
			bt02.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			textLay.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.tupian);
			if (mMyGallery != null) {
				mMyGallery.setSelection(mViewPager.getCurrentItem());
			}
			flag = true;
		} else {
			bt02.setVisibility(View.VISIBLE);
			textLay.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.wenzi);
			mViewPager.setCurrentItem(positionId);
			flag = false;
		}
		break;
	}
}

private void delete(final int id) {
	new Thread(new Runnable() {
		// The dialog is created on the UI thread when the Runnable is built, before the thread
		// starts, and the finally block dismisses it.
		final ProgressDialog dialog = ProgressDialog.show(context,
				"", "删除中...", true, true);

		@Override
		public void run() {
			try {
				// The record is deleted by name first, then the files on disk, then the list
				// entry on the UI thread. Removing the entry last keeps both get(id) calls on the
				// same item.
				cdb.deleteFile(caseFiles.get(id).getName());
				FileSDcard.DeleteFolder(caseFiles.get(id).getFilepath());

				// The size is checked before the entry is removed, so a size of 1 means the last
				// file was deleted and the screen closes.
				if (caseFiles.size() > 1) {
					handler.obtainMessage(1, id, 0).sendToTarget();
				} else {
					handler.sendEmptyMessage(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dialog.dismiss();
			}
		}
	}).start();

}

@Override
public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
}

@Override
public void onNothingSelected(AdapterView<?> arg0) {
}

/**
 * The adapter holds the same list object as the activity, so the handler's removal changes what
 * getCount and instantiateItem see.
 */
class SamplePagerAdapter extends PagerAdapter {
	private ArrayList<Files> caseFiles;
	private LayoutInflater mInflater;

	public SamplePagerAdapter(Context context,	ArrayList<Files> caseFiles) {
		this.caseFiles = caseFiles;
		mInflater = LayoutInflater.from(context);
	}

	public ArrayList<Files> getCaseFiles() {
		return caseFiles;
	}

	public void setCaseFiles(ArrayList<Files> caseFiles) {
		this.caseFiles = caseFiles;
	}

	@Override
	public int getCount() {
		return caseFiles.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View view = null;
		// view is always null at this point, so a new page layout is inflated for every position.
		if (view == null)
			view = mInflater.inflate(R.layout.gallery_item, null);

		final PhotoView photoView = (PhotoView) view
		.findViewById(R.id.iv);

		// The image path is built from the logged-in userId and the file entry.
		String uri = FileSDcard.filePath(userId,
				caseFiles.get(position));

		fb.display(photoView, uri);

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

Handler handler = new Handler() {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			finish();
			break;
		case 1:
			// Setting the adapter again rebuilds every page. The same index then shows the next
			// file, and it wraps to 0 past the end; for example, deleting index 2 of 3 leaves 2
			// files, and since 2 is not below 2 the pager shows page 0.
			caseFiles.remove(msg.arg1);
			adapter.setCaseFiles(caseFiles);
			adapter.notifyDataSetChanged();
			mViewPager.setAdapter(adapter);

			if (id < caseFiles.size()) {
				mViewPager.setCurrentItem(id);
			} else {
				mViewPager.setCurrentItem(0);
			}

			break;
		}
	};
};

@Override
public void onDestroy() {
	super.onDestroy();
	fb.clearCache();
}

private String message ;

View.OnLongClickListener  messageLongclick = new View.OnLongClickListener(){
	@Override
	public boolean onLongClick(View v) {
		// The text is stored in a field so that the dialog's listener can read it later.
		message = et.getText().toString();
	
		// When the text equals the fixed placeholder string, no menu is shown and the press is
		// consumed by returning true. Otherwise the copy menu is shown and false is returned.
		if(!"没有识别".equals(message)){
			
		
		
		String[] items = { "复制"};

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						switch (which) {
						// 复制
						case 0:
							cm.setText(message);
							Toast
									.makeText(context,
											"复制成功",
											Toast.LENGTH_SHORT)
									.show();
							break;

						}
					}
				}).create().show();
		return false;
	}	
		
		return true ;
	}
};
}
