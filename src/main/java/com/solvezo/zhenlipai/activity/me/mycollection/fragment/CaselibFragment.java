/*
 * Collection page for CASELIB data: it sets that data type and listens for update broadcasts on a
 * per-class action.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

public class CaselibFragment extends MyCollectionBaseFragment {


    public static CaselibFragment newInstance() {
        return new CaselibFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = CollectionDataType.CASELIB;//自主库
        // Adding the class name to receiveFlag gives myUpdateRb an action that only this subclass
        // uses.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
