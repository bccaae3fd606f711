/*
 * Lets the user pick one video from the device's media store and hands it back to the caller.
 * onCreate fills two parallel lists from a single query, then builds a three-column grid in code;
 * the adapter and the click handler both read those lists by position, so index i in paths and in
 * durations must describe the same video. The query runs on the main thread before the grid
 * exists, and nothing refreshes the grid afterwards.
 */
package com.solvezo.zhenlipai.activity.chat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the videos on the phone to send in a chat. A tap returns the video's file ("path") and
 * its length in milliseconds ("dur") with RESULT_OK.
 */
public class ImageGridActivity extends BaseActivity {

    /**
     * Parallel to durations and filled only in loadVideos, one entry per cursor row.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<Integer> durations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择视频");
        // Runs before setAdapter because the adapter is never told about later changes; getCount
        // must see the full list from the first layout.
        loadVideos();
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new VideoAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("path", paths.get(position));
            data.putExtra("dur", durations.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(gridView);
    }

    private void loadVideos() {
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // The columns are read back by index, 0 for DATA and 1 for DURATION, newest-modified
        // first; try-with-resources closes the cursor on every path.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor leaves both lists empty, so the grid shows no cells.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                durations.add(cursor.getInt(1));
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; rows added before it stay in the lists.
            e.printStackTrace();
        }
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A recycled cell is reused only when it is an ImageView; otherwise a new square cell
            // is built.
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(ImageGridActivity.this);
                // The side is a third of the grid width, e.g. a 1080 px grid gives 360 px squares;
                // before the first layout the width is 0, so WRAP_CONTENT is used, and a reused
                // cell keeps the size it got when created.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The thumbnail is loaded from the video's file path for every bind, including reused
            // cells.
            GlideUtils.display(ImageGridActivity.this, imageView, paths.get(position));
            return imageView;
        }
    }
}
