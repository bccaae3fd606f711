/*
 * Lists downloadable medical guide PDFs, one row per MedicalGuideDownload, with a button whose
 * text ("下载", "等待下载", a percentage or "查看") is both the shown state and what a click acts on. A
 * tap on "下载" checks for a guest user, the network type and, for non-zero types, the user's quota,
 * then asks the shared MedicalGuideDownloadManager to fetch the file; the manager reports back
 * through progress, success and faild. Each state change, from worker threads or manager
 * callbacks, goes through handleMsg into processHandlerMessage on the handler's thread, which
 * finds the row through the ListView given to setListView. A finished download is recorded in
 * MedicalGuideBusiness and counted on the server, and "查看" opens the cached PDF.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MedicalGuideDownloadManager;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;

public class MedicalGuideDownloadAdapter extends BaseAdapter implements MedicalGuideDownloadManager.MedicalGuideDownloadListener, WeakHandler.MessageProcessor{
	private Context context;
	private int userId;
	private String token;
	private LayoutInflater inflater;
	private ArrayList<MedicalGuideDownload> downloads = new ArrayList<MedicalGuideDownload>();
	private Handler handler = new WeakHandler(this);
	private MedicalGuideBusiness business;
	private MedicalGuideDownloadManager manager;
	private ListView listView;
	/**
	 * Section id of the row bound most recently in getView; manager callbacks whose catalogID
	 * differs are ignored.
	 */
	private int catalogID;
	
	/** For the signed-in user, whose token is read from the saved preferences. */
	public MedicalGuideDownloadAdapter(Context context,int userId,ArrayList<MedicalGuideDownload> downloads,MedicalGuideBusiness business) {
		this(context, userId, SharedPreferenceUtil.getInstance(context).loadStrPrefer("token"), downloads, business);
	}

	public MedicalGuideDownloadAdapter(Context context,int userId,String token,ArrayList<MedicalGuideDownload> downloads,MedicalGuideBusiness business) {
		this.context = context;
		// A detached placeholder with no window token, so canProcessHandlerMessage returns false
		// until setListView supplies the list that actually shows this adapter.
		listView = new ListView(context);
		inflater = LayoutInflater.from(context);
		this.userId = userId;
		this.token  = token;
		this.downloads = downloads;
		this.business = business;
		manager = MedicalGuideDownloadManager.getInstance();
		// Registers this adapter to receive the manager's progress, success and failure callbacks.
		manager.setListener(this);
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
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if(convertView==null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.clinical_download_list_item, null);
			holder.name = (TextView) view.findViewById(R.id.download_list_item_name);
			holder.downloads = (TextView) view.findViewById(R.id.download_list_item_downloads);
			holder.down = (TextView) view.findViewById(R.id.download_list_item_down);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
			view = convertView;
		}
		// Overwritten on every bind, so it follows whichever row was drawn last.
		catalogID = downloads.get(position).getSectionId();
		final MedicalGuideDownload beanDown = downloads.get(position);
		final TextView downButton = holder.down;
		holder.name.setText(beanDown.getName());
		holder.downloads.setText(beanDown.getDownloads()+"人下载");
		try {
			MedicalGuideArticle beanAtc = business.queryArticle(beanDown.getName());
			// Cached file location, e.g. a download named "A" maps to
			// <cache>/medicalGuidePDF/A.pdf; the same formula is used again when a download
			// succeeds.
			String pdfPath = FileSDcard.getDiskCacheDir(context, "medicalGuidePDF", "")
			.getAbsolutePath()+File.separator+beanDown.getName()+".pdf";
			if(!(new File(pdfPath)).exists()){
				holder.down.setText("下载");
			}else{
				// The file is on disk but no record with this name exists, so one is inserted to
				// let the "查看" click find the path later.
				if(beanAtc==null||!beanDown.getName().equals(beanAtc.getName())){
					beanAtc = new MedicalGuideArticle();
					beanAtc.setName(beanDown.getName());
					beanAtc.setPath(pdfPath);
					beanAtc.setSectionId(beanDown.getSectionId());
					beanAtc.setSectionName(beanDown.getSectionName());
					business.insertArticle(beanAtc);
				}
				holder.down.setText("查看");
			}
			// The click acts on the button's current text, not on stored state, so the label must
			// always be kept in step with the file and download state.
			holder.down.setOnClickListener(v -> {
                if("下载".equals(downButton.getText().toString().trim())){
                    // A userId of 0 is treated as a guest: the user is sent to the "/login" route
                    // with isReLogin and the current screen is closed, so context must be an
                    // Activity here.
                    if(userId==0){
                        Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                        Activity act = (Activity) context;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isReLogin",true);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/login",bundle);
                        act.finish();
                    }else{
                        // Changing the label means further taps no longer match "下载" and cannot
                        // queue the same download twice.
                        downButton.setText("等待下载");
                        judgmentNetWork(downButton,position,beanDown);
                    }
                }else if("查看".equals(downButton.getText().toString().trim())){
                    try {
                        MedicalGuideArticle article = business.queryArticle(beanDown.getName());
                        // The record and the file are checked again at click time; if the PDF was
                        // removed the row falls back to "下载".
                        if(article!=null&&(new File(article.getPath())).exists()){
                            read(article.getPath());
                        }else{
                            downButton.setText("下载");
                            Toast.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Caches the row's three text views and is stored as the row view's tag.
	 */
	private final class ViewHolder {
		private TextView name;
		private TextView downloads;
		private TextView down;
	}

	@Override
	public void progress(int current, int max,int index,int catalogID) {
		if(catalogID!=this.catalogID) return;
		// Integer arithmetic, e.g. current 512, max 2048 gives 25. max must be non-zero. The
		// multiplication is done in long so large files do not overflow.
		int progress = (int)(((long)current*100)/max);
		// A computed value above 100 is shown as 98; only the success message switches the label
		// to "查看".
		if(progress>100) progress = 98;
		handleMsg(index,progress,1);
	}

	@Override
	public void success(int index,int catalogID) {
		if(catalogID!=this.catalogID) return;
		handleMsg(index,0,2);
	}

	@Override
	public void faild(int index,int catalogID) {
		if(catalogID!=this.catalogID) return;
		handleMsg(index,0,-1);
	}
	
	/**
	 * Must be given the ListView displaying this adapter, because processHandlerMessage finds rows
	 * through it and canProcessHandlerMessage checks its window.
	 */
	public void setListView(ListView listView){
		this.listView = listView;
	}
	
	private void judgmentNetWork(final TextView btn,final int index,final MedicalGuideDownload beanDown){
		// -1 shows a mobile-data confirmation dialog, 0 resets the label and reports no network, 1
		// continues straight to the quota check.
		final int networkConnect = NetworkDetector.note_Intent(context);
		switch(networkConnect){
		case -1:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
			builder.setPositiveButton("确定", (dialog, which) -> competence(context, userId,index,beanDown));
			builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
                btn.setText("下载");
            });
			builder.create().show();
			break;
		case 0:
			btn.setText("下载");
			Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			competence(context, userId,index,beanDown);
			break;
		}
	}
	
	private void competence(Context context,final int userId,final int index,final MedicalGuideDownload beanDown){
		// Type 0 starts at once; any other type first asks business.competence on a background
		// thread, posting 3 to start, 0 when over quota or -1 on an exception.
		if(beanDown.getType()==0){
			handleMsg(index,0,3);
		}else{
			new Thread(() -> {
                try {
                    if(business.competence(userId)){
                        handleMsg(index,0,3);
                    }else{
                        handleMsg(index,0,0);
                    }
                } catch (Exception e) {
                    handleMsg(index,0,-1);
                    e.printStackTrace();
                }
            }).start();
		}
	}
	
	/**
	 * Message codes: -1 failed, 0 over quota, 1 progress, 2 finished, 3 start download; index is
	 * the adapter position, progress is used only by code 1.
	 */
	private void handleMsg(int index,int progress,int what){
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("progress",progress);
		msg.setData(bundle);
		msg.what = what;
		handler.sendMessage(msg);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		Bundle bundle = msg.getData();
		int index = bundle.getInt("index");
		int visibleFirstIndex = listView.getFirstVisiblePosition();
		// index is the adapter position. For example, index 5 with first visible 3 gives child 3.
		// Rows that are not on screen get no label update, but start requests (3) and finish
		// bookkeeping (2) still run.
		int itemIndex = index - visibleFirstIndex + 1;
		View item = itemIndex < 0 ? null : listView.getChildAt(itemIndex);
		if(item!=null || msg.what==2 || msg.what==3){
			ViewHolder holder = item == null ? null : (ViewHolder) item.getTag();
			switch (msg.what) {
				case -1:
					holder.down.setText("下载");
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(context, "下载已超限额", Toast.LENGTH_SHORT).show();
					holder.down.setText("下载");
					break;
				case 1:
					int progress = msg.getData().getInt("progress");
					holder.down.setText(progress + "%");
					break;
				case 2:
					if(holder!=null) holder.down.setText("查看");
					// Rebuilds the record with the same path formula as getView and inserts it
					// only when no record with this name exists, so repeated success messages add
					// no duplicates.
					MedicalGuideDownload beanDown = downloads.get(index);
					String name = beanDown.getName();
					String pdfPath = FileSDcard.getDiskCacheDir(context, "medicalGuidePDF", "")
					.getAbsolutePath()+File.separator+beanDown.getName()+".pdf";
					MedicalGuideArticle beanAtc = new MedicalGuideArticle();
					beanAtc.setName(name);
					beanAtc.setPath(pdfPath);
					beanAtc.setSectionId(beanDown.getSectionId());
					beanAtc.setSectionName(beanDown.getSectionName());
					try {
						if(business.queryArticle(name)==null) business.insertArticle(beanAtc);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reports the completed download to the server off the handler's thread; a
					// failure is only logged and the row still shows "查看".
					new Thread(() -> {
                        try {
                            business.accumulation2Http(userId, token, beanDown.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
					break;
				case 3:
					MedicalGuideDownload beanDown1 = downloads.get(index);
					// The row index travels with the request so later manager callbacks can name
					// the same row.
					manager.start(context, userId,index,beanDown1);
					break;
			}
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// True only while a context and list exist and the list is attached to a window.
		if (context != null && listView != null && listView.getWindowToken() != null)
			return true;
		return false;
	}
	
	/**
	 * Replaces the backing list; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void setDownloads(ArrayList<MedicalGuideDownload> downloads) {
		this.downloads = downloads;
	}

	/**
	 * Opens the PDF through an intent from OpenFiles; any exception, such as no app able to view
	 * PDFs, is shown as a toast.
	 */
	private void read(String path){
		try {
			Intent intent = OpenFiles.getPdfFileIntent(new File(path));
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
