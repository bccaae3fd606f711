/*
 * Accordion list of sub-departments, where each row has a name header and, when expanded, a
 * YituTagView of its diseases. Expansion is tracked by one shared index, openindex, so a single
 * row is open at a time. A header tap updates that index and calls notifyDataSetChanged, and the
 * next bind pass shows or hides each row's tag view. On first load with exactly one department
 * (dataSize set to 1 through setDataSize), that row opens automatically. Tag taps open
 * CaseBeanListActivity with either the department name or a disease name as keymsg.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.CaseBeanListActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDisease;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;

import java.util.ArrayList;
import java.util.List;

public class DeptSonsAdapter extends MyBaseAdapter<CaselibDept> {
    /**
     * Position of the expanded row, or -1 when none is expanded.
     */
    private int openindex = -1;
    /**
     * Counts binds that took the expanded branch; only its zero value matters, as it allows the
     * one automatic expansion.
     */
    private int freshtimes = 0;
    /**
     * Item count supplied by the owner through setDataSize, not read from mData. It stays 0 until
     * set, which keeps auto-expansion off.
     */
    private int dataSize = 0;
    /**
     * List view this adapter fills, used to scroll to the expanded row once its tags finish
     * loading.
     */
    private ListView dep_listview;
    List<CaselibDept> mData;

    public DeptSonsAdapter(int layoutRes,
                           List<CaselibDept> mData,ListView dep_listview) {
        super(layoutRes, mData);
        this.dep_listview=dep_listview;
        this.mData=mData;
    }
    @Override
    public void bindView(final ViewHolder holder, final CaselibDept obj) {
        System.out.println("" + holder.getItemPosition());
        String title = obj.getDeptName();
        if (title != null) {
            holder.setText(R.id.dept_name_tv, title);
        } else {
            holder.setText(R.id.dept_name_tv, "");
        }

        // Example: with openindex -1, freshtimes 0, dataSize 1 and row 0 bound, the first test is
        // true but the second is false. Row 0 expands, openindex becomes 0 and freshtimes 1, so
        // later binds of other rows collapse them.
        if (openindex != holder.getItemPosition()
                && (!(freshtimes == 0 && dataSize == 1))) {
            holder.setVisibility(R.id.tagview, View.GONE);
            holder.setImageResource(R.id.dept_open_iv,
                    R.drawable.caselib_dep_open);
        } else { // 当前展开项，或首次加载且只有一项时自动展开
            // Recording the position makes an auto-expanded row behave like a tapped one on later
            // binds and header taps.
            openindex = holder.getItemPosition();
            freshtimes++;
            holder.setVisibility(R.id.tagview, View.VISIBLE);
            holder.setImageResource(R.id.dept_open_iv,
                    R.drawable.caselib_dep_close);

            final YituTagView tagView = (YituTagView) holder
                    .getView(R.id.tagview);
            // Loading callbacks for the tag view: the progress bar is shown before loading and
            // hidden after it, and the list then scrolls to the expanded row.
            tagView.setDf(new YituTagView.PlayFinish() {
                @Override
                public void before() {
                    holder.setVisibility(R.id.progressbar, View.VISIBLE);
                }

                @Override
                public void After() {
                    holder.setVisibility(R.id.progressbar, View.GONE);
                    dep_listview.setSelection(holder.getItemPosition());
                }
            });
            // Rebuilt on every bind of the expanded row from obj's current disease list.
            final ArrayList<YituTagBean> tagBeans = getTagBeanList(obj);
            Log.w("tagBeans", "tagBeans size=" + tagBeans.size());
            tagView.setTagList(tagBeans);
            tagView.setOnTagClickListener((view, position) -> {
                // Index 0 is the all tag and searches by department name, and any other index
                // searches by that tag's disease name. The size check ignores positions past the
                // built list.
                if (tagBeans != null && tagBeans.size() > position) {
                    if (position == 0) {
                        Intent intent = new Intent(context, CaseBeanListActivity.class);
                        intent.putExtra("keymsg", obj.getDeptName());
                        context.startActivity(intent);
                    } else {
                        YituTagBean tag = tagBeans.get(position);
                        if (tag != null) {
                            Intent intent = new Intent(context, CaseBeanListActivity.class);
                            intent.putExtra("keymsg", tag.getTagName());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        // Tapping the open row collapses it and resets openindex to -1, while tapping another row
        // makes that one the open row. The direct visibility changes give immediate feedback, and
        // notifyDataSetChanged then rebinds every row so a previously open row collapses. The
        // progress bar shown here is hidden by the After callback.
        holder.setOnClickListener(R.id.dept_head_rl, arg0 -> {
            Log.w("handler", "onClick..0");
            if (openindex == holder.getItemPosition()) {
                Log.w("handler", "onClick..01");
                holder.setImageResource(R.id.dept_open_iv,
                        R.drawable.caselib_dep_open);
                openindex = -1;
                holder.setVisibility(R.id.tagview, View.GONE);
            } else {
                Log.w("handler", "onClick..02");
                holder.setVisibility(R.id.progressbar, View.VISIBLE);
                holder.setImageResource(R.id.dept_open_iv,
                        R.drawable.caselib_dep_close);
                openindex = holder.getItemPosition();
                holder.setVisibility(R.id.tagview, View.VISIBLE);
            }
            DeptSonsAdapter.this.notifyDataSetChanged();
        });
    }
    /**
     * Index 0 always becomes an all tag (全部) carrying the department id, and diseases from index 1
     * on become tags with their own id and name; the disease at index 0 yields no tag of its own.
     * Null diseases are skipped, so tag positions can differ from disease positions. Example:
     * diseases [d0, d1, null, d3] give tags [全部, d1, d3]. A null or empty disease list gives an
     * empty tag list.
     */
    private ArrayList<YituTagBean> getTagBeanList(CaselibDept obj){
        ArrayList<YituTagBean> beans = new ArrayList<>();
        ArrayList<CaselibDisease> diseases = obj.getDisList();
        if(diseases != null && diseases.size()>0){
            for(int i=0;i< diseases.size();i++){

                if(i==0){
                    YituTagBean bean = new YituTagBean();
                    bean.setTagId(obj.getDeptId());
                    bean.setTagName("全部");
                    bean.setSelected(false);
                    beans.add(bean);
                }else{
                    CaselibDisease disease = diseases.get(i);
                    if(disease != null){
                        YituTagBean bean = new YituTagBean();
                        bean.setTagId(disease.getDisId());
                        bean.setTagName(disease.getDisName());
                        bean.setSelected(false);
                        beans.add(bean);
                    }
                }
            }
        }
        return  beans;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * A single item is expanded automatically only if this is set to 1 before the first bind.
     */
    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }
}
