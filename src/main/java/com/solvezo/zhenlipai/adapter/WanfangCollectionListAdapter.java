/*
 * Lists saved literature records in two modes switched by setisDelete. In browse mode, tapping a
 * row opens WanfangLiteratureDetailActivity and passes the record as a Serializable extra. In edit
 * mode, rows show a checkbox, and a tap toggles it. Selection is kept by position in the public
 * selectedMap, so a caller can read which rows are marked. setisDelete resets every entry to
 * false, and browse-mode binding also writes false for each drawn row.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.WanfangLiteratureDetailActivity;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;

import java.util.ArrayList;
import java.util.HashMap;

public class WanfangCollectionListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<WanfangLiterature> list = new ArrayList<WanfangLiterature>();
    private LayoutInflater inflater;
    private Context context;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Keyed by list position rather than by record, so keys match records only while the list
     * stays the same.
     */
    public HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    private boolean isDelete;

    public WanfangCollectionListAdapter(Context context, ArrayList<WanfangLiterature> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * Writes false under keys 0 to size-1 of the current list; a list of 3 gets keys 0, 1 and 2.
     * The adapter is not notified here, so callers refresh it to show or hide the checkboxes.
     */
    public void setisDelete(boolean isDeletebt) {
        Log.i(TAG, "setisDelete isDeletebt");
        isDelete = isDeletebt;
        // 全部重置为不选中
        for (int i = 0; i < list.size(); i++) {
            selectedMap.put(i, false);
        }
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.wanfang_search_result_list_item, null);
            holder.literature_source = (TextView) convertView.findViewById(R.id.literature_source);
            holder.literature_title = (TextView) convertView.findViewById(R.id.literature_title);
            holder.literature_creator = (TextView) convertView.findViewById(R.id.literature_creator);
            holder.literature_keyword = (TextView) convertView.findViewById(R.id.literature_keyword);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.wanfang_list_item_check);
            holder.wanfang_ll = (LinearLayout) convertView.findViewById(R.id.wanfang_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WanfangLiterature wanfangLiterature=null;
        // A position at or beyond the list size skips the text update, so the row keeps what a
        // recycled view last showed.
        if(list.size()>position) {
            wanfangLiterature = list.get(position);
        }
        if(wanfangLiterature !=null){
            // The source line joins source, year and DBID with dots.
            holder.literature_source.setText(wanfangLiterature.getSource() +"."+ wanfangLiterature.getYear() +"."+ wanfangLiterature.getDBID());
            holder.literature_title.setText(wanfangLiterature.getTitle());
            holder.literature_creator.setText("作者："+wanfangLiterature.getCreator());
            holder.literature_keyword.setText("关键词："+wanfangLiterature.getKeyword());
        }



       // 如果未点击编辑，则不显示checkbox
        if (!isDelete) {
            holder.checkBox.setVisibility(View.GONE);
            // Browse-mode binding records false for each drawn row, so each of these positions has
            // a key when edit mode reads the map.
            selectedMap.put(position, false);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // In edit mode the stored choice, not the recycled checkbox's own state, decides the
            // tick. A position with no entry in the map would unbox null here and throw.
            holder.checkBox.setChecked(selectedMap.get(position));
        }

        final CheckBox checkBox = holder.checkBox;
        // The listener sits on the inner wanfang_ll layout and is rebuilt on every bind, capturing
        // this row's position and CheckBox.
        holder.wanfang_ll.setOnClickListener( v -> {
            // 没有点击编辑时，点击了item：进行查看
            if (!isDelete) {
                Log.i(TAG, "没有点击编辑时，点击了item，进行查看");
                // The size is checked again at click time because setList may have replaced the
                // list since the row was bound.
                if (list != null && list.size()>position) {
                    WanfangLiterature wanfangLiteratureDetail = list.get(position);
                    Log.i("getActicleId","getActicleId:"+wanfangLiteratureDetail.getActicleId() );

					Intent intent = new Intent(context, WanfangLiteratureDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wanfangLiterature",  wanfangLiteratureDetail);
                    intent.putExtras(bundle);
                    //必须添加，才能生效，否则跳转报错；Calling startActivity() from outside of an Activity
                    // context requires the FLAG_ACTIVITY_NEW_TASK flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // 如果点击了编辑--出现了checkBox，那么点击item时，进行选择：item选中与否
                Log.i(TAG, "点击编辑时，出现checkBox，点击item进行选择：item选中与否");
                // Toggling first and then reading isChecked stores the new state.
                // notifyDataSetChanged then redraws every row from selectedMap.
                checkBox.toggle();
                // 保存用户每次点击的选择记录
                selectedMap.put(position, checkBox.isChecked());
                WanfangCollectionListAdapter.this.notifyDataSetChanged();
            }


        } );
        return convertView;
    }


    /**
     * Swaps in a new list without clearing selectedMap or notifying. Old position keys stay until
     * setisDelete runs again.
     */
    public void setList(ArrayList<WanfangLiterature> tipsList) {
        this.list = tipsList;
    }

    private final class ViewHolder {
        private TextView literature_source;
        private TextView literature_title;
        private TextView literature_creator;
        private TextView literature_keyword;

        CheckBox checkBox;

        private LinearLayout wanfang_ll;

    }


}
