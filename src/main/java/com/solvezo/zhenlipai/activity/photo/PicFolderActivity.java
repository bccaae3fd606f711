/*
 * Shows the device's photo albums in a list and opens the per-album picker for the tapped album,
 * forwarding the selection limits and output settings this screen was launched with. Albums are
 * loaded by TackImport.localAction on a background thread, and a handler message then attaches the
 * adapter on the UI thread. When the picker returns RESULT_OK, its "selectedImgs" path list is put
 * on this activity's own launch intent, which becomes this screen's result before it finishes, so
 * the paths reach whoever opened the album list.
 */
package com.solvezo.zhenlipai.activity.Photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PicFlolderAdapter;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.TackImport;

import java.util.ArrayList;

public class PicFolderActivity extends BaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener {
  private ListView pic_lv;
  private PicFlolderAdapter adapter;
  private Intent intent;
  private TackImport tackImport;

  private int selected_num;
  private int amount_num;
  private String cache_path;
  private int compress_size;

  /**
   * Extra keys shared with the picker, which reads the same literal strings.
   */
  public static final String _SELECTED_NUM = "selected_num";
  public static final String _CACHE_PATH = "cache_path";
  public static final String _COMPRESS_SIZE = "compress_size";
  public static final String _AMOUNT = "amount_num";

  private TextView title;
  private TextView _return;

  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          pic_lv.setAdapter(adapter);
          break;
      }
    }

  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_folders);
    getIntentData();
    initWidget();
    initInstance();
  }

  @Override
  protected void getIntentData() {
    // -1 means no limit on the count; selected_num counts photos already chosen before this screen
    // opened.
    amount_num = getIntent().getIntExtra(_AMOUNT, -1);
    selected_num = getIntent().getIntExtra(_SELECTED_NUM, 0);
    cache_path = getIntent().getStringExtra(_CACHE_PATH);
    // A missing or empty path falls back to a "cache"/"pic" directory obtained from FileSDcard.
    if (cache_path == null || "".equals(cache_path)) {
      cache_path = FileSDcard.getDiskCacheDir(context, "cache", "pic").getAbsolutePath();
    }
    // Defaults to 150; the picker treats 0 as a plain copy with no compression.
    compress_size = getIntent().getIntExtra(_COMPRESS_SIZE, 150);
  }

  @Override
  protected void initInstance() {
    super.initInstance();
    adapter = new PicFlolderAdapter(context);
    tackImport = TackImport.getInstance(context);
    // Kept so onActivityResult can return the picked paths on the same intent this screen was
    // started with.
    intent = getIntent();
    // load the local albums off the UI thread, then attach the adapter
    new Thread(new Runnable() {
      public void run() {
        tackImport.localAction();
        handler.sendEmptyMessage(1);
      }
    }).start();
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    pic_lv = (ListView) findViewById(R.id.photoFolder);
    pic_lv.setOnItemClickListener(this);
    _return = (TextView) findViewById(R.id.btn1_tv);
    _return.setVisibility(View.VISIBLE);
    _return.setOnClickListener(this);
    title = (TextView) findViewById(R.id.title);
    title.setVisibility(View.VISIBLE);
    title.setText("照片");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn1_tv:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent mIntent = new Intent(context, PicSelectActivity.class);
    // The tapped row index selects the album from TackImport's list, and every limit and output
    // setting is forwarded unchanged.
    mIntent.putExtra("album", tackImport.getAlbums().get(position));
    mIntent.putExtra(_AMOUNT, amount_num);
    mIntent.putExtra(_SELECTED_NUM, selected_num);
    mIntent.putExtra(_CACHE_PATH, cache_path);
    mIntent.putExtra(_COMPRESS_SIZE, compress_size);
    startActivityForResult(mIntent, 1);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    adapter.fb.clearCache();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled; any other result leaves this list open so another album can be
    // chosen.
    switch (resultCode) {
      case Activity.RESULT_OK:
        ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
        // The launch intent carries the picker's paths back to whatever started this screen.
        setResult(Activity.RESULT_OK, intent);
        intent.putStringArrayListExtra("selectedImgs", paths);
        finish();
        break;
    }
  }
}
