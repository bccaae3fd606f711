/*
 * Declares the Hilt injection method that fills a DoctorIpBaseFragment's dependencies.
 */
package com.solvezo.zhenlipai.doctorip;

public interface DoctorIpBaseFragment_GeneratedInjector {
    void injectDoctorIpBaseFragment(DoctorIpBaseFragment fragment);
}
