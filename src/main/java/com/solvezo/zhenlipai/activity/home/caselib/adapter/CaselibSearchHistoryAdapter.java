/*
 * Lists past search strings, each rendered through Html.fromHtml. Each row has a delete icon that
 * posts message 3 carrying the string to the given Handler, so the owner can remove that entry.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.ImageView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class CaselibSearchHistoryAdapter extends  MyBaseAdapter<String> {
    private Context context;
    private Handler handler;
    public CaselibSearchHistoryAdapter(Handler handler, Context context, int layoutRes,
                                List<String> mData) {
        super(layoutRes, mData);
        this.handler=handler;
        this.context=context;
    }

    @Override
    public void bindView(final ViewHolder holder, final String obj) {
        holder.setText(R.id.tv_searchname, Html.fromHtml(obj));
       // This adapter sets a listener only on the delete icon, not on the row itself.
       ImageView iv_delete = (ImageView)holder.getView(R.id.iv_history_delete_one);
        iv_delete.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what=3;
            // The payload is the history string itself, not its position in the list.
            msg.obj=obj;
            handler.sendMessage(msg);
        });

    }
}
