/*
 * Sets up the collection list for topics. onCreate assigns the TOPIC type after the base setup and
 * registers the inherited receiver for an action ending in this class's name.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;

public class TopicFragment extends MyCollectionBaseFragment {


    public static TopicFragment newInstance() {
        return new TopicFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = CollectionDataType.TOPIC;
        // getClass().toString() includes the fully qualified class name, so the case and topic
        // fragments listen on different actions.
        receiveFlag = receiveFlag.concat(getClass().toString());
        broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
    }
}
