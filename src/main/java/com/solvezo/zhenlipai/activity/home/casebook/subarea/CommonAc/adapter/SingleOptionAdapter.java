/*
 * Feeds a list of form rows, one per SingleOptionBean, and reports user actions to the owning
 * screen through a Handler. Each row uses one of five layouts chosen by the bean's way value, and
 * shows its title, a required marker when ismust is 1, and the bean's resultContent. Rows whose
 * isShow is false collapse to GONE. Tap-to-pick rows only post a message with their position. The
 * multi-select grid and the free-text field write the new answer straight into the caller's beans
 * before posting, so the handler can read it from those same objects.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.OptBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.SingleOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.InputFilterAge;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单一选项的适配器
 */
public class SingleOptionAdapter extends BaseAdapter{

    /**
     * Used to inflate layouts, build the age input filter and reach system services.
     */
    private Context context;
    /**
     * Held by reference, not copied: rows write answers into these same beans, and replacing the
     * list goes through setLists.
     */
    private List<SingleOptionBean> list;
    /**
     * Receives each user action as a Message whose what code names the row kind (3, 4, 5 or 6) and
     * whose arg1 carries an index.
     */
    private Handler handler;

    /**
     * View type values must stay below the count from getViewTypeCount, because the list widget
     * files recycled views into one bin per type.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1; //  多选时
    private final int TYPE_2 = 2; //  本人填选项时
    private final int TYPE_3 = 3;
    private final int TYPE_4 = 4;
    private final int TYPE_5 = 5;

    private String lastStr = "";

    public SingleOptionAdapter(Context context, List<SingleOptionBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    /**
     * Swaps in a new list and redraws; views recycled afterwards rebind from the new beans.
     */
    public void setLists(List<SingleOptionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list would throw here, so both the constructor and setLists need a non-null list.
        return this.list.size();
    }

