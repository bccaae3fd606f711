/*
 * Lists a group's child documents as rows that either download or open a PDF kept in the app's
 * complianceTraining folder and named after the item's MediID. getView checks whether that file
 * exists, records its path on the bean, and picks a read or a download icon. A tap sends tourists
 * to login, opens an existing file in a PDF viewer, or calls judgmentNetWork to start a download
 * through CTDownloadManager. Each bind also registers a download listener. On the UI thread, that
 * listener opens a finished file and redraws the list, or deletes the file after a failure, and in
 * both cases dismisses the progress dialog.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CTDownloadManager;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandardChild;
import com.solvezo.zhenlipai.activity.init.LoginActivity;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CTStandardAdapter2 extends BaseAdapter {

	private Context mContext;
	private String filePath;
	private List<CTRuleOrStandardChild> mlist = new ArrayList<CTRuleOrStandardChild>();
	/**
	 * The manager is obtained through getInstance. The context is also cast to Activity in the
	 * click and callback code, so it must be an Activity.
	 */
	private CTDownloadManager downmanager;
	private SharedPreferenceUtil spu;
	/**
	 * There is one progress dialog per adapter. It is shown when a download starts and dismissed
	 * by the listener callbacks.
	 */
	private DefineProgressDialog progressDialog;
	public CTStandardAdapter2(Context mContext, List<CTRuleOrStandardChild> mlist) {
		super();
		this.mContext = mContext;
		this.mlist = mlist;
		downmanager = CTDownloadManager.getInstance(mContext);
		spu = SharedPreferenceUtil.getInstance(mContext);
		progressDialog = new DefineProgressDialog(mContext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_standard_item2, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_testname);
			holder.iv_download = (ImageView) convertView.findViewById(R.id.iv_download);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CTRuleOrStandardChild bean = mlist.get(position);
		holder.tvName.setText(bean.getGaugeTitle());

		//pdf保存地址
		String saveFolder = FileSDcard.getSDCardDir(mContext, "ZhenLiPai", "complianceTraining").getAbsolutePath();
		// A MediID of 42 gives <folder>/42.pdf. Because the name is the media id, the callbacks
		// can rebuild the same path from the id they receive.
		filePath = saveFolder + File.separator + bean.getMediID() + ".pdf";


		Log.i("filePath", ""+filePath);
		// An existing file marks the item as downloaded by storing its path on the bean. This
		// adapter sets that path but never clears it.
		if(new File(filePath).exists()) {
			bean.setPath(filePath);
			holder.iv_download.setImageResource(R.drawable.ct_standard_read);
		}else{
			holder.iv_download.setImageResource(R.drawable.ct_standard_download);
		}

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				
				// A stored value of 2 marks a tourist, who is sent to LoginActivity with isReLogin
				// instead of downloading or reading.
				if(spu.loadIntPrefer("isTourist")==2){ // 游客
					Activity act = (Activity)mContext;
					Intent it = new Intent(mContext,LoginActivity.class);
					it.putExtra("isReLogin", true);
					act.startActivity(it);
					return;
				}

				// A missing path means no file was found at bind time, so the tap downloads; this
				// includes the literal text null and the empty string. Any other path is opened
				// directly.
				if(bean.getPath() == null || bean.getPath().equals("null") || bean.getPath().equals("")){
					// 下载pdf
					judgmentNetWork(position, bean);

				}else{
					// 阅读pdf
					try{
						File file = new File(bean.getPath());
						Intent intent = OpenFiles.getPdfFileIntent(file);
						mContext.startActivity(intent);
					}catch(Exception e){
						Toast toast = Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
						e.printStackTrace();
					}

				}


			}
		});
		// A listener is registered on every bind, tying download results to this adapter's list
		// and dialog.
		downmanager.setListener(new CTDownloadManager.CTDownloadListener() {
			@Override
			public void progress(int index, int percent, int totalByte, String title) {

			}

			// The work is posted to the UI thread because it shows toasts, starts an activity and
			// calls notifyDataSetChanged.
			@Override
			public void success(int index, String path) {

				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Here path carries a media id. The result is applied only when index lies
						// inside this list and the item there has that MediID. Any other result
						// only closes the dialog.
						if(mlist.size()>index && mlist.get(index).getMediID().equals(path)){
							Toast toast = Toast.makeText(mContext, "下载成功！", Toast.LENGTH_SHORT);
							VdsAgent.showToast(toast);
							String filePath = FileSDcard.getSDCardDir(mContext, "ZhenLiPai", "complianceTraining").getAbsolutePath() + File.separator + path+".pdf";
							if(new File(filePath).exists()){
								try{
									File file = new File(filePath);
									Intent intent = OpenFiles.getPdfFileIntent(file);
									mContext.startActivity(intent);
								}catch(Exception e){
									Toast errorToast = Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT);
									VdsAgent.showToast(errorToast);
									e.printStackTrace();
								}
							}
							// Redrawing runs getView again, which now finds the file, stores its
							// path and switches the icon to read.
							notifyDataSetChanged();

						}
						// The dialog is closed even when the result matches no row in this list.
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
					}
				});
			}

			@Override
			public void faild(int index, String path) {

				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// Failure matches the item's MediID, as in the success callback. The file
						// removed is the one named after path.
						if(mlist.size()>index && mlist.get(index).getMediID().equals(path)){
							Toast toast = Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT);
							VdsAgent.showToast(toast);
							//下载失败，删除文件
							String filePath = FileSDcard.getSDCardDir(mContext, "ZhenLiPai", "complianceTraining").getAbsolutePath() + File.separator + path + ".pdf";
							if(new File(filePath).exists()) {
								FileSDcard.DeleteFolder(filePath);
							}
						}

						if(progressDialog!=null){
							progressDialog.dismiss();
						}
					}
				});
			}
		});

		return convertView;
	}
	
	private void judgmentNetWork(final int postion,final CTRuleOrStandardChild bean){
		
		// note_Intent gives 0 for no network, 1 for WLAN and -1 for mobile data. Any other value
		// matches no case, and nothing happens.
		switch (NetworkDetector.note_Intent(mContext)) {	// 网络状态判断
		case 0:// 网络不可用
			Toast toast = Toast.makeText(mContext, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
			break;
		case 1:// WLAN可用
			progressDialog.show();
			progressDialog.setMessage("下载中...");
			downmanager.start(postion, bean);
			break;
		case -1:// 手机网络可用
			// On mobile data the download waits for the user's confirmation; cancel only closes
			// the dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					VdsAgent.onClick(this, dialog, which);
					progressDialog.show();
					progressDialog.setMessage("下载中...");
					downmanager.start(postion, bean);
				}
			});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					VdsAgent.onClick(this, dialog, which);
					dialog.dismiss();
				}
			});
			AlertDialog alertDialog = dialog.create();
			VdsAgent.showDialog(alertDialog);
			break;
		}
	}

	class ViewHolder {
		RelativeLayout itemLayout;
		TextView tvName;
		ImageView iv_download;

	}
}
