/*
 * Shows a grid of medical videos for one department whose id and title are fixed in onCreate.
 * initWidget binds the views and puts an adapter over the activity's own list. initData then
 * either redisplays that list or starts a worker thread that fetches the department's videos and
 * posts the result to the handler. The handler hides the progress bar on every message, shows a
 * network toast on -1, and on 1 copies the items into the list and refreshes the grid. initWidget
 * must run before initData because the handler uses progressBar and adapter.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalvideoitemAdapter;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class OrthopedicsVideoActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView back,title;
	private GridView gridView;
	private MedicalvideoitemAdapter adapter;
	private List<Medicalvideo> medicalvideos=new ArrayList<Medicalvideo>() ;
	private String depId,typeName;
	private ProgressBar progressBar;
    /**
     * Created with no looper argument during activity construction, so it runs on the main thread
     * and the worker's results touch views only there.
     */
    Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressBar.setVisibility(View.GONE);
			switch(msg.what){
			case -1:
				Toast.makeText(context,R.string.network_unavailable, 1000).show();
				break;
			case 1:
				// Case 1 sent by sendEmptyMessage carries no object; the list then keeps its items
				// and only the adapter is refreshed.
				if(msg.obj!=null){
					medicalvideos.clear();
					medicalvideos.addAll((List<Medicalvideo>) msg.obj);
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.orthopedics_video_activity);	
		
		// typeName must be set before initWidget, which writes it into the title view.
		depId = "166";
		typeName = "骨科手术";
		initWidget();
		initData();
    }

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initWidget() {
		back=(TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText(typeName);
		title.setVisibility(View.VISIBLE);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		// The adapter holds this same list instance, so the items that handler case 1 copies in
		// from the loader's result appear after notifyDataSetChanged.
		adapter=new MedicalvideoitemAdapter(context,userId, token, medicalvideos);
		gridView=(GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// Items already in the list are shown again through message 1 with no object, skipping the
		// fetch.
		if(medicalvideos.size()>0){
			handler.sendEmptyMessage(1);
		}else{
			// A result of 0 takes the offline path and only shows the toast.
			if(NetworkDetector.note_Intent(context)==0){
				handler.sendEmptyMessage(-1);
			}else{
				new Thread(new Runnable() {
					public void run() {
						try{
							List<Medicalvideo> loaded=new ArrayList<Medicalvideo>();
							// tourists load the videos with a shared account
							if(spu.loadIntPrefer("isTourist")==2){
								loaded.addAll(MedicalvideoBusinessImpl.getInstance().getDepMedicalvideos("1093", "<tourist-token>", depId));
							}else{
								loaded.addAll(MedicalvideoBusinessImpl.getInstance().getDepMedicalvideos(userId+"", token, depId));
							}
							
							// An empty result is reported as -1, the same toast as a failed
							// network, and the list is left as it was.
							if(loaded.size()>0){
								handler.obtainMessage(1, loaded).sendToTarget();
							}else
								handler.sendEmptyMessage(-1);
						}catch(Exception e){
							// Any exception from the fetch also sends -1, so the progress bar is
							// still hidden.
							e.printStackTrace();
							handler.sendEmptyMessage(-1);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * The back view closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn1_tv:
			finish();
			break;
		}
	}

}
