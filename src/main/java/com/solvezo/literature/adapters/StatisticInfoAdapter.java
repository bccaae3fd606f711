/*
 * Renders StatisticInfo filter groups as RecyclerView rows, choosing one of four layouts from each
 * item's type string. Every row shows a title and one toggleable CheckBox per array entry,
 * labelled with the entry's value under the item's prefix key; toggling a box writes straight into
 * that item's checked-states map. Rows of the affectoi, citation and publicationDate types also
 * have a start and an end EditText whose trimmed text is copied into the item on every edit, with
 * a range check that shows a toast when a field loses focus. The selections live only in the
 * StatisticInfo objects, which the adapter changes in place.
 */
package com.solvezo.literature.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.R;
import com.solvezo.literature.client.resp.StatisticInfo;
import com.solvezo.literature.ui.FlowClear;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatisticInfoAdapter extends ListAdapter<StatisticInfo, StatisticInfoAdapter.StatisticInfoHolder> {
    /**
     * One instance serves every checkbox in every adapter; it holds no fields and finds the map to
     * update through each box's tag.
     */
    private static OptionCheckChangedListener sOptionCheckChangedListener = new OptionCheckChangedListener();

    public StatisticInfoAdapter() {
        super(new DIFF_CALLBACK());
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's hashCode, or the position when the slot holds null.
        StatisticInfo item = getItem(position);
        return item != null ? item.hashCode() : position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the type string to a layout: for example "citation" gives VIEW_TYPE_CITATION, and
        // any type not listed here falls through to VIEW_TYPE_NORMAL.
        String type = getItem(position).getType();
        if (type.equals("affectoi")) {
            return VIEW_TYPE_AFFECTOI;
        }
        if (type.equals("citation")) {
            return VIEW_TYPE_CITATION;
        }
        if (type.equals("publicationDate")) {
            return VIEW_TYPE_PUBLISH_DATE;
        }
        return VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public StatisticInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The chosen view type is also passed to the holder, so it looks up the input ids that
        // exist only in that layout.
        View view = viewType == VIEW_TYPE_AFFECTOI ?
                inflater.inflate(R.layout.literature_statistic_affectoi_item, parent, false) :
                viewType == VIEW_TYPE_CITATION ?
                        inflater.inflate(R.layout.literature_statistic_citation_item, parent, false) :
                        viewType == VIEW_TYPE_PUBLISH_DATE ?
                                inflater.inflate(R.layout.literature_statistic_publish_item, parent, false) :
                                inflater.inflate(R.layout.literature_statistic_normal_item, parent, false);
        return new StatisticInfoHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticInfoHolder holder, int position) {
        holder.bind(getItem(position));
    }


    public static class StatisticInfoHolder extends RecyclerView.ViewHolder {
        private final TextView mTextTitle;
        private final ViewGroup mContentLayout;
        private final Flow mFlow;
        private final EditText mStartInput;
        private final EditText mEndInput;

        public StatisticInfoHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            mTextTitle = itemView.findViewById(R.id.literature_statistic_item_title);
            mContentLayout = itemView.findViewById(R.id.literature_statistic_item_container);
            mFlow = itemView.findViewById(R.id.literature_statistic_item_container_flow);
            // Each range layout uses its own ids for the two inputs; for the normal type both
            // fields stay null and bind skips all input handling.
            if (viewType == VIEW_TYPE_AFFECTOI) {
                mStartInput = itemView.findViewById(R.id.literature_statistic_item_affectoi_start);
                mEndInput = itemView.findViewById(R.id.literature_statistic_item_affectoi_end);
            } else if (viewType == VIEW_TYPE_CITATION) {
                mStartInput = itemView.findViewById(R.id.literature_statistic_item_citation_start);
                mEndInput = itemView.findViewById(R.id.literature_statistic_item_citation_end);
            } else if (viewType == VIEW_TYPE_PUBLISH_DATE) {
                mStartInput = itemView.findViewById(R.id.literature_statistic_item_publish_start);
                mEndInput = itemView.findViewById(R.id.literature_statistic_item_publish_end);
            } else {
                mStartInput = null;
                mEndInput = null;
            }
        }

        public void bind(StatisticInfo item) {
            // Runs before this item's options are added; the loop below appends a new CheckBox per
            // entry to both the container and the Flow helper on every bind.
            FlowClear.clearFlow(mContentLayout);
            if (item != null) {
                mTextTitle.setText(item.getName());
                List<Map<String, Object>> dataArray = item.getArray();
                if (dataArray != null && !dataArray.isEmpty()) {
                    String prefix = item.getPrefix();
                    if (prefix != null) {
                        // Entries without the prefix key are skipped: with prefix "name", an entry
                        // {name: X} yields a box labelled "X", while an entry lacking "name"
                        // yields nothing.
                        for (Map<String, Object> data : dataArray) {
                            Object o = data.get(prefix);
                            if (o != null) {
                                String text = String.valueOf(o);
                                View option = createOption(mContentLayout.getContext(), text, item.getCheckedStates());
                                mContentLayout.addView(option);
                                // The Flow helper refers to children by id, which is why
                                // createOption gives each box a generated id; the box is added to
                                // the container first so that id belongs to a child of the same
                                // layout.
                                mFlow.addView(option);
                            }
                        }
                    }
                }
                if (mStartInput != null) {
                    // The listener is created once per EditText and kept in a tag; on later binds
                    // it is only re-pointed at the new item, so recycled views do not gather extra
                    // watchers.
                    Object o = mStartInput.getTag(R.id.literature_statistic_option_input_change_tag);
                    if (o == null) {
                        OptionInputChangeListener inputChangeListener = new OptionInputChangeListener(item, true);
                        mStartInput.addTextChangedListener(inputChangeListener);
                        mStartInput.setOnFocusChangeListener(inputChangeListener);
                        mStartInput.setTag(R.id.literature_statistic_option_input_change_tag, inputChangeListener);
                    } else if (o instanceof OptionInputChangeListener) {
                        OptionInputChangeListener inputChangeListener = (OptionInputChangeListener) o;
                        inputChangeListener.bind(item);
                    }
                    // setText fires afterTextChanged, so the listener must already point at this
                    // item; otherwise the new item's text would be written into the previously
                    // bound one. The value is then stored back in trimmed form.
                    mStartInput.setText(item.getStartContent());
                }
                if (mEndInput != null) {
                    Object o = mEndInput.getTag(R.id.literature_statistic_option_input_change_tag);
                    if (o == null) {
                        OptionInputChangeListener inputChangeListener = new OptionInputChangeListener(item, false);
                        mEndInput.addTextChangedListener(inputChangeListener);
                        mEndInput.setOnFocusChangeListener(inputChangeListener);
                        mEndInput.setTag(R.id.literature_statistic_option_input_change_tag, inputChangeListener);
                    } else if (o instanceof OptionInputChangeListener) {
                        OptionInputChangeListener inputChangeListener = (OptionInputChangeListener) o;
                        inputChangeListener.bind(item);
                    }
                    // Same order as the start input: the listener is rebound before setText.
                    mEndInput.setText(item.getEndContent());
                }
            } else {
                // A null item gets an empty title and no options, since the option loop is
                // skipped.
                mTextTitle.setText("");
            }
        }


        /**
         * Builds one toggle chip with the button drawable removed, so the box is drawn only
         * through its background and text color resources. The checked-states map is stored as a
         * tag for the shared listener; the box starts checked only when the map holds true for its
         * exact text, a missing or false entry leaves it unchecked, and a null map leaves the
         * default state.
         */
        private static View createOption(Context context, String text, Map<String, Boolean> checkStatedMap) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.literature_statistic_option_text_color));
            checkBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.literature_statisitc_option_bg));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkBox.setButtonDrawable(null);
            checkBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkBox.setText(text);
            checkBox.setId(View.generateViewId());
            checkBox.setTag(R.id.literature_statistic_option_info_tag, checkStatedMap);
            if (checkStatedMap != null) {
                Boolean checkState = checkStatedMap.get(text);
                if (checkState != null && checkState) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
            // Attached after setChecked, so restoring the saved state does not write back into the
            // map.
            checkBox.setOnCheckedChangeListener(sOptionCheckChangedListener);
            return checkBox;
        }

    }

    private static class OptionCheckChangedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keys the map by the box's visible text, the same key createOption reads, so toggling
            // "X" on sets map["X"] to true. Boxes without a map tag are ignored.
            Object tag = buttonView.getTag(R.id.literature_statistic_option_info_tag);
            if (tag instanceof Map) {
                Map<String, Boolean> tagMap = (Map) tag;
                tagMap.put(buttonView.getText().toString(), isChecked);
            }
        }
    }

    /**
     * Each instance belongs to one EditText: mStart decides whether it writes the item's start or
     * end content, and mCurrentInfo is swapped by bind when the row is recycled.
     */
    private static class OptionInputChangeListener implements TextWatcher, View.OnFocusChangeListener {
        private StatisticInfo mCurrentInfo;
        private boolean mStart;

        public OptionInputChangeListener(StatisticInfo currentInfo, boolean start) {
            mCurrentInfo = currentInfo;
            mStart = start;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit stores the trimmed text, so " 12 " is saved as "12" and an emptied field
            // stores an empty string.
            String content = s.toString().trim();
            if (mCurrentInfo != null) {
                Log.d("SIA", "currentInfo: " + mCurrentInfo.getPrefix());
                if (mStart) {
                    mCurrentInfo.setStartContent(content);
                } else {
                    mCurrentInfo.setEndContent(content);
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // input失去焦点
            if (!hasFocus) {
                // Validation only warns: out-of-range text stays in the field and in the item.
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    StatisticInfo info = mCurrentInfo;
                    if (info != null) {
                        String prefix = info.getPrefix();
                        if ("publicationDate".equals(prefix)) {
                            // The upper bound is the current calendar year: in year Y, 999 or Y+1
                            // shows the toast while 1000 and Y pass. Text that is not an integer,
                            // such as "20a", is silently ignored.
                            int year = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
                            String content = textView.getText().toString().trim();
                            if (!content.isEmpty()) {
                                try {
                                    int parseInt = Integer.parseInt(content);
                                    if (parseInt < 1000 || parseInt > year) {
                                        Toast.makeText(v.getContext(), "请输入(1000-" + year + ")范围内的年份",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } catch (NumberFormatException e) {
                                    //ignore
                                } catch (Exception e) {
                                    //ignore
                                }
                            }
                        } else if ("affectoiScore".equals(prefix) || "affectoi".equals(prefix)) {
                            // Both the affectoiScore and affectoi prefixes get this numeric check;
                            // other prefixes, such as citation rows, get no check at all.
                            String content = textView.getText().toString().trim();
                            if (!content.isEmpty()) {
                                try {
                                    double parseInt = Double.parseDouble(content);
                                    // The bounds are inclusive, decimals allowed. 0 and 1000 pass,
                                    // 1001 triggers the message.
                                    if (parseInt < 0 || parseInt > 1000) {
                                        Toast.makeText(v.getContext(), "请输入(0-1000)范围内的影响因子", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (NumberFormatException e) {
                                    //ignore
                                } catch (Exception e) {
                                    //ignore
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Re-points this listener at a recycled row's new item; StatisticInfoHolder.bind calls it
         * before setting the input text.
         */
        public void bind(StatisticInfo item) {
            mCurrentInfo = item;
        }
    }

    /**
     * Items count as the same only when they are the same object; content changes are decided by
     * StatisticInfo.equals.
     */
    private static class DIFF_CALLBACK extends DiffUtil.ItemCallback<StatisticInfo> {
        @Override
        public boolean areItemsTheSame(@NonNull StatisticInfo oldItem, @NonNull StatisticInfo newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull StatisticInfo oldItem, @NonNull StatisticInfo newItem) {
            return oldItem.equals(newItem);
        }
    }

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder and the holder constructor to
     * pick the layout and the input ids.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_PUBLISH_DATE = 1;
    private static final int VIEW_TYPE_AFFECTOI = 2;
    private static final int VIEW_TYPE_CITATION = 3;
}
