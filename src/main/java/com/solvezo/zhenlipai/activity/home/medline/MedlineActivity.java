/*
 * Literature search screen. search() runs on a worker thread: it gets an access token if none is
 * held yet, queries the search service and, on the main thread, swaps the results into the static
 * medlines list that backs the adapter. Because medlines and retContent are static, results
 * outlive the activity, and onCreate searches only while the list is empty. The right title button
 * photographs a document for upload once an email address is known: guests type one in a dialog,
 * and other users must have one on their account. onActivityResult compresses the photo and passes
 * it with the user's credentials to the upload manager, and tapping a result opens the detail
 * screen with the token.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.UpdatePrefectMsg;
import com.solvezo.zhenlipai.adapter.MedlineAdapter;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Medline;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadLiteratureManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MedlineActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener {
	private ImageView back;
	private TextView title;
	private EditText search;
	private ListView listview;
	private ImageView tackPhoto;
	/**
	 * This is the current query. The empty string marks the startup search, for which the progress
	 * dialog and the network and token toasts are skipped.
	 */
	private String s_search = "";
	private MedlineAdapter adapter;
	/**
	 * Static; it receives the query whose results were shown last, in handler case 1.
	 */
	private static String retContent = "";
	
	/**
	 * Fetched lazily in onResume or search() and passed to the detail screen; it stays null after
	 * a failed fetch, so the next search tries again.
	 */
	private    String  access_token;
	private UploadLiteratureManager uploadManager;
	private ProgressDialog dialog;
	/**
	 * This is shared by every instance and is the same object the adapter reads; it is changed
	 * only in the runnable posted to the main thread.
	 */
	private static List<Medline> medlines = new ArrayList<Medline>();
	private User user;
	private String email;

	/**
	 * The camera writes its photo to this path, which cameraAction sets and onActivityResult
	 * reads.
	 */
	private String imgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medline);
		initInstance(); 
		initWidget();
		
		// Only the first launch runs an empty-query search; later instances reuse the static
		// results.
		if(medlines.size() <=0){
			search();	
		}
		
		 
}

	@Override
	public void onResume() {
		super.onResume();		
		MobclickAgent.onResume(this);	
		// The token request runs off the main thread; if it throws, access_token stays null.
		new Thread(new Runnable() {																			// 获取文献检索的 access_token
			public void run() {
				if(access_token ==null){
					if (spu.loadIntPrefer("isTourist") == 2) {																// isTourist 为 2 表示游客登录
						// This overwrites the userId and token inherited fields, so later uses in
						// this activity, such as the directory in cameraAction, get the guest
						// values.
						userId = 1093;										// 用游客登录的userId的值
						token = "TOURIST_TOKEN_PLACEHOLDER";
					}	
						
						try {
							access_token = MedlineBusinessImpl.getInstance().getToken(userId+"", token);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
				}
			}
		}).start();
		
	}

	

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("文献检索");
		tackPhoto = (ImageView) findViewById(R.id.btn2_iv);
		tackPhoto.setImageResource(R.drawable.zl_bg_cream);
		tackPhoto.setVisibility(View.VISIBLE);
		search = (EditText) findViewById(R.id.search);
		listview = (ListView) findViewById(R.id.listView);
		
		listview.setAdapter(adapter);
		listview.setOnTouchListener(this);
		listview.setOnItemClickListener(this);
		
	}

	@Override
	protected void initInstance() {
		// The adapter and onItemClick both index the static list.
		adapter = new MedlineAdapter(context, medlines);
		uploadManager = UploadLiteratureManager.getInstance(context);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				// Sent from search()'s catch block when the search or token call throws.
				Toast.makeText(context, "没有相关文献！", 1000).show();
				break;
			case 1:
				adapter.setMedlines(medlines);
				adapter.notifyDataSetChanged();
				// Case 1 is invoked directly from the runnable posted in search(), so it already
				// runs on the main thread.
				retContent = s_search;
				break;
			}
		}
	};

	private void search() {
		
		// The dialog opens only for typed queries; finally dismisses it under the same condition,
		// which keeps show and dismiss paired.
		if (!"".equals(s_search)) {
			dialog = ProgressDialog.show(context, "", "正在检索...", true, true);
		}

		new Thread(new Runnable() {
			public void run() {
				try {		
					// The early exit applies only to typed queries; the startup search with an
					// empty query goes on regardless.
					if(NetworkDetector.note_Intent(context)==0&&!"".equals(s_search)){
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(context, R.string.network_unavailable, 1000).show();
							}
						});
						return;
					}
					
					
						if(access_token ==null){
							if (spu.loadIntPrefer("isTourist") == 2) {																// isTourist 为 2 表示游客登录
								userId = 1093;										// 用游客登录的userId的值
								token = "TOURIST_TOKEN_PLACEHOLDER";
							}	
					    	access_token = 	MedlineBusinessImpl.getInstance().getToken(userId+"", token);
					    	// A null token stops a typed search with a toast; the startup search
					    	// continues with the null token.
					    	if(access_token ==null&&!"".equals(s_search)){
					    		runOnUiThread(new Runnable() {
					    			public void run() {
					    				Toast.makeText(context, R.string.network_unavailable, 1000).show();
					    			}
					    		});
					    		return;
					    	}
						}				 
						List<Medline> medlines2 =  MedlineBusinessImpl.getInstance().searchresult(context,access_token,s_search,2);	
						// A non-empty result replaces the shared list on the main thread, together
						// with the handler's redraw of the adapter, which records the query in retContent.
						if(medlines2.size() >0){
							handler.post(() -> {
								medlines.clear();
								medlines.addAll(medlines2);
								handler.handleMessage(handler.obtainMessage(1));
							});
						}else{
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(context, "没有相关文献！", 1000).show();
									}
								});
								
							}
						
						
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}finally{
					// Finally also runs after either early return, so the dialog is closed and the
					// keyboard hidden on every path.
					runOnUiThread(new Runnable() {
						public void run() {
							if (!"".equals(s_search)) {
								dialog.dismiss();
							}
							if (getCurrentFocus() != null
									&& getCurrentFocus().getWindowToken() != null) { //点击后关闭软键盘
								SoftInputManage.close(context, search);
							}

						}
					});
				}

			}
		}).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn1_iv:
				finish();
			break;
		case R.id.btn2_iv:
				// Guests have no account to read an email from, so they are asked for one.
				if(spu.loadIntPrefer("isTourist") == 2){
				 dialogForEmail("");
				}else{
					try {
						
						// 判断账户是否含有邮箱，如含有则直接拍摄上传文献，如没有则请用户去完善邮箱
						user = UserBusinessImpl.getInstance(context).getUser(userName);
						email = user.getUseremail();
					    // An empty string, null and the literal text "null" all count as having no
					    // email.
					    if ("".equals(email) || email == null || "null".equals(email)) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(context);
							dialog.setMessage("是否去完善邮箱？");
							dialog.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Opens the profile editor set up for the email field, passing
									// the loaded user.
									Intent intent02 = new Intent(context,UpdatePrefectMsg.class);
									Bundle bundle02 = new Bundle();
									bundle02.putSerializable("user", user);
									bundle02.putString("title", "用户邮箱");
									bundle02.putBoolean("isNiChen", false);
									bundle02.putString("dataType", "5");
									bundle02.putString("userStr", "");
									intent02.putExtras(bundle02);
									startActivity(intent02);
								}
							});
							dialog.setNegativeButton("取消", null);
							dialog.create().show();
							
					    } else {
					    	cameraAction();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					
		break;
			
		case R.id.search_btn:
			
					// The query is trimmed, and a blank query is rejected before any thread
					// starts.
					s_search = search.getText().toString().trim();
					if("".equals(s_search)){
						Toast.makeText(context, "请输入检索条件", 1000).show();
						return ;
					}else{
						search();
					}
					
				
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null &&getCurrentFocus().getWindowToken() != null) { //点击后关闭软键盘
				SoftInputManage.close(context, search);
			}
	   }	
		// Returning false lets the list still handle scrolling and item clicks after the keyboard
		// is closed.
		return false;

	}
