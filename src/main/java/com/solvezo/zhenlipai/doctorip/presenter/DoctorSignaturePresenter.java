/*
 * Asks the server whether the doctor's signature check passes and shows the outcome on a weakly
 * held view. checkDoctorSignature turns the busy state on before the request. The failure
 * callbacks and a non-null success log to analytics where needed, turn the busy state off and hand
 * a SignCheckResult to the view. On failure that result is built locally with signFlag -1.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DoctorSignaturePresenter {

    private final WeakReference<DoctorSignatureView> mViewRef;

    public DoctorSignaturePresenter(DoctorSignatureView signatureView) {
        mViewRef = new WeakReference<>(signatureView);
    }

    public void checkDoctorSignature(Context context) {
        DoctorSignatureView signatureView = mViewRef.get();
        if (signatureView != null) {
            signatureView.showSignatureProcessing(true);
        }

        // The application context is kept for the log calls, so the callbacks do not hold the
        // caller's context.
        final Context app = context.getApplicationContext();
        VideoManagerRemoteDataSource.checkDoctorSignature(context, new VideoNetworkCallback<SignCheckResult>() {
            @Override
            public void onNetworkError(int i, String msg, String data) {
                // Logging failures are swallowed so that the view update below still runs.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("feature", "dip-checksign");
                    // For example, i=404, msg "Not Found" and data "x" log "network: 404 - Not
                    // Found - x".
                    jsonObject.put("error", "network: " + i + " - " + msg + " - " + data);

                    AnalyzeUtil.reportLog(app, jsonObject);
                } catch (Exception e) {

                }

                DoctorSignatureView signatureView = mViewRef.get();
                if (signatureView != null) {
                    signatureView.showSignatureProcessing(false);

                    SignCheckResult result = new SignCheckResult();
                    // A result is built locally because the request returned none. For example,
                    // i=404 and msg "Not Found" give the message 网络状况不佳(404):Not Found.
                    result.setSignFlag(-1);
                    result.setMessage("网络状况不佳(" + i + "):" + msg);

                    signatureView.showSignatureResult(result);
                }
            }

            @Override
            public void onStatusError(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("feature", "dip-checksign");
                    jsonObject.put("error", "api: " + i + " - " + s);

                    AnalyzeUtil.reportLog(app, jsonObject);
                } catch (Exception e) {

                }

                DoctorSignatureView signatureView = mViewRef.get();
                if (signatureView != null) {
                    signatureView.showSignatureProcessing(false);

                    SignCheckResult result = new SignCheckResult();
                    // Same local result as in the network case, but the message carries only the
                    // server text.
                    result.setSignFlag(-1);
                    result.setMessage("网络状况:" + s);

                    signatureView.showSignatureResult(result);
                }
            }

            @Override
            public void onServiceSuccess(SignCheckResult signCheckResult) {
                // A null result leaves the view untouched, including its busy state.
                if (signCheckResult != null) {
                    // Only a reply with regFlag or signFlag equal to 0 is serialized with Jackson
                    // and logged; other replies go to the view without a log.
                    if (signCheckResult.getRegFlag() == 0 || signCheckResult.getSignFlag() == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("feature", "dip-checksign");
                            ObjectMapper objectMapper = new ObjectMapper();
                            String json = objectMapper.writerFor(SignCheckResult.class).writeValueAsString(signCheckResult);

                            jsonObject.put("data", json);
                            AnalyzeUtil.reportLog(app, jsonObject);
                        } catch (Exception e) {
                        }
                    }

                    DoctorSignatureView signatureView = mViewRef.get();
                    if (signatureView != null) {
                        signatureView.showSignatureProcessing(false);
                        signatureView.showSignatureResult(signCheckResult);
                    }
                }


            }
        });
    }

}
