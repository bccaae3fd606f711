/*
 * Shows StepOptions groups in a RecyclerView, each row with an optional title bar and an inner
 * RecyclerView of single options. onBindViewHolder sets the row's visibility from the show flag
 * and hides or shows the title from the first option bean's num. It then builds a
 * RecycleSingleOptionAdapter for that group, passing the group's position and canEdit, and
 * installs it with a new FocusLinearLayoutManager. setList swaps the whole list and rebinds every
 * row.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.StepOptions;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;

import java.util.List;

public class RecycleOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. setList replaces it and calls notifyDataSetChanged, so every visible row
     * rebinds.
     */
    private List<StepOptions> list;
    private final Context context;
    /**
     * Not read here; it is only forwarded to each inner adapter.
     */
    private final boolean canEdit;

    public RecycleOptionsAdapter(Context context, List<StepOptions> list,boolean canEdit) {
        this.context = context;
        this.list = list;
        this.canEdit = canEdit;
    }
    public void setList(List<StepOptions> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // Inflated against the parent with attachToRoot false. The item's layout params are
        // therefore resolved for the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item_option_layout, viewGroup, false);
        holder = new HolderPart(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderPart, int i) {

        StepOptions item = list.get(i);
        // A hidden group only collapses ll_view to GONE. The item stays in the adapter and is
        // still counted by getItemCount.
        if(item.isShow()){
            ((HolderPart)holderPart).ll_view.setVisibility(View.VISIBLE);
        }else {
            ((HolderPart)holderPart).ll_view.setVisibility(View.GONE);
        }
        // num 1 on the first option bean hides the name bar; any other value shows it with the
        // type name. Each option list must hold at least one entry, since get(0) is read without a
        // check.
        if(item.getOptionBeanList().get(0).getNum() == 1){
            ((HolderPart)holderPart).ll_name.setVisibility(View.GONE);
        }else {
            ((HolderPart)holderPart).ll_name.setVisibility(View.VISIBLE);
            ((HolderPart)holderPart).tv_title.setText(item.getTypeName());
        }

        // Rebuilt on every bind, including for recycled holders, and given the group position i.
        RecycleSingleOptionAdapter adapter = new RecycleSingleOptionAdapter(context, item.getOptionBeanList(),i,canEdit);
        // A new manager is made per bind. Nested scrolling is switched off below, so the inner
        // list moves with the outer list instead of scrolling by itself.
        FocusLinearLayoutManager manager = new FocusLinearLayoutManager(context);
        ((HolderPart)holderPart).recycler_view.setLayoutManager(manager);
        ((HolderPart)holderPart).recycler_view.setItemAnimator(new DefaultItemAnimator());
        ((HolderPart)holderPart).recycler_view.setNestedScrollingEnabled(false);
        ((HolderPart)holderPart).recycler_view.setAdapter(adapter);

    }


//-------RecycleView 管理-------------------------------------------------------------------------------------------

    @Override
    public int getItemCount() {
        // Counts hidden groups too, because hiding is done per row inside onBindViewHolder.
        return list.size();
    }

    class HolderPart extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        LinearLayout ll_view;
        LinearLayout ll_name;
        TextView tv_must;
        TextView tv_title;
        RecyclerView recycler_view;

        public HolderPart(View view) {
            super(view);
            ll_view =  view.findViewById(R.id.ll_view);
            ll_name =  view.findViewById(R.id.ll_name);
            tv_must =  view.findViewById(R.id.tv_must);
            tv_title =  view.findViewById(R.id.tv_title);
            recycler_view =  view.findViewById(R.id.recycler_view);
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
}
