/*
 * Runs a quick capture screen with a live camera preview, photo capture, one audio recording, a
 * grid of saved photos and sharing to a forum. One action state (-1 idle, 0 taking a photo, 1
 * playing, 2 recording) decides what each button does. Work done on background threads reports
 * back to the main thread through the handler, using message codes -1 to 4. Each saved photo or
 * recording goes into a per-case folder and gets a Files row from insertData. Leaving through
 * returnAction also inserts a Cases row when anything was captured. The static flags and
 * QuickCreateAdapter.select are reset in onDestroy, so the next instance starts with no photo and
 * no selection.
 */
package com.solvezo.zhenlipai.activity.home.quickCreate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.synCases.GalleryPic;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.QuickCreateAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.CameraUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;
import com.solvezo.zhenlipai.common.utils.common.Mp3Recorder;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.SpeechDialogManage;
import com.solvezo.zhenlipai.common.utils.common.TackCallback;
import com.solvezo.zhenlipai.common.utils.common.TackPhoto;
import com.solvezo.zhenlipai.common.utils.common.UploadForumManager;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Acts as the click, grid item and surface listener, and as the TackCallback registered on both
 * the photo and the recording helper.
 */
public class QuickCreateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SurfaceHolder.Callback,TackCallback{  
     
    /**
     * Stays true until a photo is saved (handler message 0 with arg1 0). Decides whether the up
     * button is shown.
     */
    public static boolean noPic = true;
    /**
     * When true, onResume reloads the photo list from the database. In this class it is only ever
     * reset.
     */
    public static boolean picDel = false;
    /**
     * Every button handler checks this first. It returns to -1 through handler message 0 or 2,
     * when playback is closed, or when a recording is reset.
     */
    private int action = -1;//-1空闲，0拍照，1播放录音，2录音中
    
    private TextView return_,title;
    private LinearLayout photo_lay,audio_lay,share_lay,gridView_lay;
    private ImageView audioImg;
    private TextView audioTxt;
    private SurfaceView surfaceView;
    private Button up,down;
    private GridView gridView;    
    private QuickCreateAdapter adapter;
    private QuickCreateActivity activity;
    
    private RelativeLayout mediaPlayer;
    private Button close,start_stop,reset;
    
    private Camera camera;//相机
    private SurfaceHolder sHolder;//照相后的控制台
                        
    private DefineProgressDialog defineDialog;//保存的对话框
    
    private TackPhoto tackPhoto;//照相工具类
    private Mp3Recorder recorder;//录音工具类
    private SpeechDialogManage speech;//语音识别工具类
    private TackAudioTimerTask timerTask;//录音定时器
    private Timer mTimer;
    
    /**
     * True while the photo grid is open, so back closes the grid before the screen can be left.
     */
    private boolean up_;//ActionBar的上拉按钮 
    private MediaPlayerManage mediaPlayerManage;//播放录音的工具类
    private Chronometer timer;//录音的时钟控件
    
