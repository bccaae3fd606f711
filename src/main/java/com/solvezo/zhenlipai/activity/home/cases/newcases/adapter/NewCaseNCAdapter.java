/*
 * Renders a list of case entries. Each row shows a category icon, a name, a remark, an optional
 * visit date, an optional weight, an optional grid of disease names and a grid of file thumbnails.
 * getView binds one NewCase per row and builds a fresh AslDiseaseNameAdapter and ImageGvAdapter
 * for that row's nested grids. setList and setShow change the data or the isShow flag and redraw
 * every row. changeProgress also pushes the first case's files into the thumbnail adapter held
 * from the latest bind.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class NewCaseNCAdapter extends BaseAdapter {
    private boolean isShow = true;
    private List<NewCase> list;
    private List<NewCaseFile> pics = new ArrayList<NewCaseFile>();
    private Context context;
    /**
     * Holds the thumbnail adapter from the latest getView call. It is replaced on every bind and
     * is null before the first one.
     */
    ImageGvAdapter imageGvAdapter;

    public NewCaseNCAdapter(Context context, List<NewCase> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<NewCase> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-empty list and at least one earlier getView call, or list.get(0) or the null
     * adapter throws. The thumbnails refresh through the held adapter, then the whole list
     * redraws.
     */
    public void changeProgress(List<NewCase> list) {
        this.list = list;
        imageGvAdapter.setList(list.get(0).getNewCaseFiles());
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.newcase_item, null);
            viewHolder.line1 = convertView.findViewById(R.id.line1);
            viewHolder.line2 = convertView.findViewById(R.id.line2);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.itemname = (TextView) convertView.findViewById(R.id.itemname);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.ll_weight = convertView.findViewById(R.id.ll_weight);
            viewHolder.tv_weight = convertView.findViewById(R.id.tv_weight);
            viewHolder.gv_img = convertView.findViewById(R.id.gv_img);
            viewHolder.ll_asl_disease = convertView.findViewById(R.id.ll_asl_disease);
            viewHolder.mygrid1 = convertView.findViewById(R.id.mygrid1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The top row hides its upper connector line. INVISIBLE rather than GONE keeps the line's
        // space in the layout.
        if (position == 0) {
            viewHolder.line1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line1.setVisibility(View.VISIBLE);
        }

        NewCase newCase = list.get(position);
        viewHolder.itemname.setText(newCase.getItemname());
        // The item name picks the icon and must not be null, since a switch on a null string
        // throws. Names outside the five cases leave the icon background as it was.
        switch (newCase.getItemname()) {
            case "查体":
                viewHolder.iv.setBackgroundResource(R.drawable.blb_circle_02);
                break;
            case "检查":
                viewHolder.iv.setBackgroundResource(R.drawable.blb_circle_03);
                break;
            case "病史":
                viewHolder.iv.setBackgroundResource(R.drawable.blb_circle_01);
                break;
            case "疾病类型":
                viewHolder.iv.setBackgroundResource(R.drawable.blb_circle_05);
                break;
            case "诊断治疗":
                viewHolder.iv.setBackgroundResource(R.drawable.blb_circle_04);
                break;
            default:
                break;
        }

        viewHolder.tv.setText(newCase.getItemremark());
        // Only ctype 0 hides the date. Any other value parses the visit time as a long and formats
        // it as yyyy-MM-dd.
        if (newCase.getCtype() == 0) {
            viewHolder.time.setVisibility(View.GONE);
        } else {
            viewHolder.time.setVisibility(View.VISIBLE);
            // A non-numeric visit time throws NumberFormatException. It is caught so the row still
            // renders, with the date view left empty.
            try {
                viewHolder.time.setText(CalendarUtils.getLongToDateString("yyyy-MM-dd", Long.valueOf(newCase.getVivsittime())));
            } catch (Exception e) {
                viewHolder.time.setText("");
                e.printStackTrace();
            }
        }
        //权重
        if (!newCase.getWeight().equals("")) {
            viewHolder.ll_weight.setVisibility(View.VISIBLE);
            viewHolder.tv_weight.setText(newCase.getWeight());
        } else {
            viewHolder.ll_weight.setVisibility(View.GONE);
        }
        //asl分类
        if (newCase.getDisease().size() > 0) {
            viewHolder.ll_asl_disease.setVisibility(View.VISIBLE);
            AslDiseaseNameAdapter adapter = new AslDiseaseNameAdapter(context, newCase.getDisease());
            viewHolder.mygrid1.setAdapter(adapter);
        } else {
            viewHolder.ll_asl_disease.setVisibility(View.GONE);
        }

        //小图
        imageGvAdapter = new ImageGvAdapter(context, newCase.getNewCaseFiles(), isShow);
        viewHolder.gv_img.setAdapter(imageGvAdapter);
        return convertView;
    }

    private static class ViewHolder {
        TextView itemname, time, tv, tv_weight;
        ImageView iv;
        View line1, line2;
        LinearLayout ll_weight, ll_asl_disease;
        MyGridView mygrid1;
        MyGridView gv_img;
    }
}
