/*
 * Shows a list of File objects as padded plain TextViews, one per file, each showing the file's
 * name. A null list shows no rows.
 */
package com.solvezo.zhenlipai.common.audioRecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Lists recorded files by name.
 */
public class FileAdapter extends BaseAdapter {

    private final List<File> mFiles;
    private final Context mContext;

    public FileAdapter(List<File> files, Context context) {
        mFiles = files;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public File getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is built in
        // code, so no layout resource is needed.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 12 dp is converted to pixels with the screen density, e.g. 36 px at a density of 3.0.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(getItem(position).getName());
        return tv;
    }
}
