/*
 * Disease page of the basic-info collection: it sets its data type to BASIC_DISEASE and registers
 * for update broadcasts on its own action.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.BasicBaseFragment;

public class BasicDiseaseFragment extends BasicBaseFragment {


    public static BasicDiseaseFragment newInstance() {
        return new BasicDiseaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasicDataType = BasicDataType.BASIC_DISEASE;//疾病
        // The class name suffix keeps this action distinct from the other subclasses' actions.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
