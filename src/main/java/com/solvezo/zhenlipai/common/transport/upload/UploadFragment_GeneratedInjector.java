/*
 * Injection hook that supplies dependencies into an UploadFragment instance.
 */
package com.solvezo.zhenlipai.common.transport.upload;

public interface UploadFragment_GeneratedInjector {
  void injectUploadFragment(UploadFragment uploadFragment);
}
