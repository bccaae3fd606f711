/*
 * Case page of the basic-info collection: it sets its data type to BASIC_CASE and listens for
 * update broadcasts on its own action.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.BasicBaseFragment;

public class BasicCaseFragment extends BasicBaseFragment {


    public static BasicCaseFragment newInstance() {
        return new BasicCaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasicDataType = BasicDataType.BASIC_CASE;//病例
        // Appending the class name gives this subclass its own broadcast action for myUpdateRb.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
