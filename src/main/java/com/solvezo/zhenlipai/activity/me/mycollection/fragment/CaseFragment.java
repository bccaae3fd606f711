/*
 * Sets up the collection list for cases. newInstance and onCreate both assign the CASE type, and
 * onCreate registers the inherited receiver under an action made unique by appending this class's
 * name.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

public class CaseFragment extends MyCollectionBaseFragment {


    public static CaseFragment newInstance() {
        CaseFragment homeFragment = new CaseFragment();
        homeFragment.mCollectionDataType = CollectionDataType.CASE;
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned again here because a fragment recreated by the system skips newInstance.
        mCollectionDataType = CollectionDataType.CASE;
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
