/*
 * Binds guide records to list rows and moves each row's download button through the labels "下载",
 * "等待下载", a percentage and "查看". A tap on "下载" passes a storage-permission check, a tourist check,
 * a network check and, for some guides, a server quota check before GuideV2DownloadManager starts
 * the download for that row. Progress, success and failure come back through the
 * GuideDownloadListener callbacks of the receiver registered in the constructor. Every outcome
 * becomes a Message via handleMsg and is handled in processHandlerMessage, which redraws only an
 * on-screen row and records finished downloads through MedicalGuideBusiness. In edit mode, checked
 * rows can be deleted from recently read, downloads or favorites.
 */
package com.solvezo.zhenlipai.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.GuideV2DownloadManager;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.receiver.GuideV2UpdateReceiver;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuideV2Adapter extends BaseAdapter implements GuideV2UpdateReceiver.GuideDownloadListener,WeakHandler.MessageProcessor{
	private Activity mContext;
	private LayoutInflater mInflater;

	/**
	 * The constructor and setmGuideV2s store the caller's list itself, so removals in
	 * deleteGuideV2 also change the caller's list.
	 */
	private List<GuideV2> mGuideV2s = new ArrayList<GuideV2>();
	/**
	 * When true, rows show the check layout and taps on the download button do nothing.
	 */
	private boolean isEdit = false;
	private MedicalGuideBusiness mBusiness;
	private LocalBroadcastManager broadcastManager;
	private GuideV2UpdateReceiver guideV2UpdateReceiver;
	private int mUserId;
	private String mToken;
	protected SharedPreferenceUtil spu;
	private GuideItemListener mGuideItemListener;
	/**
	 * Message codes handled in processHandlerMessage: 0 means the quota is exceeded and 3 means
	 * the download may start. handleMsg also sends 1 for progress, 2 for success and -1 for
	 * failure.
	 */
	public static final int WHAT_DOWNLOAD_LIMITED = 0;
	public static final int WHAT_DOWNLOAD_ALLOW = 3;
	public static final int REQ_CODE_DOWNLOAD_PERMISSION = 2;
	/**
	 * All row updates are queued here so that callbacks from worker threads reach the views
	 * through one handler.
	 */
	private final Handler handler = new WeakHandler(this);
	private ListView mListView;
	private GuideV2DownloadManager manager;

	public GuideV2Adapter(Activity context, List<GuideV2> list, MedicalGuideBusiness mBusiness,
						  int userId, String token, ListView mListView, boolean isListView) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mGuideV2s = list;
		this.mBusiness = mBusiness;
		this.mUserId = userId;
		this.mToken = token;
		this.mListView = mListView;
		this.isListView = isListView;
		spu = SharedPreferenceUtil.getInstance(mContext);

		manager = GuideV2DownloadManager.getInstance(mContext);

		broadcastManager = LocalBroadcastManager.getInstance(mContext);
		guideV2UpdateReceiver = new GuideV2UpdateReceiver();
		// The listener is set after registration, and from then on this adapter receives progress,
		// success and faild for downloads.
		broadcastManager.registerReceiver(guideV2UpdateReceiver, new IntentFilter("guideV2.update.flag"));
		guideV2UpdateReceiver.setListener(this);
	}

	// 设置是否编辑中
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	// 改变编辑
	public void changeGuideEdit(int pos) {
		// pos must be a valid index. The flag is stored on the item itself, so it survives view
		// recycling and is read again by deleteGuideV2.
		GuideV2 guidev2 = mGuideV2s.get(pos);
		guidev2.setIsCheck(!guidev2.isCheck());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mGuideV2s.size();
	}

	@Override
	public Object getItem(int position) {
		return mGuideV2s.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Set in the constructor. When false, processHandlerMessage adds one to the item position
	 * before it looks up the ListView child.
	 */
	private boolean isListView;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.guide_item, parent, false);
			holder.classify_tv = (TextView) convertView
					.findViewById(R.id.classify_tv);
			holder.check_iv = (ImageView) convertView
					.findViewById(R.id.check_iv);
			holder.edit_layout = (RelativeLayout) convertView
					.findViewById(R.id.edit_layout);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.press_tv = (TextView) convertView
					.findViewById(R.id.press_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.download_tv = (TextView) convertView
					.findViewById(R.id.download_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GuideV2 guideV2 = mGuideV2s.get(position);

		showTimeStr(holder.time_tv,guideV2);

		classifyBuild(holder, guideV2);

		// Called on every bind. It checks the disk and the database, so a row's label reflects the
		// real file state whenever it scrolls back into view.
		buttonBuild(guideV2, holder, position);

		holder.name_tv.setText(guideV2.getGuideName());
		holder.num_tv.setText(guideV2.getLoadNum() + "人下载");

		holder.edit_layout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		if (guideV2.isCheck()) {
			holder.check_iv.setImageResource(R.drawable.remind_list_checked);
		} else {
			holder.check_iv.setImageResource(R.drawable.remind_list_nochecked);
		}
		return convertView;
	}

	class ViewHolder {
		TextView classify_tv;
		ImageView check_iv;
		RelativeLayout edit_layout;
		TextView name_tv;
		TextView press_tv;
		TextView time_tv;
		TextView num_tv;
		TextView download_tv;
	}

	private void showTimeStr(TextView time_tv, GuideV2 guideV2) {
		String releaseTimeStr = guideV2.getCreateTime();
		// Only the part before the first space is shown: "x y" shows "x". If createTime starts
		// with a space, that part is empty and the whole value is shown instead.
		String []dateStrArray = releaseTimeStr.split(" ");
		releaseTimeStr = dateStrArray[0];
		if (!TextUtils.isEmpty(releaseTimeStr)) {
			time_tv.setText("发布时间:" + releaseTimeStr);
		} else {
			time_tv.setText("发布时间:" + guideV2.getCreateTime());
		}
	}

	@Override
	public void progress(int progress, int max, int index, int guideId) {
		// The guideId must match as well as the index, so a callback for a list that has since
		// changed does not relabel another guide's row.
		if (index >= 0 && mGuideV2s.size() > index
				&& mGuideV2s.get(index).getGuideId() == guideId) {
			// If max is zero or less, a scale of 512000 is used. For example, progress 256000 with
			// max 0 gives 256000*100/512000 = 50%.
			int scale = 512000;
			if (max > 0) {
				scale = max;
			}

			// The long cast keeps progress*100 from overflowing int when progress is above about
			// 21 million.
			int progressScale = (int) ((long) progress * 100 / scale);
			// Values above 100 are shown as 98. For example, progress 1500 of max 1000 gives 150,
			// which is shown as 98%.
			if (progressScale > 100) {
				progressScale = 98;
			}
			// 1: 下载进度
			handleMsg(index, progressScale, 1);

		}
	}

	@Override
	public void success(int index, int guideID) {
		if (mGuideV2s.size() > index && mGuideV2s.get(index).getGuideId() == guideID) {
			// 2: 下载成功
			handleMsg(index, 0, 2);
		}
	}

	@Override
	public void faild(int index, int guideID) {
		if (mGuideV2s.size() > index && mGuideV2s.get(index).getGuideId() == guideID) {
			// -1: 下载失败
			handleMsg(index, 0, -1);
		}

	}

	public void deleteGuideV2(GuideInfo.QueryType whichType) {
		// The loop runs over a copy so that mGuideV2s can be changed inside it without a
		// ConcurrentModificationException.
		List<GuideV2> guideV2s = new ArrayList<GuideV2>();
		guideV2s.addAll(mGuideV2s);
		for (GuideV2 guideV2 : guideV2s) {
			if (guideV2.isCheck()) {
				switch (whichType) {
				case RECENTLY_READ:
					deleteRecently(guideV2);
					break;
				case MY_DOWNLOAD:
					deleteDownload(guideV2);
					break;
				case MY_FAVORITES:
					deleteFavorites(guideV2);
					break;
				}
				// Every checked item leaves the list, even a type with no case in the switch or a
				// deletion that threw inside the helper.
				mGuideV2s.remove(guideV2);
			}
		}
	}

	public void deleteRecently(GuideV2 guide) {
		int id = guide.getGuideId();
		// Passes the id as text, the preference key "RecentlyGuideId" and a comma separator.
		spu.removeOneFromSplicing("" + id, "RecentlyGuideId", ",");
	}

	public void deleteDownload(GuideV2 guide) {
		try {
			// The database change is made first. If it throws, the folder is not deleted, and the
			// exception is only printed.
			mBusiness.changeGuide(mUserId, guide, 1);
			String path = guide.getPath();
			FileSDcard.DeleteFolder(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteFavorites(GuideV2 guide) {
		try {
			mBusiness.changeGuide(mUserId, guide, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 根据分类，进行一些样式的初始化。
	 * 
	 * */
	private void classifyBuild(ViewHolder holder, GuideV2 guideV2) {
		// A classify value other than 0, 1 or 2 leaves a recycled row's flag and press text as
		// they were for the previous item.
		switch (guideV2.getGuideClassify()) {
		case 0:// 指南
			holder.classify_tv.setText("指\n南");
			holder.classify_tv
					.setBackgroundResource(R.drawable.guide_flag);
			holder.press_tv.setText(guideV2.getGuidePress());

			break;
		case 1:// 翻译
			holder.classify_tv.setText("翻\n译");
			holder.classify_tv
					.setBackgroundResource(R.drawable.guide_translate_flag);
			holder.press_tv.setText(guideV2.getGuideAuthor());

			break;
		case 2:// 解读
			holder.classify_tv.setText("解\n读");
			holder.classify_tv
					.setBackgroundResource(R.drawable.guide_decoding_flag);
			holder.press_tv.setText(guideV2.getGuideAuthor());

			break;

		}
	}

	/**
	 * 
	 * 状态按钮的样式加载，以及点击事件的初始化。
	 * 
	 * */
	private void buttonBuild(final GuideV2 guideV2, final ViewHolder holder,
			final int position) {
		try {
			final int guideId = guideV2.getGuideId();

			// This database record is compared with the file on disk below, to decide whether the
			// stored record needs an insert or an update.
			final GuideV2 dbGuideV2 = mBusiness.queryGuideV2(mUserId, guideId);

			final String newPath = GuideV2DownloadManager.getDownloadPDFFilePath(mContext, guideV2);
			String historyDownloadPath = null;
			if(dbGuideV2 != null){
				historyDownloadPath = dbGuideV2.getPath();
			}

			// The button state depends only on whether the PDF exists at the computed path, not on
			// the database.
			if (!new File(newPath).exists()) {
				holder.download_tv.setText("下载");
				holder.download_tv.setTextColor(0xFF2280FF);
				holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
			} else {
				guideV2.setPath(newPath);
				guideV2.setUserId(mUserId);

				// The record is kept in step with the file on disk. With no record, the guide is
				// inserted with local type 2. A stored type 1 becomes 3. Any other type is updated
				// only when the stored path differs from newPath. notifyDownloaded applies the
				// same rules.
				if (dbGuideV2 == null) {
					guideV2.setLocalType(2);
					mBusiness.insertGuideV2(guideV2);
				} else if(dbGuideV2.getLocalType() == 1){
					guideV2.setLocalType(3);
					mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
				} else {
					//相同的指南Id更新路径
					if(historyDownloadPath != null){
						if(!historyDownloadPath.equals(newPath)){
						mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
						}
						
					}
				}

				holder.download_tv.setTextColor(0xFF2280FF);
				holder.download_tv.setBackgroundResource(R.drawable.clinical_item_green_btn);
				holder.download_tv.setText("查看");
			}

			// The listener is set again on every bind, so the closure always holds the current
			// position and guide of a recycled row.
			holder.download_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isEdit) {
						return;
					}
					// The action is chosen by the label. "等待下载" and percentage labels match
					// neither branch, so taps during a download are ignored.
					String text = holder.download_tv.getText().toString()
							.trim();
					if ("下载".equals(text)) {
						downloadGuide(guideV2, holder, position);
					} else if ("查看".equals(text)) {
						Log.i("guidePosition", "position:"+position+"adapter");
						seeGuideFile(guideV2, holder);
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void seeGuideFile(GuideV2 guideV2,final ViewHolder holder) {
		try {
			GuideV2 queryGuideV2 = mBusiness.queryGuideV2(mUserId, guideV2.getGuideId());
			// The stored database path is opened, not the computed path. A missing record or file
			// resets the row to "下载".
			if (queryGuideV2 != null && new File(queryGuideV2.getPath()).exists()) {
				read(queryGuideV2.getPath());
			} else {
				holder.download_tv.setText("下载");
				holder.download_tv.setTextColor(0xFF2280FF);
				holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
				Toast.makeText(mContext, "源文件已被删除", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void downloadGuide(GuideV2 guideV2, final ViewHolder holder, final int position) {
		// On Android 13 and later, no storage-permission check is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				|| ContextCompat.checkSelfPermission(
						mContext,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
			// 2: 游客
			if (spu.loadIntPrefer("isTourist") == 2) {
				Toast.makeText(mContext, "游客请先注册",
						Toast.LENGTH_SHORT).show();

				final Activity activity = mContext;
				Bundle bundle = new Bundle();
				bundle.putBoolean("isReLogin", true);
				FeatureRouter.getInstance().startFeatureComponent(activity, "/login", bundle);
				activity.finish();
				return;
			}

			// The "等待下载" label blocks further taps until a result message resets or replaces it.
			holder.download_tv.setText("等待下载");
			holder.download_tv.setTextColor(0xFF2280FF);
			holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
			judgmentNetWork(holder.download_tv, position, guideV2);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示").setMessage("下载功能需要保存文件到本地, 需要访问“存储”权限，是否允许?")
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The request result goes to the activity's callback with
							// REQ_CODE_DOWNLOAD_PERMISSION; this method does not start the
							// download afterwards.
							ActivityCompat.requestPermissions(mContext, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									REQ_CODE_DOWNLOAD_PERMISSION);

						}
					}).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
			
		}
	}

	/**
	 * 
	 * 阅读PDF
	 * 
	 * */
	private void read(String path) {
		try {
			File file = new File(path);
			Intent intent = OpenFiles.getPdfFileIntent(mContext,file);
			// If startActivity throws, for example because no app can handle the PDF intent, the
			// catch shows a toast.
			mContext.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void judgmentNetWork(final TextView mDownload_tv, final int position, final GuideV2 guideV2) {
		// Any state other than 1, 0 or -1 leaves the label at "等待下载".
		int networkState = NetworkDetector.note_Intent(mContext);
		switch (networkState) {
		case 1:// 表示网络连接
			competence(mUserId, position, guideV2);
			break;

		case 0:// 表示网络未连接
			mDownload_tv.setText("下载");
			mDownload_tv.setTextColor(0xFF2280FF);
			mDownload_tv.setBackgroundResource(R.drawable.clinical_item_btn);

			Toast.makeText(mContext, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
			break;

		case -1:// 表示为其他连接
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
			builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							competence(mUserId, position, guideV2);
						}
					});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					mDownload_tv.setText("下载");
					mDownload_tv.setTextColor(0xFF2280FF);
					mDownload_tv.setBackgroundResource(R.drawable.clinical_item_btn);
				}
			});
			builder.create().show();
			break;
		}
	}

	/**
	 * 
	 * 下载权限判断
	 * 
	 * */
	private void competence(final int userId, final int position, final GuideV2 guideV2) {
		// Guides with fromType 0 skip the server quota check and go straight to the allow message.
		if (guideV2.getFromType()==0){
			handleMsg(position, 0, WHAT_DOWNLOAD_ALLOW);
		}else {
			// The quota check runs off the main thread. Its result reaches the row only through
			// handleMsg.
			new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						boolean isDownload = mBusiness
								.competence(userId);
						if (isDownload) {
							handleMsg(position, 0, WHAT_DOWNLOAD_ALLOW);
						} else {
							handleMsg(position, 0, WHAT_DOWNLOAD_LIMITED);
						}
					} catch (Exception e) {
						// An exception is reported as -1, so the row returns to "下载" and shows
						// "下载失败".
						handleMsg(position, 0, -1);
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 
	 * 发送下载的结果
	 * 
	 * */
	private void handleMsg(int index, int progress, int what) {
		// index and progress travel in the data Bundle, and msg.what carries the outcome code.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("progress", progress);
		msg.setData(bundle);
		msg.what = what;
		handler.sendMessage(msg);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		int position = msg.getData().getInt("index");
		int visibleIndex = mListView.getFirstVisiblePosition();
		int childIndex;
		if(isListView){
			// Example: with first visible position 10 and item position 12, the child is 2 in list
			// mode and 3 otherwise.
			childIndex = position - visibleIndex;
		}else{
			childIndex = position + 1- visibleIndex;
		}
		// Rows scrolled off screen get no label update; their label is rebuilt from disk state the
		// next time getView binds them.
		View convertView = childIndex < 0 ? null : mListView.getChildAt(childIndex);
		if(convertView == null){
			// Off-screen rows still start an allowed download and record a finished one. Progress,
			// failure and quota messages are dropped for them.
			if(msg.what == WHAT_DOWNLOAD_ALLOW){
				manager.start(mUserId, position, mGuideV2s.get(position));
			} else if(msg.what == 2){
				notifyDownloaded(mGuideV2s.get(position));
			}
			return;
		}
		if(convertView != null){
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			switch (msg.what) {
			case 1:// 下载进度
				int progress = msg.getData().getInt("progress");
				holder.download_tv.setText(progress + "%");
				holder.download_tv.setTextColor(0xFF2280FF);
				holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
				break;
			
			case 2:// 下载成功
				holder.download_tv.setText("查看");
				// A finished download uses a green label, which differs from the blue that
				// buttonBuild uses for "查看".
				holder.download_tv.setTextColor(0xFF90C934);
				holder.download_tv.setBackgroundResource(R.drawable.clinical_item_green_btn);
				notifyDownloaded(mGuideV2s.get(position));
				break;
			case -1:// 下载失败
				holder.download_tv.setText("下载");
				holder.download_tv.setTextColor(0xFF2280FF);
				holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			case WHAT_DOWNLOAD_LIMITED:
				Toast.makeText(mContext, "下载已超限额",Toast.LENGTH_SHORT).show();
				holder.download_tv.setText("下载");
				holder.download_tv.setTextColor(0xFF2280FF);
				holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
				break;
			case WHAT_DOWNLOAD_ALLOW:
				GuideV2 guide = mGuideV2s.get(position);
				manager.start(mUserId,position,guide);
				break;
			default:
				break;
			}
		}

	}

	private void notifyDownloaded(final GuideV2 guideV2) {
		// The download is recorded, whether or not its row is on screen.
		final String path = GuideV2DownloadManager.getDownloadPDFFilePath(mContext, guideV2);
		guideV2.setPath(path);
		guideV2.setUserId(mUserId);
		try {
			GuideV2 guideV2Entity = mBusiness.queryGuideV2(mUserId, guideV2.getGuideId());

			String historyDownloadPath = null;
			if(guideV2Entity != null){
				historyDownloadPath = guideV2Entity.getPath();
			}


			if (guideV2Entity == null) {
				guideV2.setLocalType(2);
				mBusiness.insertGuideV2(guideV2);
			} else if(guideV2Entity.getLocalType() == 1){
				guideV2.setLocalType(3);
				mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
			} else {
				//相同的指南Id更新路径
				if(historyDownloadPath != null){
					if(!historyDownloadPath.equals(path)){
						mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This local broadcast tells other listeners that the download list has changed. It is
		// sent even if the database update failed.
		Intent downloadIntent = new Intent("guidev2.download.update");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(downloadIntent);
		// The count update goes to the server on its own thread, and a failure there is only
		// printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mBusiness.accumulation2Http(mUserId, mToken,
							guideV2.getGuideId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// Returns false when the context or list is missing or the list has no window token,
		// meaning it is not attached to a window.
		if(mContext == null || mListView == null ||mListView.getWindowToken() == null){
			return false;
		}
		return true;
	}

	/**
	 * The constructor registers this receiver, and nothing in this adapter unregisters it.
	 */
	public GuideV2UpdateReceiver getGuideV2UpdateReceiver() {
		return guideV2UpdateReceiver;
	}

	//定义接口
	public interface GuideItemListener {
		void guideItemClickDownload(int position);
	}

	public void setGuideItemListener(GuideItemListener l) {
		this.mGuideItemListener = l;
	}

	public void setmGuideV2s(List<GuideV2> guides){
		// Only the reference changes, with no notifyDataSetChanged. Positions in queued messages
		// are looked up in whichever list is current when they are handled.
		this.mGuideV2s = guides;
	}
}
