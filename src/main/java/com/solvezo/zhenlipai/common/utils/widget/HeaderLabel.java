/*
 * Highlights one tab of a header row. It first resets the label and underline of each of the first
 * count entries to the unselected look, then gives the entry at position the selected text colour,
 * a light grey background and a coloured underline.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;

public class HeaderLabel {

    public static void setMagzineHeaderStyle(Context context,int count,int position,ArrayList<ImageView> lines,ArrayList<TextView> list){
        // Both lists need at least count entries, and position must be a valid index, or get
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            list.get(i).setTextColor(context.getResources().getColor(R.color.header_unselected_text));
            list.get(i).setBackgroundColor(0xFFFFFFFF);
            lines.get(i).setBackgroundColor(context.getResources().getColor(R.color.main_bg));
        }
        list.get(position).setTextColor(context.getResources().getColor(R.color.top_blue));
        list.get(position).setBackgroundColor(0xfffafafa);
        lines.get(position).setBackgroundColor(context.getResources().getColor(R.color.top_blue));
    }

}
