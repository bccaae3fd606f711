/*
 * Binds a text-only list of ranking options, each with a title field, a two-digit index label and
 * a delete button. Edits in the focused row are written into the matching Option of mlist, and
 * deletion removes from that same list, so the caller's list is changed in place.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.List;

public class RankTextOptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Option> mlist;

    public RankTextOptionAdapter(Context context, List<Option> mlist) {
        this.context = context;
        // The list is kept by reference, and setMlist swaps it and refreshes.
        this.mlist = mlist;
        inflater = LayoutInflater.from(context);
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
            holder.editText = (EditText) view.findViewById(R.id.edit);
            holder.delete = (ImageView) view.findViewById(R.id.delete);
            // Created once per inflated view and reused as the view is recycled. It finds its
            // Option through the EditText tag.
            holder.watcher = new MyTextWatcher(holder);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        Option option = mlist.get(position);
        // Set before setText so an attached watcher writes into the option now shown.
        holder.editText.setTag(position);
        final ViewHolder testHolder = holder;
        // The watcher is removed on every focus change and added only on gaining focus. This
        // limits writes to the focused row and keeps setText on other rows from touching mlist.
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
        // Position 0 shows "01", position 9 shows "10", and position 10 shows "11".
        if (position < 9) {
            holder.index_tv.setText("0" + (position + 1));
        } else {
            holder.index_tv.setText("" + (position + 1));
        }
        // Delete only appears when there are more than 10 options, so this button cannot bring the
        // list under 10.
        if (mlist.size() > 10) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.delete.setOnClickListener(v -> {
            // Removes at the position captured at bind time. The refresh rebinds the rows, so
            // positions stay current.
            mlist.remove(position);
            notifyDataSetChanged();
        });
        return view;
    }

    private class ViewHolder {
        private TextView index_tv;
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
            // Writes the untrimmed text, so leading and trailing spaces stay in the title.
            mlist.get(j).setTitle(s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
