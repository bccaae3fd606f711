/*
 * Lists downloaded articles held in local storage, filters them as the user types, and deletes one
 * through a long-press menu. initData and search each run a query on a background thread and post
 * the result list to the handler, tagged with a number taken from searchSeq. The handler drops any
 * tagged reply that is not the latest, so a slow earlier query cannot overwrite newer results.
 * initData also removes database entries whose file no longer exists on disk. Deletion runs on the
 * main thread and posts an untagged message, which the handler always accepts.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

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
import com.solvezo.zhenlipai.adapter.ClinicArticleAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：临床路径 — 已下载路径列表 <br>
 */
public class ArticlesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private TextView title;
    private TextView back;
    private EditText search_message;
    private ImageView search_clean;
    private ProgressBar progress;
    private TextView none;
    private ListView listView;
    private ClinicArticleAdapter adapter;
    private ClinicBusiness clinicBusiness;
    private ArrayList<ClinicArticle> articles = new ArrayList<ClinicArticle>();
    /**
     * Incremented on the main thread for each query started, so the first tag is 1; replies carry
     * their tag in arg1, and an arg1 of 0 marks an untagged message from delete.
     */
    private int searchSeq = 0;
    private final String ARTICLES = "已下载";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: typing quickly starts queries 3 and 4; if query 3 finishes last, its
            // message has arg1 3 while searchSeq is 4, so it is ignored.
            if (msg.arg1 != 0 && msg.arg1 != searchSeq) {
                return;
            }
            // A null obj, as sent by the exception path or by delete, keeps the current articles
            // list; an empty result list still replaces it before the empty-state text is shown.
            if (msg.obj != null) {
                articles = (ArrayList<ClinicArticle>) msg.obj;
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
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clinic_articles);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // Takes a sequence number in the same way as search, so a search started while this load
        // runs makes this reply stale.
        final int seq = ++searchSeq;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<ClinicArticle> result = clinicBusiness.queryArticles();
                    // Stale entries are collected here and removed after the loop, since removing
                    // from the list during the for-each would throw
                    // ConcurrentModificationException.
                    ArrayList<ClinicArticle> list = new ArrayList<ClinicArticle>();
                    for (ClinicArticle bean : result) {
                        // Entries whose path no longer exists on disk are deleted from the
                        // database during the scan, so the list shows only articles whose files
                        // are still present.
                        if (!new File(bean.getPath()).exists()) {
                            clinicBusiness.deleteArticle(bean);
                            list.add(bean);
                        }
                    }
                    result.removeAll(list);
                    if (result != null && result.size() > 0) {
                        handler.obtainMessage(1, seq, 0, result).sendToTarget();
                    } else {
                        handler.obtainMessage(0, seq, 0, result).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.obtainMessage(0, seq, 0).sendToTarget();
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        clinicBusiness = ClinicBusinessImpl.getInstance(context);
        adapter = new ClinicArticleAdapter(context, articles);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(ARTICLES);
        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        search_clean = (ImageView) findViewById(R.id.clinic_articles_search_clean);
        search_message = (EditText) findViewById(R.id.clinic_articles_search);
        search_message.setHint("临床路径信息");
        // Each keystroke starts a new background search, and clearing the text also searches with
        // an empty string; the clean icon is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        search_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String message = search_message.getText().toString().trim();
                if (message.length() > 0) {
                    search_clean.setVisibility(View.VISIBLE);
                } else {
                    search_clean.setVisibility(View.INVISIBLE);
                }
                search(message);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
        progress = (ProgressBar) findViewById(R.id.clinic_articles_progress);
        none = (TextView) findViewById(R.id.clinic_articles_none);
        listView = (ListView) findViewById(R.id.clinic_articles_listview);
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
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            // 清除编辑框
            case R.id.clinic_articles_search_clean:
                search_message.setText("");
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View currentView, int position, long id) {
        // The handler passes articles to the adapter each time it shows the list, so position
        // lines up with this field.
        final ClinicArticle bean = articles.get(position);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setItems(new String[] {"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 0:
                        delete(bean);
                        break;
                }
            }
        });
        dialog.create().show();
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

    /**
     * 函数功能：搜索数据
     * 
     * @param message：搜索项
     */
    private void search(final String message) {
        // The new sequence value is captured in seq before the thread starts, so the reply can
        // later be matched against searchSeq.
        final int seq = ++searchSeq;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<ClinicArticle> result = clinicBusiness.searchArticles(message);
                    if (result != null && result.size() > 0) {
                        handler.obtainMessage(1, seq, 0, result).sendToTarget();
                    } else {
                        handler.obtainMessage(0, seq, 0, result).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.obtainMessage(0, seq, 0).sendToTarget();
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 函数功能：删除数据
     * 
     * @param bean：下载项目
     */
    private void delete(ClinicArticle bean) {
        // Runs on the main thread: removes the database row, the folder at the article's path, and
        // the in-memory entry, then posts an untagged message that redraws the list or shows the
        // empty text when nothing is left. If the database delete throws, the later steps are
        // skipped and the list stays unchanged.
        try {
            // 从数据库删除
            clinicBusiness.deleteArticle(bean);
            // 从磁盘删除
            FileSDcard.DeleteFolder(bean.getPath());
            articles.remove(bean);
            if (articles != null && articles.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
