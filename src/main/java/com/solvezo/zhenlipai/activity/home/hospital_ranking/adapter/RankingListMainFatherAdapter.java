/*
 * Builds the ranking home screen, where each RanklistMainBean1 becomes a section with a bold
 * title, an embedded ExpandFullListView of child rows and a "more" link. dataType chooses both the
 * child adapter and the full-list screen. Type -1 uses RankHospitalList4adapter over department
 * children and hides "more". Type 0 uses RankingListMainChildAdapter in mode 1 and links to list
 * 1, type 1 uses RankingListMainChildpracAdapter and links to list 2, and type 2 uses
 * RankingListMainChildAdapter in mode 2 and links to list 3. The child adapters get searchFlag
 * false, so they show rank numbers, and they get this context, which they cast to Activity on
 * taps.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist1Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist2Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist3Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean1;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class RankingListMainFatherAdapter extends BaseAdapter {

    private final Context context;
    private List<RanklistMainBean1> list = new ArrayList<RanklistMainBean1>();
    /**
     * token and userid are only forwarded to the department adapter used for dataType -1.
     */
    private final String token;
    private final int userid;

    public RankingListMainFatherAdapter(int userid, String token, Context context, List<RanklistMainBean1> list) {
        this.context = context;
        this.list = list;
        this.userid = userid;
        this.token = token;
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
        // The title, embedded list and "more" views are looked up once per inflated row and reused
        // from the tag on recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_main_title_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.mExpandFullListView = (ExpandFullListView) convertView.findViewById(R.id.mylistview);
            holder.more = (TextView) convertView.findViewById(R.id.more);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RanklistMainBean1 bean1 = list.get(position);
        holder.title.setText(bean1.getTitle());
        // Bolds the title by drawing a synthetic bold through its paint, set again on each bind.
        holder.title.getPaint().setFakeBoldText(true);

        // Title taps for types 0 and 1 also pass isNominatedSuccess true, which the "more" links
        // leave out; type 2 omits that extra, and type -1 or other values do nothing on tap.
        holder.title.setOnClickListener(v -> {
            switch (bean1.getDataType()) {
                case 0:
                    Intent intent = new Intent(context, RankHospitallist1Activity.class);
                    intent.putExtra("isNominatedSuccess", true);
                    intent.putExtra("tipsUrl", bean1.getTips());
                    intent.putExtra("ranklist_title", bean1.getTitle());
                    context.startActivity(intent);
                    break;
                case 1:
                    Intent intent2 = new Intent(context, RankHospitallist2Activity.class);
                    intent2.putExtra("isNominatedSuccess", true);
                    intent2.putExtra("tipsUrl", bean1.getTips());
                    intent2.putExtra("ranklist_title", bean1.getTitle());
                    context.startActivity(intent2);
                    break;
                case 2:
                    Intent intent3 = new Intent(context, RankHospitallist3Activity.class);
                    intent3.putExtra("tipsUrl", bean1.getTips());
                    intent3.putExtra("ranklist_title", bean1.getTitle());
                    context.startActivity(intent3);
                    break;
                default:
                    break;
            }
        });
        //根据dataType设置子列表
        switch (bean1.getDataType()) {
            case -1:
                // Department children come from getListchild_dep rather than getListchild, and
                // this section has no "more" link.
                holder.mExpandFullListView.setAdapter(new RankHospitalList4adapter(userid, token, context, bean1.getListchild_dep()));
                holder.more.setVisibility(View.GONE);
                break;
            case 0:
                // Mode 1 shows each hospital's own rank number with the level layout, and taps
                // open Detial1 with request code 1.
                holder.mExpandFullListView.setAdapter(new RankingListMainChildAdapter(1, "", false, context, bean1.getListchild()));
                holder.more.setVisibility(View.VISIBLE);
                holder.more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, RankHospitallist1Activity.class);
                    intent.putExtra("tipsUrl", bean1.getTips());
                    intent.putExtra("ranklist_title", bean1.getTitle());
                    context.startActivity(intent);
                });

                break;
            //进修
            case 1:
                // Rows here open PracHospitalDetialActivity with request code 2 when tapped.
                holder.mExpandFullListView.setAdapter(new RankingListMainChildpracAdapter(false, context, bean1.getListchild()));
                holder.more.setVisibility(View.VISIBLE);
                holder.more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, RankHospitallist2Activity.class);
                    intent.putExtra("tipsUrl", bean1.getTips());
                    intent.putExtra("ranklist_title", bean1.getTitle());
                    context.startActivity(intent);
                });

                break;
            case 2:
                // Mode 2 shows rank numbers with the city, score and star layout, and taps open
                // Detial3 with request code 3.
                holder.mExpandFullListView.setAdapter(new RankingListMainChildAdapter(2, "", false, context, bean1.getListchild()));
                holder.more.setVisibility(View.VISIBLE);
                holder.more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, RankHospitallist3Activity.class);
                    intent.putExtra("tipsUrl", bean1.getTips());
                    intent.putExtra("ranklist_title", bean1.getTitle());
                    context.startActivity(intent);
                });
                break;

            default:
                break;
        }


        return convertView;
    }

    class ViewHolder {
        private TextView title;
        private ExpandFullListView mExpandFullListView;
        private TextView more;
    }

    /**
     * Only swaps the list reference; the ListView refreshes once notifyDataSetChanged is called.
     */
    public void setItems(List<RanklistMainBean1> list) {
        this.list = list;
    }
}
