/*
 * Callbacks for a review submission's progress, its success and its error message.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

public interface ReviewView {

    void showReviewSuccess();

    void showReviewSubmitting();

    void showReviewError(String errorMessage);

}
