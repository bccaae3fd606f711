/*
 * Entry point a Hilt component implements to inject DoctorSingletonMainFragment.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

public interface DoctorSingletonMainFragment_GeneratedInjector {
    void injectDoctorSingletonMainFragment(DoctorSingletonMainFragment mainFragment);
}
