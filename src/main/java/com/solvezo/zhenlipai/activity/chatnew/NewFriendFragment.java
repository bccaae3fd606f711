/*
 * Lists the friend invitations stored for the current user and opens a contact detail screen when
 * one is tapped. Once the view exists, it builds NewFriendInvitedAdapter from the inherited userId
 * and token, wires the list and the back button, then reads the invitations from IMV2Contactdb.
 * Loading the list also stores state 2 for every invitation whose isAgree is 0.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.NewFriendInvitedAdapter;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

/**
 * 新的好友
 */
public class NewFriendFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private List<ContactsInvited> lists;
    private NewFriendInvitedAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.imnew_newfriend_invited_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initWidget needs the view from getView, and initData needs both the
        // adapter and the ListView.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        adapter = new NewFriendInvitedAdapter(context, "" + userId, token);
    }

    @Override
    protected void initWidget() {
        listView = getView().findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        getView().findViewById(R.id.btn1_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            lists = IMV2Contactdb.getContactsInviteds(context, "" + userId);
            // The adapter is attached only when there is at least one invitation; with none, the
            // ListView has no adapter at all.
            if (lists.size() > 0) {
                adapter.setLists(lists);
                listView.setAdapter(adapter);
            }
            // Each invitation still at isAgree 0 is given state 2 in the database once this screen
            // has loaded it.
            for (ContactsInvited ci : lists) {
                if (ci.getIsAgree() == 0) {
                    IMV2Contactdb.updateInvited(context, "" + userId, ci.getImUserId(), 2);
                }
            }
        } catch (Exception e) {
            // Any failure in reading or updating is only logged, and the screen keeps whatever it
            // had bound by then.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lists.size() >= position) {
            ContactsInvited ci = lists.get(position);
            // Only the id, nickname and image are copied into the Contact that is handed to the
            // detail screen.
            Contact contact = new Contact();
            contact.setImUserId(ci.getImUserId());
            contact.setImNickName(ci.getImUserName());
            contact.setImUserImage(ci.getImUserImage());

            Intent toDetailByNewFriend = new Intent();
            toDetailByNewFriend.putExtra("contact", contact);
            toDetailByNewFriend.putExtra("fromGroup", true);
            // The detail screen is opened through FeatureRouter by its route path, with the extras
            // of this Intent, including fromGroup set to true.
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/contacts/detail", toDetailByNewFriend.getExtras()
            );
        }
    }
}
