/*
 * Lists patient case rows with avatar, name, diagnosis, time, age, gender icon and a status.
 * getView reuses rows through ViewHolder, then fills each field from a PatientBean. It applies
 * fallbacks for diagnosis and age, shortens long names and picks the gender icon. The status area
 * always shows the status name as text, with the button form hidden. setMyList replaces the
 * backing list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class GrtCaseListAdapter extends BaseAdapter {
    private Context context;
    private List<PatientBean> list = new ArrayList<>();
    private Handler handler;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private String acid="";

    public GrtCaseListAdapter(Context context, List<PatientBean> list, String acid,Handler handler) {
        this.context = context;
        this.list = list;
        this.acid = acid;
        this.handler = handler;
    }

    public void setMyList(List<PatientBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root layout params in patient_case_list_item are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_case_list_item, null);
            viewHolder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            viewHolder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            viewHolder.tv_nuload = (TextView) convertView.findViewById(R.id.tv_nuload);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.diagnosis_tv = (TextView) convertView.findViewById(R.id.diagnosis_tv);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex_iv);

            viewHolder.age = (TextView) convertView.findViewById(R.id.age);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_status_btn = (TextView) convertView.findViewById(R.id.tv_status_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PatientBean bean = list.get(position);

        // Loads the avatar through GlideUtils, with the default contact drawable as fallback.
        GlideUtils.display(context, viewHolder.headView, bean.getPatImg(), R.drawable.ic_circle_contact_default);

        // Names longer than 11 characters are cut to 11 plus "...". A 13-character name shows its
        // first 11 characters and the dots, while an 11-character name shows whole.
        if (bean.getPatientName().length() > 11)
            viewHolder.name.setText(bean.getPatientName().substring(0, 11) + "...");
        else
            viewHolder.name.setText(bean.getPatientName());

        // Advice takes priority; the tumour kind is shown only when advice is the empty string.
        // getAdvise() must not be null here.
        if (bean.getAdvise().equals(""))
            CheckUtils.setTextViewData(viewHolder.diagnosis_tv, bean.getTumourKind());
        else
            CheckUtils.setTextViewData(viewHolder.diagnosis_tv, bean.getAdvise());

        CheckUtils.setTextViewData(viewHolder.time, bean.getGetItTime());

        // An empty age clears the field instead of showing a bare 岁. Otherwise an age of 45 shows
        // as 45岁.
        if (bean.getPatAge().equals(""))
            viewHolder.age.setText("");
        else
            viewHolder.age.setText(bean.getPatAge() + "岁");
        // The icon is made visible again first, because a recycled row may have hidden it for a
        // previous patient with no matching gender.
        viewHolder.sex.setVisibility(View.VISIBLE);
        // Only the exact strings 男 and 女 get an icon, case_sex_1 and case_sex_0 respectively; any
        // other value hides it. A null gender throws NullPointerException, because switching on a
        // null String does.
        switch (bean.getGender()) {
            case "男":
                viewHolder.sex.setImageResource(R.drawable.case_sex_1);
                break;
            case "女":
                viewHolder.sex.setImageResource(R.drawable.case_sex_0);
                break;
            default:
                viewHolder.sex.setVisibility(View.GONE);
                break;
        }
        // Both status views are set on every bind, so a recycled row never keeps the button form.
        viewHolder.tv_status.setVisibility(View.VISIBLE);
        viewHolder.tv_status_btn.setVisibility(View.GONE);
        viewHolder.tv_status.setText(bean.getStatusName());

        return convertView;
    }

    class ViewHolder {
        private RelativeLayout allLayout;
        private ImageView headView;
        private TextView tv_nuload;
        private TextView diagnosis_tv;
        private TextView name;
        private ImageView sex;
        private TextView age;
        private TextView time;
        private TextView tv_status;
        private TextView tv_status_btn;
    }
}
