/*
 * Binds follow-up visits (SfBean) into a RecyclerView, inflating item_stage_grt in
 * onCreateViewHolder and filling it in onBindViewHolder. Each bind sets the title and collapse
 * state, builds a per-row picture list for a GridPicsAdapter, and attaches an OptsAdatper with its
 * own vertical LinearLayoutManager to the nested RecyclerView. The three toggles flip the bean's
 * hide flag, save it by id in detail mode only, and rebind the whole list. Delete and picture taps
 * are posted to the shared Handler with what 3 and 5.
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SfBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.NumberUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class VstageAdapter extends RecyclerView.Adapter<VstageAdapter.ViewHolder> {

    private Context context;
    private Handler handler;
    private boolean isDetial;
    /**
     * Replaced by the constructor's list and kept by reference, so the caller's later edits show
     * after a notify.
     */
    private List<SfBean> list = new ArrayList<>();
    /**
     * Used only in detail mode to store each visit's hide flag under its id.
     */
    private SharedPreferenceUtil spu;

    public VstageAdapter(Context context, Handler handler, boolean isDetial, List<SfBean> list) {
        this.context = context;
        this.handler = handler;
        this.isDetial = isDetial;
        this.list = list;
        spu = SharedPreferenceUtil.getInstance(context);
    }

    /**
     * Adopts the given list without copying it and rebinds every item.
     */
    public void setList(List<SfBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false; the RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stage_grt, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SfBean sfbean = list.get(position);

        // The divider is hidden only for the last item; with 4 visits, position 3 alone hides it.
        if (position == list.size() - 1) {
            holder.btoline.setVisibility(View.GONE);
        } else {
            holder.btoline.setVisibility(View.VISIBLE);
        }

        // The count starts at 1, so position 0 is passed to NumberUtil.int2chineseNum as "1".
        holder.tvStage.setText("患者随访" + " (第" + NumberUtil.int2chineseNum("" + (position + 1)) + "次）");

        // Visibility is reapplied on every bind, since holders are reused across positions.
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
            // Edit mode hides a visit whose ispay or status equals "1"; both getters must be
            // non-null, because equals is called on them.
            if (sfbean.getIspay().equals("1") || sfbean.getStatus().equals("1")) {
                holder.llMain.setVisibility(View.GONE);
            } else {
                holder.llMain.setVisibility(View.VISIBLE);
            }
        }

        // A new list is made per bind, so appending the extra cell below never alters the bean's
        // own pictures.
        List<PicBean> picsList = new ArrayList<>(sfbean.getPics());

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

            // Edit mode adds one PicBean with an empty file path; 2 stored pictures become 3 grid
            // cells.
            PicBean picBean = new PicBean();
            picBean.setFilepath("");
            picsList.add(picBean);
        }

        // Type argument 1 and the visit position go to OptsAdatper, whose constructor takes its
        // arguments in a different order from CsOptionAdapter's.
        OptsAdatper adatper = new OptsAdatper(context, handler, position, 1, isDetial, sfbean.getTreatments());
        holder.stagelist.setAdapter(adatper);
        // A RecyclerView lays out nothing without a layout manager, so a vertical one is attached
        // on each bind.
        LinearLayoutManager layoutManager  = new LinearLayoutManager(context);
        holder.stagelist.setLayoutManager(layoutManager);

        GridPicsAdapter picadapter = new GridPicsAdapter(context, picsList, holder.mygrid, handler);
        holder.mygrid.setAdapter(picadapter);

        // Delete request: message what 3, with arg1 the position captured at bind time.
        holder.tvOperate.setOnClickListener(view -> {
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = position;
            handler.sendMessage(msg);
        });


        // 随访阶段查看图片
        holder.mygrid.setOnItemClickListener((parent, view, position1, id) -> {
            Message msg = new Message();
            msg.what = 5;
            msg.arg1 = position;
            msg.arg2 = position1;
            handler.sendMessage(msg);
        });

        // Toggles views and flag together; notifyDataSetChanged then rebinds all items from their
        // beans.
        holder.tvStage.setOnClickListener(view -> {
            if (sfbean.isHide()) {
                holder.llData.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(R.drawable.icon_upup);
                sfbean.setHide(false);
                if (isDetial) {
                    spu.save(sfbean.getId(), false);
                }
            } else {
                holder.llData.setVisibility(View.GONE);
                holder.img.setBackgroundResource(R.drawable.icon_downn);
                sfbean.setHide(true);
                if (isDetial) {
                    spu.save(sfbean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        holder.img.setOnClickListener(view -> {
            if (sfbean.isHide()) {
                holder.llData.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(R.drawable.icon_upup);
                sfbean.setHide(false);
                if (isDetial) {
                    spu.save(sfbean.getId(), false);
                }
            } else {
                holder.llData.setVisibility(View.GONE);
                holder.img.setBackgroundResource(R.drawable.icon_downn);
                sfbean.setHide(true);
                if (isDetial) {
                    spu.save(sfbean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });

        holder.llStage.setOnClickListener(view -> {
            if (sfbean.isHide()) {
                holder.llData.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(R.drawable.icon_upup);
                sfbean.setHide(false);
                if (isDetial) {
                    spu.save(sfbean.getId(), false);
                }
            } else {
                holder.llData.setVisibility(View.GONE);
                holder.img.setBackgroundResource(R.drawable.icon_downn);
                sfbean.setHide(true);
                if (isDetial) {
                    spu.save(sfbean.getId(), true);
                }
            }
            notifyDataSetChanged();
        });


    }

    @Override
    public int getItemCount() {
        // Item count follows the list currently held, including one swapped in through setList.
        return list.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binds only reassign content and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvStage, tvOt, tvOperate, tvMust;
        MyGridView mygrid;
        LinearLayout llStage, llData, llMain;
        RelativeLayout llTop;
        View btoline;
        RecyclerView stagelist;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tvStage = (TextView) itemView.findViewById(R.id.tv_stage);
            llStage = (LinearLayout) itemView.findViewById(R.id.ll_stage);
            llData = (LinearLayout) itemView.findViewById(R.id.ll_data);
            tvOt = (TextView) itemView.findViewById(R.id.tv_ot);
            btoline = itemView.findViewById(R.id.btoline);
            tvOperate = (TextView) itemView.findViewById(R.id.tv_operate);
            tvMust = (TextView) itemView.findViewById(R.id.tv_must);
            mygrid = (MyGridView) itemView.findViewById(R.id.mygrid);
            llTop = (RelativeLayout) itemView.findViewById(R.id.ll_top);
            stagelist = itemView.findViewById(R.id.stagelist);
            llMain = itemView.findViewById(R.id.ll_main);
        }
    }
}
