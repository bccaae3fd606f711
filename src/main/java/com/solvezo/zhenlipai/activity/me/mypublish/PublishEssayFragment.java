/*
 * Essay-type variant of the publication list: selects ESSAY data after base setup and listens for
 * update broadcasts on an action suffixed with this class's string form.
 */
package com.solvezo.zhenlipai.activity.me.mypublish;

import android.content.IntentFilter;
import android.os.Bundle;

public class PublishEssayFragment extends MyPublishBaseFragment {
    //我的发布美文
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPubishDataType = MyPublishBaseFragment.PublishDataType.ESSAY;
        this.receiveFlag = this.receiveFlag.concat(this.getClass().toString());
        this.broadcastManager.registerReceiver(this.myUpdateRb, new IntentFilter(this.receiveFlag));
    }


}
