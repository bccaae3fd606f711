/*
 * Receives the signature check's busy state and its result, including locally built failure
 * results.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

public interface DoctorSignatureView {

    void showSignatureProcessing(boolean processing);

    void showSignatureResult(SignCheckResult signCheckResult);
}
