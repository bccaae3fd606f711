/*
 * Shows each follow-up visit (SfBean) as a collapsible ListView row, with the same detail and edit
 * modes as the treatment-stage list. getView titles the row with its 1-based count converted by
 * NumberUtil.int2chineseNum, fills a nested CsOptionAdapter list with type argument 1 and a
 * GridPicsAdapter picture grid, then wires the clicks. The header, the arrow and the stage area
 * each flip the bean's hide flag, persist it by bean id in detail mode only, and rebind all rows.
 * Delete and picture taps are posted to the shared Handler as messages with what 3 and 5.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SfBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.NumberUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class VisitStageAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list, which is kept by reference rather than copied.
     */
    private List<SfBean> list = new ArrayList<>();
    private Context context;
    /**
     * Detail mode keeps every row's main block visible, shows a paid label instead of delete, and
     * persists collapse flags.
     */
    private boolean isDetial;
    private Handler handler;
    /**
     * One scratch list serves all rows; each bind clears it and refills it before building that
     * row's grid adapter.
     */
    private List<PicBean> picsList = new ArrayList<>();
    /**
     * Written only in detail mode, keyed by each visit's id.
     */
    private SharedPreferenceUtil spu;

    public VisitStageAdapter(Context context, List<SfBean> list, boolean isDetial, Handler handler) {
        this.context = context;
        this.list = list;
        this.isDetial = isDetial;
        this.handler = handler;
        spu = SharedPreferenceUtil.getInstance(context);
    }

    /**
     * Takes the new list as is and rebinds all visible rows.
     */
    public void setList(List<SfBean> list) {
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
        // Positions double as ids, so they change whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The holder is stored in the view tag on inflation and read back when the ListView passes
        // in a recycled row.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_visit_stage, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SfBean sfbean = list.get(position);
        // The divider under a row is hidden for the final visit alone; with 2 visits, only
        // position 1 hides it.
        if (position == list.size() - 1) {
            holder.btoLine.setVisibility(View.GONE);
        } else {
            holder.btoLine.setVisibility(View.VISIBLE);
        }

        final ViewHolder finalHolder = holder;
        // The count is 1-based and is passed to NumberUtil.int2chineseNum as a string, so position
        // 0 is rendered from "1".
        holder.tvStage.setText("患者随访" + " (第" + NumberUtil.int2chineseNum("" + (position + 1)) + "次）");

        // Collapse state is reapplied from the bean on each bind, so a recycled view never keeps
        // another visit's state.
        if (sfbean.isHide()) {
            holder.llData.setVisibility(View.GONE);
            holder.img.setBackgroundResource(R.drawable.icon_downn);
        } else {
            holder.llData.setVisibility(View.VISIBLE);
            holder.img.setBackgroundResource(R.drawable.icon_upup);
        }

        if (isDetial) {
            holder.llMain.setVisibility(View.VISIBLE);
        } else {
            // Edit mode hides visits whose ispay or status equals "1"; both getters must return
            // non-null, because equals is called on them.
            if (sfbean.getIspay().equals("1") || sfbean.getStatus().equals("1")) {
                holder.llMain.setVisibility(View.GONE);
            } else {
                holder.llMain.setVisibility(View.VISIBLE);
            }
        }

        picsList.clear();
        // Copies picture references from the bean into the scratch list without changing the
        // bean's own list.
        picsList.addAll(sfbean.getPics());

        if (isDetial) {
            holder.tvMust.setVisibility(View.GONE);
            holder.tvOperate.setClickable(false);

            if (sfbean.getIspay().equals("1")) {
                holder.tvOperate.setVisibility(View.VISIBLE);
                holder.tvOperate.setText("已支付");
            } else {
                holder.tvOperate.setVisibility(View.GONE);
            }
        } else {
            holder.tvOperate.setClickable(true);
            holder.tvOperate.setText("删除");
            holder.tvOperate.setVisibility(View.VISIBLE);
            holder.tvMust.setVisibility(View.VISIBLE);

            // Edit mode adds one PicBean with an empty file path, so a visit with 2 stored
            // pictures produces 3 grid cells.
            PicBean picBean = new PicBean();
            picBean.setFilepath("");
            picsList.add(picBean);
        }

        // Type argument 1 separates these visit rows from the treatment rows, which pass 0; the
        // row position is passed along as well.
        CsOptionAdapter adapter = new CsOptionAdapter(context, sfbean.getTreatments(), position, 1, isDetial, handler);
        holder.stagelist.setAdapter(adapter);

        GridPicsAdapter picadapter = new GridPicsAdapter(context, picsList, holder.mygrid, handler);
        holder.mygrid.setAdapter(picadapter);

        // Delete request: message what 3, with arg1 the visit position captured when the row was
        // bound.
        holder.tvOperate.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = position;
            handler.sendMessage(msg);
        });

        // 随访阶段查看图片
        holder.mygrid.setOnItemClickListener((parent, view1, position1, id) -> {
            Message msg = new Message();
            msg.what = 5;
            msg.arg1 = position;
            msg.arg2 = position1;
            handler.sendMessage(msg);
        });

        // Each of the three toggles flips views and the bean flag, then notifyDataSetChanged
        // rebinds every row so the views match their beans.
        holder.tvStage.setOnClickListener(v -> {
            if (sfbean.isHide()) {
                finalHolder.llData.setVisibility(View.VISIBLE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_upup);
                sfbean.setHide(false);
                if (isDetial) {
                    spu.save(sfbean.getId(), false);
                }
            } else {
                finalHolder.llData.setVisibility(View.GONE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_downn);
                sfbean.setHide(true);
                if (isDetial) {
                    spu.save(sfbean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        // The arrow runs its own copy of the toggle rather than forwarding to llStage.
        holder.img.setOnClickListener(v -> {
            if (sfbean.isHide()) {
                finalHolder.llData.setVisibility(View.VISIBLE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_upup);
                sfbean.setHide(false);
                if (isDetial) {
                    spu.save(sfbean.getId(), false);
                }
            } else {
                finalHolder.llData.setVisibility(View.GONE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_downn);
                sfbean.setHide(true);
                if (isDetial) {
                    spu.save(sfbean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        holder.llStage.setOnClickListener(v -> {
            if (sfbean.isHide()) {
                finalHolder.llData.setVisibility(View.VISIBLE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_upup);
                sfbean.setHide(false);
                if (isDetial) {
                    spu.save(sfbean.getId(), false);
                }
            } else {
                finalHolder.llData.setVisibility(View.GONE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_downn);
                sfbean.setHide(true);
                if (isDetial) {
                    spu.save(sfbean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        return view;
    }


    /**
     * Holds child view lookups for one inflated item_visit_stage row.
     */
    static class ViewHolder {
        LinearLayout llData, llStage,llMain;
        TextView tvStage, tvOperate, tvMust, tvOt;
        View btoLine;
        ImageView img;
        RelativeLayout llTop;
        ExpandFullListView stagelist;
        MyGridView mygrid;

        ViewHolder(View view) {
            tvMust = (TextView) view.findViewById(R.id.tv_must);
            llStage = (LinearLayout) view.findViewById(R.id.ll_stage);
            btoLine = view.findViewById(R.id.btoline);
            stagelist = (ExpandFullListView) view.findViewById(R.id.stagelist);
            llData = (LinearLayout) view.findViewById(R.id.ll_data);
            llMain = view.findViewById(R.id.ll_main);
            tvStage = (TextView) view.findViewById(R.id.tv_stage);
            llTop = (RelativeLayout) view.findViewById(R.id.ll_top);
            tvOperate = (TextView) view.findViewById(R.id.tv_operate);
            img = (ImageView) view.findViewById(R.id.img);
            tvOt = (TextView) view.findViewById(R.id.tv_ot);
            mygrid = (MyGridView) view.findViewById(R.id.mygrid);
        }
    }

}
