/*
 * Lists downloadable clinic PDFs and drives each row's single text button through download and
 * view states. A row reads "下载" when no PDF named after the item exists in the clinicPDF cache
 * directory and "查看" when it does, and tapping it either starts a download through the shared
 * ClinicDownloadManager or opens the stored file. The adapter registers itself as that manager's
 * listener, and the progress, success and faild callbacks pass through handleMsg to the handler,
 * which updates the matching visible row on the main thread. setListView must be given the
 * ListView that shows the rows, because the handler finds a row's view through it.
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.utils.common.ClinicDownloadManager;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 *@Desc 下载adapter
 *
 */
public class ClinicDownloadAdapter extends BaseAdapter implements ClinicDownloadManager.ClinicDownloadListener{
    /**
     * Rows in display order; a row's index here is the index handed to the manager and returned in
     * its callbacks.
     */
    private ArrayList<ClinicDownload> downloads = new ArrayList<ClinicDownload>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Catalog id of the row bound most recently in getView; callbacks carrying a different catalog
     * id are ignored.
     */
    private int catalogID;
    private ClinicBusiness business;
    private ListView listView;
    private ClinicDownloadManager manager;
    
    public ClinicDownloadAdapter(Context context, ArrayList<ClinicDownload> downloads, ClinicBusiness bus) {
        this.context = context;
        // This new ListView is never attached or filled, so getChildAt on it finds no rows and the
        // handler changes nothing until setListView supplies the real list.
        this.listView = new ListView(context);
        this.inflater = LayoutInflater.from(context);
        this.downloads = downloads;
        this.business = bus;
        // The manager is obtained as a single shared instance and this adapter is set as its
        // listener, which is how the callbacks below reach it.
        this.manager = ClinicDownloadManager.getInstance();
        this.manager.setListener(this);
    }
    
    public void setListView(ListView listView){
    	this.listView = listView;
    }
    
