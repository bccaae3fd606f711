/*
 * Case-exchange page of the collection screen: it sets its data type to CASECHANGE and registers
 * for update broadcasts on an action of its own.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

/**
 * 病例交流
 */
public class CaseChangeFragment extends MyCollectionBaseFragment {


    public static CaseChangeFragment newInstance() {
        return new CaseChangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = CollectionDataType.CASECHANGE;//病例交流
        // The appended class name makes this fragment's action differ from its sibling subclasses.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
