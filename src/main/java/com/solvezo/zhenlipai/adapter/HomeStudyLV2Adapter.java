/*
 * Renders the second home study list. Each row shows arg1 as HTML text, with a flag icon and a
 * head image chosen by the arg2 type (medical atlas, video or encyclopedia). The divider under
 * each row is hidden only on the last row, so the list ends without a trailing line.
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonBean;

import java.util.List;

public class HomeStudyLV2Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommonBean> dataList;
    private Context context;
    private MedicalTechImageAdapter adapter;

    public HomeStudyLV2Adapter(Context context, List<CommonBean> dataList) {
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
     * Replaces the list without notifying, so the caller has to call notifyDataSetChanged for the
     * change to show.
     */
    public void setData(List<CommonBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_homestudy_lv2, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.lv2_headimg);
            holder.content = (TextView) convertView.findViewById(R.id.lv2_content);
            holder.flag = (ImageView) convertView.findViewById(R.id.lv2_slog);
            holder.line = (ImageView) convertView.findViewById(R.id.lv2_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonBean bean = dataList.get(position);
        holder.content.setText(Html.fromHtml(bean.getArg1()));
        String type = bean.getArg2();
        // A type outside these three leaves flag and headImage unchanged, so a recycled row keeps
        // the icons of the entry it showed before.
        if (type.equals("医学图谱")) {
            holder.flag.setImageResource(R.drawable.icon_homestudy_tupu_);
            holder.headImage.setImageResource(R.drawable.icon_tupu_);
        } else if (type.equals("医学视频")) {
            holder.flag.setImageResource(R.drawable.icon_homestudy_vedio_);
            holder.headImage.setImageResource(R.drawable.icon_home_video);
        } else if (type.equals("医药百科")) {
            holder.flag.setImageResource(R.drawable.icon_homestudy_yybk_);
            holder.headImage.setImageResource(R.drawable.icon_yybk);

        }

        // Compares against the current list size on each bind. For example, with 4 entries only
        // position 3 hides its divider, and a recycled row moved to another position shows its
        // line again.
        if (position == dataList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    final class ViewHolder {
        ImageView headImage;
        TextView content;
        ImageView flag;
        ImageView line;

    }
}
