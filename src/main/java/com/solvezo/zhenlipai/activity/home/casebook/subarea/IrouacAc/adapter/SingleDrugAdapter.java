/*
 * Binds the DrugInfo entries of one drug group, number drugPostion out of drugsize groups, as
 * editable rows. It uses two layouts: entries whose way is 7 use item_yl_drug_info_01, which has
 * add and delete icons, and all other entries use item_yl_drug_info_02. Each row shows diKey as
 * its title and input hint, diValue as its text, and a required marker when ismust is 1. Text
 * edits post operate type -3 with the row index, the add icon posts -1 and the delete icon posts
 * -2. Each event carries partPostion, childPostion and drugPostion. The adapter never changes the
 * list itself; setLists swaps it and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.DrugInfo;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleDrugAdapter extends BaseAdapter {
    private int partPostion;
    private int childPostion;
    private int drugPostion;
    private int drugsize;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    private List<DrugInfo> list = new ArrayList<>();
    private int mindex=-1;
    /**
     * TYPE_0 is the layout with add and delete icons and TYPE_1 is the plain layout. These values
     * double as the view-type ids that ListView uses for recycling.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    private boolean canEdit;

    public SingleDrugAdapter(Context context,int partPostion,int childPostion,int drugPostion,int drugsize,List<DrugInfo> lists,boolean canEdit){
        this.context=context;
        this.partPostion=partPostion;
        this.childPostion=childPostion;
        this.drugPostion=drugPostion;
        this.drugsize=drugsize;
        this.list=lists;
        this.canEdit=canEdit;

    }

    /**
     * Replaces the list reference and redraws. Rows are rebound from the new list, and their
     * existing focus listeners are replaced on the next bind.
     */
    public void setLists(List<DrugInfo> lists){
        this.list=lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DrugInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 重写getViewTypeCount，指定类型数目
    @Override
    public int getViewTypeCount() {
        // The count only has to exceed every value getItemViewType returns; six covers TYPE_0 and
        // TYPE_1.
        return 6;
    }
    // 重写getItemViewType，给定类型
    @Override
    public int getItemViewType(int position) {
        // For example, an entry with way 7 gets TYPE_0 and an entry with way 3 gets TYPE_1.
        if(getItem(position).getWay()==7) {
            return TYPE_0;
        }
        return TYPE_1;
    }

    @Override
    public View getView(final int i, View itemView, ViewGroup parent) {
        ViewHolder holder = null;
        //获取item类型
        int type = getItemViewType(i);
        // ListView hands back only recycled views of the same view type. The tag therefore holds a
        // holder whose fields for this type are already filled, while the other type's fields stay
        // null.
        if (itemView==null) {
            switch (type) {
                case TYPE_0:
                    holder = new ViewHolder();
                    //通过inflate各自对应的item的xml获得其view
                    itemView=LayoutInflater.from(context).inflate(R.layout.item_yl_drug_info_01, parent,false);
                    holder.tv_must1 = (TextView) itemView.findViewById(R.id.tv_must1);
                    holder.tv_title1 = (TextView) itemView.findViewById(R.id.tv_title1);
                    holder.img_add_item1 = (ImageView) itemView.findViewById(R.id.img_add_item1);
                    holder.img_delete_item1 = (ImageView) itemView.findViewById(R.id.img_delete_item1);
                    holder.edit_info_01 = (EditText) itemView.findViewById(R.id.edit_info_01);
                    itemView.setTag(holder);
                    break;
                case TYPE_1:
                    holder = new ViewHolder();
                    itemView=LayoutInflater.from(context).inflate(R.layout.item_yl_drug_info_02, parent,false);
                    holder.tv_must2 = (TextView) itemView.findViewById(R.id.tv_must2);
                    holder.tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
                    holder.img_add_item2 = (ImageView) itemView.findViewById(R.id.img_add_item2);
                    holder.img_delete_item2 = (ImageView) itemView.findViewById(R.id.img_delete_item2);
                    holder.edit_info_02 = (EditText) itemView.findViewById(R.id.edit_info_02);
                    itemView.setTag(holder);
                    break;
            }
        }else{
            holder = (ViewHolder) itemView.getTag();
        }


        DrugInfo messageInfo = list.get(i);
        switch (type){
            case TYPE_0: {
                if (messageInfo.getIsmust() == 1) {
                    holder.tv_must1.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_must1.setVisibility(View.GONE);
                }
                holder.tv_title1.setText(messageInfo.getDiKey());
                holder.edit_info_01.setHint("请输入" + messageInfo.getDiKey());
                holder.edit_info_01.setText(messageInfo.getDiValue());

                if(canEdit){
                    holder.edit_info_01.setEnabled(true);
                    holder.edit_info_01.setFocusable(true);
                    holder.edit_info_01.setFocusableInTouchMode(true);
                    // The add icon appears on only one row across all groups: the first row of the
                    // first group, and only while there are fewer than 50 groups. For example,
                    // drugPostion 0, i 0 and drugsize 49 show the icon, while drugsize 50 hides
                    // it.
                    if (drugPostion == 0 && i == 0 && drugsize < 50) {
                        holder.img_add_item1.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_add_item1.setVisibility(View.GONE);
                    }
                    // A lone group cannot be deleted. For example, with drugsize 1 the icon is
                    // hidden, and with drugsize 3 it shows on row 0 of each group and nowhere
                    // else.
                    if (drugsize == 1) {
                        holder.img_delete_item1.setVisibility(View.GONE);
                    } else if (i == 0) {
                        holder.img_delete_item1.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_delete_item1.setVisibility(View.GONE);
                    }
                }else{
                    holder.img_add_item1.setVisibility(View.GONE);
                    holder.img_delete_item1.setVisibility(View.GONE);
                    holder.edit_info_01.setEnabled(false);
                    holder.edit_info_01.setFocusable(false);
                    holder.edit_info_01.setFocusableInTouchMode(false);
                }


                // holder is assigned inside a switch and so is not effectively final. This final
                // copy lets the lambda and the watcher reach the same holder.
                final ViewHolder holder1 = holder;
                holder.edit_info_01.setOnFocusChangeListener((view, b) -> {
                    holder1.edit_info_01.removeTextChangedListener(holder1.watcher_info_01);
                    // 获取焦点时开始监听输入
                    if (b){
                        holder1.edit_info_01.addTextChangedListener(holder1.watcher_info_01 = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String message = editable.toString();
                                EventData eventData = new EventData();
                                eventData.setPartPostion(partPostion);
                                eventData.setChildPostion(childPostion);
                                eventData.setGroupPostion(drugPostion);
                                // i here is getView's final position parameter, since
                                // afterTextChanged has no parameter of that name. The index sent
                                // is the row this view was last bound to.
                                eventData.setInfoPostion(i);
                                eventData.setMessage(message);
                                eventData.setOperateType(-3);
                                EventBus.getDefault().post(eventData);
                            }
                        });
                    }
                });

                // The add event carries no row index or text, only the group's position, and the
                // receiver decides what a new group contains.
                holder.img_add_item1.setOnClickListener(v -> {
                    EventData eventData = new EventData();
                    eventData.setPartPostion(partPostion);
                    eventData.setChildPostion(childPostion);
                    eventData.setGroupPostion(drugPostion);
                    eventData.setOperateType(-1);
                    EventBus.getDefault().post(eventData);
                });

                // The delete event identifies the group only through drugPostion; there is no
                // confirmation step in this adapter.
                holder.img_delete_item1.setOnClickListener(v -> {
                    EventData eventData = new EventData();
                    eventData.setPartPostion(partPostion);
                    eventData.setChildPostion(childPostion);
                    eventData.setGroupPostion(drugPostion);
                    eventData.setOperateType(-2);
                    EventBus.getDefault().post(eventData);
                });

                break;
            }
            case TYPE_1: {
                if (messageInfo.getIsmust() == 1) {
                    holder.tv_must2.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_must2.setVisibility(View.GONE);
                }
                holder.tv_title2.setText(messageInfo.getDiKey());
                holder.edit_info_02.setHint("请输入" + messageInfo.getDiKey());
                holder.edit_info_02.setText(messageInfo.getDiValue());

                if(canEdit){
                    holder.edit_info_02.setEnabled(true);
                    holder.edit_info_02.setFocusable(true);
                    holder.edit_info_02.setFocusableInTouchMode(true);
                }else {
                    holder.edit_info_02.setEnabled(false);
                    holder.edit_info_02.setFocusable(false);
                    holder.edit_info_02.setFocusableInTouchMode(false);
                }

                final ViewHolder holder1 = holder;
                // Uses the same focus-gated watcher as TYPE_0 rows, so binding text with setText
                // does not post an event unless the field is focused.
                holder.edit_info_02.setOnFocusChangeListener((view, b) -> {
                    holder1.edit_info_02.removeTextChangedListener(holder1.watcher_info_02);
                    if (b){
                        holder1.edit_info_02.addTextChangedListener(holder1.watcher_info_02 = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String message = editable.toString();
                                EventData eventData = new EventData();
                                eventData.setPartPostion(partPostion);
                                eventData.setChildPostion(childPostion);
                                eventData.setGroupPostion(drugPostion);
                                eventData.setInfoPostion(i);
                                eventData.setMessage(message);
                                eventData.setOperateType(-3);
                                EventBus.getDefault().post(eventData);
                            }
                        });
                    }
                });

                break;
            }
        }

        return itemView;
    }

    /**
     * Toggles the soft keyboard with the HIDE_NOT_ALWAYS flag. Any exception, including one from a
     * missing service, is caught and ignored.
     */
    private void hide() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Holds fields for both layouts. Only the set that matches the row's view type is filled, and
     * the *1 fields belong to TYPE_0 while the *2 fields belong to TYPE_1.
     */
    class ViewHolder {
        private TextView tv_must1;
        private EditText edit_info_01;
        private TextWatcher watcher_info_01;
        private TextView tv_title1;
        private ImageView img_add_item1;
        private ImageView img_delete_item1;

        private TextView tv_must2;
        private TextView tv_title2;
        private EditText edit_info_02;
        private TextWatcher watcher_info_02;
        private ImageView img_add_item2;
        private ImageView img_delete_item2;
    }
}
