/*
 * Shows case file thumbnails in a grid, overlays upload progress on files not yet uploaded, and
 * opens CaseFileDetailActivity when a cell is tapped. getView inflates or reuses a cell, shows the
 * picture or the r marker by file type, then shows or hides the progress overlay from the file's
 * upload fields. setList replaces the backing list and redraws. The click handler sends that same
 * list, the tapped index and isShow, with no canEdit extra, unlike ImageGv2Adapter.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseFileDetailActivity;
import com.solvezo.zhenlipai.common.utils.common.CompletedView;

import java.util.ArrayList;
import java.util.List;

public class ImageGvAdapter extends BaseAdapter {
    private final int postion = -1;
    private final Context context;
    private List<NewCaseFile> list;
    private boolean isShow;

    public ImageGvAdapter(Context context, List<NewCaseFile> list, boolean isShow) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
    }


    public void setList(List<NewCaseFile> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_case_file_new_item, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.r = (ImageView) convertView.findViewById(R.id.r);
            viewHolder.uploading = (LinearLayout) convertView.findViewById(R.id.uploading);
            viewHolder.tasks_view = (CompletedView) convertView.findViewById(R.id.tasks_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewCaseFile newCase = list.get(position);
        // Type 0 loads the file path into the image through GlideUtils; type 2 hides it and shows
        // only the r image.
        if (newCase.getFiletype() == 0) {
            //图片
            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.r.setVisibility(View.GONE);
            GlideUtils.display(context, viewHolder.img, newCase.getFilepath());
        } else if (newCase.getFiletype() == 2) {
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.r.setVisibility(View.VISIBLE);
        }
        // The overlay is hidden once upStatus is exactly 100 or isupload is 1. Otherwise upStatus
        // drives the progress view, so a file at 40 shows the overlay at 40.
        if (newCase.getUpStatus() == 100 || newCase.getIsupload() == 1) {
            viewHolder.uploading.setVisibility(View.GONE);
        } else {
            viewHolder.uploading.setVisibility(View.VISIBLE);
            viewHolder.tasks_view.setProgress(newCase.getUpStatus());
        }
        // The listener is set again on every bind, so a recycled cell opens what it now shows. The
        // context must be an Activity and the list an ArrayList at runtime, or the casts throw.
        // Request code 111 returns to that Activity.
        convertView.setOnClickListener(view -> {
            Intent intent = new Intent(context, CaseFileDetailActivity.class);
            intent.putParcelableArrayListExtra("newCaseFiles", (ArrayList) list);
            intent.putExtra("currentItem", position);
            intent.putExtra("isShow", isShow);
            ((Activity) context).startActivityForResult(intent, 111);
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView img, r;
        LinearLayout uploading;
        CompletedView tasks_view;
    }
}
