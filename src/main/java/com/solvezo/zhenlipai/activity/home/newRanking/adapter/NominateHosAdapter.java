/*
 * Lets the user fill a numbered list of hospital nominations by typing a search term in each row
 * and picking a result from a drop-down. Typing in a focused row starts a background hospital
 * query through loadData. The results fill hoslist and the parallel nameList, and showSpinWindow
 * anchors the popup under that row, remembering the row in cPos and cEditText. Picking an item
 * writes the hospital id into the caller's mDatas list at that row, shows the name, and records it
 * in etContent, which getView uses to restore text on recycled rows. Rows listed in nullPos get a
 * red border until they are filled.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NominateHosAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds the latest search results. nameList keeps their names in the same order, so a popup
     * index is also an index into this list.
     */
    private List<All3LevelHospital> hoslist = new ArrayList<>();
    private final LayoutInflater inflater;
    private final List<String> mDatas;
    private final SpinerPopWindow mSpinerPopWindow;
    /**
     * Row whose EditText the popup is attached to, or -1 when no row is waiting for a pick.
     * showSpinWindow sets it and a successful pick resets it.
     */
    private int cPos = -1;
    private EditText cEditText;
    private final List<String> nameList = new ArrayList<>();
    /**
     * Positions of the rows to mark with a red border, stored as decimal strings and compared
     * against "" + position.
     */
    private List<String> nullPos = new ArrayList<>();

    public NominateHosAdapter(final Context context, final List<String> mlist) {
        this.context = context;
        this.mDatas = mlist;
        inflater = LayoutInflater.from(context);
        mSpinerPopWindow = new SpinerPopWindow(context, R.layout.rankinglist_nominate1_spiner_layout, R.layout.rankinglist_nominate1_spiner_item);

        mSpinerPopWindow.refreshData(nameList, 0);
        // hosPos is the clicked index in nameList, which matches the same index in hoslist.
        mSpinerPopWindow.setItemListener(hosPos -> {
            Log.i("mSpinerPopWindow--", "onItemClick___1");
            // A hospital already held by another row is rejected. For example, with mDatas ["12",
            // "", ""], cPos 2 and id 12, indexOf returns 0 rather than 2, so the row is cleared.
            // Picking the same hospital again for its own row passes.
            if (mDatas.contains(String.valueOf(hoslist.get(hosPos).getHospitalId()))) {
                if (cPos != mDatas.indexOf(String.valueOf(hoslist.get(hosPos).getHospitalId()))) {
                    Toast.makeText(context, "医院不能重复，请重新选择", Toast.LENGTH_SHORT).show();
                    cEditText.setText("");
                    // etContent is updated after setText so that getView restores the cleared text
                    // rather than the earlier search term.
                    etContent.put((Integer) cEditText.getTag(), cEditText.getText().toString());
                    return;
                }
            }
            if (cPos != -1) {
                // mDatas is the caller's list, so the chosen id is written into it directly.
                mDatas.set(cPos, String.valueOf(hoslist.get(hosPos).getHospitalId()));
            }
            // hosPos is set before setText because setText fires the watcher. The watcher then
            // finds the text equal to the picked name and does not start another search.
            this.hosPos = hosPos;
            cEditText.setText(hoslist.get(hosPos).getHospitalName());
            etContent.put((Integer) cEditText.getTag(), cEditText.getText().toString());
            // Removes the red border once a flagged row gets a hospital.
            if (nullPos.contains("" + cPos)) {
                cEditText.setBackgroundResource(R.drawable.rankinglist_nominate1_edit_bg);
            }
            cPos = -1;

        });

    }

    /**
     * Text shown in each row, keyed by position, so recycled views show the text of the row they
     * now hold.
     */
    private final HashMap<Integer, String> etContent = new HashMap<>();

    /**
     * Replaces the flagged positions and redraws, so getView applies or clears the red borders.
     */
    public void setNullPos(List<String> nullPos) {
        this.nullPos = nullPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.newrank_nominatehos_item, null);

            holder.index_tv = (TextView) view.findViewById(R.id.index_tv);
            holder.editText = (EditText) view.findViewById(R.id.edit);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder testHolder = holder;
        // Views are reused, so the position tag tells the watcher and the popup listener which row
        // this EditText currently shows.
        holder.editText.setTag(position);
        holder.index_tv.setText(String.valueOf(position + 1));
        if (nullPos.contains("" + (position))) {
            holder.editText.setBackgroundResource(R.drawable.bg_red_biankuang_);
        } else {
            holder.editText.setBackgroundResource(R.drawable.rankinglist_nominate1_edit_bg);
        }
        // The watcher is attached on first focus and then stays on the view after focus is lost.
        // The null check on testHolder.watcher keeps it from being added twice.
        holder.editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && testHolder.watcher == null) {
                testHolder.watcher = new MyTextWatcher(testHolder);
                testHolder.editText.addTextChangedListener(testHolder.watcher);
            }
        });
        // Restoring text here fires the watcher if it is attached, but onTextChanged returns early
        // because the text equals the stored value.
        if (!CheckUtils.isEmptyOrNull(etContent.get(holder.editText.getTag()))) {
            holder.editText.setText(etContent.get(holder.editText.getTag()));
        } else {
            holder.editText.setText("");
        }

        return view;
    }

    private class ViewHolder {
        private TextView index_tv;
        private EditText editText;
        private MyTextWatcher watcher;
    }

    private class MyTextWatcher implements TextWatcher {

        private final ViewHolder mHolder;

        private MyTextWatcher(ViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Skips text that matches what is stored for this row, such as text that getView set
            // back.
            if (etContent.get(mHolder.editText.getTag()) != null) {
                if (mHolder.editText.getText().toString().trim().equals(etContent.get(mHolder.editText.getTag()))) {
                    return;
                }
            }
            final int j = (int) mHolder.editText.getTag();

            final String editText = mHolder.editText.getText().toString().trim();
            // Name of the last picked hospital, or "" when there are no results or hosPos is out
            // of range.
            final String lastStr = (hoslist.size() > 0 && hosPos < hoslist.size()) ? hoslist.get(hosPos).getHospitalName() : "";
            // A search starts only for non-empty text that differs from the last picked name, and
            // only when the change begins at offset 0. The keyboard is closed first.
            if (start == 0 && !lastStr.equals(editText) && !editText.equals("")) {
                SoftInputManage.close(context, mHolder.editText);
                loadData(editText, mHolder.editText, j);
            }
            Log.i("onTextChanged--s", s.toString());
            Log.i("onTextChanged--start", start + "");
            Log.i("onTextChanged--before", before + "");
            Log.i("onTextChanged--count", count + "");
            Log.i("onTextChanged-searchStr", editText);
            Log.i("onTextChanged-lastStr", lastStr);

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Index into hoslist of the last picked hospital, starting at 0.
     */
    private int hosPos;

    /**
     * Queries on a background thread, then updates on the UI thread. If the query throws, hoslist
     * keeps its previous results and nothing is updated or shown. Nothing is shown when context
     * is not an Activity or the Activity is finishing.
     */
    private void loadData(final String searchStr, final EditText editText, final int position) {
        new Thread(() -> {
            List<All3LevelHospital> result = null;
            try {
                result = GDLHospitalBusinessImpl.getInstance(context).queryHospitalData(searchStr);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The result is copied into a final local so the UI-thread lambda can use it.
                final List<All3LevelHospital> found = result;
                if (found != null && context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            hoslist = found;
                            getPopupWindowData();
                            mSpinerPopWindow.refreshData(nameList, 0);
                            if (hoslist.size() > 0) {
                                // The popup opens 300 ms later, and any exception while showing it
                                // is dropped.
                                new Handler().postDelayed(() -> {
                                    try {
                                        showSpinWindow(editText, position);
                                    } catch (Exception ignored) {
                                    }
                                }, 300);
                            } else {
                                Toast.makeText(context, "没有搜到相关医院，换个词试试！", Toast.LENGTH_SHORT).show();
                                editText.setText("");
                                // Stores the cleared text so that a recycled row does not bring
                                // back the failed search term.
                                etContent.put((Integer) editText.getTag(), editText.getText().toString());
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private void showSpinWindow(EditText editText, int position) {

        try {
            int screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            mSpinerPopWindow.setWidth(editText.getWidth());
            // The popup uses 38dp per item but at most a third of the screen. For example, with 2x
            // density and a 1920px screen the cap is 640px: 5 items give 380px, while 10 items
            // would give 760px, so 640 is used.
            if (nameList.size() * DensityUtil.dip2px(context, 38) < screenHeight / 3) {
                mSpinerPopWindow.setHeight(nameList.size() * DensityUtil.dip2px(context, 38));
            } else {
                mSpinerPopWindow.setHeight(screenHeight / 3);
            }
            mSpinerPopWindow.showAsDropDown(editText);
            // cEditText and cPos are set only after showAsDropDown returns, so a failed show
            // leaves no row waiting for a pick.
            cEditText = editText;
            cPos = position;
        } catch (Exception ignored) {

        }
    }

    /**
     * Clears and refills nameList from hoslist in the same order, so popup indexes line up with
     * hoslist.
     */
    private void getPopupWindowData() {
        nameList.clear();
        for (All3LevelHospital hospital : hoslist) {
            nameList.add(hospital.getHospitalName());
        }
    }
}
