/*
 * Declares the Hilt injection method that fills a DoctorIpBase2Fragment's dependencies.
 */
package com.solvezo.zhenlipai.doctorip;

public interface DoctorIpBase2Fragment_GeneratedInjector {
    void injectDoctorIpBase2Fragment(DoctorIpBase2Fragment fragment);
}
