/*
 * Renders a list of OptionBean form fields as RecyclerView rows. Each row's layout is chosen from
 * the bean's way value and filled from its key, required flag and current answer. User actions
 * write straight into the bound OptionBean objects, which are the caller's own list entries. Each
 * action then posts an EventData on the default EventBus, carrying this adapter's part, child and
 * group positions and an operate type that tells the receiver what happened. Choice rows and group
 * rows host nested adapters that are rebuilt on every bind. Text rows attach a TextWatcher only
 * while their EditText has focus, so the setText calls made during binding never write back into a
 * bean.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.text.Editable;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.SpacesItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one list of fields at a fixed part, child and group position. Those
 * positions, together with size, maxNum and canEdit, are set once in the constructor and shared by
 * every row the adapter binds.
 */
public class RecycleInnerSingleOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OptionBean> list;
    /**
     * Copied into every EventData this adapter posts and passed to both nested adapters, so a
     * receiver can tell which part the list belongs to.
     */
    private int partPostion;
    /**
     * Sent with the add, delete, single-choice and picker events. The text and checkbox events put
     * the row index in the child slot instead of this value.
     */
    private int childPostion;
    /**
     * Only group 0 can show the add icon. The value also numbers the adverse-event title: group 2
     * shows "不良事件3".
     */
    private int groupPostion;
    /**
     * Compared with maxNum to decide the add icon and with 1 to decide the delete icon. Nothing in
     * this adapter changes it after construction.
     */
    private int size;
    /**
     * Upper bound for size: while size is below it, the add icon may appear on row 0 of group 0.
     */
    private int maxNum;
    /**
     * Switches every row between editable and read-only. It controls icons, hints, enabled state,
     * focusability, backgrounds and the checkbox row's clickability.
     */
    private boolean canEdit;

    //单选
    private final int TYPE_0 = 0;
    //列表
    private final int TYPE_1 = 1;
    //性别
    private final int TYPE_2 = 2;
    //文本及中医
    private final int TYPE_3 = 3;
    //单选并列
    private final int TYPE_4 = 4;
    //单选单独一行
    private final int TYPE_5 = 5;
    //疾病
    private final int TYPE_6 = 6;
    //单行的文本输入框
    private final int TYPE_7 = 7;
    //单独做标题单行text
    private final int TYPE_8 = 8;
    //自定义三个
    private final int TYPE_9 = 9;
    //收缩压，舒张压
    private final int TYPE_10 = 10;
    //病程 职业
    private final int TYPE_11 = 11;
    //日期选择
    private final int TYPE_12 = 12;
    //血压[ ] mmHg
    private final int TYPE_13 = 13;
    //单个单选框和内容
    private final int TYPE_14 = 14;

    /**
     * Keeps the list reference as given, so the OptionBean objects that row listeners change are
     * the caller's own entries. No view work happens until the RecyclerView binds.
     */
    public RecycleInnerSingleOptionAdapter(Context context, List<OptionBean> list, int partPostion
            , int childPostion, int groupPostion, int size, int maxNum, boolean canEdit) {
        this.context = context;
        this.list = list;
        this.partPostion = partPostion;
        this.childPostion = childPostion;
        this.groupPostion = groupPostion;
        this.size = size;
        this.maxNum = maxNum;
        this.canEdit = canEdit;
    }

    /**
     * Swaps the data and rebinds every row. The position, size, maxNum and canEdit fields keep
     * their constructor values.
     */
    public void setList(List<OptionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Several view types share a holder and layout here: 0 and 4, then 1, 5 and 11, then 2 and
        // 7. onBindViewHolder must therefore cast to the same holder class for each pair or trio.
        switch (viewType) {
            case TYPE_0:
            case TYPE_4:
                return new PartType0(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview0, parent, false));
            case TYPE_1:
            case TYPE_5:
            case TYPE_11:
                // Types 1, 5 and 11 have no case in onBindViewHolder, so these rows show the
                // inflated layout without any data from the bean.
                return new PartType1(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view1, parent, false));
            case TYPE_2:
            case TYPE_7:
                // getItemViewType never returns TYPE_2, because way 2 maps to TYPE_7. Gender rows
                // therefore arrive here as TYPE_7 and are bound as single-line text inputs.
                return new PartType7(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view7, parent, false));
            case TYPE_3:
                return new PartType3(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view3, parent, false));
            case TYPE_6:
                return new PartType6(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view6, parent, false));
            case TYPE_8:
                return new PartType8(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view8, parent, false));
            case TYPE_9:
                return new PartType9(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view9, parent, false));
            case TYPE_10:
                return new PartType10(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view10, parent, false));
            case TYPE_12:
                return new PartType12(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view12, parent, false));
            case TYPE_13:
                return new PartType13(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view13, parent, false));
            case TYPE_14:
                return new PartType14(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view14, parent, false));
        }
        // Every value getItemViewType can return has a case above, so this line is reached only if
        // that mapping gains a type without a matching case here.
        return null;
    }

    /**
     * Each branch first checks isShow and hides the row's outer container when it is false.
     * Holders are recycled, so every visibility, bold flag, hint and background is set in both
     * directions on each bind; otherwise a row would show state left over from the bean it showed
     * before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The same bean object is captured by every listener created below, so later taps and
        // edits update this entry of the caller's list directly.
        final OptionBean bean = list.get(position);
        switch (getItemViewType(position)) {
            case TYPE_0:
            case TYPE_4:
                if (bean.isShow()) {
                    final PartType0 type = (PartType0) holder;
                    type.ll_view0.setVisibility(View.VISIBLE);

                    // ismust uses 1 for required; any other value hides the red marker.
                    if (bean.getIsmust() == 1) {
                        type.tv_must0.setVisibility(View.VISIBLE);
                    } else {
                        type.tv_must0.setVisibility(View.GONE);
                    }

                    // Fake bold is a setting on the TextView's paint, and that paint survives
                    // recycling, so every other row explicitly resets it to false. Only row 0 of a
                    // bean whose num is 1 is bolded.
                    TextPaint paint = type.tv_title0.getPaint();
                    if (bean.getNum() == 1 && position == 0) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }

                    if (canEdit) {
                        // Example: with size 2, maxNum 3 and group 0, row 0 shows the add icon.
                        // Once size reaches 3, or on any other group or row, the icon stays
                        // hidden.
                        if (size < maxNum && groupPostion == 0 && position == 0) {
                            type.img_add_item0.setVisibility(View.VISIBLE);
                        } else {
                            type.img_add_item0.setVisibility(View.GONE);
                        }

                        // When this list is the only one (size 1), delete is hidden everywhere;
                        // otherwise only row 0 carries the delete icon.
                        if (size == 1) {
                            type.img_delete_item0.setVisibility(View.GONE);
                        } else {
                            if (position == 0) {
                                type.img_delete_item0.setVisibility(View.VISIBLE);
                            } else {
                                type.img_delete_item0.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Read-only mode hides both icons, so their click listeners below can
                        // never be triggered by the user.
                        type.img_add_item0.setVisibility(View.GONE);
                        type.img_delete_item0.setVisibility(View.GONE);
                    }


                    // The adverse-event name field gets a numbered title instead of its key. Group
                    // 0 shows "不良事件1", group 1 shows "不良事件2".
                    if (bean.getKey().equals("不良事件名称")) {
                        type.tv_title0.setText("不良事件" + (groupPostion + 1));
                    } else {
                        type.tv_title0.setText(bean.getKey());
                    }

                    // Posts operate type -1 with only the three positions. No row index or message
                    // is set, so the receiver must locate the list from partPostion, childPostion
                    // and groupPostion.
                    type.img_add_item0.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-1);
                        EventBus.getDefault().post(data);
                    });

                    // Posts operate type -2 with the same three positions as the add event; only
                    // the operate type tells them apart.
                    type.img_delete_item0.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-2);
                        EventBus.getDefault().post(data);
                    });

                    // A fresh inner adapter is built from the bean on every bind. The bean's
                    // stored pickPostion therefore decides which option appears chosen after
                    // scrolling, recycling or setList.
                    RecycleSingleClickAdapter adapter = new RecycleSingleClickAdapter(context, bean.getOptions()
                            , bean.getPickPostion(), bean.getTtt(), bean.getNnn(), bean.getMmm(), partPostion, position, canEdit);
                    // A new layout manager is set on each bind as well, replacing whatever the
                    // recycled inner list held before.
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    type.mylistview0.setLayoutManager(manager);
                    // The recycled inner RecyclerView keeps decorations from earlier binds. Adding
                    // one unconditionally would stack another spacing each time the row is
                    // rebound.
                    if (type.mylistview0.getItemDecorationCount() == 0) {
                        type.mylistview0.addItemDecoration(new SpacesItemDecoration(38));
                    }
                    type.mylistview0.setItemAnimator(new DefaultItemAnimator());
                    // With nested scrolling off, the inner list does not take part in nested
                    // scrolling and moves with the outer list.
                    type.mylistview0.setNestedScrollingEnabled(false);
                    type.mylistview0.setAdapter(adapter);
                    // On a tap the inner adapter moves its highlight first. The bean then records
                    // the option text as resultContent and its index as pickPostion, and an event
                    // with operate type 1 carries the row index and the chosen text. Example:
                    // tapping the third option stores index 2 and posts that option's string as
                    // the message.
                    adapter.setItemClickListener(position1 -> {
                        adapter.changeStatePostion(position1);
                        bean.setResultContent(bean.getOptions().get(position1));
                        bean.setPickPostion(position1);

                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setInfoPostion(position);
                        data.setMessage(bean.getOptions().get(position1));
                        data.setOperateType(1);
                        EventBus.getDefault().post(data);
                    });
                } else {
                    ((PartType0) holder).ll_view0.setVisibility(View.GONE);
                }
                break;
            case TYPE_3:
                if (bean.isShow()) {
                    PartType3 type = (PartType3) holder;
                    type.ll_view3.setVisibility(View.VISIBLE);
                    // An empty key hides the title row and shows tv_must33 in its place when the
                    // bean is required. The hint then uses linkAgeKey, because "请选择" plus
                    // an empty key would carry no label.
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = type.tv_title3.getPaint();
                        if (bean.getNum() == 1 && position == 0) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                        type.ll_name3.setVisibility(View.VISIBLE);
                        type.tv_title3.setText(bean.getKey());
                        type.tv_must33.setVisibility(View.GONE);
                    } else {
                        type.ll_name3.setVisibility(View.GONE);
                        type.tv_must33.setVisibility(bean.getIsmust() == 1 ? View.VISIBLE : View.GONE);
                    }

                    // This marker follows ismust whatever the key is; tv_must33 is handled
                    // separately in the branch above.
                    if (bean.getIsmust() == 1) {
                        type.tv_must3.setVisibility(View.VISIBLE);
                    } else {
                        type.tv_must3.setVisibility(View.GONE);
                    }

                    type.tv_title3.setText(bean.getKey());
                    if (canEdit) {
                        if (bean.getKey().equals("")) {
                            type.tv_content3.setHint("请选择" + bean.getLinkAgeKey());
                        } else {
                            type.tv_content3.setHint("请选择" + bean.getKey());
                        }
                        // The arrow icon and the white or gray background are the only visual
                        // signs of whether the field can be opened.
                        type.img_arr3.setVisibility(View.VISIBLE);
                        type.tv_content3.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        type.img_arr3.setVisibility(View.GONE);
                        type.tv_content3.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    // Shows the stored answer. This row has no watcher, so the text changes only
                    // when resultContent is updated elsewhere and the row is bound again.
                    type.tv_content3.setText(bean.getResultContent());

                    if (canEdit) {
                        // Tapping posts operate type -3 with the row index. The adapter does not
                        // change resultContent here; the new value appears only after a later
                        // bind.
                        type.tv_content3.setOnClickListener(v -> {
                            EventData data = new EventData();
                            data.setPartPostion(partPostion);
                            data.setChildPostion(childPostion);
                            data.setGroupPostion(groupPostion);
                            data.setInfoPostion(position);
                            data.setOperateType(-3);
                            EventBus.getDefault().post(data);
                        });
                    }
                } else {
                    ((PartType3) holder).ll_view3.setVisibility(View.GONE);
                }
                break;
            case TYPE_6:
                if (bean.isShow()) {
                    PartType6 type = (PartType6) holder;
                    type.ll_view6.setVisibility(View.VISIBLE);
                    if (!bean.getKey().equals("")) {
                        // A non-empty key still hides the title when linkAgeKey is "不良事件", so
                        // those group rows show only their nested list.
                        if (bean.getLinkAgeKey().equals("不良事件")) {
                            type.ll_name6.setVisibility(View.GONE);
                        } else {
                            type.ll_name6.setVisibility(View.VISIBLE);
                            type.tv_title6.setText(bean.getKey());
                        }
                    } else {
                        type.ll_name6.setVisibility(View.GONE);
                    }
                    // The required marker is always hidden for this type, whatever ismust holds.
                    type.tv_must6.setVisibility(View.GONE);
                    // Each bind builds a fresh group adapter over the bean's arrayOptBeanList. It
                    // passes the bean's own maxNum, not this adapter's, plus the row index as that
                    // adapter's position.
                    RecycleGroupsAdapter adapter = new RecycleGroupsAdapter(context, partPostion, position
                            , bean.getArrayOptBeanList(), bean.getMaxNum(), canEdit);
                    // No item decoration is added here, unlike the single-choice list, so
                    // recycling cannot stack spacing on this inner list.
                    FocusLinearLayoutManager manager = new FocusLinearLayoutManager(context);
                    type.mylistview6.setLayoutManager(manager);
                    type.mylistview6.setItemAnimator(new DefaultItemAnimator());
                    type.mylistview6.setAdapter(adapter);
                } else {
                    ((PartType6) holder).ll_view6.setVisibility(View.GONE);
                }
                break;
            case TYPE_7:
                if (bean.isShow()) {
                    PartType7 type = (PartType7) holder;
                    type.ll_view7.setVisibility(View.VISIBLE);
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = type.tv_title7.getPaint();
                        if (bean.getNum() == 1 && position == 0) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                        // tv_must7 is the marker beside a visible title. When the title row is
                        // hidden, tv_must77 takes its place, and exactly one of the two can be
                        // visible for a required field.
                        type.rel_name7.setVisibility(View.VISIBLE);
                        type.tv_title7.setText(bean.getKey());
                        type.tv_must77.setVisibility(View.GONE);

                        if (bean.getIsmust() == 1) {
                            type.tv_must7.setVisibility(View.VISIBLE);
                        } else {
                            type.tv_must7.setVisibility(View.GONE);
                        }
                    } else {
                        type.rel_name7.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1) {
                            type.tv_must77.setVisibility(View.VISIBLE);
                        } else {
                            type.tv_must77.setVisibility(View.GONE);
                        }
                    }

                    // Same add and delete rules as the single-choice row: add only on row 0 of
                    // group 0 while size is below maxNum; delete only on row 0 when size is not 1.
                    if (canEdit) {
                        if (size < maxNum && groupPostion == 0 && position == 0) {
                            type.img_add_item7.setVisibility(View.VISIBLE);
                        } else {
                            type.img_add_item7.setVisibility(View.GONE);
                        }

                        if (size == 1) {
                            type.img_delete_item7.setVisibility(View.GONE);
                        } else {
                            if (position == 0) {
                                type.img_delete_item7.setVisibility(View.VISIBLE);
                            } else {
                                type.img_delete_item7.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        type.img_add_item7.setVisibility(View.GONE);
                        type.img_delete_item7.setVisibility(View.GONE);
                    }

                    // The watcher left from an earlier bind captured that bind's bean and
                    // position. It must be detached before setText, or the new text would be
                    // written into the previous bean and posted as an edit.
                    type.edit_text7.removeTextChangedListener(type.watcher7);
                    type.edit_text7.setText(bean.getResultContent());
                    // With the watcher already removed, clearing focus leaves the field without
                    // any watcher until the user taps it again. A recycled holder therefore cannot
                    // keep recording into the bean it showed before.
                    type.edit_text7.clearFocus();
                    if (canEdit) {
                        // The hint is built from the key, so an empty key gives just "请输入".
                        type.edit_text7.setHint("请输入" + bean.getKey());
                        type.edit_text7.setEnabled(true);
                        type.edit_text7.setFocusable(true);
                        type.edit_text7.setFocusableInTouchMode(true);
                        type.edit_text7.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        type.edit_text7.setEnabled(false);
                        type.edit_text7.setFocusable(false);
                        type.edit_text7.setFocusableInTouchMode(false);
                        type.edit_text7.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    // Posts operate type -1, the same event as the single-choice row's add icon.
                    type.img_add_item7.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-1);
                        EventBus.getDefault().post(data);
                    });

                    // Posts operate type -2, the same event as the single-choice row's delete
                    // icon.
                    type.img_delete_item7.setOnClickListener(v -> {
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(childPostion);
                        data.setGroupPostion(groupPostion);
                        data.setOperateType(-2);
                        EventBus.getDefault().post(data);
                    });

                    //获取焦点逻辑
                    type.edit_text7.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType7) holder).edit_text7.removeTextChangedListener(((PartType7) holder).watcher7);
                        // Every focus change first drops the current watcher. Gaining focus
                        // attaches a new one that captures this bind's bean and row index and is
                        // stored in watcher7, so the next bind or focus loss can remove exactly
                        // that watcher.
                        if (hasFocus) {
                            ((PartType7) holder).edit_text7.addTextChangedListener(((PartType7) holder).watcher7 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Runs after each keystroke while focused, so resultContent
                                    // always holds the field's full current text, including an
                                    // empty string after the user deletes everything.
                                    String str = s.toString();
                                    bean.setResultContent(str);
                                    EventData data = new EventData();
                                    data.setPartPostion(partPostion);
                                    // The row index is sent in the child slot, and no group
                                    // position is set, unlike the add and delete events from this
                                    // same row.
                                    data.setChildPostion(position);
                                    // Operate type 7 marks a change from a single-line text row;
                                    // gender rows use it as well, since they are bound here.
                                    data.setOperateType(7);
                                    EventBus.getDefault().post(data);
                                }
                            });
                        }
                    });
                } else {
                    ((PartType7) holder).ll_view7.setVisibility(View.GONE);
                }
                break;
            case TYPE_8:
                if (bean.isShow()) {
                    PartType8 type = (PartType8) holder;
                    type.ll_view8.setVisibility(View.VISIBLE);
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = type.tv_title8.getPaint();
                        if (bean.getNum() == 1 && position == 0) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }

                        type.ll_name8.setVisibility(View.VISIBLE);
                        type.tv_title8.setText(bean.getKey());
                        type.tv_must88.setVisibility(View.GONE);

                        if (bean.getIsmust() == 1) {
                            type.tv_must8.setVisibility(View.VISIBLE);
                        } else {
                            type.tv_must8.setVisibility(View.GONE);
                        }
                    } else {
                        type.ll_name8.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1) {
                            type.tv_must88.setVisibility(View.VISIBLE);
                        } else {
                            type.tv_must88.setVisibility(View.GONE);
                        }
                    }
                    // Detached before setText for the same reason as in the single-line row: the
                    // old watcher belongs to the bean this holder showed before.
                    type.edit_text8.removeTextChangedListener(type.watcher8);
                    type.edit_text8.setText(bean.getResultContent());
                    // Unlike the single-line row, focus is not cleared here, so a focused field
                    // keeps its focus across a rebind.
                    if (canEdit) {
                        type.edit_text8.setHint("请输入" + bean.getKey());
                        type.edit_text8.setEnabled(true);
                        type.edit_text8.setFocusable(true);
                        type.edit_text8.setFocusableInTouchMode(true);
                        type.edit_text8.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        type.edit_text8.setEnabled(false);
                        type.edit_text8.setFocusable(false);
                        type.edit_text8.setFocusableInTouchMode(false);
                        type.edit_text8.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    //获取焦点逻辑
                    type.edit_text8.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType8) holder).edit_text8.removeTextChangedListener(((PartType8) holder).watcher8);
                        // Same focus-scoped watcher pattern as the single-line row, storing the
                        // new watcher in watcher8.
                        if (hasFocus) {
                            ((PartType8) holder).edit_text8.addTextChangedListener(((PartType8) holder).watcher8 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String str = s.toString();
                                    bean.setResultContent(str);
                                    EventData data = new EventData();
                                    data.setPartPostion(partPostion);
                                    data.setChildPostion(position);
                                    // Operate type 8, with the row index in the child slot and no
                                    // group position.
                                    data.setOperateType(8);
                                    EventBus.getDefault().post(data);
                                }
                            });
                        }
                    });
                    // If the field is still focused after the rebind, no focus change will fire,
                    // so the listener is called by hand. This attaches a watcher for the current
                    // bean; without it, typing would go unrecorded until focus left and came back.
                    if (type.edit_text8.hasFocus()) {
                        type.edit_text8.getOnFocusChangeListener().onFocusChange(type.edit_text8, true);
                    }
                } else {
                    ((PartType8) holder).ll_view8.setVisibility(View.GONE);
                }
                break;
            case TYPE_9:
                if (bean.isShow()) {
                    PartType9 type = (PartType9) holder;
                    type.ll_view9.setVisibility(View.VISIBLE);
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = type.tv_title9.getPaint();
                        if (bean.getNum() == 1 && position == 0) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }

                        type.ll_name9.setVisibility(View.VISIBLE);
                        type.tv_title9.setText(bean.getKey());
                        type.tv_must99.setVisibility(View.GONE);
                    } else {
                        type.ll_name9.setVisibility(View.GONE);
                        if (bean.getIsmust() == 1) {
                            type.tv_must99.setVisibility(View.VISIBLE);
                        } else {
                            type.tv_must99.setVisibility(View.GONE);
                        }
                    }

                    // tv_must9 follows ismust whatever the key; tv_must99 is used only when the
                    // title row is hidden.
                    if (bean.getIsmust() == 1) {
                        type.tv_must9.setVisibility(View.VISIBLE);
                    } else {
                        type.tv_must9.setVisibility(View.GONE);
                    }

                    type.tv_danwei.setVisibility(View.VISIBLE);
                    // Picks the unit label from the key: "身高" gives CM, "体重" gives KG, and "戒烟时间"
                    // or "吸烟时间" give "年". Any other key clears the label, which a recycled holder
                    // needs so it does not keep a unit from another field.
                    if (bean.getKey().equals("身高")) {
                        type.tv_danwei.setText("CM");
                    } else if (bean.getKey().equals("体重")) {
                        type.tv_danwei.setText("KG");
                    } else if (bean.getKey().equals("戒烟时间") || bean.getKey().equals("吸烟时间")) {
                        type.tv_danwei.setText("年");
                    } else {
                        type.tv_danwei.setText("");
                    }

                    // Detached before setText so the old watcher, bound to another bean, does not
                    // receive this bean's text.
                    type.edit_text9.removeTextChangedListener(type.watcher9);
                    type.edit_text9.setText(bean.getResultContent());
                    if (canEdit) {
                        type.edit_text9.setHint("请输入" + bean.getKey());
                        type.edit_text9.setEnabled(true);
                        type.edit_text9.setFocusable(true);
                        type.edit_text9.setFocusableInTouchMode(true);
                        type.edit_text9.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        type.edit_text9.setEnabled(false);
                        type.edit_text9.setFocusable(false);
                        type.edit_text9.setFocusableInTouchMode(false);
                        type.edit_text9.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    //获取焦点逻辑
                    type.edit_text9.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType9) holder).edit_text9.removeTextChangedListener(((PartType9) holder).watcher9);
                        // Same focus-scoped watcher pattern, storing the new watcher in watcher9.
                        if (hasFocus) {
                            ((PartType9) holder).edit_text9.addTextChangedListener(((PartType9) holder).watcher9 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String str = s.toString();
                                    bean.setResultContent(str);
                                    EventData data = new EventData();
                                    data.setPartPostion(partPostion);
                                    data.setChildPostion(position);
                                    // Operate type 9, with the row index in the child slot and no
                                    // group position.
                                    data.setOperateType(9);
                                    EventBus.getDefault().post(data);
                                }
                            });
                        }
                    });
                    // Re-attaches the watcher when the rebound field already has focus, for the
                    // same reason as the single-title row.
                    if (type.edit_text9.hasFocus()) {
                        type.edit_text9.getOnFocusChangeListener().onFocusChange(type.edit_text9, true);
                    }

                } else {
                    ((PartType9) holder).ll_view9.setVisibility(View.GONE);
                }
                break;
            case TYPE_10:
                if (bean.isShow()) {
                    PartType10 type = (PartType10) holder;
                    type.ll_view10.setVisibility(View.VISIBLE);
                    if (!bean.getKey().equals("")) {
                        TextPaint paint = type.tv_title10.getPaint();
                        if (bean.getNum() == 1 && position == 0) {
                            paint.setFakeBoldText(true);
                        } else {
                            paint.setFakeBoldText(false);
                        }

                        type.ll_name10.setVisibility(View.VISIBLE);
                        type.tv_title10.setText(bean.getKey());
                        type.tv_must1010.setVisibility(View.GONE);

                        if (bean.getIsmust() == 1) {
                            type.tv_must10.setVisibility(View.VISIBLE);
                        } else {
                            type.tv_must10.setVisibility(View.GONE);
                        }
                    } else {
                        type.ll_name10.setVisibility(View.GONE);
                        // This VISIBLE is always overridden by the ismust check just below, so the
                        // final state depends only on ismust.
                        type.tv_must1010.setVisibility(View.VISIBLE);
                        if (bean.getIsmust() == 1) {
                            type.tv_must1010.setVisibility(View.VISIBLE);
                        } else {
                            type.tv_must1010.setVisibility(View.GONE);
                        }
                    }

                    // Both blood-pressure watchers are detached before either setText. Each one
                    // captured an earlier bean and would otherwise copy this bean's values into
                    // it.
                    type.edit_text10.removeTextChangedListener(type.watcher10);
                    type.edit_text11.removeTextChangedListener(type.watcher11);
                    // The two fields read separate bean properties, ssy and szy, rather than
                    // resultContent.
                    type.edit_text10.setText(bean.getSsy());
                    type.edit_text11.setText(bean.getSzy());
                    if (canEdit) {
                        // Fixed hints are used here rather than the key, because the two inputs
                        // share one bean and one title.
                        type.edit_text10.setHint("请输入收缩压");
                        type.edit_text11.setHint("请输入舒张压");
                        type.edit_text10.setEnabled(true);
                        type.edit_text10.setFocusable(true);
                        type.edit_text10.setFocusableInTouchMode(true);
                        type.edit_text11.setEnabled(true);
                        type.edit_text11.setFocusable(true);
                        type.edit_text11.setFocusableInTouchMode(true);
                        type.edit_text10.setBackgroundResource(R.drawable.newrank_option_bg);
                        type.edit_text11.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        type.edit_text10.setEnabled(false);
                        type.edit_text10.setFocusable(false);
                        type.edit_text10.setFocusableInTouchMode(false);
                        type.edit_text11.setEnabled(false);
                        type.edit_text11.setFocusable(false);
                        type.edit_text11.setFocusableInTouchMode(false);
                        type.edit_text10.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                        type.edit_text11.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    //获取焦点逻辑
                    type.edit_text10.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType10) holder).edit_text10.removeTextChangedListener(((PartType10) holder).watcher10);
                        // Same focus-scoped watcher pattern for the first field, storing the
                        // watcher in watcher10.
                        if (hasFocus) {
                            ((PartType10) holder).edit_text10.addTextChangedListener(((PartType10) holder).watcher10 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String str = s.toString();
                                    // Writes only ssy; szy stays as the second field last left it.
                                    bean.setSsy(str);
                                    EventData data = new EventData();
                                    data.setPartPostion(partPostion);
                                    data.setChildPostion(position);
                                    // Both fields post operate type 10 with the same positions, so
                                    // the event alone does not say which value changed; the
                                    // receiver reads both from the bean.
                                    data.setOperateType(10);
                                    EventBus.getDefault().post(data);
                                }
                            });
                        }
                    });

                    type.edit_text11.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType10) holder).edit_text11.removeTextChangedListener(((PartType10) holder).watcher11);
                        // The second field keeps its own watcher in watcher11, so focus moving
                        // between the two fields detaches and attaches each watcher independently.
                        if (hasFocus) {
                            ((PartType10) holder).edit_text11.addTextChangedListener(((PartType10) holder).watcher11 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String str = s.toString();
                                    // Writes only szy, leaving ssy untouched.
                                    bean.setSzy(str);
                                    EventData data = new EventData();
                                    data.setPartPostion(partPostion);
                                    data.setChildPostion(position);
                                    data.setOperateType(10);
                                    EventBus.getDefault().post(data);
                                }
                            });
                        }
                    });
                    // Each field is checked separately; at most the focused one has its watcher
                    // re-attached after the rebind.
                    if (type.edit_text10.hasFocus()) {
                        type.edit_text10.getOnFocusChangeListener().onFocusChange(type.edit_text10, true);
                    }
                    if (type.edit_text11.hasFocus()) {
                        type.edit_text11.getOnFocusChangeListener().onFocusChange(type.edit_text11, true);
                    }
                } else {
                    ((PartType10) holder).ll_view10.setVisibility(View.GONE);
                }
                break;
            case TYPE_12:
                if (bean.isShow()) {
                    PartType12 type = (PartType12) holder;
                    type.ll_view12.setVisibility(View.VISIBLE);

                    // The date row has no click listener and ignores canEdit, so it only shows the
                    // title, the required marker and the stored resultContent.
                    if (bean.getIsmust() == 1) {
                        type.tv_must12.setVisibility(View.VISIBLE);
                    } else {
                        type.tv_must12.setVisibility(View.GONE);
                    }

                    type.tv_title12.setText(bean.getKey());
                    type.tv_content12.setText(bean.getResultContent());
                } else {
                    ((PartType12) holder).ll_view12.setVisibility(View.GONE);
                }
                break;
            case TYPE_13:
                if (bean.isShow()) {
                    PartType13 type = (PartType13) holder;
                    type.ll_view13.setVisibility(View.VISIBLE);

                    if (bean.getIsmust() == 1) {
                        type.tv_must13.setVisibility(View.VISIBLE);
                    } else {
                        type.tv_must13.setVisibility(View.GONE);
                    }

                    // This row binds only its title and required marker; no value or listener is
                    // attached.
                    type.tv_title13.setText(bean.getKey());
                } else {
                    ((PartType13) holder).ll_view13.setVisibility(View.GONE);
                }
                break;
            case TYPE_14:
                if (bean.isShow()) {
                    PartType14 type = (PartType14) holder;
                    type.ll_view14.setVisibility(View.VISIBLE);
                    // Requires at least one entry in options: the first option is both the label
                    // and the value stored when checked.
                    type.tv_content14.setText(bean.getOptions().get(0));
                    if (bean.isCheck()) {
                        type.img_status.setBackgroundResource(R.drawable.icon_yl_dx_checked);
                    } else {
                        type.img_status.setBackgroundResource(R.drawable.icon_yl_dx_uncheck);
                    }

                    type.ll_view14.setOnClickListener(v -> {
                        // Toggles from the bean's current state and updates the icon directly
                        // without a rebind. Example: an unchecked row becomes checked with
                        // resultContent set to options[0]; tapping again clears resultContent to
                        // "".
                        if (bean.isCheck()) {
                            ((PartType14) holder).img_status.setBackgroundResource(R.drawable.icon_yl_dx_uncheck);
                            bean.setCheck(false);
                            bean.setResultContent("");
                        } else {
                            ((PartType14) holder).img_status.setBackgroundResource(R.drawable.icon_yl_dx_checked);
                            bean.setCheck(true);
                            bean.setResultContent(bean.getOptions().get(0));
                        }

                        // Operate type 14 carries the row index in the child slot and no group
                        // position. The receiver learns the new state from the bean's check flag
                        // and resultContent.
                        EventData data = new EventData();
                        data.setPartPostion(partPostion);
                        data.setChildPostion(position);
                        data.setOperateType(14);
                        EventBus.getDefault().post(data);
                    });
                    // Set after the listener, which would make the row clickable again.
                    type.ll_view14.setClickable(canEdit);

                } else {
                    ((PartType14) holder).ll_view14.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Counts every bean, including hidden ones; rows with isShow false are still bound and just
     * collapse their container.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields TYPE_0. Otherwise way 0 to 13 each map to a type, with way 2
        // sharing TYPE_7.
        if (list != null && list.size() > 0) {
            int way = list.get(position).getWay();
            if (way == 0) {
                return TYPE_0;//单选
            } else if (way == 1) {
                return TYPE_1;//列表
            } else if (way == 2) {
                return TYPE_7;//性别
            } else if (way == 3) {
                return TYPE_3;//文本及中医
            } else if (way == 4) {
                return TYPE_4;//单选并列4
            } else if (way == 5) {
                return TYPE_5;//单选单独一行5
            } else if (way == 6) {
                return TYPE_6;//疾病
            } else if (way == 7) {
                return TYPE_7;//单行文本输入7
            } else if (way == 8) {
                return TYPE_8;//单独标题8
            } else if (way == 9) {
                return TYPE_9;//自定义三个9
            } else if (way == 10) {
                return TYPE_10;//收缩压，舒张压
            } else if (way == 11) {
                return TYPE_11;//病程 职业   11
            } else if (way == 12) {
                return TYPE_12;//日期选择 12
            } else if (way == 13) {
                return TYPE_13;//血压[ ] mmHg 13
            }
            // Any other way value, such as 14 or -1, becomes a single checkbox row, so such beans
            // must carry at least one option.
            return TYPE_14;//单个单选框和内容14
        }
        return TYPE_0;
    }

    /**
     * Holder for types 0 and 4. The nested RecyclerView in it is reused across binds, which is why
     * the decoration count is checked before adding.
     */
    class PartType0 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view0;
        TextView tv_must0;
        TextView tv_title0;
        ImageView img_add_item0;
        ImageView img_delete_item0;
        RecyclerView mylistview0;

        public PartType0(View itemView) {
            super(itemView);
            ll_view0 = (LinearLayout) itemView.findViewById(R.id.ll_view0);
            tv_must0 = (TextView) itemView.findViewById(R.id.tv_must0);
            tv_title0 = (TextView) itemView.findViewById(R.id.tv_title0);
            img_add_item0 = (ImageView) itemView.findViewById(R.id.img_add_item0);
            img_delete_item0 = (ImageView) itemView.findViewById(R.id.img_delete_item0);
            mylistview0 = (RecyclerView) itemView.findViewById(R.id.mylistview0);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for types 1, 5 and 11. It looks up only its container, and no bind case reads it.
     */
    class PartType1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view1;

        public PartType1(View itemView) {
            super(itemView);
            ll_view1 = (LinearLayout) itemView.findViewById(R.id.ll_view0);
        }

        @Override
        public void onClick(View v) {

        }
    }

    //单行文本输入
    class PartType7 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view7;
        RelativeLayout rel_name7;
        TextView tv_must7;
        TextView tv_must77;
        TextView tv_title7;
        EditText edit_text7;
        /**
         * Holds the watcher most recently attached by the focus listener. Binds and focus losses
         * remove exactly this instance before anything else touches the text.
         */
        TextWatcher watcher7;
        ImageView img_add_item7;
        ImageView img_delete_item7;

        public PartType7(View itemView) {
            super(itemView);
            ll_view7 = (LinearLayout) itemView.findViewById(R.id.ll_view7);
            rel_name7 = (RelativeLayout) itemView.findViewById(R.id.rel_name7);
            tv_must7 = (TextView) itemView.findViewById(R.id.tv_must7);
            tv_must77 = (TextView) itemView.findViewById(R.id.tv_must77);
            tv_title7 = (TextView) itemView.findViewById(R.id.tv_title7);
            edit_text7 = (EditText) itemView.findViewById(R.id.edit_text7);
            img_add_item7 = (ImageView) itemView.findViewById(R.id.img_add_item7);
            img_delete_item7 = (ImageView) itemView.findViewById(R.id.img_delete_item7);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the picker row. The two required markers serve the cases with and without a
     * visible title row.
     */
    class PartType3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view3;
        LinearLayout ll_name3;
        TextView tv_must3;
        TextView tv_must33;
        TextView tv_title3;
        TextView tv_content3;
        ImageView img_arr3;

        public PartType3(View itemView) {
            super(itemView);
            ll_view3 = (LinearLayout) itemView.findViewById(R.id.ll_view3);
            ll_name3 = (LinearLayout) itemView.findViewById(R.id.ll_name3);
            tv_must3 = (TextView) itemView.findViewById(R.id.tv_must3);
            tv_must33 = (TextView) itemView.findViewById(R.id.tv_must33);
            tv_title3 = (TextView) itemView.findViewById(R.id.tv_title3);
            tv_content3 = (TextView) itemView.findViewById(R.id.tv_content3);
            img_arr3 = (ImageView) itemView.findViewById(R.id.img_arr3);
        }

        @Override
        public void onClick(View v) {

        }
    }

    //疾病
    class PartType6 extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Container for the group row, hidden as a whole when the bean's isShow is false.
         */
        LinearLayout ll_view6;
        LinearLayout ll_name6;
        TextView tv_must6;
        TextView tv_title6;
        RecyclerView mylistview6;

        public PartType6(View itemView) {
            super(itemView);
            ll_view6 = (LinearLayout) itemView.findViewById(R.id.ll_view6);
            ll_name6 = (LinearLayout) itemView.findViewById(R.id.ll_name6);
            tv_must6 = (TextView) itemView.findViewById(R.id.tv_must6);
            tv_title6 = (TextView) itemView.findViewById(R.id.tv_title6);
            mylistview6 = (RecyclerView) itemView.findViewById(R.id.mylistview6);
        }

        @Override
        public void onClick(View v) {

        }
    }

    //单独标题
    class PartType8 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view8;
        LinearLayout ll_name8;
        TextView tv_must8;
        TextView tv_must88;
        TextView tv_title8;
        EditText edit_text8;
        /**
         * The watcher currently attached to edit_text8, replaced on each focus gain and removed on
         * every bind.
         */
        TextWatcher watcher8;

        public PartType8(View itemView) {
            super(itemView);
            ll_view8 = (LinearLayout) itemView.findViewById(R.id.ll_view8);
            ll_name8 = (LinearLayout) itemView.findViewById(R.id.ll_name8);
            tv_must8 = (TextView) itemView.findViewById(R.id.tv_must8);
            tv_must88 = (TextView) itemView.findViewById(R.id.tv_must88);
            tv_title8 = (TextView) itemView.findViewById(R.id.tv_title8);
            edit_text8 = (EditText) itemView.findViewById(R.id.edit_text8);
        }

        @Override
        public void onClick(View v) {

        }
    }

    //自定义三个
    class PartType9 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view9;
        LinearLayout ll_name9;
        TextView tv_must9;
        TextView tv_must99;
        TextView tv_title9;
        EditText edit_text9;
        /**
         * The watcher currently attached to edit_text9, replaced on each focus gain and removed on
         * every bind.
         */
        TextWatcher watcher9;
        /**
         * Unit label after the input, set from the key on every bind.
         */
        TextView tv_danwei;

        public PartType9(View itemView) {
            super(itemView);
            ll_view9 = (LinearLayout) itemView.findViewById(R.id.ll_view9);
            ll_name9 = (LinearLayout) itemView.findViewById(R.id.ll_name9);
            tv_must9 = (TextView) itemView.findViewById(R.id.tv_must9);
            tv_must99 = (TextView) itemView.findViewById(R.id.tv_must99);
            tv_title9 = (TextView) itemView.findViewById(R.id.tv_title9);
            edit_text9 = (EditText) itemView.findViewById(R.id.edit_text9);
            tv_danwei = (TextView) itemView.findViewById(R.id.tv_danwei);
        }

        @Override
        public void onClick(View v) {

        }
    }

    class PartType10 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view10;
        LinearLayout ll_name10;
        TextView tv_must10;
        TextView tv_must1010;
        TextView tv_title10;
        EditText edit_text10;
        EditText edit_text11;
        /**
         * One watcher per blood-pressure field, so each EditText can be detached and re-attached
         * without affecting the other.
         */
        TextWatcher watcher10, watcher11;

        public PartType10(View itemView) {
            super(itemView);
            ll_view10 = (LinearLayout) itemView.findViewById(R.id.ll_view10);
            ll_name10 = (LinearLayout) itemView.findViewById(R.id.ll_name10);
            tv_must10 = (TextView) itemView.findViewById(R.id.tv_must10);
            tv_must1010 = (TextView) itemView.findViewById(R.id.tv_must1010);
            tv_title10 = (TextView) itemView.findViewById(R.id.tv_title10);
            edit_text10 = (EditText) itemView.findViewById(R.id.edit_text10);
            edit_text11 = (EditText) itemView.findViewById(R.id.edit_text11);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the date row. Its container is a RelativeLayout, unlike the LinearLayout
     * containers of the other rows.
     */
    class PartType12 extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout ll_view12;
        TextView tv_must12;
        TextView tv_title12;
        TextView tv_content12;

        public PartType12(View itemView) {
            super(itemView);
            ll_view12 = (RelativeLayout) itemView.findViewById(R.id.ll_view12);
            tv_must12 = (TextView) itemView.findViewById(R.id.tv_must12);
            tv_title12 = (TextView) itemView.findViewById(R.id.tv_title12);
            tv_content12 = (TextView) itemView.findViewById(R.id.tv_content12);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the blood-pressure label row, which binds only a title and a required marker.
     */
    class PartType13 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view13;
        TextView tv_must13;
        TextView tv_title13;

        public PartType13(View itemView) {
            super(itemView);
            ll_view13 = (LinearLayout) itemView.findViewById(R.id.ll_view13);
            tv_must13 = (TextView) itemView.findViewById(R.id.tv_must13);
            tv_title13 = (TextView) itemView.findViewById(R.id.tv_title13);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the single checkbox row. img_status shows the checked state through its
     * background drawable.
     */
    class PartType14 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view14;
        ImageView img_status;
        TextView tv_content14;

        public PartType14(View itemView) {
            super(itemView);
            ll_view14 = (LinearLayout) itemView.findViewById(R.id.ll_view14);
            img_status = (ImageView) itemView.findViewById(R.id.img_status);
            tv_content14 = (TextView) itemView.findViewById(R.id.tv_content14);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
