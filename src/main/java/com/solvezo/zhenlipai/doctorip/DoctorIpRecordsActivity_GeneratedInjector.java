/*
 * Dagger Hilt injection entry point for DoctorIpRecordsActivity.
 */
package com.solvezo.zhenlipai.doctorip;

public interface DoctorIpRecordsActivity_GeneratedInjector {
  void injectDoctorIpRecordsActivity(DoctorIpRecordsActivity doctorIpRecordsActivity);
}
