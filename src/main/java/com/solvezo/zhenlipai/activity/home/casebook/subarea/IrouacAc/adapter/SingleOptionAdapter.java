/*
 * Renders a list of OptionBean rows as form rows of up to fifteen kinds, choosing each row's
 * layout from the bean's way value, and reports edits made in those rows through EventBus.
 * getItemViewType turns way into a type number. getView then inflates the matching layout when no
 * recycled view is given, caches its widgets in a ViewHolder, and in a second switch fills them
 * from the bean and attaches listeners. An edit is first written into the bean itself (result
 * content, pick position, ssy, szy or check flag). It is then announced as an EventData that
 * carries the part index given to the constructor, the row position and an operate type, so a
 * receiver locates the changed bean by those two indexes. Text fields attach a TextWatcher only
 * while focused and store it in the holder, so a recycled row's old watcher can be detached before
 * new text is set. canEdit decides whether rows accept input and which background they draw.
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

/**
 * 选项组界面布局-适配器(单条)
 * */
public class SingleOptionAdapter extends BaseAdapter {

    /**
     * Used to inflate every row layout, to build the nested SingleClickAdapter and GroupsAdapter,
     * and to look up the input method service.
     */
    private final Context context;
    /**
     * Backing rows, indexed by the same position that getView reports as childPostion. Beans are
     * edited in place, so the caller that passed this list sees every change. getCount reads its
     * size, so it must not be null.
     */
    private List<OptionBean> list;
    /**
     * Copied into every EventData this adapter posts and handed to both nested adapters, so a
     * receiver can tell which part of the form an event came from.
     */
    private final int partPostion;//第几部分
    /**
     * Assigned only in the constructor. When false, option rows get no click listeners, input
     * fields are disabled with the gray background, and the single-check row is made unclickable.
     */
    private boolean canEdit;//是否可编辑

    /**
     * The list is stored by reference, not copied; later edits to its beans are made on the
     * caller's objects.
     */
    public SingleOptionAdapter(Context context, List<OptionBean> list,int partPostion,boolean canEdit) {
        this.context = context;
        this.list = list;
        this.partPostion=partPostion;
        this.canEdit=canEdit;
    }

    /**
     * Swaps in a new row list and asks the ListView to rebind. Old rows' listeners keep pointing
     * at the old beans until their views are rebound.
     */
    public void setLists(List<OptionBean> lists){
        this.list=lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Every row is counted, including rows whose isShow() is false; those are bound as
        // collapsed views rather than left out, so positions keep matching list indexes.
        return list.size();
    }

    @Override
    public OptionBean getItem(int position) {
        // Returns the bean at that index directly; an index outside 0..size-1 throws from the
        // list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids are not stable across setLists or any reordering of
        // the list.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0..count-1. The largest
        // type returned is 14, so 15 is the smallest count that works. Lowering it would give the
        // recycler a type outside its range.
        return 15;
    }


    /**
     * Type numbers double as the layout groups in getView. getItemViewType never returns TYPE_2;
     * that constant appears only as a case label sharing TYPE_7's layout.
     */
    private final int TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4, TYPE_5 = 5, TYPE_6 = 6,
            TYPE_7 = 7, TYPE_8 = 8, TYPE_9 = 9, TYPE_10 = 10, TYPE_11 = 11, TYPE_12 = 12, TYPE_13 = 13, TYPE_14 = 14;

