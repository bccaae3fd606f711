/*
 * Binds an editable list of ranking options, each with an image, a title field, a two-digit index
 * label and a delete button. Titles typed into the focused row are written straight into the
 * matching Option in mlist. Image taps are sent to the owner's Handler as a message with what 11
 * and the row position in arg1. Deleting removes the option from mlist here, and the button is
 * offered only while there are more than 10 options.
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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class RankImageOptionAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The constructor and setMlist replace this list, and the adapter changes it in place, so the
     * caller sees title edits and deletions.
     */
    private List<Option> mlist = new ArrayList<>();
    private final Handler handler;

    public RankImageOptionAdapter(Context context, List<Option> mlist, Handler handler) {
        this.context = context;
        this.mlist = mlist;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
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

        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.newrank_option_item, parent, false);

            holder.index_tv = (TextView) view.findViewById(R.id.index_tv);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.image.setVisibility(View.VISIBLE);
            holder.editText = (EditText) view.findViewById(R.id.edit);
            holder.delete = (ImageView) view.findViewById(R.id.delete);
            // One watcher is created per inflated view and reused as the view is recycled. It
            // finds its row through the EditText's position tag.
            holder.watcher = new MyTextWatcher(holder);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final Option option = mlist.get(position);
        // The tag is set before setText so that an attached watcher writes into the option now
        // bound, not the view's previous one.
        holder.editText.setTag(position);
        final ViewHolder testHolder = holder;
        // The watcher is removed on every focus change and added back only on gaining focus. Only
        // the focused row writes titles, and setText on unfocused rows leaves mlist alone.
        holder.editText.setOnFocusChangeListener((v, hasFocus) -> {
            testHolder.editText.removeTextChangedListener(testHolder.watcher);
            if (hasFocus) {
                testHolder.editText.addTextChangedListener(testHolder.watcher);
            }
        });
        if (!CheckUtils.isEmptyOrNull(option.getTitle())) {
            holder.editText.setText(option.getTitle());
        } else {
            holder.editText.setText("");
        }

        final String imagePath = option.getImagePath();
        if (!CheckUtils.isEmptyOrNull(imagePath)) {
            GlideUtils.display(context, holder.image, imagePath, R.drawable.def_grid_zz_list);
        } else {
            holder.image.setImageResource(R.drawable.ic_newrank_addpic);
        }
        holder.image.setOnClickListener(v -> {
            Message message = handler.obtainMessage();
            message.what = 11;
            message.arg1 = position;
            handler.sendMessage(message);
        });
        // Pads the label to two digits: position 0 shows "01" and position 9 shows "10".
        if (position < 9) {
            holder.index_tv.setText("0" + (position + 1));
        } else {
            holder.index_tv.setText("" + (position + 1));
        }
        // With 10 or fewer options the delete button is hidden, so this button cannot shrink the
        // list below 10.
        if (mlist.size() > 10) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.delete.setOnClickListener(v -> {
            // Removes at the position captured at bind time. notifyDataSetChanged rebinds the
            // rows, so later clicks use the updated positions.
            mlist.remove(position);
            notifyDataSetChanged();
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

        private final ViewHolder mHolder;

        private MyTextWatcher(ViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            final int j = (int) mHolder.editText.getTag();
            // j is read from the tag on each change, so the edit goes to the row this view
            // currently shows.
            mlist.get(j).setTitle(s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
