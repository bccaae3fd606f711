/*
 * Declares the hook through which a DoctorIpUploadService instance receives its injected members.
 */
package com.solvezo.zhenlipai.service;

public interface DoctorIpUploadService_GeneratedInjector {
  void injectDoctorIpUploadService(DoctorIpUploadService doctorIpUploadService);
}
