/*
 * Renders one section of a case-record form as a RecyclerView in which each OptionsBean row gets a
 * layout chosen by its way value: single-choice lists, a multi-choice list, a title-only row, a
 * tap-to-pick field, a nested group list, or free-text inputs. onCreateViewHolder inflates one
 * layout per view type, and onBindViewHolder fills it from the bean. When canEdit is true,
 * onBindViewHolder also attaches listeners that write the user's choice or text back into that
 * same OptionsBean. Each listener then posts an EventData on the default EventBus, carrying an
 * operate type and positions. Rows whose isShow is false are still bound, but their root layout is
 * set to GONE.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.InputFilterAge;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.SpacesItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 病历子项分类
 */
public class CsFormChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate every row layout and to build the nested adapters and layout managers
     * created during binding.
     */
    private final Context context;
    /**
     * Set only by the constructor. When false, no click listeners or text watchers are attached,
     * and input fields get the gray background with editing and focus turned off, so the whole
     * section is read-only.
     */
    private boolean canEdit;
    /**
     * The constructor and setList store the caller's list reference as is. Listeners change beans
     * in this list in place, so the caller's list holds the user's edits.
     */
    private List<OptionsBean> list;
    /**
     * Index of this section within the outer form. Multi-choice, picker and text rows copy it into
     * EventData.childPostion, so one event identifies both the section and the row through
     * partPostion.
     */
    private final int childPostion;

    //0、4、13:单选；1:多选；3:选择；6:分组列表；7、8：文本输入
    private final int TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4, TYPE_6 = 6, TYPE_7 = 7, TYPE_8 = 8, TYPE_13 = 13;

    /**
     * Stores the arguments without validation. list must be non-null before the adapter is
     * attached, because getItemCount calls size() on it.
     */
    public CsFormChildAdapter(Context context, List<OptionsBean> list, int childPostion, boolean canEdit) {
        this.context = context;
        this.list = list;
        this.childPostion = childPostion;
        this.canEdit = canEdit;
    }

    /**
     * Swaps the backing list and calls notifyDataSetChanged, so every visible row is rebound and
     * its nested adapter, layout manager and listeners are built again from the new beans.
     */
    public void setList(List<OptionsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType, which only yields the constants listed here. Way 0 and
     * way 4 share the single-choice layout, and TYPE_2 reuses the view13 layout. The default
     * branch is not reached through this adapter's own getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_0:
            case TYPE_4:
                return new PartType0(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview0, parent, false));
            case TYPE_1:
                return new PartType1(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview1, parent, false));
            case TYPE_2:
                return new PartType2(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view13, parent, false));
            case TYPE_3:
                return new PartType3(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view3, parent, false));
            case TYPE_6:
                return new PartType6(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view6, parent, false));
            case TYPE_7:
                return new PartType7(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view7, parent, false));
            case TYPE_8:
                return new PartType8(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview8, parent, false));
            case TYPE_13:
                return new PartType13(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview013, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not move it to another
        // position. The click lambdas and text watchers attached below capture this position's
        // bean and index.
        holder.setIsRecyclable(false);
        // Captured by every listener below, so a tap or keystroke changes this exact object in the
        // shared list rather than a copy.
        OptionsBean bean = list.get(position);
        switch (getItemViewType(position)) {
            case TYPE_0:
            case TYPE_4:
                // A hidden row keeps its holder but collapses ll_view0. A later bind with isShow
                // true must set it back to VISIBLE, which the next line does.
                if (bean.isShow()) {
                    PartType0 partType0 = (PartType0) holder;
                    partType0.ll_view0.setVisibility(View.VISIBLE);
                    // An ismust value of 1 shows the required marker; any other value hides it.
                    if (bean.getIsmust() == 1){
                        partType0.tv_must0.setVisibility(View.VISIBLE);
                    }else {
                        partType0.tv_must0.setVisibility(View.GONE);
                    }
                    // Only grade 1 makes the title fake-bold. Other grades clear the flag, which
                    // matters when the same holder is bound again.
                    partType0.tv_title0.getPaint().setFakeBoldText(bean.getGrade() == 1);
                    partType0.tv_title0.setText(bean.getKey());
                    // The nested adapter receives the option texts and the stored pickPostion, so
                    // the previously chosen option shows as selected when the row is drawn.
                    SingleClickAdapter adapter = new SingleClickAdapter(context, bean.getOptions(), bean.getPickPostion(), canEdit);
                    LinearLayoutManager manager0 = new LinearLayoutManager(context);
                    partType0.mylistview0.setLayoutManager(manager0);
                    // A new LinearLayoutManager and adapter are set on every bind, but the
                    // decoration is added only once. Without this check, each bind would stack
                    // another 38-unit SpacesItemDecoration and the gaps would grow.
                    if (partType0.mylistview0.getItemDecorationCount() == 0) {
                        partType0.mylistview0.addItemDecoration(new SpacesItemDecoration(38));
                    }
                    partType0.mylistview0.setItemAnimator(new DefaultItemAnimator());
                    // Turns off nested scrolling on the inner list, so it does not scroll on its
                    // own and moves with the outer form.
                    partType0.mylistview0.setNestedScrollingEnabled(false);
                    partType0.mylistview0.setAdapter(adapter);
                    // Without canEdit, no click listener is set, so taps leave bean and selection
                    // unchanged.
                    if (canEdit) {
                        adapter.setItemClickListener((pos) -> {
                            // The nested adapter's highlight is updated first, then the option
                            // text goes into val and its index into pickPostion. Example: a tap on
                            // option 2 of ["甲","乙","丙"] stores val "丙" and pickPostion 2, and then
                            // posts operate type 0.
                            adapter.changeStatePostion(pos);
                            bean.setVal(bean.getOptions().get(pos));
                            bean.setPickPostion(pos);
                            EventData data = new EventData();
                            // For this type, childPostion carries the row position rather than the
                            // section index, partPostion is not set, and the message is the chosen
                            // option text.
                            data.setChildPostion(position);
                            data.setMessage(bean.getOptions().get(pos));
                            data.setOperateType(0);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else
                    ((PartType0) holder).ll_view0.setVisibility(View.GONE);
                break;
            case TYPE_1:
                if (bean.isShow()) {
                    PartType1 holder1 = (PartType1) holder;
                    holder1.ll_view01.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1){
                        holder1.tv_must01.setVisibility(View.VISIBLE);
                    }else {
                        holder1.tv_must01.setVisibility(View.GONE);
                    }
                    holder1.tv_title01.getPaint().setFakeBoldText(bean.getGrade() == 1);
                    holder1.tv_title01.setText(bean.getKey());
                    // The nested adapter gets bean.getValues() as the checked set. The click
                    // handler changes that same list before calling changeStatePostion, so the
                    // bean and the display stay in step.
                    MultipleClickAdapter adapter1 = new MultipleClickAdapter(context, bean.getOptions(), bean.getValues(), canEdit);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    holder1.mylistview01.setLayoutManager(manager);
                    if (holder1.mylistview01.getItemDecorationCount() == 0) {
                        holder1.mylistview01.addItemDecoration(new SpacesItemDecoration(38));
                    }
                    holder1.mylistview01.setItemAnimator(new DefaultItemAnimator());
                    holder1.mylistview01.setNestedScrollingEnabled(false);
                    holder1.mylistview01.setAdapter(adapter1);
                    if (canEdit) {
                        adapter1.setItemClickListener((pos) -> {
                            // 多选：选项已在集合里则删除，不在则添加；然后更新适配器状态并通知外层
                            if (bean.getEn().equals("zd-DME")) {
                                if (!bean.getOptions().get(pos).equals("其它类型DME")) {
                                    //选中的不是其它类型DME时，先移除其它类型DME
                                    for (int i = 0; i < bean.getValues().size(); i++) {
                                        if (bean.getValues().get(i).equals("其它类型DME")) {
                                            bean.getValues().remove(i);
                                            break;
                                        }
                                    }
                                    // This is a toggle. An option already present loses its first
                                    // equal entry, and an absent option is appended, so values
                                    // keep the order in which the user ticked them.
                                    if (bean.getValues().contains(bean.getOptions().get(pos))) {
                                        for (int i = 0; i < bean.getValues().size(); i++) {
                                            if (bean.getValues().get(i).equals(bean.getOptions().get(pos))) {
                                                bean.getValues().remove(i);
                                                break;
                                            }
                                        }
                                    } else {
                                        bean.getValues().add(bean.getOptions().get(pos));
                                    }
                                } else {
                                    //如果是其它类型DME
                                    if (bean.getValues().contains(bean.getOptions().get(pos))) {
                                        // A tap on the exclusive option when it is already
                                        // selected empties the whole list. If it was not selected,
                                        // the list is cleared first, so it ends up as the only
                                        // value.
                                        bean.getValues().clear();
                                    } else {
                                        bean.getValues().clear();
                                        bean.getValues().add(bean.getOptions().get(pos));
                                    }
                                }
                            } else {
                                // Plain toggle for every other multi-choice field. Values ["A"]
                                // plus a tap on "B" gives ["A","B"], and a following tap on "A"
                                // gives ["B"]. Duplicate option texts are toggled one entry at a
                                // time.
                                if (bean.getValues().contains(bean.getOptions().get(pos))) {
                                    for (int i = 0; i < bean.getValues().size(); i++) {
                                        if (bean.getValues().get(i).equals(bean.getOptions().get(pos))) {
                                            bean.getValues().remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    bean.getValues().add(bean.getOptions().get(pos));
                                }
                            }

                            // The event carries the section index, the row position and the tapped
                            // option text under operate type 2. It does not say whether the option
                            // was added or removed; only bean.getValues() shows that.
                            adapter1.changeStatePostion(bean.getValues());
                            EventData data = new EventData();
                            data.setChildPostion(childPostion);
                            data.setPartPostion(position);
                            data.setMessage(bean.getOptions().get(pos));
                            data.setOperateType(2);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else
                    ((PartType1) holder).ll_view01.setVisibility(View.GONE);
                break;
            // The row shows only a title and the required marker. No grade bolding, input or
            // listener is applied, so it is display-only even when canEdit is true.
            case TYPE_2:
                if (bean.isShow()) {
                    ((PartType2) holder).ll_view13.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1){
                        ((PartType2) holder).tv_must13.setVisibility(View.VISIBLE);
                    }else {
                        ((PartType2) holder).tv_must13.setVisibility(View.GONE);
                    }
                    ((PartType2) holder).tv_title13.setText(bean.getKey());
                } else
                    ((PartType2) holder).ll_view13.setVisibility(View.GONE);
                break;
            case TYPE_3:
                if (bean.isShow()) {
                    PartType3 holder3 = (PartType3) holder;
                    holder3.ll_view3.setVisibility(View.VISIBLE);
                    // getKey() must be non-null because equals is called on it. With an empty key
                    // the title row is hidden and tv_must33 follows ismust instead of tv_must3's
                    // row label.
                    if (!bean.getKey().equals("")) {
                        holder3.tv_title3.getPaint().setFakeBoldText(bean.getGrade() == 1);
                        holder3.ll_name3.setVisibility(View.VISIBLE);
                        holder3.tv_title3.setText(bean.getKey());
                        holder3.tv_must33.setVisibility(View.GONE);
                    } else {
                        holder3.ll_name3.setVisibility(View.GONE);
                        holder3.tv_must33.setVisibility(bean.getIsmust() == 1 ? View.VISIBLE : View.GONE);
                    }
                    // tv_must3 follows ismust in both branches above. With a non-empty key, the
                    // title row's marker can show while tv_must33 stays hidden.
                    if (bean.getIsmust() == 1){
                        ((PartType3) holder).tv_must3.setVisibility(View.VISIBLE);
                    }else {
                        ((PartType3) holder).tv_must3.setVisibility(View.GONE);
                    }
                    holder3.tv_title3.setText(bean.getKey());
                    // getText() must be non-null. The hint prefers text and falls back to key.
                    // Example: text "" and key "性别" give the hint "请选择性别".
                    if (canEdit) {
                        if (!bean.getText().equals(""))
                            holder3.tv_content3.setHint("请选择" + bean.getText());
                        else
                            holder3.tv_content3.setHint("请选择" + bean.getKey());
                        // The arrow and the white background appear only in edit mode. Read-only
                        // rows hide the arrow and use the gray background.
                        holder3.img_arr3.setVisibility(View.VISIBLE);
                        holder3.tv_content3.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        holder3.img_arr3.setVisibility(View.GONE);
                        holder3.tv_content3.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    // The chosen value shown here comes only from bean.getVal(). This row never
                    // writes val itself; a tap only posts an event.
                    holder3.tv_content3.setText(bean.getVal());
                    if (canEdit) {
                        // The tap posts operate type 5 with the section index and row position and
                        // no message.
                        holder3.tv_content3.setOnClickListener(view -> {
                            EventData data = new EventData();
                            data.setChildPostion(childPostion);
                            data.setPartPostion(position);
                            data.setOperateType(5);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else
                    ((PartType3) holder).ll_view3.setVisibility(View.GONE);
                break;
            case TYPE_6:
                if (bean.isShow()) {
                    PartType6 holder6 = (PartType6) holder;
                    holder6.ll_view6.setVisibility(View.VISIBLE);
                    // The outer check already excludes an empty key, so the inner else branch
                    // cannot run. The effect is that the title row shows only for a non-empty key,
                    // and getKey() must be non-null.
                    if (!bean.getKey().equals("")) {
                        if (bean.getKey().equals("")) {
                            holder6.ll_name6.setVisibility(View.GONE);
                        } else {
                            holder6.ll_name6.setVisibility(View.VISIBLE);
                            holder6.tv_title6.setText(bean.getKey());
                        }
                    } else {
                        holder6.ll_name6.setVisibility(View.GONE);
                    }
                    // The required marker is hidden for group rows whatever ismust holds.
                    holder6.tv_must6.setVisibility(View.GONE);
                    // The nested adapter receives this row's position, the bean's sub-option list,
                    // maxNum and canEdit. No listener is attached to it here, and unlike the
                    // choice lists, no spacing decoration is added.
                    CsGroupsAdapter adapter6 = new CsGroupsAdapter(context, position, bean.getOptionBeanList(), bean.getMaxNum(), canEdit);
                    FocusLinearLayoutManager manager6 = new FocusLinearLayoutManager(context);
                    holder6.mylistview6.setLayoutManager(manager6);
                    holder6.mylistview6.setItemAnimator(new DefaultItemAnimator());
                    holder6.mylistview6.setNestedScrollingEnabled(false);
                    holder6.mylistview6.setAdapter(adapter6);
                } else
                    ((PartType6) holder).ll_view6.setVisibility(View.GONE);
                break;
            case TYPE_7:
                if (bean.isShow()) {
                    PartType7 holder7 = (PartType7) holder;
                    holder7.ll_view7.setVisibility(View.VISIBLE);
                    // With a non-empty key, the title row shows with tv_must7 as its marker. With
                    // an empty key, the title row is hidden and tv_must77 carries the required
                    // marker instead.
                    if (!bean.getKey().equals("")) {
                        holder7.tv_title7.getPaint().setFakeBoldText(bean.getGrade() == 1);
                        holder7.rel_name7.setVisibility(View.VISIBLE);
                        holder7.tv_title7.setText(bean.getKey());
                        holder7.tv_must77.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1){
                            holder7.tv_must7.setVisibility(View.VISIBLE);
                        }else {
                            holder7.tv_must7.setVisibility(View.GONE);
                        }
                    } else {
                        holder7.rel_name7.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1){
                            holder7.tv_must77.setVisibility(View.VISIBLE);
                        }else {
                            holder7.tv_must77.setVisibility(View.GONE);
                        }
                    }
                    // A key containing "年龄" switches the field to numeric input with an
                    // InputFilterAge built from 1, 120 and the context. Any other key gets text
                    // input and an empty filter array, which removes an age filter left by an
                    // earlier bind of this holder.
                    if (bean.getKey().contains("年龄")) {
                        holder7.edit_text7.setInputType(InputType.TYPE_CLASS_NUMBER);
                        holder7.edit_text7.setFilters(new InputFilter[]{new InputFilterAge(1, 120, context)});
                    } else {
                        holder7.edit_text7.setInputType(InputType.TYPE_CLASS_TEXT);
                        holder7.edit_text7.setFilters(new InputFilter[]{});
                    }
                    // The stored value is written before this bind's watcher is attached, because
                    // the watcher is only added on focus. Filling the field therefore posts no
                    // event and does not echo back into the bean. clearFocus drops any focus the
                    // field kept from before.
                    holder7.edit_text7.setText(bean.getVal());
                    holder7.edit_text7.clearFocus();
                    // getText() must be non-null. The hint prefers text and falls back to key, for
                    // example "请输入年龄" when text is empty and key is "年龄".
                    if (canEdit) {
                        if (!bean.getText().equals(""))
                            holder7.edit_text7.setHint("请输入" + bean.getText());
                        else
                            holder7.edit_text7.setHint("请输入" + bean.getKey());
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
                    // A new watcher is built on every bind. After each change it stores the full
                    // field text in val and posts operate type 7 with the section index and row
                    // position. Typing "35" posts twice, with val "3" and then "35".
                    TextWatcher watcher7 = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String str = editable.toString();
                            bean.setVal(str);
                            EventData data = new EventData();
                            data.setChildPostion(childPostion);
                            data.setPartPostion(position);
                            data.setOperateType(7);
                            EventBus.getDefault().post(data);
                        }
                    };
                    // The watcher is attached only while the field has focus and detached when
                    // focus leaves. This keeps one instance of it on the field, and text set
                    // outside focus, such as on rebind, produces no events.
                    holder7.edit_text7.setOnFocusChangeListener((view, b) -> {
                        if (b) {
                            ((PartType7) holder).edit_text7.addTextChangedListener(watcher7);
                        } else {
                            ((PartType7) holder).edit_text7.removeTextChangedListener(watcher7);
                        }
                    });
                } else
                    ((PartType7) holder).ll_view7.setVisibility(View.GONE);
                break;
            // Same title and marker rules as the way-7 text row, but without the age input type,
            // filters or clearFocus. Edits post operate type 8.
            case TYPE_8:
                if (bean.isShow()) {
                    PartType8 holder8 = (PartType8) holder;
                    holder8.ll_view8.setVisibility(View.VISIBLE);
                    if (!bean.getKey().equals("")) {
                        holder8.tv_title8.getPaint().setFakeBoldText(bean.getGrade() == 1);
                        holder8.ll_name8.setVisibility(View.VISIBLE);
                        holder8.tv_title8.setText(bean.getKey());
                        holder8.tv_must88.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1){
                            holder8.tv_must8.setVisibility(View.VISIBLE);
                        }else {
                            holder8.tv_must8.setVisibility(View.GONE);
                        }
                    } else {
                        holder8.ll_name8.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1){
                            holder8.tv_must88.setVisibility(View.VISIBLE);
                        }else {
                            holder8.tv_must88.setVisibility(View.GONE);
                        }
                    }
                    // Set before the focus listener exists, so the watcher below is not attached
                    // yet and this write posts no event.
                    holder8.edit_text8.setText(bean.getVal());
                    if (canEdit) {
                        if (!bean.getText().equals(""))
                            holder8.edit_text8.setHint("请输入" + bean.getText());
                        else
                            holder8.edit_text8.setHint("请输入" + bean.getKey());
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
                    // On every change, this writes the whole field text into val and posts operate
                    // type 8 with the section index and row position.
                    TextWatcher watcher8 = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String str = editable.toString();
                            bean.setVal(str);
                            EventData data = new EventData();
                            data.setChildPostion(childPostion);
                            data.setPartPostion(position);
                            data.setOperateType(8);
                            EventBus.getDefault().post(data);
                        }
                    };
                    // The watcher is added on focus gain and removed on focus loss, so it never
                    // stacks and only catches text the user types while focused.
                    holder8.edit_text8.setOnFocusChangeListener((view, b) -> {
                        if (b) {
                            ((PartType8) holder).edit_text8.addTextChangedListener(watcher8);
                        } else {
                            ((PartType8) holder).edit_text8.removeTextChangedListener(watcher8);
                        }
                    });
                } else
                    ((PartType8) holder).ll_view8.setVisibility(View.GONE);
                break;
            // Reached for way 13 and for any way value without its own branch, such as 5 or 9.
            // Binding matches the way-0 single choice but uses a separate layout.
            case TYPE_13:
                if (bean.isShow()) {
                    PartType13 holder13 = (PartType13) holder;
                    holder13.ll_view013.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1){
                        holder13.tv_must013.setVisibility(View.VISIBLE);
                    }else {
                        holder13.tv_must013.setVisibility(View.GONE);
                    }
                    holder13.tv_title013.getPaint().setFakeBoldText(bean.getGrade() == 1);
                    holder13.tv_title013.setText(bean.getKey());
                    SingleClickAdapter adapter13 = new SingleClickAdapter(context, bean.getOptions(), bean.getPickPostion(), canEdit);
                    LinearLayoutManager manager13 = new LinearLayoutManager(context);
                    holder13.mylistview013.setLayoutManager(manager13);
                    if (holder13.mylistview013.getItemDecorationCount() == 0) {
                        holder13.mylistview013.addItemDecoration(new SpacesItemDecoration(38));
                    }
                    holder13.mylistview013.setItemAnimator(new DefaultItemAnimator());
                    holder13.mylistview013.setNestedScrollingEnabled(false);
                    holder13.mylistview013.setAdapter(adapter13);
                    if (canEdit) {
                        // As in the way-0 row, the event puts the row position into childPostion,
                        // leaves partPostion unset and uses operate type 0.
                        adapter13.setItemClickListener((pos) -> {
                            adapter13.changeStatePostion(pos);
                            bean.setVal(bean.getOptions().get(pos));
                            bean.setPickPostion(pos);
                            EventData data = new EventData();
                            data.setChildPostion(position);
                            data.setMessage(bean.getOptions().get(pos));
                            data.setOperateType(0);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else
                    ((PartType13) holder).ll_view013.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Calls size() directly, so list must be non-null whenever RecyclerView asks for the count.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps way to a view type: 0–4 and 6–8 map to their own constants, and every other value,
     * including 5, 9 or negatives, maps to TYPE_13. A null or empty list returns 0, but
     * RecyclerView asks for no position when the list is empty.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            int way = list.get(position).getWay();
            if (way == 0) return TYPE_0;
            else if (way == 1) return TYPE_1;
            else if (way == 2) return TYPE_2;
            else if (way == 3) return TYPE_3;
            else if (way == 4) return TYPE_4;
            else if (way == 6) return TYPE_6;
            else if (way == 7) return TYPE_7;
            else if (way == 8) return TYPE_8;
            else return TYPE_13;
        }
        return 0;
    }

    /**
     * Holds the views of the single-choice layout, which serves way 0 and way 4. They are looked
     * up once at creation, and binding then reads them through these fields.
     */
    class PartType0 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view0;
        TextView tv_must0, tv_title0;
        RecyclerView mylistview0;
        ImageView img_add_item0, img_delete_item0;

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
     * Holds the views of the multi-choice layout, looked up once. mylistview01 receives a new
     * MultipleClickAdapter on each bind.
     */
    class PartType1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view01;
        TextView tv_must01, tv_title01;
        RecyclerView mylistview01;
        ImageView img_add_item01, img_delete_item01;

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
     * Holder for the title-only row. It reads the ids of the view13 layout that onCreateViewHolder
     * inflates for TYPE_2.
     */
    class PartType2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view13;
        TextView tv_must13, tv_title13;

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
     * Picker row holder. tv_must3 sits in the title row ll_name3, and tv_must33 is the marker
     * binding shows when the key is empty and ll_name3 is hidden.
     */
    class PartType3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view3, ll_name3;
        TextView tv_must3, tv_title3, tv_must33, tv_content3;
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
     * Group row holder. ll_name6 wraps the title, and mylistview6 hosts the nested CsGroupsAdapter
     * set on each bind.
     */
    class PartType6 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view6, ll_name6;
        TextView tv_must6, tv_title6;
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
     * Holder for the way-7 text row. rel_name7 is the title row hidden for empty keys, and
     * tv_must77 is the marker shown in its place.
     */
    class PartType7 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view7;
        RelativeLayout rel_name7;
        TextView tv_must7, tv_must77, tv_title7;
        EditText edit_text7;
        ImageView img_add_item7, img_delete_item7;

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
     * Holder for the way-8 text row. ll_name8 is the title row hidden for empty keys, and
     * tv_must88 is the marker shown in its place.
     */
    class PartType8 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view8;
        RelativeLayout ll_name8;
        TextView tv_must8, tv_must88, tv_title8;
        EditText edit_text8;
        ImageView img_add_item8, img_delete_item8;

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
     * Holder for the way-13 and fallback single-choice row. mylistview013 receives a
     * SingleClickAdapter on each bind.
     */
    class PartType13 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view013;
        TextView tv_must013, tv_title013;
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
