/*
 * Shows a checklist of UntowardEffect entries in which row 0 is an exclusive option. Picking row 0
 * clears every other selection. Picking any other row clears row 0 and toggles that row. Selection
 * lives on the shared entities through isSeclete and setSeclete, so the caller's list holds what
 * the user chose. Each click redraws the whole list with notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.UntowardEffect;

import java.util.ArrayList;
import java.util.List;

public class UntowardEffectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<UntowardEffect> list = new ArrayList<UntowardEffect>();

    public UntowardEffectAdapter(Context context, List<UntowardEffect> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_untoward_effect, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UntowardEffect untowardEffect = list.get(position);
        holder.tv_name.setText(untowardEffect.getEffectName());
        // The check icon is set as the view's background, not as its image. Both states are
        // written on every bind because rows are recycled.
        if (untowardEffect.isSeclete()) {
            holder.img.setBackgroundResource(R.drawable.ic_newrank_checked_small);
        } else {
            holder.img.setBackgroundResource(R.drawable.ic_newrank_check_small);
        }
        // A fresh listener is attached on every bind, so it captures this row's position and
        // entity rather than those of an earlier item.
        convertView.setOnClickListener(v -> {
            // If rows 1 and 3 are checked, a click on row 0 leaves only row 0 checked.
            if(position ==0) {
                for (int i = 0; i < list.size(); i++) {
                    if(i==0) {
                        list.get(i).setSeclete(true);
                    }else {
                        list.get(i).setSeclete(false);
                    }
                }
            } else {
                // Any other row first drops the row-0 choice and then flips its own state. The
                // icon set here is redrawn right after by notifyDataSetChanged, which reads the
                // entity's new state.
                list.get(0).setSeclete(false);
                if (untowardEffect.isSeclete()) {
                    holder.img.setBackgroundResource(R.drawable.ic_newrank_check_small);
                    list.get(position).setSeclete(false);
                } else {
                    holder.img.setBackgroundResource(R.drawable.ic_newrank_checked_small);
                    list.get(position).setSeclete(true);
                }

            }
            notifyDataSetChanged();
        });
        return convertView;
    }

    private final class ViewHolder {
        private ImageView img;
        private TextView tv_name;
    }
    /**
     * Only the list reference is swapped; the caller must refresh the adapter itself.
     */
    public void setList(List<UntowardEffect> list) {
        this.list = list;
    }


}
