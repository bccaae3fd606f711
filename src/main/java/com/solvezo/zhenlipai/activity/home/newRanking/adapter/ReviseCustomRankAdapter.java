/*
 * Binds an editable option list for a custom ranking. rankType 0 hides each row's image and any
 * other value shows it. Titles typed in the focused row go straight into the matching Option in
 * mlist. Image taps and confirmed deletions are passed to the owner's Handler as messages with
 * what 11 and what 10, each carrying the row position in arg1. This adapter does not remove
 * options from mlist itself.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviseCustomRankAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Option> mlist = new ArrayList<>();
    private final Handler handler;
    /**
     * 0 hides the image view, but the image is still loaded either way.
     */
    private int rankType;

    public ReviseCustomRankAdapter(Context context, List<Option> mlist, Handler handler, int rankType) {
        this.context = context;
        this.mlist = mlist;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.rankType = rankType;
    }

    public void setMlist(List<Option> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.newrank_option_item, null);
            holder.index_tv = (TextView) view.findViewById(R.id.index_tv);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.editText = (EditText) view.findViewById(R.id.edit);
            holder.delete = (ImageView) view.findViewById(R.id.delete);
            // One watcher per inflated view. It finds its option through the EditText's position
            // tag.
            holder.watcher = new MyTextWatcher(holder);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final Option option = mlist.get(position);
        // The tag is set before setText. If a watcher is still attached from an earlier focus, it
        // writes the shown title back to the option at this same position.
        holder.editText.setTag(position);
        if (!CheckUtils.isEmptyOrNull(option.getTitle())) {
            holder.editText.setText(option.getTitle());
        } else {
            holder.editText.setText("");
        }
        final ViewHolder testHolder = holder;
        // Only the focused row keeps a watcher, so rows that lose focus stop writing to mlist.
        holder.editText.setOnFocusChangeListener((v, hasFocus) -> {
            testHolder.editText.removeTextChangedListener(testHolder.watcher);
            if (hasFocus) {
                testHolder.editText.addTextChangedListener(testHolder.watcher);
            }
        });
        if (rankType == 0) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }
        // The image is loaded even when rankType is 0 and the view is hidden.
        if (!CheckUtils.isEmptyOrNull(option.getImagePath())) {
            GlideUtils.display(context, holder.image, option.getImagePath(), R.drawable.def_grid_zz_list);
        } else {
            holder.image.setImageResource(R.drawable.ic_newrank_addpic);
        }
        // Sends the row position to the owner in arg1, with what 11.
        holder.image.setOnClickListener(v -> {
            Message message = handler.obtainMessage();
            message.what = 11;
            message.arg1 = position;
            handler.sendMessage(message);
        });
        // Two-digit label: position 0 shows "01" and position 9 shows "10".
        if (position < 9) {
            holder.index_tv.setText("0" + (position + 1));
        } else {
            holder.index_tv.setText("" + (position + 1));
        }
        // Delete is offered only when there are more than 10 options.
        if (mlist.size() > 10) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // A confirmation dialog comes first. On confirm, the owner receives what 10 with the
        // bind-time position in arg1, and nothing is removed here.
        holder.delete.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确定删除此选项？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", (dialog, which) -> {
                Message message = handler.obtainMessage();
                message.what = 10;
                message.arg1 = position;
                handler.sendMessage(message);
            });
            builder.show();
        });
        return view;
    }

    private class ViewHolder {
        private TextView index_tv;
        private ImageView image;
        private EditText editText;
        private ImageView delete;
        private MyTextWatcher watcher;
    }

    private class MyTextWatcher implements TextWatcher {

        private ViewHolder mHolder;

        private MyTextWatcher(ViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            final int j = (int) mHolder.editText.getTag();
            // j is read from the tag on each change, so a recycled view writes into the option it
            // currently shows.
            mlist.get(j).setTitle(s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
