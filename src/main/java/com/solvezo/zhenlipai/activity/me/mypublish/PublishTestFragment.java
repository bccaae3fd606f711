/*
 * Test-discussion variant of the publication list: selects TEST data after base setup, then
 * registers the update receiver on an action suffixed with this class's string form.
 */
package com.solvezo.zhenlipai.activity.me.mypublish;

import android.content.IntentFilter;
import android.os.Bundle;

public class PublishTestFragment extends MyPublishBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPubishDataType = MyPublishBaseFragment.PublishDataType.TEST;
        this.receiveFlag = this.receiveFlag.concat(this.getClass().toString());
        this.broadcastManager.registerReceiver(this.myUpdateRb, new IntentFilter(this.receiveFlag));
    }
    //我的发布试题讨论
}