    @Override
    public SingleOptionBean getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs do not stay tied to a bean after setLists.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns, which is at most 5; a smaller
        // count would break view recycling.
        return 6;
    }

    /**
     * Maps way 0, 1, 2, 3 and 5 to the type of the same number, and any other value to TYPE_4, so
     * types always stay within 0..5. TYPE_4 rows show as TYPE_0's tap-to-pick row.
     */
    @Override
    public int getItemViewType(int position) {
        SingleOptionBean bean = getItem(position);
        int type = bean.getWay();
        if (type == 0) {
            //  点击进入选中
            return TYPE_0;
        } else if (type == 1) {
            //  下面显示
            return TYPE_1;
        } else if (type == 2) {
            //  本人输入
            return TYPE_2;
        } else if (type == 3) {
            //  点击进入选中
            return TYPE_3;
        } else if (type == 5) {
            return TYPE_5;
        } else {
            return TYPE_4;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type picks both the layout to inflate and the binding branch below; a recycled
        // convertView comes from the same type bin, so its tag holds a holder filled for this
        // layout.
        final int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        // Only the holder fields of the inflated layout are looked up and the rest stay null, so
        // each binding branch must touch only its own group.
        if (convertView == null) {
            switch (type) {
                case 0:
                case 4:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_case_option_view2, parent, false);
                    viewHolder.rel_main2 = (RelativeLayout) convertView.findViewById(R.id.rel_main2);
                    viewHolder.tv_must2 = (TextView) convertView.findViewById(R.id.tv_must2);
                    viewHolder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                    viewHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_case_option_view4, parent, false);
                    viewHolder.ll_main4 = (LinearLayout) convertView.findViewById(R.id.ll_main4);
                    viewHolder.tv_must4 = (TextView) convertView.findViewById(R.id.tv_must4);
                    viewHolder.tv_title4 = (TextView) convertView.findViewById(R.id.tv_title4);
                    viewHolder.optGrid = (MyGridView) convertView.findViewById(R.id.optGrid);
                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_case_option_view1, parent, false);
                    viewHolder.rel_main1 = (RelativeLayout) convertView.findViewById(R.id.rel_main1);
                    viewHolder.tv_must1 = (TextView) convertView.findViewById(R.id.tv_must1);
                    viewHolder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
                    viewHolder.edit_content1 = (EditText) convertView.findViewById(R.id.edit_content1);
                    convertView.setTag(viewHolder);
                    break;
                case 3:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_case_option_view0, parent, false);
                    viewHolder.rel_main0 = (RelativeLayout) convertView.findViewById(R.id.rel_main0);
                    viewHolder.tv_must0 = (TextView) convertView.findViewById(R.id.tv_must0);
                    viewHolder.tv_title0 = (TextView) convertView.findViewById(R.id.tv_title0);
                    viewHolder.tv_content0 = (TextView) convertView.findViewById(R.id.tv_content0);
                    convertView.setTag(viewHolder);
                    break;
                case 5:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_case_option_view3, parent, false);
                    viewHolder.rel_main3 = (RelativeLayout) convertView.findViewById(R.id.rel_main3);
                    viewHolder.tv_must3 = (TextView) convertView.findViewById(R.id.tv_must3);
                    viewHolder.tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                    viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch rebinds all state it uses, including hints and listeners, because a recycled
        // view may have shown another row before.
        SingleOptionBean bean = list.get(position);
        switch (type) {
            case 0:
            case 4:
                // Hidden rows still keep their slot in the adapter, so the positions sent in
                // messages stay equal to the bean's index in the list.
                if (bean.isShow()) {
                    viewHolder.rel_main2.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1) {
                        viewHolder.tv_must2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_must2.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.tv_title2.setText(bean.getText());
                    // Long titles get the bare prompt: a 10-character title shows only 请选择, while
                    // a 4-character one shows 请选择 followed by the title.
                    if (bean.getText().length() > 9) {
                        viewHolder.tv_content2.setHint("请选择");
                    } else {
                        viewHolder.tv_content2.setHint("请选择" + bean.getText());
                    }
                    viewHolder.tv_content2.setText(bean.getResultContent());
                    // Message 3 carries only the row position; opening a chooser and writing back
                    // resultContent are left to the handler.
                    viewHolder.tv_content2.setOnClickListener(v -> {
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    });
                } else {
                    viewHolder.rel_main2.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (bean.isShow()) {
                    viewHolder.ll_main4.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1) {
                        viewHolder.tv_must4.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_must4.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.tv_title4.setText(bean.getText());
                    // Builds a fresh OptBean per option on each bind, so the grid's checked state
                    // is always derived from resultContent rather than kept in views. This local
                    // list shadows the adapter's field inside this branch and its click listener.
                    List<OptBean> list = new ArrayList<>();
                    for (int i = 0; i < bean.getOptions().size(); i++) {
                        OptBean optBean = new OptBean();
                        // resultContent is a comma-joined list of chosen option texts: for options
                        // A, B, C and resultContent "A,C" the statuses become 1, 0, 1. An empty
                        // resultContent splits to one empty string, so nothing matches unless an
                        // option text is empty.
                        if (Arrays.asList(bean.getResultContent().split(",")).contains(bean.getOptions().get(i))) {
                            optBean.setStatus(1); //选中 显示
                        } else {
                            optBean.setStatus(0); //未选中 不显示
                        }
                        optBean.setTitle(bean.getOptions().get(i));
                        list.add(optBean);
                    }
                    MultiOptAdapter adapter = new MultiOptAdapter(context, list);
                    viewHolder.optGrid.setAdapter(adapter);
                    // The listener captures this row's bean and its OptBean list, so a tap updates
                    // the bean directly without looking it up by position.
                    viewHolder.optGrid.setOnItemClickListener((parent1, view, position1, id) -> {
                        // 点击item 改变状态 选中 、未选中
                        if (list.get(position1).getStatus() == 0) {
                            list.get(position1).setStatus(1);
                        } else {
                            list.get(position1).setStatus(0);
                        }
                        adapter.notifyDataSetChanged();
                        // 赋值
                        String string = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStatus() == 1) {
                                string = string + list.get(i).getTitle() + ",";
                            }
                        }
                        // Trims the trailing comma only when something is checked; with nothing
                        // checked resultContent becomes the empty string.
                        if (!string.equals("")) {
                            string = string.substring(0, string.length() - 1);
                        }
                        bean.setResultContent(string);

                        // Unlike the other messages, arg1 here is the tapped option's index within
                        // the grid, not the row position.
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = position1;
                        handler.sendMessage(message);
                    });

                } else {
                    viewHolder.ll_main4.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (bean.isShow()) {
                    viewHolder.rel_main1.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1) {
                        viewHolder.tv_must1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_must1.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.tv_title1.setText(bean.getText());
                    if (bean.getText().length() > 9) {
                        viewHolder.edit_content1.setHint("请输入");
                    } else {
                        viewHolder.edit_content1.setHint("请输入" + bean.getText());
                    }
                    // The tag carries the row position for the shared watcher. It is set before
                    // setText, so on a recycled view whose watcher is already attached the text
                    // change lands on this row's bean.
                    viewHolder.edit_content1.setTag(position);
                    // Titles containing 年龄 switch to numeric input limited by InputFilterAge with
                    // bounds 1 and 120. Other rows reset to plain text and clear any filter left
                    // over from a recycled age row.
                    if(bean.getText().contains("年龄")){
                        viewHolder.edit_content1.setInputType(InputType.TYPE_CLASS_NUMBER);
                        viewHolder.edit_content1.setFilters(new InputFilter[]{new InputFilterAge(1, 120,context)});
                    } else {
                        viewHolder.edit_content1.setInputType(InputType.TYPE_CLASS_TEXT);
                        viewHolder.edit_content1.setFilters(new InputFilter[]{});
                    }

                    // Both paths set the text, so a recycled field never keeps a previous row's
                    // entry.
                    if (!bean.getResultContent().equals("")) {
                        viewHolder.edit_content1.setText(bean.getResultContent());
                    }else{
                        viewHolder.edit_content1.setText("");
                    }
                    // A final copy lets the lambdas reach the holder, which outlives this bind
                    // when the view is recycled.
                    final ViewHolder finalHolder = viewHolder;
                    //通过焦点判断，然后添加对应的TextWatcher
                    viewHolder.edit_content1.setOnFocusChangeListener((v, hasFocus) -> {
                        // The watcher is created at most once per holder, on first focus, and
                        // stays attached through later binds. Without the null check, each focus
                        // would add another watcher and post duplicate messages.
                        if(hasFocus && finalHolder.watcher == null){
                            finalHolder.edit_content1.addTextChangedListener(finalHolder.watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Reads the position from the tag at change time instead of
                                    // capturing it, so after recycling the same watcher writes to
                                    // whichever row the view now shows; list here is the adapter's
                                    // field.
                                    int pos = (int) finalHolder.edit_content1.getTag();
                                    list.get(pos).setResultContent(s.toString());
                                    // Message 6 is posted on every text change, including the one
                                    // caused by setText during a rebind once a watcher exists.
                                    Message message = new Message();
                                    message.what = 6;
                                    message.arg1 = pos;
                                    handler.sendMessage(message);
                                }
                            });
                        }
                    });

                } else {
                    viewHolder.rel_main1.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (bean.isShow()) {
                    viewHolder.rel_main0.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1) {
                        viewHolder.tv_must0.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_must0.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.tv_title0.setText(bean.getText());
                    if (bean.getText().length() > 9) {
                        viewHolder.tv_content0.setHint("请选择");
                    } else {
                        viewHolder.tv_content0.setHint("请选择" + bean.getText());
                    }
                    // Same tap-to-pick binding as the way 0 row on a different layout, but it
                    // reports with message 5 so the handler can tell the two apart.
                    viewHolder.tv_content0.setText(bean.getResultContent());
                    viewHolder.tv_content0.setOnClickListener(v -> {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    });
                } else {
                    viewHolder.rel_main0.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (bean.isShow()) {
                    viewHolder.rel_main3.setVisibility(View.VISIBLE);
                    if (bean.getIsmust() == 1) {
                        viewHolder.tv_must3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_must3.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.tv_title3.setText(bean.getText());
                    // resultContent is shown as is, and this row has no listener, so it only
                    // displays a value set elsewhere.
                    viewHolder.tv_count.setText(bean.getResultContent());
                } else {
                    viewHolder.rel_main3.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Any exception from the service lookup or the toggle is swallowed, leaving the keyboard as it
     * was.
     */
    private void hide() {
        try {
            //如果软键盘已经关闭时调用該方法，那么这个动作会将它打开
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Holds views for all five layouts in one class; only the group matching the row's type is
     * filled, and the watcher stays with the view across recycling.
     */
    class ViewHolder {
        private RelativeLayout rel_main0, rel_main1, rel_main2, rel_main3;
        private TextView tv_must0, tv_title0, tv_content0,
                tv_must2, tv_title2, tv_content2,
                tv_must3, tv_title3, tv_count;
        private TextView tv_must1, tv_title1;
        private EditText edit_content1;
        private TextWatcher watcher;

        private LinearLayout ll_main4;
        private TextView tv_must4, tv_title4;
        private MyGridView optGrid;
    }
}
