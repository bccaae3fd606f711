/*
 * Renders one section of a form as a RecyclerView of question rows, one per OptionBean, and writes
 * the user's answers straight back into those same beans. getItemViewType turns each bean's
 * getWay() code into a view type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it and wires listeners that depend on canEdit. Each pick, keystroke or
 * toggle first updates the bean and then posts an EventData on the default EventBus. The event
 * carries partPostion, the row position and an operate type, so a subscriber can find the changed
 * bean. Rows whose bean reports isShow() false keep their place in the list but collapse their
 * root layout to GONE.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.text.Editable;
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

public class RecycleSingleOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. Several share one holder class and layout: TYPE_0 and TYPE_4 use PartType0,
     * TYPE_1, TYPE_5 and TYPE_11 use PartType1, and TYPE_2 and TYPE_7 use PartType7.
     * getItemViewType also maps way 2 to TYPE_7, so text input for ways 2 and 7 goes through the
     * same bind case.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;
    private final int TYPE_4 = 4;
    private final int TYPE_5 = 5;
    private final int TYPE_6 = 6;
    private final int TYPE_7 = 7;
    private final int TYPE_8 = 8;
    private final int TYPE_9 = 9;
    private final int TYPE_10 = 10;
    private final int TYPE_11 = 11;
    private final int TYPE_12 = 12;
    private final int TYPE_13 = 13;
    private final int TYPE_14 = 14;

    /**
     * Used to inflate row layouts and to build the nested adapters and layout managers.
     */
    private final Context context;
    /**
     * Beans are bound by reference. Answers picked or typed are written into these objects in
     * place, so any holder of the same list sees them with no copy-back step. Indices into this
     * list are the child positions reported in events.
     */
    private List<OptionBean> list;

    /**
     * Index of the section this adapter renders. It is copied unchanged into every EventData and
     * into the nested adapters, and together with the row position it lets a subscriber locate the
     * edited bean.
     */
    private final int partPostion;
    /**
     * Read-only mode when false. Pickers get no click handling, text fields are disabled,
     * unfocusable and drawn with the gray background, and the check row is made unclickable. The
     * value is also passed on to the nested adapters.
     */
    private boolean canEdit;


    /**
     * The caller keeps ownership of list; the constructor stores the reference as given.
     */
    public RecycleSingleOptionAdapter(Context context, List<OptionBean> list, int partPostion, boolean canEdit) {
        this.context = context;
        this.list = list;
        this.canEdit = canEdit;
        this.partPostion = partPostion;
    }

    /**
     * Swaps the backing list and redraws every row. A full refresh is used because the new beans
     * may carry different way codes, and so different view types, at the same positions.
     */
    public void setList(List<OptionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Builds a holder for a type returned by getItemViewType. onBindViewHolder casts the holder to
     * the class its case expects, so any type added here must create the holder class its bind
     * case casts to. Inflating with attachToRoot false leaves attaching the row to the
     * RecyclerView.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_0:
                holder = new PartType0(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview0, parent, false));
                break;
            case TYPE_1:
                holder = new PartType1(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view1, parent, false));
                break;
            case TYPE_2:
                holder = new PartType7(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view7, parent, false));
                break;
            case TYPE_3:
                holder = new PartType3(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view3, parent, false));
                break;
            case TYPE_4:
                holder = new PartType0(LayoutInflater.from(context).inflate(R.layout.item_cs_option_rview0, parent, false));
                break;
            case TYPE_5:
                holder = new PartType1(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view1, parent, false));
                break;
            case TYPE_6:
                holder = new PartType6(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view6, parent, false));
                break;
            case TYPE_7:
                holder = new PartType7(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view7, parent, false));
                break;
            case TYPE_8:
                holder = new PartType8(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view8, parent, false));
                break;
            case TYPE_9:
                holder = new PartType9(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view9, parent, false));
                break;
            case TYPE_10:
                holder = new PartType10(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view10, parent, false));
                break;
            case TYPE_11:
                holder = new PartType1(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view1, parent, false));
                break;
            case TYPE_12:
                holder = new PartType12(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view12, parent, false));
                break;
            case TYPE_13:
                holder = new PartType13(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view13, parent, false));
                break;
            case TYPE_14:
                holder = new PartType14(LayoutInflater.from(context).inflate(R.layout.item_cs_option_view14, parent, false));
                break;
            // getItemViewType returns only the types handled above, so it never selects this
            // branch.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    /**
     * Reads the bean for this position and dispatches on the same view type used at creation, so
     * each cast matches the holder built for it. Every case starts from isShow(). A hidden bean
     * collapses the row root to GONE, and a shown one must set it back to VISIBLE because holders
     * are reused across positions. Lambdas registered here capture this bind's position and
     * optionBean, so listeners are set again on every bind rather than once per holder. TYPE_5 has
     * no case and falls to default, so its row stays as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the live list, so a bean replaced in it is picked up the next time this position
        // is bound.
        OptionBean optionBean = list.get(position);
        int viewtype = getItemViewType(position);
        switch (viewtype) {
            // Single-choice rows draw their options in a nested RecyclerView. A fresh
            // RecycleSingleClickAdapter is built on every bind from the bean's current options and
            // pick position, so a reused holder never shows the previous row's options.
            case TYPE_0://单选列表
            case TYPE_4:
                // In this and the later cases, the title is fake-bold only on the first row of a
                // bean whose getNum() is 1. For example, position 0 with num 1 is bold, while
                // position 0 with num 2, or position 1 with num 1, is not. The flag is set both
                // ways on each bind, which clears boldness left on a reused holder.
                if (optionBean.isShow()) {
                    ((PartType0) holder).ll_view0.setVisibility(View.VISIBLE);
                    // The required marker follows getIsmust() exactly: 1 shows it, any other value
                    // hides it.
                    if (optionBean.getIsmust() == 1) {
                        ((PartType0) holder).tv_must0.setVisibility(View.VISIBLE);
                    } else {
                        ((PartType0) holder).tv_must0.setVisibility(View.GONE);
                    }
                    ((PartType0) holder).tv_title0.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0);
                    ((PartType0) holder).tv_title0.setText(optionBean.getKey());
                    //向状态适配器传入position，实现状态切换
                    RecycleSingleClickAdapter adapter = new RecycleSingleClickAdapter(context, optionBean.getOptions(), optionBean.getPickPostion(), optionBean.getTtt(), optionBean.getNnn(), optionBean.getMmm(), partPostion, position, canEdit);
                    // setLayoutManager on a reused nested list replaces the earlier manager, so
                    // unlike the decoration it needs no guard. Turning off nested scrolling hands
                    // scroll gestures to the outer list.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    ((PartType0) holder).mylistview0.setLayoutManager(layoutManager);
                    //复用的条目不重复添加间距
                    if (((PartType0) holder).mylistview0.getItemDecorationCount() == 0) {
                        ((PartType0) holder).mylistview0.addItemDecoration(new SpacesItemDecoration(38));
                    }

                    ((PartType0) holder).mylistview0.setItemAnimator(new DefaultItemAnimator());
                    ((PartType0) holder).mylistview0.setNestedScrollingEnabled(false);
                    ((PartType0) holder).mylistview0.setAdapter(adapter);
                    //添加监听事件并用接口回调接收position
                    if (canEdit) {
                        // The listener exists only in edit mode, so in read-only mode taps on
                        // options change nothing here. position1 is the tapped option's index
                        // within getOptions().
                        adapter.setItemClickListener(position1 -> {
                            //把点击的条目改变状态,并更新条目
                            adapter.changeStatePostion(position1);
                            // Both the option text and its index are stored. A later bind selects
                            // by getPickPostion(), while the reported answer is
                            // getResultContent(). For example, tapping index 2 of options A, B, C
                            // stores C and 2.
                            optionBean.setResultContent(optionBean.getOptions().get(position1));
                            optionBean.setPickPostion(position1);
                            // The bean is already updated when the event goes out, so a subscriber
                            // reading it sees the new pick. Operate type 0 is the only event in
                            // this adapter that also carries text, the chosen option, as its
                            // message.
                            EventData eventData = new EventData();
                            eventData.setPartPostion(partPostion);
                            eventData.setChildPostion(position);
                            eventData.setMessage(optionBean.getOptions().get(position1));
                            eventData.setOperateType(0);
                            EventBus.getDefault().post(eventData);
                        });
                    }
                } else {
                    ((PartType0) holder).ll_view0.setVisibility(View.GONE);
                }

                break;
            // Ways 1, 5 and 11 bind nothing from their bean, so isShow(), the key and any answer
            // have no effect on these rows.
            case TYPE_1:
                break;

            // Picker row. The answer is shown as text in tv_content3, and a tap only posts operate
            // type 3 with the row's coordinates. Nothing in this case changes the bean. getKey()
            // is compared with equals here and in the later cases, so it must be non-null for
            // every shown row of those types.
            case TYPE_3://选择项
                if (optionBean.isShow()) {
                    ((PartType3) holder).ll_view3.setVisibility(View.VISIBLE);
                    // getKey() must not be null here. An empty key hides the title row and shows
                    // the tv_must33 marker when getIsmust() is 1. The hint then uses
                    // getLinkAgeKey() in place of the key.
                    if (optionBean.getKey().equals("")) {
                        ((PartType3) holder).ll_name3.setVisibility(View.GONE);
                        ((PartType3) holder).tv_must33.setVisibility(optionBean.getIsmust() == 1 ? View.VISIBLE : View.GONE);
                    } else {
                        ((PartType3) holder).ll_name3.setVisibility(View.VISIBLE);
                        ((PartType3) holder).tv_title3.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0);

                        ((PartType3) holder).tv_title3.setText(optionBean.getKey());
                        ((PartType3) holder).tv_must33.setVisibility(View.GONE);
                    }
                    // tv_must3 follows getIsmust() whether or not the key is empty. With an empty
                    // key and ismust 1, both tv_must3 and tv_must33 have their visibility set to
                    // VISIBLE.
                    if (optionBean.getIsmust() == 1) {
                        ((PartType3) holder).tv_must3.setVisibility(View.VISIBLE);
                    } else {
                        ((PartType3) holder).tv_must3.setVisibility(View.GONE);
                    }

                    ((PartType3) holder).tv_title3.setText(optionBean.getKey());
                    // In edit mode the hint prefix is followed by the key, or by getLinkAgeKey()
                    // when the key is empty, so a keyless picker still names what to choose. The
                    // arrow and the editable background show only in this mode.
                    if (canEdit) {
                        if (optionBean.getKey().equals("")) {
                            ((PartType3) holder).tv_content3.setHint("请选择" + optionBean.getLinkAgeKey());
                        } else {
                            ((PartType3) holder).tv_content3.setHint("请选择" + optionBean.getKey());
                        }
                        ((PartType3) holder).img_arr3.setVisibility(View.VISIBLE);
                        ((PartType3) holder).tv_content3.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        ((PartType3) holder).img_arr3.setVisibility(View.GONE);
                        ((PartType3) holder).tv_content3.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }

                    ((PartType3) holder).tv_content3.setText(optionBean.getResultContent());

                    // The tap carries no value. The text shown comes from getResultContent() at
                    // bind time, so a value written into the bean elsewhere appears only after
                    // this row is bound again.
                    if (canEdit) {
                        ((PartType3) holder).tv_content3.setOnClickListener(v -> {
                            EventData eventData = new EventData();
                            eventData.setPartPostion(partPostion);
                            eventData.setChildPostion(position);
                            eventData.setOperateType(3);
                            EventBus.getDefault().post(eventData);
                        });
                    }
                } else {
                    ((PartType3) holder).ll_view3.setVisibility(View.GONE);
                }

                break;
            // Group rows hand getArrayOptBeanList() and getMaxNum() to a nested
            // RecycleGroupsAdapter, which handles editing inside the group. The title row is
            // hidden when the key is empty or when getLinkAgeKey() equals 不良事件. tv_must6 is hidden
            // whatever getIsmust() holds.
            case TYPE_6://分组列表
                if (optionBean.isShow()) {
                    ((PartType6) holder).ll_view6.setVisibility(View.VISIBLE);

                    // getLinkAgeKey() is read only when the key is non-empty, and equals is called
                    // on it, so it must be non-null in that case.
                    if (!optionBean.getKey().equals("")) {
                        if (optionBean.getLinkAgeKey().equals("不良事件")) {
                            ((PartType6) holder).ll_name6.setVisibility(View.GONE);
                        } else {
                            ((PartType6) holder).ll_name6.setVisibility(View.VISIBLE);
                            ((PartType6) holder).tv_title6.setText(optionBean.getKey());
                        }
                    } else {
                        ((PartType6) holder).ll_name6.setVisibility(View.GONE);
                    }
                    ((PartType6) holder).tv_must6.setVisibility(View.GONE);
                    // A new adapter replaces the old one on every bind, so state kept only inside
                    // it lasts until this row is bound again. Lasting values must live in the
                    // beans of getArrayOptBeanList().
                    RecycleGroupsAdapter adapter = new RecycleGroupsAdapter(context, partPostion, position, optionBean.getArrayOptBeanList(), optionBean.getMaxNum(), canEdit);
                    FocusLinearLayoutManager layoutManager = new FocusLinearLayoutManager(context);
                    ((PartType6) holder).mylistview6.setLayoutManager(layoutManager);
                    ((PartType6) holder).mylistview6.setItemAnimator(new DefaultItemAnimator());
                    ((PartType6) holder).mylistview6.setNestedScrollingEnabled(false);
                    ((PartType6) holder).mylistview6.setAdapter(adapter);
                } else {
                    ((PartType6) holder).ll_view6.setVisibility(View.GONE);
                }


                break;
            // Text field row for ways 2 and 7. With a key, the title row shows and tv_must7 is the
            // required marker. With an empty key the title row is hidden and tv_must77 is the
            // marker instead. The saved answer is loaded before this bind installs its focus
            // listener. clearFocus then drops any focus a reused field still holds, and the focus
            // listener already on the view removes the watcher stored in watcher7.
            case TYPE_7://文本输入框
                if (optionBean.isShow()) {
                    ((PartType7) holder).ll_view7.setVisibility(View.VISIBLE);
                    if (!optionBean.getKey().equals("")) {
                        ((PartType7) holder).tv_title7.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0);

                        ((PartType7) holder).rel_name7.setVisibility(View.VISIBLE);
                        ((PartType7) holder).tv_title7.setText(optionBean.getKey());
                        ((PartType7) holder).tv_must77.setVisibility(View.GONE);
                        if (optionBean.getIsmust() == 1) {
                            ((PartType7) holder).tv_must7.setVisibility(View.VISIBLE);
                        } else {
                            ((PartType7) holder).tv_must7.setVisibility(View.GONE);
                        }

                    } else {
                        ((PartType7) holder).rel_name7.setVisibility(View.GONE);
                        if (optionBean.getIsmust() == 1) {
                            ((PartType7) holder).tv_must77.setVisibility(View.VISIBLE);
                        } else {
                            ((PartType7) holder).tv_must77.setVisibility(View.GONE);
                        }
                    }
                    ((PartType7) holder).edit_text7.setText(optionBean.getResultContent());
                    ((PartType7) holder).edit_text7.clearFocus();
                    // In read-only mode the field is disabled and unfocusable, so it cannot gain
                    // focus. The focus listener below is still installed, but it never attaches a
                    // watcher.
                    if (canEdit) {
                        ((PartType7) holder).edit_text7.setHint("请输入" + optionBean.getKey());
                        ((PartType7) holder).edit_text7.setEnabled(true);
                        ((PartType7) holder).edit_text7.setFocusable(true);
                        ((PartType7) holder).edit_text7.setFocusableInTouchMode(true);
                        ((PartType7) holder).edit_text7.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        ((PartType7) holder).edit_text7.setEnabled(false);
                        ((PartType7) holder).edit_text7.setFocusable(false);
                        ((PartType7) holder).edit_text7.setFocusableInTouchMode(false);
                        ((PartType7) holder).edit_text7.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    //判断文本值是否更新
                    ((PartType7) holder).edit_text7.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType7) holder).edit_text7.removeTextChangedListener(((PartType7) holder).watcher7);
                        // Each focus change first removes the watcher held in watcher7. On gaining
                        // focus it attaches a fresh watcher and stores it back, so at most one is
                        // attached and typing is tracked only while the user is in the field. For
                        // example: focus in adds watcher A, focus out removes A, and focus in
                        // again adds B.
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
                                    // The whole text is stored on every change, so the bean
                                    // mirrors the field after each keystroke. Operate type 7 is
                                    // reported for both way 2 and way 7 rows.
                                    String value = s.toString();
                                    optionBean.setResultContent(value);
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
                    ((PartType7) holder).ll_view7.setVisibility(View.GONE);
                }

                break;
            // Second text field layout. It uses the same marker and focus-watcher handling as the
            // TYPE_7 case, with the ll_name8, tv_must8 and tv_must88 views, and reports operate
            // type 8.
            case TYPE_8://文本输入框
                if (optionBean.isShow()) {
                    ((PartType8) holder).ll_view8.setVisibility(View.VISIBLE);
                    if (!optionBean.getKey().equals("")) {
                        ((PartType8) holder).tv_title8.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0);

                        ((PartType8) holder).ll_name8.setVisibility(View.VISIBLE);
                        ((PartType8) holder).tv_title8.setText(optionBean.getKey());
                        ((PartType8) holder).tv_must88.setVisibility(View.GONE);
                        if (optionBean.getIsmust() == 1) {
                            ((PartType8) holder).tv_must8.setVisibility(View.VISIBLE);
                        } else {
                            ((PartType8) holder).tv_must8.setVisibility(View.GONE);
                        }
                    } else {
                        ((PartType8) holder).ll_name8.setVisibility(View.GONE);
                        if (optionBean.getIsmust() == 1) {
                            ((PartType8) holder).tv_must88.setVisibility(View.VISIBLE);
                        } else {
                            ((PartType8) holder).tv_must88.setVisibility(View.GONE);
                        }
                    }

                    ((PartType8) holder).edit_text8.setText(optionBean.getResultContent());
                    // Read-only mode disables the field and makes it unfocusable, so no watcher
                    // can be attached to it.
                    if (canEdit) {
                        ((PartType8) holder).edit_text8.setHint("请输入" + optionBean.getKey());
                        ((PartType8) holder).edit_text8.setEnabled(true);
                        ((PartType8) holder).edit_text8.setFocusable(true);
                        ((PartType8) holder).edit_text8.setFocusableInTouchMode(true);
                        ((PartType8) holder).edit_text8.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        ((PartType8) holder).edit_text8.setEnabled(false);
                        ((PartType8) holder).edit_text8.setFocusable(false);
                        ((PartType8) holder).edit_text8.setFocusableInTouchMode(false);
                        ((PartType8) holder).edit_text8.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    //判断文本值是否更新
                    ((PartType8) holder).edit_text8.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType8) holder).edit_text8.removeTextChangedListener(((PartType8) holder).watcher8);
                        // Same scheme as the text row above: remove the stored watcher, then
                        // attach and store a fresh one only on gaining focus.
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
                                    // Mirrors the full text into the bean before posting, so the
                                    // subscriber reads the current value.
                                    String value = s.toString();
                                    optionBean.setResultContent(value);
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(8);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });
                } else {
                    ((PartType8) holder).ll_view8.setVisibility(View.GONE);
                }

                break;
            // Numeric row with a unit label. Input type and unit depend on the key, and each
            // keystroke is checked against length and decimal limits before it is stored.
            case TYPE_9://数字输入框，显示单位
                if (optionBean.isShow()) {
                    ((PartType9) holder).ll_view9.setVisibility(View.VISIBLE);
                    if (!optionBean.getKey().equals("")) {
                        ((PartType9) holder).tv_title9.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0);

                        ((PartType9) holder).ll_name9.setVisibility(View.VISIBLE);
                        ((PartType9) holder).tv_title9.setText(optionBean.getKey());
                        ((PartType9) holder).tv_must99.setVisibility(View.GONE);
                    } else {
                        ((PartType9) holder).ll_name9.setVisibility(View.GONE);
                        // With an empty key the title row is hidden and tv_must99 serves as the
                        // marker.
                        if (optionBean.getIsmust() == 1) {
                            ((PartType9) holder).tv_must99.setVisibility(View.VISIBLE);
                        } else {
                            ((PartType9) holder).tv_must99.setVisibility(View.GONE);
                        }
                    }
                    // tv_must9 follows getIsmust() whatever the key, so with an empty key and
                    // ismust 1 both markers are set visible.
                    if (optionBean.getIsmust() == 1) {
                        ((PartType9) holder).tv_must9.setVisibility(View.VISIBLE);
                    } else {
                        ((PartType9) holder).tv_must9.setVisibility(View.GONE);
                    }

                    ((PartType9) holder).tv_danwei.setVisibility(View.VISIBLE);
                    // Input type is set before the saved text is loaded. Only 身高 (unit CM) and 体重
                    // (unit KG) allow a decimal point. 戒烟时间 and 吸烟时间 take whole numbers with unit
                    // 年, and any other key takes whole numbers with an empty unit label.
                    if (optionBean.getKey().equals("身高")) {
                        ((PartType9) holder).edit_text9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        ((PartType9) holder).tv_danwei.setText("CM");
                    } else if (optionBean.getKey().equals("体重")) {
                        ((PartType9) holder).edit_text9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        ((PartType9) holder).tv_danwei.setText("KG");
                    } else if (optionBean.getKey().equals("戒烟时间") || optionBean.getKey().equals("吸烟时间")) {
                        ((PartType9) holder).edit_text9.setInputType(InputType.TYPE_CLASS_NUMBER);
                        ((PartType9) holder).tv_danwei.setText("年");
                    } else {
                        ((PartType9) holder).edit_text9.setInputType(InputType.TYPE_CLASS_NUMBER);
                        ((PartType9) holder).tv_danwei.setText("");
                    }
                    ((PartType9) holder).edit_text9.setText(optionBean.getResultContent());
                    // Edit mode enables the field and sets a hint built from the key. Read-only
                    // mode disables it so it never gains focus or a watcher.
                    if (canEdit) {
                        ((PartType9) holder).edit_text9.setHint("请输入" + optionBean.getKey());
                        ((PartType9) holder).edit_text9.setEnabled(true);
                        ((PartType9) holder).edit_text9.setFocusable(true);
                        ((PartType9) holder).edit_text9.setFocusableInTouchMode(true);
                        ((PartType9) holder).edit_text9.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        ((PartType9) holder).edit_text9.setEnabled(false);
                        ((PartType9) holder).edit_text9.setFocusable(false);
                        ((PartType9) holder).edit_text9.setFocusableInTouchMode(false);
                        ((PartType9) holder).edit_text9.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    //判断文本值是否更新
                    ((PartType9) holder).edit_text9.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType9) holder).edit_text9.removeTextChangedListener(((PartType9) holder).watcher9);
                        // Same single-watcher focus scheme as the text rows. The watcher stays
                        // attached while the field is focused, which the corrections below rely
                        // on.
                        if (hasFocus) {
                            ((PartType9) holder).edit_text9.addTextChangedListener(((PartType9) holder).watcher9 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                                }

                                @Override
                                public void onTextChanged(CharSequence
                                                                  s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String value = s.toString();
                                    // Read before any change. The deletions below remove the
                                    // character just before this cursor, which is normally the one
                                    // just typed.
                                    int cursorPosition = ((PartType9) holder).edit_text9.getSelectionStart();
                                    // For 身高 and 体重, a value with a dot must have two or three
                                    // characters before the first dot and at most one after it,
                                    // and a keystroke that breaks this is removed. A value without
                                    // a dot is capped at three characters.
                                    if (optionBean.getKey().equals("体重") || optionBean.getKey().equals("身高")) {
                                        if (value.contains(".")) {
                                            // point_index is the number of characters before the
                                            // first dot. For example, 5. gives 1, which is below
                                            // 2, so the character before the cursor is deleted.
                                            // 1234. gives 4, which is above 3, so the same
                                            // deletion happens.
                                            int point_index = value.indexOf(".");
                                            if (point_index < 2) {
                                                // Deleting from the Editable and then calling
                                                // setText both notify this still-attached watcher.
                                                // The method is re-entered with the shortened text
                                                // before the code after this line runs.
                                                s.delete(cursorPosition - 1, cursorPosition);
                                                ((PartType9) holder).edit_text9.setText(s.toString());
                                                ((PartType9) holder).edit_text9.setSelection(s.toString().length());
                                                optionBean.setResultContent(s.toString());
                                            }
                                            if (point_index > 3) {
                                                s.delete(cursorPosition - 1, cursorPosition);
                                                ((PartType9) holder).edit_text9.setText(s.toString());
                                                ((PartType9) holder).edit_text9.setSelection(s.toString().length());
                                                optionBean.setResultContent(s.toString());
                                            }
                                            // Characters after the dot equal length minus dot
                                            // index minus one. For example, 65.55 has length 5 and
                                            // its dot at 2, giving 2, so the last 5 is removed and
                                            // 65.5 remains. 65.5 gives 1 and is stored as is. The
                                            // three checks are independent, and all use the value
                                            // and cursorPosition read at entry.
                                            int lengthNow2 = value.length() - point_index - 1;
                                            if (lengthNow2 > 1) {
                                                s.delete(cursorPosition - 1, cursorPosition);
                                                ((PartType9) holder).edit_text9.setText(s.toString());
                                                ((PartType9) holder).edit_text9.setSelection(s.toString().length());
                                                optionBean.setResultContent(s.toString());
                                            } else {
                                                optionBean.setResultContent(s.toString());
                                            }

                                        } else {
                                            // Without a dot, anything past three characters is cut
                                            // off and the cursor is moved to the end. For example,
                                            // 1705 becomes 170. The setText re-enters this watcher
                                            // with 170, which passes and posts its own event, so
                                            // such an edit posts twice.
                                            if (value.length() > 3) {
                                                String vu = value.substring(0, 3);
                                                ((PartType9) holder).edit_text9.setText(vu);
                                                ((PartType9) holder).edit_text9.setSelection(3);
                                                optionBean.setResultContent(vu);
                                            } else {
                                                optionBean.setResultContent(value);
                                            }
                                        }
                                    } else {
                                        // Any other numeric key gets only the three-character cap,
                                        // with no dot check. Its input type was set to whole
                                        // numbers at bind.
                                        if (value.length() > 3) {
                                            String vu = value.substring(0, 3);
                                            ((PartType9) holder).edit_text9.setText(vu);
                                            ((PartType9) holder).edit_text9.setSelection(3);
                                            optionBean.setResultContent(vu);
                                        } else {
                                            optionBean.setResultContent(value);
                                        }
                                    }

                                    // Posted after every pass, including passes that removed a
                                    // keystroke, so the subscriber always sees the stored result.
                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(9);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });


                } else {
                    ((PartType9) holder).ll_view9.setVisibility(View.GONE);
                }

                break;
            // Blood pressure row with two fields, backed by getSsy/setSsy and getSzy/setSzy. Each
            // field keeps its own watcher field, so removing one watcher never detaches the other.
            case TYPE_10://输入血压
                if (optionBean.isShow()) {
                    ((PartType10) holder).ll_view10.setVisibility(View.VISIBLE);
                    if (!optionBean.getKey().equals("")) {
                        ((PartType10) holder).tv_title10.getPaint().setFakeBoldText(optionBean.getNum() == 1 && position == 0);

                        ((PartType10) holder).ll_name10.setVisibility(View.VISIBLE);
                        ((PartType10) holder).tv_title10.setText(optionBean.getKey());
                        ((PartType10) holder).tv_must1010.setVisibility(View.GONE);
                        // With a key, tv_must10 on the title row is the marker and tv_must1010 is
                        // hidden.
                        if (optionBean.getIsmust() == 1) {
                            ((PartType10) holder).tv_must10.setVisibility(View.VISIBLE);
                        } else {
                            ((PartType10) holder).tv_must10.setVisibility(View.GONE);
                        }
                    } else {
                        ((PartType10) holder).ll_name10.setVisibility(View.GONE);
                        ((PartType10) holder).tv_must1010.setVisibility(View.VISIBLE);
                        // This overrides the VISIBLE set just above, so getIsmust() alone decides
                        // the keyless marker.
                        if (optionBean.getIsmust() == 1) {
                            ((PartType10) holder).tv_must1010.setVisibility(View.VISIBLE);
                        } else {
                            ((PartType10) holder).tv_must1010.setVisibility(View.GONE);
                        }
                    }
                    ((PartType10) holder).edit_text10.setText(optionBean.getSsy());
                    ((PartType10) holder).edit_text11.setText(optionBean.getSzy());

                    // Both hints are fixed texts and do not use the key. Both fields are enabled
                    // or disabled together.
                    if (canEdit) {
                        ((PartType10) holder).edit_text10.setHint("请输入收缩压");
                        ((PartType10) holder).edit_text11.setHint("请输入舒张压");
                        ((PartType10) holder).edit_text10.setEnabled(true);
                        ((PartType10) holder).edit_text10.setFocusable(true);
                        ((PartType10) holder).edit_text10.setFocusableInTouchMode(true);

                        ((PartType10) holder).edit_text11.setEnabled(true);
                        ((PartType10) holder).edit_text11.setFocusable(true);
                        ((PartType10) holder).edit_text11.setFocusableInTouchMode(true);
                        ((PartType10) holder).edit_text10.setBackgroundResource(R.drawable.newrank_option_bg);
                        ((PartType10) holder).edit_text11.setBackgroundResource(R.drawable.newrank_option_bg);
                    } else {
                        ((PartType10) holder).edit_text10.setEnabled(false);
                        ((PartType10) holder).edit_text10.setFocusable(false);
                        ((PartType10) holder).edit_text10.setFocusableInTouchMode(false);

                        ((PartType10) holder).edit_text11.setEnabled(false);
                        ((PartType10) holder).edit_text11.setFocusable(false);
                        ((PartType10) holder).edit_text11.setFocusableInTouchMode(false);
                        ((PartType10) holder).edit_text10.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                        ((PartType10) holder).edit_text11.setBackgroundResource(R.drawable.newrank_option_gray_bg);
                    }
                    //判断文本值是否更新
                    ((PartType10) holder).edit_text10.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType10) holder).edit_text10.removeTextChangedListener(((PartType10) holder).watcher10);
                        // Same single-watcher scheme, applied to the first field only and tracked
                        // through watcher10.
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
                                    String value = s.toString();
                                    // Stores the first value alone, leaving the second untouched.
                                    optionBean.setSsy(value);

                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    // Both fields report operate type 10, so the event does not
                                    // say which of the two changed; the subscriber has to read
                                    // both values from the bean.
                                    eventData.setOperateType(10);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });
                    ((PartType10) holder).edit_text11.setOnFocusChangeListener((v, hasFocus) -> {
                        ((PartType10) holder).edit_text11.removeTextChangedListener(((PartType10) holder).watcher11);
                        // Second field, tracked through its own watcher11 so its focus changes
                        // never touch the first field's watcher.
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
                                    String value = s.toString();
                                    // Stores the second value alone, leaving the first untouched.
                                    optionBean.setSzy(value);

                                    EventData eventData = new EventData();
                                    eventData.setPartPostion(partPostion);
                                    eventData.setChildPostion(position);
                                    eventData.setOperateType(10);
                                    EventBus.getDefault().post(eventData);
                                }
                            });
                        }
                    });
                } else {
                    ((PartType10) holder).ll_view10.setVisibility(View.GONE);
                }

                break;
            case TYPE_11:
                break;
            // Fixed row that shows the key and the saved answer as plain text. It has no listener
            // and no canEdit check, so it reads the same in both modes.
            case TYPE_12://固定栏目
                if (optionBean.isShow()) {
                    ((PartType12) holder).ll_view12.setVisibility(View.VISIBLE);
                    if (optionBean.getIsmust() == 1) {
                        ((PartType12) holder).tv_must12.setVisibility(View.VISIBLE);
                    } else {
                        ((PartType12) holder).tv_must12.setVisibility(View.GONE);
                    }
                    ((PartType12) holder).tv_title12.setText(optionBean.getKey());

                    ((PartType12) holder).tv_content12.setText(optionBean.getResultContent());

                } else {
                    ((PartType12) holder).ll_view12.setVisibility(View.GONE);
                }

                break;
            // Title-only row: it shows the key and the required marker and holds no answer.
            case TYPE_13://仅显示标题
                if (optionBean.isShow()) {
                    ((PartType13) holder).ll_view13.setVisibility(View.VISIBLE);
                    if (optionBean.getIsmust() == 1) {
                        ((PartType13) holder).tv_must13.setVisibility(View.VISIBLE);
                    } else {
                        ((PartType13) holder).tv_must13.setVisibility(View.GONE);
                    }
                    ((PartType13) holder).tv_title13.setText(optionBean.getKey());
                } else {
                    ((PartType13) holder).ll_view13.setVisibility(View.GONE);
                }

                break;
            // Single checkbox row. Both the label and the checked value come from
            // getOptions().get(0), so the bean needs at least one option or the bind throws.
            case TYPE_14://单个勾选项
                if (optionBean.isShow()) {
                    ((PartType14) holder).ll_view14.setVisibility(View.VISIBLE);
                    ((PartType14) holder).tv_content14.setText(optionBean.getOptions().get(0));
                    // The initial image reflects isCheck(), and it is set both ways so a reused
                    // holder does not keep the previous row's state.
                    if (optionBean.isCheck()) {
                        ((PartType14) holder).img_status.setBackgroundResource(R.drawable.icon_yl_dx_checked);
                    } else {
                        ((PartType14) holder).img_status.setBackgroundResource(R.drawable.icon_yl_dx_uncheck);
                    }
                    ((PartType14) holder).ll_view14.setOnClickListener(v -> {
                        // Toggling swaps the image directly rather than notifying the adapter, and
                        // keeps getResultContent() in step with the check. With option text X,
                        // checking stores X and unchecking stores an empty string.
                        if (optionBean.isCheck()) {
                            ((PartType14) holder).img_status.setBackgroundResource(R.drawable.icon_yl_dx_uncheck);
                            optionBean.setCheck(false);
                            optionBean.setResultContent("");
                        } else {
                            ((PartType14) holder).img_status.setBackgroundResource(R.drawable.icon_yl_dx_checked);
                            optionBean.setCheck(true);
                            optionBean.setResultContent(optionBean.getOptions().get(0));
                        }
                        // Operate type 14 is posted after the bean already holds the new check
                        // state and answer.
                        EventData eventData = new EventData();
                        eventData.setPartPostion(partPostion);
                        eventData.setChildPostion(position);
                        eventData.setOperateType(14);
                        EventBus.getDefault().post(eventData);
                    });
                    // Set after the listener, which would make the row clickable again.
                    ((PartType14) holder).ll_view14.setClickable(canEdit);
                } else {
                    ((PartType14) holder).ll_view14.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Requires a non-null list.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps the bean's way code to a view type. Way 2 becomes TYPE_7, and any code outside 0 to 13,
     * including negatives, becomes TYPE_14. Every other code maps to the type with the same
     * number. An empty or null list yields TYPE_0.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            int type = list.get(position).getWay();
            if (type == 0) {
                return TYPE_0;
            } else if (type == 1) {
                return TYPE_1;
            } else if (type == 2) {
                return TYPE_7;
            } else if (type == 3) {
                return TYPE_3;
            } else if (type == 4) {
                return TYPE_4;
            } else if (type == 5) {
                return TYPE_5;
            } else if (type == 6) {
                return TYPE_6;
            } else if (type == 7) {
                return TYPE_7;
            } else if (type == 8) {
                return TYPE_8;
            } else if (type == 9) {
                return TYPE_9;
            } else if (type == 10) {
                return TYPE_10;
            } else if (type == 11) {
                return TYPE_11;
            } else if (type == 12) {
                return TYPE_12;
            } else if (type == 13) {
                return TYPE_13;
            } else {
                return TYPE_14;
            }
        }
        return TYPE_0;
    }


    /**
     * Holder for ways 0 and 4: the root, required marker, title and the nested options list, which
     * is given a new adapter on every bind.
     */
    class PartType0 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view0;
        TextView tv_must0;
        TextView tv_title0;
        RecyclerView mylistview0;

        public PartType0(View itemView) {
            super(itemView);
            ll_view0 = itemView.findViewById(R.id.ll_view0);
            tv_must0 = itemView.findViewById(R.id.tv_must0);
            tv_title0 = itemView.findViewById(R.id.tv_title0);
            mylistview0 = itemView.findViewById(R.id.mylistview0);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for ways 1, 5 and 11. Binding leaves its views as inflated.
     */
    class PartType1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view1;

        public PartType1(View itemView) {
            super(itemView);
            ll_view1 = itemView.findViewById(R.id.ll_view0);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for ways 2 and 7: title row, two required markers, and the text field with its
     * watcher slot.
     */
    class PartType7 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view7;
        RelativeLayout rel_name7;
        TextView tv_must7;
        TextView tv_must77;
        TextView tv_title7;
        EditText edit_text7;
        /**
         * The watcher currently attached to edit_text7, kept so the focus listener can remove that
         * exact instance. It is null until the field first gains focus.
         */
        TextWatcher watcher7;
        ImageView img_add_item7;
        ImageView img_delete_item7;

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
        public void onClick(View v) {
        }
    }

    /**
     * Holder for picker rows: title row, two required markers, the answer text and the arrow shown
     * in edit mode.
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
            ll_view3 = itemView.findViewById(R.id.ll_view3);
            ll_name3 = itemView.findViewById(R.id.ll_name3);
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
     * Holder for group rows; the nested list mylistview6 receives a fresh RecycleGroupsAdapter on
     * each bind.
     */
    class PartType6 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view6;
        LinearLayout ll_name6;
        TextView tv_must6;
        TextView tv_title6;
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
        public void onClick(View v) {
        }
    }

    /**
     * Holder for the second text field layout, with the same view roles as the way 2 and 7 holder.
     */
    class PartType8 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view8;
        LinearLayout ll_name8;
        TextView tv_must8;
        TextView tv_must88;
        TextView tv_title8;
        EditText edit_text8;
        /**
         * The watcher attached to edit_text8 while it has focus, kept so the next focus change can
         * remove it.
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
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for numeric rows; tv_danwei shows the unit chosen from the key at bind.
     */
    class PartType9 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view9;
        LinearLayout ll_name9;
        TextView tv_must9;
        TextView tv_must99;
        TextView tv_title9;
        EditText edit_text9;
        /**
         * The watcher attached to edit_text9 while it has focus. Its corrections re-enter it
         * through setText, so it must stay this single instance.
         */
        TextWatcher watcher9;
        TextView tv_danwei;

        public PartType9(View itemView) {
            super(itemView);
            ll_view9 = itemView.findViewById(R.id.ll_view9);
            ll_name9 = itemView.findViewById(R.id.ll_name9);
            tv_must9 = itemView.findViewById(R.id.tv_must9);
            tv_must99 = itemView.findViewById(R.id.tv_must99);
            tv_title9 = itemView.findViewById(R.id.tv_title9);
            edit_text9 = itemView.findViewById(R.id.edit_text9);
            tv_danwei = itemView.findViewById(R.id.tv_danwei);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for blood pressure rows, with one field per value.
     */
    class PartType10 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view10;
        LinearLayout ll_name10;
        TextView tv_must10;
        TextView tv_must1010;
        TextView tv_title10;
        EditText edit_text10;
        EditText edit_text11;
        /**
         * One watcher slot per field, so each field's focus listener adds and removes only its own
         * watcher.
         */
        TextWatcher watcher10, watcher11;

        public PartType10(View itemView) {
            super(itemView);
            ll_view10 = itemView.findViewById(R.id.ll_view10);
            ll_name10 = itemView.findViewById(R.id.ll_name10);
            tv_must10 = itemView.findViewById(R.id.tv_must10);
            tv_must1010 = itemView.findViewById(R.id.tv_must1010);
            tv_title10 = itemView.findViewById(R.id.tv_title10);
            edit_text10 = itemView.findViewById(R.id.edit_text10);
            edit_text11 = itemView.findViewById(R.id.edit_text11);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for fixed read-only rows; its root is a RelativeLayout, unlike most other holders.
     */
    class PartType12 extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout ll_view12;
        TextView tv_must12;
        TextView tv_title12;
        TextView tv_content12;

        public PartType12(View itemView) {
            super(itemView);
            ll_view12 = itemView.findViewById(R.id.ll_view12);
            tv_must12 = itemView.findViewById(R.id.tv_must12);
            tv_title12 = itemView.findViewById(R.id.tv_title12);
            tv_content12 = itemView.findViewById(R.id.tv_content12);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for title-only rows.
     */
    class PartType13 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view13;
        TextView tv_must13;
        TextView tv_title13;

        public PartType13(View itemView) {
            super(itemView);
            ll_view13 = itemView.findViewById(R.id.ll_view13);
            tv_must13 = itemView.findViewById(R.id.tv_must13);
            tv_title13 = itemView.findViewById(R.id.tv_title13);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for single checkbox rows; the whole ll_view14 row is the tap target, and img_status
     * shows the check state as its background.
     */
    class PartType14 extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_view14;
        ImageView img_status;
        TextView tv_content14;

        public PartType14(View itemView) {
            super(itemView);
            ll_view14 = itemView.findViewById(R.id.ll_view14);
            img_status = itemView.findViewById(R.id.img_status);
            tv_content14 = itemView.findViewById(R.id.tv_content14);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
