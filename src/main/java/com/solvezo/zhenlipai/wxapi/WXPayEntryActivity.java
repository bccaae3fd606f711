package com.solvezo.zhenlipai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat Pay's result and hands its error code (0 paid, -1 failed, -2 cancelled) to the
 * order screen that registered itself as listener, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface WXPayEntryLinstener {
        void payEntryLinsteer(int code);
    }

    private static WXPayEntryLinstener sListener;

    private IWXAPI mApi;

    /** The listener is shared, because WeChat starts its own instance of this activity. */
    public void setWxPayEntryLinstener(WXPayEntryLinstener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, null);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (sListener != null) {
            sListener.payEntryLinsteer(resp.errCode);
        }
        finish();
    }
}
