/*
 * Edits a list of GraduateAcademyInfo entries, one row each, with a degree label, a school name
 * field backed by a remote school search, a major field and a graduation date picker. One set of
 * "current row" state is shared by all rows: cPos records which entry a popup pick, major edit or
 * date pick writes to, and popup and date picks reset it to -1. Typing in a school field runs
 * querySchoolData on a worker thread, fills nameList on the UI thread and shows SpinerPopWindow.
 * Picking a name writes the name and its id back into the entry. The binding flag silences the
 * text watchers while getView writes field text.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DateUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.DatePickerDialog;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GraduateAcademyInfo;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.List;

public class EducationBackgroundAdapter extends BaseAdapter {
    private List<GraduateAcademyInfo> eduList;
    private Context context;

    private Handler handler;

    private Dialog dateDialog;
    private List<String> nameList = new ArrayList<>();
    private SpinerPopWindow mSpinerPopWindow;

    /**
     * Results of the latest school search. It is replaced from the worker thread in loadData and
     * read on the UI thread for popup names and id lookup.
     */
    private List<All3LevelHospital> schoollist = new ArrayList<>();

    /**
     * lastStr holds the last name picked from the popup and lastId its matching id.
     */
    private String lastId = "";
    private String lastStr = "";
    private String lastMaj = "";
    private EditText cEditText;
    /**
     * Index of the entry that the next popup pick, major edit or date pick writes to; -1 means
     * none.
     */
    private int cPos = -1;
    private TextView cText;
    /**
     * True only while getView sets field text, so watchers left on recycled views ignore those
     * programmatic changes.
     */
    private boolean binding;

    public EducationBackgroundAdapter(final Context context, List<GraduateAcademyInfo> eduList) {
        this.context = context;
        this.eduList = eduList;
        mSpinerPopWindow = new SpinerPopWindow(context, R.layout.rankinglist_nominate1_spiner_layout, R.layout.rankinglist_nominate1_spiner_item);
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow.setItemListener(position -> {
            // lastStr is set before setText so the name watcher sees text equal to lastStr and
            // does not start another search.
            lastStr = nameList.get(position);
            cEditText.setText(nameList.get(position));

            // The id is found by matching the picked name against schoollist, and the first match
            // wins. With no match, lastId keeps its earlier value.
            for(int i = 0; i < schoollist.size(); i++){
                if(lastStr.equals(schoollist.get(i).getHospitalName())){
                    lastId = schoollist.get(i).getHospitalId();
                    break;
                }
            }
            if(cPos != -1){
                eduList.get(cPos).setSchoolid(lastId);
                eduList.get(cPos).setSchoolname(lastStr);
            }
            cPos = -1;
        });
    }

    public void setList(List<GraduateAcademyInfo> eduList){
        this.eduList = eduList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return eduList.size();
    }

    @Override
    public Object getItem(int position) {
        return eduList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.education_item,
                    null);
            holder.tv_ed = (TextView) convertView.findViewById(R.id.tv_ed);
            holder.et_junior_college_name = (EditText) convertView.findViewById(R.id.et_junior_college_name);
            holder.et_junior_college_zhuanye = (EditText) convertView.findViewById(R.id.et_junior_college_zhuanye);
            holder.choose_junior_college_time = (TextView) convertView.findViewById(R.id.choose_junior_college_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GraduateAcademyInfo info = eduList.get(position);
        // Codes 0 to 3 map to 大专, 本科, 硕士 and 博士; any other code leaves the label unchanged.
        switch (info.getEducation()){
            case 0:
                holder.tv_ed.setText("大专");
                break;
            case 1:
                holder.tv_ed.setText("本科");
                break;
            case 2:
                holder.tv_ed.setText("硕士");
                break;
            case 3:
                holder.tv_ed.setText("博士");
                break;
        }

        // Without binding set, these setText calls would reach watchers attached earlier to this
        // recycled view and could start a search or overwrite an entry's major.
        binding = true;
        holder.et_junior_college_name.setText(info.getSchoolname());
        binding = false;

        // Gaining focus records this row as the target and adds the watcher once per view.
        holder.et_junior_college_name.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus){
                cPos = position;
                // The name watcher is stored in the holder, so a recycled row keeps a single name
                // watcher. It reads the holder's field rather than a position.
                if(holder.nameWatcher == null){
                    holder.nameWatcher = new MyTextWatcher(holder);
                    holder.et_junior_college_name.addTextChangedListener(holder.nameWatcher);
                }
            }
        });

        binding = true;
        holder.et_junior_college_zhuanye.setText(info.getMajor());
        binding = false;
        holder.et_junior_college_zhuanye.setOnFocusChangeListener((view, hasFocus) -> {
            // Focus sets cPos, so later edits to this field are written to this row's entry.
            if(hasFocus){
                cPos = position;
                holder.et_junior_college_zhuanye.addTextChangedListener(new SecondTextWatcher(holder));
            }
        });

        holder.choose_junior_college_time.setText(info.getGraduatetime());

        holder.choose_junior_college_time.setOnClickListener(view -> {
            cPos = position;
            cText = holder.choose_junior_college_time;
            // Opens the picker preset to today; the picked date goes to cText and to entry cPos.
            showDateDialog(DateUtil.getDateForString(DateUtil.getToday()));
        });

        return convertView;
    }

    @SuppressLint("NewApi")
    private void loadData(final String searchStr, final EditText editText){
        // The query runs off the main thread. A failure leaves an empty result list, which leads
        // to the no-result branch.
        new Thread(() -> {
            try{
                schoollist = GDLHospitalBusinessImpl.getInstance(context).querySchoolData(searchStr);
            }catch (Exception e){
                e.printStackTrace();
                schoollist = new ArrayList<>();
            }finally {
                // Results are shown only when the context is an Activity that is not finishing;
                // otherwise the search ends silently.
                if (context != null && context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(() -> {
                            if(schoollist.size() > 0){
                                getPopupWindowData();

                                // The popup opens 300 ms later through a Handler on the UI thread.
                                new Handler().postDelayed(() -> showSpinWindow(editText), 300);
                            }else{
                                Toast.makeText(context, "没有搜到相关医院，换个词试试！", Toast.LENGTH_SHORT).show();
                                // Clearing the text gives the watcher an empty search string, so
                                // no new search follows.
                                editText.setText("");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 获取PopupWindow 数据
     */
    private void getPopupWindowData() {
        nameList.clear();
        for (All3LevelHospital areaInfo : schoollist) {
            nameList.add(areaInfo.getHospitalName());
        }
    }

    private void showSpinWindow(EditText editText) {
        try {
            int heightPixels = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();

            // 弹框宽度与编辑框一致，高度最多为屏幕的三分之一
            mSpinerPopWindow.setWidth(editText.getWidth());
            // Popup height is 38dp per name, capped at a third of the screen height. If 38dp
            // converts to 114px on a 1920px-high screen, 5 names give 570px, under the 640px cap,
            // while 10 names give 1140px and are cut to 640px.
            if(nameList.size() * ConverterUtils.dip2px(context, 38) < (heightPixels / 3)){
                mSpinerPopWindow.setHeight(nameList.size() * ConverterUtils.dip2px(context, 38));
            }else{
                mSpinerPopWindow.setHeight(heightPixels / 3);
            }

            mSpinerPopWindow.showAsDropDown(editText);
            // Remembered so the item listener knows which field receives the picked name.
            cEditText = editText;

        } catch (Exception e){
        }
    }

    private void showDateDialog(List<Integer> dateTemp) {
        // The picker is limited to years 1900 through 2050 and preset from dateTemp, with each of
        // year, month and day passed minus one.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int[] dateTemp) {
                // Month and day below 10 get a leading zero, so [2021, 3, 7] becomes "2021-03-07";
                // the same text is stored in entry cPos.
                cText.setText(dateTemp[0] + "-" + (dateTemp[1] > 9? dateTemp[1] : "0" + dateTemp[1]) + "-" + (dateTemp[2] > 9? dateTemp[2] : "0" + dateTemp[2]));
                if(cPos != -1){
                    eduList.get(cPos).setGraduatetime(dateTemp[0] + "-" + (dateTemp[1] > 9? dateTemp[1] : "0" + dateTemp[1]) + "-" + (dateTemp[2] > 9? dateTemp[2] : "0" + dateTemp[2]));
                }

                cPos = -1;
            }

            public void onCancel() {
                dateDialog.dismiss();
            }
        }).setMinYear(1900)
                .setMaxYear(2050)
                .setSelectYear(dateTemp.get(0) - 1)
                .setSelectMonth(dateTemp.get(1) - 1)
                .setSelectDay(dateTemp.get(2) - 1) ;
        // Upper bounds are year 2050 and today's month and day.
        builder.setMaxYear(2050);
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));

        // dateDialog is kept so onCancel can dismiss it.
        dateDialog = builder.create();
        dateDialog.show();
    }

    class ViewHolder{
        TextView tv_ed;
        EditText et_junior_college_name;
        EditText et_junior_college_zhuanye;
        TextView choose_junior_college_time;
        MyTextWatcher nameWatcher;
    }

    private class MyTextWatcher implements TextWatcher {

        private ViewHolder mHolder;

        private MyTextWatcher(ViewHolder mHolder) {

            this.mHolder = mHolder;
        }

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,

                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,

                                  int count) {


            // The search uses the whole trimmed field, not just the changed part.
            String searchName = mHolder.et_junior_college_name.getText().toString().trim();
            // A search starts only outside binding, when the change begins at offset 0, and when
            // the text is non-empty and differs from the last picked name. Typing a character into
            // an empty field (start 0) searches, but typing a second character (start 1) does not.
            if(!binding && start == 0 && !lastStr.equals(searchName) && !searchName.equals("")){
                SoftInputManage.close(context, mHolder.et_junior_college_name);
                loadData(searchName, mHolder.et_junior_college_name);
            }
        }
    }

    private class SecondTextWatcher implements TextWatcher {

        private ViewHolder mHolder;

        private SecondTextWatcher(ViewHolder mHolder) {

            this.mHolder = mHolder;
        }

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,

                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,

                                  int count) {

            String searchMaj = mHolder.et_junior_college_zhuanye.getText().toString().trim();
            // Every change made outside row binding writes the trimmed major into the recorded row's entry.
            if(!binding && cPos != -1){
                eduList.get(cPos).setMajor(searchMaj);
            }
        }
    }
}
