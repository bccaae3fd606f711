/*
 * Shows a swipeable full-screen gallery of the image paths passed in the launching intent. In save
 * mode the second button copies the current image to the download folder; in "publish" mode it
 * deletes images. The pager adapter shows each page from its local path, or first downloads the
 * file to that path through the chat client. Page changes, refreshes after a deletion and the
 * final close go through handler messages -3, -2 and -1, so the counter and adapter are updated on
 * the main thread. Deleted paths collect in removelist and are returned as "removedimgs" with
 * RESULT_OK when a publish-mode screen closes by the back key, the first button or deleting its
 * last image.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;

public class MultipleBigImagShowActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Local file paths, one per page. urls and secrets are read at the same index, and only for a
	 * page whose local file is missing.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<String> secrets = new ArrayList<String>();
	/**
	 * Paths deleted in publish mode, handed back to the caller as "removedimgs".
	 */
	private ArrayList<String> removelist = new ArrayList<String>();

	private HackyViewPager mViewPager;
	private DefineProgressDialog pd;
	private Bitmap bitmap;
	private SamplePagerAdapter adapter;
	private int pageIndex;
	private TextView bt01,bt02,textView;
	private RelativeLayout top;
	private int positionId = 0;
	/**
	 * "publish" turns the second button into delete and makes closing return removelist; any other
	 * value, including null, means save mode.
	 */
	private String fromflag;
	private boolean isVisible=false;
	private boolean download,seeOnly;
	Handler mHandler;
	int arg = 0;
	private int backColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must run before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        
        setContentView(R.layout.im_multiple_bigimage_show_activity);
	
		initIntentData();
		initInstance();
		initWidget();
		mHandler = new Handler();
          
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	private void initIntentData() {
		intent = getIntent();
		//原图路径
		paths = intent.getStringArrayListExtra("fourmPicPath");
		urls = intent.getStringArrayListExtra("fourmPicUrl");
		secrets = intent.getStringArrayListExtra("secrets");

		positionId = intent.getIntExtra("position", 0);
		fromflag = intent.getStringExtra("fromflag");
		download = intent.getBooleanExtra("download",false);
		seeOnly = intent.getBooleanExtra("seeOnly",false);
		backColor = intent.getIntExtra("backColor", Color.BLACK);
	}
	@Override
	protected void initInstance() {
		adapter = new SamplePagerAdapter(context,paths,urls,secrets);
	}
	@Override
	protected void initWidget() {
		bt01=(TextView)findViewById(R.id.btn1_tv);
		bt01.setVisibility(View.VISIBLE);
		bt02 =(TextView) findViewById(R.id.btn2_tv);
		mViewPager = (HackyViewPager)findViewById(R.id.viewPager2);
		if(seeOnly) {
			bt02.setVisibility(View.GONE);
			mViewPager.setBackgroundColor(backColor);
		}else {
			bt02.setVisibility(View.VISIBLE);
			if(fromflag!=null && fromflag.equals("publish")){
				bt02.setText("删除");
			}else{
				bt02.setText("保存");
			}
		}
		
		top  = (RelativeLayout)findViewById(R.id.top);
		top.setVisibility(View.INVISIBLE);
		textView = (TextView)findViewById(R.id.pageIndex);
		adapter.setBeans(paths);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(positionId);
		
		pd = new DefineProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(true);
		
		// The counter is 1-based: starting at position 0 of 5 images shows "1/5".
		textView.setText((positionId+1)+"/"+paths.size());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				Message message = new Message();
				message.arg1 = position;
				message.what = -3;
				handler.sendMessage(message);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	class SamplePagerAdapter extends PagerAdapter {
		private ArrayList<String> beans;
		private ArrayList<String> urls;
		private ArrayList<String> secrets;
		private LayoutInflater mInflater;

		/**
		 * Number of upcoming getItemPosition calls that should still answer POSITION_NONE.
		 */
		private int mChildCount = 0;
		public SamplePagerAdapter(Context context, ArrayList<String> beans,ArrayList<String> urls,ArrayList<String> secrets) {
			this.beans = beans;
			this.urls = urls;
			this.secrets = secrets;
			mInflater = LayoutInflater.from(context);
		}
		public void setBeans(ArrayList<String> beans){
			this.beans = beans;
		}
		@Override
		public void notifyDataSetChanged() {  
			// Arms one POSITION_NONE answer per current page, so every existing page view is
			// dropped and re-instantiated; otherwise the pager keeps views built for the old list
			// after a deletion.
			mChildCount = getCount();  
			super.notifyDataSetChanged();  
		} 

		@Override
		public int getItemPosition(Object object) {   
			if ( mChildCount > 0) {  
				mChildCount --;  
				return POSITION_NONE;  
			}  
			return super.getItemPosition(object);  
		}
		@Override
		public int getCount() {
			return beans.size();
		}
		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			View itemView = null;
			if (itemView == null) {
				itemView = mInflater.inflate(R.layout.gallery_item, null);
			}
			final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.iv);
			// A path that already exists on disk is shown directly; otherwise the file is
			// downloaded to that same path and shown once the callback reports success.
			File file = new File(beans.get(position));
			if(file.exists()) {
				GlideUtils.display(context, photoView, beans.get(position));
			}else {
				Map<String, String> maps = new HashMap<String, String>();
				// The share-secret header is added only when the secret is non-empty.
				if(!TextUtils.isEmpty(secrets.get(position))) {
					maps.put("share-secret", secrets.get(position));			
				}
			
				final PhotoView p = photoView;
				EMCallBack callBack = new EMCallBack() {//下载回调
					@Override
					public void onSuccess() {
						// View and dialog updates are posted with runOnUiThread so they run on the
						// main thread, whichever thread delivers the callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								GlideUtils.display(context, p, beans.get(position));
								if (pd!=null) {
									pd.dismiss();

								}
							}
						});
					}
					@Override
					public void onError(int errorCode, String error) {
						// A failed download may leave a partial file at the target path. Removing
						// it means the next instantiation retries the download instead of passing
						// the exists check and showing a broken file.
						File file = new File(beans.get(position));
						if(file.exists() && file.isFile()){
							file.delete();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								p.setImageResource(R.drawable.def_grid_zz_list);
								if (pd!=null) {
									pd.dismiss();
								}
								
							}
						});
					}
					@Override
					public void onProgress(final int progress, String status) {
						// The progress text is this string resource followed by the percent, e.g.
						// prefix + 40 + "%".
						final String prefix = getResources().getString(R.string.Download_the_pictures_new);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pd.setMessage(prefix+progress+"%");
							}
						});
					}
				};
				EMClient.getInstance().chatManager().downloadFile(urls.get(position),beans.get(position),maps, callBack);
			}
			
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// The page must be added to the container; the same view is returned as the key that
			// isViewFromObject matches.
			container.addView(itemView);
			
			return itemView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	/**
	 * Hides the top bar, plays a 300 ms slide of 200 px upward, then records the bar as hidden.
	 */
	Runnable hideTopRunnable = new Runnable() {
		@Override
		public void run() {
			top.setVisibility(View.INVISIBLE);
			TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, -200.0f);
			ta.setDuration(300);
			top.startAnimation(ta);
			isVisible=false;
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			// In publish mode closing reports the deletions to the caller; in save mode it only
			// finishes.
			if(fromflag!=null && fromflag.equals("publish")){
				intent.putStringArrayListExtra("removedimgs", removelist);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.btn2_tv:
			if(fromflag!=null && fromflag.equals("publish")){
				
				//确认删除对话框
				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				builder.setMessage("删除？");
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog,int which) {
						int id=mViewPager.getCurrentItem();
						
						// Chooses the page to land on after the deletion. Deleting the last of 3
						// (index 2) lands on index 1; deleting index 0 stays on index 0, which
						// then shows the former second image. With a single image pageIndex
						// becomes -1, but the list is then empty and the screen closes through
						// message -1 instead.
						if(id == paths.size() -1){
							pageIndex = paths.size() - 2;
						}else{
							pageIndex = id;
						}
						delete(id);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}else{
				final String url = paths.get(mViewPager.getCurrentItem());
				FileSDcard.mkdirs(StringConstant.downloadPic);
				
				// The download is skipped when a file of that name already exists in downloadPic;
				// the saved-path toast is shown when the file exists or the download succeeds.
				if(!FileSDcard.isFileExist(StringConstant.downloadPic+FileSDcard.getFileName2(url))){
					new Thread(new Runnable() {
						@Override
						public void run() {
							boolean saved = false;
							try {
								// Runs off the main thread. saved stays false if the download
								// returns false or throws, so the toast then reports failure.
								saved = FileSDcard.downloadFile(paths.get(mViewPager.getCurrentItem()), StringConstant.downloadPic+FileSDcard.getFileName2(url));
							} catch (Exception e) {
								e.printStackTrace();
							}finally{
								final boolean ok = saved;
								((Activity)context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, ok ? "图片已保存至："+StringConstant.downloadPic+FileSDcard.getFileName2(url) : "图片保存失败", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}).start();
				}else{
					Toast toast = Toast.makeText(MultipleBigImagShowActivity.this,"图片已保存至："+StringConstant.downloadPic+FileSDcard.getFileName2(url),Toast.LENGTH_LONG);
					toast.show();
				}
			}
			break;
		default:
			break;
		}
	}
	/**删除图片指数id*/
	private void delete(final int id) {
		new Thread(new Runnable() {
			// Field initializers run when the Runnable is constructed on the calling thread, so
			// the dialog is shown and the path is captured from the current list before the worker
			// starts.
			final  ProgressDialog dialog = ProgressDialog.show(context, "", "删除中...", true, true);
			final String path = paths.get(id);
			@Override
			public void run() {
				try {
					// Removes the thumbnail derived from the path as well as the image itself.
					FileSDcard.DeleteFolder(StringConstant.getSmallPath(path));
					FileSDcard.DeleteFolder(path);
					// List changes are posted to the main thread, so paths, which the adapter and
					// counter read, is only mutated there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							removelist.add(path);
							// remove(Object) drops only the first equal path, so a duplicate entry
							// would remain in the gallery.
							paths.remove(path);
							
							// A non-empty list refreshes the pager (-2); an empty list closes the
							// screen with the result (-1).
							if(paths.size() > 0){
								handler.sendEmptyMessage(-2);
							}else{
								handler.sendEmptyMessage(-1);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					dialog.dismiss();
				}
			}
		}).start();
	}
	/**
	 * Main-thread handler: -3 updates the counter for a selected page, -2 rebuilds the pager after
	 * a deletion, and -1 closes with the removed list.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -2:
				//刷新
				adapter.setBeans(paths);
				adapter.notifyDataSetChanged();
				// Setting the adapter again along with the notify makes the pager rebuild every
				// page before it jumps to pageIndex.
				mViewPager.setAdapter(adapter);
				mViewPager.setCurrentItem(pageIndex);
				textView.setText((pageIndex+1)+"/"+paths.size());
				
				break;
			case -1:
				//清空
				intent.putStringArrayListExtra("removedimgs", removelist);
				setResult(RESULT_OK, intent);
				finish();
				break;
				
			case -3:
				textView.setText((msg.arg1+1)+"/"+paths.size());
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Publish mode replaces the default back behaviour so the caller still receives
		// removelist.
		if(fromflag!=null && fromflag.equals("publish")){
			intent.putStringArrayListExtra("removedimgs", removelist);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * Launching intent, stored by initIntentData and reused as the result intent that carries the
	 * returned extras.
	 */
	Intent intent;
}
