/*
 * Binds one row per SingleBean of a treatment option list, either read-only or editable, and
 * reports choices and typed text as EventInfo events through EventBus. In detail mode a row only
 * shows its key and value. Otherwise rows with cur_way 2 show a free-text field, while other rows
 * show a tappable value. Taps post an event with an empty value, and focused text fields post
 * trimmed text as it changes. Every event carries way, the constructor's cycle and part indices
 * and the row position, so a subscriber can locate the option.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.EventInfo;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SingleBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.ViewHolder> {
    private List<SingleBean> list = new ArrayList<>();
    private Context context;
    private Handler handler;
    private int cyclePostion;
    private int partPostion;
    private int way;
    private boolean isDetial;

    /**
     * Byte length is measured in GB18030, where an ASCII letter takes one byte and a common
     * Chinese character two, so the 200-byte cap matches the toast's 100 Chinese characters or 200
     * letters. Example: with 198 bytes present, one more Chinese character makes 200 and is
     * accepted. A second one makes 202 and is rejected by returning an empty replacement.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The existing text is counted without the range being replaced.
                int destLen = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                // The whole incoming text is counted, so a paste that only partly fits is dropped
                // entirely rather than trimmed.
                int sourceLen = source.toString().getBytes("GB18030").length;
                Log.i("tag", "String.valueOf(destLen + sourceLen)=" + String.valueOf(destLen + sourceLen));

                if ((destLen + sourceLen) > 200) {
                    Toast.makeText(context, "最多可以输入100个汉字字符或者200个英文字母", Toast.LENGTH_SHORT).show();
                    return "";
                }
                // For a deletion the source is empty, so returning "" or returning source gives
                // the same empty replacement, and the range is removed either way.
                if (source.length() < 1 && (dend - dstart) >= 1) { // 字符被删除
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return source;
        }
    };

    public SingleAdapter(Context context, Handler handler, int cyclePostion, int partPostion, int way, boolean isDetial, List<SingleBean> list) {
        this.context = context;
        this.handler = handler;
        this.cyclePostion = cyclePostion;
        this.partPostion = partPostion;
        this.way = way;
        this.isDetial = isDetial;
        this.list = list;
    }

    @NonNull
    @Override
    public SingleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cs_single_option, parent, false);
        return new SingleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleAdapter.ViewHolder holder, int position) {
        SingleBean bean = list.get(position);
        // Detail mode is read-only: the text field and arrow icon are hidden and the label widens
        // to 20 ems. No click, focus or text listeners are set in this branch.
        if (isDetial) {
            holder.edit.setVisibility(View.GONE);
            holder.tvOpt.setVisibility(View.VISIBLE);
            holder.img5.setVisibility(View.GONE);
            holder.tvOt.setMaxEms(20);
            holder.tvOt.setText(bean.getKey());
            holder.tvOpt.setText(bean.getVal());
        } else {
            //判断是否为必须
            if (bean.getIsmust().equals("1")) {
                holder.tvMust.setVisibility(View.VISIBLE);
            } else {
                holder.tvMust.setVisibility(View.GONE);
            }
            holder.tvOt.setMaxEms(9);
            holder.tvOt.setText(bean.getKey());
            // The watchers are removed before any setText below, so filling a recycled holder with
            // this bean's value posts no event for the row it showed before.
            holder.edit.removeTextChangedListener(holder.editWatcher);
            holder.editOpt.removeTextChangedListener(holder.editOptWatcher);
            // Example: cur_way 2 with way 2 shows the plain edit field. cur_way 2 with any other
            // way shows editOpt and the arrow, with the 其他- prefix stripped from the value. Any
            // other cur_way shows the value in tvOpt.
            if (bean.getCur_way() == 2) { //输入框为编辑框/编辑框+选项框

                holder.tvOpt.setVisibility(View.GONE);
                if (bean.getWay() == 2) {
                    holder.editOpt.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    holder.edit.setVisibility(View.VISIBLE);
                } else {
                    holder.img5.setVisibility(View.VISIBLE);
                    holder.editOpt.setVisibility(View.VISIBLE);
                    holder.editOpt.setText(bean.getVal().replace("其他-", ""));
                    holder.edit.setVisibility(View.GONE);
                }

                holder.edit.setFilters(new InputFilter[]{inputFilter});
                holder.edit.setHint(bean.getPlaceholder());
                holder.editOpt.setFilters(new InputFilter[]{inputFilter});
                // The editOpt hint swaps 选择 for 输入 in the placeholder.
                holder.editOpt.setHint(bean.getPlaceholder().replace("选择", "输入"));
                // edit receives the value even when it is hidden, and without the prefix stripping
                // applied to editOpt.
                holder.edit.setText(bean.getVal());

            } else { //输入框为选项
                holder.edit.setVisibility(View.GONE);
                holder.editOpt.setVisibility(View.GONE);
                holder.tvOpt.setVisibility(View.VISIBLE);
                holder.img5.setVisibility(View.VISIBLE);
                holder.tvOpt.setHint(bean.getPlaceholder());
                holder.tvOpt.setText(bean.getVal());
            }
            // A tap posts an event with an empty value, the bean's options and the bean's way as
            // type. The position is the one captured at this bind.
            holder.relFull.setOnClickListener(view -> {
                EventInfo eventInfo = new EventInfo();
                eventInfo.setWay(way);
                eventInfo.setType(bean.getWay());
                eventInfo.setTitle(bean.getPlaceholder());
                eventInfo.setVal("");
                eventInfo.setCyclePostion(cyclePostion);
                eventInfo.setPartPostion(partPostion);
                eventInfo.setOptPostion(position);
                eventInfo.setOpts(bean.getOpts());
                EventBus.getDefault().post(eventInfo);
            });
            // Posts the same event as the row tap, for taps that land on the value text.
            holder.tvOpt.setOnClickListener(view -> {
                EventInfo eventInfo = new EventInfo();
                eventInfo.setWay(way);
                eventInfo.setType(bean.getWay());
                eventInfo.setTitle(bean.getPlaceholder());
                eventInfo.setVal("");
                eventInfo.setCyclePostion(cyclePostion);
                eventInfo.setPartPostion(partPostion);
                eventInfo.setOptPostion(position);
                eventInfo.setOpts(bean.getOpts());
                EventBus.getDefault().post(eventInfo);
            });


            // Text watchers are attached only when the field gains focus, so text set during
            // binding before that posts nothing. Trimmed text is posted only when it differs from
            // the last text this watcher saw.
            holder.edit.setOnFocusChangeListener((view, b) -> {
                // Losing focus does nothing, so the watcher added here stays attached until the
                // next bind or the next focus gain replaces it.
                if (b) {//获得焦点
                    holder.edit.removeTextChangedListener(holder.editWatcher);
                    holder.editWatcher = new TextWatcher() {
                        // Example: focusing a field holding "abc " sets the baseline to abc.
                        // Typing a trailing space still trims to abc and posts nothing, while
                        // typing d posts abcd.
                        private String lastStr = holder.edit.getText().toString().trim();

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String k = s.toString().trim();
                            if (!k.equals(lastStr)) {
                                lastStr = k;
                                EventInfo eventInfo = new EventInfo();
                                eventInfo.setWay(way);
                                eventInfo.setType(bean.getWay());
                                eventInfo.setTitle(bean.getPlaceholder());
                                // Events from edit carry the bean's way as type and may carry an
                                // empty value, so clearing this field is reported.
                                eventInfo.setVal(k);
                                eventInfo.setCyclePostion(cyclePostion);
                                eventInfo.setPartPostion(partPostion);
                                eventInfo.setOptPostion(position);
                                eventInfo.setOpts(bean.getOpts());
                                EventBus.getDefault().post(eventInfo);
                            }
                        }
                    };
                    holder.edit.addTextChangedListener(holder.editWatcher);
                }
            });

            holder.editOpt.setOnFocusChangeListener((view, b) -> {
                if (b) {//获得焦点
                    holder.editOpt.removeTextChangedListener(holder.editOptWatcher);
                    holder.editOptWatcher = new TextWatcher() {
                        private String lastStr = holder.editOpt.getText().toString().trim();

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String k = s.toString().trim();

                            // Empty text is never posted from editOpt, so clearing it by hand
                            // reports nothing.
                            if (!k.equals(lastStr) && !k.equals("")) {
                                lastStr = k;
                                /**已存在 选项则清空**/
                                if (bean.getOpts().contains(k)) {
                                    Toast.makeText(context, "已存在本选项，请重新输入或选择", Toast.LENGTH_SHORT).show();
                                    holder.editOpt.setText("");
                                    k = "";
                                    lastStr = "";
                                }

                                EventInfo eventInfo = new EventInfo();
                                eventInfo.setWay(way);
                                // Events from editOpt use cur_way as type, while the tap and edit
                                // events use way.
                                eventInfo.setType(bean.getCur_way());
                                eventInfo.setTitle(bean.getPlaceholder());
                                eventInfo.setVal(k);
                                eventInfo.setCyclePostion(cyclePostion);
                                eventInfo.setPartPostion(partPostion);
                                eventInfo.setOptPostion(position);
                                eventInfo.setOpts(bean.getOpts());
                                EventBus.getDefault().post(eventInfo);
                            }
                        }
                    };
                    holder.editOpt.addTextChangedListener(holder.editOptWatcher);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the current watchers so that each bind and focus gain can remove the previous one
     * before adding another. Otherwise watchers from earlier rows would stack on a recycled field
     * and post with stale positions.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOt;
        EditText editOpt;
        ImageView img5;
        TextView tvOpt;
        EditText edit;
        RelativeLayout relFull;
        TextView tvMust;
        LinearLayout ll;
        TextWatcher editWatcher;
        TextWatcher editOptWatcher;

        ViewHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View view) {
            tvOt = (TextView) view.findViewById(R.id.tv_ot);
            editOpt = (EditText) view.findViewById(R.id.edit_opt);
            img5 = (ImageView) view.findViewById(R.id.img5);
            tvOpt = (TextView) view.findViewById(R.id.tv_opt);
            edit = (EditText) view.findViewById(R.id.edit_);
            relFull = (RelativeLayout) view.findViewById(R.id.rel_full);
            tvMust = (TextView) view.findViewById(R.id.tv_must);
            ll = (LinearLayout) view.findViewById(R.id.ll_);
        }

    }
}
