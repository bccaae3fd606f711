/*
 * Shows each diagnosis-and-treatment stage (ZdBean) as a collapsible ListView row, in either a
 * read-only detail mode or an editable mode chosen by isDetial. getView binds the header, a nested
 * treatment list through CsOptionAdapter and a picture grid through GridPicsAdapter, then wires
 * the clicks. Header and stage-area clicks flip the bean's hide flag, save it by bean id only in
 * detail mode, and call notifyDataSetChanged so every row is rebound from its bean. Delete and
 * picture taps are not handled here: they go to the shared Handler as messages with what 2 and 4,
 * carrying the row index.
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.ZdBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TreatmentStageAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes through the same list appear
     * after the next notifyDataSetChanged.
     */
    private List<ZdBean> list = new ArrayList<>();
    private Context context;
    /**
     * When true, rows show whatever their payment or status, no delete action is offered, and
     * collapse flags are written to preferences.
     */
    private boolean isDetial;
    private Handler handler;
    /**
     * Preference helper that is written only when isDetial is true, storing each stage's hide flag
     * under the bean id.
     */
    private SharedPreferenceUtil spu;

    /**
     * Scratch list reused by every getView call: it is cleared and refilled for the row being
     * bound, then handed to that row's GridPicsAdapter.
     */
    private List<PicBean> picsList = new ArrayList<>();


    public TreatmentStageAdapter(Context context, List<ZdBean> list, boolean isDetial, Handler handler) {
        this.context = context;
        this.list = list;
        this.isDetial = isDetial;
        this.handler = handler;
        spu = SharedPreferenceUtil.getInstance(context);
    }

    /**
     * Swaps in the given list as is and rebinds all visible rows.
     */
    public void setList(List<ZdBean> list) {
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
        // Ids are plain positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row carries its holder in the view tag, so findViewById runs only once per
        // inflated layout.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_treatment_stage, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ZdBean zdBean = list.get(position);
        final ViewHolder finalHolder = holder;
        // Only the last row hides the bottom divider; with 3 stages, positions 0 and 1 show it and
        // position 2 does not.
        if (position == list.size() - 1) {
            holder.btoLine.setVisibility(View.GONE);
        } else {
            holder.btoLine.setVisibility(View.VISIBLE);
        }
        // Stage numbers are 1-based, so position 0 reads as stage 1.
        holder.tvStage.setText("诊断治疗" + (position + 1));

        // In edit mode a stage whose ispay or status is "1" has its main block hidden, while
        // detail mode always shows it; getIspay and getStatus must not return null, since equals
        // is called on them.
        if (!isDetial && (zdBean.getIspay().equals("1") || zdBean.getStatus().equals("1"))) {
            holder.llMain.setVisibility(View.GONE);
        } else {
            holder.llMain.setVisibility(View.VISIBLE);
        }

        // Collapse state is reapplied from the bean on every bind, because a recycled view may
        // still hold the previous row's visibility.
        if (zdBean.isHide()) {
            holder.llData.setVisibility(View.GONE);
            holder.img.setBackgroundResource(R.drawable.icon_downn);
        } else {
            holder.llData.setVisibility(View.VISIBLE);
            holder.img.setBackgroundResource(R.drawable.icon_upup);
        }

        // Flips the views and the bean's flag in place; notifyDataSetChanged then rebinds every
        // row from its bean, so the flag is what survives scrolling.
        holder.tvStage.setOnClickListener(v -> {
            if (zdBean.isHide()) {
                finalHolder.llData.setVisibility(View.VISIBLE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_upup);
                zdBean.setHide(false);
                if (isDetial) {
                    spu.save(zdBean.getId(), false);
                }
            } else {
                finalHolder.llData.setVisibility(View.GONE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_downn);
                zdBean.setHide(true);
                if (isDetial) {
                    spu.save(zdBean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        holder.img.setOnClickListener(v -> {
            if (zdBean.isHide()) {
                finalHolder.llData.setVisibility(View.VISIBLE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_upup);
                zdBean.setHide(false);
                if (isDetial) {
                    spu.save(zdBean.getId(), false);
                }
            } else {
                finalHolder.llData.setVisibility(View.GONE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_downn);
                zdBean.setHide(true);
                if (isDetial) {
                    spu.save(zdBean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        // The arrow forwards its clicks here through performClick, so this toggle also serves the
        // image.
        holder.llStage.setOnClickListener(v -> {
            if (zdBean.isHide()) {
                finalHolder.llData.setVisibility(View.VISIBLE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_upup);
                zdBean.setHide(false);
                if (isDetial) {
                    spu.save(zdBean.getId(), false);
                }
            } else {
                finalHolder.llData.setVisibility(View.GONE);
                finalHolder.img.setBackgroundResource(R.drawable.icon_downn);
                zdBean.setHide(true);
                if (isDetial) {
                    spu.save(zdBean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        // Copies the bean's picture references into the shared scratch list; the bean's own list
        // is not modified.
        picsList.clear();
        picsList.addAll(zdBean.getPics());

        if (isDetial) {
            holder.tvMust.setVisibility(View.GONE);
            holder.tvOperate.setClickable(false);

            if (zdBean.getIspay().equals("1")) {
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

            // Edit mode appends one PicBean with an empty file path, so a stage with 3 stored
            // pictures gets 4 grid cells; only the scratch list grows.
            PicBean picBean = new PicBean();
            picBean.setFilepath("");
            picsList.add(picBean);
        }

        // The fourth argument is 0 here, whereas VisitStageAdapter passes 1; the row position is
        // passed on as well.
        CsOptionAdapter adapter = new CsOptionAdapter(context, zdBean.getTreatments(), position, 0, isDetial, handler);
        holder.stagelist.setAdapter(adapter);

        GridPicsAdapter picadapter = new GridPicsAdapter(context, picsList, holder.mygrid, handler);
        holder.mygrid.setAdapter(picadapter);

        // Delete request: message what 2, with arg1 holding the stage position captured at bind
        // time.
        holder.tvOperate.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = position;
            handler.sendMessage(msg);
        });

        // Routes the arrow to the same toggle as the header
        holder.img.setOnClickListener(v -> {
            finalHolder.llStage.performClick();
        });

        // Picture tap: message what 4, with arg1 the stage position and arg2 the tapped cell
        // index; in edit mode the last index is the appended extra cell.
        holder.mygrid.setOnItemClickListener((parent1, view1, position1, id) -> {
            Message msg = new Message();
            msg.what = 4;
            msg.arg1 = position;
            msg.arg2 = position1;
            handler.sendMessage(msg);
        });
        return view;
    }

    /**
     * Caches child view lookups for one inflated item_treatment_stage row.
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
            llData = (LinearLayout) view.findViewById(R.id.ll_data);
            mygrid = (MyGridView) view.findViewById(R.id.mygrid);
            tvOt = (TextView) view.findViewById(R.id.tv_ot);
            img = (ImageView) view.findViewById(R.id.img);
            llTop = (RelativeLayout) view.findViewById(R.id.ll_top);
            llStage = (LinearLayout) view.findViewById(R.id.ll_stage);
            tvMust = (TextView) view.findViewById(R.id.tv_must);
            btoLine = view.findViewById(R.id.btoline);
            tvStage = (TextView) view.findViewById(R.id.tv_stage);
            tvOperate = (TextView) view.findViewById(R.id.tv_operate);
            stagelist = (ExpandFullListView) view.findViewById(R.id.stagelist);
            llMain = view.findViewById(R.id.ll_main);
        }
    }
}
