/*
 * Hilt injection hook that fills a StepSignatureActivity's dependencies.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

public interface StepSignatureActivity_GeneratedInjector {
    void injectStepSignatureActivity(StepSignatureActivity stepSignatureActivity);
}
