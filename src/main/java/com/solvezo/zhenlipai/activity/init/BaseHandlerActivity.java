/*
 * Gives activity subclasses a message loop on the UI thread: worker code posts messages through
 * the helper methods, and the shared handler passes each one to the subclass's switchByWhat.
 */
package com.solvezo.zhenlipai.activity.init;

import android.os.Handler;
import android.os.Message;

import com.solvezo.zhenlipai.common.utils.common.MyToastUtils;

public abstract class BaseHandlerActivity extends BaseActivity {

    /**
     * Built as the activity is constructed on the main thread, so its messages are handled on the
     * UI thread.
     */
    protected MyHandler myHandler = new MyHandler();

    protected void sendEmptyMessage(int what) {
        myHandler.sendEmptyMessage(what);
    }


    protected void sendMessage(Message message) {
        myHandler.sendMessage(message);
    }

    protected Message getMessage() {
        return myHandler.obtainMessage();
    }

    protected void showToast(String message) {
        MyToastUtils.showShort(this, message);
    }

    protected abstract void switchByWhat(Message msg);

    private class MyHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switchByWhat(msg);
        }
    }

}
