/*
 * Collection page for ESSAY data: it sets that type and registers myUpdateRb for broadcasts on its
 * own action.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

public class EssayFragment extends MyCollectionBaseFragment {


    public static EssayFragment newInstance() {
        return new EssayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = CollectionDataType.ESSAY;//期刊论文
        // The suffix taken from the class name keeps this action apart from the other collection
        // pages.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
