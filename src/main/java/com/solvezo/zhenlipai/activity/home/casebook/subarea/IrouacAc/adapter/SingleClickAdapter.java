/*
 * Shows a single-choice list of strings in which the row at defaultPostion gets the checked icon
 * and every other row the unchecked one. A row whose text equals "TNM" hides its title and shows
 * three edit fields filled from tValue, nValue and mValue. When one of those fields has focus,
 * each edit posts an EventData on the default EventBus with this adapter's partPostion and
 * childPostion and operate type 21, 22 or 23. The same edit also writes the text back into the
 * matching value field. changeStatePostion moves the selection and redraws, which also decides
 * whether the three fields can be edited.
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleClickAdapter extends BaseAdapter {

    private Context mcontext;
    private List<String> list;
    private int defaultPostion;
    /**
     * One set of T, N and M values is shared by the whole adapter, so every "TNM" row shows the
     * same three strings. The text watchers overwrite these values as the user types.
     */
    private String tValue;
    private String nValue;
    private String mValue;
    /**
     * Copied unchanged into every EventData this adapter posts, so a receiver can tell which part
     * and which child the edit came from. No method here changes them after construction.
     */
    private int partPostion;
    private int childPostion;
    private boolean canEdit;


    /**
     * postion is the initially checked row and scrollItemPosiont is stored as childPostion. The
     * list is kept by reference, not copied.
     */
    public SingleClickAdapter(Context context, List<String> list,
                              int postion,String tValue,String nValue,String mValue,int partPostion,int scrollItemPosiont,boolean canEdit) {
        this.mcontext = context;
        this.list = list;
        this.defaultPostion = postion;
        this.tValue = tValue;
        this.nValue = nValue;
        this.mValue = mValue;
        this.partPostion = partPostion;
        this.childPostion = scrollItemPosiont;
        this.canEdit = canEdit;

    }

    /**
     * 刷新列表
     */
    public void changeStatePostion(int key) {
        // Any int is accepted. A key that matches no row, for example -1, leaves every row
        // unchecked and also keeps the T, N and M fields disabled, because editing requires the
        // key to be 0.
        defaultPostion = key;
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
        final ViewHolder holder;
        // Reuses the recycled row and its ViewHolder when one is given, so every visual property
        // set below must be set on both branches of each condition. Otherwise a reused row keeps
        // the previous row's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_single_click, parent, false);
            holder.ll_area = (LinearLayout) convertView.findViewById(R.id.ll_area);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_tnm = (LinearLayout) convertView.findViewById(R.id.ll_tnm);
            holder.edit_t = (EditText) convertView.findViewById(R.id.edit_t);
            holder.edit_n = (EditText) convertView.findViewById(R.id.edit_n);
            holder.edit_m = (EditText) convertView.findViewById(R.id.edit_m);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The match is exact and case-sensitive. Only a row whose text is exactly "TNM" gets the
        // edit fields, and all other rows show their text as the title.
        if (list.get(position).equals("TNM")) {
            holder.tv_title.setVisibility(View.GONE);
            holder.ll_tnm.setVisibility(View.VISIBLE);
            holder.edit_t.setText(tValue);
            holder.edit_n.setText(nValue);
            holder.edit_m.setText(mValue);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.ll_tnm.setVisibility(View.GONE);
            holder.tv_title.setText(list.get(position));
        }

        // For example, with three rows and defaultPostion 1, row 1 shows the checked icon and rows
        // 0 and 2 show the unchecked one.
        if (defaultPostion == position) {
            holder.img_status.setBackgroundResource(R.drawable.icon_irouac_option_checked);
        } else {
            holder.img_status.setBackgroundResource(R.drawable.icon_irouac_option_uncheck);
        }


        if (canEdit) {
            // The fields become editable only when the selection is row 0 and row 0 is the "TNM"
            // entry. Because of the && short-circuit, list.get runs only when defaultPostion is 0,
            // so a selection of -1 never indexes the list. When row 2 is selected, the fields stay
            // disabled even on a "TNM" row.
            if (defaultPostion == 0 && list.get(defaultPostion).equals("TNM")) {
                holder.edit_t.setEnabled(true);
                holder.edit_t.setFocusable(true);
                holder.edit_t.setFocusableInTouchMode(true);
                holder.edit_t.setHint("请输入");
                holder.edit_n.setEnabled(true);
                holder.edit_n.setFocusable(true);
                holder.edit_n.setFocusableInTouchMode(true);
                holder.edit_n.setHint("请输入");
                holder.edit_m.setEnabled(true);
                holder.edit_m.setFocusable(true);
                holder.edit_m.setFocusableInTouchMode(true);
                holder.edit_m.setHint("请输入");
            } else {
                holder.edit_t.setEnabled(false);
                holder.edit_t.setFocusable(false);
                holder.edit_t.setFocusableInTouchMode(false);
                holder.edit_n.setEnabled(false);
                holder.edit_n.setFocusable(false);
                holder.edit_n.setFocusableInTouchMode(false);
                holder.edit_m.setEnabled(false);
                holder.edit_m.setFocusable(false);
                holder.edit_m.setFocusableInTouchMode(false);
            }
        }else {
            // With canEdit false the fields are always read-only, whatever the selection.
            holder.edit_t.setEnabled(false);
            holder.edit_t.setFocusable(false);
            holder.edit_t.setFocusableInTouchMode(false);
            holder.edit_n.setEnabled(false);
            holder.edit_n.setFocusable(false);
            holder.edit_n.setFocusableInTouchMode(false);
            holder.edit_m.setEnabled(false);
            holder.edit_m.setFocusable(false);
            holder.edit_m.setFocusableInTouchMode(false);
        }



        // setOnFocusChangeListener replaces the listener from the previous bind. The watcher is
        // removed on every focus change and added back only on focus gain. As a result, the
        // setText calls in this method do not post events while the field is unfocused, and a
        // field never holds two watchers from this adapter.
        holder.edit_t.setOnFocusChangeListener((view, b) -> {
            holder.edit_t.removeTextChangedListener(holder.watcher_t);
            // 获取焦点时开始监听输入
            if (b){
                holder.edit_t.addTextChangedListener(holder.watcher_t = new TextWatcher() {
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
                        eventData.setMessage(message);
                        eventData.setOperateType(21);
                        // Keeping the typed text in tValue means a later rebind, for instance
                        // after changeStatePostion, refills the field with what the user typed
                        // instead of the constructor value.
                        tValue = message;

                        EventBus.getDefault().post(eventData);
                    }
                });
            }
        });

        // The N field posts operate type 22, carrying partPostion and childPostion.
        holder.edit_n.setOnFocusChangeListener((view, b) -> {
            holder.edit_n.removeTextChangedListener(holder.watcher_n);
            if (b){
                holder.edit_n.addTextChangedListener(holder.watcher_n = new TextWatcher() {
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
                        eventData.setMessage(message);
                        eventData.setOperateType(22);
                        nValue = message;

                        EventBus.getDefault().post(eventData);
                    }
                });
            }
        });

        // The M field posts operate type 23, carrying partPostion and childPostion.
        holder.edit_m.setOnFocusChangeListener((view, b) -> {
            // Follows the same remove-then-add pattern as the T field, posting operate type 23 and
            // storing the text in mValue.
            holder.edit_m.removeTextChangedListener(holder.watcher_m);
            if (b){
                holder.edit_m.addTextChangedListener(holder.watcher_m = new TextWatcher() {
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
                        eventData.setMessage(message);
                        eventData.setOperateType(23);
                        mValue = message;
                        EventBus.getDefault().post(eventData);
                    }
                });
            }
        });


        return convertView;
    }


    /**
     * The holder keeps the current watcher instances so the focus listener can remove exactly the
     * watcher it added earlier.
     */
    class ViewHolder {
        private LinearLayout ll_area, ll_tnm;
        private ImageView img_status;
        private TextView tv_title;
        private EditText edit_t, edit_n, edit_m;
        private TextWatcher watcher_t, watcher_n, watcher_m;
    }
}