    /**
     * Changed on the main thread only: refilled by handler messages 1 and -1 and appended through
     * handler.post in insertData. The same list is given to the adapter and to GalleryPic.
     */
    private ArrayList<Files> images = new ArrayList<Files>();
    /**
     * The single recording of this case. While it is null, the record button starts a recording;
     * once set, the same button plays it.
     */
    private Files audio = null;
    /**
     * Set before initData, so that handler message 1 either opens the share dialog (true) or the
     * grid (false).
     */
    private boolean show_share;
    /**
     * caseId is built once in initInstance. createTime is set by the first insertData and later
     * copied into the Cases row.
     */
    private String caseId,createTime;
    private CasesBusiness cdbBusniess;
    private Essay essay;
    /**
     * Paths of the copies prepared by the share thread. They are handed to the uploader when
     * message 3 arrives.
     */
    private ArrayList<String> newShareImgs = new ArrayList<String>();    
    
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// No stored images, so the list is emptied and the grid and its up button are hidden.
			case -1: //查询数据库，没有数据，去除上拉按钮
				images.clear();
				adapter.notifyDataSetChanged();
				up_ = false;
				up.setVisibility(View.GONE);
				gridView_lay.setVisibility(View.GONE);
				break;
			// Sent after a photo save attempt. It dismisses the dialog shown in save and restarts
			// the preview so the next photo can be framed.
			case 0: //拍照后，回调函数
				defineDialog.dismiss();
				if(camera != null){
					camera.startPreview();
				}
				// arg1 1 marks a photo that was not saved, so noPic stays as it was.
				if(msg.arg1 == 0){
					noPic = false;
				}
				up.setVisibility(noPic ? View.GONE : View.VISIBLE);
				action = -1;
				break;
			// Sent by initData with only the type 0 rows.
			case 1: //查询数据库，有数据，上拉按钮显示
				images.clear();
				images.addAll((List<Files>) msg.obj);
				adapter.setFiles(images);
				adapter.notifyDataSetChanged();
				if(show_share){
					up.setVisibility(View.VISIBLE);
					gridView_lay.setVisibility(View.GONE);
					// Shares at most nine photos. For example, with 12 stored photos, only indexes
					// 0 to 8 are passed to shareAction.
					if(images.size() > 9){
						List<Files> list = new ArrayList<Files>();
						for(int i = 0 ; i < 9 ; i++){
							list.add(images.get(i));
						}
						shareAction(list);
					}else{
						shareAction(images);
					}
				}else{
					up.setVisibility(View.GONE);
					gridView_lay.setVisibility(View.VISIBLE);
				}				
				break;
			// Sent when a recording has been stored (insertData with type 2) or when save got no
			// file name. Either way the recording UI is reset.
			case 2: //录音停止后，恢复动画和提示
				if(mTimer != null){
					mTimer.cancel();
					mTimer = null;
				}
				timer.setVisibility(View.GONE);
				timer.stop();
				
				// After a recording, the audio button turns into a listen button, because audio is
				// now set.
				audioImg.setImageDrawable(getResources().getDrawable(R.drawable.zl_bg_shiting));
				audioTxt.setText("试听");
				audioTxt.setTextColor(Color.WHITE);
				surfaceView.setBackgroundResource(0);
								
				if(!noPic){
					up.setVisibility(View.VISIBLE);
				}else{
					up.setVisibility(View.GONE);
				}
				
