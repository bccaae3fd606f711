/*
 * Binds a list of Medicalvideo records to rows that show a thumbnail loaded through GlideUtils and
 * the video name, and makes each row open the video through the route "/web/x5/main". A row click
 * first checks the network state from NetworkDetector. A result of 0 shows a toast, 1 opens the
 * video at once, and any other value asks the user to confirm first. Each opening also starts a
 * background thread that reports the view to MedicalvideoBusinessImpl, separate from the
 * navigation. The list is held by reference and read again at click time, so replacing it with
 * setMedicalvideos changes what later clicks open.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.business.MedicalvideoBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class MedicalvideoitemAdapter extends BaseAdapter{
	private final Context context;
	private final LayoutInflater inflater;
	private List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
	private final MedicalvideoBusiness medicalvideoBusiness;
	/**
	 * userid and token are fixed at construction and sent with every view count this adapter
	 * starts.
	 */
	private final int userid;
	private final String token;
	public MedicalvideoitemAdapter(Context context,int userid,String token,List<Medicalvideo> medicalvideos) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.medicalvideos = medicalvideos;
		this.userid = userid;
		this.token = token;
		medicalvideoBusiness = MedicalvideoBusinessImpl.getInstance();
	}

	@Override
	public int getCount() {
		 return medicalvideos.size();
	}

	@Override
	public Object getItem(int position) {
		return medicalvideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are bound only when the list has items; otherwise the passed convertView is
		// returned as it came.
		if(medicalvideos.size()>0){
			View view= null;  
		    ViewHolderItem holderItem= null;  
            //判断是否缓存  
            if ( convertView== null) {  
                //为view设置布局文件的  
            	holderItem= new ViewHolderItem();  
            	// Passing parent with attachToRoot false lets the layout params from the XML apply
            	// while leaving attachment to the list view.
            	view= this.inflater.inflate(R.layout.medicalvideo_item, parent, false);  
            	holderItem.img = (ImageView) view.findViewById(R.id.img);
            	holderItem.tx01 = (TextView)view.findViewById(R.id.tx01);
            	// The holder is kept in the tag so that recycled rows skip the findViewById
            	// lookups in the else branch.
            	view.setTag(holderItem);  
            } else {  
            	view= convertView;  
            	holderItem= (ViewHolderItem)view.getTag();  
            }
            // The video id is taken when the row is bound, but the record that fills the intent is
            // read again from the list by position at click time.
            final String videoId = medicalvideos.get(position).getVideoId();
            GlideUtils.display(context, holderItem.img, medicalvideos.get(position).getVideoPicUrl());
			holderItem.tx01.setText(medicalvideos.get(position).getVideoName());
			// A new listener is set on every bind, so a recycled row's clicks follow its current
			// position.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					//判断是否有网络连接
					if(NetworkDetector.note_Intent(context)==0){
						// note_Intent is called again for the 1 check below, so the two checks can
						// see different network states.
						Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
						return;
					}else if(NetworkDetector.note_Intent(context) ==1){
						// The view count runs on its own thread, so navigation does not wait for
						// it or learn whether it worked.
						countReadNum(videoId,String.valueOf(userid),token);
						// The Intent only gathers extras; FeatureRouter receives its Bundle with
						// the keys url, name, img and content.
						Intent intent = new Intent();
						Medicalvideo medicalvideo = medicalvideos.get(position);
						intent.putExtra("url", medicalvideo.getVideoUrl());
						intent.putExtra("name", medicalvideo.getSharetitle());
						intent.putExtra("img", medicalvideo.getShareimg());
						intent.putExtra("content", medicalvideo.getSharedesc());
						FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
					}else {
						// For any other result the dialog text says the connection is not wifi;
						// only the positive button counts the view and opens the page.
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("当前不是wifi环境，是否继续播放？");
						builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								countReadNum(videoId,String.valueOf(userid),token);
								Intent intent = new Intent();
								Medicalvideo medicalvideo = medicalvideos.get(position);
								intent.putExtra("url", medicalvideo.getVideoUrl());
								intent.putExtra("name", medicalvideo.getSharetitle());
								intent.putExtra("img", medicalvideo.getShareimg());
								intent.putExtra("content", medicalvideo.getSharedesc());
								FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
							}
						});

						// With no listener, the negative button just closes the dialog.
						builder.setNegativeButton("否", null);
						builder.create().show();
					}
					
				}
			});
			return view;  
		}
		return convertView;
	}
	/**
	 * Returns at once if any argument is null. From this adapter userid comes from String.valueOf
	 * of an int, so only videoId or token can stop it. Any exception from the request is printed
	 * and dropped, so callers get neither a result nor an error.
	 */
	public static void countReadNum(String videoId,String userid,String token){
		if(videoId==null||userid==null||token==null)
			return;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					MedicalvideoBusinessImpl.getInstance().countVideosReadnumByVideoId(userid, token, videoId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	
	/**
	 * 设置view中的上下文数据，存储在内存中
	 */
	static class ViewHolderItem {
		private ImageView img;
		private TextView tx01;
	}

	/**
	 * Only swaps the reference; rows change after the next notifyDataSetChanged or redraw.
	 */
	public void setMedicalvideos(List<Medicalvideo> medicalvideos) {
		this.medicalvideos = medicalvideos;
	}
}
