/*
 * Shows MediEncycloInteraction entries by their elements text, reusing the drug search row layout
 * mediencyclo_seach_drug_item with its search icon hidden. Rows are recycled through a ViewHolder
 * held in the view's tag. getMlist and setMlist expose and replace the backing list by reference.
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
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;

import java.util.List;

public class MediEncycloInterActionAdapter extends BaseAdapter {
    private Context mContext;
    private List<MediEncycloInteraction> mlist;

    public MediEncycloInterActionAdapter(Context context, List<MediEncycloInteraction> mlist) {
        mContext = context;
        this.mlist = mlist;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With an empty list nothing is bound and convertView is returned as passed in, which may
        // be null.
        if (mlist.size() > 0) {
            String commonName = mlist.get(position).getElements();

            ViewHolder mholder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mediencyclo_seach_drug_item, null);
                mholder = new ViewHolder();
                mholder.tv_drugname = (TextView) convertView.findViewById(R.id.tv_drugname);
                mholder.iv_drugsearch = (ImageView) convertView.findViewById(R.id.iv_drugsearch);
                convertView.setTag(mholder);
            } else {
                mholder = (ViewHolder) convertView.getTag();
            }
            // The shared layout carries a search icon, and it is hidden on every bind, including
            // for recycled rows.
            mholder.iv_drugsearch.setVisibility(View.GONE);
            // This plain-text value is overwritten at once by one of the branches below, so only
            // the HTML result or the empty text is shown.
            mholder.tv_drugname.setText(commonName);
            // Null, empty or "null" clears the label; any other value is parsed as HTML.
            if (commonName != null && !commonName.equals("") && !commonName.equals("null")) {
                mholder.tv_drugname.setText(Html.fromHtml(commonName));
            } else {
                mholder.tv_drugname.setText("");
            }


        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_drugsearch;
        TextView tv_drugname;

    }

    public List<MediEncycloInteraction> getMlist() {
        return mlist;
    }

    public void setMlist(List<MediEncycloInteraction> mlist) {
        this.mlist = mlist;
    }


}
