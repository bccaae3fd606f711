/*
 * Collection page for OPERATIONENCY data: it sets that type and registers for update broadcasts on
 * an action built from its class name.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

/**
 * 手术百科
 */
public class OperationEncyFragment extends MyCollectionBaseFragment {

    public static OperationEncyFragment newInstance() {
        return new OperationEncyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = CollectionDataType.OPERATIONENCY;//手术百科
        // Concatenating the class name makes the filter action unique among the collection
        // subclasses.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