				action = -1;
				break;
			// Sent by the share thread once every copy is made. It starts the upload and then
			// leaves through returnAction, which also stores the case.
			case 3: 
				defineDialog.dismiss();
				UploadForumManager.getInstance(context).startUpload(userId, token, essay, newShareImgs,"");
				returnAction();
				break;
			// Sent by TackAudioTimerTask when the 30 second limit runs out, so the recorder is
			// stopped from the main thread.
			case 4: 
				recorder.stop();
				break;
			}
		}
	};
    
   @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.quickcreate);
    	
    	//保持屏幕常亮
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	// initWidget must run before initInstance, because initInstance hands up, gridView_lay,
    	// gridView and start_stop to helper objects.
    	initWidget();
        initInstance();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	try{
    		// Opened on resume unless it is still held, and released in surfaceDestroyed. If
    		// opening fails, the user is asked to grant the camera permission and the screen closes.
    		if(camera == null){
    			camera = Camera.open(0); //相机对象
    		}
	        // surfaceDestroyed removes this callback and releases the camera. Each resume
	        // therefore registers the callback again and reopens the camera.
	        sHolder = surfaceView.getHolder();// 声明一个SurfaceHolder
	        sHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//设定类型
	        sHolder.addCallback(this);//设定一个回调函数
    	} catch(Exception e){
    		Toast.makeText(context, "设置-应用管理-打开拍照权限", Toast.LENGTH_SHORT).show();
    		finish();
    		e.printStackTrace();
    	}
    	
        if(picDel){//删除一张图，需要重新读一遍数据库
        	show_share = false;
            initData();
        }
        
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {    	
    	super.onPause();    	
    	if(action == 2){//录音如果没停，强制停止录音
    		recorder.stop();
    	}
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {    	
    	super.onDestroy();
    	// Static values outlive this activity, so they are reset here for the next capture screen.
    	QuickCreateAdapter.select = null;
    	QuickCreateActivity.noPic = true;
    	QuickCreateActivity.picDel = false;
    }
    
    	
    @Override
    protected void initData() {
    	super.initData();
    	
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					// Runs off the main thread. Only type 0 files are kept, and they reach images
					// and the UI through handler messages. On an exception, nothing is posted.
					List<Files> files = cdbBusniess.query(caseId);
					if(files != null && files.size() > 0){
					
						List<Files> loaded = new ArrayList<Files>();
						for(Files bean : files){
							// Type 0 rows are photos. The type 2 recording row of the same case is
							// left out of the grid.
							if(bean.getType() == 0){
								loaded.add(bean);
							}
						}
						if(loaded.size() > 0){
							// Both an empty query and a result with no photos end in message -1,
							// which empties the list and hides the grid.
							handler.obtainMessage(1, loaded).sendToTarget();
						}else{
							handler.sendEmptyMessage(-1);
						}
					}else{
						handler.sendEmptyMessage(-1);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
    	}).start();
    	
    }
    
    @Override
    protected void initInstance() {
    	super.initInstance();
    	activity = this;
    	// Built as the userId text followed directly by a random UUID, with no separator. It also
    	// names the case folder used for every saved file.
    	if(caseId == null){
    		caseId = userId + UUID.randomUUID().toString();
    	}
    	cdbBusniess = CasesBusinessImpl.getInstance(context);    	
        tackPhoto = new TackPhoto(context);
        tackPhoto.setCallback(this);
        recorder = new Mp3Recorder();
        recorder.setCallback(this);
        speech = new SpeechDialogManage(context,spu);
        mediaPlayerManage = new MediaPlayerManage(start_stop);
        // The adapter shares the images list and the up and grid views. QuickCreateAdapter.select
        // holds its per-photo selection, keyed by guid.
        adapter = new QuickCreateAdapter(context,up,gridView_lay,cdbBusniess,images);
        gridView.setAdapter(adapter);
    }
    
    @Override
    protected void initWidget() {
        super.initWidget(); 
                
        return_ = (TextView)findViewById(R.id.btn1_tv);
        return_.setVisibility(View.VISIBLE);
        
        title = (TextView)findViewById(R.id.title);
        
        title.setText("快速采集");
        title.setVisibility(View.VISIBLE);
        
        photo_lay = (LinearLayout)findViewById(R.id.photo);//拍照
        photo_lay.setOnClickListener(this);
        
        audioImg = (ImageView)findViewById(R.id.audio_img);
        audioTxt = (TextView)findViewById(R.id.audio_text);
        audio_lay = (LinearLayout)findViewById(R.id.audio);//录音
        audio_lay.setOnClickListener(this);
        
        share_lay = (LinearLayout)findViewById(R.id.share);//分享
        share_lay.setOnClickListener(this);
        
        surfaceView = (SurfaceView)findViewById(R.id.quick_surfaceView);//照相后的界面
        surfaceView.setOnClickListener(this);
                
        up = (Button) findViewById(R.id.gridview_up);
        up.setOnClickListener(this);
        
        down = (Button) findViewById(R.id.gridview_down);
        down.setOnClickListener(this);
        
        gridView_lay = (LinearLayout) findViewById(R.id.gridview_lay);
        gridView = (GridView)findViewById(R.id.quick_gridview);
        gridView.setOnItemClickListener(this);
        
        mediaPlayer = (RelativeLayout)findViewById(R.id.mediaPlayer);
        
        close = (Button)findViewById(R.id.mediaPlayer_close);
        close.setOnClickListener(this);
        
        start_stop = (Button)findViewById(R.id.mediaPlayer_start_stop);
        start_stop.setOnClickListener(this);
        
        reset = (Button)findViewById(R.id.mediaPlayer_reset);
        reset.setOnClickListener(this);
        
        // Shown by save for photos and dismissed by message 0. shareAction later replaces it with
        // a new dialog for the upload.
        defineDialog = new DefineProgressDialog(context);
        defineDialog.setMessage("保存照片");
        defineDialog.setCanceledOnTouchOutside(false);
        defineDialog.setCancelable(true);
        
        timer = (Chronometer)findViewById(R.id.quick_timer);
    }
        
    @Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Same order as the back key: stop a recording, else stop playback, else close the grid,
		// else leave when idle. While a photo is being taken (action 0), nothing happens.
		case R.id.btn1_tv:
			if(action == 2){//录音时统统停止录音,点击返回键
				recorder.stop();
			}else if(action == 1){//播放时统统停止播放
				mediaPlayer.setVisibility(View.GONE);//隐藏播放控制器
				MediaPlayerManage.play = false;
				mediaPlayerManage.action(audio.getFilepath());
				action = -1;
			}else if(up_){
				gridViewDismiss();
			}else if(action == -1){
				returnAction();
			}			
			break;
		// Tapping the preview asks for a new focus.
		case R.id.quick_surfaceView://聚焦
			CameraUtils.focus(camera);
			break;
		case R.id.share://分享
									
			if(action == -1){
				// A stored isTourist value of 2 opens RegisterDialogActivity instead of sharing.
				if(spu.loadIntPrefer("isTourist")==2){
					Intent intent = new Intent(context,RegisterDialogActivity.class);
					startActivity(intent);
					
				}else{
					// No saved photo and no recording means there is nothing to share.
					if(noPic && audio == null){
						up_ = false;
						Toast.makeText(context, "病历没有文件", Toast.LENGTH_SHORT).show();
						return;
					}	
													
					// select is null until a choice has been made in the grid. With photos, the
					// share waits for the database reload, and message 1 then shares up to nine
					// photos. With only audio, the dialog opens at once with no images.
					if(QuickCreateAdapter.select == null){//如果第一次分享
						if(!noPic){//有照片
							show_share = true;
							initData();//查询数据库，分享前9张图
						}else{
							shareAction(null);
						}						
					}else{//如果选择图片分享
						List<Files> list = new ArrayList<Files>();//先判断全都true还全都false，到底有没有照片被选中
						for(int i = 0 ; i < images.size() ; i++){
							// Boolean.TRUE.equals treats a missing or null entry as not selected.
							if(Boolean.TRUE.equals(QuickCreateAdapter.select.get(images.get(i).getGuid()))){
								list.add(images.get(i));
							}
						}
						
						if(list.size() <= 0 && audio == null){
							Toast.makeText(context, "没有选择照片", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// If no photo is selected but a recording exists, the user confirms
						// sharing the recording alone, passed as a null image list.
						if(list.size() <= 0 && audio != null){
							AlertDialog.Builder dialog = new AlertDialog.Builder(context);
							dialog.setMessage("没有选择照片，继续分享？");
							dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									shareAction(null);
								}
							});
							dialog.setNegativeButton("取消", null);
							dialog.show();
							return;
						}
				
						shareAction(list);
					}
				}
										
			}else if(action == 1){
				mediaPlayer.setVisibility(View.GONE);//隐藏播放控制器
				MediaPlayerManage.play = false;
				mediaPlayerManage.action(audio.getFilepath());
				action = -1;
			}else if(action == 2){
				Toast.makeText(context, "请先停止录音", Toast.LENGTH_SHORT).show();	
			}
			
			break;
		// The static play flag is flipped first, then action runs with the file path. The button
		// image follows the new state.
		case R.id.mediaPlayer_start_stop://播放、暂停
			if(!MediaPlayerManage.play){
				MediaPlayerManage.play = true;
				mediaPlayerManage.action(audio.getFilepath());
				start_stop.setBackgroundResource(R.drawable.media_stop);
			}else{
				MediaPlayerManage.play = false;
				mediaPlayerManage.action(audio.getFilepath());
				start_stop.setBackgroundResource(R.drawable.media_start);
			}		
			break;
		// Playback is stopped before the confirm dialog. Confirming deletes the database row (by
		// file name) and the file, then clears audio, so the next tap on the audio button starts a
		// new recording.
		case R.id.mediaPlayer_reset://重录
			MediaPlayerManage.play = false;
			mediaPlayerManage.action(audio.getFilepath());
			start_stop.setBackgroundResource(R.drawable.media_start);
			
			AlertDialog.Builder resetDialog = new AlertDialog.Builder(context);
			resetDialog.setMessage("重录将会删除刚才的录音");
			resetDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					try{
						cdbBusniess.deleteFile(audio.getName());
						FileSDcard.DeleteFolder(audio.getFilepath());
						audio = null;
					}catch(Exception e){
						e.printStackTrace();
					}
					action = -1;
					mediaPlayer.setVisibility(View.GONE);
					audioImg.setImageDrawable(getResources().getDrawable(R.drawable.zl_bg_yuyin));
					audioTxt.setText("录音");
				}
			});
			
			resetDialog.setNegativeButton("取消", null);
			resetDialog.show();			
			break;
		// Hides the player and stops playback. The screen then returns to idle.
		case R.id.mediaPlayer_close://关闭
			mediaPlayer.setVisibility(View.GONE);
			MediaPlayerManage.play = false;
			mediaPlayerManage.action(audio.getFilepath());
			action = -1;
			break;
		case R.id.gridview_down:
			gridViewDismiss();
			break;
		// Reloads the photos with show_share false, so message 1 opens the grid instead of the
		// share dialog.
		case R.id.gridview_up:
			up_ = true;
			show_share = false;
			initData();	
			break;
		// While a recording plays (action 1), a tap does nothing. action stays 0 until handler
		// message 0 arrives.
		case R.id.photo://拍照
			if(action == -1){
				up_ = false;
				up.setVisibility(View.GONE);
				gridView_lay.setVisibility(View.GONE);
				
				action = 0;
				tackPhoto.setCamera(camera);
				tackPhoto.start();
			}else if(action == 2){//录音时不可以拍照
				Toast.makeText(context, "请先停止录音", Toast.LENGTH_SHORT).show();	
			}
			
			break;
		case R.id.audio://录音
			if(action == -1){//录音开始
				up_ = false;
				up.setVisibility(View.GONE);
				gridView_lay.setVisibility(View.GONE);
				
				// With no recording yet, this starts one. Otherwise it plays the stored one and
				// sets action 1.
				if(audio == null){
					action = 2;
					audioImg.setImageDrawable(getResources().getDrawable(R.drawable.tack_stop));
					audioTxt.setText("停止");
					audioTxt.setTextColor(Color.RED);
					surfaceView.setBackgroundResource(R.drawable.audio);
					
					timer.setVisibility(View.VISIBLE);
					// The chronometer base is the start time. The stop branch below uses it to
					// measure the length of the recording.
					timer.setBase(SystemClock.elapsedRealtime());
					timer.start();
					
					// The recording is written into the same per-case folder as the photos.
					recorder.start(StringConstant.CASE(String.valueOf(userId), caseId));
					 
					// A daemon timer fires once after 30 * 1000 = 30000 ms and posts message 4,
					// which stops the recorder.
					mTimer = new Timer(true); 
					timerTask = new TackAudioTimerTask(); 	          
		            mTimer.schedule(timerTask, 30 * 1000);
				}else{
					mediaPlayer.setVisibility(View.VISIBLE);
					MediaPlayerManage.play = true;
					mediaPlayerManage.action(audio.getFilepath());
					start_stop.setBackgroundResource(R.drawable.media_stop);
					action = 1;
				}
				
			}else if(action == 1){
				mediaPlayer.setVisibility(View.GONE);//隐藏播放控制器
				MediaPlayerManage.play = false;
				mediaPlayerManage.action(audio.getFilepath());
				start_stop.setBackgroundResource(R.drawable.media_start);
				action = -1;		
			}else if(action == 2){//录音停止
				
				// For example, a stop tap 1500 ms after the start only shows a toast, and the
				// recording goes on. From 2000 ms on, the recorder is stopped.
				if(SystemClock.elapsedRealtime() - timer.getBase() < 2000){
					Toast.makeText(activity, "录制时长小于2秒", Toast.LENGTH_SHORT).show();
				}else{
					recorder.stop();
				}
				
			}
			break;
		}
	}
    
		
    @Override
    public void  onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	// Opens GalleryPic at the tapped position, with the whole current photo list.
    	Intent intent = new Intent(context,GalleryPic.class);
		intent.putExtra("position", arg2);
		intent.putParcelableArrayListExtra("caseFiles", images);
		context.startActivity(intent);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
			if(action == 2){//录音时统统停止录音,点击返回键
				recorder.stop();
			}else if(action == 1){//播放时统统停止播放
				mediaPlayer.setVisibility(View.GONE);//隐藏播放控制器
				MediaPlayerManage.play = false;
				mediaPlayerManage.action(audio.getFilepath());
				action = -1;
			}else if(up_){
				gridViewDismiss();
			}else if(action == -1){
				returnAction();
			}				
			return true;
		}
    	// Back is consumed, so the default back behaviour never runs. Leaving the screen goes only
    	// through returnAction. Other keys get the default handling.
    	return super.onKeyDown(keyCode, event);
    }
      
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Only keeps the new holder. Preview size and orientation are set once, in surfaceCreated.
		sHolder = arg0;
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		try{
			sHolder = arg0;
	    	// If the camera failed to open, camera is null here. The exception is caught and
	    	// printed, and no preview starts.
	    	Camera.Parameters params = camera.getParameters();//获得相机参数
	        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();//获取设备所支持的分辨率
	        // A preview size is chosen through CameraUtils.sort only when the device lists more
	        // than four sizes. Otherwise the default preview size stays.
	        if(previewSizes != null && previewSizes.size() > 4){
	        	Map<String,Integer> map = CameraUtils.sort(true,previewSizes);
	        	params.setPreviewSize(map.get("width"), map.get("height"));//设置
	        }
	        
	        camera.setParameters(params);//设置参数 
	        camera.setDisplayOrientation(CameraUtils.getPreviewDegree(activity));//调整预览角度
	        camera.setPreviewDisplay(sHolder);//展示照片      
	        camera.startPreview();//开始预览图像 
	        CameraUtils.focus(camera);//聚焦  
		}catch(Exception e){
			e.printStackTrace();
		}
    	           
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		try{
			// Releases the camera whenever the surface goes away. Clearing the field lets the null
			// check in onResume open it again. Errors are ignored, for example when the camera
			// never opened.
			sHolder.removeCallback(this);
			camera.setPreviewCallback(null);
	        camera.stopPreview();
	        camera.release();  
	        camera = null;
		}catch(Exception e){
			
		}      
	}
	    
    /**
     * TackCallback entry. Type 0 brings photo bytes and type 2 brings a recording file name.
     * Storing runs on a new thread, and the result comes back as a handler message.
     */
    @Override
    public void save(final int type,final byte[] b,final String name) throws Exception {
    	// Only photos show the saving dialog. Message 0 dismisses it on every path, whether the
    	// photo was saved or not.
    	if(type == 0){
    		defineDialog.show();
    	}

    	Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				switch(type){//照片保存到数据库，转入消息队列
		     	case 0:
		     		if(b != null){
		         		// The image file goes into the case folder under the given name, the same
		         		// path that insertData records.
		         		String path = FileSDcard.path(StringConstant.CASE(String.valueOf(userId),caseId), name);
		         		try {
		    				if(ImageManage.write(b, path)){
		    					insertData(name, 0,"");
		    				}else{
		    					// arg1 1 marks a failed save, so noPic is left unchanged and the
		    					// preview still restarts.
		    					handler.obtainMessage(0, 1, 0).sendToTarget();
		    				}
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    				handler.obtainMessage(0, 1, 0).sendToTarget();
		    			}
		         	}else{
		         		handler.obtainMessage(0, 1, 0).sendToTarget();
		         	}
		     		break;
		     	case 2:
		     		// A recording whose start failed has no file: only the idle state returns.
		     		if (name == null) {
		     			handler.sendEmptyMessage(type);
		     			break;
		     		}
		     		insertData(name, type,"");
		     		break;
		     	}
			}
		});
    	t.start();   	     	
     }
    
    /**
     * Closes the grid but shows the up button again, so the grid can be reopened.
     */
    private void gridViewDismiss(){
    	up_ = false;
		up.setVisibility(View.VISIBLE);
		gridView_lay.setVisibility(View.GONE);
    }
    
    /**
     * imgs is null when only the recording is shared. The dialog cannot be cancelled, so it closes
     * only through its two buttons.
     */
    private void shareAction(final List<Files> imgs){		
		gridView_lay.setVisibility(View.GONE);
		
        AlertDialog.Builder alert = new AlertDialog.Builder(context); 
        View view = LayoutInflater.from(context).inflate(R.layout.share, null);      
		final EditText title = (EditText)view.findViewById(R.id.share_title);
		final EditText message = (EditText)view.findViewById(R.id.share_message);
		ImageView btn_speech = (ImageView)view.findViewById(R.id.share_speech);        	        
        alert.setView(view);    
        alert.setCancelable(false);
        btn_speech.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				SoftInputManage.close(context, title);
				SoftInputManage.close(context, message);
				// Closes the keyboard for both fields first, so the speech dialog can fill the
				// message field.
				speech.start(message);
			}
		});
        alert.setPositiveButton("确定",  
                new  DialogInterface.OnClickListener() {  
                    public  void  onClick(DialogInterface dialog,  int  whichButton) {  
                    	SoftInputManage.close(context, title);
                    	SoftInputManage.close(context, message);
                    	// Sets the private mShowing field on the dialog's superclass through
                    	// reflection. Errors are only printed.
                    	shareDialogCancel(dialog, true);
                    	// A new progress dialog replaces the saving one. Message 3 dismisses it
                    	// when the copies are ready.
                    	defineDialog = new DefineProgressDialog(context);
                    	defineDialog.setCanceledOnTouchOutside(false);
                		defineDialog.setMessage("分享到论坛");
                    	defineDialog.show();
            		
                		new Thread(new Runnable() {									
                			@Override
                			public void run() {
        						// Runs off the main thread. The essay is kept in the field, so
        						// message 3 can pass it to the uploader.
        						essay = new Essay();
        						essay.setMessage(message.getText().toString());
        						essay.setHeadLine(title.getText().toString());												
        						        						
        						// Each photo is compressed into the user's forum folder under a
        						// new UUID name. The original case file is left in place.
        						for(int i = 0 ; imgs != null && i < imgs.size() ; i++){//imgs不为null表示客户选了照片并点击分享才会去压缩
        							String fileName = UUID.randomUUID().toString()+".jpg";
            						String newPath = FileSDcard.path(StringConstant.FORUMPIC(userId+""),fileName);									
            						PictureDecode.compressToFile(imgs.get(i).getFilepath(), newPath, 100);										
            						newShareImgs.add(newPath); 
        						}
        						        								
        						// The recording is copied unchanged under a new UUID name with the
        						// .mp3 extension, and its path is added after the photo paths.
        						if(audio != null){
        							String fileName = UUID.randomUUID().toString()+".mp3";
            						String newPath = FileSDcard.path(StringConstant.FORUMPIC(userId+""),fileName);
            						FileSDcard.copy(audio.getFilepath(), newPath);
            						newShareImgs.add(newPath);        						
        						}
        						handler.sendEmptyMessage(3);
                        	}
                		}).start();             	                   	  
                    }  
                });  
          
        alert.setNegativeButton("取消",  
                new  DialogInterface.OnClickListener() {  
                    public  void  onClick(DialogInterface arg0,  int  arg1) {  
                    	shareDialogCancel(arg0, true);
                    	SoftInputManage.close(context, title);
                    	SoftInputManage.close(context, message);
                    }  
                });  
        alert.create().show();  
    } 
      
    /**
     * Runs on the timer's thread, so it only posts message 4 and leaves the recorder to the main
     * thread.
     */
    private class TackAudioTimerTask extends TimerTask{
        @Override
        public void run() {
        	handler.sendEmptyMessage(4);
        }        
    }
    
    /**
     * Writes the given value into mShowing through reflection. Every failure is caught and
     * printed.
     */
    private void shareDialogCancel(DialogInterface dialog,boolean cancel){
    	try{        		
    		Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
			field.setAccessible(true); 
	        field.set(dialog, cancel);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Nothing captured just closes the screen. For example, one photo and no recording first
     * inserts the Cases row, then finishes.
     */
    private void returnAction(){
    	if(images.size() <= 0 && audio == null){
			finish();
		}else{
			createCase();
			finish();
		}
    }
        
    /**
     * The row gets fixed defaults: the name 未命名, not uploaded, not important, no patient. Its date
     * is the createTime set by the first insertData. Insert errors are only printed.
     */
    private void createCase(){
    	Cases bean = new Cases();
    	bean.setCaseId(caseId);
		bean.setName("未命名");
		bean.setCreateDate(createTime);
		bean.setUpload(0);
		bean.setImportant(0);
		bean.setPatientId("");
		bean.setUserId(userId);
		try{
			cdbBusniess.insert(bean);
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    /**
     * Called from save's worker thread. It builds the Files row, stores it, and then sends a
     * handler message whose code is the type.
     */
    public void insertData(String fileName , int type , String message) {    	
    	// The first saved file fixes the creation time of the whole case.
    	if(createTime == null){
    		createTime = FileSDcard.getTime();
    	}

     	final Files bean = new Files();
     	
 		// The guid is the text before the first dot. For example, a1b2.jpg gives the guid a1b2. It
 		// is also the key that the adapter selection uses.
 		String[] s = fileName.split("\\.");
 		bean.setGuid(s[0]);
 		bean.setName(fileName);
 		bean.setFilepath(FileSDcard.SDPATH+StringConstant.CASE(String.valueOf(userId),caseId)+"/"+fileName);
 		bean.setItemId(2);
 		bean.setType(type);
 		bean.setUpload(0);
 		bean.setMessage(message);
 		bean.setCaseId(caseId);	

 		if(type == 2){
 			audio = bean;
 		}else{
 			// Photos are added to images through the handler queue. This post runs before the type
 			// message sent below, so message 0 sees the new photo in the list.
 			handler.post(new Runnable() {
 				@Override
 				public void run() {
 					images.add(bean);
 				}
 			});
 		}
 		
 		try{
 			cdbBusniess.insert(bean);
 		}catch(Exception e){
 			e.printStackTrace();
 		}
 		
 		// Type 0 reaches handler case 0 with arg1 0, which clears noPic. Type 2 reaches case 2,
 		// which resets the recording UI.
 		handler.sendEmptyMessage(type);
	}

}
