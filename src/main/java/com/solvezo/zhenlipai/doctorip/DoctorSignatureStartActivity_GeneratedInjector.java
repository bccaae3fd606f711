/*
 * Dagger Hilt injection entry point for DoctorSignatureStartActivity.
 */
package com.solvezo.zhenlipai.doctorip;

public interface DoctorSignatureStartActivity_GeneratedInjector {
  void injectDoctorSignatureStartActivity(DoctorSignatureStartActivity doctorSignatureStartActivity);
}
