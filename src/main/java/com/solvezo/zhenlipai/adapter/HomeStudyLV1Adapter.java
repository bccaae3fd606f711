/*
 * Renders the first home study feed. Each row shows the author's avatar and nickname, then a
 * layout chosen by the entry's arg2 type. Research-service entries show arg1 as HTML with no
 * title. Case discussions and forum posts show a fixed action label plus a title and an image grid
 * taken from the case or post fields. Title, content and the image grid are each shown or hidden
 * per entry, and each grid gets its own HomeStudyLV1ImageAdapter on every bind.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonBean;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeStudyLV1Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommonBean> dataList;
    private Context context;
    private HomeStudyLV1ImageAdapter adapter;

    public HomeStudyLV1Adapter(Context context, List<CommonBean> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller has to trigger the
     * redraw.
     */
    public void setData(List<CommonBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_homestudy_lv1, null);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.lv1_headimg);
            holder.nick = (TextView) convertView.findViewById(R.id.lv1_nick);
            holder.dowhat = (TextView) convertView.findViewById(R.id.lv1_dowhat);
            holder.line = (ImageView) convertView.findViewById(R.id.lv1_line);
            holder.title = (TextView) convertView.findViewById(R.id.lv1_title);
            holder.content = (TextView) convertView.findViewById(R.id.lv1_content);
            holder.imageGridview = (MyGridView) convertView.findViewById(R.id.lv1_imageGridview);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.lv1_slog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonBean bean = dataList.get(position);
        // An empty string or "0" counts as no avatar and shows default_contacts directly.
        // getUserImage must return a non-null value here, since equals is called on it.
        if (bean.getUserImage().equals("") || bean.getUserImage().equals("0")) {
            holder.headImage.setImageResource(R.drawable.default_contacts);
        } else {
            GlideUtils.display(context, holder.headImage, bean.getUserImage(), R.drawable.default_contacts);

        }

        // A null value, an empty string and the literal string "null" all count as a missing
        // nickname. Any other nickname is parsed as HTML.
        if (bean.getUserNick() != null && !bean.getUserNick().equals("") && !bean.getUserNick().equals("null")) {
            holder.nick.setText(Html.fromHtml(bean.getUserNick()));
        } else {
            holder.nick.setText("");
        }

        // title and imageList start empty, so any type other than case discussion or forum post
        // ends with no title line and no grid.
        String title = "";
        List<String> imageList = new ArrayList<String>();
        String courseType = bean.getArg2();
        if (courseType.equals("教研服务")) {
            holder.dowhat.setText(Html.fromHtml(bean.getArg1()));
            holder.flagImage.setImageResource(R.drawable.icon_homestudy_jyfw_);
            // Research-service rows hide the divider here. The title check below sets it again,
            // and because title stays empty it ends hidden.
            holder.line.setVisibility(View.GONE);
        } else if (courseType.equals("病例讨论")) {
            holder.dowhat.setText("发表了病例");
            holder.flagImage.setImageResource(R.drawable.icon_homestudy_bltl_);
            title = bean.getCaseName();
            imageList = bean.getCaseUrls();
        } else if (courseType.equals("医学论坛")) {
            holder.dowhat.setText("发表了帖子");
            holder.flagImage.setImageResource(R.drawable.icon_homestudy_essay_);
            title = bean.getTitle();
            imageList = bean.getImgUrls();
        }

        if (title != null && !title.equals("")) {
            holder.title.setText(Html.fromHtml(title));
            holder.title.setVisibility(View.VISIBLE);
            // The divider follows the title: it is shown with the title and hidden without it.
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }

        if (bean.getContent() != null && !bean.getContent().equals("")) {
            holder.content.setText(Html.fromHtml(bean.getContent()));
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // Both a null and an empty image list hide the grid.
        if (imageList == null || imageList.size() <= 0) {
            holder.imageGridview.setVisibility(View.GONE);
        } else {
            // A new grid adapter is built on each bind so the grid shows exactly this entry's
            // URLs, even on a recycled row.
            adapter = new HomeStudyLV1ImageAdapter(R.layout.item_homestudy_lv1_gridview, imageList);
            holder.imageGridview.setAdapter(adapter);
            holder.imageGridview.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    final class ViewHolder {
        CircleImageView headImage;
        TextView nick;
        TextView dowhat;
        ImageView line;
        TextView title;
        TextView content;
        MyGridView imageGridview;
        ImageView flagImage;

    }
}
