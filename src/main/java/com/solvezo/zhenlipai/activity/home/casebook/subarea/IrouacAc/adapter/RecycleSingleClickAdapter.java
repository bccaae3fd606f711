/*
 * Shows single-choice strings where the position defaultPostion has the checked icon. A row whose
 * text is "TNM" shows three edit fields instead of a title. Clicks on a row area go to an
 * ItemclickListener, and changeStatePostion moves the check and rebinds all rows. Typing in a TNM
 * field stores the text in ttt, nnn or mmm and posts an EventData on the default EventBus. The
 * event carries the part and child positions, the text and an operate type for that field. Text
 * watchers are attached only while a field has focus.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Selection is held only as an index; the string list itself is never modified here.
 */
public class RecycleSingleClickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private final List<String> list ;
    private final Context mcontext;
    private final boolean canEdit;
    /**
     * Index of the checked row. Every other row shows the unchecked icon and, if it is a TNM row,
     * empty fields. The constructor sets it first, and changeStatePostion is the only later
     * writer.
     */
    private int defaultPostion ;
    /**
     * Together with childPostion, it is not used for layout; both are only copied into each posted
     * EventData.
     */
    private final int partPostion;
    private final int childPostion;
    /**
     * ttt, nnn and mmm fill the three fields, but only on the TNM row that is currently selected.
     * Edits keep them up to date, so a rebind shows what was typed.
     */
    private String ttt;
    private String nnn;
    private String mmm;


    // 声明，设置监听器的变量
    private ItemclickListener itemClickListener;


    /**
     * If defaultPostion matches no index, for example -1, no row is checked and every TNM row
     * shows empty fields.
     */
    public RecycleSingleClickAdapter(Context mcontext, List<String> list, int defaultPostion, String ttt, String nnn, String mmm, int partPostion, int childPostion, boolean canEdit) {
        this.mcontext = mcontext;
        this.list = list;
        this.canEdit = canEdit;
        this.defaultPostion = defaultPostion;
        this.partPostion = partPostion;
        this.childPostion = childPostion;
        this.ttt = ttt;
        this.nnn = nnn;
        this.mmm = mmm;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old row loses its check and its TNM text.
     * ttt, nnn and mmm are not reset, so a TNM row selected again shows the last values typed into
     * it.
     */
    public void changeStatePostion(int pos){
        this.defaultPostion = pos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_single_click,viewGroup,false);
        holder = new HolderPart(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holderPart, final int i) {

        // An exact, case-sensitive match on "TNM" hides the title and shows the three edit fields.
        if(list.get(i).equals("TNM")){
            ((HolderPart)holderPart).tv_title.setVisibility(View.GONE);
            ((HolderPart)holderPart).ll_tnm.setVisibility(View.VISIBLE);

            // Only the selected TNM row shows the stored values. Any other TNM row is cleared, so
            // a recycled holder does not carry text from one TNM row to another.
            if(this.defaultPostion == i){
                ((HolderPart)holderPart).edit_t.setText(ttt);
                ((HolderPart)holderPart).edit_n.setText(nnn);
                ((HolderPart)holderPart).edit_m.setText(mmm);
            }else {
                ((HolderPart)holderPart).edit_t.setText("");
                ((HolderPart)holderPart).edit_n.setText("");
                ((HolderPart)holderPart).edit_m.setText("");
            }

        }else {
            ((HolderPart)holderPart).tv_title.setVisibility(View.VISIBLE);
            ((HolderPart)holderPart).ll_tnm.setVisibility(View.GONE);
            ((HolderPart)holderPart).tv_title.setText(list.get(i));
        }

        // The check icon follows defaultPostion for every row, TNM or not.
        if(this.defaultPostion == i){
            ((HolderPart)holderPart).img_status.setBackgroundResource(R.drawable.icon_irouac_option_checked);
        }else {
            ((HolderPart)holderPart).img_status.setBackgroundResource(R.drawable.icon_irouac_option_uncheck);
        }

        // Editing needs canEdit plus the condition below. In every other case all three fields are
        // disabled and cannot take focus.
        if(canEdit){
            // This tests the selected index, not the row being bound. Example: with list
            // ["TNM","A"] and defaultPostion 0 the fields are enabled; after changeStatePostion(1)
            // every row rebinds and the fields are disabled.
            if(defaultPostion==0 && list.get(defaultPostion).equals("TNM")){
                ((HolderPart)holderPart).edit_t.setEnabled(true);
                ((HolderPart)holderPart).edit_t.setFocusable(true);
                ((HolderPart)holderPart).edit_t.setFocusableInTouchMode(true);
                ((HolderPart)holderPart).edit_t.setHint("请输入");

                ((HolderPart)holderPart).edit_n.setEnabled(true);
                ((HolderPart)holderPart).edit_n.setFocusable(true);
                ((HolderPart)holderPart).edit_n.setFocusableInTouchMode(true);
                ((HolderPart)holderPart).edit_n.setHint("请输入");

                ((HolderPart)holderPart).edit_m.setEnabled(true);
                ((HolderPart)holderPart).edit_m.setFocusable(true);
                ((HolderPart)holderPart).edit_m.setFocusableInTouchMode(true);
                ((HolderPart)holderPart).edit_m.setHint("请输入");
            }else {
                ((HolderPart)holderPart).edit_t.setEnabled(false);
                ((HolderPart)holderPart).edit_t.setFocusable(false);
                ((HolderPart)holderPart).edit_t.setFocusableInTouchMode(false);

                ((HolderPart)holderPart).edit_n.setEnabled(false);
                ((HolderPart)holderPart).edit_n.setFocusable(false);
                ((HolderPart)holderPart).edit_n.setFocusableInTouchMode(false);

                ((HolderPart)holderPart).edit_m.setEnabled(false);
                ((HolderPart)holderPart).edit_m.setFocusable(false);
                ((HolderPart)holderPart).edit_m.setFocusableInTouchMode(false);
            }
        }else {
            ((HolderPart)holderPart).edit_t.setEnabled(false);
            ((HolderPart)holderPart).edit_t.setFocusable(false);
            ((HolderPart)holderPart).edit_t.setFocusableInTouchMode(false);

            ((HolderPart)holderPart).edit_n.setEnabled(false);
            ((HolderPart)holderPart).edit_n.setFocusable(false);
            ((HolderPart)holderPart).edit_n.setFocusableInTouchMode(false);

            ((HolderPart)holderPart).edit_m.setEnabled(false);
            ((HolderPart)holderPart).edit_m.setFocusable(false);
            ((HolderPart)holderPart).edit_m.setFocusableInTouchMode(false);
        }
        ((HolderPart) holderPart).edit_t.setOnFocusChangeListener((v, hasFocus) -> {
            ((HolderPart) holderPart).edit_t.removeTextChangedListener(((HolderPart) holderPart).watcher_t);

            // Each focus change first removes the watcher this field got before, so the field
            // holds at most one. A new watcher is added only on gaining focus, so text set by
            // binding while the field is unfocused posts no event.
            if(hasFocus){
                ((HolderPart) holderPart).edit_t.addTextChangedListener(((HolderPart) holderPart).watcher_t = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every change posts the whole current text rather than the edit, with
                        // operate type 21. ttt is updated too, so a later rebind of the selected
                        // row restores the typed text.
                        String s = editable.toString();
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setMessage(s);
                        data.setOperateType(21);
                        ttt = s;
                        EventBus.getDefault().post(data);
                    }
                });
            }
        });
        ((HolderPart) holderPart).edit_n.setOnFocusChangeListener((v, hasFocus) -> {
            ((HolderPart) holderPart).edit_n.removeTextChangedListener(((HolderPart) holderPart).watcher_n);

            // Same pattern as the T field, storing into nnn and posting operate type 22.
            if(hasFocus){
                ((HolderPart) holderPart).edit_n.addTextChangedListener(((HolderPart) holderPart).watcher_n = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String s = editable.toString();
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setMessage(s);
                        data.setOperateType(22);
                        nnn = s;
                        EventBus.getDefault().post(data);
                    }
                });
            }
        });

        ((HolderPart) holderPart).edit_m.setOnFocusChangeListener((v, hasFocus) -> {
            ((HolderPart) holderPart).edit_m.removeTextChangedListener(((HolderPart) holderPart).watcher_m);

            // Same pattern again for the M field, storing into mmm and posting operate type 23.
            if(hasFocus){
                ((HolderPart) holderPart).edit_m.addTextChangedListener(((HolderPart) holderPart).watcher_m = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String s = editable.toString();
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setMessage(s);
                        data.setOperateType(23);
                        mmm = s;
                        EventBus.getDefault().post(data);
                    }
                });
            }
        });

        // Row clicks are wired only when editing is allowed. itemClickListener is called without a
        // null check, so setItemClickListener must run before the first click. The lambda captures
        // the bound position i, which each rebind refreshes.
        if(canEdit){
            ((HolderPart)holderPart).ll_area.setOnClickListener(v -> {
                // 调用监听器的点击方法，并将点击的位置传入
                itemClickListener.OnitemClick(i);
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 设置监听器
    public void setItemClickListener(ItemclickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 点击回调接口，在OnitemClick中传入点击的位置
    public interface ItemclickListener {
        /**
         * Receives the position of the clicked row. This adapter does not move the check itself;
         * that takes a call to changeStatePostion.
         */
        void OnitemClick(int position);
    }
    class HolderPart extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_area;
        ImageView img_status;
        TextView tv_title;
        LinearLayout ll_tnm;
        EditText edit_t;
        EditText edit_n;
        EditText edit_m;
        /**
         * Kept per holder so the focus listener can remove the watcher it added earlier. Each
         * stays null until its field first gains focus.
         */
        TextWatcher watcher_t, watcher_n, watcher_m;

        public HolderPart(View view) {
            super(view);
            ll_area = view.findViewById(R.id.ll_area);
            img_status = view.findViewById(R.id.img_status);
            tv_title = view.findViewById(R.id.tv_title);
            ll_tnm = view.findViewById(R.id.ll_tnm);
            edit_t = view.findViewById(R.id.edit_t);
            edit_n = view.findViewById(R.id.edit_n);
            edit_m = view.findViewById(R.id.edit_m);

        }

        @Override
        public void onClick(View v) {
            itemClickListener.OnitemClick(getAdapterPosition());
        }
    }
}
