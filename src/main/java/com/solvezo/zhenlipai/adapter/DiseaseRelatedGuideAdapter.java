/*
 * Lists disease-related guides as PDF rows, each with a button whose label is also its state: "下载"
 * starts a download, "查看" opens the local file, and a percentage shows progress. Each guide's
 * local path is its id plus ".pdf" inside saveFolder. Download events from the ListDownloadManager
 * singleton come in through progress, success and faild. Each is packed into a Message and posted
 * to the Handler. The Handler deletes partial files on failure, updates the row when it is visible
 * and records finished downloads through SkinDiseaseBusiness. Opening a file checks both the
 * business record and the file on disk.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ListDownloadManager;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.util.ArrayList;

public class DiseaseRelatedGuideAdapter extends BaseAdapter implements
		ListDownloadManager.DownloadListener {
	private Context context;
	/**
	 * Placeholder until setListView supplies the real list; the handler looks up visible rows
	 * here, and a bare new ListView has no children, so no row is updated.
	 */
	private ListView listView;
	private LayoutInflater inflater;
	private ArrayList<DiseaseRelatedGuide> downloads = new ArrayList<DiseaseRelatedGuide>();
	private int userId;
	/**
	 * Subfolder name used both to build saveFolder and as the folder argument to manager.start, so
	 * the paths derived here match where downloads go.
	 */
	final String LASTFILENAME = "relatedGuide";
	private ListDownloadManager manager;
	private SkinDiseaseBusiness business;
	/**
	 * Chooses how the handler maps a list index to a child view: a direct offset when true, one
	 * extra child when false.
	 */
	private boolean isListView;
	String saveFolder = FileSDcard.getSDCardDir(context, "ZhenLiPai",
			LASTFILENAME).getAbsolutePath();

	public DiseaseRelatedGuideAdapter(Context context, int userId,
			ArrayList<DiseaseRelatedGuide> downloads,
			SkinDiseaseBusiness business, boolean isListView) {
		super();
		this.context = context;
		this.userId = userId;
		this.listView = new ListView(context);
		inflater = LayoutInflater.from(context);
		this.downloads = downloads;
		setLocalpath();
		this.business = business;
		this.isListView = isListView;
		// Registers this adapter for progress, success and failure callbacks from the shared
		// download manager.
		manager = ListDownloadManager.getInstance();
		manager.setListener(this);
	}

	/**
	 * 设置本地路径
	 */
	void setLocalpath() {
		// Mutates the given items in place; for example id "12" gets saveFolder + "/12.pdf". A
		// null or empty list is left untouched.
		if (downloads != null && downloads.size() > 0) {
			for (int i = 0; i < downloads.size(); i++) {
				String filePath = saveFolder + File.separator
						+ downloads.get(i).getId() + ".pdf";
				downloads.get(i).setLocalPath(filePath);
			}
		}
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Replaces the list and re-derives local paths but does not refresh the view itself.
	 */
	public void setDownloads(ArrayList<DiseaseRelatedGuide> downloads) {
		this.downloads = downloads;
		setLocalpath();
	}

	@Override
	public int getCount() {
		return downloads.size();
	}

	@Override
	public Object getItem(int arg0) {
		return downloads.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		// Recycled rows reuse their ViewHolder from the tag; only new rows are inflated and looked
		// up.
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = inflater.inflate(R.layout.disease_related_guide_item, null);
			holder.name = (TextView) arg1
					.findViewById(R.id.download_list_item_name);
			holder.downloads = (TextView) arg1
					.findViewById(R.id.download_list_item_downloads);
			holder.down = (TextView) arg1
					.findViewById(R.id.download_list_item_down);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		final DiseaseRelatedGuide beanDown = downloads.get(arg0);

		// Final copies so the click listener built below can use the row's position, button and
		// item.
		final int index = arg0;
		final TextView btn = holder.down;

		if (beanDown != null) {
			// The name is hidden when the English name is the literal text "null" or empty; a null
			// name still shows.
			boolean flagName = false;
			if (beanDown.getEnglishName() != null
					&& (beanDown.getEnglishName().equals("null") || beanDown
							.getEnglishName().equals(""))) {
				flagName = true;
			}

			boolean flagChName = false;
			if (beanDown.getChineseName() != null
					&& (beanDown.getChineseName().equals("暂缺") || beanDown.getChineseName().equals(""))) {
				flagChName = true;
			}

			// Because of the non-null check first, this is true only for an empty-string URL; a
			// null URL leaves it false.
			boolean flagUrl = false;
			if (beanDown.getUrl() != null
					&& (beanDown.getUrl() == null || beanDown.getUrl().equals(
							""))) {
				flagUrl = true;
			}

			// 名称
			holder.name.setText(beanDown.getEnglishName());
			holder.downloads.setText(beanDown.getChineseName());
			// An empty Chinese name is shown as "暂缺"; flagChName is already true for it, so the
			// button is hidden too.
			if (beanDown.getChineseName() != null
					&& beanDown.getChineseName().equals("")) {
				holder.downloads.setText("暂缺");
			}
			// 如果name为空 则隐藏
			if (flagName) {
				holder.name.setVisibility(View.GONE);
			} else {
				holder.name.setVisibility(View.VISIBLE);
			}

			// The button is hidden when the Chinese name is missing or the URL is empty, so such
			// rows cannot be downloaded.
			if (flagChName || flagUrl) {
				holder.down.setVisibility(View.GONE);
			} else {
				holder.down.setVisibility(View.VISIBLE);
			}
		}

		try {

			// 查看sd卡是否已存在
			if (!new File(beanDown.getLocalPath()).exists()) {
				holder.down.setText("下载");
			} else {
				holder.down.setText("查看");
			}
			holder.down.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Only "下载" and "查看" react; while the label is "等待下载" or a percentage, taps do
					// nothing.
					if ("下载".equals(btn.getText().toString().trim())) {
						btn.setText("等待下载");
						judgmentNetWork(btn, index, beanDown);
					} else if ("查看".equals(btn.getText().toString().trim())) {

						try {
							// A stored record wins over the in-memory item, so its stored local
							// path is what gets checked and opened.
							DiseaseRelatedGuide bean = business
									.queryDiseaseRelatedGuideById(beanDown
											.getId());
							if (bean != null) {
								if (new File(bean.getLocalPath()).exists()) {
									read(bean.getLocalPath());
								} else {
									// The record exists but the file is gone: the record is
									// removed and the row reverts to "下载".
									business.deleteDiseaseRelatedGuide(beanDown
											.getId());
									btn.setText("下载");
									Toast toast = Toast
											.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT);
									if (!(toast instanceof Toast)) {
										toast.show();
									} else {
										VdsAgent.showToast(toast);
									}
								}

							} else if (bean == null) {
								// The file exists without a record: it is opened and then recorded
								// so later taps take the record path.
								if (new File(beanDown.getLocalPath()).exists()) {
									read(beanDown.getLocalPath());
									business.insertDiseaseRelatedGuide(beanDown);
								} else {
									btn.setText("下载");
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arg1;
	}

	private final class ViewHolder {
		private TextView name;
		private TextView downloads;
		private TextView down;
	}

	@Override
	public void progress(int current, int max, int index, String catalogId) {
		// Callbacks are acted on only while the index still points at the same guide id. For
		// example current 512, max 1024 gives 50; any value above 100 is shown as 98.
		if (index < downloads.size() && catalogId.equals(downloads.get(index).getId())) {
			int progress = (int) (current * 100L / max);
			if (progress > 100) {
				progress = 98;
			}
			handleMsg(1, index, progress);
		}

	}

	@Override
	public void success(final int index, final String catalogId, Object object) {
		// On an index/id mismatch the callback's object is forwarded as -2; the handler casts it
		// to DiseaseRelatedGuide and records it.
		if (index < downloads.size() && catalogId.equals(downloads.get(index).getId())) {
			handleMsg(2, index, 0);

		} else {
			handleMsg(-2, index, object);
		}
	}

	@Override
	public void faild(int index, String catalogId, Object obj) {
		// A mismatch goes out as -11 with the object, so the handler can still delete that item's
		// partial file.
		if (index < downloads.size() && catalogId.equals(downloads.get(index).getId())) {
			handleMsg(-1, index, 0);
		} else {
			handleMsg(-11, index, obj);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int index = msg.getData().getInt("index");
			// Example: index 7 with first visible position 5 gives child 2 in list mode and child
			// 3 otherwise.
			int position = listView.getFirstVisiblePosition();
			int location = 0;
			if (isListView) {
				location = index - position;
			} else {
				location = index - position + 1;
			}

			// A failed download's partial file is removed whether or not its row is on screen.
			if (msg.what == -1 || msg.what == -11) {
				try {
					// -1 takes the item from the current list; -11 uses the object sent by faild.
					DiseaseRelatedGuide failed = msg.what == -1 ? downloads.get(index) : (DiseaseRelatedGuide) msg.obj;
					if (new File(failed.getLocalPath()).exists()) {
						FileSDcard.DeleteFolder(failed.getLocalPath());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("Exception", "Exception=" + e.toString());
				}
			}
			// A negative location or a null child means the row is off screen; then no label
			// changes, and no record is inserted for 2 or -2 either.
			if (location >= 0) {
				View v = listView.getChildAt(location);
				if (v != null) {
					ViewHolder holder = (ViewHolder) v.getTag();
					switch (msg.what) {
					case 1:
						int progress = msg.getData().getInt("progress");
						holder.down.setText(progress + "%");
						break;
					case 2:
						holder.down.setText("查看");
						DiseaseRelatedGuide beanDown = downloads.get(index);
						try {
							// Marks the guide as downloaded so a later "查看" tap finds the record.
							business.insertDiseaseRelatedGuide(beanDown);
						} catch (Exception e) {
							e.printStackTrace();
							Log.d("Exception", "Exception=" + e.toString());
						}
						break;
					case -2:
						DiseaseRelatedGuide beanDownW = (DiseaseRelatedGuide) msg.obj;
						try {
							business.insertDiseaseRelatedGuide(beanDownW);
						} catch (Exception e) {
							e.printStackTrace();
							Log.d("Exception", "Exception=" + e.toString());
						}
						break;
					case -1:// 下载失败
						holder.down.setText("下载");
						Toast toast = Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast)) {
							toast.show();
						} else {
							VdsAgent.showToast(toast);
						}
						break;
					default:
						break;
					}
				}

			}
		}
	};

	/**
	 * 处理消息
	 * 
	 * @param what
	 * @param index
	 * @param progress
	 */
	private void handleMsg(int what, int index, int progress) {
		// Carries index and progress in the bundle; used for progress and matching success or
		// failure.
		Message msg = new Message();
		// 设置数据
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("progress", progress);
		msg.setData(bundle);
		// 设置标记
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 处理消息
	 * 
	 * @param what
	 * @param index
	 * @param obj
	 */
	private void handleMsg(int what, int index, Object obj) {
		// Carries only the index in the bundle, plus the callback object in msg.obj for the
		// handler to cast.
		Message msg = new Message();
		// 设置数据
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		msg.setData(bundle);
		// 设置标记
		msg.obj = obj;
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 检测网络
	 * 
	 * @param btn
	 * @param index
	 */
	private void judgmentNetWork(final TextView btn, final int index,
			final DiseaseRelatedGuide beanDown) {
		// 1 starts at once; -1 asks first, since the dialog warns the network is not Wifi and will
		// use mobile data; 0 resets the label and reports failure. Any other value leaves the
		// label at "等待下载".
		int netType = NetworkDetector.note_Intent(context);
		switch (netType) {
		case 1:
			manager.start(context, index, beanDown.getId(), beanDown.getUrl(),
					LASTFILENAME, beanDown);
			break;
		case -1:
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(DialogInterface arg0, int arg1) {
					VdsAgent.onClick(this, arg0, arg1);
					manager.start(context, index, beanDown.getId(),
							beanDown.getUrl(), LASTFILENAME, beanDown);
				}
			});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(DialogInterface arg0, int arg1) {
					VdsAgent.onClick(this, arg0, arg1);
					// Cancelling restores "下载" so the button can be tapped again.
					arg0.dismiss();
					btn.setText("下载");
				}
			});
			AlertDialog alert = dialog.create();
			if(alert instanceof AlertDialog){
				VdsAgent.showDialog(alert);
			}else{
				alert.show();
			}
			break;
		case 0:
			btn.setText("下载");
			Toast toast = Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
			break;
		}
	}

	/**
	 * 阅读
	 */
	private void read(String path) {

		// Any exception while building or launching the PDF intent, such as no app to handle it,
		// ends in the same no-reader toast.
		try {
			File file = new File(path);
			Intent intent = OpenFiles.getPdfFileIntent(file);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast toast = Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
			e.printStackTrace();
		}

	}
}
