/*
 * Collection page for SKINLITERATURE data: it sets that type and registers myUpdateRb for update
 * broadcasts on a per-class action.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

public class SkinLiteratureFragment extends MyCollectionBaseFragment {


    public static SkinLiteratureFragment newInstance() {
        return new SkinLiteratureFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = CollectionDataType.SKINLITERATURE;
        // Suffixing the class name keeps this action distinct from every other collection
        // subclass.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
