/*
 * Declares the Hilt injection method that fills a DoctorIpBaseActivity's dependencies.
 */
package com.solvezo.zhenlipai.doctorip;

public interface DoctorIpBaseActivity_GeneratedInjector {
    void injectDoctorIpBaseActivity(DoctorIpBaseActivity activity);
}
