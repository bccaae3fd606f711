/*
 * Declares one method that takes a DownloadRecordsFragment instance for injection.
 */
package com.solvezo.zhenlipai.doctorip.records;

public interface DownloadRecordsFragment_GeneratedInjector {
  void injectDownloadRecordsFragment(DownloadRecordsFragment downloadRecordsFragment);
}