@Override
	 public boolean onTouchEvent(MotionEvent event) {
	   if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    if (getCurrentFocus() != null &&getCurrentFocus().getWindowToken() != null) { //点击后关闭软键盘
	    	SoftInputManage.close(context, search);
	    }
	   }
	   return super.onTouchEvent(event);
	  }

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	Intent i = new Intent(context,MedlineDetailActivity.class);
	// The position indexes the static list, the same one the adapter displays.
	i.putExtra("medline", (Parcelable) medlines.get(position));
	i.putExtra("access_token",access_token);
	startActivity(i);
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

	if (resultCode == Activity.RESULT_OK) {
		switch (requestCode) {
		// Request code 1 is the photo capture started in cameraAction.
		case 1:
			// The photo is compressed in place, with the same source and target path, before
			// upload.
			PictureDecode.compressToFile(imgPath, imgPath, 100);
			File file = new File(imgPath);
			
			// --------------- 判断是否是游客 ----------------//
			User user = new User();
			if (spu.loadIntPrefer("isTourist") == 2) {
				user.setUserID(Integer.parseInt("1093"));
				user.setUsertoken("TOURIST_TOKEN_PLACEHOLDER");
				user.setUseremail(email);
			}else{
				user.setUserID(userId);
				user.setUsertoken(token);
				user.setUseremail(email);
			}
			
			uploadManager.start(user, file);
			
			break;
		}
	}
		
	
}
private void dialogForEmail(String e_amil) {
	AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	dialog.setTitle("文献接收的邮箱");
	View view = LayoutInflater.from(context).inflate(R.layout.schedule_text, null);
	final EditText et = (EditText) view.findViewById(R.id.et);
	et.setText(e_amil.trim());
	dialog.setView(view);
	dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			String s_email = et.getText().toString().trim();
			// The address must pass CheckUtils.isEmail and be non-empty; it is stored in email so
			// onActivityResult can attach it after the capture.
			if(CheckUtils.isEmail(s_email) && !"".equals(s_email)){
				
						email =s_email;
						 cameraAction();	
			}else{
				Toast.makeText(context, "请填正确邮箱", Toast.LENGTH_SHORT).show();
			}
		}
	});
	dialog.setNegativeButton("取消", null);
	dialog.create().show();

}

private void cameraAction() {		
	// External storage is required because the camera writes the photo to a file there.
	if (FileSDcard.isexistSDcard()) {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用拍摄功能
		// 定义图片名字文件及路径
		String fileId = UUID.randomUUID().toString();
		String ocrdir = StringConstant.OCRDIR(userId+"");
		imgPath = FileSDcard.path(ocrdir, fileId + ".jpg");
		// 指定图片的保存路径
		camera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(imgPath)));
		camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		startActivityForResult(camera, 1);
	} else {
		Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
	}
}	
}
