/*
 * Supplies list rows for OptionBean entries, picking one of three layouts from each bean's way
 * value: a row that is either tapped to choose or typed into, a multi-select grid with a free-text
 * box for the "其他" option, and a plain text row. Taps and edits write results back into the beans
 * of the list the caller passed in, then post integer message codes to the caller's Handler,
 * usually with the row position in arg1. Every text box gets the shared byte-length InputFilter. A
 * box's TextWatcher is attached when the box gains focus and removed on each focus change, and the
 * field lastStr is shared by the watchers of all rows.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OptionBean;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TumorOptionAdapter extends BaseAdapter {
    private final Context context;
    private List<OptionBean> list;
    private final Handler handler;
    /**
     * View type constants. They must stay within 0..2 because getViewTypeCount reports three
     * types.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;
    /**
     * Written by the type-0 click handlers just before it is sent as arg2. It is 0 only when the
     * option is named "基因类型" and has a non-empty types list, otherwise 1.
     */
    private int typ = 0;
    /**
     * Type-2 watchers post message 14 when a box's trimmed text equals one of these entries
     * exactly.
     */
    private final List<String> departs;
    /**
     * Last trimmed text seen by any watcher, across all rows. A watcher acts on duplicates only
     * when the text differs from it, and each type-0 bind resets it to "".
     */
    private String lastStr = "";


    /**
     * The list is kept by reference, so the result text the watchers write into its beans is
     * visible to the caller.
     */
    public TumorOptionAdapter(Context context, List<OptionBean> list, List<String> departs, Handler handler) {
        this.context = context;
        this.list = list;
        this.departs = departs;
        this.handler = handler;
    }

    /**
     * Swaps in a new list reference and redraws every row from it.
     */
    public void setLists(List<OptionBean> lists) {
        list = lists;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OptionBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps way 0 to TYPE_0 and way 1 to TYPE_1. Any other value, including negatives, falls to
        // TYPE_2, so the result is always one of the three counted types.
        OptionBean bean = getItem(position);
        int way = bean.getWay();
        if (way == 0) {
            return TYPE_0;
        } else if (way == 1) {
            return TYPE_1;
        } else  {
            return TYPE_2;
        }
    }
    /**
     * 过滤规则
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning source accepts the edit unchanged, and returning "" drops the inserted
            // text.
            try {
                // Length is measured in GB18030 bytes, where ASCII takes one byte and common
                // Chinese characters take two, so the 200-byte cap allows 100 Chinese characters
                // or 200 letters. For example, existing text "ab" (2 bytes) plus 99 pasted Chinese
                // characters (198 bytes) totals 200 and is accepted, while one more character is
                // rejected with a toast. The current text is counted without any span being
                // replaced.
                int destLen = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                Log.i("tag", "String.valueOf(destLen + sourceLen)=" + (destLen + sourceLen));
                if (destLen + sourceLen > 200) {
                    Toast.makeText(context, "最多可以输入100个汉字字符或者200个英文字母", Toast.LENGTH_SHORT).show();
                    return "";
                }
                // An empty source over a non-empty range is a deletion. The whole range is removed.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
                // The combined length is within the cap, so the input is kept as typed.
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Reached only when the encoding call throws, and it rejects the edit.
            return "";
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is read first so that inflating and binding use the same layout. A ListView
        // hands back a convertView only from the same view type.
        int type = getItemViewType(position);
        ViewHolder holder;
        // A fresh row inflates the layout for its type and stores a holder in the view's tag. Only
        // that layout's views are filled in, and the holder's other fields stay null.
        if (convertView == null) {
            switch (type) {
                case TYPE_0:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_tumor_option_view2, parent, false);
                    holder.rel_full = convertView.findViewById(R.id.rel_full);
                    holder.tv_ot = convertView.findViewById(R.id.tv_ot);
                    holder.tv_opt = convertView.findViewById(R.id.tv_opt);
                    holder.img5 = convertView.findViewById(R.id.img5);
                    holder.edit_ = convertView.findViewById(R.id.edit_);
                    convertView.setTag(holder);
                    break;
                case TYPE_1:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_tumor_option_view3, parent, false);
                    holder.ll_ = convertView.findViewById(R.id.ll_);
                    holder.tv_co = convertView.findViewById(R.id.tv_co);
                    holder.optGrid = convertView.findViewById(R.id.optGrid);
                    holder.edit_res = convertView.findViewById(R.id.edit_res);
                    convertView.setTag(holder);
                    break;
                case TYPE_2:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_tumor_option_view1, parent, false);
                    holder.tv_name = convertView.findViewById(R.id.tv_name);
                    holder.edit_liuzhong = convertView.findViewById(R.id.edit_liuzhong);
                    convertView.setTag(holder);
                    break;
                // getItemViewType returns only 0, 1 or 2, so every case that is reached sets
                // holder.
                default:
                    holder = null;
                    break;
            }
        } else {
            // A recycled row reuses the holder saved when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        final OptionBean bean = list.get(position);
        // Titles of this bean's options, rebuilt on each bind and captured by the watchers created
        // below.
        List<String> opts = new ArrayList<>();
        for (int i = 0; i < bean.getOpts().size(); i++) {
            opts.add(bean.getOpts().get(i).getTitle());
        }
        switch (type) {
            case TYPE_0:
                holder.tv_ot.setText(bean.getOptionName());
                holder.edit_.setFilters(new InputFilter[]{inputFilter});
                // The tag holds the position this box now shows. At edit time the watchers read it
                // to choose which bean to update.
                holder.edit_.setTag(position);
                // A defaltWay of 0 shows a read-only text with the stored result. Any other value
                // shows the editable box filled with that result instead.
                if (bean.getDefaltWay() == 0) {
                    holder.tv_opt.setVisibility(View.VISIBLE);
                    holder.edit_.setVisibility(View.GONE);
                    holder.tv_opt.setHint("请选择" + bean.getOptionName());
                    holder.tv_opt.setText(bean.getResultContent());
                } else {
                    holder.tv_opt.setVisibility(View.GONE);
                    holder.edit_.setVisibility(View.VISIBLE);
                    holder.edit_.setHint("请输入" + bean.getOptionName());
                    holder.edit_.setText(bean.getResultContent());
                }
                lastStr = "";
                // Each focus change removes the watcher kept in the holder. On gaining focus, a
                // new watcher is added and stored back in the holder so the next change can remove
                // it.
                holder.edit_.setOnFocusChangeListener((v, hasFocus) -> {
                    holder.edit_.removeTextChangedListener(holder.watcher_);
                    if (hasFocus) {
                        holder.edit_.addTextChangedListener(holder.watcher_ = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Every change stores the trimmed text as both result and edit
                                // content of the tagged bean, then posts 12. Message 15 with the
                                // position goes out only when the text differs from lastStr and
                                // equals an option title exactly. For example, with titles "A" and
                                // "B", typing "A" posts 15 and "AB" does not.
                                String str = s.toString().trim();
                                int mTag = (int) holder.edit_.getTag();
                                list.get(mTag).setResultContent(str);
                                list.get(mTag).setEditContent(str);
                                handler.sendEmptyMessage(12);
                                if (!lastStr.equals(str)) {
                                    if (opts.contains(str)) {
                                        Message message = new Message();
                                        message.what = 15;
                                        message.arg1 = position;
                                        handler.sendMessage(message);
                                    }
                                    lastStr = str;
                                }
                            }
                        });
                    }
                });
                // The row, the result text and the arrow image each run the same logic: post 11
                // with arg1 the position and arg2 typ.
                holder.rel_full.setOnClickListener(v -> {

                    if (bean.getOptionName().equals("基因类型") && bean.getTypes().size() > 0) {
                        typ = 0;
                    } else {
                        typ = 1;
                    }
                    Message message = new Message();
                    message.what = 11;
                    message.arg1 = position;
                    message.arg2 = typ;
                    handler.sendMessage(message);
                });
                // Same handling as the whole-row click above.
                holder.tv_opt.setOnClickListener(v -> {
                    if (bean.getOptionName().equals("基因类型") && bean.getTypes().size() > 0) {
                        typ = 0;
                    } else {
                        typ = 1;
                    }                        Message message = new Message();
                    message.what = 11;
                    message.arg1 = position;
                    message.arg2 = typ;
                    handler.sendMessage(message);
                });
                // Same handling as the whole-row click above.
                holder.img5.setOnClickListener(v -> {
                    if (bean.getOptionName().equals("基因类型") && bean.getTypes().size() > 0) {
                        typ = 0;
                    } else {
                        typ = 1;
                    }                        Message message = new Message();
                    message.what = 11;
                    message.arg1 = position;
                    message.arg2 = typ;
                    handler.sendMessage(message);
                });
                break;
            case TYPE_1:
                // A recycled box may still carry the watcher of the row it showed before. It comes
                // off before the text is set, and this row's goes on below if the box has focus.
                holder.edit_res.removeTextChangedListener(holder.watcher_res);
                holder.ll_.setFocusableInTouchMode(true);
                holder.tv_co.setText(bean.getOptionName());
                // The box appears only when the first option titled "其他" is selected, and it then
                // shows that option's comment. Otherwise it drops focus before being hidden, so an
                // unselected row keeps no focused input.
                if (hasOhter(bean.getOpts())) {
                    holder.edit_res.setVisibility(View.VISIBLE);
                    String comment = "";
                    for (int i = 0; i < bean.getOpts().size(); i++) {
                        if (bean.getOpts().get(i).getTitle().equals("其他")) {
                            comment = bean.getOpts().get(i).getComment();
                            break;
                        }
                    }
                    holder.edit_res.setText(comment);
                } else {
                    holder.edit_res.clearFocus();
                    holder.edit_res.setVisibility(View.GONE);
                }
                // Read by the watcher to find the bean whose result it rebuilds.
                holder.edit_res.setTag(position);
                holder.edit_res.setHint("请输入" + bean.getOptionName());
                holder.edit_res.setFilters(new InputFilter[]{inputFilter});
                // Same focus-driven attach and remove of the watcher as on type-0 rows.
                holder.edit_res.setOnFocusChangeListener((v, hasFocus) -> {
                    holder.edit_res.removeTextChangedListener(holder.watcher_res);
                    if (hasFocus) {
                        holder.edit_res.addTextChangedListener(holder.watcher_res = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Only text that differs from lastStr is handled. Each option
                                // title found inside it is cut out, with a toast, a keyboard
                                // toggle and a list redraw. For example, title "X" and text "aXb"
                                // leave "ab", and that stripped text is what becomes the comment.
                                String str = s.toString().trim();
                                int mTag = (int) holder.edit_res.getTag();
                                if (!lastStr.equals(str)) {
                                    lastStr = str;
                                    for (int i = 0; i < opts.size(); i++) {
                                        if (str.contains(opts.get(i))) {
                                            Toast.makeText(context, "已存在本选项，请重新输入或选择", Toast.LENGTH_SHORT).show();
                                            str = str.replace(opts.get(i), "");
                                            hide();
                                            TumorOptionAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                    // Every option titled "其他" gets the new text as its comment.
                                    for (int i = 0; i < bean.getOpts().size(); i++) {
                                        if (bean.getOpts().get(i).getTitle().equals("其他")) {
                                            bean.getOpts().get(i).setComment(str);
                                        }
                                    }
                                    // Rebuilds the result from the selected options, joined by
                                    // commas, with "其他" written as "其他-comment". For example,
                                    // selected "A" and "其他" with comment "x" give "A,其他-x".
                                    String resulContent = "";
                                    for (int i = 0; i < bean.getOpts().size(); i++) {
                                        if (bean.getOpts().get(i).getStatus() == 1) {
                                            if (bean.getOpts().get(i).getTitle().equals("其他")) {
                                                resulContent = resulContent + bean.getOpts().get(i).getTitle() + "-" + bean.getOpts().get(i).getComment() + ",";
                                            } else {
                                                resulContent = resulContent + bean.getOpts().get(i).getTitle() + ",";
                                            }
                                        }
                                    }
                                    // Drops the trailing comma. When nothing is selected the
                                    // result stays "".
                                    if (!resulContent.equals("")) {
                                        resulContent = resulContent.substring(0, resulContent.length() - 1);
                                    }
                                    // Result goes to the tagged bean, followed by message 12 with
                                    // the position in arg1.
                                    list.get(mTag).setResultContent(resulContent);

                                    Message message = new Message();
                                    message.what = 12;
                                    message.arg1 = position;
                                    handler.sendMessage(message);
                                }
                            }
                        });
                    }
                });
                // A focus listener fires only on a change of focus. A recycled box that already
                // holds focus would otherwise get no watcher for this row.
                if (holder.edit_res.hasFocus()) {
                    holder.edit_res.getOnFocusChangeListener().onFocusChange(holder.edit_res, true);
                }
                // A new grid adapter is built on each bind over the bean's own option list, so
                // status changes made here are the ones it displays.
                final AkdOptAdapter adapter = new AkdOptAdapter(context, bean.getOpts());
                holder.optGrid.setAdapter(adapter);
                // A tap toggles the option's status, and deselecting also clears its comment. The
                // result is rebuilt in the same format as the text watcher, then 13 is posted with
                // arg1 set to the tapped grid index p, not the row position.
                holder.optGrid.setOnItemClickListener((parent1, view, p, id) -> {
                    if (bean.getOpts().get(p).getStatus() == 0) {
                        bean.getOpts().get(p).setStatus(1);
                    } else {
                        bean.getOpts().get(p).setStatus(0);
                        bean.getOpts().get(p).setComment("");
                    }
                    String resulContent = "";
                    for (int i = 0; i < bean.getOpts().size(); i++) {
                        if (bean.getOpts().get(i).getStatus() == 1) {
                            if (bean.getOpts().get(i).getTitle().equals("其他")) {
                                resulContent = resulContent + bean.getOpts().get(i).getTitle() + "-" + bean.getOpts().get(i).getComment() + ",";
                            } else {
                                resulContent = resulContent + bean.getOpts().get(i).getTitle() + ",";
                            }
                        }
                    }
                    if (!resulContent.equals("")) {
                        resulContent = resulContent.substring(0, resulContent.length() - 1);
                    }
                    bean.setResultContent(resulContent);
                    Message m = new Message();
                    m.what = 13;
                    m.arg1 = p;
                    handler.sendMessage(m);
                });
                break;
            case TYPE_2:
                holder.tv_name.setText(bean.getOptionName());
                // The tag carries this row's position into the watcher below.
                holder.edit_liuzhong.setTag(position);
                holder.edit_liuzhong.setText(bean.getResultContent());
                holder.edit_liuzhong.setFilters(new InputFilter[]{inputFilter});
                holder.edit_liuzhong.setHint("请输入" + bean.getOptionName());
                // Same focus-driven watcher handling as on the other rows.
                holder.edit_liuzhong.setOnFocusChangeListener((v, hasFocus) -> {
                    holder.edit_liuzhong.removeTextChangedListener(holder.watcher_liuzhong);
                    if (hasFocus) {
                        holder.edit_liuzhong.addTextChangedListener(holder.watcher_liuzhong = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // A departs match is checked only when the text differs from
                                // lastStr. The result is stored and 12 is posted on every change,
                                // even when the text is unchanged.
                                String str = s.toString().trim();
                                int mTag = (int) holder.edit_liuzhong.getTag();
                                if (!lastStr.equals(str)) {
                                    if (departs.contains(str)) {
                                        Message message = new Message();
                                        message.what = 14;
                                        message.arg1 = position;
                                        handler.sendMessage(message);
                                    }
                                    lastStr = str;
                                }
                                list.get(mTag).setResultContent(str);
                                handler.sendEmptyMessage(12);
                            }
                        });
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Only the first option titled "其他" counts: the result is true when its status is 1. It is
     * false when there is no such option or the list is empty.
     */
    private boolean hasOhter(List<OptionBean.opt> opts) {
        for (int i = 0; i < opts.size(); i++) {
            if (opts.get(i).getTitle().equals("其他")) {
                if (opts.get(i).getStatus() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Caches the views of all three layouts. Only the inflated layout's fields are set, and the
     * three watcher fields keep the current watchers so the focus listeners can remove them.
     */
    class ViewHolder {
        private RelativeLayout rel_full;
        private TextView tv_ot;
        private TextView tv_opt;
        private ImageView img5;
        private EditText edit_;
        private LinearLayout ll_;
        private TextView tv_co;
        private MyGridView optGrid;
        private EditText edit_res;
        private TextView tv_name;
        private EditText edit_liuzhong;
        private TextWatcher watcher_, watcher_res, watcher_liuzhong;
    }

    /**
     * Toggles the soft keyboard with HIDE_NOT_ALWAYS. Called from the type-1 watcher when an
     * option title is cut from the typed text, and any exception is ignored so the text change
     * still completes.
     */
    private void hide(){
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){}
    }
}
