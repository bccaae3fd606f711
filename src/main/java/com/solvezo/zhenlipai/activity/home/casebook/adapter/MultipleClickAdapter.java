/*
 * Shows a list of option labels in a RecyclerView with a checkbox-style image per row, where
 * values holds the labels currently selected. One fixed label in the code acts as an exclusive
 * option. When it is selected, every other row gets the disabled drawable; when it is not, it is
 * disabled itself as soon as anything else is picked. Taps only report the row position through
 * ItemclickListener. The caller updates the selection and passes it back via changeStatePostion,
 * which redraws all rows.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;

import java.util.List;

public class MultipleClickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private List<String> list;
    private boolean canEdit;

    /**
     * canEdit decides whether rows get a click listener. values may be empty but must not be null,
     * since binding calls size on it.
     */
    public MultipleClickAdapter(Context context, List<String> list, List<String> values, boolean canEdit) {
        this.mcontext = context;
        this.list = list;
        this.values = values;
        this.canEdit = canEdit;
    }

    private List<String> values;

    /**
     * Replaces the selection by reference and binds every row again, so the exclusive rule is
     * applied afresh.
     */
    public void changeStatePostion(List<String> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new HolderPart(LayoutInflater.from(mcontext).inflate(R.layout.item_multiple_click_layout,parent,false));
        return  viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((HolderPart)holder).tv_title.setText(list.get(position));

        // Take rows A and B plus the fixed label X. Empty values shows all three unchecked. Values
        // [A] shows A checked, B unchecked and X disabled. Values [X] shows X checked and both A
        // and B disabled.
        if(values.size()>0){
            if(values.contains("其它类型DME")){
                if(list.get(position).equals("其它类型DME")){
                    ((HolderPart)holder).img_status.setBackgroundResource(R.drawable.icon_stdf_checked);
                }else{
                    ((HolderPart)holder).img_status.setBackgroundResource(R.drawable.icon_stdf_unable);
                }
            }else {
                if (values.contains(list.get(position))) {
                    ((HolderPart) holder).img_status.setBackgroundResource(R.drawable.icon_stdf_checked);
                } else {
                    if(list.get(position).equals("其它类型DME")){
                        ((HolderPart) holder).img_status.setBackgroundResource(R.drawable.icon_stdf_unable);
                    }else{
                        ((HolderPart) holder).img_status.setBackgroundResource(R.drawable.icon_stdf_uncheck);
                    }

                }
            }
        }else{
            ((HolderPart) holder).img_status.setBackgroundResource(R.drawable.icon_stdf_uncheck);
        }
        // Without canEdit no listener is attached, so taps do nothing. With it, the listener from
        // setItemClickListener must be set before the first tap.
        if(canEdit){
            ((HolderPart)holder).ll_area.setOnClickListener(v -> itemClickListener.OnitemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HolderPart extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout ll_area;
        ImageView img_status;
        TextView tv_title;

        public HolderPart(View itemView) {
            super(itemView);
            this.ll_area = itemView.findViewById(R.id.ll_area);
            this.img_status = itemView.findViewById(R.id.img_status);
            this.tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.OnitemClick(getAdapterPosition());
        }
    }

    /**
     * Receives the position a tapped row had when it was last bound.
     */
    private ItemclickListener itemClickListener;
    public void setItemClickListener(ItemclickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public interface ItemclickListener {
        void OnitemClick(int pos);
    }
}
