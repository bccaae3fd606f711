/*
 * Collection page for PAIDCASE data: it sets that type and listens for update broadcasts on an
 * action of its own.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

public class PaidCaseFragment extends MyCollectionBaseFragment {


    public static PaidCaseFragment newInstance() {
        return new PaidCaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = CollectionDataType.PAIDCASE;
        // The class name appended to receiveFlag separates this page's broadcast action from its
        // siblings'.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
