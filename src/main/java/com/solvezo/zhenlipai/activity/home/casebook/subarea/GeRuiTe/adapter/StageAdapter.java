/*
 * Lists diagnosis-and-treatment stages (ZdBean) in a RecyclerView. Each stage has a numbered
 * header, a section that expands and collapses, a nested OptsAdatper for its treatments and a
 * GridPicsAdapter for its pictures. The collapsed state lives in each bean's hide flag. In detail
 * mode it is also saved to SharedPreferenceUtil under the bean id. Deleting a stage and tapping a
 * picture are not handled here: they go to the caller's Handler as Messages that carry the stage
 * position, so the owner changes the list and calls setList.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.ZdBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class StageAdapter extends RecyclerView.Adapter<StageAdapter.ViewHolder> {

    private Context context;
    private boolean isDetial;
    private List<ZdBean> list = new ArrayList<>();
    private Handler handler;
    private SharedPreferenceUtil spu;

    public StageAdapter(Context context, Handler handler, boolean isDetial, List<ZdBean> list) {
        this.context = context;
        this.handler = handler;
        this.isDetial = isDetial;
        this.list = list;
        // spu is only written in detail mode, when a stage is toggled.
        spu = SharedPreferenceUtil.getInstance(context);
    }

    /**
     * Replaces the list reference and rebinds every row, which rebuilds each row's nested
     * adapters.
     */
    public void setList(List<ZdBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stage_grt, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ZdBean bean = list.get(position);
        // The divider under the last row is hidden so it does not hang below the list.
        if (position == list.size() - 1) {
            holder.btoline.setVisibility(View.GONE);
        } else {
            holder.btoline.setVisibility(View.VISIBLE);
        }
        int k = position;
        k++;
        // Stages are numbered from 1, so position 0 shows as stage 1.
        holder.tvStage.setText("诊断治疗" + k);
        // In edit mode llMain is shown only when neither ispay nor status is "1". For example,
        // ispay "0" with status "1" hides it, and in detail mode it is always shown.
        if (isDetial || (!bean.getIspay().equals("1") && !bean.getStatus().equals("1"))) {
            holder.llMain.setVisibility(View.VISIBLE);
        } else {
            holder.llMain.setVisibility(View.GONE);
        }
        // Visibility and arrow icon are reapplied from the bean on every bind, so recycled holders
        // never keep another stage's expanded state.
        if (bean.isHide()) {
            holder.llData.setVisibility(View.GONE);
            holder.img.setBackgroundResource(R.drawable.icon_downn);
        } else {
            holder.llData.setVisibility(View.VISIBLE);
            holder.img.setBackgroundResource(R.drawable.icon_upup);
        }

        // Flips the bean's hide flag and updates this holder at once. notifyDataSetChanged then
        // rebinds all rows from the beans, so the flag, not the view, decides the state.
        holder.tvStage.setOnClickListener(v -> {
            if (bean.isHide()) {
                holder.llData.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(R.drawable.icon_upup);
                bean.setHide(false);
                if (isDetial) {
                    spu.save(bean.getId(), false);
                }
            } else {
                holder.llData.setVisibility(View.GONE);
                holder.img.setBackgroundResource(R.drawable.icon_downn);
                bean.setHide(true);
                if (isDetial) {
                    spu.save(bean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });
        // This toggle is replaced further down in the same bind, so a tap on img goes through
        // llStage instead.
        holder.img.setOnClickListener(v -> {
            if (bean.isHide()) {
                holder.llData.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(R.drawable.icon_upup);
                bean.setHide(false);
                if (isDetial) {
                    spu.save(bean.getId(), false);
                }
            } else {
                holder.llData.setVisibility(View.GONE);
                holder.img.setBackgroundResource(R.drawable.icon_downn);
                bean.setHide(true);
                if (isDetial) {
                    spu.save(bean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });
        holder.llStage.setOnClickListener(v -> {
            if (bean.isHide()) {
                holder.llData.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(R.drawable.icon_upup);
                bean.setHide(false);
                if (isDetial) {
                    spu.save(bean.getId(), false);
                }
            } else {
                holder.llData.setVisibility(View.GONE);
                holder.img.setBackgroundResource(R.drawable.icon_downn);
                bean.setHide(true);
                if (isDetial) {
                    spu.save(bean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });
        // The pictures are copied so that the extra entry added in edit mode does not change the
        // bean's own list.
        List<PicBean> picsList = new ArrayList<>(bean.getPics());
        if (isDetial) {
            holder.tvMust.setVisibility(View.GONE);
            holder.tvOperate.setClickable(false);
            if (bean.getIspay().equals("1")) {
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
            // Edit mode adds one extra entry with an empty file path at the end of the grid's
            // list.
            PicBean picBean = new PicBean();
            picBean.setFilepath("");
            picsList.add(picBean);
        }
        // A new treatment adapter is built on every bind and given this stage's position and 0, so
        // its events can be traced back to this stage.
        OptsAdatper adatper = new OptsAdatper(context, handler, position, 0, isDetial, bean.getTreatments());
        holder.stagelist.setAdapter(adatper);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.stagelist.setLayoutManager(layoutManager);
        GridPicsAdapter gridAdapter = new GridPicsAdapter(context, picsList, holder.mygrid, handler);
        holder.mygrid.setAdapter(gridAdapter);

        // The click reports the stage position in arg1 with what 2, and the handler does the
        // deletion. In detail mode tvOperate is set not clickable, but the listener is still
        // attached.
        holder.tvOperate.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 2;
            message.arg1 = position;
            handler.sendMessage(message);//删除
        });
        // A view keeps only its last click listener. This one replaces the toggle set above and
        // passes the tap to llStage, which toggles the same way.
        holder.img.setOnClickListener(v -> holder.llStage.performClick());
        // Picture taps send what 4, with the stage position in arg1 and the picture index in arg2.
        // In edit mode the index can point at the extra empty-path entry.
        holder.mygrid.setOnItemClickListener((parent, view, postion, id) -> {
            Message message = new Message();
            message.what = 4;
            message.arg1 = position;
            message.arg2 = postion;
            handler.sendMessage(message);
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one stage row. llTop and tvOt are looked up but not used by this
     * adapter's binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStage;
        View btoline;
        LinearLayout llStage;
        LinearLayout llData;
        LinearLayout llMain;
        TextView tvOperate;
        TextView tvMust;
        TextView tvOt;
        RecyclerView stagelist;
        MyGridView mygrid;
        RelativeLayout llTop;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }


        private void initViews(View rootView) {
            this.tvStage = (TextView) rootView.findViewById(R.id.tv_stage);
            this.btoline = rootView.findViewById(R.id.btoline);
            this.llData = (LinearLayout) rootView.findViewById(R.id.ll_data);
            this.llMain = (LinearLayout) rootView.findViewById(R.id.ll_main);
            this.llStage = (LinearLayout) rootView.findViewById(R.id.ll_stage);
            this.tvOperate = (TextView) rootView.findViewById(R.id.tv_operate);
            this.tvMust = (TextView) rootView.findViewById(R.id.tv_must);
            this.stagelist = (RecyclerView) rootView.findViewById(R.id.stagelist);
            this.tvOt = (TextView) rootView.findViewById(R.id.tv_ot);
            this.llTop = (RelativeLayout) rootView.findViewById(R.id.ll_top);
            this.mygrid = (MyGridView) rootView.findViewById(R.id.mygrid);
            this.img = (ImageView) rootView.findViewById(R.id.img);
        }
    }
}
