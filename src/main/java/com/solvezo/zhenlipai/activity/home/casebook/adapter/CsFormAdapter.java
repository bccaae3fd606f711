/*
 * Renders a questionnaire as one RecyclerView row per OptionsBean, choosing a row layout from the
 * bean's way value and binding the title, required marker, bold heading and either a nested choice
 * list or a text input. User edits are written straight into the shared OptionsBean objects (val,
 * pickPostion, values). Each edit is then announced by posting an EventData on the default
 * EventBus, tagged with an operate type and the row index captured at bind time. Choice rows hand
 * their options to nested SingleClickAdapter, MultipleClickAdapter, CsGroupsAdapter and
 * CsFormChildAdapter instances, which are built anew on every bind. Text rows attach their
 * TextWatcher only when the field gains focus, so text set during binding never writes back into a
 * bean.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OptionsBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.InputFilterAge2;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.SpacesItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 问卷适配器类
 */
public class CsFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept by reference and not copied, so every setVal call or values change made
     * by a row lands in the caller's own OptionsBean objects.
     */
    private List<OptionsBean> list;
    /**
     * Used to inflate every row layout, and passed to each nested adapter and to the age input
     * filter.
     */
    private Context context;

    /**
     * Type codes equal the way values returned by getItemViewType, except that any way not listed
     * falls to TYPE_13. TYPE_0 and TYPE_4 share the single-choice layout and holder.
     */
    private final int TYPE_0 = 0;  //单选
    private final int TYPE_1 = 1;  //多选
    private final int TYPE_2 = 2;  //描述
    private final int TYPE_3 = 3;  //选择框输入
    private final int TYPE_4 = 4;  //单选
    private final int TYPE_6 = 6;  //组合
    private final int TYPE_7 = 7;  //添加一行输入框
    private final int TYPE_8 = 8;  //添加多行输入框
    private final int TYPE_13 = 13;  //单选新加项

    /**
     * Assigned only in the constructor, so switching between read-only and editing needs a new
     * adapter.
     */
    private boolean canEdit;       //是否为编辑状态
    private int selectedEditTextPosition = -1;//记录选中EditText 的位置

    private TextWatcher myTextWatcher;

    /**
     * Stores the three arguments as given; nothing is bound until the RecyclerView asks for rows.
     */
    public CsFormAdapter(Context context, List<OptionsBean> list,boolean canEdit) {
        this.context = context;
        this.list = list;
        this.canEdit = canEdit;
    }

    /**
     * Swaps in a new list and rebinds every row. Each bind rebuilds nested adapters and listeners
     * from the beans, so the rows then show and edit the new list's state.
     */
    public void setList(List<OptionsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type code gets its own layout and holder class, with TYPE_0 and TYPE_4 both using
        // PartType0. getItemViewType returns only codes listed here, so the null return is reached
        // only for a code from some other source.
        switch (viewType) {
            case TYPE_0:
            case TYPE_4:
                return new CsFormAdapter.PartType0(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview0, parent, false));
            case TYPE_1:
                return new CsFormAdapter.PartType1(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview1, parent, false));
            case TYPE_2:
                return new CsFormAdapter.PartType2(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view13, parent, false));
            case TYPE_3:
                return new CsFormAdapter.PartType3(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view3, parent, false));
            case TYPE_6:
                return new CsFormAdapter.PartType6(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view6, parent, false));
            case TYPE_7:
                return new CsFormAdapter.PartType7(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view7, parent, false));
            case TYPE_8:
                return new CsFormAdapter.PartType8(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview8, parent, false));
            case TYPE_13:
                return new CsFormAdapter.PartType13(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview013, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders are marked non-recyclable, so RecyclerView does not hand a holder, with its
            // nested adapter, focus listener and watcher, to another position.
            holder.setIsRecyclable(false);

            // The casts in each branch rely on getItemViewType returning the same code here as
            // when the holder was created.
            OptionsBean obt = list.get(position);
            int viewType= getItemViewType(position);
            switch (viewType) {
                case TYPE_0:    //单选
                case TYPE_4:
                    // A hidden row keeps its holder but collapses its outer container to GONE, and
                    // nothing else is bound for it.
                    if (obt.isShow()) {

                        PartType0 holder0 = (PartType0) holder;
                        holder0.ll_view0.setVisibility(View.VISIBLE);
                        // The required marker shows only when ismust is exactly 1; any other value
                        // hides it.
                        if(obt.getIsmust() == 1){
                            holder0.tv_must0.setVisibility(View.VISIBLE);
                        }else{
                            holder0.tv_must0.setVisibility(View.GONE);
                        }
                        //判斷是否加粗
                        TextPaint tp = holder0.tv_title0.getPaint();
                        // Bold is set or cleared on every bind, because the paint belongs to the
                        // TextView and would otherwise keep the weight from an earlier bind.
                        if (obt.getGrade() == 1){
                            tp.setFakeBoldText(true);
                        }else{
                            tp.setFakeBoldText(false);
                        }
                        holder0.tv_title0.setText(obt.getKey());
                        // The nested adapter starts from the bean's stored pickPostion, so an
                        // option chosen earlier still shows as selected after a rebind.
                        SingleClickAdapter fsadapter = new SingleClickAdapter(context, obt.getOptions(), obt.getPickPostion(),canEdit);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        holder0.mylistview0.setLayoutManager(layoutManager);
                        // The decoration is added only when the list has none, so rebinding the
                        // same holder does not stack extra spacing.
                        if (holder0.mylistview0.getItemDecorationCount() == 0) {
                            holder0.mylistview0.addItemDecoration( new SpacesItemDecoration(38));
                        }
                        DefaultItemAnimator animator = new DefaultItemAnimator();
                        holder0.mylistview0.setItemAnimator(animator);
                        holder0.mylistview0.setNestedScrollingEnabled(false);
                        holder0.mylistview0.setAdapter(fsadapter);
                        // In read-only mode this adapter sets no listener on the options, so taps
                        // never reach the bean or the bus.
                        if (canEdit) {
                            // The row index is copied at bind time, and the event reports this
                            // index until the next rebind replaces the listener.
                            int finalPosition = position;
                            fsadapter.setItemClickListener(pos -> {
                                // Order matters: the highlight moves first, then val receives the
                                // option text and pickPostion its index, and only then is the
                                // event posted, so a subscriber that reads the bean sees the new
                                // choice. Example: tapping index 2 of [A, B, C] sets val to C and
                                // pickPostion to 2, then posts operateType 0 with message C.
                                fsadapter.changeStatePostion(pos);
                                obt.setVal(obt.getOptions().get(pos));
                                obt.setPickPostion(pos);
                                EventData data = new EventData();
                                data.setChildPostion(finalPosition);
                                data.setMessage(obt.getOptions().get(pos));
                                data.setOperateType(0);
                                EventBus.getDefault().post(data);
                            });
                        }
                    }else{
                        ((PartType0) holder).ll_view0.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_1:    //多选
                    if (obt.isShow()) {
                        PartType1 holder1 = (PartType1) holder;  //多选

                        holder1.ll_view01.setVisibility(View.VISIBLE);
                        if(obt.getIsmust() == 1){
                            holder1.tv_must01.setVisibility(View.VISIBLE);
                        }else{
                            holder1.tv_must01.setVisibility(View.GONE);
                        }
                        //判斷是否加粗
                        TextPaint tp = holder1.tv_title01.getPaint();
                        if (obt.getGrade() == 1){
                            tp.setFakeBoldText(true);
                        }else{
                            tp.setFakeBoldText(false);
                        }
                        holder1.tv_title01.setText(obt.getKey());
                        // The bean's values list is handed to the nested adapter as the current
                        // selection, and every toggle below edits that list in place.
                        MultipleClickAdapter fsadapter = new MultipleClickAdapter(context, obt.getOptions(), obt.getValues(),canEdit);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        holder1.mylistview01.setLayoutManager(layoutManager);
                        if (holder1.mylistview01.getItemDecorationCount() == 0) {
                            holder1.mylistview01.addItemDecoration( new SpacesItemDecoration(38));
                        }
                        DefaultItemAnimator animator = new DefaultItemAnimator();
                        holder1.mylistview01.setItemAnimator(animator);
                        holder1.mylistview01.setNestedScrollingEnabled(false);
                        holder1.mylistview01.setAdapter(fsadapter);
                        if (canEdit) {
                            fsadapter.setItemClickListener(pos -> {
                                // getEn must be non-null here. For en equal to zd-DME, the option
                                // 其它类型DME excludes all others. With options [A, B, 其它类型DME]:
                                // values [A, B] plus a tap on 其它类型DME gives [其它类型DME], and a
                                // second tap on it gives []. A tap on A while values is [其它类型DME]
                                // first drops it, then adds A, giving [A].
                                if(obt.getEn().equals("zd-DME")){

                                    if(obt.getOptions().get(pos).equals("其它类型DME")){
                                        if (obt.getValues().contains(obt.getOptions().get(pos))) {
                                            obt.getValues().clear();
                                        }else{
                                            obt.getValues().clear();
                                            obt.getValues().add(obt.getOptions().get(pos));
                                        }
                                    }else{
                                        // The exclusive option is removed before any ordinary
                                        // toggle, so it never stays beside ordinary choices; the
                                        // loop removes only the first match and stops.
                                        for(int i = 0;i < obt.getValues().size();i++){
                                            if(obt.getValues().get(i).equals("其它类型DME")){
                                                obt.getValues().remove(i);
                                                break;
                                            }
                                        }
                                        // Toggle: an option already present is removed at its
                                        // first matching index, otherwise it is appended, so
                                        // values keeps tap order rather than option order.
                                        if (obt.getValues().contains(obt.getOptions().get(pos))) {
                                            for (int i = 0;i < obt.getValues().size();i++) {
                                                if (obt.getValues().get(i).equals(obt.getOptions().get(pos))) {
                                                    obt.getValues().remove(i);
                                                    break;
                                                }
                                            }
                                        }else{
                                            obt.getValues().add(obt.getOptions().get(pos));
                                        }
                                    }
                                }else{
                                    // Other multi-choice rows toggle the same way without an
                                    // exclusive option: [A] plus a tap on B gives [A, B], and
                                    // another tap on A then gives [B].
                                    if (obt.getValues().contains(obt.getOptions().get(pos))) {
                                        for (int i = 0; i < obt.getValues().size(); i++) {
                                            if (obt.getValues().get(i).equals(obt.getOptions().get(pos))) {
                                                obt.getValues().remove(i);
                                                break;
                                            }
                                        }
                                    }else{
                                        obt.getValues().add(obt.getOptions().get(pos));
                                    }
                                }
                                // The nested adapter is refreshed from the edited list before
                                // posting. The event carries only the row index and operateType 1,
                                // so subscribers read the new selection from the bean itself.
                                fsadapter.changeStatePostion(obt.getValues());
                                EventData data = new EventData();
                                data.setChildPostion(position);
                                data.setOperateType(1);
                                EventBus.getDefault().post(data);
                            });
                        }
                    }else{
                        ((PartType1) holder).ll_view01.setVisibility(View.GONE);
                    }


                    break;

                case TYPE_2:   //纯描述
                    // Description rows show only a title with its bold state and required marker;
                    // they have no input and post no events.
                    if (obt.isShow()) {
                        PartType2 holder2 = (PartType2) holder;
                        //判斷是否加粗
                        TextPaint tp = holder2.tv_title13.getPaint();
                        if (obt.getGrade() == 1){
                            tp.setFakeBoldText(true);
                        }else{
                            tp.setFakeBoldText(false);
                        }
                        holder2.ll_view13.setVisibility(View.VISIBLE);
                        if(obt.getIsmust() == 1){
                            holder2.tv_must13.setVisibility(View.VISIBLE);
                        }else{
                            holder2.tv_must13.setVisibility(View.GONE);
                        }
                        holder2.tv_title13.setText(obt.getKey());
                    }else{
                        ((PartType2) holder).ll_view13.setVisibility(View.GONE);
                    }

                    break;
                case TYPE_3:   //选择框单项输入
                    if (obt.isShow()) {
                        PartType3 holder3 = (PartType3) holder;
                        holder3.ll_view3.setVisibility(View.VISIBLE);
                        // getKey() and getText() are compared with equals, so neither may be null
                        // for a shown row. With an empty key the title row is hidden and tv_must33
                        // follows ismust in its place. tv_must3 follows ismust either way.
                        if(!obt.getKey().equals("")){
                            //判斷是否加粗
                            TextPaint tp = holder3.tv_title3.getPaint();
                            if (obt.getGrade() == 1){
                                tp.setFakeBoldText(true);
                            }else{
                                tp.setFakeBoldText(false);
                            }
                            holder3.ll_name3.setVisibility(View.VISIBLE);
                            holder3.tv_title3.setText(obt.getKey());
                            holder3.tv_must33.setVisibility(View.GONE);
                        }else{
                            holder3.ll_name3.setVisibility(View.GONE);
                            holder3.tv_must33.setVisibility(obt.getIsmust() == 1 ? View.VISIBLE : View.GONE);
                        }

                        if(obt.getIsmust() == 1){
                            holder3.tv_must3.setVisibility(View.VISIBLE);
                        }else{
                            holder3.tv_must3.setVisibility(View.GONE);
                        }

                        holder3.tv_title3.setText(obt.getKey());
                        if (canEdit) {
                            // The hint uses the bean's text when it is non-empty, else the key:
                            // key X with empty text gives 请选择X. The hint is set only in edit mode.
                            if (!obt.getText().equals("")) {
                                holder3.tv_content3.setHint("请选择" + obt.getText());
                            }else{
                                holder3.tv_content3.setHint("请选择" + obt.getKey());
                            }

                            // The arrow and the background drawable are set in both branches, so a
                            // rebind never keeps the look of the other mode.
                            holder3.img_arr3.setVisibility(View.VISIBLE);
                            holder3.tv_content3.setBackgroundResource(R.drawable.newrank_option_bg);
                        } else {
                            holder3.img_arr3.setVisibility(View.GONE);
                            holder3.tv_content3.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                        }
                        // This row never writes val itself. The displayed text changes only after
                        // val is updated elsewhere and the row is rebound.
                        holder3.tv_content3.setText(obt.getVal());
                        if (canEdit) {
                            // A tap only posts operateType 4 with the bind-time row index, leaving
                            // the bean unchanged.
                            holder3.tv_content3.setOnClickListener(view -> {
                                EventData data = new EventData();
                                data.setChildPostion(position);
                                data.setOperateType(4);
                                EventBus.getDefault().post(data);
                            });
                        }
                    }else{
                        ((PartType3) holder).ll_view3.setVisibility(View.GONE);
                    }

                    break;
                case TYPE_6:    //组合 多选
                    if (obt.isShow()) {
                        PartType6 holder6 = (PartType6) holder;
                        holder6.ll_view6.setVisibility(View.VISIBLE);
                        // getKey must be non-null here. The title row shows only for a non-empty
                        // key, and this row's required marker is always hidden, whatever ismust
                        // holds.
                        if(!obt.getKey().equals("")){
                            if(obt.getKey().equals("")){
                                holder6.ll_name6.setVisibility(View.GONE);
                            }else{
                                holder6.ll_name6.setVisibility(View.VISIBLE);
                                holder6.tv_title6.setText(obt.getKey());
                            }

                        }else{
                            holder6.ll_name6.setVisibility(View.GONE);
                        }
                        holder6.tv_must6.setVisibility(View.GONE);
                        // The grouped children go to CsGroupsAdapter, which receives this row's
                        // index, the bean's optionBeanList, its maxNum and canEdit. This branch
                        // installs no listener of its own.
                        CsGroupsAdapter fsadapter = new CsGroupsAdapter(context, position, obt.getOptionBeanList(), obt.getMaxNum(),canEdit);
                        // This is the only list row that uses FocusLinearLayoutManager instead of
                        // the plain LinearLayoutManager.
                        FocusLinearLayoutManager layoutManager = new FocusLinearLayoutManager(context);
                        holder6.mylistview6.setLayoutManager(layoutManager);
                        DefaultItemAnimator animator = new DefaultItemAnimator();
                        holder6.mylistview6.setItemAnimator(animator);
                        holder6.mylistview6.setNestedScrollingEnabled(false);
                        holder6.mylistview6.setAdapter(fsadapter);

                    }else{
                        ((PartType6) holder).ll_view6.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_7:    //添加一行输入框（针对年龄）
                    if (obt.isShow()) {
                        PartType7 holder7 = (PartType7) holder;
                        holder7.ll_view7.setVisibility(View.VISIBLE);
                        // With a key, the title row shows and tv_must7 inside it follows ismust.
                        // With an empty key, the title row is hidden and tv_must77 follows ismust
                        // instead, so at most one of the two markers is visible.
                        if(!obt.getKey().equals("")){
                            //判斷是否加粗
                            TextPaint tp = holder7.tv_title7.getPaint();
                            if (obt.getGrade() == 1){
                                tp.setFakeBoldText(true);
                            }else{
                                tp.setFakeBoldText(false);
                            }
                            holder7.rel_name7.setVisibility(View.VISIBLE);
                            holder7.tv_title7.setText(obt.getKey());
                            holder7.tv_must77.setVisibility(View.GONE);

                            if(obt.getIsmust() == 1){
                                holder7.tv_must7.setVisibility(View.VISIBLE);
                            }else{
                                holder7.tv_must7.setVisibility(View.GONE);
                            }

                        }else{
                            holder7.rel_name7.setVisibility(View.GONE);
                            if(obt.getIsmust() == 1){
                                holder7.tv_must77.setVisibility(View.VISIBLE);
                            }else{
                                holder7.tv_must77.setVisibility(View.GONE);
                            }
                        }
                        // Rows whose key contains 年龄 get numeric input and an InputFilterAge2
                        // built with 0, 120 and the context. Every other row gets plain text and
                        // an empty filter array, which clears a filter left from an earlier bind.
                        if(obt.getKey().contains("年龄")){
                            holder7.edit_text7.setInputType(InputType.TYPE_CLASS_NUMBER);
                            holder7.edit_text7.setFilters(new InputFilter[]{new InputFilterAge2(0,120,context)});
                        }else{
                            holder7.edit_text7.setInputType(InputType.TYPE_CLASS_TEXT);
                            holder7.edit_text7.setFilters(new InputFilter[]{});
                        }

                        // The old watcher is detached and dropped before setText. It still holds
                        // the bean and position of the earlier bind, so leaving it attached would
                        // copy this bean's value into that bean and post an event for it.
                        if (holder7.watcher7 != null) {
                            holder7.edit_text7.removeTextChangedListener(holder7.watcher7);
                            holder7.watcher7 = null;
                        }
                        // No watcher is attached at this point, so setting the text writes nothing
                        // back and posts no event.
                        holder7.edit_text7.setText(obt.getVal());
                        // Focus is cleared so that the watcher is attached again only when the
                        // field next gains focus.
                        holder7.edit_text7.clearFocus();
                        if (canEdit) {
                            // The hint uses text when it is non-empty, else key: key X with empty
                            // text gives 请输入X.
                            if(!obt.getText().equals("")){
                                holder7.edit_text7.setHint("请输入"+obt.getText());
                            }else{
                                holder7.edit_text7.setHint("请输入"+obt.getKey());
                            }
                            // Enabled and both focusable flags are set together in each mode. In
                            // read-only mode the field cannot take focus, so the focus listener
                            // below never attaches a watcher.
                            holder7.edit_text7.setEnabled(true);
                            holder7.edit_text7.setFocusable(true);
                            holder7.edit_text7.setFocusableInTouchMode(true);
                            holder7.edit_text7.setBackgroundResource(R.drawable.newrank_option_bg);
                        } else {
                            holder7.edit_text7.setEnabled(false);
                            holder7.edit_text7.setFocusable(false);
                            holder7.edit_text7.setFocusableInTouchMode(false);
                            holder7.edit_text7.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                        }

                        // The focus listener is replaced on every bind and captures this bind's
                        // bean and position. It acts only on gaining focus and leaves the watcher
                        // attached when focus is lost.
                        holder7.edit_text7.setOnFocusChangeListener((view, hasFocus) -> {
                            if (hasFocus){
                                PartType7 h7 = (PartType7) holder;
                                // A watcher from an earlier focus gain is removed first, so
                                // repeated focus gains never leave two watchers posting for one
                                // keystroke.
                                if (h7.watcher7 != null) {
                                    h7.edit_text7.removeTextChangedListener(h7.watcher7);
                                }
                                h7.watcher7 = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // The age branch trims one leading zero per call, and the
                                        // delete re-enters afterTextChanged on the same Editable.
                                        // So 007 becomes 07 and then 7, while a lone 0 stays. Each
                                        // nested call also sets val and posts, so trimming 007
                                        // posts three operateType 7 events, all leaving val as 7.
                                        if (obt.getKey().contains("年龄")) {
                                            String str = s.toString();
                                            // 若长度大于1，并且开头以0开始去掉第一个0
                                            if (s.toString().length() > 1 && str.startsWith("0")) {
                                                s.delete(0, 1);
                                            }
                                            obt.setVal(s.toString());
                                        } else {
                                            String str = s.toString();
                                            obt.setVal(str);
                                        }
                                        // Each change posts operateType 7 with the bind-time row
                                        // index after val is set, so subscribers read the current
                                        // text from the bean.
                                        EventData data = new EventData();
                                        data.setChildPostion(position);
                                        data.setOperateType(7);
                                        EventBus.getDefault().post(data);
                                    }

                                };
                                h7.edit_text7.addTextChangedListener(h7.watcher7);
                            }
                        });

                    }else{
                        ((PartType7) holder).ll_view7.setVisibility(View.GONE);
                    }


                    break;

                case TYPE_8:   //添加多行输入框
                    if (obt.isShow()) {
                        PartType8 holder8 = (PartType8) holder;
                        holder8.ll_view8.setVisibility(View.VISIBLE);
                        // The marker rule matches the single-line row: tv_must8 in the title row
                        // when the key is non-empty, tv_must88 when it is empty.
                        if(!obt.getKey().equals("")){
                            //判斷是否加粗
                            TextPaint tp = holder8.tv_title8.getPaint();
                            if (obt.getGrade() == 1){
                                tp.setFakeBoldText(true);
                            }else{
                                tp.setFakeBoldText(false);
                            }
                            holder8.ll_name8.setVisibility(View.VISIBLE);
                            holder8.tv_title8.setText(obt.getKey());
                            holder8.tv_must88.setVisibility(View.GONE);

                            if(obt.getIsmust() == 1){
                                holder8.tv_must8.setVisibility(View.VISIBLE);
                            }else{
                                holder8.tv_must8.setVisibility(View.GONE);
                            }
                        }else {
                            holder8.ll_name8.setVisibility(View.GONE);
                           if(obt.getIsmust() == 1){
                                holder8.tv_must88.setVisibility(View.VISIBLE);
                            }else{
                                holder8.tv_must88.setVisibility(View.GONE);
                            }
                        }
                        // As in the single-line row, the previous watcher is dropped before
                        // setText so the earlier bean is not overwritten. Unlike that row, focus
                        // is not cleared here.
                        if (holder8.watcher8 != null) {
                            holder8.edit_text8.removeTextChangedListener(holder8.watcher8);
                            holder8.watcher8 = null;
                        }
                        holder8.edit_text8.setText(obt.getVal());
                        // The hint, enabled state, focusability and background follow canEdit
                        // exactly as in the single-line row. No input type or filter is set for
                        // this field.
                        if (canEdit) {
                            if(!obt.getText().equals("")){
                                holder8.edit_text8.setHint("请输入"+obt.getText());
                            }else{
                                holder8.edit_text8.setHint("请输入"+obt.getKey());
                            }
                            holder8.edit_text8.setEnabled(true);
                            holder8.edit_text8.setFocusable(true);
                            holder8.edit_text8.setFocusableInTouchMode(true);
                            holder8.edit_text8.setBackgroundResource(R.drawable.newrank_option_bg);
                        } else {
                            holder8.edit_text8.setEnabled(false);
                            holder8.edit_text8.setFocusable(false);
                            holder8.edit_text8.setFocusableInTouchMode(false);
                            holder8.edit_text8.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                        }
                        // On focus gain this attaches a fresh watcher after removing the previous
                        // one. Each change copies the full text into val with no trimming and
                        // posts operateType 8 with the bind-time row index.
                        holder8.edit_text8.setOnFocusChangeListener((v, hasFocus) -> {
                            if (hasFocus){
                                PartType8 h8 = (PartType8) holder;
                                if (h8.watcher8 != null) {
                                    h8.edit_text8.removeTextChangedListener(h8.watcher8);
                                }
                                h8.watcher8 = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        String str = s.toString();
                                        obt.setVal(str);
                                        EventData data = new EventData();
                                        data.setChildPostion(position);
                                        data.setOperateType(8);
                                        EventBus.getDefault().post(data);
                                    }
                                };
                                h8.edit_text8.addTextChangedListener(h8.watcher8);
                            }
                        });
                        // A field rebound while it keeps focus gets this binding's watcher now.
                        if (holder8.edit_text8.hasFocus()) {
                            // Setting a listener does not report focus that is already held, so
                            // the listener is invoked by hand. This call relies on the listener
                            // having just been set above.
                            holder8.edit_text8.getOnFocusChangeListener().onFocusChange(holder8.edit_text8, true);
                        }

                    }else{
                        ((PartType8) holder).ll_view8.setVisibility(View.GONE);
                    }


                    break;

                case TYPE_13:
                    if (obt.isShow()) {
                        // Works like the single-choice row, with a nested child form added below
                        // the options.
                        PartType13 holder13 = (PartType13) holder;       //单选+添加选项

                        holder13.ll_view013.setVisibility(View.VISIBLE);
                        if(obt.getIsmust() == 1){
                            holder13.tv_must013.setVisibility(View.VISIBLE);
                        }else{
                            holder13.tv_must013.setVisibility(View.GONE);
                        }
                        //判斷是否加粗
                        TextPaint tp = holder13.tv_title013.getPaint();
                        if (obt.getGrade() == 1){
                            tp.setFakeBoldText(true);
                        }else{
                            tp.setFakeBoldText(false);
                        }
                        holder13.tv_title013.setText(obt.getKey());
                        // As in the single-choice row, the selection starts from pickPostion.
                        SingleClickAdapter fsadapter = new SingleClickAdapter(context, obt.getOptions(), obt.getPickPostion(),canEdit);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        holder13.mylistview013.setLayoutManager(layoutManager);
                        if (holder13.mylistview013.getItemDecorationCount() == 0) {
                            holder13.mylistview013.addItemDecoration( new SpacesItemDecoration(38));
                        }
                        DefaultItemAnimator animator = new DefaultItemAnimator();
                        holder13.mylistview013.setItemAnimator(animator);
                        holder13.mylistview013.setNestedScrollingEnabled(false);
                        holder13.mylistview013.setAdapter(fsadapter);

                        if (canEdit) {
                            // This updates the same bean fields as the single-choice row, but
                            // posts operateType 13 and stores the row index with setPartPostion
                            // instead of setChildPostion. Subscribers handling this type must
                            // therefore read the part index.
                            fsadapter.setItemClickListener(pos -> {
                                fsadapter.changeStatePostion(pos);
                                obt.setVal(obt.getOptions().get(pos));
                                obt.setPickPostion(pos);
                                EventData data = new EventData();
                                data.setPartPostion(position);
                                data.setMessage(obt.getOptions().get(pos));
                                data.setOperateType(13);
                                EventBus.getDefault().post(data);
                            });
                        }

                        // The child rows come from the bean's childOptBeanList and are rebuilt on
                        // every bind, with this row's index and canEdit passed along. A choice
                        // made above does not rebuild them until the row is rebound.
                        CsFormChildAdapter formAdapter = new CsFormChildAdapter(this.context, obt.getChildOptBeanList(), position,canEdit);
                        //注意 需要设置 layoutManager
                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                        holder13.childlistview.setLayoutManager(layoutManager2);
                        //设置Item添加和移除的动画
                        DefaultItemAnimator animator2 = new DefaultItemAnimator();
                        holder13.childlistview.setItemAnimator(animator2);
                        //设置适配器
                        holder13.childlistview.setNestedScrollingEnabled(false);
                        holder13.childlistview.setAdapter(formAdapter);

                    }else{
                        ((PartType13) holder).ll_view013.setVisibility(View.GONE);
                    }

                    break;
            }


    }


    @Override
    public int getItemCount() {
        // Reads the list size without a null check, so the list must be set before the
        // RecyclerView counts rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the bean's way to a type code: 0 to 4 and 6 to 8 map to the matching code, and any
        // other value, such as 5 or 9, maps to TYPE_13. The empty-list branch returns TYPE_0, but
        // it is not reached through getItemCount, which is then 0.
        if(list != null && list.size() >0){
            switch (list.get(position).getWay()) {
                case 0:
                    return TYPE_0;
                case 1:
                    return TYPE_1;
                case 2:
                    return TYPE_2;
                case 3:
                    return TYPE_3;
                case 4:
                    return TYPE_4;
                case 6:
                    return TYPE_6;
                case 7:
                    return TYPE_7;
                case 8:
                    return TYPE_8;
                default:
                    return TYPE_13;
            }
        }else{
            return 0;
        }

    }

    /**
     * Holder for single-choice rows of both way 0 and way 4. Views are looked up once here, and
     * binding only sets visibility, the title and a new adapter on mylistview0.
     */
    class PartType0 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view0;
        TextView tv_must0,tv_title0;
        ImageView img_add_item0, img_delete_item0;
        RecyclerView mylistview0;

        public PartType0(View itemView) {
            super(itemView);
            ll_view0 = itemView.findViewById(R.id.ll_view0);
            tv_must0 = itemView.findViewById(R.id.tv_must0);
            tv_title0 = itemView.findViewById(R.id.tv_title0);
            mylistview0 = itemView.findViewById(R.id.mylistview0);
            img_add_item0 = itemView.findViewById(R.id.img_add_item0);
            img_delete_item0 = itemView.findViewById(R.id.img_delete_item0);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for multi-choice rows; mylistview01 receives a new MultipleClickAdapter on each bind.
     */
    class PartType1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view01;
        TextView tv_must01,tv_title01;
        ImageView img_add_item01, img_delete_item01;
        RecyclerView mylistview01;

        public PartType1(View itemView) {
            super(itemView);
            ll_view01 = itemView.findViewById(R.id.ll_view01);
            tv_must01 = itemView.findViewById(R.id.tv_must01);
            tv_title01 = itemView.findViewById(R.id.tv_title01);
            mylistview01 = itemView.findViewById(R.id.mylistview01);
            img_add_item01 = itemView.findViewById(R.id.img_add_item01);
            img_delete_item01 = itemView.findViewById(R.id.img_delete_item01);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for description rows, inflated from item_cs_option_view13 and holding only the
     * container, the marker and the title.
     */
    class PartType2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view13;
        TextView tv_must13,tv_title13;

        public PartType2(View itemView) {
            super(itemView);
            ll_view13 = itemView.findViewById(R.id.ll_view13);
            tv_must13 = itemView.findViewById(R.id.tv_must13);
            tv_title13 = itemView.findViewById(R.id.tv_title13);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for select rows: ll_name3 is the title row, tv_must33 is the marker toggled when that
     * row is hidden, and tv_content3 shows val and receives the tap.
     */
    class PartType3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view3, ll_name3;
        TextView tv_must3,tv_must33, tv_title3,tv_content3;
        ImageView img_arr3;

        public PartType3(View itemView) {
            super(itemView);
            ll_view3 = itemView.findViewById(R.id.ll_view3);
            ll_name3 = itemView.findViewById(R.id.ll_name3);
            tv_must3 = itemView.findViewById(R.id.tv_must3);
            tv_must33 = itemView.findViewById(R.id.tv_must33);
            tv_title3 = itemView.findViewById(R.id.tv_title3);
            tv_content3 = itemView.findViewById(R.id.tv_content3);
            img_arr3 = itemView.findViewById(R.id.img_arr3);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for group rows; mylistview6 hosts the CsGroupsAdapter built on each bind.
     */
    class PartType6 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view6;
        LinearLayout ll_name6;
        TextView tv_must6,tv_title6;
        RecyclerView mylistview6;

        public PartType6(View itemView) {
            super(itemView);
            ll_view6 = itemView.findViewById(R.id.ll_view6);
            ll_name6 = itemView.findViewById(R.id.ll_name6);
            tv_must6 = itemView.findViewById(R.id.tv_must6);
            tv_title6 = itemView.findViewById(R.id.tv_title6);
            mylistview6 = itemView.findViewById(R.id.mylistview6);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for single-line input rows; watcher7 remembers the watcher currently attached to
     * edit_text7, so a later bind or focus gain can detach it.
     */
    class PartType7 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view7;
        RelativeLayout rel_name7;
        ImageView img_add_item7, img_delete_item7;
        TextView tv_must7,tv_must77,tv_title7;
        EditText edit_text7;
        /**
         * Null after each bind until the field gains focus.
         */
        TextWatcher watcher7;

        public PartType7(View itemView) {
            super(itemView);
            ll_view7 = itemView.findViewById(R.id.ll_view7);
            rel_name7 = itemView.findViewById(R.id.rel_name7);
            tv_must7 = itemView.findViewById(R.id.tv_must7);
            tv_must77 = itemView.findViewById(R.id.tv_must77);
            tv_title7 = itemView.findViewById(R.id.tv_title7);
            edit_text7 = itemView.findViewById(R.id.edit_text7);
            img_add_item7 = itemView.findViewById(R.id.img_add_item7);
            img_delete_item7 = itemView.findViewById(R.id.img_delete_item7);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for multi-line input rows, laid out like PartType7, with watcher8 tracking the
     * watcher attached to edit_text8.
     */
    class PartType8 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view8;
        RelativeLayout ll_name8;
        ImageView img_add_item8, img_delete_item8;
        TextView tv_must8,tv_must88,tv_title8;
        EditText edit_text8;
        /**
         * Null after a bind unless the field already had focus, in which case the bind attaches a
         * watcher at once.
         */
        TextWatcher watcher8;

        public PartType8(View itemView) {
            super(itemView);
            ll_view8 = itemView.findViewById(R.id.ll_view8);
            ll_name8 = itemView.findViewById(R.id.ll_name8);
            tv_must8 = itemView.findViewById(R.id.tv_must8);
            tv_must88 = itemView.findViewById(R.id.tv_must88);
            tv_title8 = itemView.findViewById(R.id.tv_title8);
            edit_text8 = itemView.findViewById(R.id.edit_text8);
            img_add_item8 = itemView.findViewById(R.id.img_add_item8);
            img_delete_item8 = itemView.findViewById(R.id.img_delete_item8);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder for single choice with a child form: mylistview013 lists the options and
     * childlistview shows the nested CsFormChildAdapter rows.
     */
    class PartType13 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view013;
        TextView tv_must013,tv_title013;
        RecyclerView mylistview013;
        RecyclerView childlistview;

        public PartType13(View itemView) {
            super(itemView);
            ll_view013 = itemView.findViewById(R.id.ll_view013);
            tv_must013 = itemView.findViewById(R.id.tv_must013);
            tv_title013 = itemView.findViewById(R.id.tv_title013);
            mylistview013 = itemView.findViewById(R.id.mylistview013);
            childlistview = itemView.findViewById(R.id.childlistview);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
