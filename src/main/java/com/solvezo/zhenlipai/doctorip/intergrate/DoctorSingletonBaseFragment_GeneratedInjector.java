/*
 * Entry point a Hilt component implements to inject DoctorSingletonBaseFragment.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

public interface DoctorSingletonBaseFragment_GeneratedInjector {
    void injectDoctorSingletonBaseFragment(DoctorSingletonBaseFragment mainFragment);
}
