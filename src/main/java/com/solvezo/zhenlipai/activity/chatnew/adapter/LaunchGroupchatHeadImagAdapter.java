/*
 * Shows the avatars of the contacts already picked in a strip. Tapping an avatar removes that
 * contact from the list and refreshes the strip, then sends message 3 with the removed Contact to
 * the Handler so the main list can unselect it.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.os.Handler;
import android.os.Message;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊时，选择人显示的头部布局
 */
public class LaunchGroupchatHeadImagAdapter extends MyBaseAdapter<Contact> {
    private List<Contact> mData = new ArrayList<>();
    private Handler handler;


    public LaunchGroupchatHeadImagAdapter(int layoutRes, List<Contact> data, Handler handler) {
        super(layoutRes, data);
        // Keeps the same list reference that was passed to the superclass, so removals here change
        // the caller's list.
        this.mData = data;
        this.handler = handler;
    }


    @Override
    public void bindView(MyBaseAdapter.ViewHolder holder, final Contact obj) {

        if (obj instanceof ContactGroup) {
            holder.setImageUrl(R.id.checked_headview, ((ContactGroup) obj).getGroupimUserImage(), R.drawable.default_contacts_grey);
        } else {
            holder.setImageUrl(R.id.checked_headview, obj.getImUserImage(), R.drawable.default_contacts_grey);
        }

        holder.setOnClickListener(R.id.checked_headview, v -> {
            // Removes by object equality before the refresh; the Handler receives the removed
            // contact in msg.obj.
            mData.remove(obj);
            notifyDataSetChanged();
            Message msg = new Message();
            msg.what = 3;
            msg.obj = obj;
            handler.sendMessage(msg);
        });

    }
}
