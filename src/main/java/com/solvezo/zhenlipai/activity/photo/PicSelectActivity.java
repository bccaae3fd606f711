/*
 * Grid picker for one album's photos: a tap toggles a cell's checkbox and adds or removes the
 * matching LocalPhoto in `photos`, within a cap of amount_num minus photos chosen earlier, where
 * -1 means no cap. Other buttons clear the selection, select the first photos up to the cap, or
 * preview the selection in ForumPicDetailActivity. Save runs ImportThread, which copies or
 * compresses each selected file into cache_path under a random name on a background thread, then
 * returns the new paths as "selectedImgs" with RESULT_OK. The adapter's checkMap, keyed by grid
 * position, and `photos` are updated together in each handler.
 */
package com.solvezo.zhenlipai.activity.Photo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PhotoImportAdapter;
import com.solvezo.zhenlipai.common.entites.LocalPhoto;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.TackImport;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class PicSelectActivity extends BaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener {
  private static final String PIC_SELECT_ACTIVITY = "pic_select";
  private PhotoImportAdapter adapter;
  private GridView gridView;
  private String album;
  private Intent intent;
  private ArrayList<LocalPhoto> photos;

  /**
   * Number of photos in the album, read once from TackImport's album map; it bounds the clear and
   * select-all loops.
   */
  private int imageCount;

  private int selected_num;
  private int amount_num;
  private String cache_path;
  private int compress_size;

  private TextView title;
  private TextView save;
  private ImageView back;
  private TextView tv_cancle;
  private TextView tv_allselcet;
  private TextView tv_preview;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photos_moreseclected);
    getIntentData();
    // initInstance must run before initWidget, because initWidget attaches the adapter that
    // initInstance creates.
    initInstance();
    initWidget();
  }

  @Override
  protected void getIntentData() {
    super.getIntentData();
    intent = getIntent();
    album = intent.getStringExtra("album");
    // Same keys as PicFolderActivity's constants; -1 means unlimited.
    amount_num = getIntent().getIntExtra("amount_num", -1);
    selected_num = getIntent().getIntExtra("selected_num", 0);
    cache_path = getIntent().getStringExtra("cache_path");
    // 0 means copy the raw bytes; any other value is passed to PictureDecode.compressToFile.
    compress_size = getIntent().getIntExtra("compress_size", 150);
  }

  @Override
  protected void initInstance() {
    if (photos == null) {
      photos = new ArrayList<LocalPhoto>();
    }
    // getHash maps an album name to its list of LocalPhoto; list index i is treated as grid
    // position i throughout.
    imageCount = ((ArrayList) TackImport.getInstance(context).getHash().get(album)).size();
    adapter = new PhotoImportAdapter(context, album);
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    back = (ImageView) findViewById(R.id.btn1_iv);
    back.setVisibility(View.VISIBLE);
    title = (TextView) findViewById(R.id.title);
    title.setText(album);
    title.setVisibility(View.VISIBLE);
    save = (TextView) findViewById(R.id.btn2_tv);
    save.setOnClickListener(this);
    gridView = (GridView) findViewById(R.id.photos);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);
    tv_cancle = (TextView) findViewById(R.id.tv_cancle);
    tv_cancle.setOnClickListener(this);
    tv_allselcet = (TextView) findViewById(R.id.tv_allselcet);
    tv_allselcet.setOnClickListener(this);
    tv_preview = (TextView) findViewById(R.id.tv_preview);
    tv_preview.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn1_iv:
        finish();
        break;
      case R.id.btn2_tv:
        ImportThread thread = new ImportThread();
        thread.execute("");
        break;
      case R.id.tv_cancle:
        // Resets every position's checkMap entry so the grid redraws with all boxes unchecked.
        if (photos.size() > 0) {
          photos.clear();
          for (int i = 0; i < imageCount; i++) {
            adapter.checkMap.put(i, false);
          }
          adapter.notifyDataSetChanged();
        }

        // Save is hidden and its label loses the count.
        save.setVisibility(View.GONE);
        save.setText("完成");
        break;
      case R.id.tv_preview:
        // Previews only the selected photos' paths, starting at the first one.
        if (photos.size() > 0) {
          ArrayList<String> prepaths = new ArrayList<String>();
          for (LocalPhoto localPhoto : photos) {
            prepaths.add(localPhoto.getPath());
          }
          Intent intent = new Intent(context, ForumPicDetailActivity.class);
          intent.putStringArrayListExtra("fourmPicPath", prepaths);
          intent.putExtra("fromflag", "publish");
          intent.putExtra("position", 0);
          intent.putExtra("pic_select", false);
          startActivityForResult(intent, 4);
        } else {
          Toast.makeText(PicSelectActivity.this, "请选择预览图片", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.tv_allselcet:

        // Worked example: cap 9 with 2 chosen earlier gives 7; an album of 5 photos lowers it to
        // 5. Unlimited takes every photo in the album.
        int allNum = amount_num - selected_num;
        if (amount_num == -1) // 不限制
          allNum = imageCount;
        else // 有限制张数
        {
          if (imageCount < allNum)
            allNum = imageCount;
        }
        // Clears and re-selects the first allNum positions. With a cap below the album size,
        // photos.size never equals imageCount, so each press re-selects the same first positions,
        // e.g. 0..6 of 20.
        if (photos.size() != imageCount) { // 未全部选中
          photos.clear();
          for (int i = 0; i < imageCount; i++) {
            adapter.checkMap.put(i, false);
          }
          for (int i = 0; i < allNum; i++) {
            adapter.checkMap.put(i, true);
            photos.add((LocalPhoto) ((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(i));
          }
          adapter.notifyDataSetChanged();
        } else if (amount_num == -1) {
          Toast.makeText(PicSelectActivity.this, "已全部选中", Toast.LENGTH_SHORT).show();
        }
        // Capped mode counts earlier picks in the total, e.g. 2 earlier plus 7 here shows
        // "完成(9/9)".
        save.setVisibility(View.VISIBLE);
        if (amount_num == -1)
          save.setText("完成(" + photos.size() + ")");
        else
          save.setText("完成(" + (selected_num + photos.size()) + "/" + amount_num + ")");
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped cell's holder supplies the checkbox whose current state decides between adding
    // and removing.
    PhotoImportAdapter.ViewHolder holder = (PhotoImportAdapter.ViewHolder) view.getTag();
    if (amount_num == -1) { // 不限制数量
      if (holder.check.isChecked()) {
        holder.check.toggle();
        adapter.checkMap.put(position, false);
        // Removes by equality the LocalPhoto at this position in the album list.
        photos.remove(((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));
      } else {
        holder.check.toggle();
        adapter.checkMap.put(position, holder.check.isChecked());

        photos.add((LocalPhoto) ((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));
      }
      if (photos.size() == 0) {
        save.setVisibility(View.GONE);
      } else {
        save.setText("完成(" + photos.size() + ")");
        save.setVisibility(View.VISIBLE);
      }
    } else { // 限制图片数量
      // At the cap only unchecking is allowed, e.g. cap 9, 2 earlier and 7 here gives 9 ≥ 9, so a
      // new tick shows the limit toast.
      if (selected_num + photos.size() >= amount_num) {

        if (holder.check.isChecked()) {
          holder.check.toggle();
          adapter.checkMap.put(position, false);
          photos.remove(((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));

        } else {
          Toast.makeText(context, "最多只能选择" + amount_num + "张照片", Toast.LENGTH_SHORT).show();
        }
      } else {
        if (holder.check.isChecked()) {
          holder.check.toggle();
          adapter.checkMap.put(position, false);
          photos.remove(((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));

        } else {
          holder.check.toggle();
          adapter.checkMap.put(position, holder.check.isChecked());

          photos.add((LocalPhoto) ((ArrayList) TackImport.getInstance(context).getHash().get(album)).get(position));
        }
      }

      // Photos chosen earlier keep save visible even when nothing in this album is selected.
      if (selected_num + photos.size() == 0) {
        save.setVisibility(View.GONE);
      } else {
        save.setText("完成(" + (selected_num + photos.size()) + "/" + amount_num + ")");
        save.setVisibility(View.VISIBLE);
      }
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    adapter.fb.clearCache();
  }

  /**
   * Filled by import_ on the background thread and read in onPostExecute after that work ends.
   */
  ArrayList<String> paths = new ArrayList<String>();

  /**
   * The string argument is ignored; the task works on the `photos` field.
   */
  private class ImportThread extends AsyncTask<String, Integer, String> {
    private DefineProgressDialog dialog;

    @Override
    protected String doInBackground(String... params) {
      import_();
      return null;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      dialog.dismiss();
      // The launch intent is reused as the result, and PicFolderActivity reads "selectedImgs" from
      // it.
      intent.putStringArrayListExtra("selectedImgs", paths);
      PicSelectActivity.this.setResult(Activity.RESULT_OK, intent);
      finish();
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Shown before the background work starts; a touch outside does not dismiss it.
      dialog = new DefineProgressDialog(context);
      dialog.setMessage("正在处理");
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  }

  /**
   * Each selected photo gets a new UUID-named .jpg in cache_path, and the directory is created if
   * it does not exist.
   */
  private void import_() {
    for (int i = 0; i < photos.size(); i++) {
      try {
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String newPath = cache_path + "/" + fileName;
        File file = new File(cache_path);
        if (!file.exists()) {
          file.mkdirs();
        }
        // compress_size 0 copies the file through a 1 KB buffer; try-with-resources closes both
        // streams even on failure.
        if (compress_size == 0) {
          try (InputStream in = new FileInputStream(photos.get(i).getPath());
               OutputStream out = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
              out.write(buffer, 0, len);
            }
          }
        } else {
          PictureDecode.compressToFile(photos.get(i).getPath(), newPath, compress_size);
        }
        // A path is added only after its copy or compression succeeds, so `paths` keeps the order
        // of `photos`.
        paths.add(newPath); // 文件路径
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
