/*
 * Binds a list of PracHospital entries into ranking rows and opens a detail screen when a row is
 * tapped. The opertype given at construction drives three choices in getView. It picks whether the
 * rank label comes from the hospital's own rank number (types 1 and 2) or from the list position.
 * It picks which text fields and divider lines show (types 1 and 3 versus the rest). It picks
 * which detail activity and request code a tap launches. searchFlag then swaps the rank label for
 * the hospital icon, and the context must be an Activity because taps start activities for result
 * through it.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitalDetial1Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitalDetial3Activity;

import java.util.ArrayList;
import java.util.List;

public class RankingListMainChildAdapter extends BaseAdapter {

    private final Context context;
    private List<PracHospital> list = new ArrayList<PracHospital>();
    private final boolean searchFlag;
    /**
     * Mode code: type 2 gets rank numbers, the city layout and Detial3 with request code 3, type 3
     * gets position ranks, the level layout and Detial1 with code 4, and any unlisted value falls
     * into the else branches (position ranks, city layout, Detial3 with code 3).
     */
    private final int opertype;
    private String depName;

    public RankingListMainChildAdapter(int opertype, String depName, boolean searchFlag, Context context, List<PracHospital> list) {
        this.searchFlag = searchFlag;
        this.context = context;
        this.list = list;
        this.opertype = opertype;
        this.depName = depName;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the ListView asks again for
     * the count and rebinds its visible rows.
     */
    public void setItems(List<PracHospital> list) {
        this.list = list;
        this.notifyDataSetChanged();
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
        ViewHolder holder = null;
        // Views are inflated and looked up once, then cached in the tag; a recycled row comes back
        // with the previous row's state, which is why each branch below sets text and visibility
        // on every field it uses.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_hoslist_item, null);
            holder.all_layout = (LinearLayout) convertView.findViewById(R.id.all_layout);
            holder.hospital_iv = (ImageView) convertView.findViewById(R.id.hospital_iv);
            holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.hosname_tv = (TextView) convertView.findViewById(R.id.hospitalname_tv);
            holder.city_orlevel_tv = (TextView) convertView.findViewById(R.id.city_orlevel_tv);
            holder.support_tv = (TextView) convertView.findViewById(R.id.support_tv);
            holder.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            holder.ratingbar_tv = (TextView) convertView.findViewById(R.id.ratingbar_tv);
            holder.line2 = convertView.findViewById(R.id.line2);
            holder.line3 = convertView.findViewById(R.id.line3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PracHospital hospital = list.get(position);
        //设置名次及其颜色
        if (opertype == 1 || opertype == 2) {
            // The rank text is the rank number turned into a string; for example rank 2 shows "2"
            // in the second highlight color, and rank 7 shows "7" in the default color.
            setViewData(holder.rank_tv, "" + hospital.getRankNum());
            if (hospital.getRankNum() == 1) {
                holder.rank_tv.setTextColor(0xffe94040);
            } else if (hospital.getRankNum() == 2) {
                holder.rank_tv.setTextColor(0xffe8892d);
            } else if (hospital.getRankNum() == 3) {
                holder.rank_tv.setTextColor(0xffeebe16);
            } else {
                holder.rank_tv.setTextColor(0xff1d1d1d);
            }
        } else {
            // Other modes number rows by list position, so position 0 shows "1" in the first
            // highlight color and position 3 shows "4" in the default color.
            setViewData(holder.rank_tv, "" + (position + 1));
            if (position == 0) {
                holder.rank_tv.setTextColor(0xffe94040);
            } else if (position == 1) {
                holder.rank_tv.setTextColor(0xffe8892d);
            } else if (position == 2) {
                holder.rank_tv.setTextColor(0xffeebe16);
            } else {
                holder.rank_tv.setTextColor(0xff1d1d1d);
            }
        }

        // Types 1 and 3 show the level and a score suffix, hide both dividers, and pass "" for
        // score and stars, which setViewData turns into hidden views; the other types show city,
        // supporter count, score and star level with the dividers visible.
        if (opertype == 1 || opertype == 3) {
            setViewData(holder.hosname_tv, hospital.getHospitalName());
            setViewData(holder.city_orlevel_tv, hospital.getDataLevel());
            setViewData(holder.support_tv, hospital.getHotSource() + "分");
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
            setViewData(holder.score_tv, "");
            setViewData(holder.ratingbar_tv, "");
            holder.hospital_iv.setImageResource(R.drawable.gdl_bestdep_hospital);
        } else {
            setViewData(holder.hosname_tv, hospital.getHospitalName());
            setViewData(holder.city_orlevel_tv, hospital.getCityName());
            setViewData(holder.support_tv, hospital.getHotSource() + "人支持");
            setViewData(holder.score_tv, hospital.getDataScore() + "分");
            setViewData(holder.ratingbar_tv, hospital.getStarLevel() + "星");
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
            holder.hospital_iv.setImageResource(R.drawable.rankinglist_search_hosschoole);
        }
        // A new listener is set on each bind so a recycled row opens the hospital it now shows;
        // the distinct request codes 1, 4 and 3 let the host's onActivityResult tell the sources
        // apart.
        holder.all_layout.setOnClickListener(v -> {
            if (opertype == 1) {
                Intent intent = new Intent(context, RankHospitalDetial1Activity.class);
                intent.putExtra("hospital", hospital);
                ((Activity) context).startActivityForResult(intent, 1);
            } else if (opertype == 3) {
                Intent intent = new Intent(context, RankHospitalDetial1Activity.class);
                intent.putExtra("hospital", hospital);
                ((Activity) context).startActivityForResult(intent, 4);
            } else {
                Intent intent = new Intent(context, RankHospitalDetial3Activity.class);
                intent.putExtra("hospital", hospital);
                ((Activity) context).startActivityForResult(intent, 3);
            }
        });

        // Runs after setViewData, so in search mode the rank label is hidden even when it holds
        // text, and outside search mode it is shown again after a recycled row had hidden it.
        if (searchFlag) {
            holder.rank_tv.setVisibility(View.GONE);
            holder.hospital_iv.setVisibility(View.VISIBLE);

        } else {
            holder.rank_tv.setVisibility(View.VISIBLE);
            holder.hospital_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Hides the view for null, "" or the literal "null" (what string concatenation of a null value
     * yields); otherwise it sets the text and makes the view visible again, which a recycled row
     * needs after being hidden.
     */
    private void setViewData(TextView mTextView, String data) {

        if (data == null || data.equals("") || data.equals("null")) {
            mTextView.setVisibility(View.GONE);
            return;
        }
        mTextView.setText(data);
        mTextView.setVisibility(View.VISIBLE);
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    /**
     * Cached child views of one inflated row, stored as the row's tag.
     */
    class ViewHolder {
        private LinearLayout all_layout;
        private ImageView hospital_iv;
        private TextView rank_tv;
        private TextView hosname_tv;
        private TextView city_orlevel_tv;
        private TextView support_tv;
        private TextView score_tv;
        private TextView ratingbar_tv;
        private View line2, line3;

    }

}
