/*
 * Binds the user's published test-discussion essays to list rows showing a title, up to three
 * image thumbnails and a selection checkbox. Selection ids and the delete-mode flag live in the
 * inherited base adapter; setisDelete switches mode and clears the selection. A tap on a row or on
 * one of its thumbnails either opens the essay's detail page or, in delete mode, passes the row's
 * checkbox and id to the inherited checkDelete.
 */
package com.solvezo.zhenlipai.activity.me.mypublish;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.adapter.MyEssayGridViewImagAdapter;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class MyPublicTestAdapter extends MyCollectionBaseAdapter {
    private List<Essay> mlist = new ArrayList<Essay>();
    /**
     * Overwritten on every bind; holds the split chartlet of the most recently bound row only.
     */
    private List<String> accessoryPaths;
    /**
     * Replaced for each row that has images; each row's grid keeps the instance set on it.
     */
    private MyEssayGridViewImagAdapter adapter;

    /**
     * Keeps the given list itself rather than a copy.
     */
    public MyPublicTestAdapter(Context context, List<Essay> mlist) {
        this.mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.mContext = context;
    }

    @Override
    public List<String> getSeletedIds() {
        return seletedIds;
    }

    @Override
    public void setisDelete(boolean isdelete) {
        // Clearing first means switching mode in either direction starts with nothing ticked.
        seletedIds.clear();
        this.isDelete = isdelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: the holder is built once per inflated view and reused through the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mycollection_essay, null);
            holder.main_layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.layout_delete);
            holder.gridViewImag = (GridView) convertView.findViewById(R.id.gridview_img);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Essay essay = mlist.get(position);
        // chartlet is a comma-separated list of attachment paths; a null or empty one hides the
        // image grid.
        if (essay.getChartlet() == null || "".equals(essay.getChartlet())) {
            holder.gridViewImag.setVisibility(View.GONE);
        } else {
            accessoryPaths = convertStrToArray(essay.getChartlet());
            List<String> imgPaths = new ArrayList<String>();
            for (int i = 0; i < accessoryPaths.size(); i++) {
                String path = accessoryPaths.get(i);
                // Only the last ten characters are inspected and the text after their last dot is
                // the extension, e.g. 'dir/photo.jpeg' gives 'jpeg' and is kept, while 'notes.pdf'
                // or 'PHOTO.PNG' are dropped since the comparison is case-sensitive. Paths shorter
                // than ten characters are inspected whole.
                String len = path.substring(Math.max(0, path.length() - 10), path.length());
                String[] splits = len.split("\\.");
                len = splits[splits.length - 1];
                len = len.toString();
                if ("jpg".equals(len) || "png".equals(len) || "jpeg".equals(len)) {
                    imgPaths.add(path);
                }
            }
            if (imgPaths.size() > 0) {
                List<String> newpaths = new ArrayList<String>();
                // At most the first three images are shown; e.g. five image paths become the first
                // three.
                if (imgPaths.size() > 3) {
                    newpaths.add(imgPaths.get(0));
                    newpaths.add(imgPaths.get(1));
                    newpaths.add(imgPaths.get(2));
                    imgPaths = newpaths;
                }
                adapter = new MyEssayGridViewImagAdapter(mContext, imgPaths);
                holder.gridViewImag.setAdapter(adapter);
                holder.gridViewImag.setVisibility(View.VISIBLE);
            } else {
                holder.gridViewImag.setVisibility(View.GONE);
            }
        }
        // The headline is preferred; an empty one falls back to the message body, both rendered as
        // HTML.
        if (!essay.getHeadLine().equals("")) {
            holder.title.setText(Html.fromHtml(essay.getHeadLine()));
        } else {
            holder.title.setText(Html.fromHtml(essay.getMessage()));
        }
        if (isDelete == false) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Checked state is restored from the selected ids on each bind, since a recycled row
            // would otherwise keep another item's tick. Ids are compared as strings.
            holder.checkBox.setChecked(seletedIds.contains(essay.getEssayId() + ""));
        }
        final CheckBox check = holder.checkBox;
        // Row and thumbnail taps share one handler, so tapping an image does not bypass delete
        // mode.
        holder.main_layout.setOnClickListener(view -> click(essay, check));
        holder.gridViewImag.setOnItemClickListener((gridParent, itemView, itemPosition, itemId) -> click(essay, check));
        return convertView;
    }

    private void click(Essay essay, CheckBox check) {
        if (!isDelete)
            enterDetial(essay);
        else
            checkDelete(check, essay.getEssayId() + "");
    }

    private List<String> convertStrToArray(String str) {
        List<String> list = new ArrayList<String>();
        String[] strArray = str.split(",");
        for (int i = 0; i < strArray.length; i++) {
            list.add(strArray[i]);
        }
        return list;
    }

    class ViewHolder {
        LinearLayout main_layout;
        LinearLayout deleteLayout;
        TextView title;
        GridView gridViewImag;
        CheckBox checkBox;
    }

    /**
     * The Intent only serves to build an extras Bundle holding the essay, which the router passes
     * to the discussion detail component.
     */
    private void enterDetial(final Essay essay) {
        Intent bundle = new Intent();
        bundle.putExtra("essay", essay);
        FeatureRouter.getInstance().startFeatureComponent(mContext, "/medical/test/discuss/detail", bundle.getExtras());
    }

}
