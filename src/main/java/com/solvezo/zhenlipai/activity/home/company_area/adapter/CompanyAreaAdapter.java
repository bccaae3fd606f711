/*
 * Grid adapter that draws the module tiles of an area page, each a banner image plus a status
 * icon, and routes each tap by the module's data type. Rows follow the view-holder pattern,
 * reusing a recycled view and the holder tagged on it. Types "11" and "1" pass the module's
 * zhuanqu value as "args" to two different router paths. Type "3" opens ProForumActivity with the
 * activity id and theme. Type "5" opens the web path with a URL, the banner and a "bang" header.
 * Any other data type does nothing on tap.
 */
package com.solvezo.zhenlipai.activity.home.company_area.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.company_area.ProForumActivity;
import com.solvezo.zhenlipai.activity.home.company_area.bean.moduleBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyAreaAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by setList. getCount and getView read whichever list is current.
     */
    private List<moduleBean> list;
    /**
     * Kept for the "bang" header built when a type "5" tile is tapped.
     */
    private final String userId;
    private final String token;
    private  final  Context context;

    public CompanyAreaAdapter(List<moduleBean> list, String userId, String token, Context context) {
        this.list = list;
        this.context = context;
        this.userId = userId;
        this.token = token;
    }

    /**
     * Swaps the backing list and redraws the grid. The list must not be null, because getCount
     * calls size on it.
     */
    public void setList(List<moduleBean> list) {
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
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            // Inflated with a null parent, so the layout params are set by hand below.
            view = LayoutInflater.from(context).inflate(R.layout.item_case_company_area, null);
            holder = new ViewHolder(view);
            // Each tile gets wrap-content width and height and is centred horizontally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity= Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp);
            // The holder is stored on the view so recycled views skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder= (ViewHolder) view.getTag();
        }
        moduleBean moduleBean = list.get(i);
        // Every bind loads the banner, so a recycled view shows the current item's image.
        GlideUtils.display(context, holder.cornerImage, moduleBean.getCompanyBanner());
        // Only status 1 and 2 set an icon. Other values clear the icon.
        switch (moduleBean.getStatus()){
            case 1:
                holder.imgStatus.setImageResource(R.drawable.icon_zqcs_ing);
                break;
            case 2:
                holder.imgStatus.setImageResource(R.drawable.icon_zqcs_end);
                break;
            default:
                holder.imgStatus.setImageDrawable(null);
                break;
        }
        // A new listener is set on each bind and captures this position's moduleBean, so a
        // recycled view never keeps the previous item's click.
        view.setOnClickListener(online->{
            switch (moduleBean.getDataType()){
                // Types "11" and "1" both pass zhuanqu as "args" but go to different router paths.
                case "11":
                    Intent intent1=new Intent();
                    intent1.putExtra("args",moduleBean.getZhuanqu());
                    // Only the extras bundle is passed. The router works out the screen from the
                    // path.
                    FeatureRouter.getInstance().startFeatureComponent(context, "/case/sub_common_ac/main",intent1.getExtras());
                    break;
                case "1":
                    Intent intent=new Intent();
                    intent.putExtra("args",moduleBean.getZhuanqu());
                    FeatureRouter.getInstance().startFeatureComponent(context,"/case/ac/main",intent.getExtras());
                    break;
                case "3":
                    // Launched directly, unlike the other cases, which go through FeatureRouter.
                    Intent intent3=new Intent(context,ProForumActivity.class);
                    intent3.putExtra("acid",moduleBean.getActivityID());
                    intent3.putExtra("title",moduleBean.getCompanyTheme());
                    context.startActivity(intent3);
                    break;
                case "5":
                    Map<String, String> headers=new HashMap<>();
                    // The value joins the user id, the token and the isWIFI result with hyphens,
                    // in that order.
                    headers.put("bang", this.userId+"-"+this.token+"-"+ NetworkDetector.isWIFI(context));
                    Intent intent2=new Intent();
                    intent2.putExtra("url",moduleBean.getBangactivity());
                    intent2.putExtra("img",moduleBean.getCompanyBanner());
                    // The map is a HashMap, which is Serializable, so it can travel in the extras
                    // bundle.
                    intent2.putExtra("headers",(Serializable)headers);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main",intent2.getExtras());
                    break;
            }
        });
        return view;
    }

    /**
     * Caches the two views that each tile updates on bind.
     */
    static class ViewHolder {
        ImageView imgStatus;
        RoundImageView cornerImage;
        ViewHolder(View view) {
            initViews(view);
        }
        private void initViews(View view){
            imgStatus = (ImageView) view.findViewById(R.id.img_status);
            cornerImage = (RoundImageView) view.findViewById(R.id.cornerImage);
        }
    }
}