    @Override
    public int getItemViewType(int position) {
        // The type is derived from the bean every time, so changing a bean's way and calling
        // notifyDataSetChanged moves that row to another layout.
        OptionBean optionBean = getItem(position);
        int way = 0;
        way = optionBean.getWay();
        // For most values the type number equals way. The exceptions are way 2, which maps to
        // TYPE_7, and any value that matches no branch. For example, way 9 gives TYPE_9, while way
        // 2 gives TYPE_7.
        if (way == 0) {//横向选项
            return TYPE_0;
        } else if (way == 1) {//纵向选项
            return TYPE_1;
        } else if (way == 2) {//【高血压】输入框+按钮
            // Rows with way 2 and way 7 share one layout and one binding, so both post operateType
            // 7 when edited.
            return TYPE_7;
        } else if (way == 3) {//弹框选项
            return TYPE_3;
        } else if (way == 4) {//空缺项
            return TYPE_4;
        } else if (way == 5) {//不良事件
            return TYPE_5;
        } else if (way == 6) {//【除高血压】输入框+按钮
            return TYPE_6;
        } else if (way == 7) {//头部输入框
            return TYPE_7;
        } else if (way == 8) {//尾部输入框
            return TYPE_8;
        } else if (way == 9) {//详细输入框
            return TYPE_9;
        } else if (way == 10) {//血压
            return TYPE_10;
        } else if (way == 11) {//数字项
            return TYPE_11;
        } else if (way == 12) {
            return TYPE_12;
        } else if (way == 13) {//搜索选项
            return TYPE_13;
        }else if(way == 14){
            // Way 14 and every unmatched value, including negatives or values above 14, fall into
            // the single-check row. That row reads getOptions().get(0), so such beans need at
            // least one option.
            return TYPE_14;
        }else {//其余的
            return TYPE_14;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // A non-null convertView is a view that ListView recycled from the same view type, so its
        // tagged holder has the widget fields that this type's binding reads.
        if (convertView == null) {
            switch (type) {
                case TYPE_0://item_cs_option_view0 横向选项
                // Way 4 rows use exactly the same layout and binding as the horizontal option row.
                case TYPE_4:
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view0, parent, false);
                    viewHolder.ll_view0 = view.findViewById(R.id.ll_view0);
                    viewHolder.tv_must0 = view.findViewById(R.id.tv_must0);
                    viewHolder.tv_title0 = view.findViewById(R.id.tv_title0);
                    viewHolder.mylistview0 = view.findViewById(R.id.mylistview0);
                    view.setTag(viewHolder);
                    break;
                case TYPE_1://item_cs_option_view1 竖向选项
                // Types 1, 5 and 11 share the view1 layout, and only its root is cached, because
                // nothing else in it is bound below.
                case TYPE_5:
                case TYPE_11:
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view1, parent, false);
                    viewHolder.ll_view1 = view.findViewById(R.id.ll_view1);
                    view.setTag(viewHolder);
                    break;
                case TYPE_3://item_cs_option_view3 弹框选项
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view3, parent, false);
                    viewHolder.ll_view3 = view.findViewById(R.id.ll_view3);
                    viewHolder.ll_name3 = view.findViewById(R.id.ll_name3);
                    viewHolder.tv_must3 = view.findViewById(R.id.tv_must3);
                    viewHolder.tv_must33 = view.findViewById(R.id.tv_must33);
                    viewHolder.tv_title3 = view.findViewById(R.id.tv_title3);
                    viewHolder.tv_content3 = view.findViewById(R.id.tv_content3);
                    viewHolder.img_arr3 = view.findViewById(R.id.img_arr3);
                    view.setTag(viewHolder);
                    break;
                // getItemViewType never returns TYPE_2, so in practice only TYPE_7 rows (way 2 or
                // way 7) reach this layout.
                case TYPE_2:
                case TYPE_7://【高血压】输入框+按钮 //头部输入框
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view7, parent, false);
                    viewHolder.ll_view7 = view.findViewById(R.id.ll_view7);
                    viewHolder.rel_name7 = view.findViewById(R.id.rel_name7);
                    viewHolder.tv_must7 = view.findViewById(R.id.tv_must7);
                    viewHolder.tv_must77 = view.findViewById(R.id.tv_must77);
                    viewHolder.tv_title7 = view.findViewById(R.id.tv_title7);
                    viewHolder.edit_text7 = view.findViewById(R.id.edit_text7);
                    viewHolder.img_add_item7 = view.findViewById(R.id.img_add_item7);
                    viewHolder.img_delete_item7 = view.findViewById(R.id.img_delete_item7);
                    view.setTag(viewHolder);
                    break;
                case TYPE_8://尾部输入框
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view8, parent, false);
                    viewHolder.ll_view8 = view.findViewById(R.id.ll_view8);
                    viewHolder.ll_name8 = view.findViewById(R.id.ll_name8);
                    viewHolder.tv_must8 = view.findViewById(R.id.tv_must8);
                    viewHolder.tv_must88 = view.findViewById(R.id.tv_must88);
                    viewHolder.tv_title8 = view.findViewById(R.id.tv_title8);
                    viewHolder.edit_text8 = view.findViewById(R.id.edit_text8);
                    view.setTag(viewHolder);
                    break;
                case TYPE_6://【除高血压】输入框 + 按钮
                    viewHolder = new ViewHolder();
                    // This type inflates a list layout whose nested ExpandFullListView gets its
                    // own GroupsAdapter on every bind.
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_list6, parent, false);
                    viewHolder.ll_view6 = view.findViewById(R.id.ll_view6);
                    viewHolder.ll_name6 = view.findViewById(R.id.ll_name6);
                    viewHolder.tv_must6 = view.findViewById(R.id.tv_must6);
                    viewHolder.tv_title6 = view.findViewById(R.id.tv_title6);
                    viewHolder.mylistview6 = view.findViewById(R.id.mylistview6);
                    view.setTag(viewHolder);
                    break;

                case TYPE_9://item_cs_option_view9  详细输入框
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view9, parent, false);
                    viewHolder.ll_view9 = view.findViewById(R.id.ll_view9);
                    viewHolder.ll_name9 = view.findViewById(R.id.ll_name9);
                    viewHolder.tv_must9 = view.findViewById(R.id.tv_must9);
                    viewHolder.tv_must99 = view.findViewById(R.id.tv_must99);
                    viewHolder.tv_title9 = view.findViewById(R.id.tv_title9);
                    viewHolder.edit_text9 = view.findViewById(R.id.edit_text9);
                    viewHolder.tv_danwei = view.findViewById(R.id.tv_danwei);
                    view.setTag(viewHolder);
                    break;
                case TYPE_10://item_cs_option_view10  血压输入
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view10, parent, false);
                    viewHolder.ll_view10 = view.findViewById(R.id.ll_view10);
                    viewHolder.ll_name10 = view.findViewById(R.id.ll_name10);
                    viewHolder.tv_must10 = view.findViewById(R.id.tv_must10);
                    viewHolder.tv_must1010 = view.findViewById(R.id.tv_must1010);
                    viewHolder.tv_title10 = view.findViewById(R.id.tv_title10);
                    viewHolder.edit_text10 = view.findViewById(R.id.edit_text10);
                    viewHolder.edit_text11 = view.findViewById(R.id.edit_text11);
                    view.setTag(viewHolder);
                    break;
                case TYPE_12://选项组头部
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view12, parent, false);
                    viewHolder.ll_view12 = view.findViewById(R.id.ll_view12);
                    viewHolder.tv_must12 = view.findViewById(R.id.tv_must12);
                    viewHolder.tv_title12 = view.findViewById(R.id.tv_title12);
                    viewHolder.tv_content12 = view.findViewById(R.id.tv_content12);
                    view.setTag(viewHolder);
                    break;
                case TYPE_13://关键字搜索项
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view13, parent, false);
                    viewHolder.ll_view13 = view.findViewById(R.id.ll_view13);
                    viewHolder.tv_must13= view.findViewById(R.id.tv_must13);
                    viewHolder.tv_title13= view.findViewById(R.id.tv_title13);
                    view.setTag(viewHolder);
                    break;
                case TYPE_14://单选
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_cs_option_view14, parent, false);
                    viewHolder.ll_view14 = view.findViewById(R.id.ll_view14);
                    viewHolder.img_status= view.findViewById(R.id.img_status);
                    viewHolder.tv_content14 = view.findViewById(R.id.tv_content14);
                    view.setTag(viewHolder);
                    break;
                // Every value getItemViewType can return has a case above, so this branch is not
                // taken.
                default:
                    view = convertView;
                    break;
            }
        } else {
            view = convertView;
            // Reusing the tag skips inflation and findViewById. It relies on the first phase
            // having called setTag for this view type.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Lambdas and anonymous watchers below can only capture effectively final locals, hence
        // this final copy.
        final ViewHolder finalViewHolder = viewHolder;
        // This bean and the position are captured by the listeners created below, so an edit made
        // through a row always writes to the bean that was bound there most recently.
        OptionBean optionBean = list.get(position);

        switch (type) {
            case TYPE_0://横向选项
            case TYPE_4:
                // A hidden bean still occupies a row. Its root is set to GONE, and the next bind
                // of that view has to set it back to VISIBLE, as each branch does.
                if (optionBean.isShow()) {
                    finalViewHolder.ll_view0.setVisibility(View.VISIBLE);
                    if(optionBean.getIsmust()==1){
                        finalViewHolder.tv_must0.setVisibility(View.VISIBLE);
                    }else{
                        finalViewHolder.tv_must0.setVisibility(View.GONE);
                    }
                    // The title is bold only for the first row when the bean's num is 1. The same
                    // num with position 3 gives normal weight.
                    finalViewHolder.tv_title0.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0 ? true : false);
                    finalViewHolder.tv_title0.setText(optionBean.getKey());
                    // A fresh SingleClickAdapter is built on each bind with the stored pick
                    // position, so a rebound or recycled row shows this bean's current choice
                    // rather than the previous occupant's.
                    SingleClickAdapter adapter = new SingleClickAdapter(context, optionBean.getOptions(), optionBean.getPickPostion(),
                            optionBean.getTtt(), optionBean.getNnn(), optionBean.getMmm(),partPostion,position,canEdit);
                    finalViewHolder.mylistview0.setAdapter(adapter);
                    // The listener is attached only when editable. canEdit is not changed after
                    // construction, so a non-editable adapter never attaches one to any row.
                    if(canEdit){
                        finalViewHolder.mylistview0.setOnItemClickListener((parent1, view1, pos, id) -> {
                            // Order matters: the nested adapter's highlight is updated and the
                            // bean is written before the event is posted, so a receiver reading
                            // the bean sees the new value. Tapping index 2 of options
                            // ["a","b","c"] sets resultContent "c" and pickPostion 2, then posts
                            // message "c" with operateType 0.
                            adapter.changeStatePostion(pos);
                            optionBean.setResultContent(optionBean.getOptions().get(pos));
                            optionBean.setPickPostion(pos);
                            EventData eventData = new EventData();
                            eventData.setPartPostion(partPostion);
                            eventData.setChildPostion(position);
                            eventData.setMessage(optionBean.getOptions().get(pos));
                            eventData.setOperateType(0);
                            EventBus.getDefault().post(eventData);
                        });
                    }
                } else {
                    finalViewHolder.ll_view0.setVisibility(View.GONE);
                }
                break;
            // These three types bind no data; the row shows only what its layout defines.
            case TYPE_1://纵向选项
            case TYPE_5:
            case TYPE_11:
                break;
            case TYPE_3://弹框选项
                if (optionBean.isShow()) {
                    finalViewHolder.ll_view3.setVisibility(View.VISIBLE);
                    // getKey() must not be null here. With an empty key the name row is hidden and
                    // tv_must33 follows ismust in its place.
                    if (!optionBean.getKey().equals("")) {
                        finalViewHolder.tv_title3.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0 ? true : false);
                        finalViewHolder.ll_name3.setVisibility(View.VISIBLE);
                        finalViewHolder.tv_title3.setText(optionBean.getKey());
                        finalViewHolder.tv_must33.setVisibility(View.GONE);
                    } else {
                        finalViewHolder.ll_name3.setVisibility(View.GONE);
                        finalViewHolder.tv_must33.setVisibility(optionBean.getIsmust() == 1 ? View.VISIBLE : View.GONE);
                    }
                    // Unlike tv_must33, this marker follows ismust whether or not the key is
                    // empty.
                    if(optionBean.getIsmust()==1){
                        finalViewHolder.tv_must3.setVisibility(View.VISIBLE);
                    }else{
                        finalViewHolder.tv_must3.setVisibility(View.GONE);
                    }
                    finalViewHolder.tv_title3.setText(optionBean.getKey());
                    if(canEdit){
                        // With an empty key the hint falls back to the link-age key, e.g. key ""
                        // and linkAgeKey "X" gives the hint "请选择X"; otherwise the key is used.
                        if (optionBean.getKey().equals("")) {
                            finalViewHolder.tv_content3.setHint("请选择"+optionBean.getLinkAgeKey());
                        } else {
                            finalViewHolder.tv_content3.setHint("请选择"+optionBean.getKey());
                        }
                        finalViewHolder.img_arr3.setVisibility(View.VISIBLE);
                        finalViewHolder.tv_content3.setBackgroundResource(R.drawable.newrank_option_bg);
                    }else{
                        finalViewHolder.img_arr3.setVisibility(View.GONE);
                        finalViewHolder.tv_content3.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    // The shown text is the bean's stored result, and the hint appears only while
                    // it is empty.
                    finalViewHolder.tv_content3.setText(optionBean.getResultContent());
                    if(canEdit){
                        // Tapping posts operateType 3 with no message and changes nothing in the
                        // bean. The value appears here only after something writes the bean's
                        // result content and the row is rebound.
                        finalViewHolder.tv_content3.setOnClickListener(v -> {
                            EventData eventData = new EventData();
                            eventData.setPartPostion(partPostion);
                            eventData.setChildPostion(position);
                            eventData.setOperateType(3);
                            EventBus.getDefault().post(eventData);
                        });
                    }
                } else {
                    finalViewHolder.ll_view3.setVisibility(View.GONE);
                }
                break;
            case TYPE_6://【除高血压】输入框+按钮
                if (optionBean.isShow()) {
                    finalViewHolder.ll_view6.setVisibility(View.VISIBLE);
                    // The title row is hidden both for an empty key and for a link-age key equal
                    // to "不良事件". Both comparisons call equals on the bean's values, so neither may
                    // be null.
                    if (!optionBean.getKey().equals("")) {
                        if(optionBean.getLinkAgeKey().equals("不良事件")){//过滤掉不良事件
                            finalViewHolder.ll_name6.setVisibility(View.GONE);
                        }else{
                            finalViewHolder.ll_name6.setVisibility(View.VISIBLE);
                            finalViewHolder.tv_title6.setText(optionBean.getKey());
                        }
                    } else {
                        finalViewHolder.ll_name6.setVisibility(View.GONE);
                    }
                    // The required marker of this type is always hidden, whatever ismust says.
                    finalViewHolder.tv_must6.setVisibility(View.GONE);
                    // The nested adapter receives this adapter's part index and the row position,
                    // so events it raises can name this row; a new one is created on every bind.
                    GroupsAdapter adapter = new GroupsAdapter(context,partPostion, position,optionBean.getArrayOptBeanList(),optionBean.getMaxNum(),canEdit);
                    finalViewHolder.mylistview6.setAdapter(adapter);
                } else {
                    finalViewHolder.ll_view6.setVisibility(View.GONE);
                }
                break;
            // Reached by beans with way 2 or way 7.
            case TYPE_7://【高血压】输入框+按钮 //头部输入框
                if (optionBean.isShow()) {
                    finalViewHolder.ll_view7.setVisibility(View.VISIBLE);
                    // The required marker moves with the title. With a key it sits beside the
                    // title (tv_must7); with an empty key the title row is hidden and tv_must77
                    // shows instead.
                    if (!optionBean.getKey().equals("")) {
                        finalViewHolder.tv_title7.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0 ? true : false);
                        finalViewHolder.rel_name7.setVisibility(View.VISIBLE);
                        finalViewHolder.tv_title7.setText(optionBean.getKey());
                        finalViewHolder.tv_must77.setVisibility(View.GONE);
                        if(optionBean.getIsmust()==1){
                            finalViewHolder.tv_must7.setVisibility(View.VISIBLE);
                        }else{
                            finalViewHolder.tv_must7.setVisibility(View.GONE);
                        }
                    } else {
                        finalViewHolder.rel_name7.setVisibility(View.GONE);
                        if(optionBean.getIsmust()==1){
                            finalViewHolder.tv_must77.setVisibility(View.VISIBLE);
                        }else{
                            finalViewHolder.tv_must77.setVisibility(View.GONE);
                        }
                    }
                    // The holder's watcher was created for whichever bean last had this field
                    // focused. Left attached, the setText below would copy this row's text into
                    // that other bean and post an event for its position.
                    finalViewHolder.edit_text7.removeTextChangedListener(finalViewHolder.watcher7);
                    finalViewHolder.edit_text7.setText(optionBean.getResultContent());
                    // This type drops focus on every bind, so, unlike the tail, detail and
                    // blood-pressure fields, it has no re-trigger below. The watcher returns only
                    // when the user focuses the field again.
                    finalViewHolder.edit_text7.clearFocus();
                    if(canEdit){
                        // The hint is set only in the editable branch; a non-editable field keeps
                        // whatever hint its view already had.
                        finalViewHolder.edit_text7.setHint("请输入"+optionBean.getKey());
                        finalViewHolder.edit_text7.setEnabled(true);
                        finalViewHolder.edit_text7.setFocusable(true);
                        finalViewHolder.edit_text7.setFocusableInTouchMode(true);
                        finalViewHolder.edit_text7.setBackgroundResource(R.drawable.newrank_option_bg);
                    }else{
                        finalViewHolder.edit_text7.setEnabled(false);
                        finalViewHolder.edit_text7.setFocusable(false);
                        finalViewHolder.edit_text7.setFocusableInTouchMode(false);
                        finalViewHolder.edit_text7.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    // On focus gain the listener builds a watcher tied to this bean and position;
                    // on focus loss it only detaches. Thus the bean changes only while the user is
                    // typing in a focused field, and programmatic setText posts nothing.
                    finalViewHolder.edit_text7.setOnFocusChangeListener((view1, hasFacus) -> {
                        finalViewHolder.edit_text7.removeTextChangedListener(finalViewHolder.watcher7);
                        if (hasFacus) {
                            // Storing the new watcher in the holder inside the call is what lets
                            // the next bind or focus loss remove this exact instance.
                            finalViewHolder.edit_text7.addTextChangedListener(finalViewHolder.watcher7 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Fires on every edit with the whole text. Typing "12" writes
                                    // and posts twice, first "1" then "12". The event carries no
                                    // message, so a receiver reads the bean's result content.
                                    String toString = s.toString();
                                    optionBean.setResultContent(toString);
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
                    finalViewHolder.ll_view7.setVisibility(View.GONE);
                }
                break;
            case TYPE_8://尾部输入框
                if (optionBean.isShow()) {
                    finalViewHolder.ll_view8.setVisibility(View.VISIBLE);
                    if (!optionBean.getKey().equals("")) {
                        finalViewHolder.tv_title8.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0 ? true : false);
                        finalViewHolder.ll_name8.setVisibility(View.VISIBLE);
                        finalViewHolder.tv_title8.setText(optionBean.getKey());
                        finalViewHolder.tv_must88.setVisibility(View.GONE);
                        if(optionBean.getIsmust()==1){
                            finalViewHolder.tv_must8.setVisibility(View.VISIBLE);
                        }else{
                            finalViewHolder.tv_must8.setVisibility(View.GONE);
                        }
                    } else {
                        finalViewHolder.ll_name8.setVisibility(View.GONE);
                        if(optionBean.getIsmust()==1){
                            finalViewHolder.tv_must88.setVisibility(View.VISIBLE);
                        }else{
                            finalViewHolder.tv_must88.setVisibility(View.GONE);
                        }
                    }
                    // The same detaching as for the head field, but this field is not cleared of
                    // focus, so it can stay focused across a rebind.
                    finalViewHolder.edit_text8.removeTextChangedListener(finalViewHolder.watcher8);
                    finalViewHolder.edit_text8.setText(optionBean.getResultContent());
                    if(canEdit){
                        finalViewHolder.edit_text8.setHint("请输入"+optionBean.getKey());
                        finalViewHolder.edit_text8.setEnabled(true);
                        finalViewHolder.edit_text8.setFocusable(true);
                        finalViewHolder.edit_text8.setFocusableInTouchMode(true);
                        finalViewHolder.edit_text8.setBackgroundResource(R.drawable.newrank_option_bg);
                    }else{
                        finalViewHolder.edit_text8.setEnabled(false);
                        finalViewHolder.edit_text8.setFocusable(false);
                        finalViewHolder.edit_text8.setFocusableInTouchMode(false);
                        finalViewHolder.edit_text8.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    // Same focus-gated watcher pattern as the head field, except that edits post
                    // operateType 8.
                    finalViewHolder.edit_text8.setOnFocusChangeListener((view12, hasFacus) -> {
                        finalViewHolder.edit_text8.removeTextChangedListener(finalViewHolder.watcher8);
                        if (hasFacus) {
                            finalViewHolder.edit_text8.addTextChangedListener(finalViewHolder.watcher8 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String toString = s.toString();
                                    optionBean.setResultContent(toString);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(8);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });
                    // A field that keeps its focus through this bind gets this row's watcher now.
                    if (finalViewHolder.edit_text8.hasFocus()) {
                        finalViewHolder.edit_text8.getOnFocusChangeListener().onFocusChange(finalViewHolder.edit_text8, true);
                    }
                } else {
                    finalViewHolder.ll_view8.setVisibility(View.GONE);
                }
                break;
            case TYPE_9://详细输入框
                if (optionBean.isShow()) {
                    finalViewHolder.ll_view9.setVisibility(View.VISIBLE);
                    // Here tv_must9 below follows ismust regardless of the key, while tv_must99
                    // can show only when the key is empty. So an empty key with ismust 1 makes
                    // both visible.
                    if (!optionBean.getKey().equals("")) {
                        finalViewHolder.tv_title9.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0 ? true : false);
                        finalViewHolder.ll_name9.setVisibility(View.VISIBLE);
                        finalViewHolder.tv_title9.setText(optionBean.getKey());
                        finalViewHolder.tv_must99.setVisibility(View.GONE);
                    } else {
                        finalViewHolder.ll_name9.setVisibility(View.GONE);
                        if(optionBean.getIsmust()==1){
                            finalViewHolder.tv_must99.setVisibility(View.VISIBLE);
                        }else{
                            finalViewHolder.tv_must99.setVisibility(View.GONE);
                        }
                    }
                    if(optionBean.getIsmust()==1){
                        finalViewHolder.tv_must9.setVisibility(View.VISIBLE);
                    }else{
                        finalViewHolder.tv_must9.setVisibility(View.GONE);
                    }
                    // Unit text is chosen by exact key match: "身高" gives "CM", "体重" gives "KG",
                    // and "戒烟时间" or "吸烟时间" give "年". Any other key, including one with extra
                    // spaces, gets empty text while the label stays visible.
                    finalViewHolder.tv_danwei.setVisibility(View.VISIBLE);
                    if(optionBean.getKey().equals("身高")) {
                        finalViewHolder.tv_danwei.setText("CM");
                    } else if (optionBean.getKey().equals("体重")) {
                        finalViewHolder.tv_danwei.setText("KG");
                    } else if(optionBean.getKey().equals("戒烟时间")||optionBean.getKey().equals("吸烟时间")){
                        finalViewHolder.tv_danwei.setText("年");
                    }else{
                        finalViewHolder.tv_danwei.setText("");
                    }

                    finalViewHolder.edit_text9.removeTextChangedListener(finalViewHolder.watcher9);
                    // The watcher was removed just above, so setting the stored value here does
                    // not write back into any bean.
                    finalViewHolder.edit_text9.setText(optionBean.getResultContent());
                    if(canEdit){
                        finalViewHolder.edit_text9.setHint("请输入"+optionBean.getKey());
                        finalViewHolder.edit_text9.setEnabled(true);
                        finalViewHolder.edit_text9.setFocusable(true);
                        finalViewHolder.edit_text9.setFocusableInTouchMode(true);
                        finalViewHolder.edit_text9.setBackgroundResource(R.drawable.newrank_option_bg);
                    }else{
                        finalViewHolder.edit_text9.setEnabled(false);
                        finalViewHolder.edit_text9.setFocusable(false);
                        finalViewHolder.edit_text9.setFocusableInTouchMode(false);
                        finalViewHolder.edit_text9.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    // Edits made through this field write the result content and post operateType
                    // 9.
                    finalViewHolder.edit_text9.setOnFocusChangeListener((view13, hasFacus) -> {
                        finalViewHolder.edit_text9.removeTextChangedListener(finalViewHolder.watcher9);
                        if (hasFacus) {
                            finalViewHolder.edit_text9.addTextChangedListener(finalViewHolder.watcher9 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String toString = s.toString();
                                    optionBean.setResultContent(toString);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(9);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });
                    // Without this call a focused recycled field would have no watcher after the
                    // detach above, so typing would not reach the bean until focus moved away and
                    // came back.
                    if (finalViewHolder.edit_text9.hasFocus()) {
                        finalViewHolder.edit_text9.getOnFocusChangeListener().onFocusChange(finalViewHolder.edit_text9, true);
                    }
                } else {
                    finalViewHolder.ll_view9.setVisibility(View.GONE);
                }
                break;
            case TYPE_10://血压输入框
                if (optionBean.isShow()) {
                    finalViewHolder.ll_view10.setVisibility(View.VISIBLE);
                    if (!optionBean.getKey().equals("")) {
                        finalViewHolder.tv_title10.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0 ? true : false);
                        finalViewHolder.ll_name10.setVisibility(View.VISIBLE);
                        finalViewHolder.tv_title10.setText(optionBean.getKey());
                        finalViewHolder.tv_must1010.setVisibility(View.GONE);
                        if(optionBean.getIsmust()==1){
                            finalViewHolder.tv_must10.setVisibility(View.VISIBLE);
                        }else{
                            finalViewHolder.tv_must10.setVisibility(View.GONE);
                        }
                    } else {
                        // For an empty key, tv_must1010 is first shown and then set again from
                        // ismust, so it ends up following ismust, like the marker beside the
                        // title.
                        finalViewHolder.ll_name10.setVisibility(View.GONE);
                        finalViewHolder.tv_must1010.setVisibility(View.VISIBLE);
                        if(optionBean.getIsmust()==1){
                            finalViewHolder.tv_must1010.setVisibility(View.VISIBLE);
                        }else{
                            finalViewHolder.tv_must1010.setVisibility(View.GONE);
                        }
                    }
                    // Both blood-pressure fields are detached before their values are set, for the
                    // same stale-watcher reason as the other input rows.
                    finalViewHolder.edit_text10.removeTextChangedListener(finalViewHolder.watcher10);
                    finalViewHolder.edit_text11.removeTextChangedListener(finalViewHolder.watcher11);
                    // The first field holds ssy and the second holds szy, matching the hints
                    // "请输入收缩压" and "请输入舒张压" set below.
                    finalViewHolder.edit_text10.setText(optionBean.getSsy());
                    finalViewHolder.edit_text11.setText(optionBean.getSzy());
                    if(canEdit){
                        finalViewHolder.edit_text10.setHint("请输入收缩压");
                        finalViewHolder.edit_text11.setHint("请输入舒张压");
                        finalViewHolder.edit_text10.setEnabled(true);
                        finalViewHolder.edit_text10.setFocusable(true);
                        finalViewHolder.edit_text10.setFocusableInTouchMode(true);
                        finalViewHolder.edit_text11.setEnabled(true);
                        finalViewHolder.edit_text11.setFocusable(true);
                        finalViewHolder.edit_text11.setFocusableInTouchMode(true);
                        finalViewHolder.edit_text10.setBackgroundResource(R.drawable.newrank_option_bg);
                        finalViewHolder.edit_text11.setBackgroundResource(R.drawable.newrank_option_bg);
                    }else{
                        finalViewHolder.edit_text10.setEnabled(false);
                        finalViewHolder.edit_text10.setFocusable(false);
                        finalViewHolder.edit_text10.setFocusableInTouchMode(false);
                        finalViewHolder.edit_text11.setEnabled(false);
                        finalViewHolder.edit_text11.setFocusable(false);
                        finalViewHolder.edit_text11.setFocusableInTouchMode(false);
                        finalViewHolder.edit_text10.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                        finalViewHolder.edit_text11.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    // The first field writes ssy and the second writes szy, but both post
                    // operateType 10 with no message, so a receiver must read both values from the
                    // bean to see what changed.
                    finalViewHolder.edit_text10.setOnFocusChangeListener((view14, hasFacus) -> {
                        finalViewHolder.edit_text10.removeTextChangedListener(finalViewHolder.watcher10);
                        if (hasFacus) {
                            finalViewHolder.edit_text10.addTextChangedListener(finalViewHolder.watcher10 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String toString = s.toString();
                                    optionBean.setSsy(toString);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(10);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });
                    // Each of the two fields is re-triggered separately, since only the one
                    // holding focus needs a watcher for this row.
                    if (finalViewHolder.edit_text10.hasFocus()) {
                        finalViewHolder.edit_text10.getOnFocusChangeListener().onFocusChange(finalViewHolder.edit_text10, true);
                    }
                    finalViewHolder.edit_text11.setOnFocusChangeListener((view14, hasFacus) -> {
                        finalViewHolder.edit_text11.removeTextChangedListener(finalViewHolder.watcher11);
                        if (hasFacus) {
                            finalViewHolder.edit_text11.addTextChangedListener(finalViewHolder.watcher11 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String toString = s.toString();
                                    optionBean.setSzy(toString);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(10);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });
                    if (finalViewHolder.edit_text11.hasFocus()) {
                        finalViewHolder.edit_text11.getOnFocusChangeListener().onFocusChange(finalViewHolder.edit_text11, true);
                    }
                } else {
                    finalViewHolder.ll_view10.setVisibility(View.GONE);
                }
                break;
            case TYPE_12://选项组头部
                // Display only: the group header shows the key and the stored result and attaches
                // no listener.
                if(optionBean.isShow()){
                    finalViewHolder.ll_view12.setVisibility(View.VISIBLE);
                    if(optionBean.getIsmust()==1){
                        finalViewHolder.tv_must12.setVisibility(View.VISIBLE);
                    }else{
                        finalViewHolder.tv_must12.setVisibility(View.GONE);
                    }
                    finalViewHolder.tv_title12.setText(optionBean.getKey());
                    finalViewHolder.tv_content12.setText(optionBean.getResultContent());
                }else{
                    finalViewHolder.ll_view12.setVisibility(View.GONE);
                }
                break;
            case TYPE_13://关键字搜索项
                // Only the title and required marker are bound; no listener is attached here.
                if(optionBean.isShow()){
                    finalViewHolder.ll_view13.setVisibility(View.VISIBLE);
                    if(optionBean.getIsmust()==1){
                        finalViewHolder.tv_must13.setVisibility(View.VISIBLE);
                    }else{
                        finalViewHolder.tv_must13.setVisibility(View.GONE);
                    }
                    finalViewHolder.tv_title13.setText(optionBean.getKey());
                }else{
                    finalViewHolder.ll_view13.setVisibility(View.GONE);
                }
                break;
            case TYPE_14:
                if(optionBean.isShow()){
                    finalViewHolder.ll_view14.setVisibility(View.VISIBLE);
                    // The first option is the row's label and also the value stored when checked;
                    // an empty option list throws here.
                    finalViewHolder.tv_content14.setText(optionBean.getOptions().get(0));
                    if(optionBean.isCheck()){
                        finalViewHolder.img_status.setBackgroundResource(R.drawable.icon_yl_dx_checked);
                    }else{
                        finalViewHolder.img_status.setBackgroundResource(R.drawable.icon_yl_dx_uncheck);
                    }
                    // Each tap flips the flag and redraws the icon directly, without a rebind.
                    // Checking stores option 0 as the result, and unchecking stores "". For
                    // options ["Yes"], a tap on an unchecked row sets check true and result "Yes",
                    // then posts operateType 14.
                    finalViewHolder.ll_view14.setOnClickListener(v -> {
                        if(optionBean.isCheck()){
                            finalViewHolder.img_status.setBackgroundResource(R.drawable.icon_yl_dx_uncheck);
                            optionBean.setCheck(false);
                            optionBean.setResultContent("");
                        }else{
                            finalViewHolder.img_status.setBackgroundResource(R.drawable.icon_yl_dx_checked);
                            optionBean.setCheck(true);
                            optionBean.setResultContent(optionBean.getOptions().get(0));
                        }
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(position);
                        eventData.setOperateType(14);
                        EventBus.getDefault().post(eventData);
                    });
                    // Set after the listener, which makes the row clickable again.
                    finalViewHolder.ll_view14.setClickable(canEdit);
                }else{
                    finalViewHolder.ll_view14.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
        // For a hidden bean this is a fully bound view whose root is GONE, not null, because
        // ListView needs a view for every position.
        return view;
    }

    public void setfouce(){

    }

    /** 隐藏键盘 */
    private void hide() {
        // toggleSoftInput flips the keyboard state with the HIDE_NOT_ALWAYS flag. Any exception,
        // such as a missing service, is swallowed, so a failure shows no sign.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the soft keyboard for the window that v belongs to. The context is only used to reach
     * the input method service.
     */
    public static void closeKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns true only when v is an EditText and the touch point lies outside its on-screen
     * rectangle. The bounds come from getLocationInWindow, so the event's X and Y must be in the
     * same window coordinates for the result to mean anything.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. A field
            // at left 100, top 400, 300 wide and 80 high spans 100..400 by 400..480. A touch at
            // (250, 440) returns false, while (250, 480) or (250, 500) returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null view or any view that is not an EditText always returns false.
        return false;
    }

    /**
     * One holder class serves every layout. Only the fields of the layout that was inflated for a
     * view are set; the rest stay null. So a holder must only be read by the binding branch of the
     * same type.
     */
    class ViewHolder {
        private LinearLayout ll_view0;
        private TextView tv_must0;
        private TextView tv_title0;
        private ExpandFullListView mylistview0;

        private LinearLayout ll_view1;

        private LinearLayout ll_view3,ll_name3;
        private TextView tv_must3,tv_must33;
        private TextView tv_title3, tv_content3;
        private ImageView img_arr3;

        private LinearLayout ll_view6,ll_name6;
        private TextView tv_must6;
        private TextView tv_title6;
        private ExpandFullListView mylistview6;

        private RelativeLayout rel_name7;
        private LinearLayout ll_view7;
        private TextView tv_must7,tv_must77,tv_title7;
        private EditText edit_text7;
        /**
         * The watcher currently attached to edit_text7, if any. It is kept so that rebinding or
         * losing focus can detach exactly that instance.
         */
        private TextWatcher watcher7;
        private ImageView img_add_item7,img_delete_item7;

        private LinearLayout ll_view8,ll_name8;
        private TextView tv_must8,tv_must88;
        private TextView tv_title8;
        private EditText edit_text8;
        /**
         * The watcher on the tail field, kept for the same detaching.
         */
        private TextWatcher watcher8;

        private LinearLayout ll_view9, ll_name9;
        private TextView tv_must9,tv_must99;
        private TextView tv_title9,tv_danwei;
        private EditText edit_text9;
        /**
         * The watcher on the detail field. The unit label tv_danwei above is also rewritten on
         * every bind.
         */
        private TextWatcher watcher9;

        private LinearLayout ll_view10, ll_name10;
        private TextView tv_must10,tv_must1010;
        private TextView tv_title10;
        private EditText edit_text10,edit_text11;
        /**
         * There is one watcher per blood-pressure field, so each field can be detached and
         * re-attached on its own.
         */
        private TextWatcher watcher10,watcher11;

        private RelativeLayout ll_view12;
        private TextView tv_must12;
        private TextView tv_title12,tv_content12;//组头

        private LinearLayout ll_view13;
        private TextView tv_must13;
        private TextView tv_title13;//组头

        /**
         * The root of the single-check row. Its clickability is reset from canEdit on each bind.
         */
        private LinearLayout ll_view14;
        private ImageView img_status;
        private TextView tv_content14;

    }
}
