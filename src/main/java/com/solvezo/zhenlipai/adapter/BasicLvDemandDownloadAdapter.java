/*
 * Lists downloadable demand files with title, duration or size, and a text button whose label both
 * shows and drives the row's state: 下载 starts a download, 删除 removes the local copy, and 等待下载 or a
 * percentage means a download is under way. Downloads run through the shared
 * DemandFileDownloadManager with this adapter registered as its listener; the callbacks post
 * Messages to the handler, which updates the visible row and, on success, records the local path
 * through BasicLevelBusiness. getView, the handler and judgmentNetWork all derive the on-disk path
 * from localFileName.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.utils.common.DemandFileDownloadManager;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 适配器 应用于 list Listview
 */
public class BasicLvDemandDownloadAdapter extends BaseAdapter implements
		DemandFileDownloadManager.DemandDownloadListener {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty ListView built in the constructor; until setListView supplies the one on
	 * screen, getChildAt finds no rows and handler updates change no view.
	 */
	private ListView listView;
	private List<BasicLvDemandFile> list = new ArrayList<BasicLvDemandFile>();

	private DemandFileDownloadManager manager;

	private BasicLevelBusiness basicLevelBusiness;
	/** 是否显示 下载状态相关信息 */
	private boolean showDownloadState;
	/** Indexes of rows whose download was started here and has not yet finished. */
	private Set<Integer> downloading = new HashSet<Integer>();

	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that builds the
	 * adapter, and view changes run there. Message what: 1 progress, 2 success, -1 failure; the
	 * row index travels in the Bundle.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int index = msg.getData().getInt("index");
			// Success and failure both end the download, so the row leaves the downloading set
			// before the visibility check.
			if (msg.what == 2 || msg.what == -1) {
				downloading.remove(index);
			}
			if (msg.what == -1) {
				// On failure the partial file at the row's path is removed even if the row is off
				// screen, so a later getView shows 下载 rather than 删除.
				String folder = StringConstant.DEMANDFILE();
				String fileName = localFileName(list.get(index));
				String path = FileSDcard.path(folder, fileName);
				File file = new File(path);
				if (file.exists()){
					FileSDcard.DeleteFolder(path);
				}
			}
			int visiblePos = listView.getFirstVisiblePosition();
			// The ListView's children are only the visible rows: with index 12 and first visible
			// position 10, child 2 is updated.
			int offset = index - visiblePos;
			// Only rows currently on screen are updated. Apart from the partial-file cleanup on
			// failure, an event for an off-screen row is dropped, including the database write on success.
			if (offset >= 0) {
				View view = listView.getChildAt(offset);
				if (view != null) {
					ViewHolder holder = (ViewHolder) view.getTag();
					switch (msg.what) {
					// 更新进度
					case 1:
						int progress = msg.getData().getInt("progress");
						holder.tv3.setText(progress + "%");
						break;
					// 下载成功
					case 2:
						holder.tv3.setText("删除");
						BasicLvDemandFile bfBean = list.get(index);

							try {

							// Any earlier record for this id is deleted first, so the insert below
							// leaves one record carrying the new local path.
							if (basicLevelBusiness.queryFile2db(list.get(index).getId())!=null){
								basicLevelBusiness.deleteFile2db(list.get(index).getId());
							}
							String folder = StringConstant.DEMANDFILE();
							String fileName = localFileName(list.get(index));
							// 本地存储路径
							String localPath = FileSDcard.path(folder, fileName);
							bfBean.setLocalPath(localPath);
							basicLevelBusiness.insertFile2db(bfBean);
							} catch (Exception e) {
								e.printStackTrace();
							}

						break;
					// 下载失败
					case -1:
						// The label returns to 下载 so the button can start a new attempt.
						holder.tv3.setText("下载");
						Toast.makeText(context , "下载失败",Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
		}
	};

	public BasicLvDemandDownloadAdapter(Context context, List<BasicLvDemandFile> list,BasicLevelBusiness basicLevelBusiness) {
		this.context = context;
		this.listView = new ListView(context);
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.basicLevelBusiness = basicLevelBusiness;

		// The manager is a shared instance; registering this adapter routes download events into
		// progress, success and faild.
		manager = DemandFileDownloadManager.getInstance();
		manager.setListener(this);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setList(List<BasicLvDemandFile> list) {
		this.list = list;
	}

	/**
	 * true shows size and the action button and hides duration; false shows duration only. Takes
	 * effect on the next getView.
	 */
	public void setArg(boolean arg) {
		this.showDownloadState = arg;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basiclv_demand_download_item, null);
			holder.tv0 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv0);
			holder.tv1 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Captured as finals for the click listener; each bind installs a new listener, so a
		// recycled row acts on the item it currently shows.
		final int index = position;
		final TextView btn = holder.tv3;

		final BasicLvDemandFile basicLvDemandFile = list.get(position);
		String title = basicLvDemandFile.getTitle();
		holder.tv0.setText(title);
		//时长
		String s = basicLvDemandFile.getDuration();
		// Duration is expected as "HH:MM:SS[.fff]". Minutes, hours counted in, win when above zero:
		// "00:05:30" gives "5分钟" and "01:05:00" gives "65分钟". Otherwise seconds are used without
		// the fraction: "00:00:42.5" gives "42秒". A one-digit minutes field from 1 to 9 fails
		// substring(1, 2).
		if(null != s && s.length() > 0){
			String[] ss = s.split(":");
			String time = "";
			int min = Integer.parseInt(ss[0]) * 60 + Integer.parseInt(ss[1]);
			if(min>0){
				if(min>9){
					time = min + "分钟";
				}else{
					time = ss[1].substring(1, 2) + "分钟";
				}

			}else{
				if(ss[2].contains(".")){
					String[] sss = ss[2].split("\\.");
					time = sss[0] + "秒";
				}else{
					time = ss[2] + "秒";
				}
			}
			holder.tv1.setText(time);
		}

		//大小

		int s1 = basicLvDemandFile.getSize();
		// Bytes to mebibytes, rounded half up to one decimal: 1,572,864 bytes gives "1.5M", and
		// 1,000,000 bytes (0.954) gives "1.0M".
		float size = s1 * 1.0f / (1024 * 1024);
		BigDecimal bd = new BigDecimal(size);
		size = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		holder.tv2.setText(String.valueOf(size) + "M");

		if (showDownloadState) {
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.VISIBLE);
			holder.tv3.setVisibility(View.VISIBLE);
		} else {
			holder.tv1.setVisibility(View.VISIBLE);
			holder.tv2.setVisibility(View.GONE);
			holder.tv3.setVisibility(View.GONE);
		}

		try {
			String folder = StringConstant.DEMANDFILE();
			String fileName = localFileName(basicLvDemandFile);
			// 本地存储路径
			String localPath = FileSDcard.path(folder,fileName);
			File file = new File(localPath);
			// The file on disk decides the label unless this row's download is still running. If the
			// file exists without a database record, one is inserted so that delete can find its path later.
			if (!file.exists()) {
				holder.tv3.setText("下载");
			} else if (downloading.contains(position)) {
				holder.tv3.setText("等待下载");
			} else {
				//检测数据库里是否有这个文件
				if (basicLevelBusiness.queryFile2db(basicLvDemandFile.getId())==null){
					basicLvDemandFile.setLocalPath(localPath);
					basicLevelBusiness.insertFile2db(basicLvDemandFile);
				}

				holder.tv3.setText("删除");
				}

			// The click is decided by the current label text, not by stored state; any other
			// label, such as 等待下载 or a percentage, makes the click do nothing.
			holder.tv3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if ("下载".equals(btn.getText().toString().trim())){

						// Set before the network check, so a second tap while the dialog is shown
						// matches neither label and is ignored.
						btn.setText("等待下载");

						judgmentNetWork(btn,index,basicLvDemandFile);

					}else if ("删除".equals(btn.getText().toString().trim())){
						//文件存在并且删除成功
						try {
							// The path to delete comes from the database record, not from
							// localFileName; the label turns to 下载 even when no record or file was
							// found.
							BasicLvDemandFile bfBean = basicLevelBusiness.queryFile2db(basicLvDemandFile.getId());
							if (bfBean!=null && new File(bfBean.getLocalPath()).exists()) {
								delete(bfBean);
							}
							btn.setText("下载");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// If building the path or the database work throws, the button is blanked and made
			// inert for this bind.
			holder.tv3.setText("");
			holder.tv3.setOnClickListener(null);
		}

		return convertView;
	}

	// 监听

	@Override
	public void progress(int pos, int total, int index) {
		// Integer percent. A total of zero throws ArithmeticException. Values above 100 show as 98,
		// and 0 or negative values send no update.
		int progress = (int) ((long) pos * 100 / total);
		if (progress > 100) {
			progress = 98;
		}
		if (progress > 0)
			handleMsg(1, index, progress);
	}

	@Override
	public void success(int index) {
		handleMsg(2, index, 0);
	}

	@Override
	public void faild(int index) {
		handleMsg(-1, index, 0);
	}

	/**
	 * 通知更新 UI
	 */
	private void handleMsg(int code, int index, int progress) {
		// Each call builds a fresh Message whose Bundle keys match the ones the handler reads
		// back.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("progress", progress);
		msg.setData(bundle);
		msg.what = code;
		handler.sendMessage(msg);
	}

	/**
	 * 判断 网络 进行 下载 | 提示
	 */
	private void judgmentNetWork(final TextView btn,final int index, final BasicLvDemandFile basicLvDemandFile ) {
		String folder = StringConstant.DEMANDFILE();
		String fileName = localFileName(basicLvDemandFile);
		// 本地存储路径
		final String localPath = FileSDcard.path(folder,fileName);
		// The result picks the path: -1 asks for confirmation with the non-Wifi warning before
		// starting, 0 resets the label and shows a network error toast, 1 starts at once; any
		// other value starts nothing and leaves 等待下载 showing.
		switch (NetworkDetector.note_Intent(context)) {
		case -1: {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Marked as downloading before start; the handler clears the mark on
							// success or failure.
							downloading.add(index);
							manager.start(index, basicLvDemandFile, localPath);
						}

					});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					btn.setText("下载");
				}
			});
			dialog.create().show();
		}
			break;
		case 0:
			btn.setText("下载");
			Toast.makeText(context , "操作失败，请检查网络设置。",Toast.LENGTH_SHORT).show();
			break;
		case 1:
			downloading.add(index);
			manager.start(index, basicLvDemandFile, localPath);
			break;
		}
	}

	/**
	 * 本地文件名（标题 + 扩展名，仅保留最后一级名称）
	 */
	private static String localFileName(BasicLvDemandFile basicLvDemandFile) {
		// The extension is the text after the URL's last dot and the name is the title plus that
		// extension; getName keeps only the part after the last separator, e.g. title "a/Lesson"
		// with URL "x/v.mp4" gives "Lesson.mp4".
		String[] urlParts = basicLvDemandFile.getUrl().split("\\.");
		String fileName = basicLvDemandFile.getTitle() + "." + urlParts[urlParts.length - 1];
		return new File(fileName).getName();
	}

	/**
	 * 删除文件
	 */
	private void delete(BasicLvDemandFile basicLvDemandFile) {
		// The file is removed first; an exception from deleting the database record is logged and
		// not passed on.
		FileSDcard.DeleteFolder(basicLvDemandFile.getLocalPath());
		try {
			basicLevelBusiness.deleteFile2db(basicLvDemandFile.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final class ViewHolder {

		/**
		 * tv0 title, tv1 duration, tv2 size, tv3 action button.
		 */
		private TextView tv0;
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;

	}
}
