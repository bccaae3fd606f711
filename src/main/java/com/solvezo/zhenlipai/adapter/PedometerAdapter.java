/*
 * Fills ranking rows for pedometer entries. Each row shows its rank starting from 1, an avatar,
 * nickname, device type, hospital name and healthNum, and the top three ranks get their own color.
 */
package com.solvezo.zhenlipai.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Pedometer;

import java.util.List;

public class PedometerAdapter extends MyBaseAdapter<Pedometer> {

    public PedometerAdapter(int mLayoutRes, List<Pedometer> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder viewHolder, Pedometer pedometer) {
        // Positions 0, 1 and 2 get #ff984d and all others #838f9a. Setting the color on every bind
        // keeps reused rows from holding on to a top-three color.
        if (viewHolder.getItemPosition() == 0
                || viewHolder.getItemPosition() == 1
                || viewHolder.getItemPosition() == 2) {
            ((TextView) viewHolder.getView(R.id.num)).setTextColor(Color.parseColor("#ff984d"));
        } else {
            ((TextView) viewHolder.getView(R.id.num)).setTextColor(Color.parseColor("#838f9a"));
        }
        // The int sum runs before the string conversion, so position 0 shows "1", not "01".
        viewHolder.setText(R.id.num, viewHolder.getItemPosition() + 1 + "");
        viewHolder.setImageUrl(R.id.headview, pedometer.getUserImage(), R.drawable.default_contacts);
        viewHolder.setText(R.id.nickname, pedometer.getNickName());
        viewHolder.setText(R.id.device, pedometer.getDeviceType());
        // A literal "null" hospital name is shown as empty text.
        viewHolder.setText(R.id.from, "null".equals(pedometer.getHospitalName()) ? "" : pedometer.getHospitalName());
        viewHolder.setText(R.id.healthNum, pedometer.getHealthNum());
    }
}
