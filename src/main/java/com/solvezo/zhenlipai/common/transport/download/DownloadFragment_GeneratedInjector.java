/*
 * Declares the hook through which dependencies are injected into a DownloadFragment.
 */
package com.solvezo.zhenlipai.common.transport.download;

public interface DownloadFragment_GeneratedInjector {
  void injectDownloadFragment(DownloadFragment downloadFragment);
}
