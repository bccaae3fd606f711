/*
 * Binds a list of SingleBean rows into a BaseAdapter in one of two modes: a read-only mode that
 * shows each key and value, and an edit mode where a row is either tapped to pick from its options
 * or typed into through one of two EditTexts. Every user action in edit mode is sent as an
 * EventInfo on the default EventBus. Each event carries the cycle and part positions given to the
 * constructor plus the row position, so a subscriber can find the row to update. Text watchers are
 * stored on the ViewHolder so each rebind can detach the watcher left by the row the view showed
 * before.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.EventInfo;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SingleBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleOptionAdapter extends BaseAdapter {
    private final Context context;
    private final int partPostion;
    private final int cyclePostion;
    private final boolean isDetial;
    private final Handler handler;
    private final int way;
    private List<SingleBean> list = new ArrayList<>();
    /**
     * Limits any EditText it is attached to at 200 bytes of GB18030 text. It measures the text
     * that would remain, which is the destination with the replaced range dstart..dend cut out,
     * plus the incoming source.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The kept text is the part before dstart joined to the part after dend, so
                // replacing a selection is not counted twice. Common Chinese characters take two
                // GB18030 bytes and ASCII letters take one. For example, 90 Chinese characters
                // (180 bytes) plus 21 typed letters gives 201, which is rejected.
                int destLen = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                Log.i("tag", "String.valueOf(destLen + sourceLen)=" + String.valueOf(destLen + sourceLen));
                // Returning "" drops the whole insertion rather than trimming it to fit, so a long
                // paste that would overflow inserts nothing.
                if ((destLen + sourceLen) > 200) {
                    Toast.makeText(context, "最多可以输入100个汉字字符或者200个英文字母", Toast.LENGTH_SHORT).show();
                    return "";
                }
                // An empty source is a deletion. The whole deleted span is removed.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return source;
        }
    };

    /**
     * The list is held by reference, so changes the caller makes to it show on the next getView.
     * cyclePostion and partPostion are copied unchanged into every posted event.
     */
    public SingleOptionAdapter(Context context, List<SingleBean> list, int cyclePostion, int partPostion, int way, boolean isDetial, Handler handler) {
        this.context = context;
        this.list = list;
        this.cyclePostion = cyclePostion;
        this.partPostion = partPostion;
        this.way = way;
        this.isDetial = isDetial;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }//行数

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard view recycling: a new row gets a ViewHolder stored as the view's tag, and a
        // reused row gets its holder back from that tag.
        ViewHolder view = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_single_option, null);
            view = new ViewHolder(convertView);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        SingleBean s = list.get(position);
        // Read-only mode hides both inputs and the arrow, and allows a wider label (20 ems against
        // 9) because no input shares the row.
        if (isDetial) {
            view.edit.setVisibility(View.GONE);
            view.tvOpt.setVisibility(View.VISIBLE);
            view.img5.setVisibility(View.GONE);
            view.tvOt.setMaxEms(20);
            view.tvOt.setText(s.getKey());
            view.tvOpt.setText(s.getVal());
        } else {
            // The old watchers must be detached before the setText calls below. Otherwise text
            // meant for this position would trigger a watcher bound to the row this view showed
            // before, and post an event for the wrong row.
            view.edit.removeTextChangedListener(view.editWatcher);
            view.editOpt.removeTextChangedListener(view.editOptWatcher);
            if (s.getIsmust().equals("1")) {//是否必填项
                view.tvMust.setVisibility(View.VISIBLE);
            } else {
                view.tvMust.setVisibility(View.GONE);
            }
            view.tvOt.setMaxEms(9);
            view.tvOt.setText(s.getKey());
            // Rows with cur_way 2 accept typed text. Within them, way 2 shows the inline edit
            // field, and any other way shows the option arrow plus editOpt for a custom value.
            // Other rows only show the chosen value in tvOpt.
            if (s.getCur_way() == 2) {//2输入单选
                view.tvOpt.setVisibility(View.GONE);
                if (s.getWay() == 2) {//2是输入型单选，1是输入型下拉
                    view.editOpt.setVisibility(View.GONE);
                    view.img5.setVisibility(View.GONE);
                    view.edit.setVisibility(View.VISIBLE);
                } else {//1下拉框（输入型）
                    view.img5.setVisibility(View.VISIBLE);
                    view.editOpt.setVisibility(View.VISIBLE);
                    // The stored value carries a fixed prefix for custom entries. The prefix is
                    // stripped here so the user edits only their own text.
                    view.editOpt.setText(s.getVal().replace("其他-", ""));
                    view.edit.setVisibility(View.GONE);
                }
                // Both inputs get the same byte-limit filter. The hint for editOpt is the
                // placeholder with one word swapped, so a single placeholder serves both the pick
                // and the type cases.
                view.edit.setFilters(new InputFilter[]{inputFilter});
                view.edit.setHint(s.getPlaceholder());
                view.editOpt.setFilters(new InputFilter[]{inputFilter});
                view.editOpt.setHint(s.getPlaceholder().replace("选择", "输入"));
                // edit is filled even when it is hidden. No watcher is attached at this point, so
                // this does not post an event.
                view.edit.setText(s.getVal());
            } else {
                view.edit.setVisibility(View.GONE);
                view.editOpt.setVisibility(View.GONE);
                view.tvOpt.setVisibility(View.VISIBLE);
                view.img5.setVisibility(View.VISIBLE);
                view.tvOpt.setHint(s.getPlaceholder());
                view.tvOpt.setText(s.getVal());
            }
            // Tapping the row or the value posts an event with an empty value and the row's
            // options. A subscriber can use it to open a picker and then write the choice back by
            // position.
            view.relFull.setOnClickListener(v -> {
                EventInfo info = new EventInfo();
                info.setWay(way);
                info.setType(s.getWay());
                info.setTitle(s.getPlaceholder());
                info.setVal("");
                info.setCyclePostion(cyclePostion);
                info.setPartPostion(partPostion);
                info.setOptPostion(position);
                info.setOpts(s.getOpts());//提交回调
                EventBus.getDefault().post(info);
            });
            view.tvOpt.setOnClickListener(v -> {
                EventInfo info = new EventInfo();
                info.setWay(way);
                info.setType(s.getWay());
                info.setTitle(s.getPlaceholder());
                info.setVal("");
                info.setCyclePostion(cyclePostion);
                info.setPartPostion(partPostion);
                info.setOptPostion(position);
                info.setOpts(s.getOpts());//提交回调
                EventBus.getDefault().post(info);

            });
            ViewHolder finalView = view;
            // A watcher is only attached when the field gains focus. Rebinding text in getView
            // therefore never posts, and only the user's edits do. Replacing the watcher on each
            // focus keeps just one attached.
            view.edit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    finalView.edit.removeTextChangedListener(finalView.editWatcher);
                    finalView.editWatcher = new TextWatcher() {
                        // lastStr starts at the field's trimmed text when focus arrives. Later
                        // changes that trim to the same string post nothing, so adding a trailing
                        // space does not send an event.
                        private String lastStr = finalView.edit.getText().toString().trim();

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String etString = editable.toString().trim();
                            if (etString.equals(lastStr)) {
                                return;
                            }
                            lastStr = etString;
                            // The event type is the row's way, and the value is the trimmed text.
                            EventInfo info = new EventInfo();
                            info.setWay(way);
                            info.setType(s.getWay());
                            info.setTitle(s.getPlaceholder());
                            info.setVal(etString);
                            info.setCyclePostion(cyclePostion);
                            info.setPartPostion(partPostion);
                            info.setOptPostion(position);
                            info.setOpts(s.getOpts());//提交回调
                            EventBus.getDefault().post(info);
                        }
                    };
                    finalView.edit.addTextChangedListener(finalView.editWatcher);
                }
            });
            view.editOpt.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    finalView.editOpt.removeTextChangedListener(finalView.editOptWatcher);
                    finalView.editOptWatcher = new TextWatcher() {
                        private String lastStr = finalView.editOpt.getText().toString().trim();//避免重复发送事件

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String etString = editable.toString().trim();
                            // Empty text never posts, so clearing editOpt by hand sends nothing.
                            // This check also ends the nested call that setText("") below causes,
                            // because the watcher is still attached.
                            if (etString.equals(lastStr) || etString.equals("")) {
                                return;
                            }
                            lastStr = etString;
                            // Typing an existing option clears the field and posts an empty value
                            // for the row.
                            if (s.getOpts().contains(etString)) {
                                Toast.makeText(context, "已存在本选项，请重新输入或选择", Toast.LENGTH_SHORT).show();
                                // After clearing, both etString and lastStr are reset. The event
                                // below then reports an empty value for the row, and retyping the
                                // same duplicate is checked again.
                                finalView.editOpt.setText("");
                                etString = "";
                                lastStr = "";
                            }
                            EventInfo info = new EventInfo();
                            info.setWay(way);
                            // This watcher reports the row's cur_way as the type, whereas the edit
                            // watcher reports way.
                            info.setType(s.getCur_way());
                            info.setTitle(s.getPlaceholder());
                            info.setVal(etString);
                            info.setCyclePostion(cyclePostion);
                            info.setPartPostion(partPostion);
                            info.setOptPostion(position);
                            info.setOpts(s.getOpts());//提交回调
                            EventBus.getDefault().post(info);
                        }
                    };
                    finalView.editOpt.addTextChangedListener(finalView.editOptWatcher);
                }
            });
        }
        return convertView;
    }

    /**
     * toggleSoftInput hides the keyboard if it is shown and shows it if it is hidden. Any
     * exception is ignored.
     */
    private void hide() {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Caches the row's views, and the two current watchers so getView can remove them before it
     * reuses the row.
     */
    static class ViewHolder {
        RelativeLayout relFull;
        ImageView img5;
        TextView tvOt;
        TextView tvMust;
        TextView tvOpt;
        EditText edit;
        EditText editOpt;
        LinearLayout ll;
        TextWatcher editWatcher;
        TextWatcher editOptWatcher;

        ViewHolder(View view) {
            initViews(view);
        }


        private void initViews(View rootView) {
            this.edit = (EditText) rootView.findViewById(R.id.edit_);
            this.relFull = (RelativeLayout) rootView.findViewById(R.id.rel_full);
            this.tvOt = (TextView) rootView.findViewById(R.id.tv_ot);
            this.tvMust = (TextView) rootView.findViewById(R.id.tv_must);
            this.ll = (LinearLayout) rootView.findViewById(R.id.ll_);
            this.tvOpt = (TextView) rootView.findViewById(R.id.tv_opt);
            this.editOpt = (EditText) rootView.findViewById(R.id.edit_opt);
            this.img5 = (ImageView) rootView.findViewById(R.id.img5);
        }
    }
}
