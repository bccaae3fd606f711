/*
 * Shows articles stored locally through the medical-guide business layer, filters them as the user
 * types in a search box, and deletes one on a long press. The initial load and every search run on
 * a new thread. Each posts to the handler with what 1 for results or 0 for none, plus a sequence
 * number in arg1 taken from searchSeq. The handler drops any message whose number is no longer the
 * latest, so a slow early search cannot overwrite a later one. Deletes run on the main thread and
 * post with arg1 0, which always passes that check.
 */
package com.solvezo.zhenlipai.activity.home.medicalguide;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalGuideArticleAdapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ArticlesActivity extends BaseActivity  implements View.OnClickListener,AdapterView.OnItemLongClickListener{

	private TextView title;
	private TextView back;
	private EditText search_message;
	private ImageView search_clean;
	private TextView none;
	private ProgressBar progress;
	private ListView listView;
	private MedicalGuideArticleAdapter adapter;
	private MedicalGuideBusiness business;
	
	private ArrayList<MedicalGuideArticle>articles=new ArrayList<MedicalGuideArticle>();
	/**
	 * Bumped on the main thread by each load or search; a result is shown only while its number
	 * still matches this value.
	 */
	private int searchSeq=0;
	private final String ARTICLES="已下载";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_articles);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business=MedicalGuideBusinessImpl.getInstance(context);
		adapter=new MedicalGuideArticleAdapter(context,articles);
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The initial load and searches share one counter, so typing before the load returns makes
		// the load's result stale.
		final int seq=++searchSeq;
		Thread thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ArrayList<MedicalGuideArticle>result=business.queryArticles();
					// drop records whose files no longer exist
					ArrayList<MedicalGuideArticle>infos=new ArrayList<MedicalGuideArticle>();
					// Example: three records, one whose file is gone; that record is deleted from
					// storage and from result, and two are shown.
					for(MedicalGuideArticle bean:result){
						File file=new File(bean.getPath());
						if(!file.exists()){
							business.deleteArticle(bean);
							infos.add(bean);
						}
					}
					result.removeAll(infos);
					if(result!=null&&result.size()>0){
						handler.obtainMessage(1,seq,0,result).sendToTarget();
					}else{
						handler.obtainMessage(0,seq,0,result).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(0,seq,0).sendToTarget();
					e.printStackTrace();
				}
				
			}
		});
		thread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){

	    @Override
	    @SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A load or search result (arg1 its number) is shown only if no later one was started.
			if(msg.arg1!=0&&msg.arg1!=searchSeq){
				return;
			}
			// delete posts no list, so articles keeps its current contents. An empty result
			// replaces it with the empty list, while a failed one leaves the old list in place but
			// hidden.
			if(msg.obj!=null){
				articles=(ArrayList<MedicalGuideArticle>)msg.obj;
			}
			progress.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			case 1:
				none.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setArticles(articles);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void initWidget() {
		super.initWidget();
		title=(TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
        title.setText(ARTICLES);
        back=(TextView)findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        
        search_clean=(ImageView) findViewById(R.id.clinic_articles_search_clean);
        search_message=(EditText) findViewById(R.id.clinic_articles_search);
        search_message.setHint("医学指南信息");
        search_message.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change starts its own search thread; only the latest one's result is shown.
				String message=search_message.getText().toString().trim();
				// The clear icon hides when the trimmed text is empty, but the search below still
				// runs, with the empty string.
				if(message.length()>0){
					search_clean.setVisibility(View.VISIBLE);
				}else{
					search_clean.setVisibility(View.INVISIBLE);
				}
				search(message);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
        progress=(ProgressBar) findViewById(R.id.clinic_articles_progress);
        none=(TextView) findViewById(R.id.clinic_articles_none);
        listView=(ListView) findViewById(R.id.clinic_articles_listview);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.btn1_tv:
				finish();
				break;
			case R.id.clinic_articles_search_clean:
				// Setting empty text fires onTextChanged, which starts a new search.
				search_message.setText("");
				break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// articles is the list the adapter was last given in case 1, so positions line up with
		// rows.
		final MedicalGuideArticle bean=articles.get(position);
		AlertDialog.Builder dialog=new AlertDialog.Builder(context);
		dialog.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					delete(bean);
					break;
				default:
					break;
				}
			}
		});
		dialog.create().show();
		// Returning false leaves the long click unconsumed.
		return false;
	}
	
	private void search(final String message){
		final int seq=++searchSeq;
		Thread thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
				    ArrayList<MedicalGuideArticle>result=business.searchArticles(message);
				    if(result!=null&&result.size()>0){
						handler.obtainMessage(1,seq,0,result).sendToTarget();
					}else{
						handler.obtainMessage(0,seq,0,result).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(0,seq,0).sendToTarget();
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Removes the record, then the file at its path, then the row. An exception stops the later
	 * steps, so the row stays if either earlier step fails.
	 */
	private void delete(MedicalGuideArticle bean){
		try {
			business.deleteArticle(bean);
			FileSDcard.DeleteFolder(bean.getPath());
			articles.remove(bean);
			if(articles!=null&&articles.size()>0){
				// Posted with arg1 0, so the sequence check lets it through even while a search is
				// pending.
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
