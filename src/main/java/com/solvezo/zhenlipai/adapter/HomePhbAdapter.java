/*
 * Binds ranking entries by splitting each title on '#' into up to three text views and blanking
 * any view that has no part.
 */
package com.solvezo.zhenlipai.adapter;

import android.text.TextUtils;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;

import java.util.List;

public class HomePhbAdapter extends MyBaseAdapter<HomeBeanV4.Rd> {

    public HomePhbAdapter(int mLayoutRes, List<HomeBeanV4.Rd> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, HomeBeanV4.Rd obj) {
        // The title carries up to three '#'-separated parts, one per text view
        String ss = obj.getTitle();
        if (!TextUtils.isEmpty(ss)) {
            // split drops trailing empty strings. So "A##" yields just ["A"] and fills only tv1,
            // while "A#B#C#D" yields four parts and the fourth is ignored.
            String[] sss = ss.split("#");
            // Every branch sets all three views, blanks included, because rows are recycled and
            // must not keep an earlier entry's text.
            if (sss.length > 2) {
                holder.setText(R.id.tv1, sss[0]);
                holder.setText(R.id.tv2, sss[1]);
                holder.setText(R.id.tv3, sss[2]);
            } else if (sss.length > 1) {
                holder.setText(R.id.tv1, sss[0]);
                holder.setText(R.id.tv2, sss[1]);
                holder.setText(R.id.tv3, "");
            } else if (sss.length > 0) {
                holder.setText(R.id.tv1, sss[0]);
                holder.setText(R.id.tv2, "");
                holder.setText(R.id.tv3, "");
            } else {
                holder.setText(R.id.tv1, "");
                holder.setText(R.id.tv2, "");
                holder.setText(R.id.tv3, "");
            }
        } else {
            holder.setText(R.id.tv1, "");
            holder.setText(R.id.tv2, "");
            holder.setText(R.id.tv3, "");
        }
    }

    private String lv(String oo) {
        int o = -1;
        try {
            o = Integer.valueOf(oo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (o) {
            case 0:
                return "一级甲等";
            case 1:
                return "一级乙等";
            case 2:
                return "一级丙等";
            case 3:
                return "二级甲等";
            case 4:
                return "二级乙等";
            case 5:
                return "二级丙等";
            case 6:
                return "三级特等";
            case 7:
                return "三级甲等";
            case 8:
                return "三级乙等";
            case 9:
                return "三级丙等";
            case 10:
                return "二级未定等";
            case 11:
                return "三级未定等";
            default:
                return "";
        }
    }
}
