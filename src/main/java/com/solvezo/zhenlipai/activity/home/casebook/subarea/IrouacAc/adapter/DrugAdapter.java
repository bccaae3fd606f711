/*
 * Binds an editable list of drug entries. Each entry has two labelled text fields: key1/value1 and
 * key2/value2. The list belongs to one section of a larger form, identified by partPostion and
 * childPostion. The adapter never changes its list itself. Edits, adds and deletes are posted on
 * the default EventBus as EventData carrying the row as group position and an operate type: -1
 * add, -2 delete, -3 name text, -4 content text. Whatever handles these events owns the changes.
 * Text watchers are attached only while a field has focus, so text set during binding posts no
 * event.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrugAdapter extends BaseAdapter {
    private final List<DrugBean> drugBeanList;
    private final Context mcontext;
    /**
     * Both section positions are copied into every event so the receiver can locate this list
     * within the larger form.
     */
    private final int partPostion; //哪一个大项
    private final int childPostion;
    /**
     * Fixed at construction; it switches field editing and the add and delete icons together.
     */
    private final boolean canEdit;


    public DrugAdapter(Context context, int partPostion, int childPostion, List<DrugBean> drugBeanList, boolean canEdit) {
        this.mcontext = context;
        this.partPostion = partPostion;
        this.childPostion = childPostion;
        this.drugBeanList = drugBeanList;
        this.canEdit = canEdit;
    }


    @Override
    public int getCount() {
        return drugBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return drugBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_yl_drug_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DrugBean drugBean = drugBeanList.get(position);
        holder.tvTitle6.setText(drugBean.getKey1());
        holder.tvTitle8.setText(drugBean.getKey2());
        holder.editName.setHint("请输入" + drugBean.getKey1());
        holder.editContent.setHint("请输入" + drugBean.getKey2());
        // A recycled view may still hold the watchers of the row it showed before.
        holder.editName.removeTextChangedListener(holder.nameWatcher);
        holder.editContent.removeTextChangedListener(holder.contentWatcher);
        // No watcher is attached at this point, so filling the fields during binding posts no -3
        // or -4 event.
        holder.editName.setText(drugBean.getValue1());
        holder.editContent.setText(drugBean.getValue2());

        if (this.canEdit) {
            holder.editContent.setEnabled(true);
            holder.editContent.setFocusable(true);
            holder.editContent.setFocusableInTouchMode(true);
            holder.editName.setEnabled(true);
            holder.editName.setFocusable(true);
            holder.editName.setFocusableInTouchMode(true);
            // The add icon appears only on the first row and only below 50 rows. At 50 rows it
            // turns INVISIBLE but keeps its space.
            if (position == 0 && drugBeanList.size() < 50) {
                holder.imgAddItem.setVisibility(View.VISIBLE);
            } else {
                holder.imgAddItem.setVisibility(View.INVISIBLE);
            }

            // Delete is hidden when one row remains, so the list cannot be emptied from this
            // screen.
            if (drugBeanList.size() == 1) {
                holder.imgDeleteItem.setVisibility(View.GONE);
            } else {
                holder.imgDeleteItem.setVisibility(View.VISIBLE);
            }

        } else {
            // Read-only mode hides both icons and stops the fields from being edited or focused.
            holder.imgAddItem.setVisibility(View.GONE);
            holder.imgDeleteItem.setVisibility(View.GONE);
            holder.editContent.setEnabled(false);
            holder.editContent.setFocusable(false);
            holder.editContent.setFocusableInTouchMode(false);
            holder.editName.setEnabled(false);
            holder.editName.setFocusable(false);
            holder.editName.setFocusableInTouchMode(false);
        }


        // Effectively final copy of the holder for the lambdas below.
        ViewHolder finalHolder = holder;
        holder.editName.setOnFocusChangeListener((v, hasFocus) -> {
            // The old watcher is dropped on every focus change, so a field has at most one
            // watcher, and losing focus stops its text events.
            finalHolder.editName.removeTextChangedListener(finalHolder.nameWatcher);
            if (hasFocus) {
                // The new watcher is stored in the holder so a later rebind or focus loss can
                // remove it; it captures the position from this bind.
                finalHolder.editName.addTextChangedListener(finalHolder.nameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change posts the whole current text rather than a diff; typing "ab"
                        // posts "a" and then "ab".
                        String message = s.toString();
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(childPostion);
                        eventData.setGroupPostion(position);
                        eventData.setMessage(message);
                        // -3 identifies the name (value1) field.
                        eventData.setOperateType(-3);
                        EventBus.getDefault().post(eventData);

                    }
                });
            }
        });

        holder.editContent.setOnFocusChangeListener((v, hasFocus) -> {
            finalHolder.editContent.removeTextChangedListener(finalHolder.contentWatcher);
            if (hasFocus) {
                finalHolder.editContent.addTextChangedListener(finalHolder.contentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String message = s.toString();
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(childPostion);
                        eventData.setGroupPostion(position);
                        eventData.setMessage(message);
                        // -4 identifies the content (value2) field.
                        eventData.setOperateType(-4);
                        EventBus.getDefault().post(eventData);

                    }
                });
            }
        });
        // A field that kept its focus through the rebind gets this row's watcher.
        if (holder.editName.hasFocus()) {
            // Calling the listener directly is needed because no focus-change callback fires while
            // focus is kept.
            holder.editName.getOnFocusChangeListener().onFocusChange(holder.editName, true);
        }
        if (holder.editContent.hasFocus()) {
            holder.editContent.getOnFocusChangeListener().onFocusChange(holder.editContent, true);
        }


        holder.imgAddItem.setOnClickListener(view -> {
//新增按钮
            EventData eventData = new EventData();
            eventData.setPartPostion(partPostion);
            eventData.setChildPostion(childPostion);
            eventData.setGroupPostion(position);
            // -1 asks to add an entry; only the tapped row's position is sent, and the receiver
            // decides where the new entry goes.
            eventData.setOperateType(-1);
            EventBus.getDefault().post(eventData);
        });

        holder.imgDeleteItem.setOnClickListener(view -> {
//删除按钮
            EventData eventData = new EventData();
            eventData.setPartPostion(partPostion);
            eventData.setChildPostion(childPostion);
            eventData.setGroupPostion(position);
            // -2 asks to delete the entry at this row's position.
            eventData.setOperateType(-2);
            EventBus.getDefault().post(eventData);
        });


        return convertView;
    }

    static class ViewHolder {
        TextView tvMust8;
        TextView tvTitle8;
        EditText editContent;
        LinearLayout llView6;
        EditText editName;
        /**
         * Watchers live in the holder so they travel with the recycled view and can be removed on
         * the next bind.
         */
        TextWatcher nameWatcher, contentWatcher;
        TextView tvTitle6;
        TextView tvMust6;
        ImageView imgAddItem;
        ImageView imgDeleteItem;


        ViewHolder(View view) {
            initViews(view);
        }

        private void initViews(View view) {
            tvMust8 = (TextView) view.findViewById(R.id.tv_must8);
            tvTitle8 = (TextView) view.findViewById(R.id.tv_title8);
            editContent = (EditText) view.findViewById(R.id.edit_content);
            llView6 = (LinearLayout) view.findViewById(R.id.ll_view6);
            editName = (EditText) view.findViewById(R.id.edit_name);
            tvTitle6 = (TextView) view.findViewById(R.id.tv_title6);
            tvMust6 = (TextView) view.findViewById(R.id.tv_must6);
            imgAddItem = (ImageView) view.findViewById(R.id.img_add_item);
            imgDeleteItem = (ImageView) view.findViewById(R.id.img_delete_item);
        }

    }
}
