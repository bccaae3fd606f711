/*
 * Shows subscribed surgery types as a reorderable list whose delete icons appear only in edit
 * mode. In edit mode, a drag callback from MyItemTouchHelperCallback moves the item within mItems,
 * notifies the move, and posts the whole reordered list to the Handler with what 4. Delete taps
 * post the bean with what 2, and swipes do nothing.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyItemTouchHelperCallback;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.common.entites.OperationBean;

import java.util.ArrayList;
import java.util.List;

public class OESubscribe1Adapter extends BaseRecyclerViewAdapter<OperationBean> implements MyItemTouchHelperCallback.onMoveAndSwipedListener{

    private List<OperationBean> mItems=new ArrayList<>();
    /**
     * Edit-mode flag, false by default: delete icons stay hidden and drags are refused until
     * setEditState(true) is called.
     */
    private boolean isOperate;
    private Handler handler;

    public OESubscribe1Adapter(int layoutResId, List<OperationBean> data,Handler handler) {
        super(layoutResId, data);
        mItems=data;
        this.handler = handler;
    }

    @Override
    public void setBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder holder, final OperationBean model) {

        holder.setText(R.id.name,model.getTypeName());
        ImageView delete =(ImageView)holder.getView(R.id.delete);
        if(isOperate){
            delete.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps each item the same size in both modes.
            delete.setVisibility(View.INVISIBLE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 2;
                message.obj = model;
                handler.sendMessage(message);
            }
        });
    }
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if(isOperate){
            Log.e("移动Item,fromPosition=",fromPosition+"_toPosition="+toPosition);
            // Removes, then inserts at toPosition: moving from 0 to 2 in [A,B,C,D] gives
            // [B,C,A,D].
            OperationBean typeBean=mItems.get(fromPosition);
            mItems.remove(fromPosition);
            mItems.add(toPosition,typeBean);
            ///更新
            notifyItemMoved(fromPosition,toPosition);
            Message message = new Message();
            message.what = 4;
            // The message carries the live list, not a copy, so any later move changes what the
            // receiver holds.
            message.obj = mItems;
            handler.sendMessage(message);
            return true;
        }

        // Returning false outside edit mode tells the touch helper that no move happened.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Only stores the flag; the delete icons change as rows are next bound.
     */
    public  void setEditState(boolean isOperate){
        this.isOperate=isOperate;
    }



}
