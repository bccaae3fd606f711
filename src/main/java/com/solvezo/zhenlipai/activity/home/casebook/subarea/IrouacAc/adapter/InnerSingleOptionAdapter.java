/*
 * Turns a list of OptionBean form items into list rows of several kinds: single-choice lists,
 * tap-to-select fields, one-line text inputs (some with a unit label), a paired two-value input, a
 * nested list built from the option's drugs, and read-only labels. getItemViewType maps each
 * option's way value to one of 14 view types, and getView inflates or reuses a ViewHolder for that
 * type before binding the option into it. User actions either write into the bound OptionBean in
 * place or only post an EventData. Each posted EventData goes to the default EventBus with the
 * adapter's part, child and group positions and an operate type, so a subscriber elsewhere can
 * apply adds, deletes, selections and text changes. The constructor values are fixed for the
 * adapter's life; only the list can be swapped through setLists.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.OptionBean;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InnerSingleOptionAdapter extends BaseAdapter {
    /**
     * View-type ids handed back by getItemViewType. Each must stay in the range 0 to 13, because
     * getViewTypeCount reports 14 and ListView keeps one recycle bin per type value.
     */
    private final int TYPE_0 = 0;//单列表单选
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;//填空
    private final int TYPE_3 = 3;//选择列表
    /**
     * Type 4 reuses the type 0 layout and binding, and types 5 and 11 reuse the type 1 layout, as
     * the grouped cases in getView show.
     */
    private final int TYPE_4 = 4;
    private final int TYPE_5 = 5;
    private final int TYPE_6 = 6;
    private final int TYPE_7 = 7;//填空 可以增加
    private final int TYPE_8 = 8;
    private final int TYPE_9 = 9;
    private final int TYPE_10 = 10;//双输入类型
    private final int TYPE_11 = 11;
    private final int TYPE_12 = 12;
    private final int TYPE_13 = 13;
    /**
     * Used to inflate every row layout, to build the nested list adapters and to look up the input
     * method service.
     */
    private final Context context;
    /**
     * Read directly by getCount and getItem, so it must not be null when the ListView asks for
     * rows. The OptionBean objects in it are the ones edited by the row listeners.
     */
    private List<OptionBean> list;
    /**
     * partPostion, childPostion and groupPostion are copied into the posted events so a subscriber
     * can tell which block of options a row belongs to; nothing here changes them after
     * construction.
     */
    private final int partPostion;
    private final int childPostion;
    private final int groupPostion;
    /**
     * Compared with maxNum and with 1 to decide whether the add and delete icons show. It is fixed
     * at construction, so a new count needs a new adapter.
     */
    private final int size;
    /**
     * The add icon is shown only while size is below this value.
     */
    private final int maxNum;//不良事件的最大个数
    /**
     * When false, inputs are disabled with a gray background, the add, delete and select arrow
     * icons are hidden, and the choice and select click handlers are not attached.
     */
    private boolean canEdit;//是否可编辑
    private final int mindex = -1;
    private int lastpartPostion;

    /**
     * Stores the arguments as given; the list is kept by reference, so later edits through the
     * rows change the caller's OptionBean objects.
     */
    public InnerSingleOptionAdapter(Context context, List<OptionBean> list, int partPostion, int childPostion, int groupPostion, int size, int maxNum, boolean canEdit) {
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
     * Swaps in a new backing list and calls notifyDataSetChanged so the ListView asks for the
     * count again and rebinds the rows on screen.
     */
    public void setLists(List<OptionBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // The row count is the list size; an empty list gives zero rows and getView is never
        // called.
        return list.size();
    }

    @Override
    public OptionBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes order or
        // length.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than every value getItemViewType can return; the highest is 13, so 14 is
        // the minimum that works.
        return 14;
    }


    @Override
    public int getItemViewType(int position) {

        // way values 0 to 12 map to the type of the same number, except that way 2 also maps to 7,
        // the editable text row. Any other way, negative or above 12, falls to 13. For example,
        // way 2 gives 7, way 9 gives 9 and way 20 gives 13.
        int result = 0;
        int way = getItem(position).getWay();
        if (way == 0) {
            result = TYPE_0;
        } else if (way == 1) {
            result = TYPE_1;
        } else if (way == 2) {
            result = 7;
        } else if (way == 3) {
            result = 3;
        } else if (way == 4) {
            result = 4;
        } else if (way == 5) {
            result = 5;
        } else if (way == 6) {
            result = 6;
        } else if (way == 7) {
            result = 7;
        } else if (way == 8) {
            result = 8;
        } else if (way == 9) {
            result = 9;
        } else if (way == 10) {
            result = 10;
        } else if (way == 11) {
            result = 11;
        } else if (way == 12) {
            result = 12;
        } else {
            result = 13;
        }
        return result;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Computed once and used twice: to pick the layout when a new row is created and to pick
        // the binding branch below.
        int type = getItemViewType(position);

        // A non-null convertView comes from the recycle bin of the same view type, so its tag is a
        // holder whose fields for this type were filled when it was first inflated.
        if (convertView == null) {

            // Each value getItemViewType returns has a case here; the cast targets must match the
            // widget classes in each layout, or findViewById's result fails the cast at creation.
            switch (type) {
                // Types 0 and 4 share a layout with a title row, a required mark, add and delete
                // icons and a nested list for the choices.
                case TYPE_0:

                case TYPE_4:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view0, parent, false);
                    holder.ll_view0 = (LinearLayout) convertView.findViewById(R.id.ll_view0);
                    holder.rel_name0 = (RelativeLayout) convertView.findViewById(R.id.rel_name0);
                    holder.tv_must0 = (TextView) convertView.findViewById(R.id.tv_must0);
                    holder.tv_title0 = (TextView) convertView.findViewById(R.id.tv_title0);
                    holder.img_add_item0 = (ImageView) convertView.findViewById(R.id.img_add_item0);
                    holder.img_delete_item0 = (ImageView) convertView.findViewById(R.id.img_delete_item0);
                    holder.mylistview0 = (ExpandFullListView) convertView.findViewById(R.id.mylistview0);
                    convertView.setTag(holder);
                    break;

                // Types 1, 5 and 11 share one layout, and only its container is kept in the
                // holder.
                case TYPE_1:

                case TYPE_5:

                case TYPE_11:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view1, parent, false);
                    holder.ll_view1 = (LinearLayout) convertView.findViewById(R.id.ll_view1);
                    convertView.setTag(holder);
                    break;

                // Types 2 and 7 share the text-input layout, which has a title row, two required
                // marks, one EditText and add and delete icons.
                case TYPE_2:
                case TYPE_7:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view7, parent, false);
                    holder.ll_view7 = (LinearLayout) convertView.findViewById(R.id.ll_view7);
                    holder.rel_name7 = (RelativeLayout) convertView.findViewById(R.id.rel_name7);
                    holder.tv_must7 = (TextView) convertView.findViewById(R.id.tv_must7);
                    holder.tv_must77 = (TextView) convertView.findViewById(R.id.tv_must77);
                    holder.tv_title7 = (TextView) convertView.findViewById(R.id.tv_title7);
                    holder.edit_text7 = (EditText) convertView.findViewById(R.id.edit_text7);

                    holder.img_add_item7 = (ImageView) convertView.findViewById(R.id.img_add_item7);
                    holder.img_delete_item7 = (ImageView) convertView.findViewById(R.id.img_delete_item7);
                    convertView.setTag(holder);
                    break;
                // The select row has a title row, a required mark beside the title, a second
                // inline mark used when the title is hidden, the content text and an arrow icon.
                case TYPE_3:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view3, parent, false);
                    holder.ll_view3 = (LinearLayout) convertView.findViewById(R.id.ll_view3);
                    holder.ll_name3 = (LinearLayout) convertView.findViewById(R.id.ll_name3);
                    holder.tv_must3 = (TextView) convertView.findViewById(R.id.tv_must3);
                    holder.tv_must33 = (TextView) convertView.findViewById(R.id.tv_must33);
                    holder.tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                    holder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
                    holder.img_arr3 = (ImageView) convertView.findViewById(R.id.img_arr3);
                    convertView.setTag(holder);
                    break;
                // Type 6 keeps a title row and a nested list that is filled with the option's
                // drugs when bound.
                case TYPE_6:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_list6, parent, false);
                    holder.ll_view6 = (LinearLayout) convertView.findViewById(R.id.ll_view6);
                    holder.ll_name6 = (LinearLayout) convertView.findViewById(R.id.ll_name6);
                    holder.tv_must6 = (TextView) convertView.findViewById(R.id.tv_must6);
                    holder.tv_title6 = (TextView) convertView.findViewById(R.id.tv_title6);
                    holder.mylistview6 = (ExpandFullListView) convertView.findViewById(R.id.mylistview6);
                    convertView.setTag(holder);
                    break;
                // Type 8 is a plain one-line text input with the same title and two-mark
                // arrangement as the select row.
                case TYPE_8:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view8, parent, false);
                    holder.ll_view8 = (LinearLayout) convertView.findViewById(R.id.ll_view8);
                    holder.ll_name8 = (LinearLayout) convertView.findViewById(R.id.ll_name8);
                    holder.tv_must8 = (TextView) convertView.findViewById(R.id.tv_must8);
                    holder.tv_must88 = (TextView) convertView.findViewById(R.id.tv_must88);
                    holder.tv_title8 = (TextView) convertView.findViewById(R.id.tv_title8);
                    holder.edit_text8 = (EditText) convertView.findViewById(R.id.edit_text8);
                    convertView.setTag(holder);
                    break;
                // Type 9 adds a unit label beside the input, set from the option key when bound.
                case TYPE_9:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view9, parent, false);
                    holder.ll_view9 = (LinearLayout) convertView.findViewById(R.id.ll_view9);
                    holder.ll_name9 = (LinearLayout) convertView.findViewById(R.id.ll_name9);
                    holder.tv_must9 = (TextView) convertView.findViewById(R.id.tv_must9);
                    holder.tv_must99 = (TextView) convertView.findViewById(R.id.tv_must99);
                    holder.tv_title9 = (TextView) convertView.findViewById(R.id.tv_title9);
                    holder.edit_text9 = (EditText) convertView.findViewById(R.id.edit_text9);
                    // Unit label shown after the type 9 input.
                    holder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
                    convertView.setTag(holder);
                    break;
                // Type 10 has two inputs that feed the option's ssy and szy values separately.
                case TYPE_10:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view10, parent, false);
                    holder.ll_view10 = (LinearLayout) convertView.findViewById(R.id.ll_view10);
                    holder.ll_name10 = (LinearLayout) convertView.findViewById(R.id.ll_name10);
                    holder.tv_must10 = (TextView) convertView.findViewById(R.id.tv_must10);
                    holder.tv_must1010 = (TextView) convertView.findViewById(R.id.tv_must1010);
                    holder.tv_title10 = (TextView) convertView.findViewById(R.id.tv_title10);
                    holder.edit_text10 = (EditText) convertView.findViewById(R.id.edit_text10);
                    holder.edit_text11 = (EditText) convertView.findViewById(R.id.edit_text11);
                    convertView.setTag(holder);
                    break;
                // Type 12 is a read-only title and content pair whose container is a
                // RelativeLayout, unlike the other types.
                case TYPE_12:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view12, parent, false);
                    holder.ll_view12 = (RelativeLayout) convertView.findViewById(R.id.ll_view12);
                    holder.tv_must12 = (TextView) convertView.findViewById(R.id.tv_must12);
                    holder.tv_title12 = (TextView) convertView.findViewById(R.id.tv_title12);
                    holder.tv_content12 = (TextView) convertView.findViewById(R.id.tv_content12);
                    convertView.setTag(holder);
                    break;
                // Type 13 shows only a title and a required mark.
                case TYPE_13:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view13, parent, false);
                    holder.ll_view13 = (LinearLayout) convertView.findViewById(R.id.ll_view13);
                    holder.tv_must13 = (TextView) convertView.findViewById(R.id.tv_must13);
                    holder.tv_title13 = (TextView) convertView.findViewById(R.id.tv_title13);
                    convertView.setTag(holder);
                    break;
                default:
                    holder = null;
                    break;
            }
        } else {
            // Reused row: take the holder stored in the tag instead of looking the views up again.
            holder = (ViewHolder) convertView.getTag();
        }

        // The lambdas and watchers below capture this option and position, so each bind sets fresh
        // listeners that point at the current row rather than at the option the recycled view
        // showed before.
        OptionBean option = list.get(position);

        switch (type) {
            case TYPE_1:
                break;
            case TYPE_2:

                break;
            case TYPE_3:
                // Every binding branch starts with isShow: hidden options collapse their container
                // to GONE, and the VISIBLE call in the other branch matters because a recycled row
                // may have been hidden before.
                if (option.isShow()) {
                    holder.ll_view3.setVisibility(View.VISIBLE);
                    // An empty key hides the name row and shows the inline required mark tv_must33
                    // instead when required. The hint then falls back to getLinkAgeKey.
                    if (!option.getKey().equals("")) {
                        // The title is bold only when the option's num is 1 and it is the first
                        // row; the else branch resets the paint, since a recycled TextView keeps
                        // its old bold setting.
                        if (option.getNum() == 1 && position == 0) {
                            holder.tv_title3.getPaint().setFakeBoldText(true);
                        } else {
                            holder.tv_title3.getPaint().setFakeBoldText(false);
                        }
                        holder.ll_name3.setVisibility(View.VISIBLE);
                        holder.tv_title3.setText(option.getKey());
                        holder.tv_must33.setVisibility(View.GONE);
                    } else {
                        holder.ll_name3.setVisibility(View.GONE);
                        holder.tv_must33.setVisibility(option.getIsmust() == 1 ? View.VISIBLE : View.GONE);
                    }
                    // The mark next to the title follows ismust whether or not the title row is
                    // visible.
                    if (option.getIsmust() == 1) {
                        holder.tv_must3.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must3.setVisibility(View.GONE);
                    }
                    holder.tv_title3.setText(option.getKey());
                    if (canEdit) {

                        // With an empty key the hint uses getLinkAgeKey after the fixed prefix,
                        // otherwise the key itself, so a select without a title still gets a
                        // meaningful prompt.
                        if (option.getKey().equals("")) {

                            holder.tv_content3.setHint("请选择" + option.getLinkAgeKey());

                        } else {
                            holder.tv_content3.setHint("请选择" + option.getKey());
                        }
                        holder.img_arr3.setVisibility(View.VISIBLE);
                        holder.tv_content3.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {

                        holder.img_arr3.setVisibility(View.GONE);
                        holder.tv_content3.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    // Shows the option's stored result; the select click below does not change it,
                    // so new text appears only after the data is rebound.
                    holder.tv_content3.setText(option.getResultContent());

                    if (canEdit) {
                        // The tap only posts operateType -3 with the row position in infoPostion.
                        // Choosing the value and writing it back happens wherever that event is
                        // received.
                        holder.tv_content3.setOnClickListener(v -> {
                            EventData eventData = new EventData();
                            eventData.setPartPostion(partPostion);
                            eventData.setChildPostion(childPostion);
                            eventData.setGroupPostion(groupPostion);
                            eventData.setInfoPostion(position);
                            eventData.setOperateType(-3);
                            EventBus.getDefault().post(eventData);
                        });
                    }

                } else {
                    // Hidden select option: the whole row collapses.
                    holder.ll_view3.setVisibility(View.GONE);
                }
                break;
            case TYPE_6:
                if (option.isShow()) {
                    holder.ll_view6.setVisibility(View.VISIBLE);
                    if (!option.getKey().equals("")) {
                        holder.ll_name6.setVisibility(View.VISIBLE);
                        holder.tv_title6.setText(option.getKey() + "");
                    } else {
                        holder.ll_name6.setVisibility(View.GONE);
                    }
                    if (option.getIsmust() == 1) {
                        holder.tv_must6.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must6.setVisibility(View.GONE);
                    }
                    // A new DrugsAdapter is built on every bind from the option's drugs list, with
                    // the part and child positions, so the nested rows always reflect the current
                    // option.
                    DrugsAdapter adapter = new DrugsAdapter(context, partPostion, childPostion, option.getDrugs(), canEdit);

                    holder.mylistview6.setAdapter(adapter);

                } else {
                    holder.ll_view6.setVisibility(View.GONE);
                }

                break;
            case TYPE_7:
                if (option.isShow()) {
                    holder.ll_view7.setVisibility(View.VISIBLE);

                    if (!option.getKey().equals("")) {
                        if (option.getNum() == 1 && position == 0) {
                            holder.tv_title7.getPaint().setFakeBoldText(true);
                        } else {
                            holder.tv_title7.getPaint().setFakeBoldText(false);
                        }
                        holder.rel_name7.setVisibility(View.VISIBLE);
                        holder.tv_title7.setText(option.getKey());
                        holder.tv_must77.setVisibility(View.GONE);
                    } else {
                        holder.rel_name7.setVisibility(View.GONE);
                        if (option.getIsmust() == 1) {
                            holder.tv_must77.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_must77.setVisibility(View.GONE);
                        }

                    }
                    if (option.getIsmust() == 1) {
                        holder.tv_must7.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must7.setVisibility(View.GONE);
                    }

                    if (canEdit) {

                        // The add icon appears only on the first row of group 0, and only while
                        // size is below maxNum. For example, with maxNum 3: size 2 shows it, size
                        // 3 hides it, and group 1 never shows it.
                        if (size < maxNum && groupPostion == 0 && position == 0) {
                            holder.img_add_item7.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_add_item7.setVisibility(View.GONE);
                        }
                        // The delete icon stays hidden when size is 1, so the last group cannot be
                        // removed from here. Otherwise it shows only on the first row; for
                        // example, size 2, position 0 shows it and position 1 does not.
                        if (size == 1) {
                            holder.img_delete_item7.setVisibility(View.GONE);
                        } else if (position == 0) {
                            holder.img_delete_item7.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_delete_item7.setVisibility(View.GONE);
                        }

                    } else {

                        // Read-only mode hides both icons whatever size and maxNum say.
                        holder.img_add_item7.setVisibility(View.GONE);
                        holder.img_delete_item7.setVisibility(View.GONE);
                    }

                    // The previous watcher is detached before setText, so loading this option's
                    // text does not run afterTextChanged. Without this, a recycled row would write
                    // the new text into the option it showed earlier and post a change event.
                    holder.edit_text7.removeTextChangedListener(holder.watcher7);
                    holder.edit_text7.setText(option.getResultContent());
                    // Drops focus from a recycled field, so editing does not continue into a
                    // different option after the row is rebound.
                    holder.edit_text7.clearFocus();
                    if (canEdit) {


                        // The hint is the fixed prefix plus the option key; in read-only mode the
                        // hint left from an earlier bind stays on the view.
                        holder.edit_text7.setHint("请输入" + option.getKey());
                        holder.edit_text7.setEnabled(true);
                        holder.edit_text7.setFocusable(true);
                        holder.edit_text7.setFocusableInTouchMode(true);
                        holder.edit_text7.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        holder.edit_text7.setEnabled(false);
                        holder.edit_text7.setFocusable(false);
                        holder.edit_text7.setFocusableInTouchMode(false);
                        holder.edit_text7.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    // Add posts operateType -1 and delete posts -2, each with the part, child and
                    // group positions. The list itself is changed by whoever receives the event.
                    // These listeners are set even in read-only mode, where the icons are hidden.
                    holder.img_add_item7.setOnClickListener(v -> {
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(childPostion);
                        eventData.setGroupPostion(groupPostion);
                        eventData.setOperateType(-1);
                        EventBus.getDefault().post(eventData);
                    });
                    holder.img_delete_item7.setOnClickListener(v -> {
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(childPostion);
                        eventData.setGroupPostion(groupPostion);
                        eventData.setOperateType(-2);
                        EventBus.getDefault().post(eventData);
                    });

                    // The watcher exists only while the field has focus: gaining focus attaches a
                    // new watcher tied to this option and stores it in the holder so the next bind
                    // can remove it; losing focus removes it. Only the field being typed into
                    // writes back.
                    holder.edit_text7.setOnFocusChangeListener((v, hasFocus) -> {
                        holder.edit_text7.removeTextChangedListener(holder.watcher7);
                        if (hasFocus) {
                            holder.edit_text7.addTextChangedListener(holder.watcher7 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Stores the whole current text, not the change, and posts
                                    // operateType 7 with the row position in the child-position
                                    // slot. For example, typing "12" posts two events, with the
                                    // result first "1" and then "12".
                                    String s1 = s.toString();
                                    option.setResultContent(s1);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(7);
                                    EventBus.getDefault().post(eventData);
                                }
                            });

                        }
                    });

                } else {
                    holder.ll_view7.setVisibility(View.GONE);
                }

                break;
            case TYPE_8:
                if (option.isShow()) {
                    holder.ll_view8.setVisibility(View.VISIBLE);

                    // With a title, the title row shows and the inline mark hides; without one,
                    // the inline mark stands in and follows ismust.
                    if (!option.getKey().equals("")) {
                        if (option.getNum() == 1 && position == 0) {
                            holder.tv_title8.getPaint().setFakeBoldText(true);
                        } else {
                            holder.tv_title8.getPaint().setFakeBoldText(false);
                        }

                        holder.ll_name8.setVisibility(View.VISIBLE);
                        holder.tv_title8.setText(option.getKey());
                        holder.tv_must88.setVisibility(View.GONE);

                        if (option.getIsmust() == 1) {
                            holder.tv_must8.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_must8.setVisibility(View.GONE);
                        }

                    } else {
                        holder.ll_name8.setVisibility(View.GONE);
                        if (option.getIsmust() == 1) {
                            holder.tv_must88.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_must88.setVisibility(View.GONE);
                        }
                    }

                    // Same detach-then-set order as the text row, so loading the stored value
                    // posts no type 8 event.
                    holder.edit_text8.removeTextChangedListener(holder.watcher8);
                    holder.edit_text8.setText(option.getResultContent());
                    if (canEdit) {
                        holder.edit_text8.setHint("请输入" + option.getKey());
                        holder.edit_text8.setEnabled(true);
                        holder.edit_text8.setFocusable(true);
                        holder.edit_text8.setFocusableInTouchMode(true);
                        holder.edit_text8.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        holder.edit_text8.setEnabled(false);
                        holder.edit_text8.setFocusable(false);
                        holder.edit_text8.setFocusableInTouchMode(false);
                        holder.edit_text8.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }


                    // Focus-gated watcher as in the text row; each keystroke stores the full text
                    // and posts operateType 8 with the row position.
                    holder.edit_text8.setOnFocusChangeListener((v, hasFocus) -> {
                        holder.edit_text8.removeTextChangedListener(holder.watcher8);
                        if (hasFocus) {
                            holder.edit_text8.addTextChangedListener(holder.watcher8 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String s1 = s.toString();
                                    option.setResultContent(s1);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(8);
                                    EventBus.getDefault().post(eventData);
                                }
                            });

                        }
                    });
                    // A recycled field that still has focus gets no new focus callback, so the
                    // listener is called by hand to attach a watcher for the newly bound option;
                    // otherwise typing there would not be saved until focus left and came back.
                    if (holder.edit_text8.hasFocus()) {
                        holder.edit_text8.getOnFocusChangeListener().onFocusChange(holder.edit_text8, true);
                    }


                } else {
                    holder.ll_view8.setVisibility(View.GONE);
                }
                break;
            case TYPE_9:
                if (option.isShow()) {
                    holder.ll_view9.setVisibility(View.VISIBLE);

                    if (!option.getKey().equals("")) {
                        if (option.getNum() == 1 && position == 0) {
                            holder.tv_title9.getPaint().setFakeBoldText(true);
                        } else {
                            holder.tv_title9.getPaint().setFakeBoldText(false);
                        }
                        holder.ll_name9.setVisibility(View.VISIBLE);
                        holder.tv_title9.setText(option.getKey());
                        holder.tv_must99.setVisibility(View.GONE);
                    } else {
                        holder.ll_name9.setVisibility(View.GONE);
                        // Without a title, the inline mark is made visible here regardless of
                        // ismust.
                        holder.tv_must99.setVisibility(View.VISIBLE);
                    }

                    if (option.getIsmust() == 1) {
                        holder.tv_must9.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must9.setVisibility(View.GONE);
                    }
                    // The unit text is chosen by exact key match. The height key gives "CM", the
                    // weight key gives "KG", and either smoking-time key gives the year unit. Any
                    // other key clears the label but leaves it visible.
                    holder.tv_danwei.setVisibility(View.VISIBLE);
                    if (option.getKey().equals("身高")) {
                        holder.tv_danwei.setText("CM");
                    } else if (option.getKey().equals("体重")) {
                        holder.tv_danwei.setText("KG");
                    } else if (option.getKey().equals("戒烟时间") || option.getKey().equals("吸烟时间")) {
                        holder.tv_danwei.setText("年");
                    } else {
                        holder.tv_danwei.setText("");
                    }


                    // Detached before loading the stored result, as in the other inputs, so
                    // rebinding does not post a type 9 event.
                    holder.edit_text9.removeTextChangedListener(holder.watcher9);
                    holder.edit_text9.setText(option.getResultContent());
                    if (canEdit) {
                        holder.edit_text9.setHint("请输入" + option.getKey());
                        holder.edit_text9.setEnabled(true);
                        holder.edit_text9.setFocusable(true);
                        holder.edit_text9.setFocusableInTouchMode(true);
                        holder.edit_text9.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {

                        holder.edit_text9.setEnabled(false);
                        holder.edit_text9.setFocusable(false);
                        holder.edit_text9.setFocusableInTouchMode(false);
                        holder.edit_text9.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    // Attaches a watcher only while focused; each change stores the full text and
                    // posts operateType 9 with the row position.
                    holder.edit_text9.setOnFocusChangeListener((v, hasFocus) -> {
                        holder.edit_text9.removeTextChangedListener(holder.watcher9);
                        if (hasFocus) {
                            holder.edit_text9.addTextChangedListener(holder.watcher9 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String s1 = s.toString();
                                    option.setResultContent(s1);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(9);
                                    EventBus.getDefault().post(eventData);
                                }
                            });

                        }
                    });
                    // Re-attaches the watcher by hand when the reused field already holds focus,
                    // for the same reason as the type 8 input.
                    if (holder.edit_text9.hasFocus()) {
                        holder.edit_text9.getOnFocusChangeListener().onFocusChange(holder.edit_text9, true);
                    }

                } else {
                    holder.ll_view9.setVisibility(View.GONE);
                }
                break;
            case TYPE_10:
                if (option.isShow()) {
                    holder.ll_view10.setVisibility(View.VISIBLE);
                    if (!option.getKey().equals("")) {
                        if (option.getNum() == 1 && position == 0) {
                            holder.tv_title10.getPaint().setFakeBoldText(true);
                        } else {
                            holder.tv_title10.getPaint().setFakeBoldText(false);
                        }
                        holder.ll_name10.setVisibility(View.VISIBLE);
                        holder.tv_title10.setText(option.getKey());
                        holder.tv_must1010.setVisibility(View.GONE);
                    } else {
                        holder.ll_name10.setVisibility(View.GONE);
                        // Without a title, the inline mark shows whatever ismust says.
                        holder.tv_must1010.setVisibility(View.VISIBLE);
                    }
                    if (option.getIsmust() == 1) {
                        holder.tv_must10.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must10.setVisibility(View.GONE);
                    }

                    // Both watchers are detached before the two stored values are loaded, so
                    // neither setText reaches the option or posts an event.
                    holder.edit_text10.removeTextChangedListener(holder.watcher10);
                    holder.edit_text11.removeTextChangedListener(holder.watcher11);
                    holder.edit_text10.setText(option.getSsy());
                    holder.edit_text11.setText(option.getSzy());

                    if (canEdit) {
                        // The two hints are fixed texts, independent of the option key.
                        holder.edit_text10.setHint("请输入收缩压");
                        holder.edit_text11.setHint("请输入舒张压");
                        holder.edit_text10.setEnabled(true);
                        holder.edit_text10.setFocusable(true);
                        holder.edit_text10.setFocusableInTouchMode(true);
                        holder.edit_text11.setEnabled(true);
                        holder.edit_text11.setFocusable(true);
                        holder.edit_text11.setFocusableInTouchMode(true);
                        holder.edit_text10.setBackgroundResource(R.drawable.newrank_option_bg);
                        holder.edit_text11.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        holder.edit_text10.setEnabled(false);
                        holder.edit_text10.setFocusable(false);
                        holder.edit_text10.setFocusableInTouchMode(false);
                        holder.edit_text11.setEnabled(false);
                        holder.edit_text11.setFocusable(false);
                        holder.edit_text11.setFocusableInTouchMode(false);
                        holder.edit_text10.setBackgroundResource(R.drawable.newrank_option_gray_bg);

                        holder.edit_text11.setBackgroundResource(R.drawable.newrank_option_gray_bg);

                    }
                    // Each field attaches its own focus-gated watcher: this one writes ssy, the
                    // one below writes szy. Both post operateType 10 with the row position, so the
                    // event alone does not say which half changed.
                    holder.edit_text10.setOnFocusChangeListener((v, hasFocus) -> {
                        holder.edit_text10.removeTextChangedListener(holder.watcher10);
                        if (hasFocus) {
                            holder.edit_text10.addTextChangedListener(holder.watcher10 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String s1 = s.toString();
                                    option.setSsy(s1);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(10);
                                    EventBus.getDefault().post(eventData);
                                }
                            });

                        }
                    });

                    holder.edit_text11.setOnFocusChangeListener((v, hasFocus) -> {
                        holder.edit_text11.removeTextChangedListener(holder.watcher11);
                        if (hasFocus) {
                            holder.edit_text11.addTextChangedListener(holder.watcher11 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String s2 = s.toString();
                                    option.setSzy(s2);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(10);
                                    EventBus.getDefault().post(eventData);
                                }
                            });

                        }
                    });
                    // Either field may still hold focus after reuse; each one is checked
                    // separately, so the focused half gets a watcher for the current option.
                    if (holder.edit_text10.hasFocus()) {
                        holder.edit_text10.getOnFocusChangeListener().onFocusChange(holder.edit_text10, true);
                    }
                    if (holder.edit_text11.hasFocus()) {
                        holder.edit_text11.getOnFocusChangeListener().onFocusChange(holder.edit_text11, true);
                    }


                } else {
                    holder.ll_view10.setVisibility(View.GONE);
                }
                break;
            case TYPE_12:
                if (option.isShow()) {
                    holder.ll_view12.setVisibility(View.VISIBLE);

                    // The read-only row only toggles the required mark and shows the key and the
                    // stored result, with no listeners.
                    if (option.getIsmust() == 1) {
                        holder.tv_must12.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must12.setVisibility(View.GONE);
                    }

                    holder.tv_title12.setText(option.getKey());
                    holder.tv_content12.setText(option.getResultContent());
                } else {
                    holder.ll_view12.setVisibility(View.GONE);
                }
                break;
            case TYPE_13:
                // Title-only row: the required mark and the key are the whole binding.
                if (option.isShow()) {
                    holder.ll_view13.setVisibility(View.VISIBLE);

                    if (option.getIsmust() == 1) {
                        holder.tv_must13.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must13.setVisibility(View.GONE);
                    }
                    holder.tv_title13.setText(option.getKey());
                } else {
                    holder.ll_view13.setVisibility(View.GONE);
                }


                break;
            case TYPE_0:
            case TYPE_4:
                // Choice row: title, required mark, add and delete icons, and a nested
                // single-choice list.
                if (option.isShow()) {
                    holder.ll_view0.setVisibility(View.VISIBLE);

                    if (option.getIsmust() == 1) {
                        holder.tv_must0.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_must0.setVisibility(View.GONE);
                    }
                    if (option.getNum() == 1 && position == 0) {
                        holder.tv_title0.getPaint().setFakeBoldText(true);
                    } else {
                        holder.tv_title0.getPaint().setFakeBoldText(false);
                    }
                    if (canEdit) {


                        // Same add and delete icon rules as the text row: add only on row 0 of
                        // group 0 while size is below maxNum, delete only on row 0 when size is
                        // above 1.
                        if (size < maxNum && groupPostion == 0 && position == 0) {
                            holder.img_add_item0.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_add_item0.setVisibility(View.GONE);
                        }
                        if (size == 1) {
                            holder.img_delete_item0.setVisibility(View.GONE);
                        } else if (position == 0) {
                            holder.img_delete_item0.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_delete_item0.setVisibility(View.GONE);
                        }

                    } else {

                        holder.img_add_item0.setVisibility(View.GONE);
                        holder.img_delete_item0.setVisibility(View.GONE);
                    }

                    // One specific key is shown as a numbered title built from groupPostion plus
                    // 1, so group 0 reads 1 and group 2 reads 3. Every other key is shown as is.
                    if (option.getKey().equals("不良事件名称")) {
                        holder.tv_title0.setText("不良事件" + (groupPostion + 1));
                    } else {
                        holder.tv_title0.setText(option.getKey());
                    }
                    // The nested adapter is rebuilt on each bind from the option's choices and
                    // pick position, its getTtt, getNnn and getMmm values, the part position and
                    // this row's position. The highlighted choice therefore always comes from the
                    // option's stored pick.
                    SingleClickAdapter adapter = new SingleClickAdapter(context, option.getOptions(), option.getPickPostion(), option.getTtt(), option.getNnn(), option.getMmm(), partPostion, position, canEdit);
                    holder.mylistview0.setAdapter(adapter);
                    holder.img_add_item0.setOnClickListener(v -> {
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(childPostion);
                        eventData.setGroupPostion(groupPostion);
                        eventData.setOperateType(-1);
                        EventBus.getDefault().post(eventData);
                    });
                    holder.img_delete_item0.setOnClickListener(v -> {
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(childPostion);
                        eventData.setGroupPostion(groupPostion);
                        eventData.setOperateType(-2);
                        EventBus.getDefault().post(eventData);
                    });
                    if (canEdit) {
                        // A tap marks the choice in the nested adapter and stores both the chosen
                        // text and its index on the option, then posts operateType 1 with the text
                        // as the message and the row in infoPostion. For example, with choices A,
                        // B, C, tapping index 1 stores "B" and pick 1.
                        holder.mylistview0.setOnItemClickListener((parent1, view, position1, id) -> {
                            adapter.changeStatePostion(position1);
                            option.setResultContent(option.getOptions().get(position1));
                            option.setPickPostion(position1);
                            EventData eventData = new EventData();
                            eventData.setPartPostion(partPostion);
                            eventData.setChildPostion(childPostion);
                            eventData.setGroupPostion(groupPostion);
                            eventData.setInfoPostion(position);
                            eventData.setMessage(option.getOptions().get(position1));
                            eventData.setOperateType(1);
                            EventBus.getDefault().post(eventData);
                        });
                    }
                } else {
                    holder.ll_view0.setVisibility(View.GONE);
                }

                break;

        }
        return convertView;
    }


    /**
     * Returns true when the view is an EditText and the event point lies outside its on-screen
     * box; a null view or any other view gives false. The box comes from getLocationInWindow, so
     * the event's x and y must be in the same window coordinates for the test to mean anything.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The bottom and right edges are the top-left corner plus the view's size. For
            // example, a 300 by 50 field at (100, 200) spans x 100 to 400 and y 200 to 250.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. With
            // the box above, (50, 220) and (100, 220) both return true, and (150, 220) returns
            // false.
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                result = true;
            }
        }
        return result;
    }


    // 获取InputMethodManager，隐藏软键盘
    private void hide() {
        // Any exception from the service lookup or the toggle is caught and ignored, so the
        // keyboard state is simply left as it was.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }



    public void setfouce() {

    }



    /**
     * One holder class serves every row type; only the fields for the type that was inflated are
     * set, and the rest stay null.
     */
    class ViewHolder {
        private LinearLayout ll_view0;
        private LinearLayout ll_view1;
        private LinearLayout ll_view3;
        private LinearLayout ll_view6;
        private LinearLayout ll_view7;
        private LinearLayout ll_view8;
        private LinearLayout ll_view9;
        private LinearLayout ll_view10;
        private RelativeLayout ll_view12;
        private LinearLayout ll_view13;
        private RelativeLayout rel_name0;
        private TextView tv_must0;
        private TextView tv_title0;
        private ImageView img_add_item0;
        private ImageView img_delete_item0;
        private ExpandFullListView mylistview0;
        private LinearLayout ll_name3;
        private TextView tv_must3;
        private TextView tv_must33;
        private TextView tv_title3;
        private TextView tv_content3;
        private ImageView img_arr3;
        private LinearLayout ll_name6;
        private TextView tv_must6;
        private TextView tv_title6;
        private ExpandFullListView mylistview6;
        private RelativeLayout rel_name7;
        private TextView tv_must7;
        private TextView tv_must77;
        private TextView tv_title7;
        private EditText edit_text7;
        /**
         * Each watcher field keeps the TextWatcher currently attached to its EditText, so the next
         * bind or focus loss can remove exactly that instance before another is added.
         */
        private TextWatcher watcher7;
        private ImageView img_add_item7;
        private ImageView img_delete_item7;
        private LinearLayout ll_name8;
        private TextView tv_must8;
        private TextView tv_must88;
        private TextView tv_title8;
        private EditText edit_text8;
        private TextWatcher watcher8;
        private LinearLayout ll_name9;
        private TextView tv_must9;
        private TextView tv_must99;
        private TextView tv_title9;
        private EditText edit_text9;
        private TextWatcher watcher9;
        private TextView tv_danwei;
        private LinearLayout ll_name10;
        private TextView tv_must10;
        private TextView tv_must1010;
        private TextView tv_title10;
        private EditText edit_text10;
        private TextWatcher watcher10;
        private EditText edit_text11;
        private TextWatcher watcher11;
        private TextView tv_must12;
        private TextView tv_title12;
        private TextView tv_content12;
        private TextView tv_must13;
        private TextView tv_title13;

    }
}
