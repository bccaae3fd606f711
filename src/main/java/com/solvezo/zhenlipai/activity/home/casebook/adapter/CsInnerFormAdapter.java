/*
 * Renders one inner form as a list of rows, one per OptionsBean, and picks each row's layout from
 * the bean's way value. Row kinds are single-choice lists, multi-choice lists, labels, tap-to-pick
 * fields, nested group lists and two kinds of text entry. getItemViewType maps the way to a view
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires
 * its listeners. User edits are written straight into the shared OptionsBean objects. Each edit is
 * then announced by posting an EventData on the default EventBus, tagged with an operate type and
 * the form's positions, so the host can react. The canEdit flag, fixed at construction, decides
 * whether selection listeners exist and how inputs look.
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.InputFilterAge;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.SpacesItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CsInnerFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants equal the bean way values they are chosen from. Way 5 has no constant of
     * its own.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;
    private final int TYPE_4 = 4;
    private final int TYPE_6 = 6;
    private final int TYPE_7 = 7;
    private final int TYPE_8 = 8;
    private final int TYPE_13 = 13;
    private Context context;
    private List<OptionsBean> list;
    /**
     * childPostion and groupPostion locate this whole form inside the outer lists and are copied
     * into most posted events. size is the current number of repeated forms and maxNum their cap;
     * together they only decide whether the add and delete icons show on text rows.
     */
    private int childPostion, groupPostion, size, maxNum;
    /**
     * When false, the single-choice, multi-choice and pick listeners are not installed. Text
     * fields are disabled and drawn on the gray background, and the add and delete icons are
     * hidden.
     */
    private boolean canEdit;

    /**
     * The list is kept by reference, so bean edits made by the listeners below are visible to
     * whoever holds the same list.
     */
    public CsInnerFormAdapter(Context context, List<OptionsBean> list, int childPostion, int groupPostion, int size, int maxNum, boolean canEdit) {
        this.context = context;
        this.list = list;
        this.childPostion = childPostion;
        this.groupPostion = groupPostion;
        this.size = size;
        this.maxNum = maxNum;
        this.canEdit = canEdit;
    }

    /**
     * Swaps in a new row list and rebinds every row, because any position's type may have changed.
     */
    public void setList(List<OptionsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Ways 0 and 4 share PartType0 and its layout, so both render as single-choice lists.
     * getItemViewType only returns the listed constants, so the default branch is not reached
     * through normal RecyclerView calls.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_0:
            case TYPE_4:
                return new PartType0(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview0, parent, false));
            case TYPE_1:
                return new PartType1(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view1, parent, false));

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
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A holder marked not recyclable is not handed to another position. The lambdas built
        // below, which capture this bean and position, therefore stay with the row they were made
        // for.
        holder.setIsRecyclable(false);
        final OptionsBean bean = list.get(position);
        // The type is derived again from the bean, so the cast in each case matches the holder
        // onCreateViewHolder built for the same way value.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_0:
            case TYPE_4:
                // A hidden bean collapses its row container instead of being removed from the
                // list, so adapter positions stay equal to list indexes and to the positions sent
                // in events.
                if (list.get(position).isShow()) {
                    PartType0 partType0 = (PartType0) holder;
                    partType0.ll_view0.setVisibility(View.VISIBLE);
                    // An ismust of 1 shows the required marker; in every row kind a grade of 1
                    // draws the title in fake bold.
                    if (bean.getIsmust() == 1) {
                        partType0.tv_must0.setVisibility(View.VISIBLE);
                    } else {
                        partType0.tv_must0.setVisibility(View.GONE);
                    }
                    TextPaint paint = partType0.tv_title0.getPaint();
                    if (bean.getGrade() == 1) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }
                    partType0.tv_title0.setText(bean.getKey());
                    // The inner adapter is rebuilt on every bind from the bean's options and
                    // stored pick position, so the highlighted choice comes from bean state.
                    SingleClickAdapter adapter = new SingleClickAdapter(context, bean.getOptions(), bean.getPickPostion(), canEdit);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    partType0.mylistview0.setLayoutManager(layoutManager);
                    // Checking the decoration count stops a rebind of the same holder from
                    // stacking a second spacing decoration on the inner list.
                    if (partType0.mylistview0.getItemDecorationCount() == 0) {
                        partType0.mylistview0.addItemDecoration(new SpacesItemDecoration(38));
                    }
                    partType0.mylistview0.setItemAnimator( new DefaultItemAnimator());
                    partType0.mylistview0.setNestedScrollingEnabled(false);
                    partType0.mylistview0.setAdapter(adapter);
                    if (canEdit) {
                        // A tap highlights the new choice, stores its text as val and its index as
                        // pickPostion, then posts operate type 0. This event puts the row position
                        // in the child slot and sets no group. For example, tapping index 2 of
                        // ["Yes", "No", "Unknown"] leaves val "Unknown" and pickPostion 2.
                        adapter.setItemClickListener(postion -> {
                            adapter.changeStatePostion(postion);
                            bean.setVal(bean.getOptions().get(postion));
                            bean.setPickPostion(postion);
                            EventData data = new EventData();
                            data.setChildPostion(position);
                            data.setMessage(bean.getOptions().get(postion));
                            data.setOperateType(0);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else {
                    ((PartType0) holder).ll_view0.setVisibility(View.GONE);
                }
                break;

            case TYPE_1:
                if (list.get(position).isShow()) {
                    PartType1 partType01 = (PartType1) holder;
                    partType01.ll_view01.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1) {
                        partType01.tv_must01.setVisibility(View.VISIBLE);
                    } else {
                        partType01.tv_must01.setVisibility(View.GONE);
                    }
                    TextPaint paint = partType01.tv_title01.getPaint();
                    if (bean.getGrade() == 1) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }
                    partType01.tv_title01.setText(bean.getKey());
                    // The multi-choice adapter receives the bean's own values list. The listener
                    // below edits that same list and then asks the adapter to refresh from it.
                    MultipleClickAdapter adapter = new MultipleClickAdapter(context, bean.getOptions(), bean.getValues(), canEdit);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    partType01.mylistview01.setLayoutManager(layoutManager);
                    partType01.mylistview01.addItemDecoration(new SpacesItemDecoration(38));
                    partType01.mylistview01.setItemAnimator( new DefaultItemAnimator());
                    partType01.mylistview01.setNestedScrollingEnabled(false);
                    partType01.mylistview01.setAdapter(adapter);
                    if (canEdit) {
                        // Each tap toggles the tapped option in the values list. It then posts
                        // operate type 3 with the form's child and group positions and this row as
                        // the part position.
                        adapter.setItemClickListener(postion -> {
                            // "其它类型DME" excludes every other choice of this option
                            if (bean.getEn().equals("zd-DME")) {
                                // For example, with values ["A", "B"], tapping the exclusive
                                // option clears both and leaves only it. Tapping it again empties
                                // the list.
                                if (bean.getOptions().get(postion).equals("其它类型DME")) {
                                    if (bean.getValues().contains(bean.getOptions().get(postion))) {
                                        bean.getValues().clear();
                                    } else {
                                        bean.getValues().clear();
                                        bean.getValues().add(bean.getOptions().get(postion));
                                    }
                                } else {
                                    // An ordinary option first drops the exclusive one and is then
                                    // toggled. From [exclusive], tapping A gives [A], and tapping
                                    // A again gives [].
                                    for (int i = 0; i < bean.getValues().size(); i++) {
                                        if (bean.getValues().get(i).equals("其它类型DME")) {
                                            bean.getValues().remove(i);
                                            break;
                                        }
                                    }
                                    if (bean.getValues().contains(bean.getOptions().get(postion))) {
                                        // Removal walks by index and stops at the first match, so
                                        // one call removes only one copy of the text.
                                        for (int i = 0; i < bean.getValues().size(); i++) {
                                            if (bean.getValues().get(i).equals(bean.getOptions().get(postion))) {
                                                bean.getValues().remove(i);
                                                break;
                                            }
                                        }
                                    } else {
                                        bean.getValues().add(bean.getOptions().get(postion));
                                    }
                                }
                            } else {
                                // Other beans use a plain toggle: a present value is removed and
                                // an absent one is appended. Values therefore keep tap order
                                // rather than option order.
                                if (bean.getValues().contains(bean.getOptions().get(postion))) {
                                    for (int i = 0; i < bean.getValues().size(); i++) {
                                        if (bean.getValues().get(i).equals(bean.getOptions().get(postion))) {
                                            bean.getValues().remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    bean.getValues().add(bean.getOptions().get(postion));
                                }
                            }
                            // The adapter is refreshed only after the list edit is complete, so it
                            // redraws from the final set.
                            adapter.changeStatePostion(bean.getValues());
                            EventData data = new EventData();
                            data.setChildPostion(childPostion);
                            data.setGroupPostion(groupPostion);
                            data.setPartPostion(position);
                            data.setOperateType(3);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else {
                    ((PartType1) holder).ll_view01.setVisibility(View.GONE);
                }
                break;

            // Label rows show only the key and the required marker; they hold no value and post no
            // events.
            case TYPE_2:
                if (list.get(position).isShow()) {
                    PartType2 partType2 = (PartType2) holder;
                    partType2.ll_view13.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1) {
                        partType2.tv_must13.setVisibility(View.VISIBLE);
                    } else {
                        partType2.tv_must13.setVisibility(View.GONE);
                    }
                    partType2.tv_title13.setText(bean.getKey());
                } else {
                    ((PartType2) holder).ll_view13.setVisibility(View.GONE);
                }
                break;

            case TYPE_3:
                if (list.get(position).isShow()) {
                    PartType3 partType3 = (PartType3) holder;
                    partType3.ll_view3.setVisibility(View.VISIBLE);

                    // An empty key hides the title row. In that case the second must-marker follows
                    // the required flag in place of the one inside the title row.
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = partType3.tv_title3.getPaint();
                        if (bean.getGrade() == 1) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                        partType3.ll_name3.setVisibility(View.VISIBLE);
                        partType3.tv_title3.setText(bean.getKey());
                        partType3.tv_must33.setVisibility(View.GONE);
                    } else {
                        partType3.ll_name3.setVisibility(View.GONE);
                        partType3.tv_must33.setVisibility(bean.getIsmust() == 1 ? View.VISIBLE : View.GONE);
                    }
                    if (bean.getIsmust() == 1) {
                        partType3.tv_must3.setVisibility(View.VISIBLE);
                    } else {
                        partType3.tv_must3.setVisibility(View.GONE);
                    }
                    // The title is set again whichever branch ran above; with an empty key this
                    // writes an empty string into the hidden title row.
                    partType3.tv_title3.setText(bean.getKey());

                    if (canEdit) {
                        // The hint is the choose prompt followed by the bean's text, falling back
                        // to its key when text is empty.
                        if (!bean.getText().equals("")) {
                            partType3.tv_content3.setHint("请选择" + bean.getText());
                        } else {
                            partType3.tv_content3.setHint("请选择" + bean.getKey());
                        }
                        partType3.img_arr3.setVisibility(View.VISIBLE);
                        partType3.tv_content3.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        partType3.img_arr3.setVisibility(View.GONE);
                        partType3.tv_content3.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    // This row only displays the stored val and never edits it. An editable row's
                    // click posts operate type 6 with the form's child and group positions and
                    // this row as the part position.
                    partType3.tv_content3.setText(bean.getVal());

                    if (canEdit) {
                        partType3.tv_content3.setOnClickListener(v -> {
                            EventData data = new EventData();
                            data.setChildPostion(childPostion);
                            data.setGroupPostion(groupPostion);
                            data.setPartPostion(position);
                            data.setOperateType(6);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else {
                    ((PartType3) holder).ll_view3.setVisibility(View.GONE);
                }
                break;

            case TYPE_6:
                if (list.get(position).isShow()) {
                    PartType6 partType6 = (PartType6) holder;
                    partType6.ll_view6.setVisibility(View.VISIBLE);
                    // Only a non-empty key shows the title row. The required marker is never shown
                    // for this row kind.
                    if (!bean.getKey().equals("")) {
                        if (bean.getKey().equals("")) {
                            partType6.ll_name6.setVisibility(View.GONE);
                        } else {
                            partType6.ll_name6.setVisibility(View.VISIBLE);
                            partType6.tv_title6.setText(bean.getKey());
                        }
                    } else {
                        partType6.ll_name6.setVisibility(View.GONE);
                    }
                    partType6.tv_must6.setVisibility(View.GONE);

                    // Nested groups get their own CsGroupsAdapter, built from the bean's option
                    // bean list and the bean's own maxNum, with this row's position passed in.
                    // Nested scrolling is turned off on the inner list.
                    CsGroupsAdapter groupsAdapter = new CsGroupsAdapter(context, position, bean.getOptionBeanList(), bean.getMaxNum(), canEdit);
                    FocusLinearLayoutManager linearLayoutManager = new FocusLinearLayoutManager(context);
                    partType6.mylistview6.setLayoutManager(linearLayoutManager);
                    partType6.mylistview6.setItemAnimator( new DefaultItemAnimator());
                    partType6.mylistview6.setNestedScrollingEnabled(false);
                    partType6.mylistview6.setAdapter(groupsAdapter);
                } else {
                    ((PartType6) holder).ll_view6.setVisibility(View.GONE);
                }
                break;
            case TYPE_7:
                if (list.get(position).isShow()) {
                    PartType7 partType7 = (PartType7) holder;
                    partType7.ll_view7.setVisibility(View.VISIBLE);

                    // As in the pick row, a non-empty key shows the title row with tv_must7 as its
                    // required marker. An empty key hides the title row and moves the marker to
                    // tv_must77.
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = partType7.tv_title7.getPaint();
                        if (bean.getGrade() == 1) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                        partType7.rel_name7.setVisibility(View.VISIBLE);
                        partType7.tv_title7.setText(bean.getKey());
                        partType7.tv_must77.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1) {
                            partType7.tv_must7.setVisibility(View.VISIBLE);
                        } else {
                            partType7.tv_must7.setVisibility(View.GONE);
                        }
                    } else {
                        partType7.rel_name7.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1) {
                            partType7.tv_must77.setVisibility(View.VISIBLE);
                        } else {
                            partType7.tv_must77.setVisibility(View.GONE);
                        }
                    }
                    if (canEdit) {
                        // The add icon appears only on row 0 of group 0 while size is below
                        // maxNum: size 2 with maxNum 3 shows it, and size 3 hides it. The delete
                        // icon shows on row 0 whenever size is other than 1, so the last remaining
                        // form offers no delete.
                        if (size < maxNum && groupPostion == 0 && position == 0) {
                            partType7.img_add_item7.setVisibility(View.VISIBLE);
                        } else {
                            partType7.img_add_item7.setVisibility(View.GONE);
                        }
                        if (size == 1) {
                            partType7.img_delete_item7.setVisibility(View.GONE);
                        } else {
                            if (position == 0) {
                                partType7.img_delete_item7.setVisibility(View.VISIBLE);
                            } else {
                                partType7.img_delete_item7.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        partType7.img_add_item7.setVisibility(View.GONE);
                        partType7.img_delete_item7.setVisibility(View.GONE);
                    }
                    if (bean.getKey().contains("年龄")) {  //年龄类型的要进行范围限制
                        // Input type and filters are set on both branches so a rebind never keeps
                        // a previous key's setting. Age keys get a numeric keyboard and an
                        // InputFilterAge built with 1 and 120; other keys get plain text and an
                        // empty filter array.
                        partType7.edit_text7.setInputType(InputType.TYPE_CLASS_NUMBER);
                        partType7.edit_text7.setFilters(new InputFilter[]{new InputFilterAge(1, 120, context)});
                    } else {
                        partType7.edit_text7.setInputType(InputType.TYPE_CLASS_TEXT);
                        partType7.edit_text7.setFilters(new InputFilter[]{});
                    }
                    // The value is written and focus cleared before any text watcher can be
                    // attached, so filling the field from the bean is not reported as a user edit.
                    partType7.edit_text7.setText(bean.getVal());
                    partType7.edit_text7.clearFocus();
                    if (canEdit) {
                        if (!bean.getText().equals("")) {
                            partType7.edit_text7.setHint("请输入" + bean.getText());
                        } else {
                            partType7.edit_text7.setHint("请输入" + bean.getKey());
                        }
                        // Enabled, focusable and touch-focusable follow canEdit together with the
                        // background. A read-only field cannot gain focus, so it never attaches
                        // the watcher below.
                        partType7.edit_text7.setEnabled(true);
                        partType7.edit_text7.setFocusable(true);
                        partType7.edit_text7.setFocusableInTouchMode(true);
                        partType7.edit_text7.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        partType7.edit_text7.setEnabled(false);
                        partType7.edit_text7.setFocusable(false);
                        partType7.edit_text7.setFocusableInTouchMode(false);
                        partType7.edit_text7.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    // Add and delete post operate types -1 and -2 with only the form's child and
                    // group positions. The listeners are set even when the icons are GONE, and a
                    // GONE view receives no taps.
                    partType7.img_add_item7.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-1);
                        EventBus.getDefault().post(data);
                    });
                    partType7.img_delete_item7.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-2);
                        EventBus.getDefault().post(data);
                    });
                    TextWatcher watcher7 = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Every change copies the whole text into the bean and posts operate type
                        // 7 with the row position in the child slot. Typing "3" then "5" posts
                        // twice and leaves val "35".
                        @Override
                        public void afterTextChanged(Editable s) {
                            String message = s.toString();
                            bean.setVal(message);
                            EventData data = new EventData();
                            data.setChildPostion(position);
                            data.setOperateType(7);
                            EventBus.getDefault().post(data);
                        }
                    };
                    // The watcher is attached on focus gain and removed on focus loss, so only
                    // typing while focused is reported. The instance removed is the same one
                    // added, because it is created once per bind.
                    partType7.edit_text7.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            ((PartType7) holder).edit_text7.addTextChangedListener(watcher7);
                        } else {
                            ((PartType7) holder).edit_text7.removeTextChangedListener(watcher7);
                        }
                    });
                } else {
                    ((PartType7) holder).ll_view7.setVisibility(View.GONE);
                }
                break;
            case TYPE_8:
                if (list.get(position).isShow()) {
                    PartType8 partType8 = (PartType8) holder;
                    partType8.ll_view8.setVisibility(View.VISIBLE);

                    // Title and required-marker handling matches the type 7 row, with tv_must88
                    // taking the marker when the key is empty.
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = partType8.tv_title8.getPaint();
                        if (bean.getGrade() == 1) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                        partType8.ll_name8.setVisibility(View.VISIBLE);
                        partType8.tv_title8.setText(bean.getKey());
                        partType8.tv_must88.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1) {
                            partType8.tv_must8.setVisibility(View.VISIBLE);
                        } else {
                            partType8.tv_must8.setVisibility(View.GONE);
                        }
                    } else {
                        partType8.ll_name8.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1) {
                            partType8.tv_must88.setVisibility(View.VISIBLE);
                        } else {
                            partType8.tv_must88.setVisibility(View.GONE);
                        }
                    }

                    // Add and delete visibility follows the same size, maxNum, group and position
                    // rules as the type 7 row.
                    if (canEdit) {
                        if (size < maxNum && groupPostion == 0 && position == 0) {
                            partType8.img_add_item8.setVisibility(View.VISIBLE);
                        } else {
                            partType8.img_add_item8.setVisibility(View.GONE);
                        }
                        if (size == 1) {
                            partType8.img_delete_item8.setVisibility(View.GONE);
                        } else {
                            if (position == 0) {
                                partType8.img_delete_item8.setVisibility(View.VISIBLE);
                            } else {
                                partType8.img_delete_item8.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        partType8.img_add_item8.setVisibility(View.GONE);
                        partType8.img_delete_item8.setVisibility(View.GONE);
                    }
                    // No input type or filter is set for this row, so the field keeps what its
                    // layout defines, whatever the key says.
                    partType8.edit_text8.setText(bean.getVal());
                    if (canEdit) {
                        if (!bean.getText().equals("")) {
                            partType8.edit_text8.setHint("请输入" + bean.getText());
                        } else {
                            partType8.edit_text8.setHint("请输入" + bean.getKey());
                        }
                        partType8.edit_text8.setEnabled(true);
                        partType8.edit_text8.setFocusable(true);
                        partType8.edit_text8.setFocusableInTouchMode(true);
                        partType8.edit_text8.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        partType8.edit_text8.setEnabled(false);
                        partType8.edit_text8.setFocusable(false);
                        partType8.edit_text8.setFocusableInTouchMode(false);
                        partType8.edit_text8.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    partType8.img_add_item8.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-1);
                        EventBus.getDefault().post(data);
                    });
                    partType8.img_delete_item8.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-2);
                        EventBus.getDefault().post(data);
                    });
                    TextWatcher watcher8 = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // The same copy-then-post step as the type 7 watcher, but it posts operate
                        // type 8, so the host can tell the two field kinds apart.
                        @Override
                        public void afterTextChanged(Editable s) {
                            String message = s.toString();
                            bean.setVal(message);
                            EventData data = new EventData();
                            data.setChildPostion(position);
                            data.setOperateType(8);
                            EventBus.getDefault().post(data);
                        }
                    };
                    // The watcher is gated by focus exactly as in the type 7 row, so binding-time
                    // setText stays silent.
                    partType8.edit_text8.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            ((PartType8) holder).edit_text8.addTextChangedListener(watcher8);
                        } else {
                            ((PartType8) holder).edit_text8.removeTextChangedListener(watcher8);
                        }
                    });
                } else {
                    ((PartType8) holder).ll_view8.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The row count comes straight from the current list, which must be non-null by the time
     * RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each bean's way value picks the type. Ways without a constant, such as 5 or 9, map to
     * TYPE_13, and a null or empty list yields TYPE_0 without reading any bean.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {

            if (list.get(position).getWay() == 0) {
                return TYPE_0;
            } else if (list.get(position).getWay() == 1) {
                return TYPE_1;
            } else if (list.get(position).getWay() == 2) {
                return TYPE_2;
            } else if (list.get(position).getWay() == 3) {
                return TYPE_3;
            } else if (list.get(position).getWay() == 4) {
                return TYPE_4;
            } else if (list.get(position).getWay() == 6) {
                return TYPE_6;
            } else if (list.get(position).getWay() == 7) {
                return TYPE_7;
            } else if (list.get(position).getWay() == 8) {
                return TYPE_8;
            } else {
                return TYPE_13;
            }
        }
        return 0;
    }

    /**
     * Holder for single-choice rows, shared by ways 0 and 4; mylistview0 hosts the
     * SingleClickAdapter.
     */
    class PartType0 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view0;
        TextView tv_must0, tv_title0;
        RecyclerView mylistview0;

        public PartType0(View itemView) {
            super(itemView);
            ll_view0 = (LinearLayout) itemView.findViewById(R.id.ll_view0);
            tv_must0 = itemView.findViewById(R.id.tv_must0);
            tv_title0 = itemView.findViewById(R.id.tv_title0);
            mylistview0 = itemView.findViewById(R.id.mylistview0);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for multi-choice rows, whose mylistview01 hosts the MultipleClickAdapter.
     */
    class PartType1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view01;
        TextView tv_must01, tv_title01;
        RecyclerView mylistview01;
        ImageView img_add_item01, img_delete_item01;

        public PartType1(View itemView) {
            super(itemView);
            ll_view01 = (LinearLayout) itemView.findViewById(R.id.ll_view01);
            tv_must01 = itemView.findViewById(R.id.tv_must01);
            tv_title01 = itemView.findViewById(R.id.tv_title01);
            mylistview01 = itemView.findViewById(R.id.mylistview01);
            img_add_item01 = itemView.findViewById(R.id.img_add_item01);
            img_delete_item01 = itemView.findViewById(R.id.img_delete_item01);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for label rows, reading its ids from the item_cs_option_view13 layout.
     */
    class PartType2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view13;
        TextView tv_must13, tv_title13;

        public PartType2(View itemView) {
            super(itemView);
            ll_view13 = (LinearLayout) itemView.findViewById(R.id.ll_view13);
            tv_must13 = itemView.findViewById(R.id.tv_must13);
            tv_title13 = itemView.findViewById(R.id.tv_title13);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for tap-to-pick rows. ll_name3 wraps the title, tv_must3 and tv_must33 are the two
     * required markers, and tv_content3 shows the stored value.
     */
    class PartType3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view3, ll_name3;
        TextView tv_must3, tv_must33, tv_title3, tv_content3;
        ImageView img_arr3;

        public PartType3(View itemView) {
            super(itemView);
            ll_view3 = (LinearLayout) itemView.findViewById(R.id.ll_view3);
            ll_name3 = (LinearLayout) itemView.findViewById(R.id.ll_name3);
            tv_must3 = itemView.findViewById(R.id.tv_must3);
            tv_must33 = itemView.findViewById(R.id.tv_must33);
            tv_title3 = itemView.findViewById(R.id.tv_title3);
            tv_content3 = itemView.findViewById(R.id.tv_content3);
            img_arr3 = itemView.findViewById(R.id.img_arr3);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for nested group rows, whose mylistview6 hosts a CsGroupsAdapter.
     */
    class PartType6 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view6, ll_name6;
        TextView tv_must6, tv_title6;
        RecyclerView mylistview6;

        public PartType6(View itemView) {
            super(itemView);
            ll_view6 = (LinearLayout) itemView.findViewById(R.id.ll_view6);
            ll_name6 = itemView.findViewById(R.id.ll_name6);
            tv_must6 = itemView.findViewById(R.id.tv_must6);
            tv_title6 = itemView.findViewById(R.id.tv_title6);
            mylistview6 = itemView.findViewById(R.id.mylistview6);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for text rows with per-form add and delete icons. rel_name7 is the title container
     * that is hidden when the key is empty.
     */
    class PartType7 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view7;
        RelativeLayout rel_name7;
        TextView tv_must7, tv_must77, tv_title7;
        EditText edit_text7;
        ImageView img_add_item7, img_delete_item7;

        public PartType7(View itemView) {
            super(itemView);
            ll_view7 = (LinearLayout) itemView.findViewById(R.id.ll_view7);
            rel_name7 = itemView.findViewById(R.id.rel_name7);
            tv_must7 = itemView.findViewById(R.id.tv_must7);
            tv_must77 = itemView.findViewById(R.id.tv_must77);
            tv_title7 = itemView.findViewById(R.id.tv_title7);
            edit_text7 = itemView.findViewById(R.id.edit_text7);
            img_add_item7 = itemView.findViewById(R.id.img_add_item7);
            img_delete_item7 = itemView.findViewById(R.id.img_delete_item7);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the second text row kind; ll_name8 is looked up as a RelativeLayout and hidden
     * when the key is empty.
     */
    class PartType8 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view8;
        RelativeLayout ll_name8;
        TextView tv_must8, tv_must88, tv_title8;
        EditText edit_text8;
        ImageView img_add_item8, img_delete_item8;

        public PartType8(View itemView) {
            super(itemView);
            ll_view8 = (LinearLayout) itemView.findViewById(R.id.ll_view8);
            ll_name8 = itemView.findViewById(R.id.ll_name8);
            tv_must8 = itemView.findViewById(R.id.tv_must8);
            tv_must88 = itemView.findViewById(R.id.tv_must88);
            tv_title8 = itemView.findViewById(R.id.tv_title8);
            edit_text8 = itemView.findViewById(R.id.edit_text8);
            img_add_item8 = itemView.findViewById(R.id.img_add_item8);
            img_delete_item8 = itemView.findViewById(R.id.img_delete_item8);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for every way without its own constant; it looks up the same ids as PartType0 in the
     * item_cs_option_rview013 layout.
     */
    class PartType13 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view0;
        TextView tv_must0, tv_title0;
        RecyclerView mylistview0;

        public PartType13(View itemView) {
            super(itemView);
            ll_view0 = (LinearLayout) itemView.findViewById(R.id.ll_view0);
            tv_must0 = itemView.findViewById(R.id.tv_must0);
            tv_title0 = itemView.findViewById(R.id.tv_title0);
            mylistview0 = itemView.findViewById(R.id.mylistview0);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