	public void setDownloads(ArrayList<ClinicDownload> downloads) {
		this.downloads = downloads;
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

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        if(arg1 == null){
            holder = new ViewHolder();
            arg1 = inflater.inflate(R.layout.guide_data_list_item, null);
            holder.name = (TextView)arg1.findViewById(R.id.guide_tx01);
            holder.down = (TextView)arg1.findViewById(R.id.guide_down);
            arg1.setTag(holder);
        }else{
            holder = (ViewHolder)arg1.getTag();
        }
        catalogID = downloads.get(arg0).getCatalogId();
        final ClinicDownload beanDown = downloads.get(arg0);
        final int index = arg0;
        final TextView btn = holder.down;
        holder.name.setText(beanDown.getName());
        try {
            ClinicArticle beanArticle = business.queryArticle(beanDown.getName());
            // The expected file path is the cache directory plus the item name plus ".pdf"; the
            // handler rebuilds the same path on success and failure, so these places must stay in
            // step.
            String saveFile = FileSDcard.getDiskCacheDir(context, "clinicPDF", "").getAbsolutePath();
            String saveFilePath = saveFile+File.separator+beanDown.getName()+".pdf";
            File file = new File(saveFilePath);
            if(!file.exists()){
                holder.down.setText("下载");
            }else{
                // When the file exists but no article record with the same name does, a record
                // pointing at the file is inserted, so the "查看" branch can later find the path
                // through queryArticle.
                if(beanArticle==null||!beanDown.getName().equals(beanArticle.getName())){
                    ClinicArticle bean = new ClinicArticle();
                    bean.setName(beanDown.getName());
                    bean.setPath(saveFilePath);
                    business.insertArticle(bean);
                }
                holder.down.setText("查看");
            }
            holder.down.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// The button's current text is the row's state: after "等待下载" neither branch
                	// matches, so further taps do nothing until a callback sets the text again.
                	if("下载".equals(btn.getText().toString().trim())){
                		btn.setText("等待下载");
                		judgmentNetWork(index, beanDown);
                	}else if("查看".equals(btn.getText().toString().trim())){
                        try {
                            ClinicArticle bean = business.queryArticle(beanDown.getName());
                            read(bean.getPath());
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
    
    /**
     * 进度显示
     * */
    public void progress(final int count, final int sum, final int index, final int cataID) {
        if(cataID == catalogID){
            // For example, count 512 of sum 1024 gives 50. Anything above 100 is shown as 98, so
            // the row reads "查看" only after success. A sum of zero throws ArithmeticException.
            // count*100 is long arithmetic, so large files do not overflow.
            int c = (int) ((count*100L)/sum);
            if(c>100){
                c = 98;
            }
            handleMsg(1,index,c);
        }
    }
    
    /**
     * 成功
     * */
    public void success(final int index, final int cataID) {
        if(cataID == catalogID){
            handleMsg(2,index,0);
        }
    }
    
    /**
     * 错误
     * */
    public void faild(final int index, final int cataID) {
        if(cataID == catalogID){
            handleMsg(-1,index,0);
        }
    }
    
    /**
     * 通知handler处理, 这个方法一般会在子线程中通知, 因此会用到handler, 避免在子线程中操作UI
     * */
    private void handleMsg(final int what, final int index, final int progress) {
        // what is 1 for progress, 2 for success and -1 for failure; the handler switches on these
        // same values.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        bundle.putInt("progress",progress);
        msg.setData(bundle);
        msg.what = what;
        handler.sendMessage(msg);
    }
    
    /**
     * 改变主线程ui, 避免在子线程中操作UI
     * */
    @SuppressLint("HandlerLeak") 
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.getData().getInt("index");
            int startItem = listView.getFirstVisiblePosition();
            // The child index is the row index minus the first visible position plus one, so row 5
            // with row 3 first on screen maps to child 3; rows scrolled above the top give a
            // negative value and are skipped, and rows past the screen give null from getChildAt.
            int anchorItem = index - startItem + 1;
            if(anchorItem >= 0) {
                View layout = listView.getChildAt(anchorItem);
                if(layout != null){
                    ViewHolder holder = (ViewHolder)layout.getTag();
                    switch (msg.what) {
                        case 1:
                            int c = msg.getData().getInt("progress");
                            holder.down.setText(c+"%");
                            break;
                        case 2:
                            holder.down.setText("查看");
                            // The article record is inserted only if none exists for the name,
                            // since getView may already have inserted one for an existing file.
                            ClinicDownload beanDown = downloads.get(index);
                            String name = beanDown.getName();
                            String saveFile = FileSDcard.getDiskCacheDir(context, "clinicPDF", "").getAbsolutePath();
                            String saveFilePath = saveFile+File.separator+beanDown.getName()+".pdf";
                            ClinicArticle beanArticle = new ClinicArticle();
                            beanArticle.setName(name);
                            beanArticle.setPath(saveFilePath);
                            try {
                                ClinicArticle bean = business.queryArticle(name);
                                if(bean == null)
                                    business.insertArticle(beanArticle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case -1:
                            // Failure restores the download state and deletes any partly written
                            // PDF, so getView does not later treat it as a finished file.
                            holder.down.setText("下载");
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            String saveFile1 = FileSDcard.getDiskCacheDir(context, "clinicPDF", "").getAbsolutePath();
                            String filePath = saveFile1+File.separator+downloads.get(index).getName()+".pdf";
                            File file = new File(filePath);
                            if(file.exists()){
                            	FileSDcard.DeleteFolder(filePath) ;
                            }
                        
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };
    
    private void judgmentNetWork(final int index, final ClinicDownload beanDown){
        // 0 shows a network error toast and starts nothing, -1 asks for confirmation before
        // starting, 1 starts at once, and any other value does nothing; with 0 or a cancelled
        // dialog the button keeps "等待下载".
        int note_intent = NetworkDetector.note_Intent(context);
        switch (note_intent) {
            case 0:
                Toast.makeText(context, "操作失败，请检查网络设置。",Toast.LENGTH_SHORT).show();
                break;
            case -1:
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
                dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	manager.start(context, index, beanDown);
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = dialog.create();
                alert.show();
                break;
            case 1:
            	manager.start(context, index, beanDown);
                break;
        }
    }
    
    private void read(String path) {
        try {
            File file = new File(path);
            // If no activity can open the PDF intent, startActivity throws and the toast asks the
            // user to install a reader.
            Intent intent = OpenFiles.getPdfFileIntent(file);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    
    
    private final class ViewHolder{
        private TextView name;
        private TextView down;
    }	
}
