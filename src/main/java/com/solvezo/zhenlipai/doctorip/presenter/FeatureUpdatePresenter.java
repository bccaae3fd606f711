/*
 * Fetches feature update info and passes it to a weakly held view. Both kinds of failure are
 * wrapped in a FeatureUpdate that carries only the error message, so the view handles success and
 * failure through one method.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.lang.ref.WeakReference;

public class FeatureUpdatePresenter {

    /**
     * Weak, so the pending request does not keep the view alive.
     */
    private final WeakReference<FeatureUpdateView> mViewRef;
    public FeatureUpdatePresenter(FeatureUpdateView featureUpdateView) {
        mViewRef = new WeakReference<>(featureUpdateView);
    }

    public void checkFeatureUpdate(Context context) {
        // No busy state is shown; the view only hears about the finished request.
        VideoManagerRemoteDataSource.checkFeatureUpdate(context, new VideoNetworkCallback<FeatureUpdate>() {
            @Override
            public void onNetworkError(int i, String s, String data) {
                FeatureUpdateView featureUpdateView = mViewRef.get();
                if (featureUpdateView != null) {
                    // The error code is dropped; only the message reaches the view.
                    FeatureUpdate result = new FeatureUpdate();
                    result.setErrorMessage(s);
                    featureUpdateView.showFeatureUpdateResult(result);
                }
            }

            @Override
            public void onStatusError(int i, String s) {
                FeatureUpdateView featureUpdateView = mViewRef.get();
                if (featureUpdateView != null) {
                    FeatureUpdate result = new FeatureUpdate();
                    result.setErrorMessage(s);
                    featureUpdateView.showFeatureUpdateResult(result);
                }
            }

            @Override
            public void onServiceSuccess(FeatureUpdate featureUpdate) {
                FeatureUpdateView featureUpdateView = mViewRef.get();
                if (featureUpdateView != null) {
                    // The server's result is passed on as is, even if it is null.
                    featureUpdateView.showFeatureUpdateResult(featureUpdate);
                }
            }
        });

    }

}
