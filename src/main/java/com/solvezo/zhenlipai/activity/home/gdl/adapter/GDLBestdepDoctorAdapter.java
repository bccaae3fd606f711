/*
 * Binds doctor entries (GDL) to rows showing avatar, name, job title, score, hospital, department,
 * what the doctor is good at, and a certification badge. Each text goes through setViewData, which
 * hides the view when its value is missing. This way a field absent for one doctor never shows
 * text left from a recycled row. setItems swaps the list without redrawing.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

public class GDLBestdepDoctorAdapter extends BaseAdapter {

    private final Context context;
    private List<GDL> list = new ArrayList<>();

    public GDLBestdepDoctorAdapter(Context context, List<GDL> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // Views are looked up once per inflated row and kept in the tag, so recycled rows only
        // rebind data.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.gdl_bestdep_doctor_item, arg2, false);

            holder.image_iv = (CircleHeadView) view.findViewById(R.id.headIv);
            holder.certifition_yes = (ImageView) view.findViewById(R.id.certifition_yes);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.jobtitle_tv = (TextView) view.findViewById(R.id.jobtitle_tv);
            holder.score_tv = (TextView) view.findViewById(R.id.score_tv);
            holder.hosname_tv = (TextView) view.findViewById(R.id.hospital_tv);
            holder.dep_tv = (TextView) view.findViewById(R.id.dep_tv);
            holder.goodat_tv = (TextView) view.findViewById(R.id.skilful_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final GDL gdl = list.get(position);

        GlideUtils.display(context,holder.image_iv,gdl.getAvatar(),R.drawable.gdl_default_avatar);
        setViewData(holder.name_tv,gdl.getName());
        setViewData(holder.jobtitle_tv,gdl.getJobTitle());
        // The suffix means this text is never empty or exactly "null". The score view therefore
        // always shows, even when the score comes back as null, since the text then becomes
        // "null分".
        setViewData(holder.score_tv,gdl.getScore()+"分");
        setViewData(holder.hosname_tv,gdl.getHospital());
        // getDepartment() must be non-null here, because its name is read without a check.
        setViewData(holder.dep_tv,gdl.getDepartment().getDepartmentName());
        // The prefix is added only when getGoodAt() has text, so a blank value hides this view.
        String goodAt = gdl.getGoodAt();
        setViewData(holder.goodat_tv, goodAt == null || goodAt.equals("") || goodAt.equals("null") ? null : "擅长："+goodAt);

        // The badge shows only for attestation status 2. Any other value hides it, which also
        // clears the badge on a recycled row.
        if (gdl.getAttesStatus() == 2) {
            holder.certifition_yes.setVisibility(View.VISIBLE);
        } else {
            holder.certifition_yes.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Treats null, "" and the literal text "null" as missing and hides the view with GONE, so it
     * takes no space. Otherwise it sets the text and makes the view visible again, since a
     * recycled row may have been hidden.
     */
    private void setViewData(TextView view,String data){
        if (data != null && !data.equals("") && !data.equals("null")){
            view.setText(data);
            view.setVisibility(View.VISIBLE);
        }else {
           view.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        private CircleHeadView image_iv;
        private TextView name_tv;
        private TextView jobtitle_tv;
        private TextView score_tv;
        private TextView hosname_tv;
        private TextView dep_tv;
        private TextView goodat_tv;
        private ImageView certifition_yes;
    }

    /**
     * Replaces the backing list only; call notifyDataSetChanged afterwards for the rows to change.
     */
    public void setItems(List<GDL> list){
        this.list = list;
    }
}
