/*
 * Lists exam categories, one row per YikaoTypes group. Each row shows the group name above a
 * nested grid of its YikaoType entries. Tapping a grid entry opens its sub-category screen if it
 * has second-level types, and otherwise opens the exam main screen. The hosting activity is then
 * finished. Clicks do nothing until setContext has supplied a context.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoType;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypeTwo;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypes;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui.YikaoHomeTActivity;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui.YikaoMainActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class YikaoHomeAdapter  extends MyBaseAdapter<YikaoTypes> {


    /**
     * Must be called with the hosting Activity, because the click handler both starts activities
     * from this context and casts it to Activity to finish it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;

    public YikaoHomeAdapter(int mLayoutRes, List<YikaoTypes> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, final YikaoTypes obj) {
        holder.setText(R.id.tv, obj.getName());
        MyGridView gridView= (MyGridView) holder.getView(R.id.gridview);
        GridviewAd adapter = new GridviewAd(R.layout.yikao_home_gridview_item, obj.getYts());
        gridView.setAdapter(adapter);
        // Each grid gets its own adapter over the group's entries, and i indexes that same list,
        // so the entry lookup matches the tapped cell.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With a null context the tap is ignored. Otherwise the hosting Activity is
                // finished after either launch, so the cast fails if the context is not an
                // Activity.
                if (context != null) {
                    // The cast requires the entry's second-level list to be an ArrayList, since
                    // putParcelableArrayListExtra needs one.
                    ArrayList<YikaoTypeTwo> yikaoTypeTwos = (ArrayList<YikaoTypeTwo>) obj.getYts().get(i).getYikaoTypeTwos();
                    if (yikaoTypeTwos != null && yikaoTypeTwos.size() > 0) {
                        Intent intent = new Intent(context, YikaoHomeTActivity.class);
                        intent.putExtra("name", obj.getYts().get(i).getName());
                        intent.putParcelableArrayListExtra("yikaoTypeTwos", yikaoTypeTwos);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, YikaoMainActivity.class);
                        intent.putExtra("name", obj.getName());
                        intent.putExtra("id", obj.getId());
                        intent.putExtra("ctype", "1");
                        context.startActivity(intent);
                    }
                    ((Activity) context).finish();

                }

            }
        });
    }

    /**
     * Binds one grid cell: the logo URL into iv, the name into tv1 and the update time into tv2.
     */
    class GridviewAd extends MyBaseAdapter<YikaoType> {

        public GridviewAd(int mLayoutRes, List<YikaoType> mData) {
            super(mLayoutRes, mData);
        }

        @Override
        public void bindView(ViewHolder holder, YikaoType obj) {
            holder.setImageUrl(R.id.iv,obj.getLogo());
            holder.setText(R.id.tv1,obj.getName());
            holder.setText(R.id.tv2,obj.getUpdatetime());
        }
    }
}
