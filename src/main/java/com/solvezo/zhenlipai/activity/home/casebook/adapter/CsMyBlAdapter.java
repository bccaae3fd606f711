/*
 * Binds a list of CsBean case records to rows of a ListView built from item_cs_mybl. Each row
 * shows a cover picture, title, status badge, patient name, type labels and a download button. Row
 * views are reused through a ViewHolder stored in the view tag, so each bind resets every widget
 * state it touches. A tap on an enabled download button downloads nothing here: it posts a Message
 * with the row position to the handler passed in, and the handler's owner acts on it. setList
 * swaps the backing list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CsMyBlAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor and setList replace this list by reference, so the list passed in is used as
     * is; it must not be null because getCount calls size on it.
     */
    private List<CsBean> list = new ArrayList<>();
    private int gid;
    private int acid;
    private final Handler handler;

    public CsMyBlAdapter(Context context, List<CsBean> list, int gid, int acid, Handler handler) {
        this.context = context;
        this.list = list;
        this.gid = gid;
        this.acid = acid;
        this.handler = handler;
    }

    /**
     * Takes the new list by reference and calls notifyDataSetChanged, so every visible row is
     * bound again.
     */
    public void setList(List<CsBean> list) {
        this.list = list;

        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no row is being recycled. Inflate one and cache its child views in a
        // ViewHolder, so findViewById runs once per row rather than once per bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cs_mybl, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CsBean bean = list.get(i);
        // An empty casepic loads the placeholder drawable directly; otherwise the URL is loaded
        // with that same drawable as its fallback.
        if(bean.getCasepic().equals("")){
            GlideUtils.display(context,viewHolder.cornerImage,R.drawable.icon_case_default_noimage);
        }else{
            GlideUtils.display(context,viewHolder.cornerImage,bean.getCasepic(),R.drawable.icon_case_default_noimage);
        }

        viewHolder.tvTitle.setText(bean.getKeyWords());

        // Status codes 0, 1, 2 and 11 each pick a badge drawable, and any other code hides the
        // badge. Each branch sets visibility explicitly because a recycled row may still carry
        // GONE from an earlier bind.
        switch (bean.getStatus()){
            case 0:
                viewHolder.imgStatus.setVisibility(View.VISIBLE);
                GlideUtils.display(context,viewHolder.imgStatus,R.drawable.icon_cs_shz);
                break;
            case 1:
                viewHolder.imgStatus.setVisibility(View.VISIBLE);
                GlideUtils.display(context,viewHolder.imgStatus,R.drawable.icon_cs_yhg);
                break;
            case 2:
                viewHolder.imgStatus.setVisibility(View.VISIBLE);
                GlideUtils.display(context,viewHolder.imgStatus,R.drawable.icon_cs_bhg);
                break;
            case 11:
                viewHolder.imgStatus.setVisibility(View.VISIBLE);
                GlideUtils.display(context,viewHolder.imgStatus,R.drawable.icon_cs_dsc);
                break;
            default:
                viewHolder.imgStatus.setVisibility(View.GONE);
                break;
        }

        viewHolder.tvName.setText(bean.getPatientName());
        // An empty type name is still set explicitly, so a recycled row drops its previous text.
        // Otherwise commas become spaces, so "a,b" shows as "a b".
        if(bean.getTypename().equals("")){
            viewHolder.tvStype.setText("");
        }else{
            viewHolder.tvStype.setText(bean.getTypename().replace(",", " "));
        }

        // With no ppturl the button is made INVISIBLE rather than GONE, so it keeps its space in
        // the row layout.
        if(!bean.getPpturl().equals("")){
            viewHolder.tvDownload.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvDownload.setVisibility(View.INVISIBLE);
        }
        // An isdownload below 3 gives the blue, clickable label, and 3 or more gives the gray one.
        // For example, 2 shows the first label and 3 shows the second.
        if(bean.getIsdownload()<3){
            viewHolder.tvDownload.setText("下载");
            viewHolder.tvDownload.setClickable(true);
            viewHolder.tvDownload.setBackgroundResource(R.drawable.download_blue);
        }else{
            viewHolder.tvDownload.setText("已下载");
            viewHolder.tvDownload.setClickable(false);
            viewHolder.tvDownload.setBackgroundResource(R.drawable.download_gray);
        }


        // Copied into a final local because viewHolder is assigned on two paths and so cannot be
        // captured by the lambda.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.tvDownload.setOnClickListener(v ->{
            // The check reads the bean at tap time. The button is made non-clickable at once, so
            // further touches are ignored until the row is bound again and one tap posts only one
            // message.
            if(bean.getIsdownload()<3){
                finalViewHolder.tvDownload.setClickable(false);
                // The receiver gets only what 5 and the row index in arg1, so it must resolve that
                // index against the same list this adapter holds.
                Message message = new Message();
                message.what =5;
                message.arg1 = i;
                handler.sendMessage(message);
            }else{
                finalViewHolder.tvDownload.setClickable(false);
            }
        } );
        return view;
    }

    /**
     * Holds the row's child views, found once in _initViews_gen when the row is inflated.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvDownload;
        ImageView imgStatus;
        TextView tvTitle;
        TextView tvStype;
        RoundImageView cornerImage;
        ViewHolder(View view) {
        _initViews_gen(view);
        }

        private void _initViews_gen(View view) {
            tvName = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_name);
            tvDownload = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_download);
            imgStatus = (ImageView) view.findViewById(com.solvezo.zhenlipai.R.id.img_status);
            tvTitle = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_title);
            tvStype = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_stype);
            cornerImage = view.findViewById(R.id.cornerImage);
        }
    }
}
