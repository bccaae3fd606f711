package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * Picture cells of a case being written. An empty path is the "add" cell (no delete button); the
 * delete button of a picture sends what 7 with its position in arg1 to the handler. Taps on the
 * cells themselves are left to the grid's item click.
 */
public class AddPictureAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final Handler handler;
    private List<String> paths;

    public AddPictureAdapter(Context context, List<String> paths, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.paths = paths;
        this.handler = handler;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.forum_imgselected_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.selected_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete_selected_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = paths.get(position);
        if (path == null || path.equals("")) {
            holder.image.setImageResource(R.drawable.forum_publish_add_icon);
            holder.delete.setVisibility(View.GONE);
        } else {
            GlideUtils.display(context, holder.image, path);
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 7;
            message.arg1 = position;
            handler.sendMessage(message);
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView delete;
    }
}
