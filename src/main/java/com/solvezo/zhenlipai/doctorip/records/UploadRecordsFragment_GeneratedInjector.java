/*
 * Declares a method that injects dependencies into an UploadRecordsFragment.
 */
package com.solvezo.zhenlipai.doctorip.records;

public interface UploadRecordsFragment_GeneratedInjector {
  void injectUploadRecordsFragment(UploadRecordsFragment uploadRecordsFragment);
}
